/*
 * Collects the look of the native ad template through a builder; the only setting is the main
 * background colour.
 */
package com.teltaria.kurtceradyo.utils;

import android.graphics.drawable.ColorDrawable;

/** The look that TemplateView.setStyles applies to the AdMob native ad template. */
public class NativeTemplateStyle {

    /**
     * Package-private so TemplateView, in the same package, can read it directly.
     */
    ColorDrawable mainBackgroundColor;

    public static class Builder {

        /**
         * build returns this same object, so calling a with method after build changes a style
         * already handed out.
         */
        private final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
            style.mainBackgroundColor = mainBackgroundColor;
            return this;
        }

        public NativeTemplateStyle build() {
            return style;
        }
    }
}
