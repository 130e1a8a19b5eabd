/*
 * When Extract_Audio_share_activity's player completes, this listener sets the play/pause view to
 * not playing, ends its animation and pauses the Lottie animation, so the screen no longer shows
 * playback.
 */
package app.ui.handlers;

import android.media.MediaPlayer;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.Extract_Audio_share_activity;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Extract_Audio_share_activity activity;

    public PlaybackCompletionListener(Extract_Audio_share_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.playPauseView.setPlaying(false);
        activity.playPauseView.getPlayPauseAnim().end();
        activity.lottieAnimation.pauseAnimation();
    }
}
