/*
 * Holds a settings response: a status string and one Settings object, which stays null until set.
 */
package com.teltaria.kurtceradyo.callbacks;

import com.teltaria.kurtceradyo.models.Settings;

public class CallbackSettings {

    public String status = "";
    public Settings settings = null;

}
