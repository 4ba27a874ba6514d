package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a banner that fills with a
 * plain ad.
 */
public class AdView extends FrameLayout {

    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here; the SDK throws on loadAd without it.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // The app sets the listener right after this call; the fill comes later, on the main looper.
    public void loadAd(AdRequest adRequest) {
        StandIn.fillBanner(this, 0xFF4285F4, adSize.width, adSize.height, () -> adListener.onAdLoaded());
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
    }
}
