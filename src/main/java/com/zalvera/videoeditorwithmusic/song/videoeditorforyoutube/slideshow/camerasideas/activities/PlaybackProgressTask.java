/*
 * Runs on its own thread, started by FinalActivity.playVideo, and hands UI work to a
 * ProgressUpdateTask. Because the loop is do-while, at least one update is posted. It stops when
 * playing turns false or the position reaches the duration, both in milliseconds.
 */
package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities;

// Posts a progress update every 500 ms while the video is playing.
public class PlaybackProgressTask implements Runnable {
    public final FinalActivity activity;
    public final int duration;

    public PlaybackProgressTask(FinalActivity activity, int duration) {
        this.activity = activity;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (this.activity.videoView != null) {

            do {
                this.activity.currentTimeText.post(new ProgressUpdateTask(this));
                try {
                    // An interrupt is only printed; the loop keeps checking its condition.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (this.activity.playing && this.activity.videoView.getCurrentPosition() < this.duration);
        }
    }
}
