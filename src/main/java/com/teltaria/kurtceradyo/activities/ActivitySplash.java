/*
 * Shows a splash image and a spinner while it fetches remote settings. It stores the ad and
 * privacy-policy values in AdsPref, then opens MainActivity after a one-second delay. Control runs
 * from onCreate to requestSettings, whose asynchronous Retrofit callback calls onSplashFinished,
 * which posts the delayed start on the shared Handler. The callbackCall and handler fields exist
 * so that onDestroy can cancel both the pending request and the delayed start.
 */
package com.teltaria.kurtceradyo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.teltaria.kurtceradyo.R;
import com.teltaria.kurtceradyo.callbacks.CallbackSettings;
import com.teltaria.kurtceradyo.database.prefs.AdsPref;
import com.teltaria.kurtceradyo.database.prefs.SharedPref;
import com.teltaria.kurtceradyo.database.prefs.ThemePref;
import com.teltaria.kurtceradyo.models.Settings;
import com.teltaria.kurtceradyo.rests.RestAdapter;
import com.teltaria.kurtceradyo.utils.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySplash extends AppCompatActivity {

    ImageView img_splash;
    ProgressBar progressBar;

    SharedPref sharedPref;
    ThemePref themePref;
    AdsPref adsPref;

    Call<CallbackSettings> callbackCall = null;
    Settings settings;
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.getTheme(this);
        setContentView(R.layout.activity_splash);

        sharedPref = new SharedPref(this);
        themePref = new ThemePref(this);
        adsPref = new AdsPref(this);

        img_splash = findViewById(R.id.img_splash);

        // setup theme
        if (themePref.getCurrentTheme() == 0) {
            // Theme 0 shows the light image and 1 the dark image. Any other value, for example 2,
            // shows the primary image. getCurrentTheme may be read twice here.
            img_splash.setImageResource(R.drawable.splash_light);
        } else if (themePref.getCurrentTheme() == 1) {
            img_splash.setImageResource(R.drawable.splash_dark);
        } else {
            img_splash.setImageResource(R.drawable.splash_primary);
        }

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        requestSettings();
    }

    private void requestSettings() {
        // The call is kept in a field rather than a local so that onDestroy can cancel it if the
        // screen closes before the response arrives.
        callbackCall = RestAdapter.createAPI().getSettings("YOUR_SERVER_KEY");
        callbackCall.enqueue(new Callback<CallbackSettings>() {
            @Override
            public void onResponse(Call<CallbackSettings> call, Response<CallbackSettings> response) {
                CallbackSettings resp = response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses, so only a successful
                // response with status "ok" updates the saved settings. Anything else proceeds
                // without saving.
                if (resp != null && resp.status.equals("ok")) {
                    settings = resp.settings;

                    // The arguments are positional, so their order here decides which value is
                    // stored under which setting. Changing either this list or the saveAds
                    // parameters means changing both.
                    adsPref.saveAds(
                            settings.ad_status,
                            settings.ad_type,
                            settings.admob_publisher_id,
                            settings.admob_app_id,
                            settings.admob_banner_unit_id,
                            settings.admob_interstitial_unit_id,
                            settings.admob_native_unit_id,
                            settings.fan_banner_unit_id,
                            settings.fan_interstitial_unit_id,
                            settings.fan_native_unit_id,
                            settings.startapp_app_id,
                            settings.unity_game_id,
                            settings.unity_banner_placement_id,
                            settings.unity_interstitial_placement_id,
                            settings.interstitial_ad_interval,
                            settings.native_ad_interval,
                            settings.native_ad_index,
                            settings.date_time,
                            settings.package_name,
                            settings.privacy_policy
                    );

                    Log.d("ActivitySplash", "success load config");

                    onSplashFinished();
                } else {
                    // A missing or non-"ok" response still continues, so MainActivity opens with
                    // the previously stored ad settings.
                    onSplashFinished();
                }
            }

            @Override
            public void onFailure(Call<CallbackSettings> call, Throwable th) {
                Log.e("onFailure", "" + th.getMessage());
                // Network failures also continue to MainActivity. Ads then use whatever settings
                // were saved before. A call cancelled because the user left goes no further.
                if (!call.isCanceled()) onSplashFinished();
            }
        });
    }

    private void onSplashFinished() {
        // Waits 1000 ms before opening MainActivity, on the main looper that the Retrofit callback
        // runs on.
        handler.postDelayed(() -> {
            // The application context is enough to build the intent, because startActivity is
            // called on this activity.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so pressing Back in MainActivity
            // does not return here.
            finish();
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the user leaves first, the pending request and the delayed start are cancelled.
        callbackCall.cancel();
        // Passing null removes every pending callback and message on this handler, including the
        // delayed MainActivity start posted by onSplashFinished.
        handler.removeCallbacksAndMessages(null);
    }
}
