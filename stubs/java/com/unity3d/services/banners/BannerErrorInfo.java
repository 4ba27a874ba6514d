package com.unity3d.services.banners;

/** Stand-in for the Unity Ads SDK (3.x API), which no registry here serves. Its banners never fail. */
public class BannerErrorInfo {
}
