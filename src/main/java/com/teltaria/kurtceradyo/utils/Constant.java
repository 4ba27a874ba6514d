package com.teltaria.kurtceradyo.utils;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.teltaria.kurtceradyo.models.Radio;

import java.util.ArrayList;

public class Constant {

    // the list being played and the index of the current station in it
    public static ArrayList<Radio> item_radio = new ArrayList<>();
    /**
     * Must stay within 0..item_radio.size()-1 for step to move correctly.
     */
    public static int position = 0;
    // true for a live station, false for an item with a duration
    public static boolean radio_type = true;
    public static boolean is_playing = false;
    // song title from the stream's metadata
    public static String metadata = "";
    public static boolean is_app_open = false;
    /**
     * Null until RadioPlayerService.play first builds it, and again after release.
     */
    public static SimpleExoPlayer simpleExoPlayer;

}
