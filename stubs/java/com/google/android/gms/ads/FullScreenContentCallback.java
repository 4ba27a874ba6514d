package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves. */
public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
