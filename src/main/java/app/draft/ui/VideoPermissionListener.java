/*
 * Handles the result of a Dexter multi-permission request for an AudioListFragment. When every
 * permission is granted, it opens a chooser for MP4 videos under request code 2 and locks the
 * create button. When any permission is permanently denied, it shows the settings dialog. The two
 * checks are independent, so both branches could run for the same report.
 */
package app.draft.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import app.util.Helpers;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class VideoPermissionListener implements MultiplePermissionsListener {
    public final AudioListFragment fragment;

    public VideoPermissionListener(AudioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // check if all permissions are granted
        if (report.areAllPermissionsGranted()) {
            Log.d(fragment.tag,"OnClick");
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            intent.setType("video/mp4");
            // Set before the chooser starts, so the flag is already true when the result for
            // request code 2 comes back to the fragment.
            fragment.videoOrAudio = true;
            fragment.startActivityForResult(Intent.createChooser(intent, "Select Video"), 2);

            // Blocks further taps while the chooser is open; this listener never sets it clickable
            // again.
            fragment.createButton.setClickable(false);

        }

        // check for permanent denial of any permission
        if (report.isAnyPermissionPermanentlyDenied()) {
            Helpers.showPermissionSettingsDialog(fragment.requireActivity());
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues the request without showing any rationale to the user first.
        token.continuePermissionRequest();
    }
}
