package com.startapp.sdk.adsbase;

/**
 * Stand-in for the StartApp (Start.io) SDK, which no registry here serves: the common
 * type of StartApp's ads, as AdEventListener receives them.
 */
public abstract class Ad {
}
