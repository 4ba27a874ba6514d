package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import standin.StandIn;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a load hands a plain
 * NativeAd to forNativeAd's listener.
 */
public class AdLoader {

    private NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;

    public void loadAd(AdRequest adRequest) {
        StandIn.post(() -> onNativeAdLoadedListener.onNativeAdLoaded(new NativeAd()));
    }

    public static class Builder {

        private final AdLoader adLoader = new AdLoader();

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
            adLoader.onNativeAdLoadedListener = onNativeAdLoadedListener;
            return this;
        }

        /**
         * The listener is ignored; the SDK reports load results to it.
         */
        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        public AdLoader build() {
            return adLoader;
        }
    }
}
