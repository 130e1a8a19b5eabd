// Stand-in for apptik's MultiSlider (not served): a two-thumb range slider View under the library's own names.
package io.apptik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MultiSlider extends View {

    /** Told of every value change: the slider, the thumb, its new value and its index. */
    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    /** One thumb: its value and the drawable it is drawn with. */
    public class Thumb {
        int value;
        Drawable thumb;
        final int index;

        Thumb(int index, int value) {
            this.index = index;
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public Thumb setThumb(Drawable thumb) {
            this.thumb = thumb;
            return this;
        }

        /** Sets the value, kept within [min, max] and between the neighbouring thumbs. */
        public Thumb setValue(int value) {
            int low = index > 0 ? thumbs[index - 1].value : min;
            int high = index < thumbs.length - 1 ? thumbs[index + 1].value : max;
            value = Math.max(low, Math.min(high, value));
            if (value != this.value) {
                this.value = value;
                invalidate();
                if (listener != null) {
                    listener.onValueChanged(MultiSlider.this, this, index, value);
                }
            }
            return this;
        }
    }

    private int min = 0;
    private int max = 100;
    /**
     * This stub always has exactly these two thumbs, so an index other than 0 or 1 in getThumb
     * throws. The library's MultiSlider lets thumbs be added and removed.
     */
    private final Thumb[] thumbs = {new Thumb(0, 0), new Thumb(1, 100)};
    private OnThumbValueChangeListener listener;
    private Thumb dragged;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MultiSlider(Context context) {
        this(context, null);
    }

    public MultiSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Thumb getThumb(int index) {
        return thumbs[index];
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    /** A thumb at the old maximum, or above the new one, moves to the new maximum. */
    public void setMax(int newMax) {
        for (Thumb thumb : thumbs) {
            if (thumb.value == max || thumb.value > newMax) {
                thumb.value = newMax;
            }
        }
        max = newMax;
        invalidate();
    }

    /** A thumb at the old minimum, or below the new one, moves to the new minimum. */
    public void setMin(int newMin) {
        for (Thumb thumb : thumbs) {
            if (thumb.value == min || thumb.value < newMin) {
                thumb.value = newMin;
            }
        }
        min = newMin;
        invalidate();
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        this.listener = listener;
    }

    private float radius() {
        return getHeight() / 4f;
    }

    private float xOf(int value) {
        float r = radius();
        return max == min ? r : r + (getWidth() - 2 * r) * (value - min) / (float) (max - min);
    }

    /**
     * This stub paints its own grey track, orange range and white round thumbs with one Paint. The
     * library draws its track, ranges and thumbs from drawables set by its style.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float r = radius();
        paint.setStrokeWidth(r / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(r, cy, getWidth() - r, cy, paint);
        paint.setColor(Color.rgb(255, 87, 34));
        canvas.drawLine(xOf(thumbs[0].value), cy, xOf(thumbs[1].value), cy, paint);
        for (Thumb thumb : thumbs) {
            float x = xOf(thumb.value);
            if (thumb.thumb != null) {
                thumb.thumb.setBounds((int) (x - r), (int) (cy - r), (int) (x + r), (int) (cy + r));
                thumb.thumb.draw(canvas);
            } else {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, cy, r, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() <= 2 * radius()) {
            return false;
        }
        float r = radius();
        int value = min + Math.round((event.getX() - r) * (max - min) / (getWidth() - 2 * r));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float d0 = Math.abs(event.getX() - xOf(thumbs[0].value));
                float d1 = Math.abs(event.getX() - xOf(thumbs[1].value));
                dragged = d0 < d1 || (d0 == d1 && event.getX() < xOf(thumbs[0].value)) ? thumbs[0] : thumbs[1];
                getParent().requestDisallowInterceptTouchEvent(true);
                dragged.setValue(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.setValue(value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                return true;
            default:
                return true;
        }
    }
}
