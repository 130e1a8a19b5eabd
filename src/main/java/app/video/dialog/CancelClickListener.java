/*
 * Dialog button handler that cancels its dialog, whichever button index was pressed.
 */
package app.video.dialog;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
