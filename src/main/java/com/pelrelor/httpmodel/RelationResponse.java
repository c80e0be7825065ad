package com.pelrelor.httpmodel;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.pelrelor.baseapi.BaseApiResponse;

/**
 * The relations a family member can have to the user.
 */
public class RelationResponse extends BaseApiResponse {

    @SerializedName("data")
    private List<Relation> data;

    public List<Relation> getData() {
        return data;
    }
}
