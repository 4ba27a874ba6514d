package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a native ad's media, which
 * for the stand-in's ads is one image.
 */
public interface MediaContent {

    Drawable getMainImage();
}
