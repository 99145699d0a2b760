package com.lanlenex.fabhouse.data.network.models.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Feedback on an event: a comment and a whole-star rating.
 */
public class FeedbackPostRequest {

    @SerializedName("message")
    private String message;
    @SerializedName("rating")
    private int rating;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
