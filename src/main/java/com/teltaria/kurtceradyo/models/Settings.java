/*
 * Holds the ad settings as public fields: the on/off status, which network to use, each network's
 * unit ids, how often interstitial and native ads appear, plus package name and privacy policy.
 */
package com.teltaria.kurtceradyo.models;

public class Settings {

    public String ad_status;
    public String ad_type;
    public String admob_publisher_id;
    public String admob_app_id;
    public String admob_banner_unit_id;
    public String admob_interstitial_unit_id;
    public String admob_native_unit_id;
    public String fan_banner_unit_id;
    public String fan_interstitial_unit_id;
    public String fan_native_unit_id;
    public String startapp_app_id;
    public String unity_game_id;
    public String unity_banner_placement_id;
    public String unity_interstitial_placement_id;
    /**
     * Counted in taps: with 3, AdsTest expects the AdMob interstitial on the third and sixth taps.
     */
    public int interstitial_ad_interval;
    public int native_ad_interval;
    public int native_ad_index;
    public String date_time;
    public String package_name;
    public String privacy_policy;

}
