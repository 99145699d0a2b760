package com.lanlenex.fabhouse.data.network.models.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Dietary restrictions chosen for an event, as option ids from the dietary options list.
 */
public class DietaryPostRequest {

    @SerializedName("options")
    private List<Integer> options;

    public void setOptions(List<Integer> options) {
        this.options = options;
    }
}
