/*
 * Text watcher for the first time field of TimeInputDialog, which caps it at maxTimeParts[0]. When
 * that cap is exceeded, all three fields are set to their maximum parts at once.
 */
package app.video.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import app.util.AppUtils;

public class FirstFieldWatcher implements TextWatcher {
    public final TimeInputDialog owner;
    public final EditText editText;

    public FirstFieldWatcher(TimeInputDialog timeInputDialog, EditText firstText) {
        this.owner = timeInputDialog;
        this.editText = firstText;
    }


    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        try {
            Log.d(this.owner.tag, "onTextChanged: CharSequence" + charSequence);
            if (!editText.getText().toString().equalsIgnoreCase("")) {
                // Example: with max parts 2, 30 and 500, typing 3 sets the fields to 2, 30 and
                // 500. The setText call fires this watcher again, but 2 is not above 2, so it
                // stops there.
                if ((Integer.parseInt(this.editText.getText().toString()) > Integer.parseInt(this.owner.maxTimeParts[0].trim()))) {
                    editText.setText(this.owner.maxTimeParts[0].trim());
                    this.owner.secondInput.setText(this.owner.maxTimeParts[1].trim());
                    this.owner.millisecondInput.setText(this.owner.maxTimeParts[2].trim());
                }
            }
        } catch (Exception e) {
            // Non-numeric or overflowing text ends up here and resets only this field. The watcher
            // stays attached, so the reset value is checked again.
            this.editText.setText(this.owner.maxTimeParts[0].trim());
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
