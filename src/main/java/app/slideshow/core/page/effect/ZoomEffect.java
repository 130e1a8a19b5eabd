package app.slideshow.core.page.effect;

import android.graphics.RectF;

import app.slideshow.core.page.Page;

/**
 * Zooms into a page around a pivot (fractions of the image, 0.5 is the centre), up to {@link #zoom}.
 */
public class ZoomEffect extends Effect {
    public final RectF bounds;
    public final RectF rect;
    public final float pivotX;
    public final float pivotY;
    public float zoom = 1.2f;

    public ZoomEffect(RectF bounds, RectF rect, RectF area, float pivotX, float pivotY) {
        super(area);
        this.bounds = bounds;
        this.rect = rect;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public RectF interpolate(float progress) {
        float t = ease(progress);
        if (area.width() <= 0 || area.height() <= 0) return rect;
        Page.crop(bounds, area, rect);
        // The scale runs from 1 at t 0 to zoom (1.2 by default) at t 1.
        float s = 1f + (zoom - 1f) * t;
        float px = bounds.left + bounds.width() * pivotX;
        float py = bounds.top + bounds.height() * pivotY;
        // The crop centred in the image shrinks by s while the pivot keeps its place in it.
        float left = px - (px - rect.left) / s;
        float top = py - (py - rect.top) / s;
        // E.g. pivot 100, crop left 0 and width 200 at s 2 give left 50 and width 100; the pivot
        // stays halfway across.
        rect.set(left, top, left + rect.width() / s, top + rect.height() / s);
        return rect;
    }
}
