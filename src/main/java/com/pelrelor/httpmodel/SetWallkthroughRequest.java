package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Tells the server that the user has seen the walkthrough.
 */
public class SetWallkthroughRequest {

    @SerializedName("user_id")
    private int userId;

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
