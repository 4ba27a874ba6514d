package com.teltaria.kurtceradyo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.teltaria.kurtceradyo.activities.ActivitySplash;
import com.teltaria.kurtceradyo.server.RadioServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the replacement server, and the app started from its launcher activity with the main looper
 * driven as a phone would drive it.
 */
public final class AppRun {

    public static RadioServer server;

    /** Serves the given data file (null: the default one) and points the app at it. */
    public static RadioServer serve(File data) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = data == null ? RadioServer.start() : RadioServer.start(data);
        System.setProperty("kurtceradyo.server", server.baseUrl());
        return server;
    }

    /** Runs the main looper for ms of app time, letting the network and player threads work. */
    public static void loop(long ms) {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Loops until the condition holds, for at most ms of app time. */
    public static boolean until(BooleanSupplier condition, long ms) {
        for (long t = 0; t < ms; t += 20) {
            if (condition.getAsBoolean()) {
                return true;
            }
            loop(20);
        }
        return condition.getAsBoolean();
    }

    /** The next activity that the given one started, waiting up to ms for it. */
    public static Intent nextActivity(Activity from, long ms) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, ms);
        return next[0];
    }

    /** Launches ActivitySplash as the launcher does and returns the intent it hands over with. */
    public static Intent splash(boolean grantPermission) {
        if (grantPermission) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        return nextActivity(Robolectric.buildActivity(ActivitySplash.class).setup().get(), 10000);
    }
}
