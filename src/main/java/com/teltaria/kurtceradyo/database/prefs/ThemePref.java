/*
 * Stores the selected theme as an int in the private "theme_setting" preferences file.
 */
package com.teltaria.kurtceradyo.database.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ThemePref {

    private final SharedPreferences sharedPreferences;

    public ThemePref(Context context) {
        this.sharedPreferences = context.getSharedPreferences("theme_setting", Context.MODE_PRIVATE);
    }

    // 0 light (default), 1 dark, 2 primary
    public int getCurrentTheme() {
        return sharedPreferences.getInt("theme", 0);
    }

    public void updateTheme(int theme) {
        // Any int is stored without checking that it lies in 0 to 2. apply updates memory at once,
        // so a following getCurrentTheme returns the new value.
        sharedPreferences.edit().putInt("theme", theme).apply();
    }

}
