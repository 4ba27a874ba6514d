package com.unity3d.services.banners;

/**
 * Stand-in for the Unity Ads SDK (3.x API), which no registry here serves: a banner size
 * in dp.
 */
public class UnityBannerSize {

    private final int width;
    private final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
