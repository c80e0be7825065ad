/*
 * Maps a like-toggle reply that extends BaseApiResponse with a "like" string and a "total_likes"
 * count.
 */
package com.pelrelor.model;

import com.pelrelor.baseapi.BaseApiResponse;

import com.google.gson.annotations.SerializedName;

public class LikeUnlikeResponse extends BaseApiResponse {

    @SerializedName("like")
    private String like;
    /**
     * A primitive int, so a missing key reads as 0 rather than null.
     */
    @SerializedName("total_likes")
    private int totalLikes;

    public String getLike() {
        return like;
    }

    public int getTotalLikes() {
        return totalLikes;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public void setTotalLikes(int totalLikes) {
        this.totalLikes = totalLikes;
    }
}
