package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Carries only the user id, fixed at construction.
 */
public class ReqGetCountries {

    @c_2("user_id")
    private int userId;

    public ReqGetCountries(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
