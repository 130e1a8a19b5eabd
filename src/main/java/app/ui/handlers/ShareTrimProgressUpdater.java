/*
 * Runnable that moves ShareTrimActivity's seek bar and time label to the video's current position
 * in whole seconds. When that position equals the seek bar's max, it clears the playing flag.
 */
package app.ui.handlers;

import app.util.Helpers;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.ShareTrimActivity;

public class ShareTrimProgressUpdater implements Runnable {

    public final ShareTrimActivity activity;
    public final int duration;

    public ShareTrimProgressUpdater(ShareTrimActivity activity, int duration) {
        this.activity = activity;
        this.duration = duration;
    }

    @Override
    public void run() {
        int remainingTime = (duration - activity.videoView.getCurrentPosition()) / 1000; // Convert to seconds
        // Update the progress and current time
        updateProgress(remainingTime);
    }

    private void updateProgress(int remainingTime) {

        // Integer division floors the value, so 65400 ms becomes 65 s.
        int currentPosition = activity.videoView.getCurrentPosition() / 1000; // Convert to seconds

        // This is an exact match in seconds, so playing turns false only when the floored position
        // equals the max.
        if (currentPosition == activity.seekBar.getMax()) {
            activity.playing = false;
        }
        activity.seekBar.setProgress(currentPosition);
        activity.currentTimeText.setText(Helpers.formatSeconds(currentPosition));
    }
}
