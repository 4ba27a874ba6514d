package com.startapp.sdk.ads.nativead;

/**
 * Stand-in for the StartApp (Start.io) SDK, which no registry here serves: what a native
 * ad load asks for.
 */
public class NativeAdPreferences {

    int adsNumber = 1;
    boolean autoBitmapDownload;
    int primaryImageSize = 2;

    public NativeAdPreferences setAdsNumber(int adsNumber) {
        this.adsNumber = adsNumber;
        return this;
    }

    /**
     * With false, the ads come without their image bitmap.
     */
    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        this.autoBitmapDownload = autoBitmapDownload;
        return this;
    }

    /**
     * 0 to 4: 72x72, 100x100, 150x150, 340x340 or 1200x628 pixels.
     */
    public NativeAdPreferences setPrimaryImageSize(int primaryImageSize) {
        this.primaryImageSize = primaryImageSize;
        return this;
    }
}
