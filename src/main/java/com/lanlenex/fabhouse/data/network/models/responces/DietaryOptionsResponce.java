package com.lanlenex.fabhouse.data.network.models.responces;

import com.google.gson.annotations.SerializedName;

/**
 * One dietary restriction that can be chosen, with its label.
 */
public class DietaryOptionsResponce {

    @SerializedName("id")
    private int id;
    @SerializedName("option")
    private String option;

    public int getId() {
        return id;
    }

    public String getOption() {
        return option;
    }
}
