/*
 * Click listener whose onClick is empty, so clicks on its view do nothing.
 */
package app.ui.handlers;

import android.view.View;

public class CloseSnackbarListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
