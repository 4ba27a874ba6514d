package com.teltaria.kurtceradyo.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltaria.kurtceradyo.database.prefs.SharedPref;
import com.teltaria.kurtceradyo.services.RadioPlayerService;

/**
 * Run by the sleep timer alarm: stops playback and switches the timer off.
 */
public class SleepTimeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The STOP action is sent only while there is a player service to stop.
        if (RadioPlayerService.getInstance() != null) {
            Intent stop = new Intent(context, RadioPlayerService.class);
            // Must equal RadioPlayerService.ACTION_STOP; the service ignores any other action
            // string.
            stop.setAction("com.teltaria.kurtceradyo.action.STOP");
            context.startService(stop);
        }
        // The timer is switched off even when nothing was playing.
        new SharedPref(context).setSleepTime(false, 0, 0);
    }
}
