package com.startapp.sdk.adsbase;

/** Stand-in for the StartApp (Start.io) SDK, which no registry here serves. */
public abstract class Ad {
}
