/*
 * Pairs each of three colors with a label string resource and a layout resource, fixed when the
 * enum constant is created.
 */
package app.model;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

public enum ColorOption {
    RED(R.string.red, R.layout.second_image),
    BLUE(R.string.blue, R.layout.first_image),
    GREEN(R.string.green, R.layout.third_image);

    /**
     * These fields are public and not final, so any code can reassign them for every user.
     */
    public int labelResId;
    public int layoutResId;

    private ColorOption(final int labelResId, final int layoutResId) {
        this.labelResId = labelResId;
        this.layoutResId = layoutResId;
    }
}
