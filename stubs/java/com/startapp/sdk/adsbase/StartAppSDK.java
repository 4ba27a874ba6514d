package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * Stand-in for the StartApp (Start.io) SDK, which no registry here serves: SDK set-up.
 * Like the SDK, init starts the bundled OMID screen-state tracker
 * (com.iab.omid.library.startapp.b.b), once per process.
 */
public class StartAppSDK {

    private static boolean trackerStarted;

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        if (!trackerStarted) {
            trackerStarted = true;
            com.iab.omid.library.startapp.b.b.a().a(context);
            com.iab.omid.library.startapp.b.b.a().b();
        }
    }

    /**
     * Every ad the stand-in serves is a plain test ad already, so there is nothing to switch.
     */
    public static void setTestAdsEnabled(boolean enabled) {
    }

    /**
     * The stand-in's ads are not personalised, so consent changes nothing.
     */
    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
    }
}
