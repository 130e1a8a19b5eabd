/*
 * Single shared touch listener that passes each event to FinalActivity.consumeTouch. It returns
 * true, so the view treats every touch as handled.
 */
package app.ui.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.FinalActivity;

public final class FinalTouchListener implements View.OnTouchListener {
    public static final FinalTouchListener INSTANCE = new FinalTouchListener();

    private FinalTouchListener() { }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        FinalActivity.consumeTouch(view, motionEvent);
        return true;
    }
}
