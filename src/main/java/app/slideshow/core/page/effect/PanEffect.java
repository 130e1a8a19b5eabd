package app.slideshow.core.page.effect;

import android.graphics.RectF;

import app.slideshow.core.page.Page;

/**
 * Pans the shown part of a page across the image, from its left or top edge to the opposite one.
 */
public class PanEffect extends Effect {
    public final RectF bounds;
    public final RectF rect;

    public PanEffect(RectF bounds, RectF rect, RectF area) {
        super(area);
        this.bounds = bounds;
        this.rect = rect;
    }

    @Override
    public RectF interpolate(float progress) {
        float t = ease(progress);
        // An empty area leaves rect as it was, though ease has already stored the progress.
        if (area.width() <= 0 || area.height() <= 0) return rect;
        // Re-cropped on every call so earlier pan offsets never build up.
        Page.crop(bounds, area, rect);
        float w = rect.width();
        float h = rect.height();
        // At t 0 the crop sits at the left and top edges, at t 1 at the opposite ones.
        float left = bounds.left + (bounds.width() - w) * t;
        float top = bounds.top + (bounds.height() - h) * t;
        rect.set(left, top, left + w, top + h);
        return rect;
    }
}
