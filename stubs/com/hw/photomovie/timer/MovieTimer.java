// The photomovie library's movie timer, MovieTimer: a ValueAnimator as the clock of the movie.
package com.hw.photomovie.timer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.hw.photomovie.PhotoMovie;

public class MovieTimer implements IMovieTimer, ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    public final ValueAnimator mAnimator;
    public PhotoMovie mPhotoMovie;
    public MovieListener mMovieListener;

    public boolean mPaused;
    public long mPausedPlayTime;

    public MovieTimer(PhotoMovie photoMovie) {
        mPhotoMovie = photoMovie;
        // The 0..1 values are never read; the animator only serves as a clock.
        mAnimator = ValueAnimator.ofInt(0, 1);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(this);
        mAnimator.addListener(this);
        // the end is detected against mPhotoMovie.mMovieDuration in onAnimationUpdate
        mAnimator.setDuration(Long.MAX_VALUE);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // No progress is reported while paused.
        if (mPaused || !animation.isRunning()) {
            return;
        }
        long time = animation.getCurrentPlayTime();
        if (time >= mPhotoMovie.mMovieDuration) {
            // Listeners are detached around end() so its end callback does not report onMovieEnd a
            // second time; they are re-added for the next start.
            mAnimator.removeUpdateListener(this);
            mAnimator.removeListener(this);
            mAnimator.end();
            if (mMovieListener!=null) mMovieListener.onMovieEnd();
            mAnimator.addUpdateListener(this);
            mAnimator.addListener(this);
        } else {
            if (mMovieListener!=null) mMovieListener.onMovieUpdate((int) time);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (mMovieListener!=null) {
            if (mPaused) {
                mMovieListener.onMovieResumed();
            } else {
                mMovieListener.onMovieStarted();
            }
        }
        // Resuming restores the play time saved by onAnimationCancel.
        if (mPaused) {
            mAnimator.setCurrentPlayTime(mPausedPlayTime);
        }
        mPaused = false;
        mPausedPlayTime = 0;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (mMovieListener==null) return;

        // mPaused tells a stop for pausing apart from a finished run.
        if (mPaused) {
            mMovieListener.onMoviedPaused();
        } else {
            mMovieListener.onMovieEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        mPausedPlayTime = mAnimator.getCurrentPlayTime();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
