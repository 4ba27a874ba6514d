/*
 * Holds a category-list response: a status string and the categories, both starting empty.
 */
package com.teltaria.kurtceradyo.callbacks;

import com.teltaria.kurtceradyo.models.Category;

import java.util.ArrayList;

public class CallbackCategory {

    public String status = "";
    public ArrayList<Category> categories = new ArrayList<>();

}
