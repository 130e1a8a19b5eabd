package app.slideshow.core.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws page images onto an android.graphics.Canvas.
 */
public class Painter {
    public final Canvas canvas;
    /**
     * Bitmap filtering smooths images scaled from src to dst.
     */
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public final Rect source = new Rect();

    public Painter(Canvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Draws the src part of the image, fully opaque, into dst.
     */
    public void drawImage(PageImage image, RectF src, RectF dst) {
        drawImageAlpha(image, 0, 1f, src, dst);
    }

    /**
     * Draws the src part of the image into dst, turned by rotation degrees around dst's centre,
     * with an opacity from 0 (invisible) to 1.
     */
    public void drawImageAlpha(PageImage image, int rotation, float alpha, RectF src, RectF dst) {
        if (!image.ready) {
            image.bitmap.prepareToDraw();
            image.ready = true;
        }
        // drawBitmap takes an integer source rectangle, so src is rounded to whole pixels.
        src.round(source);
        // Alpha is clamped to 0-1 before scaling; 0.5 gives Math.round(127.5) = 128.
        paint.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, alpha))));
        // Save and restore keep the rotation from affecting later draws on this canvas.
        canvas.save();
        canvas.rotate(rotation, dst.centerX(), dst.centerY());
        canvas.drawBitmap(image.bitmap, source, dst, paint);
        canvas.restore();
    }
}
