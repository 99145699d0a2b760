/*
 * The caller creates an empty instance, calls the setter of each field it wants to change, and
 * hands it to Gson. There are no getters, so serialization is the only reader. Setting only the
 * first name to "Ann" yields the body {"first_name":"Ann"}.
 */
package com.lanlenex.fabhouse.data.network.models.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Partial update of the signed-in user. Every field is an object type and Gson leaves null fields
 * out, so only the fields that were set are sent and the others stay unchanged on the server.
 */
public class EditProfilRequest {

    /**
     * The SerializedName keys set the JSON keys, not the field names, so renaming a field leaves
     * the body unchanged.
     */
    @SerializedName("email")
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("phone")
    private String phone;
    @SerializedName("position")
    private String position;
    @SerializedName("linkedin_account")
    private String linkedinAccount;
    @SerializedName("company")
    private String company;
    /**
     * New photo as a "data:image/jpeg;base64,..." string.
     */
    @SerializedName("photo")
    private String photo;
    /**
     * Site id, from the site list.
     */
    @SerializedName("site")
    private Integer site;
    /**
     * Boxed like the other flags, so false and unset differ: setIsNotifNews(false) sends
     * "is_notif_news":false, while never calling it leaves the key out.
     */
    @SerializedName("is_notif_news")
    private Boolean isNotifNews;
    @SerializedName("is_notif")
    private Boolean isNotif;
    @SerializedName("is_notif_car_pooling")
    private Boolean isNotifCarPooling;
    @SerializedName("is_accept_chat")
    private Boolean isAcceptChat;
    @SerializedName("others")
    private Boolean others;
    @SerializedName("receive_email_confirmation")
    private Boolean receiveEmailConfirmation;

    /**
     * Each setter overwrites the previous value, so calling one twice sends only the last value.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setLinkedinAccount(String linkedinAccount) {
        this.linkedinAccount = linkedinAccount;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Takes the whole data URI, prefix included; the string is sent as is.
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Passing null returns the field to unset, so the key is left out; it does not ask the server
     * to clear the site.
     */
    public void setSite(Integer site) {
        this.site = site;
    }

    public void setIsNotifNews(Boolean isNotifNews) {
        this.isNotifNews = isNotifNews;
    }

    public void setIsNotif(Boolean isNotif) {
        this.isNotif = isNotif;
    }

    public void setIsNotifCarPooling(Boolean isNotifCarPooling) {
        this.isNotifCarPooling = isNotifCarPooling;
    }

    public void setIsAcceptChat(Boolean isAcceptChat) {
        this.isAcceptChat = isAcceptChat;
    }

    public void setOthers(Boolean others) {
        this.others = others;
    }

    public void setReceiveEmailConfirmation(Boolean receiveEmailConfirmation) {
        this.receiveEmailConfirmation = receiveEmailConfirmation;
    }
}
