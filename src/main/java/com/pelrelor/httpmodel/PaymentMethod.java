package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Holds one payment option. The three flags are Boolean wrappers, so each can be null as well as
 * true or false, and unboxing a null one throws.
 */
public class PaymentMethod {
    @c_2("is_available")
    private Boolean isAvailable;

    @c_2("is_default")
    private Boolean isDefault;

    @c_2("is_enabled")
    private Boolean isEnabled;

    /**
     * errorMessage, logoUrl and the other strings have no default, so they stay null unless set.
     */
    @c_2("error_message")
    private String errorMessage;

    @c_2("logo_url")
    private String logoUrl;

    @c_2("method")
    private String method;

    @c_2("name")
    private String name;

    @c_2("subtitle")
    private String subtitle;

    /**
     * Getter and setter names drop the "is" prefix of the fields. For example, getAvailable
     * returns isAvailable.
     */
    public Boolean getAvailable() {
        return isAvailable;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    public Boolean getEnabled() {
        return isEnabled;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getLogoUrl() {
        return logoUrl;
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

    public void setAvailable(Boolean available) {
        isAvailable = available;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public void setEnabled(Boolean enabled) {
        isEnabled = enabled;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
