/*
 * Shows a permission prompt and opens MainActivity once the permission is granted. The button
 * hands the request to Tools.requestPermission, and the system answers through
 * onRequestPermissionsResult, which acts only on MainActivity.PERMISSIONS_REQUEST. The screen also
 * shows the app version, an HTML-formatted permission message and a privacy policy dialog whose
 * text comes from AdsPref. Its background depends on the saved theme.
 */
package com.teltaria.kurtceradyo.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.teltaria.kurtceradyo.BuildConfig;
import com.teltaria.kurtceradyo.R;
import com.teltaria.kurtceradyo.database.prefs.AdsPref;
import com.teltaria.kurtceradyo.database.prefs.ThemePref;
import com.teltaria.kurtceradyo.utils.Tools;

public class ActivityPermission extends AppCompatActivity {

    TextView txt_privacy_policy,
            txt_permission_message,
            txt_app_version;
    Button btn_allow_permission;

    AdsPref adsPref;
    ThemePref themePref;
    ScrollView scroll_view;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.getTheme(this);
        setContentView(R.layout.activity_permission);

        adsPref = new AdsPref(this);
        themePref = new ThemePref(this);

        btn_allow_permission = findViewById(R.id.btn_allow_permission);
        txt_permission_message = findViewById(R.id.txt_permission_message);
        txt_app_version = findViewById(R.id.txt_app_version);
        txt_privacy_policy = findViewById(R.id.txt_privacy_policy);
        scroll_view = findViewById(R.id.scroll_view);

        // The click only starts the request. The outcome arrives later in
        // onRequestPermissionsResult, not here.
        btn_allow_permission.setOnClickListener(view -> Tools.requestPermission(ActivityPermission.this));

        String app_version = getString(R.string.sub_about_app_version) + " " + BuildConfig.VERSION_NAME;
        txt_app_version.setText(app_version);

        String message = getString(R.string.permission_message);
        // Html.fromHtml turns tags in the string resource into styled text instead of showing them
        // literally.
        txt_permission_message.setText(Html.fromHtml(message));
        // The policy text is read from AdsPref on each tap, so it shows whatever was last saved,
        // such as the value ActivitySplash stores from the settings response.
        txt_privacy_policy.setOnClickListener(view ->
                new AlertDialog.Builder(ActivityPermission.this)
                        .setTitle(getString(R.string.title_about_privacy))
                        .setMessage(Html.fromHtml(adsPref.getPrivacyPolicy()))
                        .setPositiveButton(getString(R.string.option_ok), null)
                        .show());

        // Only theme value 1 picks the dark background. Every other value, for example 0 or 2,
        // falls through to the light rounded_corner drawable.
        if (themePref.getCurrentTheme() == 1) {
            scroll_view.setBackgroundResource(R.drawable.rounded_corner_dark);
        } else {
            scroll_view.setBackgroundResource(R.drawable.rounded_corner);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code PERMISSIONS_REQUEST is handled. Results for any other code are ignored
        // and the screen stays open.
        if (requestCode == MainActivity.PERMISSIONS_REQUEST) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the first grant result is checked. On denial nothing happens, so the user
                // stays on this screen and can press the button again.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

}
