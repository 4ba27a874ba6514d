package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.MediaContent;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a native ad. Every ad the
 * stand-in serves is the same plain one: a few words and a solid placeholder image.
 */
public class NativeAd {

    private static final int PLACEHOLDER_COLOR = 0xFF4285F4;

    private final MediaContent mediaContent;

    public NativeAd() {
        ColorDrawable image = new ColorDrawable(PLACEHOLDER_COLOR);
        mediaContent = () -> image;
    }

    public String getHeadline() {
        return "Test ad";
    }

    public String getBody() {
        return "A placeholder ad from the Google Mobile Ads stand-in.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
