/*
 * A custom-drawn play/pause toggle. A click flips playing through setPlaying and restarts a 200 ms
 * animation that drives fade from 0 to 1, redrawing each frame. It then calls the listener's play
 * or pause for the new state. Calling setPlaying from code changes the drawn sign and content
 * description but neither animates nor calls the listener.
 */
package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Play/pause button: shows a pause sign while playing and a play sign otherwise. A click toggles
 * the state and tells the listener to play or pause.
 */
public class PlayPauseView extends View {

    public interface PlayPauseListener {
        void play();

        void pause();
    }

    public boolean playing;
    public PlayPauseListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    /** 0 to 1 while the sign fades in after a change. */
    public float fade = 1f;
    public final ValueAnimator playPauseAnim = ValueAnimator.ofFloat(0f, 1f);

    public PlayPauseView(Context context) {
        this(context, null);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        playPauseAnim.setDuration(200);
        playPauseAnim.addUpdateListener(animation -> {
            fade = (float) animation.getAnimatedValue();
            invalidate();
        });
        setOnClickListener(v -> {
            // The state flips before the listener call, so play() runs only when the view now
            // shows the pause sign.
            setPlaying(!playing);
            getPlayPauseAnim().start();
            if (listener != null) {
                if (playing) {
                    listener.play();
                } else {
                    listener.pause();
                }
            }
        });
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        setContentDescription(playing ? "pause" : "play");
        invalidate();
    }

    public Animator getPlayPauseAnim() {
        return playPauseAnim;
    }

    public void setPlayPauseListener(PlayPauseListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        // Alpha rises from 102 at fade 0 to 255 at fade 1, so the sign never fully disappears
        // while fading in.
        paint.setAlpha((int) (255 * (0.4f + 0.6f * fade)));
        if (playing) {
            // The pause sign is two bars, each 15% of the width wide, spanning the middle half of
            // the height.
            canvas.drawRect(w * 0.28f, h * 0.25f, w * 0.43f, h * 0.75f, paint);
            canvas.drawRect(w * 0.57f, h * 0.25f, w * 0.72f, h * 0.75f, paint);
        } else {
            // The reused path is reset on each draw; the play triangle points right, with its tip
            // at mid-height.
            path.reset();
            path.moveTo(w * 0.3f, h * 0.22f);
            path.lineTo(w * 0.78f, h * 0.5f);
            path.lineTo(w * 0.3f, h * 0.78f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
