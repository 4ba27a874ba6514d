package com.facebook.ads;

import android.content.Context;

import standin.StandIn;

/**
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves: show() reports the
 * ad displayed, then dismissed, and the ad must be loaded again.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;
    private boolean adLoaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        loadAd();
    }

    // Loads again with the listener of the last load config.
    public void loadAd() {
        StandIn.post(() -> {
            adLoaded = true;
            adListener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * Dismissal follows at once here; the SDK waits until the user closes the ad.
     */
    public boolean show() {
        adLoaded = false;
        StandIn.post(() -> {
            adListener.onInterstitialDisplayed(this);
            adListener.onInterstitialDismissed(this);
        });
        return true;
    }

    public class InterstitialLoadAdConfig {

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener listener) {
            adListener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}
