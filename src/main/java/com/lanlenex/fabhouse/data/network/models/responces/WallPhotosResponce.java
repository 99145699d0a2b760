/*
 * Maps a JSON object whose keys are the literal strings "822", "616" and "507" onto three lists of
 * ImageResponce. Any of the three keys missing from the response leaves its list null, and keys
 * other than these three are not kept.
 */
package com.lanlenex.fabhouse.data.network.models.responces;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WallPhotosResponce {

    @SerializedName("822")
    private List<ImageResponce> fabhouse822;
    @SerializedName("616")
    private List<ImageResponce> fabhouse616;
    @SerializedName("507")
    private List<ImageResponce> fabhouse507;

    public List<ImageResponce> getFabhouse822() {
        return fabhouse822;
    }

    public void setFabhouse822(List<ImageResponce> fabhouse822) {
        this.fabhouse822 = fabhouse822;
    }

    public List<ImageResponce> getFabhouse616() {
        return fabhouse616;
    }

    public void setFabhouse616(List<ImageResponce> fabhouse616) {
        this.fabhouse616 = fabhouse616;
    }

    public List<ImageResponce> getFabhouse507() {
        return fabhouse507;
    }

    public void setFabhouse507(List<ImageResponce> fabhouse507) {
        this.fabhouse507 = fabhouse507;
    }

}
