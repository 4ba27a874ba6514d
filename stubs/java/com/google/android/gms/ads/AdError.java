package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. Its ads never fail to load
 * or show.
 */
public class AdError {

    public String getMessage() {
        return "No error";
    }
}
