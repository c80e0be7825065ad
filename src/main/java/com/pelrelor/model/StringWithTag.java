package com.pelrelor.model;

/**
 * A list label with a tag (such as an id) kept beside it; shows as the label.
 */
public class StringWithTag {

    public final String string;
    public final String tag;

    public StringWithTag(String string, String tag) {
        this.string = string;
        this.tag = tag;
    }

    @Override
    public String toString() {
        return string;
    }
}
