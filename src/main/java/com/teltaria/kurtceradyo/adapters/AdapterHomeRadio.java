package com.teltaria.kurtceradyo.adapters;

import android.content.Context;

import com.teltaria.kurtceradyo.R;
import com.teltaria.kurtceradyo.models.Radio;

import java.util.List;

/**
 * Recent and random radios on the home tab: tiles in a horizontal row.
 */
public class AdapterHomeRadio extends AdapterRadio {

    /**
     * Same binding and clicks as AdapterRadio. Only the item layout differs.
     */
    public AdapterHomeRadio(Context context, List<Radio> items) {
        super(context, items, R.layout.item_home_radio);
    }

}
