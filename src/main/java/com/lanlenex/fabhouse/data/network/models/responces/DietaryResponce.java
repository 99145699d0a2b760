package com.lanlenex.fabhouse.data.network.models.responces;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Dietary restrictions the user already chose for an event, as option ids; empty when none.
 */
public class DietaryResponce {

    @SerializedName("options")
    private List<Integer> options;

    public List<Integer> getOptions() {
        return options;
    }
}
