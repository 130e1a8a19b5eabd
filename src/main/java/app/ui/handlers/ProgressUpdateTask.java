package app.ui.handlers;

import app.util.Helpers;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.Extract_Audio_share_activity;

public class ProgressUpdateTask implements Runnable {

    public final Extract_Audio_share_activity activity;
    public final int duration;

    public ProgressUpdateTask(Extract_Audio_share_activity activity, int duration) {
        this.activity = activity;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Back while playing releases and clears the player; a tick posted before that is dropped.
        if (activity.mediaPlayer == null) {
            return;
        }
        int remainingTime = (duration - activity.mediaPlayer.getCurrentPosition()) / 1000; // Convert to seconds
        // Update the progress and current time
        updateProgress(remainingTime);
    }

    private void updateProgress(int remainingTime) {

        // Milliseconds are truncated to whole seconds, so 61500 becomes 61. The seek bar range
        // must be in seconds.
        int currentPosition = activity.mediaPlayer.getCurrentPosition() / 1000; // Convert to seconds

        activity.seekBar.setProgress(currentPosition);
        activity.currentTimeText.setText(Helpers.formatSeconds(currentPosition));
    }
}
