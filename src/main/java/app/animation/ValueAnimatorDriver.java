package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.hw.photomovie.PhotoMovie;

public class ValueAnimatorDriver implements AnimationDriver, ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    public final ValueAnimator animator;
    public PhotoMovie config;
    public Listener listener;

    public boolean paused;
    public long pausedTime;

    public ValueAnimatorDriver(PhotoMovie config) {
        this.config = config;
        // The 0..1 values are never read; the animator only serves as a clock.
        animator = ValueAnimator.ofInt(0, 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this);
        animator.addListener(this);
        // the end is detected against config.mMovieDuration in onAnimationUpdate
        animator.setDuration(Long.MAX_VALUE);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // No progress is reported while paused.
        if (paused || !animation.isRunning()) {
            return;
        }
        long time = animation.getCurrentPlayTime();
        if (time >= config.mMovieDuration) {
            // Listeners are detached around end() so its end callback does not report onComplete a
            // second time; they are re-added for the next start.
            animator.removeUpdateListener(this);
            animator.removeListener(this);
            animator.end();
            if (listener!=null) listener.onComplete();
            animator.addUpdateListener(this);
            animator.addListener(this);
        } else {
            if (listener!=null) listener.onProgress((int) time);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (listener!=null) {
            if (paused) {
                listener.onMovieResume();
            } else {
                listener.onMovieStart();
            }
        }
        // Resuming restores the play time saved by onAnimationCancel.
        if (paused) {
            animator.setCurrentPlayTime(pausedTime);
        }
        paused = false;
        pausedTime = 0;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (listener==null) return;

        // paused tells a stop for pausing apart from a finished run.
        if (paused) {
            listener.onMoviePause();
        } else {
            listener.onComplete();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        pausedTime = animator.getCurrentPlayTime();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
