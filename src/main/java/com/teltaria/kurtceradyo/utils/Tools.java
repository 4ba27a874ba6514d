/*
 * Groups helpers for activities and the player: a connectivity check, theme and phone-state
 * permission set-up, the arithmetic between "mm:ss" strings, milliseconds and seek-bar
 * percentages, the sleep-timer conversion, and the ad request and banner size. Everything is
 * static except isNetworkAvailable and convertToMilliSeconds, and only isNetworkAvailable uses the
 * stored Context.
 */
package com.teltaria.kurtceradyo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.teltaria.kurtceradyo.R;
import com.teltaria.kurtceradyo.activities.ActivityPermission;
import com.teltaria.kurtceradyo.activities.MainActivity;
import com.teltaria.kurtceradyo.database.prefs.ThemePref;

import java.util.Locale;

public class Tools {

    private final Context context;

    public Tools(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        return isConnect(context);
    }

    public static boolean isConnect(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    // 0 light, 1 dark, 2 primary; called before setContentView
    public static void getTheme(Activity activity) {
        int theme = new ThemePref(activity).getCurrentTheme();
        // Any stored value other than 1 or 2 falls through to the light theme.
        if (theme == 1) {
            activity.setTheme(R.style.AppThemeDark);
        } else if (theme == 2) {
            activity.setTheme(R.style.AppThemePrimary);
        } else {
            activity.setTheme(R.style.AppTheme);
        }
    }

    // Without READ_PHONE_STATE the permission screen replaces the calling activity.
    public static void checkPermission(Activity activity) {
        // Below API 23 permissions are granted at install, so there is nothing to check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                activity.startActivity(new Intent(activity, ActivityPermission.class));
                // Finishing the caller keeps Back from returning to a screen that has no
                // permission.
                activity.finish();
            }
        }
    }

    // ActivityPermission handles the answer for this request code
    public static void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, MainActivity.PERMISSIONS_REQUEST);
    }

    // "mm:ss" or "hh:mm:ss" -> milliseconds
    public static long calculateTime(String duration) {
        long seconds = 0;
        // Each part shifts the total by 60: "01:02:03" gives 1, then 62, then 3723 seconds, so
        // 3723000 ms; "05:30" gives 330000. Null or non-numeric parts throw.
        for (String part : duration.trim().split(":")) {
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return seconds * 1000;
    }

    // position as a percentage (0..100) of the total length
    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        // A live station or unknown length has no total, and the check avoids dividing by zero.
        if (totalDuration <= 0) {
            return 0;
        }
        // 45000 of 180000 gives 25; a position past the end is clamped to 100.
        long percentage = currentDuration * 100 / totalDuration;
        return (int) Math.max(0, Math.min(100, percentage));
    }

    // percentage (0..100) of the total length -> position in milliseconds
    public static long getSeekFromPercentage(int percentage, long totalDuration) {
        // Multiplying before dividing keeps precision: 25 percent of 180000 gives 45000 rather
        // than losing the fraction.
        return totalDuration * percentage / 100;
    }

    // milliseconds -> "mm:ss", or "hh:mm:ss" when there are hours, as the durations are written
    public static String milliSecondsToTimer(long milliseconds) {
        // 3723000 splits into 1 hour, 2 minutes and 3 seconds, giving "01:02:03"; 330000 has no
        // hours and gives "05:30". Locale.US keeps the digits ASCII.
        long hours = milliseconds / (1000 * 60 * 60);
        long minutes = (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (milliseconds % (1000 * 60)) / 1000;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    // "hh:mm" -> milliseconds; the sleep dialog writes 75 minutes as "01:15"
    public long convertToMilliSeconds(String time) {
        // "01:15" gives (60 + 15) * 60000 = 4500000 ms; a string without a colon throws on
        // parts[1].
        String[] parts = time.split(":");
        long hours = Long.parseLong(parts[0]);
        long minutes = Long.parseLong(parts[1]);
        return (hours * 60 + minutes) * 60 * 1000;
    }

    /**
     * The activity argument is not used; every call builds a plain request.
     */
    public static AdRequest getAdRequest(Activity activity) {
        return new AdRequest.Builder().build();
    }

    // adaptive banner as wide as the screen
    public static AdSize getAdSize(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Pixels over density gives the width in dp, e.g. 1080 px at density 2.75 gives 392.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

}
