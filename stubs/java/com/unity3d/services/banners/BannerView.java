package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

import standin.StandIn;

/**
 * Stand-in for the Unity Ads SDK (3.x API), which no registry here serves: a banner that fills with
 * a plain ad.
 */
public class BannerView extends FrameLayout {

    private final UnityBannerSize size;
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.size = size;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Never fails, unlike the SDK, whose request can fail.
        StandIn.fillBanner(this, 0xFF222222, size.width, size.height, () -> listener.onBannerLoaded(this));
    }

    public interface IListener {

        void onBannerLoaded(BannerView bannerView);

        void onBannerClick(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }
}
