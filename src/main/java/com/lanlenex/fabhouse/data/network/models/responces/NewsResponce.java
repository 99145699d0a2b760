package com.lanlenex.fabhouse.data.network.models.responces;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One news article; Serializable, with its house, so it can be passed whole in an Intent.
 */
public class NewsResponce implements Serializable {

    @SerializedName("title")
    private String title;
    /**
     * Article body as HTML.
     */
    @SerializedName("content")
    private String content;
    /**
     * Relative image path; may be null.
     */
    @SerializedName("photo")
    private String photo;
    /**
     * Full video URL; null when the article has no video.
     */
    @SerializedName("video_link")
    private String videoLink;
    @SerializedName("date")
    private String date;
    @SerializedName("fab_house")
    private FabHouseEntity fabHouse;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPhoto() {
        return photo;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public String getDate() {
        return date;
    }

    public FabHouseEntity getFabHouse() {
        return fabHouse;
    }

    /**
     * House the article belongs to.
     */
    public static class FabHouseEntity implements Serializable {

        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
