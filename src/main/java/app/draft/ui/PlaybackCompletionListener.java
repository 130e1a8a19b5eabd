/*
 * Resets an AudioListFragment's playback when its MediaPlayer reaches the end, restoring the play
 * icon and stopping, releasing and clearing the fragment's player.
 */
package app.draft.ui;

import android.media.MediaPlayer;

import androidx.core.content.ContextCompat;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioListFragment fragment;

    public PlaybackCompletionListener(AudioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        fragment.playingImage.setImageDrawable(ContextCompat.getDrawable(fragment.requireActivity(),R.drawable.ic_play));
        fragment.player.stop();
        fragment.player.release();
        // A released MediaPlayer cannot be used again, so the field is nulled and the fragment
        // keeps no reference to it.
        fragment.player = null;
    }
}
