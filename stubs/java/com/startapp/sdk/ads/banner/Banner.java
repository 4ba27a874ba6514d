package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

/**
 * Stand-in for the StartApp (Start.io) SDK, which no registry here serves: a banner that fills by
 * itself with a plain 320x50 dp ad, which gets an OMID ad session.
 */
public class Banner extends FrameLayout {

    public Banner(Context context, BannerListener bannerListener) {
        super(context);
        StandIn.fillBanner(this, 0xFFFF6F00, 320, 50, () -> {
            new com.iab.omid.library.startapp.adsession.b().a();
            bannerListener.onReceiveAd(this);
        });
    }
}
