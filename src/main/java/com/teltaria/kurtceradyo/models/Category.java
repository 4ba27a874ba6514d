/*
 * Holds one category's id, name, image and radio count, all as strings.
 */
package com.teltaria.kurtceradyo.models;

public class Category {

    public String cid;
    public String category_name;
    public String category_image;
    public String radio_count;

}
