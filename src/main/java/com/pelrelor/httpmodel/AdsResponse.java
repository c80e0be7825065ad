/*
 * Holds one advertisement record with every field a String, including RepeatFrequency, so callers
 * parse any numbers themselves. No field carries a SerializedName annotation, so a reflection
 * mapper such as Gson, used by the other models here, must match the capitalised field names
 * exactly.
 */
package com.pelrelor.httpmodel;

public class AdsResponse {

    private String AdDestination;
    private String AdID;
    private String AdTarget;
    private String HTML;
    private String RepeatFrequency;
    private String UID;

    public String getAdDestination() {
        return AdDestination;
    }

    public void setAdDestination(String adDestination) {
        AdDestination = adDestination;
    }

    public String getAdID() {
        return AdID;
    }

    public void setAdID(String adID) {
        AdID = adID;
    }

    public String getAdTarget() {
        return AdTarget;
    }

    public void setAdTarget(String adTarget) {
        AdTarget = adTarget;
    }

    public String getHTML() {
        return HTML;
    }

    public void setHTML(String HTML) {
        this.HTML = HTML;
    }

    public String getRepeatFrequency() {
        return RepeatFrequency;
    }

    public void setRepeatFrequency(String repeatFrequency) {
        RepeatFrequency = repeatFrequency;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }
}
