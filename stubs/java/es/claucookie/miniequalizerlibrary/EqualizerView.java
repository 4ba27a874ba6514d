/*
 * Stand-in for the mini-equalizer-library EqualizerView, which no registry here serves: three bars in
 * the theme's accent colour that move while animateBars() is on and rest at stopBars().
 */
package es.claucookie.miniequalizerlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class EqualizerView extends View {

    private final Paint paint = new Paint();
    private boolean animating;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray accent = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        paint.setColor(accent.getColor(0, Color.GRAY));
        accent.recycle();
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
        float slot = getWidth() / 3f;
        int height = getHeight();
        for (int i = 0; i < 3; i++) {
            // A resting bar is 30% high; a moving one swings between 10% and 100% at its own speed and phase.
            float share = animating
                    ? 0.55f + 0.45f * (float) Math.sin(SystemClock.uptimeMillis() / (180.0 + 70 * i) + i * 1.7) : 0.3f;
            canvas.drawRect(slot * (i + 0.15f), height * (1 - share), slot * (i + 0.85f), height, paint);
        }
        if (animating) {
            postInvalidateOnAnimation();
        }
    }
}
