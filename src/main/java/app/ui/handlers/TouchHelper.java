/*
 * Single shared touch listener that passes each event to Extract_Audio_share_activity.consumeTouch
 * and returns true, so the event counts as consumed.
 */
package app.ui.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.activities.Extract_Audio_share_activity;

public final class TouchHelper implements View.OnTouchListener {
    public static final TouchHelper INSTANCE = new TouchHelper();

    private TouchHelper() { }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Extract_Audio_share_activity.consumeTouch(view, motionEvent);
        return true;
    }
}
