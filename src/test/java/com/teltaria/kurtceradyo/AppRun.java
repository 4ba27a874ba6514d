package com.teltaria.kurtceradyo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.teltaria.kurtceradyo.activities.ActivitySplash;
import com.teltaria.kurtceradyo.activities.MainActivity;
import com.teltaria.kurtceradyo.services.RadioPlayerService;
import com.teltaria.kurtceradyo.utils.Constant;
import com.teltaria.kurtceradyo.server.RadioServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the replacement server, and the app started from its launcher activity with the main looper
 * driven as a phone would drive it.
 */
public final class AppRun {

    /**
     * Static, so it is shared by every test in the JVM. serve stops the previous server before
     * starting another.
     */
    public static RadioServer server;
    private static ServiceController<RadioPlayerService> service;

    /** Serves the given data file (null: the default one) and points the app at it. */
    public static RadioServer serve(File data) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = data == null ? RadioServer.start() : RadioServer.start(data);
        // The app finds the server through this property, so it must be set before the splash or a
        // retry fetches data.
        System.setProperty("kurtceradyo.server", server.baseUrl());
        return server;
    }

    /** The default data file with one text replaced, written to a temporary file. */
    public static File data(String text, String replacement) throws Exception {
        File file = File.createTempFile("radio-data", ".json");
        file.deleteOnExit();
        // The path is relative: tests must run from the module directory. String.replace changes
        // every occurrence of text, not just the first.
        String json = new String(Files.readAllBytes(new File("stubs/server/radio-data.json").toPath()), StandardCharsets.UTF_8);
        Files.write(file.toPath(), json.replace(text, replacement).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Runs the main looper for ms of app time, letting the network and player threads work. */
    public static void loop(long ms) {
        // idleFor only advances the fake clock. The 5 ms real sleep per step gives the network and
        // player threads real time to run. For example, 3000 ms means 150 steps and about 750 ms
        // of wall time. ms is rounded up to a multiple of 20.
        for (long t = 0; t < ms; t += 20) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper and draws the screen each 20 ms, as the display does: animations run on drawing. */
    public static void frames(Activity activity, long ms) {
        View root = activity.getWindow().getDecorView();
        // The bitmap is made once and every frame draws into the same canvas.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 20) {
            loop(20);
            root.draw(canvas);
        }
    }

    /** Loops until the condition holds, for at most ms of app time. */
    public static boolean until(BooleanSupplier condition, long ms) {
        // The condition is checked before each step and once more at the end. With ms of 0 it is
        // checked once without looping, and false means it timed out.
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
        // getNextStartedActivity takes the intent off the queue, so a later call sees only
        // activities started after it. The array lets the lambda hand the intent out.
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, ms);
        return next[0];
    }

    /**
     * Serves the data (null: the default), runs the splash with the permission granted, and opens the activity it
     * hands over to, with the home tab loaded.
     */
    public static MainActivity main(File data) throws Exception {
        // Clears the player and statics left by an earlier test before the new data is served.
        release();
        serve(data);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, splash(true)).setup().get();
        until(() -> list(activity, R.id.recyclerViewFeatured).getChildCount() > 0, 5000);
        return activity;
    }

    public static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Taps the item at position of the list with the given id. */
    public static void tap(Activity activity, int id, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out. The
        // list is scrolled and looped first so the holder exists.
        list(activity, id).scrollToPosition(position);
        loop(100);
        list(activity, id).findViewHolderForAdapterPosition(position).itemView.performClick();
        loop(300);
    }

    /** Clicks a dialog's button; the dialog hands the click on through the main looper. */
    public static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        loop(100);
    }

    /** Does what Android does with the services that the app started: hands each intent to the service. */
    public static void services() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains every service intent the app started, in the order it started them.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            // Android creates a running service once and gives later intents only to
            // onStartCommand. The one controller is kept for that.
            if (service == null) {
                service = Robolectric.buildService(RadioPlayerService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
            // Once the service stops itself it is destroyed and forgotten, so the next intent
            // creates a fresh one.
            if (shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                service = null;
            }
        }
        // Android lists a started service among the running ones until it stops.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, RadioPlayerService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(service == null ? Collections.emptyList() : Collections.singletonList(info));
    }

    /** Ends what an earlier test left playing, as the app's STOP does. */
    static void release() {
        Intent stop = new Intent(RuntimeEnvironment.getApplication(), RadioPlayerService.class)
                .setAction("com.teltaria.kurtceradyo.action.STOP");
        // The STOP goes to a fresh service instance, as no controller from an earlier test is
        // kept.
        Robolectric.buildService(RadioPlayerService.class, stop).create().startCommand(0, 1);
        service = null;
        // These statics outlive activities; without clearing, the next test would start with the
        // old station list and position.
        Constant.item_radio.clear();
        Constant.position = 0;
    }

    /** Launches ActivitySplash as the launcher does and returns the intent it hands over with. */
    public static Intent splash(boolean grantPermission) {
        if (grantPermission) {
            // Without the grant the permission stays as the shadow application has it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        // Waits up to 10000 ms of app time; null if the splash hands over to nothing.
        return nextActivity(Robolectric.buildActivity(ActivitySplash.class).setup().get(), 10000);
    }
}
