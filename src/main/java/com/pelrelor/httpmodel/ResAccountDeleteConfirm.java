package com.pelrelor.httpmodel;

import sa.c_2;

public class ResAccountDeleteConfirm {


    /**
     * Boolean rather than boolean, so this may be null, and unboxing a null value throws
     * NullPointerException.
     */
    @c_2("success")
    private Boolean success;

    @c_2("confirmation_code")
    private String confirmationCode;

    @c_2("url")
    private String url;

    public String getConfirmationCode() {
        return confirmationCode;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getUrl() {
        return url;
    }
}
