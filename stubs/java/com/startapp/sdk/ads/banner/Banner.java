package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the StartApp (Start.io) SDK, which no registry here serves: a banner
 * view. Like the SDK's, it loads by itself once created: the plain ad (a coloured strip, 50 dp
 * high, saying "Test ad") arrives on the main looper and gets an OMID ad session, which ends when
 * the banner leaves the window.
 */
public class Banner extends FrameLayout {

    private static final int PLACEHOLDER_COLOR = 0xFFFF6F00;

    private com.iab.omid.library.startapp.adsession.b session;

    public Banner(Context context, BannerListener bannerListener) {
        super(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView ad = new TextView(getContext());
            ad.setText("Test ad");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(PLACEHOLDER_COLOR);
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT,
                    Math.round(50 * getResources().getDisplayMetrics().density)));
            session = new com.iab.omid.library.startapp.adsession.b();
            session.a();
            bannerListener.onReceiveAd(this);
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (session != null) {
            session.c();
            session = null;
        }
    }
}
