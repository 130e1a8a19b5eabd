/*
 * Tells the user that a Dexter permission request failed by showing a short toast; the DexterError
 * itself is not inspected.
 */
package app.draft.ui;

import app.util.AppUtils;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public class StudioErrorListener implements PermissionRequestErrorListener {
    public final AudioListFragment fragment;

    public StudioErrorListener(AudioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(DexterError error) {
        // requireActivity throws IllegalStateException if the fragment has been detached by the
        // time the error arrives.
        AppUtils.showToast(fragment.requireActivity().getApplicationContext(),
                "Error occurred! ");
    }
}
