package app.slideshow.core.page.effect;

import android.graphics.RectF;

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
        float scale = Math.max(area.width() / bounds.width(), area.height() / bounds.height());
        float w = area.width() / scale;
        float h = area.height() / scale;
        float s = 1f + (zoom - 1f) * t;
        float px = bounds.left + bounds.width() * pivotX;
        float py = bounds.top + bounds.height() * pivotY;
        // The crop centred in the image shrinks by s while the pivot keeps its place in it.
        float left = px - (px - (bounds.centerX() - w / 2)) / s;
        float top = py - (py - (bounds.centerY() - h / 2)) / s;
        rect.set(left, top, left + w / s, top + h / s);
        return rect;
    }
}
