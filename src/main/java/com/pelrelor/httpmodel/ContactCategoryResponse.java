package com.pelrelor.httpmodel;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.pelrelor.baseapi.BaseApiResponse;

/**
 * The categories a contact message can be filed under.
 */
public class ContactCategoryResponse extends BaseApiResponse {

    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One category; the id is a numeric string.
     */
    public static class DataBean {

        @SerializedName("id")
        private String id;

        @SerializedName("category_name")
        private String categoryName;

        public String getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
