/*
 * Describes one action entry (name, action, referrer id, referrer type and a media url), all read
 * from the JSON as strings. The class implements Serializable and every field is a String, so an
 * instance can go through Java serialization whole.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResApplicationReferrerAction implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("action")
    private String action;

    /**
     * The id is a String, so a numeric JSON id arrives as its text.
     */
    @SerializedName("referrer_id")
    private String referrerId;

    @SerializedName("referrer_type")
    private String referrerType;

    @SerializedName("media_url")
    private String mediaUrl;

    public String getAction() {
        return action;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getName() {
        return name;
    }

    public String getReferrerId() {
        return referrerId;
    }

    public String getReferrerType() {
        return referrerType;
    }
}
