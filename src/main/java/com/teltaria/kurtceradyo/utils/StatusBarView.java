package com.teltaria.kurtceradyo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty view as tall as the status bar. The themes make the status bar translucent, so this
 * view, at the top of the app bar, fills the space under it with the app bar's colour.
 */
public class StatusBarView extends View {

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The system status bar height is looked up by name. An id of 0 means it was not found,
        // and the view is then 0 high.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The width is taken from the spec's size whatever its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0);
    }

}
