// Stand-in for apptik's MultiSlider (not served): a two-thumb range slider View under the names the app calls.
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
    public interface a_2 {
        void a(MultiSlider slider, c_2 thumb, int value, int index);
    }

    /** One thumb: {@code c} is its value, {@code e} the drawable it is drawn with. */
    public class c_2 {
        public int c;
        public Drawable e;
        final int index;

        c_2(int index, int value) {
            this.index = index;
            this.c = value;
        }

        /** Sets the value, kept within [min, max] and between the neighbouring thumbs. */
        public c_2 e(int value) {
            int low = index > 0 ? thumbs[index - 1].c : min;
            int high = index < thumbs.length - 1 ? thumbs[index + 1].c : max;
            value = Math.max(low, Math.min(high, value));
            if (value != c) {
                c = value;
                invalidate();
                if (listener != null) {
                    listener.a(MultiSlider.this, this, value, index);
                }
            }
            return this;
        }
    }

    private int min = 0;
    private int max = 100;
    private final c_2[] thumbs = {new c_2(0, 0), new c_2(1, 100)};
    private a_2 listener;
    private c_2 dragged;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MultiSlider(Context context) {
        this(context, null);
    }

    public MultiSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public c_2 b(int index) {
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
        for (c_2 thumb : thumbs) {
            if (thumb.c == max || thumb.c > newMax) {
                thumb.c = newMax;
            }
        }
        max = newMax;
        invalidate();
    }

    /** A thumb at the old minimum, or below the new one, moves to the new minimum. */
    public void setMin(int newMin) {
        for (c_2 thumb : thumbs) {
            if (thumb.c == min || thumb.c < newMin) {
                thumb.c = newMin;
            }
        }
        min = newMin;
        invalidate();
    }

    public void setOnThumbValueChangeListener(a_2 listener) {
        this.listener = listener;
    }

    private float radius() {
        return getHeight() / 4f;
    }

    private float xOf(int value) {
        float r = radius();
        return max == min ? r : r + (getWidth() - 2 * r) * (value - min) / (float) (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float r = radius();
        paint.setStrokeWidth(r / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(r, cy, getWidth() - r, cy, paint);
        paint.setColor(Color.rgb(255, 87, 34));
        canvas.drawLine(xOf(thumbs[0].c), cy, xOf(thumbs[1].c), cy, paint);
        for (c_2 thumb : thumbs) {
            float x = xOf(thumb.c);
            if (thumb.e != null) {
                thumb.e.setBounds((int) (x - r), (int) (cy - r), (int) (x + r), (int) (cy + r));
                thumb.e.draw(canvas);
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
                float d0 = Math.abs(event.getX() - xOf(thumbs[0].c));
                float d1 = Math.abs(event.getX() - xOf(thumbs[1].c));
                dragged = d0 < d1 || (d0 == d1 && event.getX() < xOf(thumbs[0].c)) ? thumbs[0] : thumbs[1];
                getParent().requestDisallowInterceptTouchEvent(true);
                dragged.e(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.e(value);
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
