/*
 * Gson fills an instance from the body returned by a profile update, and callers read it only
 * through the getters; nothing sets it after parsing. Absent keys leave object fields null and
 * primitive fields at their defaults. So a missing "is_notif" reads false, while a missing
 * "is_support" reads null.
 */
package com.lanlenex.fabhouse.data.network.models.responces;

import com.google.gson.annotations.SerializedName;

/**
 * The user as stored after a profile update; same keys as UserResponce.UserEntity.
 */
public class EditProfileResponce {

    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("photo")
    private String photo;
    @SerializedName("phone")
    private String phone;
    @SerializedName("linkedin_account")
    private String linkedinAccount;
    @SerializedName("position")
    private String position;
    @SerializedName("company")
    private String company;
    @SerializedName("language")
    private String language;
    /**
     * Null when the user has no site.
     */
    @SerializedName("site")
    private SiteEntity site;
    /**
     * Primitive, so a response without this key cannot be told apart from an explicit false.
     */
    @SerializedName("is_notif")
    private boolean isNotif;
    @SerializedName("is_notif_news")
    private boolean isNotifNews;
    @SerializedName("is_notif_car_pooling")
    private boolean isNotifCarPooling;
    @SerializedName("is_accept_chat")
    private boolean isAcceptChat;
    @SerializedName("others")
    private boolean others;
    @SerializedName("receive_email_confirmation")
    private boolean receiveEmailConfirmation;
    /**
     * Boxed, so a response without the key leaves it null and the caller skips it.
     */
    @SerializedName("is_support")
    private Boolean is_support;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhone() {
        return phone;
    }

    public String getLinkedinAccount() {
        return linkedinAccount;
    }

    public String getPosition() {
        return position;
    }

    public String getCompany() {
        return company;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Can return null, so call getId or getName only after a null check.
     */
    public SiteEntity getSite() {
        return site;
    }

    public boolean getIsNotif() {
        return isNotif;
    }

    public boolean getIsNotifNews() {
        return isNotifNews;
    }

    public boolean getIsNotifCarPooling() {
        return isNotifCarPooling;
    }

    public boolean getIsAcceptChat() {
        return isAcceptChat;
    }

    /**
     * isOthers and isReceiveEmailConfirmation use an "is" prefix, unlike the getIs... flag
     * getters; both read false when the key is absent.
     */
    public boolean isOthers() {
        return others;
    }

    public boolean isReceiveEmailConfirmation() {
        return receiveEmailConfirmation;
    }

    /**
     * May return null; assigning the result to a boolean unboxes it and throws
     * NullPointerException.
     */
    public Boolean getIs_support() {
        return is_support;
    }

    /**
     * Site of the user, id and name.
     */
    public static class SiteEntity {

        /**
         * A missing id parses as 0.
         */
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
