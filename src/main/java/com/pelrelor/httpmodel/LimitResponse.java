package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;
import com.pelrelor.baseapi.BaseApiResponse;

/**
 * Value of a named definition (a limit such as UserFamilyMemberLimit), as numeric text.
 */
public class LimitResponse extends BaseApiResponse {

    @SerializedName("Value")
    private String value;

    public String getValue() {
        return value;
    }
}
