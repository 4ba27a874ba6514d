package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a banner view. A load for
 * a unit id fills, on the main looper, with a plain ad (a coloured box of the ad size saying
 * "Test ad"); a load without a unit id fails.
 */
public class AdView extends FrameLayout {

    private static final int PLACEHOLDER_COLOR = 0xFF4285F4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The result arrives later on the main looper, so a listener set right after this call still
     * hears it.
     */
    public void loadAd(AdRequest adRequest) {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError("Invalid request: no ad unit id"));
                }
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            TextView ad = new TextView(getContext());
            ad.setText("Test ad");
            ad.setContentDescription(adUnitId);
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(PLACEHOLDER_COLOR);
            removeAllViews();
            addView(ad, new LayoutParams(Math.round(adSize.getWidth() * density),
                    Math.round(adSize.getHeight() * density), Gravity.CENTER));
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /**
     * The placeholder does not refresh or animate, so there is nothing to pause.
     */
    public void pause() {
    }

    public void resume() {
    }

    /**
     * Drops a load still on its way and the ad shown.
     */
    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
