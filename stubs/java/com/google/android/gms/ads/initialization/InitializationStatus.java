package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the result of
 * MobileAds.initialize. The stand-in has no mediation adapters to report on, so it is empty.
 */
public final class InitializationStatus {
}
