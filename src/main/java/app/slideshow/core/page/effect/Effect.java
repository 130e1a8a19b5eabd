package app.slideshow.core.page.effect;

import android.graphics.RectF;
import android.view.animation.Interpolator;

/**
 * Moves a page, or the part of it that is shown, over a progress from 0 to 1.
 */
public abstract class Effect {
    public Interpolator interpolator;
    public float progress;
    public RectF area;

    public Effect(RectF area) {
        this.area = area;
    }

    public void setProgress(float progress) {
        // Progress is not stored here; ease stores it when interpolate calls it.
        interpolate(progress);
    }

    public void setArea(RectF area) {
        this.area = area;
        // Reapplies at the last eased progress so the new area shows at once.
        interpolate(progress);
    }

    /**
     * Applies the effect at this progress and returns the rectangle it moved.
     */
    public abstract RectF interpolate(float progress);

    /**
     * Keeps the progress and returns it through the interpolator.
     */
    public float ease(float progress) {
        this.progress = progress;
        // Without an interpolator the progress is used linearly.
        return interpolator != null ? interpolator.getInterpolation(progress) : progress;
    }
}
