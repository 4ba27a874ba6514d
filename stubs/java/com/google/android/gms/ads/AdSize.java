package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: a banner size in dp. */
public class AdSize {

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // 15% of the screen's current height, kept within 50 to 90 dp.
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new AdSize(width, Math.max(50, Math.min(90, Math.round(metrics.heightPixels / metrics.density * 0.15f))));
    }
}
