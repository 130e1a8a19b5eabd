/*
 * Text watcher for the second time field of TimeInputDialog. Seconds are capped only when the
 * minutes equal maxTimeParts[0]. In that case a value above maxTimeParts[1] becomes that maximum,
 * and milliseconds become maxTimeParts[2]. Below the maximum minutes, any number of seconds is
 * accepted.
 */
package app.video.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import app.util.AppUtils;

public class SecondFieldWatcher implements TextWatcher {
    public final TimeInputDialog owner;
    public final EditText editText;

    public SecondFieldWatcher(TimeInputDialog timeInputDialog, EditText secondText) {
        this.owner = timeInputDialog;
        this.editText = secondText;
    }


    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        try {
            Log.d(this.owner.tag, "onTextChanged: CharSequence" + charSequence);
            if (!editText.getText().toString().equalsIgnoreCase("")) {
                // Example: with max 2:30.500 and 2 minutes entered, typing 45 gives 30 and 500.
                // With 1 minute entered, 45 stays. The check reads secondInput from the owner, not
                // editText directly.
                if ((Integer.parseInt(this.owner.minuteInput.getText().toString()) == Integer.parseInt(this.owner.maxTimeParts[0].trim()))
                        && (Integer.parseInt(this.owner.secondInput.getText().toString()) > Integer.parseInt(this.owner.maxTimeParts[1].trim()))) {
                    editText.setText(this.owner.maxTimeParts[1].trim());
                    this.owner.millisecondInput.setText(this.owner.maxTimeParts[2].trim());
                }
            }
        } catch (Exception e) {
            // An empty or non-numeric minutes field also throws. In that case seconds reset to the
            // max even if they were valid. The watcher is off meanwhile, as the same field would
            // throw again.
            editText.removeTextChangedListener(this);
            editText.setText(this.owner.maxTimeParts[1].trim());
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
