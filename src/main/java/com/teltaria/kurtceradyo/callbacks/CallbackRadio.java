/*
 * Holds a radio-list response: a status string and the radios, both starting empty.
 */
package com.teltaria.kurtceradyo.callbacks;

import com.teltaria.kurtceradyo.models.Radio;

import java.util.ArrayList;

public class CallbackRadio {

    public String status = "";
    public ArrayList<Radio> radios = new ArrayList<>();

}
