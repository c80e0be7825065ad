package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * No setters or constructor arguments, and every value, including referrerId, is a String.
 */
public class ResApplicationReferrerAction {

    @c_2("name")
    private String name;

    @c_2("action")
    private String action;

    @c_2("referrer_id")
    private String referrerId;

    @c_2("referrer_type")
    private String referrerType;

    @c_2("media_url")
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
