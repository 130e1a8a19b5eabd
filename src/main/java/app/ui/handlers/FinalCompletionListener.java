/*
 * When FinalActivity's media player finishes, this listener sets the play/pause view to not
 * playing, ends its animation and shows the play icon again.
 */
package app.ui.handlers;

import android.media.MediaPlayer;
import android.view.View;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.FinalActivity;

public class FinalCompletionListener implements MediaPlayer.OnCompletionListener {
    public final FinalActivity activity;

    public FinalCompletionListener(FinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.playPauseView.setPlaying(false);
        activity.playPauseView.getPlayPauseAnim().end();
        activity.playViewIcon.setVisibility(View.VISIBLE);
    }
}
