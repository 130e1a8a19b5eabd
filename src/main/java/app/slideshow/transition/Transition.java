package app.slideshow.transition;

import android.graphics.RectF;

import app.slideshow.core.page.Page;
import app.slideshow.core.render.Painter;

import java.util.ArrayList;
import java.util.List;

/**
 * A transition draws its pages into {@link #area} for a progress from 0 to 1.
 */
public abstract class Transition {

    public final List<Page> pages = new ArrayList<>();
    public final RectF area = new RectF();

    public void setPages(List<Page> pages) {
        // The pages are held in the transition's own list, so later changes to the caller's list
        // do not alter it.
        this.pages.clear();
        this.pages.addAll(pages);
        for (Page page : this.pages) {
            // Before the first onSizeChanged the area is empty, so each page shows its whole
            // image.
            page.layout(area);
        }
    }

    /**
     * How many pages the transition takes.
     */
    public abstract int getCount();

    public abstract void onStart();

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Every page is laid out again for the new size.
        area.set(0, 0, w, h);
        for (Page page : pages) {
            page.layout(area);
        }
    }

    public abstract void onStop();

    public abstract void draw(Painter painter, float progress);
}
