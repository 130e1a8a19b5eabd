/*
 * Implements PhotoSelectionListener and holds the SelectedPhotoActivity it was given, but declares
 * no methods of its own.
 */
package app.ui.handlers;

import app.contracts.PhotoSelectionListener;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.SelectedPhotoActivity;

public class PhotoAdapterListener implements PhotoSelectionListener {
    public final SelectedPhotoActivity activity;

    public PhotoAdapterListener(SelectedPhotoActivity activity) {
        this.activity = activity;
    }

}
