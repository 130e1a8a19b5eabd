/*
 * Turns one export progress tick into percentage text on the saving screen.
 */
package app.ui.handlers;

import android.widget.TextView;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

/**
 * Called to update the progress indicator on save
 */
public class SaveProgressUpdater implements Runnable {
    public final ExportCallback callback;
    public final int done;
    public final int total;

    public SaveProgressUpdater(ExportCallback callback, int done, int total) {
        this.callback = callback;
        this.done = done;
        this.total = total;
    }

    @Override
    public void run() {
        final TextView progressView = callback.activity.savingText;
        // convert the total for percentage
        float progress = (float)done / (float)total;
        int totalPercentage = (int)(progress * 100);
        // A result above 100 leaves the text as it was. A zero total with work done gives
        // Infinity, which casts to Integer.MAX_VALUE and is skipped.
        if(totalPercentage <= 100){
            progressView.setText(callback.activity.getString(R.string.str_saving_video)+" "+totalPercentage+"%");
        }

    }
}
