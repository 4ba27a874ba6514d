package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * Stand-in for the Unity Ads SDK (3.x API), which no registry here serves: once initialised every
 * placement is ready, and show() reports start, then completion, to the show listener and to every
 * added listener.
 */
public final class UnityAds {

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static boolean initialized;

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener initializationListener) {
        StandIn.post(() -> {
            initialized = true;
            initializationListener.onInitializationComplete();
        });
    }

    public static boolean isReady(String placementId) {
        // Any placement counts as ready, unlike the SDK.
        return initialized;
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener showListener) {
        // Nothing is shown, unlike the SDK's full-screen ad.
        StandIn.post(() -> {
            showListener.onUnityAdsShowStart(placementId);
            for (IUnityAdsListener listener : listeners) {
                listener.onUnityAdsStart(placementId);
            }
            showListener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            for (IUnityAdsListener listener : listeners) {
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }

    public enum UnityAdsError {
    }

    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsInitializationError {
    }

    public enum UnityAdsShowError {
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED
    }
}
