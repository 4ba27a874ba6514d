/*
 * Holds one station or item as strings; Serializable lets it be put whole into a Bundle or an
 * Intent extra.
 */
package com.teltaria.kurtceradyo.models;

import java.io.Serializable;

public class Radio implements Serializable {

    public String radio_id;
    public String radio_name;
    public String radio_image;
    public String radio_url;
    public String category_name;
    // null or "" for a live station, "mm:ss" or "hh:mm:ss" for an item
    public String duration;

    public String getRadio_id() {
        return radio_id;
    }

    public String getRadio_name() {
        return radio_name;
    }

    public String getRadio_image() {
        return radio_image;
    }

    public String getRadio_url() {
        return radio_url;
    }

    public String getCategory_name() {
        return category_name;
    }

    /**
     * RadioPlayerService.setRadio reads this: null or empty sets Constant.radio_type to true
     * (live), anything else to false (seek bar).
     */
    public String getDuration() {
        return duration;
    }

}
