/*
 * Maps a reply holding a success flag and a list of action objects. Gson builds each list element
 * as a ResApplicationReferrerAction.
 */
package com.pelrelor.httpmodel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ResApplicationReferrer {

    @SerializedName("success")
    private Boolean success;

    /**
     * The list is null, not empty, when the actions key is absent.
     */
    @SerializedName("actions")
    private List<ResApplicationReferrerAction> actions;

    public List<ResApplicationReferrerAction> getActions() {
        return actions;
    }

    public Boolean getSuccess() {
        return success;
    }
}
