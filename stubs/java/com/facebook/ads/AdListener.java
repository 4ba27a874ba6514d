package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (6.x API), which no registry here serves: the events of
 * an ad load.
 */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
