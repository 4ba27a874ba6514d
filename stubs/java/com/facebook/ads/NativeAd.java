package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook Audience Network SDK (6.x API), which no registry here serves: a
 * native ad. A load for a placement id fills on the main looper with a plain ad: a few words, and
 * a solid placeholder image that registerViewForInteraction puts into the media and icon views.
 */
public class NativeAd implements Ad {

    private static final int PLACEHOLDER_COLOR = 0xFF1877F2;

    private final String placementId;
    private NativeAdListener adListener;
    private final List<View> clickableViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        adListener = config.adListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) {
                return;
            }
            if (placementId == null || placementId.isEmpty()) {
                adListener.onError(this, new AdError("No fill: no placement id"));
            } else {
                adListener.onAdLoaded(this);
            }
        });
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

    /**
     * Shows the ad's image in the media and icon views, and reports a click on any of the
     * clickable views to the listener as onAdClicked.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
        mediaView.showImage(PLACEHOLDER_COLOR);
        adIconView.showImage(PLACEHOLDER_COLOR);
        for (View clickableView : clickableViews) {
            clickableView.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked(this);
                }
            });
            this.clickableViews.add(clickableView);
        }
    }

    /**
     * Undoes the click registration of registerViewForInteraction.
     */
    public void unregisterView() {
        for (View clickableView : clickableViews) {
            clickableView.setOnClickListener(null);
        }
        clickableViews.clear();
    }

    public static class NativeLoadAdConfig {

        final NativeAdListener adListener;

        private NativeLoadAdConfig(NativeAdListener adListener) {
            this.adListener = adListener;
        }
    }

    public static class NativeAdLoadConfigBuilder {

        private NativeAdListener adListener;

        private NativeAdLoadConfigBuilder() {
        }

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(adListener);
        }
    }
}
