// The photomovie library's movie timer interface, IMovieTimer: only its listener is called here.
package com.hw.photomovie.timer;

/**
 * Callbacks a timer reports; onMovieUpdate receives the elapsed play time as an int.
 */
public interface IMovieTimer {

    interface MovieListener {
        void onMovieStarted();

        void onMovieResumed();

        void onMovieUpdate(int time);

        void onMovieEnd();

        void onMoviedPaused();
    }
}
