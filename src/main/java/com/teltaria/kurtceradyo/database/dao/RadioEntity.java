/*
 * Maps a Radio to a table row and back, copying its six fields by name.
 */
package com.teltaria.kurtceradyo.database.dao;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.teltaria.kurtceradyo.models.Radio;

// A favorite radio: every Radio field plus the time it was saved (for newest-first order).
@Entity(tableName = "radio")
public class RadioEntity {

    /**
     * Being the primary key, saving the same radio twice keeps one row. The key cannot be null,
     * hence the empty-string default.
     */
    @PrimaryKey
    @NonNull
    public String radio_id = "";
    public String radio_name;
    public String radio_image;
    public String radio_url;
    public String category_name;
    public String duration;
    public long saved_date;

    public static RadioEntity entity(Radio radio) {
        RadioEntity entity = new RadioEntity();
        entity.radio_id = radio.radio_id;
        entity.radio_name = radio.radio_name;
        entity.radio_image = radio.radio_image;
        entity.radio_url = radio.radio_url;
        entity.category_name = radio.category_name;
        entity.duration = radio.duration;
        // Stamped at conversion time, so saving a radio again moves it to the top of getAllRadio's
        // newest-first order.
        entity.saved_date = System.currentTimeMillis();
        return entity;
    }

    /**
     * saved_date is not copied back, so it exists only in the row.
     */
    public Radio original() {
        Radio radio = new Radio();
        radio.radio_id = radio_id;
        radio.radio_name = radio_name;
        radio.radio_image = radio_image;
        radio.radio_url = radio_url;
        radio.category_name = category_name;
        radio.duration = duration;
        return radio;
    }

}
