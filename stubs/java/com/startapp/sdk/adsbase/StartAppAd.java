package com.startapp.sdk.adsbase;

import android.content.Context;

/** Stand-in for the StartApp (Start.io) SDK, which no registry here serves. */
public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public boolean showAd() {
        // Shows nothing, unlike the SDK.
        return true;
    }

    public static void disableSplash() {
    }
}
