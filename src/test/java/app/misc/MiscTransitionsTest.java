package app.misc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import app.slideshow.core.page.Page;
import app.slideshow.core.render.PageImage;
import app.slideshow.core.render.Painter;
import app.slideshow.transition.BlurTransition;
import app.slideshow.transition.SlideTransition;
import app.slideshow.transition.Transition;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MiscTransitionsTest.ScalingBitmap.class)
public class MiscTransitionsTest {

    /** Robolectric's legacy bitmaps drop the pixels when scaled by a matrix; this one samples them. */
    @Implements(value = Bitmap.class, isInAndroidSdk = false)
    public static class ScalingBitmap extends ShadowLegacyBitmap {
        @Implementation
        protected static Bitmap createBitmap(Bitmap src, int x, int y, int w, int h, Matrix m, boolean filter) {
            RectF r = new RectF(0, 0, w, h);
            m.mapRect(r);
            int sw = Math.round(r.width()), sh = Math.round(r.height());
            int[] px = new int[sw * sh];
            for (int i = 0; i < px.length; i++) px[i] = src.getPixel(x + i % sw * w / sw, y + i / sw * h / sh);
            return Bitmap.createBitmap(px, sw, sh, src.getConfig());
        }
    }

    static Page page(int w, int h) {
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) px[i] = i % w < w / 2 ? 0xFF000000 : 0xFFFFFFFF;
        Page page = new Page();
        page.image = new PageImage(Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888));
        page.bounds.set(0, 0, w, h);
        return page;
    }

    static String drawAt(Transition t, float progress) {
        Bitmap target = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Painter painter = new Painter(new Canvas(target));
        t.draw(painter, progress);
        return shadowOf(target).getDescription() + " alpha=" + painter.paint.getAlpha();
    }

    @Test
    public void blurAndSlide() {
        BlurTransition blur = new BlurTransition();
        blur.setPages(Collections.singletonList(page(64, 64)));
        blur.onSizeChanged(20, 20, 0, 0);
        blur.onStart();
        System.out.println(drawAt(blur, 0f));
        System.out.println(drawAt(blur, 0.5f));
        System.out.println(drawAt(blur, 1f));

        SlideTransition slide = new SlideTransition(0.5f, 0.5f);
        slide.setPages(Collections.singletonList(page(40, 20)));
        slide.onSizeChanged(20, 20, 0, 0);
        slide.onStart();
        System.out.println(drawAt(slide, 0f));
        System.out.println(drawAt(slide, 0.75f));
        System.out.println(drawAt(slide, 1f));
    }
}
