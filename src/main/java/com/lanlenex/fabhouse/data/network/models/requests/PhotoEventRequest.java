package com.lanlenex.fabhouse.data.network.models.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Photos added to an event gallery; each file is a "data:image/jpeg;base64,..." string and the
 * legend applies to all of them.
 */
public class PhotoEventRequest {

    @SerializedName("files")
    private ArrayList<String> files;
    @SerializedName("legend")
    private String legend;

    public void setFiles(ArrayList<String> files) {
        this.files = files;
    }

    public void setLegend(String legend) {
        this.legend = legend;
    }
}
