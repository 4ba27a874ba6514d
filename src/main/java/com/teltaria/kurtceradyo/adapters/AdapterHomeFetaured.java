package com.teltaria.kurtceradyo.adapters;

import android.content.Context;

import com.teltaria.kurtceradyo.R;
import com.teltaria.kurtceradyo.models.Radio;

import java.util.List;

/**
 * Featured radios on the home tab: wide cards in a horizontal row.
 */
public class AdapterHomeFetaured extends AdapterRadio {

    /**
     * Same binding and clicks as AdapterRadio. Only the item layout differs.
     */
    public AdapterHomeFetaured(Context context, List<Radio> items) {
        super(context, items, R.layout.item_home_featured);
    }

}
