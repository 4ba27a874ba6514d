package com.teltaria.kurtceradyo.utils;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow placed relative to an anchor view.
 */
public class RelativePopupWindow extends PopupWindow {

    // Vertical position: the popup's bottom edge touches the anchor's top edge.
    public static final int ABOVE = 1;
    // Horizontal position: the popup is centred on the anchor.
    public static final int CENTER = 0;

    public RelativePopupWindow(Context context) {
        super(context);
    }

    /**
     * Shows the popup at the given position; other values leave it below the anchor and aligned
     * with its left edge, as showAsDropDown does.
     */
    public void showOnAnchor(View anchor, int vertical, int horizontal) {
        View content = getContentView();
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measured without limits, so the content's own size is known before the popup is shown.
        content.measure(unspecified, unspecified);

        int x = 0;
        int y = 0;
        if (horizontal == CENTER) {
            // An anchor 200 wide with content 120 wide gives x = 40. Wider content gives a
            // negative x and overhangs both sides equally.
            x = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        }
        if (vertical == ABOVE) {
            // showAsDropDown starts at the anchor's bottom edge.
            y = -(anchor.getHeight() + content.getMeasuredHeight());
        }
        showAsDropDown(anchor, x, y);
    }
}
