package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (6.x API), which no registry here serves: a banner
 * size: full width, with a height in dp.
 */
public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
