/*
 * Holds one payment option for display: a method key, a display name, a Drawable thumbnail, a logo
 * string, a subtitle and an error message. The three constructors differ in which of these they
 * fill. Subtitle and errorMessage are set only through their setters.
 */
package com.pelrelor.model;

import android.graphics.drawable.Drawable;

public class LegacyPaymentMethod {
    private String subtitle;
    private String name;
    private Drawable thumb;
    private String method;
    private String errorMessage;

    private String logo;

    /**
     * Copies method into name, so the display name equals the key until setName is called.
     */
    public LegacyPaymentMethod(String method, Drawable thumb) {
        this.method = method;
        this.name = method;
        this.thumb = thumb;

    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getLogo() {
        return logo;
    }

    public String getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Drawable getThumb() {
        return thumb;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
    }

    public LegacyPaymentMethod(String method, String name, Drawable thumb, String logo) {
        this.method = method;
        this.name = name;
        this.thumb = thumb;
        this.logo = logo;
    }

    /**
     * Leaves method null, and no setter exists for it, so getMethod() returns null for objects
     * built this way.
     */
    public LegacyPaymentMethod(String name, Drawable thumb, String logo) {
        this.name = name;
        this.thumb = thumb;
        this.logo = logo;
    }
}
