package com.teltaria.kurtceradyo.database.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.teltaria.kurtceradyo.R;

/**
 * App settings in the "setting" preferences file: sleep timer state and seek bar colours.
 */
public class SharedPref {

    private final Context context;
    private final SharedPreferences sharedPreferences;

    public SharedPref(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    // Sleep timer: on flag, absolute wake time (epoch ms) and the alarm's PendingIntent request id.
    public void setSleepTime(boolean isTimerOn, long sleepTime, int id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("is_sleep_time_on", isTimerOn);
        editor.putLong("sleep_time", sleepTime);
        editor.putInt("sleep_id", id);
        editor.apply();
    }

    public boolean getIsSleepTimeOn() {
        return sharedPreferences.getBoolean("is_sleep_time_on", false);
    }

    public long getSleepTime() {
        // 0 when no timer has been set.
        return sharedPreferences.getLong("sleep_time", 0);
    }

    public int getSleepID() {
        // 0 when no timer has been set.
        return sharedPreferences.getInt("sleep_id", 0);
    }

    // A timer whose wake time has already passed is switched off.
    public void setCheckSleepTime() {
        // A wake time equal to now also counts as passed. The reset stores off, 0 and 0.
        if (getIsSleepTimeOn() && getSleepTime() <= System.currentTimeMillis()) {
            setSleepTime(false, 0, 0);
        }
    }

    // Volume seek bar thumb colour
    public int getFirstColor() {
        return ContextCompat.getColor(context, R.color.colorPrimary);
    }

    // Volume seek bar track colour
    public int getSecondColor() {
        return ContextCompat.getColor(context, R.color.colorAccent);
    }

}
