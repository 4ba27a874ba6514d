package com.unity3d.services.banners;

/**
 * Stand-in for the Unity Ads SDK (3.x API), which no registry here serves: why a banner
 * did not load.
 */
public class BannerErrorInfo {

    public final String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorMessage;
    }
}
