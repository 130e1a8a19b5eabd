/*
 * Fades a page from blurred to sharp. The sharp image is drawn in full, and a blurred copy is
 * drawn on top with an alpha that goes from 1 at progress 0 down to 0 at progress 1. The blurred
 * copy is made once in setPages, at one-eighth size, and is stretched to the area when drawn.
 */
package app.slideshow.transition;

import android.graphics.Bitmap;

import app.slideshow.core.imageview.ImageConfig;
import app.imageview.blur.ParallelBlur;
import app.slideshow.core.page.Page;
import app.slideshow.core.render.PageImage;
import app.slideshow.core.render.Painter;

import java.util.List;

public class BlurTransition extends Transition {

    public float blurRadius = 10f;

    public Page currentPage;
    public Page blurredPage;

    @Override
    public void setPages(List<Page> pages) {
        this.pages.clear();
        this.pages.addAll(pages);

        if (pages.size()>0) {
            currentPage = pages.get(0);
        }

        if (currentPage!=null) {
            // The radius grows with the configured strength. Strength 1 gives 10.5, and at
            // one-eighth scale the radius passed to blur is (int)(10.5*0.125) = 1.
            blurRadius = 10f*  ImageConfig.Blur.settings.strength()+0.5f;
            Bitmap blurred = new ParallelBlur(currentPage.image.bitmap, 0.125f).blur((int) (blurRadius*0.125f));

            blurredPage = new Page();
            blurredPage.image = new PageImage(blurred);
            blurredPage.image.ready = false;
            blurredPage.bounds.set(0, 0, blurred.getWidth(), blurred.getHeight());
            // The layout uses the current area; onSizeChanged lays the blurred page out again when
            // the size changes.
            blurredPage.layout(area);
        }
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (blurredPage!=null) {
            blurredPage.layout(area);
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void draw(Painter painter, float progress) {
        // Nothing is drawn until setPages has received at least one page.
        if (currentPage==null || blurredPage==null) return;

        painter.drawImage(currentPage.image, currentPage.rect, area);
        painter.drawImageAlpha(blurredPage.image, 0, 1f-progress, blurredPage.rect, area);
    }

}
