/*
 * Carries two strings, a success value and share_url, with plain accessors; both are null until
 * set.
 */
package com.pelrelor.model;

public class ShareResponse {

    private String success;
    private String share_url;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
