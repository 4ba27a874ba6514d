package com.startapp.sdk.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Stand-in for the StartApp (Start.io) SDK, which no registry here serves: a plain ad, a few words
 * and a placeholder image.
 */
public class NativeAdDetails {

    private final Bitmap imageBitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);

    NativeAdDetails() {
        imageBitmap.eraseColor(0xFFFF6F00);
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public String getTitle() {
        return "Test ad";
    }

    public String getDescription() {
        return "A placeholder ad from the StartApp stand-in.";
    }

    public boolean isApp() {
        return true;
    }

    // The ad shows: it gets an OMID ad session.
    public void registerViewForInteraction(View view) {
        // Ignores view; the SDK tracks its clicks.
        new com.iab.omid.library.startapp.adsession.b().a();
    }
}
