package app.animation;

/**
 * Callbacks a driver reports; onProgress receives the elapsed play time as an int.
 */
public interface AnimationDriver {

    interface Listener {
        void onStart();

        void onResume();

        void onProgress(int time);

        void onComplete();

        void onPause();
    }
}
