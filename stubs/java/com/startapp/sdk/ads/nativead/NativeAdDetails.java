package com.startapp.sdk.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Stand-in for the StartApp (Start.io) SDK, which no registry here serves: one loaded
 * native ad: a plain ad with a few words and a placeholder image. Registering its view for
 * interaction gives it an OMID ad session, which ends when the view leaves the window.
 */
public class NativeAdDetails {

    private final Bitmap imageBitmap;

    NativeAdDetails(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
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

    public void registerViewForInteraction(View view) {
        com.iab.omid.library.startapp.adsession.b session = new com.iab.omid.library.startapp.adsession.b();
        session.a();
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                session.c();
                v.removeOnAttachStateChangeListener(this);
            }
        });
    }

    @Override
    public String toString() {
        return "NativeAdDetails [title=" + getTitle() + ", description=" + getDescription() + "]";
    }
}
