package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.MediaContent;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a plain ad, a few words
 * and a placeholder image.
 */
public class NativeAd {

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
        return () -> new ColorDrawable(0xFF4285F4);
    }

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
