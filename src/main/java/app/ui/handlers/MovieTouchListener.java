/*
 * Single shared touch listener that passes each event to MovieActivity.ignoreTouch. It returns
 * true, so every touch counts as consumed; the private constructor keeps INSTANCE as the only
 * instance.
 */
package app.ui.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.MovieActivity;

public final class MovieTouchListener implements View.OnTouchListener {
    public static final MovieTouchListener INSTANCE = new MovieTouchListener();

    private MovieTouchListener() { }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MovieActivity.ignoreTouch(view, motionEvent);
        return true;
    }
}
