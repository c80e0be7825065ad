/*
 * Plain holder of a label text, a drawable int, a color Drawable and a count string, all public
 * fields filled by its only constructor.
 */
package com.pelrelor.model;

import android.graphics.drawable.Drawable;

public class ProfileModel {


    public Drawable color;
    public int drawable;
    public String text, count;


    public ProfileModel(String text, int drawable, Drawable color, String count) {
        this.text = text;
        this.drawable = drawable;
        this.color = color;
        this.count = count;
    }


}
