package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;
import com.pelrelor.baseapi.BaseApiResponse;

/**
 * Reply to the order history request: one page of orders under data.
 */
public class ResOrders extends BaseApiResponse {

    @SerializedName("data")
    private OrderData data;

    public OrderData getData() {
        return data;
    }
}
