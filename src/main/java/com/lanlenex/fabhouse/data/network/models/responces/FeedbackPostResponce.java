package com.lanlenex.fabhouse.data.network.models.responces;

import com.google.gson.annotations.SerializedName;

/**
 * Feedback the user already gave for an event.
 */
public class FeedbackPostResponce {

    @SerializedName("message")
    private String message;
    /**
     * Star rating, the value sent as "rating".
     */
    @SerializedName("rate")
    private float rate;

    public String getMessage() {
        return message;
    }

    public float getRate() {
        return rate;
    }
}
