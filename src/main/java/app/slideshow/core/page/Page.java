package app.slideshow.core.page;

import android.graphics.RectF;

import app.slideshow.core.render.PageImage;

/**
 * One image of a slideshow: {@link #bounds} is the whole image, {@link #rect} the part of it that
 * is shown (set by {@link #layout} and moved by the effects).
 */
public class Page {
    public PageImage image;
    public final RectF bounds = new RectF();
    public final RectF rect = new RectF();

    /**
     * Crops the image to the area's aspect ratio around its centre; an empty area shows it whole.
     */
    public void layout(RectF area) {
        crop(bounds, area, rect);
    }

    /**
     * Puts into {@code out} the part of {@code bounds} with the area's aspect ratio, around its centre; an empty area
     * keeps the bounds whole.
     */
    public static void crop(RectF bounds, RectF area, RectF out) {
        // This guard keeps the divisions below from dividing by zero.
        if (area.width() <= 0 || area.height() <= 0 || bounds.width() <= 0 || bounds.height() <= 0) {
            out.set(bounds);
            return;
        }
        // The larger ratio makes the crop fit inside bounds on both axes; bounds 400x300 and area
        // 100x100 give scale 1/3 and a 300x300 crop.
        float scale = Math.max(area.width() / bounds.width(), area.height() / bounds.height());
        float w = area.width() / scale;
        float h = area.height() / scale;
        out.set(bounds.centerX() - w / 2, bounds.centerY() - h / 2, bounds.centerX() + w / 2, bounds.centerY() + h / 2);
    }
}
