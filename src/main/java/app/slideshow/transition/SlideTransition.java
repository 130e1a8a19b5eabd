/*
 * Animates one page in two phases. Before transitionPoint, the page is drawn in place while a pan
 * or zoom effect advances. After it, the page is drawn into a rectangle that a slide effect moves
 * in one of four random directions. onStart picks pan or zoom from the page's aspect ratio.
 * onSizeChanged creates the slide effect once and then keeps both effects in step with the area.
 * It must therefore run before draw reaches the second phase.
 */
package app.slideshow.transition;

import android.graphics.Bitmap;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.slideshow.core.page.Page;
import app.slideshow.core.page.effect.Effect;
import app.slideshow.core.page.effect.PanEffect;
import app.slideshow.core.page.effect.SlideEffect;
import app.slideshow.core.page.effect.ZoomEffect;
import app.slideshow.core.render.Painter;

import java.util.List;

public class SlideTransition extends Transition {

    public float transitionPoint = 0.5f;

    public Page currentPage;

    public Effect effect;
    /**
     * The pivot is used only when ZoomEffect is chosen.
     */
    public float pivotX;
    public float pivotY;

    public SlideEffect slideEffect;

    public SlideTransition(float pivotX, float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public void onStart() {
        currentPage = pages!=null&&pages.size()>0 ? pages.get(0) : null;

        if (currentPage!=null) {
            Bitmap bitmap = currentPage.image.bitmap;
            float aspect = (float) bitmap.getWidth() / (float) bitmap.getHeight();

            // Only pages wider than 1.2:1 pan: 1920x1080 gives 1.78 and pans, while 1000x1000
            // gives 1.0 and zooms.
            if (aspect > 1.20f) {
                effect = new PanEffect(currentPage.bounds, currentPage.rect, area);
            } else {
                effect = new ZoomEffect(currentPage.bounds, currentPage.rect, area, pivotX, pivotY);
            }
            effect.interpolator = new AccelerateDecelerateInterpolator();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (slideEffect==null) {
            // pick a random slide direction
            float dx = 0f;
            float dy = 0f;
            // Math.random is in [0,1), so times 4 and truncated it gives 0 to 3, each with equal
            // chance. Cases 0 and 1 slide horizontally, 2 and 3 vertically.
            int randomSlide = (int) (Math.random() * 4);
            switch (randomSlide) {
                case 0:
                    dx = 1f;
                    break;
                case 1:
                    dx = -1f;
                    break;
                case 2:
                    dy = 1f;
                    break;
                case 3:
                    dy = -1f;
                    break;
            }
            slideEffect = new SlideEffect(area, dx, dy);
            slideEffect.interpolator = new AccelerateDecelerateInterpolator();
        } else {
            // Later resizes keep the same direction; interpolating again at the last progress
            // recomputes the rectangle for the new area.
            slideEffect.area = area;
            slideEffect.interpolate(slideEffect.progress);
        }
        if (effect !=null) effect.setArea(area);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void draw(Painter painter, float progress) {
        if (effect==null || currentPage==null || currentPage.image==null) return;

        if (progress < transitionPoint) {
            // The first half is remapped to 0..1, so progress 0.25 gives effect progress 0.5.
            effect.setProgress(progress / transitionPoint);
            painter.drawImage(currentPage.image, currentPage.rect, area);
        } else {
            // The second half is remapped the same way, so progress 0.75 gives (0.75-0.5)/0.5 =
            // 0.5. The rectangle from interpolate becomes the drawing destination.
            painter.drawImage(currentPage.image, currentPage.rect, slideEffect.interpolate((progress - transitionPoint) / (1f - transitionPoint)));
        }
    }
}
