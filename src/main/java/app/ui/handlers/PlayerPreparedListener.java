/*
 * Follows PhotoMoviePlayer preparation for MovieActivity. Once the player is prepared, it starts
 * the activity's player on the UI thread. Errors are only logged, and preparation progress is
 * ignored.
 */
package app.ui.handlers;

import android.util.Log;

import com.hw.photomovie.PhotoMoviePlayer;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.MovieActivity;

public class PlayerPreparedListener implements PhotoMoviePlayer.OnPreparedListener {
    public final MovieActivity activity;

    public PlayerPreparedListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(PhotoMoviePlayer player) {
        Log.i("onPrepare", "onPrepare error");
    }

    @Override
    public void onPrepared(PhotoMoviePlayer player, int progress, int estimatedTotal) {
        // runOnUiThread runs the start at once when already on the UI thread; otherwise it queues
        // it there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.player.start();
            }
        });
    }

    @Override
    public void onPreparing(PhotoMoviePlayer player, float progress) {

    }
}
