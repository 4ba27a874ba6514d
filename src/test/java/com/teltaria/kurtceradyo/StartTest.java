/*
 * Robolectric tests that drive the app's start-up. Each test serves settings through AppRun, runs
 * the splash to get the Intent it starts, and builds the next activity from that Intent. The tests
 * check that settings are stored and that a failed request keeps the earlier ones. They also cover
 * the hand-over to and back from the permission screen, the delayed opening of a notification
 * link, and the non-cancelable dialog shown for another package's settings.
 */
package com.teltaria.kurtceradyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.teltaria.kurtceradyo.activities.ActivityPermission;
import com.teltaria.kurtceradyo.activities.MainActivity;
import com.teltaria.kurtceradyo.database.prefs.AdsPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The splash, the permission screen, the notification link and the package-name validation. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashSavesOkSettingsAndOpensMainEvenWhenTheRequestFails() throws Exception {
        // The served settings change the interval from 3 to 7, so reading 7 back from AdsPref
        // shows the splash saved what it fetched.
        AppRun.serve(AppRun.data("\"interstitial_ad_interval\": 3", "\"interstitial_ad_interval\": 7"));
        Intent next = AppRun.splash(true);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        AdsPref adsPref = new AdsPref(RuntimeEnvironment.getApplication());
        assertEquals(7, adsPref.getInterstitialAdInterval());
        assertEquals("com.teltaria.kurtceradyo", adsPref.getPackageName());

        // Stopping what serve returns, with "status" also replaced, makes the splash's request
        // fail. The interval stays 7 and the package name is unchanged, so a failed request leaves
        // the saved settings as they were.
        AppRun.serve(AppRun.data("\"status\"", "\"x\"")).stop();
        next = AppRun.splash(true);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, adsPref.getInterstitialAdInterval());
        assertEquals("com.teltaria.kurtceradyo", adsPref.getPackageName());
    }

    @Test
    public void withoutThePermissionMainHandsOverToThePermissionScreen() throws Exception {
        AppRun.serve(null);
        // With splash(false), MainActivity finishes at once and starts ActivityPermission.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppRun.splash(false)).setup().get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityPermission.class.getName(), next.getComponent().getClassName());

        ActivityPermission screen = Robolectric.buildActivity(ActivityPermission.class, next).setup().get();
        screen.findViewById(R.id.txt_privacy_policy).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("Privacy Policy"));
        dialog.dismiss();

        screen.findViewById(R.id.btn_allow_permission).performClick();
        // 102 is the request code the screen asks with. Robolectric does not answer permission
        // requests itself, so the results below are fed back by hand with that code.
        assertEquals(102, shadowOf(screen).getLastRequestedPermission().requestCode);
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        // A denial keeps the screen open; only the grant finishes it and starts MainActivity.
        screen.onRequestPermissionsResult(102, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(screen.isFinishing());
        screen.onRequestPermissionsResult(102, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationLinkOpensAfter100ms() throws Exception {
        AppRun.serve(null);
        Intent intent = AppRun.splash(true).putExtra("nid", 0L).putExtra("external_link", "https://radio-host.example/news");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Running the looper 120 ms lets the link opening, delayed by 100 ms, take place.
        AppRun.loop(120);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://radio-host.example/news"), view.getData());
    }

    @Test
    public void settingsForAnotherPackageShowTheBlockingDialog() throws Exception {
        // Replacing the app's own package name in the served settings with another one triggers
        // the package check.
        AppRun.serve(AppRun.data("\"com.teltaria.kurtceradyo\"", "\"com.example.other\""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppRun.splash(true)).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(main.isFinishing());
        // The dialog cannot be cancelled, so its positive button is the only way out, and pressing
        // it finishes MainActivity.
        AppRun.click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }
}
