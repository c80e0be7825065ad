/*
 * Wraps one user id, sent under the snake_case key user_id and fixed at construction.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqGetCountries {

    @SerializedName("user_id")
    private int userId;

    public ReqGetCountries(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
