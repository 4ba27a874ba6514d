package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves. */
public interface MediaContent {

    Drawable getMainImage();
}
