package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Facebook Audience Network SDK (6.x API), which no registry here serves: a
 * banner view. A load for a placement id fills, on the main looper, with a plain ad (a coloured
 * strip of the banner height saying "Test ad"); a load without a placement id fails.
 */
public class AdView extends FrameLayout implements Ad {

    private static final int PLACEHOLDER_COLOR = 0xFF1877F2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final AdSize adSize;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        AdListener adListener = config.adListener;
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (placementId == null || placementId.isEmpty()) {
                if (adListener != null) {
                    adListener.onError(this, new AdError("No fill: no placement id"));
                }
                return;
            }
            TextView ad = new TextView(getContext());
            ad.setText("Test ad");
            ad.setContentDescription(placementId);
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(PLACEHOLDER_COLOR);
            removeAllViews();
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT,
                    Math.round(adSize.height * getResources().getDisplayMetrics().density)));
            if (adListener != null) {
                adListener.onAdLoaded(this);
            }
        });
    }

    /**
     * Drops a load still on its way and the ad shown.
     */
    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    public static class AdViewLoadConfig {

        final AdListener adListener;

        private AdViewLoadConfig(AdListener adListener) {
            this.adListener = adListener;
        }
    }

    public static class AdViewLoadConfigBuilder {

        private AdListener adListener;

        private AdViewLoadConfigBuilder() {
        }

        public AdViewLoadConfigBuilder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(adListener);
        }
    }
}
