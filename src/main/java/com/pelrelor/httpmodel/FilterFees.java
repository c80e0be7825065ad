package com.pelrelor.httpmodel;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * A fee range offered in the search filter. selected stays null until set.
 */
public class FilterFees implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("selected")
    private Boolean selected;

    public FilterFees(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
