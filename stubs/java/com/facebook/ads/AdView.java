package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

/**
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves: a 50 dp banner
 * that fills with a plain ad.
 */
public class AdView extends FrameLayout implements Ad {

    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    public void loadAd(AdViewLoadConfig config) {
        StandIn.fillBanner(this, 0xFF1877F2, 0, 50, () -> adListener.onAdLoaded(this));
    }

    public void destroy() {
        removeAllViews();
    }

    public class AdViewLoadConfig {

        public AdViewLoadConfig withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}
