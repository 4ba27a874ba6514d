package com.teltaria.kurtceradyo.utils;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The stock AppBarLayout behaviour that MainActivity sets in code, so no layout attribute is needed.
 */
public class AppBarLayoutBehavior extends AppBarLayout.Behavior {
}
