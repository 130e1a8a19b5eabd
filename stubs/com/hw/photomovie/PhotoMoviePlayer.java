// Stand-in for the photomovie library's PhotoMoviePlayer: prepare succeeds on the main looper and the real timer drives progress; it draws nothing.
package com.hw.photomovie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hw.photomovie.music.MusicPlayer;
import com.hw.photomovie.render.MovieRenderer;
import com.hw.photomovie.timer.IMovieTimer;
import com.hw.photomovie.timer.MovieTimer;

public class PhotoMoviePlayer implements IMovieTimer.MovieListener {
    /** Told how preparing goes. */
    public interface OnPreparedListener {
        void onPrepared(PhotoMoviePlayer player, int prepared, int total);

        void onError(PhotoMoviePlayer player);

        void onPreparing(PhotoMoviePlayer player, float progress);
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Loop at the end of the movie. */
    public boolean mLoop;
    /** Told the timer's events. */
    public IMovieTimer.MovieListener mMovieListener;
    public MovieRenderer mMovieRenderer;
    public MovieTimer mMovieTimer;
    public MusicPlayer mMusicPlayer = new MusicPlayer();
    public OnPreparedListener mOnPreparedListener;
    public PhotoMovie mPhotoMovie;
    public boolean prepared;

    public PhotoMoviePlayer(Context context) {
    }

    /** Sets the movie to play: a new timer for it, and the renderer linked to it. */
    public void setDataSource(PhotoMovie movie) {
        if (mMovieTimer != null) {
            mMovieTimer.mMovieListener = null;
        }
        prepared = false;
        mPhotoMovie = movie;
        MovieTimer timer = new MovieTimer(movie);
        timer.mMovieListener = this;
        mMovieTimer = timer;
        if (mMovieRenderer != null) {
            movie.mMovieRenderer = mMovieRenderer;
            mMovieRenderer.setPhotoMovie(movie);
        }
    }

    /** Prepares the movie; the result is reported on the main looper. */
    public void prepare() {
        final PhotoMovie movie = mPhotoMovie;
        // Nothing is loaded here: one segment is enough, and progress jumps straight to 1. The
        // library loads the slides first and reports progress as each one is ready.
        mainHandler.post(() -> {
            if (movie != mPhotoMovie) return;
            OnPreparedListener listener = mOnPreparedListener;
            int count = movie == null || movie.mMovieSegments == null ? 0 : movie.mMovieSegments.size();
            if (count == 0) {
                if (listener != null) listener.onError(this);
                return;
            }
            prepared = true;
            if (listener != null) {
                listener.onPreparing(this, 1f);
                listener.onPrepared(this, count, count);
            }
        });
    }

    /** Starts or resumes the movie and its music. */
    public void start() {
        if (!prepared || mMovieTimer == null) return;
        if (!mMovieTimer.mAnimator.isStarted()) {
            mMovieTimer.mAnimator.start();
        }
        mMusicPlayer.start();
    }

    /** Pauses the movie and its music. */
    public void pause() {
        if (mMovieTimer != null && mMovieTimer.mAnimator.isStarted()) {
            mMovieTimer.mPaused = true;
            mMovieTimer.mAnimator.cancel();
        }
        mMusicPlayer.pause();
    }

    /** Stops: pauses and goes back to the start. */
    public void stop() {
        pause();
        if (mMovieTimer != null) {
            mMovieTimer.mPausedPlayTime = 0;
        }
        mMusicPlayer.seekTo(0);
    }

    @Override
    public void onMovieStarted() {
        if (mMovieListener != null) mMovieListener.onMovieStarted();
    }

    @Override
    public void onMovieResumed() {
        if (mMovieListener != null) mMovieListener.onMovieResumed();
    }

    @Override
    public void onMovieUpdate(int time) {
        if (mMovieListener != null) mMovieListener.onMovieUpdate(time);
    }

    @Override
    public void onMovieEnd() {
        if (mMovieListener != null) mMovieListener.onMovieEnd();
        if (mLoop) {
            mainHandler.post(() -> {
                mMusicPlayer.seekTo(0);
                start();
            });
        }
    }

    @Override
    public void onMoviedPaused() {
        if (mMovieListener != null) mMovieListener.onMoviedPaused();
    }
}
