/*
 * Text watcher for the third time field of TimeInputDialog. It caps the field at maxTimeParts[2]
 * only when minutes and seconds both equal their maxima. The check reads minuteInput and
 * secondInput from the owner, so it relies on those fields holding numbers. If either one is empty
 * or invalid, the catch block resets this field.
 */
package app.video.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import app.util.AppUtils;

public class ThirdFieldWatcher implements TextWatcher {
    public final TimeInputDialog owner;
    public final EditText editText;

    public ThirdFieldWatcher(TimeInputDialog timeInputDialog, EditText thirdText) {
        this.owner = timeInputDialog;
        this.editText = thirdText;
    }


    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        try {
            Log.d(this.owner.tag, "onTextChanged: CharSequence" + charSequence);
            if (!editText.getText().toString().equalsIgnoreCase("")) {
                // Example: with max 2:30.500, entering 2 and 30 turns 900 into 500. With 29
                // seconds, 900 is kept. Setting the maximum fires this watcher again, but 500 is
                // not above 500, so it stops.
                if ((Integer.parseInt(this.owner.minuteInput.getText().toString()) == Integer.parseInt(this.owner.maxTimeParts[0].trim()))
                        && (Integer.parseInt(this.owner.secondInput.getText().toString()) == Integer.parseInt(this.owner.maxTimeParts[1].trim()))
                        && (Integer.parseInt(this.editText.getText().toString()) > Integer.parseInt(this.owner.maxTimeParts[2].trim()))) {

                    editText.setText(this.owner.maxTimeParts[2].trim());
                }
            }
        } catch (Exception e) {
            // Any parse failure, including an empty minutes or seconds field, resets milliseconds
            // to the max. The watcher is off meanwhile, as the same fields would throw again.
            editText.removeTextChangedListener(this);
            editText.setText(this.owner.maxTimeParts[2].trim());
            editText.addTextChangedListener(this);
            e.printStackTrace();
            AppUtils.showToast(this.owner.context, "Input Valid Integer");

        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
