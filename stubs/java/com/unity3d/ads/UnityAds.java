package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity Ads SDK (3.x API), which no registry here serves: the SDK's
 * process-wide entry point. Initialisation with a game id completes on the main looper; from then
 * on every placement is ready, and show() plays the plain ad: start, then completion, reported on
 * the main looper to the show listener and to every added listener. The enums hold only the values
 * the stand-in reports.
 */
public final class UnityAds {

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static boolean initialized;

    private UnityAds() {
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener initializationListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gameId == null || gameId.isEmpty()) {
                initializationListener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "Empty game id");
                return;
            }
            initialized = true;
            initializationListener.onInitializationComplete();
        });
    }

    public static boolean isReady(String placementId) {
        return initialized && placementId != null && !placementId.isEmpty();
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener showListener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (!isReady(placementId)) {
            String message = "Placement " + placementId + " is not ready";
            handler.post(() -> {
                showListener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, message);
                for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                    listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, message);
                }
            });
            return;
        }
        handler.post(() -> {
            showListener.onUnityAdsShowStart(placementId);
            for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                listener.onUnityAdsStart(placementId);
            }
        });
        handler.post(() -> {
            showListener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }

    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsInitializationError {
        INVALID_ARGUMENT
    }

    public enum UnityAdsShowError {
        NOT_READY
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED
    }
}
