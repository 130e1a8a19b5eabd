package app.slideshow.core.page.effect;

import android.graphics.RectF;

/**
 * Slides the area out of view in the direction (dx, dy), one area width or height per unit.
 */
public class SlideEffect extends Effect {
    public final float dx;
    public final float dy;
    public final RectF rect = new RectF();

    public SlideEffect(RectF area, float dx, float dy) {
        super(area);
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public RectF interpolate(float progress) {
        float t = ease(progress);
        // Starts from the area each call so offsets do not add up between calls.
        rect.set(area);
        // With dx -1 and t 1 the rectangle ends one full width to the left.
        rect.offset(dx * area.width() * t, dy * area.height() * t);
        return rect;
    }
}
