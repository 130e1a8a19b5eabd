package app.animation;

/**
 * Callbacks a driver reports; onProgress receives the elapsed play time as an int.
 */
public interface AnimationDriver {

    interface Listener {
        void onMovieStart();

        void onMovieResume();

        void onProgress(int time);

        void onComplete();

        void onMoviePause();
    }
}
