package app.slideshow.core.imageview;

/**
 * Image settings of the page engine.
 */
public class ImageConfig {

    /**
     * Settings is one shared instance; changing its strength affects every reader.
     */
    public static class Blur {
        /**
         * The blur used by the transitions.
         */
        public static final Blur settings = new Blur();

        /**
         * 1 is the normal blur; the radius grows with it.
         */
        public float strength = 1f;

        public float strength() {
            return strength;
        }
    }
}
