/*
 * Posted to the UI thread through currentTimeText.post, so it can safely update the seek bar and
 * time label.
 */
package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities;

import app.util.Helpers;

public class ProgressUpdateTask implements Runnable {
    public final PlaybackProgressTask task;

    public ProgressUpdateTask(PlaybackProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Only the elapsed whole seconds are shown, for example 12800 ms gives 12.
        FinalActivity finalActivity = this.task.activity;
        int seconds = finalActivity.videoView.getCurrentPosition() / 1000;
        finalActivity.seekBar.setProgress(seconds);
        finalActivity.currentTimeText.setText(Helpers.formatSeconds(seconds));
    }
}
