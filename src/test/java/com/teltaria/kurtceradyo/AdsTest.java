/*
 * Writes a settings file for each run from stubs/server/radio-data.json, filling every key ending
 * in _id and overriding the ad status, network and interstitial interval, then starts MainActivity
 * on it through AppRun. The ad tests check which banner and native containers are shown and
 * filled, how many interstitials the log reports as shown, and what the exit dialog holds. The
 * tracker test drives screen broadcasts straight at the app, records what a listener hears, and
 * compares every registered session's flag after each step.
 */
package com.teltaria.kurtceradyo;

import static com.teltaria.kurtceradyo.AppRun.loop;
import static com.teltaria.kurtceradyo.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.teltaria.kurtceradyo.activities.MainActivity;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Each network's ads through MainActivity and the home tab, and StartApp's bundled screen-state tracker. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Starts the app on the default data with ads on or off, the given network, every unit id set, and the interval. */
    MainActivity main(String status, String type, int interval) throws Exception {
        // The data is read fresh for each call, so one test's overrides never reach another.
        JsonObject data;
        try (Reader in = new FileReader(new File(System.getProperty("basedir", "."), "stubs/server/radio-data.json"))) {
            data = new Gson().fromJson(in, JsonObject.class);
        }
        JsonObject settings = data.getAsJsonObject("settings");
        // Iterates over a copy so the writes below do not change the set being walked.
        for (Map.Entry<String, ?> e : new ArrayList<>(settings.entrySet())) {
            // Each ad id gets a non-empty value named after its key, e.g.
            // "test-admob_banner_unit_id", so no network is skipped for lacking an id.
            if (e.getKey().endsWith("_id")) {
                settings.addProperty(e.getKey(), "test-" + e.getKey());
            }
        }
        settings.addProperty("ad_status", status);
        settings.addProperty("ad_type", type);
        settings.addProperty("interstitial_ad_interval", interval);
        // The file sits in the rule's temporary folder, which JUnit deletes after each test.
        File file = tmp.newFile();
        try (Writer out = new FileWriter(file)) {
            new Gson().toJson(data, out);
        }
        MainActivity activity = AppRun.main(file);
        loop(300);
        return activity;
    }

    /**
     * Works on any root that holds the AdMob native container, so the same helper reads the home
     * tab and the exit dialog.
     */
    static String headline(View root) {
        return ((TextView) root.findViewById(R.id.admob_native_ad_container).findViewById(R.id.headline)).getText().toString();
    }

    /**
     * For each network, only its own banner container is visible and has a child; the other three
     * must be hidden and empty.
     */
    @Test
    public void eachNetworkShowsItsBanner() throws Exception {
        String[] types = {"admob", "fan", "startapp", "unity"};
        int[] containers = {R.id.admob_banner_view_container, R.id.fan_banner_view_container,
                R.id.startapp_banner_view_container, R.id.unity_banner_view_container};
        for (int i = 0; i < types.length; i++) {
            MainActivity activity = main("on", types[i], 3);
            for (int j = 0; j < containers.length; j++) {
                ViewGroup container = activity.findViewById(containers[j]);
                // i == j holds only when the container belongs to the network under test, so one
                // assertion covers both the shown case and the hidden ones.
                assertEquals(types[i] + " / " + j, i == j, container.getVisibility() == View.VISIBLE);
                assertEquals(types[i] + " / " + j, i == j, container.getChildCount() > 0);
            }
        }
    }

    @Test
    public void adsOffShowNoNativeAdAtHomeThoughTheUnitIdsAreSet() throws Exception {
        // isShown is true only if the view and every ancestor are visible, so a hidden parent also
        // counts as not shown.
        int[] containers = {R.id.admob_native_ad_container, R.id.fan_native_ad_container, R.id.startapp_native_ad_container};
        for (String type : new String[]{"admob", "fan", "startapp"}) {
            // With ad_status "off", none of the three native containers may appear even though
            // every unit id is filled in.
            MainActivity activity = main("off", type, 3);
            for (int container : containers) {
                assertFalse(type, activity.findViewById(container).isShown());
            }
        }
    }

    @Test
    public void admobInterstitialShowsOnEveryNthTap() throws Exception {
        MainActivity activity = main("on", "admob", 3);
        List<Integer> shownAfterTap = new ArrayList<>();
        for (int t = 0; t < 7; t++) {
            // t % 3 cycles through featured items 0, 1 and 2, so the count depends on taps, not on
            // which item is tapped.
            tap(activity, R.id.recyclerViewFeatured, t % 3);
            shownAfterTap.add((int) ShadowLog.getLogsForTag("Interstitial").stream()
                    .filter(log -> log.msg.equals("The ad was shown.")).count());
        }
        // With interval 3, the counts after seven taps trace to ads shown on the third and sixth
        // taps only.
        assertEquals(List.of(0, 0, 1, 1, 1, 2, 2), shownAfterTap);
    }

    @Test
    public void admobNativeAdsBindAtHomeAndInTheExitDialogWithoutAConsentForm() throws Exception {
        MainActivity activity = main("on", "admob", 3);
        // The expected headline comes from a NativeAd built here, so the test holds no fixed
        // string.
        String expected = new NativeAd().getHeadline();

        // consent: the update ran in onCreate; asked again it still brings up no form
        activity.updateConsentStatus();
        loop(200);
        // No started activity, no dialog and an unfinished activity together show that no consent
        // form appeared.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());

        View home = activity.findViewById(R.id.admob_native_ad_container);
        assertTrue(home.isShown());
        assertEquals(expected, headline(home));

        // Back on the main screen brings up the exit dialog, which must carry its own bound copy
        // of the native ad.
        activity.onBackPressed();
        loop(200);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        View inDialog = exit.findViewById(R.id.admob_native_ad_container);
        assertTrue(inDialog.isShown());
        assertEquals(expected, headline(inDialog));
    }

    static void broadcast(Application app, String action) {
        // sendBroadcast is asynchronous, so the loop call comes before any caller asserts on the
        // receivers' effects.
        app.sendBroadcast(new Intent(action));
        loop(40);
    }

    /** The flag each registered session last got. */
    static List<Boolean> sessions() {
        // One entry per registered session in registry order, so the list lines up with all(flag).
        List<Boolean> flags = new ArrayList<>();
        for (com.iab.omid.library.startapp.adsession.b s : com.iab.omid.library.startapp.b.a.a().b()) {
            flags.add(s.e().a());
        }
        return flags;
    }

    static List<Boolean> all(boolean flag) {
        // Builds one copy of flag per registered session, so comparing with sessions() checks
        // every session, including any an earlier test registered.
        List<Boolean> flags = new ArrayList<>();
        com.iab.omid.library.startapp.b.a.a().b().forEach(s -> flags.add(flag));
        return flags;
    }

    @Test
    public void screenStateTrackerTellsEverySessionAndStopsListening() {
        Application app = RuntimeEnvironment.getApplication();
        com.iab.omid.library.startapp.b.b tracker = com.iab.omid.library.startapp.b.b.a();
        // The tracker and registry are process-wide: (re)start the tracker on this test's application, and
        // bring the screen state to "on" whatever an earlier test left.
        tracker.a(app);
        tracker.b();
        broadcast(app, Intent.ACTION_USER_PRESENT);
        new com.iab.omid.library.startapp.adsession.b().a();
        new com.iab.omid.library.startapp.adsession.b().a();
        List<Boolean> heard = new ArrayList<>();
        // heard keeps every value passed to the listener in order, so each check below compares
        // its whole history.
        tracker.a(heard::add);
        try {
            assertEquals(all(true), sessions());

            broadcast(app, Intent.ACTION_SCREEN_OFF);
            assertEquals(all(false), sessions());
            // Screen-off reaches every session and the listener hears false once.
            assertEquals(List.of(false), heard);

            // With the keyguard in restricted input mode, screen-on alone must change nothing:
            // sessions stay false and the listener hears nothing new.
            shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
            broadcast(app, Intent.ACTION_SCREEN_ON);
            assertEquals(all(false), sessions());
            assertEquals(List.of(false), heard);

            // Unlocking is what brings the state back to true, for the sessions and the listener
            // alike.
            broadcast(app, Intent.ACTION_USER_PRESENT);
            assertEquals(all(true), sessions());
            assertEquals(List.of(false, true), heard);

            // stopped: the receiver is gone, so a broadcast reaches neither the sessions nor the state
            tracker.c();
            // No registered receiver may still filter SCREEN_OFF.
            assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                    .noneMatch(r -> r.getIntentFilter().hasAction(Intent.ACTION_SCREEN_OFF)));
            broadcast(app, Intent.ACTION_SCREEN_OFF);
            // The sessions keep true because the screen-off broadcast found no receiver.
            assertEquals(all(true), sessions());
            assertTrue(tracker.d());

            // restarted without setting a listener again: the sessions hear, the dropped listener does not
            tracker.b();
            broadcast(app, Intent.ACTION_SCREEN_OFF);
            assertEquals(all(false), sessions());
            // The sessions turn false again, while heard stays as it was.
            assertEquals(List.of(false, true), heard);
        } finally {
            // Runs even when an assertion fails, so later tests in the same process do not start
            // with a live screen-state receiver.
            tracker.c();
        }
    }
}
