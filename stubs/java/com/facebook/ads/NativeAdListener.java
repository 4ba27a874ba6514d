package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (6.x API), which no registry here serves: the events of
 * a native ad load.
 */
public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
