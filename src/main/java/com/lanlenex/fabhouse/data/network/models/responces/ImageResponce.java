package com.lanlenex.fabhouse.data.network.models.responces;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One photo of an event gallery or of a photo wall. Serializable, with its owner, so it can be
 * passed in an Intent to the image viewer. Gallery photos carry an owner and the gallery date;
 * wall photos carry the wall date and no owner.
 */
public class ImageResponce implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    /**
     * Relative path of the full image.
     */
    @SerializedName("image")
    private String image;
    /**
     * Relative path of the thumbnail.
     */
    @SerializedName("image_thumb")
    private String imageThumb;
    @SerializedName("published_date_galery")
    private String publishedDateGalery;
    @SerializedName("published_date_wall")
    private String publishedDateWall;
    @SerializedName("user")
    private UserEntity user;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getPublishedDateGalery() {
        return publishedDateGalery;
    }

    public String getPublishedDateWall() {
        return publishedDateWall;
    }

    public UserEntity getUser() {
        return user;
    }

    /**
     * User who posted the photo; its id is compared with the signed-in user's id.
     */
    public static class UserEntity implements Serializable {

        @SerializedName("id")
        private int id;
        @SerializedName("photo")
        private String photo;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;

        public int getId() {
            return id;
        }

        public String getPhoto() {
            return photo;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }
    }
}
