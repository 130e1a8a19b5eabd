package app.imageview;

/**
 * Image scaling modes
 */
public enum ScaleMode {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    CENTER_CROP, FIT_XY, FIT_CENTER
}
