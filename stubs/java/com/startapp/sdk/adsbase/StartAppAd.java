package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the StartApp (Start.io) SDK, which no registry here serves: an
 * interstitial. showAd() shows the plain ad at once; it is dismissed on the main looper. While
 * shown it has an OMID ad session, so the screen-state tracker's flag reaches it.
 */
public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public boolean showAd() {
        com.iab.omid.library.startapp.adsession.b session = new com.iab.omid.library.startapp.adsession.b();
        session.a();
        new Handler(Looper.getMainLooper()).post(session::c);
        return true;
    }

    /**
     * The stand-in has no splash ad to switch off.
     */
    public static void disableSplash() {
    }
}
