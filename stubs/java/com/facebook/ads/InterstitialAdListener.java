package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (6.x API), which no registry here serves: the events of
 * an interstitial: its load, then its display and dismissal.
 */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
