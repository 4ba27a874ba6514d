/*
 * Mimics the Audience Network native ad with fixed texts and no network.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

import standin.StandIn;

/**
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves: a plain ad, a few
 * words and a placeholder image.
 */
public class NativeAd implements Ad {

    private NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public NativeLoadAdConfig buildLoadAdConfig() {
        return new NativeLoadAdConfig();
    }

    public void loadAd(NativeLoadAdConfig config) {
        // Ignores the config and always reports a load later; the real SDK fetches an ad and can
        // call onError instead.
        StandIn.post(() -> adListener.onAdLoaded(this));
    }

    public String getAdvertiserName() {
        return "Test ad";
    }

    public String getAdBodyText() {
        return "A placeholder ad from the Audience Network stand-in.";
    }

    public String getAdSocialContext() {
        return "Free";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install Now";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    // The placeholder image fills the media and icon views.
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
        mediaView.setBackgroundColor(0xFF1877F2);
        adIconView.setBackgroundColor(0xFF1877F2);
    }

    public void unregisterView() {
    }

    public class NativeLoadAdConfig {

        public NativeLoadAdConfig withAdListener(NativeAdListener listener) {
            adListener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return this;
        }
    }
}
