package com.teltaria.kurtceradyo.utils;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The behaviour MainActivity sets on the toolbar's AppBarLayout. It is the stock AppBarLayout
 * behaviour, created in code so no layout attribute is needed.
 */
public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    public AppBarLayoutBehavior() {
        super();
    }

}
