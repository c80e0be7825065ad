/*
 * Holds one payment option read from JSON by Gson. The SerializedName annotations map snake_case
 * keys such as is_available and logo_url onto private fields, and plain getters and setters expose
 * them. The three flags are boxed Boolean, so a key missing from the JSON leaves them null rather
 * than false, and callers must check for null before unboxing.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class PaymentMethod {
    @SerializedName("is_available")
    private Boolean isAvailable;

    @SerializedName("is_default")
    private Boolean isDefault;

    @SerializedName("is_enabled")
    private Boolean isEnabled;

    @SerializedName("error_message")
    private String errorMessage;

    @SerializedName("logo_url")
    private String logoUrl;

    @SerializedName("method")
    private String method;

    @SerializedName("name")
    private String name;

    @SerializedName("subtitle")
    private String subtitle;

    /**
     * The getter and setter names drop the "is" prefix of the fields, so availability is read
     * through getAvailable and written through setAvailable.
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
