package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * Stand-in for the StartApp (Start.io) SDK, which no registry here serves. Like the SDK, init starts
 * the bundled OMID screen-state tracker (com.iab.omid.library.startapp.b.b), once per process.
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

    public static void setTestAdsEnabled(boolean enabled) {
    }

    /**
     * Consent is ignored here, unlike the SDK.
     */
    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
    }
}
