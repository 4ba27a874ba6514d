/*
 * Holds the home screen response: a status string plus four lists (featured radios, categories,
 * recent radios and random radios), each starting empty rather than null.
 */
package com.teltaria.kurtceradyo.callbacks;

import com.teltaria.kurtceradyo.models.Category;
import com.teltaria.kurtceradyo.models.Radio;

import java.util.ArrayList;

public class CallbackHome {

    public String status = "";
    public ArrayList<Radio> featured = new ArrayList<>();
    public ArrayList<Category> categories = new ArrayList<>();
    public ArrayList<Radio> recent = new ArrayList<>();
    public ArrayList<Radio> random = new ArrayList<>();

}
