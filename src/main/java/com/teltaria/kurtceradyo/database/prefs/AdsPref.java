/*
 * Keeps ad settings in the private "ads_setting" preferences file. saveAds writes every value in
 * one editor batch, and each getter reads a single key with a default for when nothing has been
 * saved yet. Within a process, getSharedPreferences returns one shared object per file name, and
 * apply updates it in memory at once. Any AdsPref therefore sees the new values right after
 * saveAds, while the disk write finishes in the background.
 */
package com.teltaria.kurtceradyo.database.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsPref {

    private final SharedPreferences sharedPreferences;

    public AdsPref(Context context) {
        this.sharedPreferences = context.getSharedPreferences("ads_setting", Context.MODE_PRIVATE);
    }

    // The parameter order is the order of the Settings fields; ActivitySplash passes them by position.
    public void saveAds(String ad_status, String ad_type, String admob_publisher_id, String admob_app_id,
                        String admob_banner_unit_id, String admob_interstitial_unit_id, String admob_native_unit_id,
                        String fan_banner_unit_id, String fan_interstitial_unit_id, String fan_native_unit_id,
                        String startapp_app_id, String unity_game_id, String unity_banner_placement_id,
                        String unity_interstitial_placement_id, int interstitial_ad_interval, int native_ad_interval,
                        int native_ad_index, String date_time, String package_name, String privacy_policy) {
        // One editor holds all twenty keys, so they become visible together rather than one at a
        // time.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ad_status", ad_status);
        editor.putString("ad_type", ad_type);
        editor.putString("admob_publisher_id", admob_publisher_id);
        editor.putString("admob_app_id", admob_app_id);
        editor.putString("admob_banner_unit_id", admob_banner_unit_id);
        editor.putString("admob_interstitial_unit_id", admob_interstitial_unit_id);
        editor.putString("admob_native_unit_id", admob_native_unit_id);
        editor.putString("fan_banner_unit_id", fan_banner_unit_id);
        editor.putString("fan_interstitial_unit_id", fan_interstitial_unit_id);
        editor.putString("fan_native_unit_id", fan_native_unit_id);
        editor.putString("startapp_app_id", startapp_app_id);
        editor.putString("unity_game_id", unity_game_id);
        editor.putString("unity_banner_placement_id", unity_banner_placement_id);
        editor.putString("unity_interstitial_placement_id", unity_interstitial_placement_id);
        editor.putInt("interstitial_ad_interval", interstitial_ad_interval);
        editor.putInt("native_ad_interval", native_ad_interval);
        editor.putInt("native_ad_index", native_ad_index);
        editor.putString("date_time", date_time);
        editor.putString("package_name", package_name);
        editor.putString("privacy_policy", privacy_policy);
        // apply returns before the disk write and reports no failure, unlike commit, which blocks
        // and returns whether the write succeeded.
        editor.apply();
    }

    public String getAdStatus() {
        // Before any save this returns "off", not empty text. The ad type below falls back to
        // empty.
        return sharedPreferences.getString("ad_status", "off");
    }

    public String getAdType() {
        return sharedPreferences.getString("ad_type", "");
    }

    public String getAdMobBannerId() {
        // From here on, the unit and placement id getters fall back to the string "0", not empty
        // text, when no value was saved.
        return sharedPreferences.getString("admob_banner_unit_id", "0");
    }

    public String getAdMobInterstitialId() {
        return sharedPreferences.getString("admob_interstitial_unit_id", "0");
    }

    public String getAdMobNativeId() {
        return sharedPreferences.getString("admob_native_unit_id", "0");
    }

    public String getFanBannerUnitId() {
        return sharedPreferences.getString("fan_banner_unit_id", "0");
    }

    public String getFanInterstitialUnitId() {
        return sharedPreferences.getString("fan_interstitial_unit_id", "0");
    }

    public String getFanNativeUnitId() {
        return sharedPreferences.getString("fan_native_unit_id", "0");
    }

    public String getStartappAppID() {
        return sharedPreferences.getString("startapp_app_id", "0");
    }

    public String getUnityGameId() {
        return sharedPreferences.getString("unity_game_id", "0");
    }

    public String getUnityBannerPlacementId() {
        return sharedPreferences.getString("unity_banner_placement_id", "0");
    }

    public String getUnityInterstitialPlacementId() {
        return sharedPreferences.getString("unity_interstitial_placement_id", "0");
    }

    public int getInterstitialAdInterval() {
        // Returns 0 before any save. Otherwise it returns whatever int was passed to saveAds, with
        // no range check here.
        return sharedPreferences.getInt("interstitial_ad_interval", 0);
    }

    /**
     * A stored string read from the ads file; it is separate from the app's own
     * Context.getPackageName.
     */
    public String getPackageName() {
        return sharedPreferences.getString("package_name", "");
    }

    public String getPrivacyPolicy() {
        return sharedPreferences.getString("privacy_policy", "");
    }

}
