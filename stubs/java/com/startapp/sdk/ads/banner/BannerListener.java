package com.startapp.sdk.ads.banner;

import android.view.View;

/** Stand-in for the StartApp (Start.io) SDK, which no registry here serves. */
public interface BannerListener {

    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);

    void onClick(View view);

    void onImpression(View view);
}
