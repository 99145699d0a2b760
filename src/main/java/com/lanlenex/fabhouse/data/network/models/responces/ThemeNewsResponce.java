package com.lanlenex.fabhouse.data.network.models.responces;

import com.google.gson.annotations.SerializedName;

/**
 * One news category; its id selects the articles of that category.
 */
public class ThemeNewsResponce {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /**
     * Relative image path.
     */
    @SerializedName("image")
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
