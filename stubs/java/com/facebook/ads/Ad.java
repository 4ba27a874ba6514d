package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (6.x API), which no registry here serves: any ad
 * (banner, interstitial or native), as its listeners receive it.
 */
public interface Ad {
}
