package app.slideshow.core.render;

import android.graphics.Bitmap;

/**
 * A page's bitmap; {@link #ready} turns true once the painter has prepared it for drawing.
 */
public class PageImage {
    public final Bitmap bitmap;
    /**
     * Painter sets this on first draw, so prepareToDraw runs once per image.
     */
    public boolean ready;

    public PageImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
