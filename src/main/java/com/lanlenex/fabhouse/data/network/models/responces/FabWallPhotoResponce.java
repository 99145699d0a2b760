package com.lanlenex.fabhouse.data.network.models.responces;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the photo wall of one house.
 */
public class FabWallPhotoResponce {

    @SerializedName("data")
    private List<ImageResponce> data;
    @SerializedName("meta")
    private MetaEntity meta;

    public List<ImageResponce> getData() {
        return data;
    }

    public MetaEntity getMeta() {
        return meta;
    }

    /**
     * Paging information; lastPage is the number of the last page.
     */
    public static class MetaEntity {

        @SerializedName("last_page")
        private int lastPage;

        public int getLastPage() {
            return lastPage;
        }
    }
}
