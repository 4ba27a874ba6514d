package com.startapp.sdk.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;

/**
 * Stand-in for the StartApp (Start.io) SDK, which no registry here serves: loads native
 * ads. A load fills, on the main looper, with as many plain ads as asked for, each with a solid
 * placeholder image of the asked size.
 */
public class StartAppNativeAd extends Ad {

    private static final int PLACEHOLDER_COLOR = 0xFFFF6F00;
    private static final int[][] IMAGE_SIZES = {{72, 72}, {100, 100}, {150, 150}, {340, 340}, {1200, 628}};

    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    public void loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            int[] size = IMAGE_SIZES[Math.max(0, Math.min(IMAGE_SIZES.length - 1, preferences.primaryImageSize))];
            nativeAds.clear();
            for (int i = 0; i < preferences.adsNumber; i++) {
                Bitmap image = null;
                if (preferences.autoBitmapDownload) {
                    image = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
                    image.eraseColor(PLACEHOLDER_COLOR);
                }
                nativeAds.add(new NativeAdDetails(image));
            }
            listener.onReceiveAd(this);
        });
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
