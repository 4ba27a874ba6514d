/*
 * Stand-in for the mini-equalizer-library EqualizerView, which no registry here serves: a View
 * drawing three vertical bars that move while animateBars() is on and rest at stopBars().
 */
package es.claucookie.miniequalizerlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class EqualizerView extends View {

    private static final int BARS = 3;
    // Height of a resting bar, as a share of the view's height.
    private static final float REST = 0.3f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animating;

    public EqualizerView(Context context) {
        this(context, null);
    }

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bars take the theme's accent colour.
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            paint.setColor(value.data);
        } else {
            paint.setColor(Color.GRAY);
        }
    }

    public void animateBars() {
        animating = true;
        invalidate();
    }

    public void stopBars() {
        animating = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float slot = width / BARS;
        float bottom = getPaddingTop() + height;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < BARS; i++) {
            float share = REST;
            if (animating) {
                // Each bar swings between 10% and 100% at its own speed and phase.
                double phase = now / (180.0 + 70 * i) + i * 1.7;
                share = 0.55f + 0.45f * (float) Math.sin(phase);
            }
            float left = getPaddingLeft() + i * slot + slot * 0.15f;
            canvas.drawRect(left, bottom - height * share, left + slot * 0.7f, bottom, paint);
        }
        if (animating) {
            postInvalidateOnAnimation();
        }
    }
}
