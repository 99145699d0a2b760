/*
 * Gson fills an instance from the JSON answer by matching each SerializedName key to its field,
 * and the getters only read those values back. The nested UserEntity carries the profile and the
 * nested SiteEntity the user's site; both are built the same way, so any key the server leaves out
 * keeps the Java default of 0, false or null. Only UserEntity and SiteEntity have setters, so
 * changes the app makes land on those nested objects, while code, message and accessToken stay as
 * received.
 */
package com.lanlenex.fabhouse.data.network.models.responces;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of login, registration and password set. A refused attempt still comes with HTTP 200,
 * carrying code 401 and a reason in message; otherwise it holds the access token and the user.
 */
public class UserResponce {

    /**
     * 401 when the attempt is refused; 0 when the key is absent.
     */
    @SerializedName("code")
    private int code;
    /**
     * Reason of a refusal, e.g. LOGIN_FAILED_CREDENTIALS or REGISTER_FAILED_EMAIL_ALREADY_USED.
     */
    @SerializedName("message")
    private String message;
    /**
     * Gson leaves this null when the key is absent, so a refused attempt without a token gives
     * null here; read it only after code is checked.
     */
    @SerializedName("access_token")
    private String accessToken;
    /**
     * Null when the answer carries no user object, so guard getUser before reading the profile.
     */
    @SerializedName("user")
    private UserEntity user;

    /**
     * Compare with 401 before reading the token or the user; an answer without the key returns 0
     * and so passes that test as accepted.
     */
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public UserEntity getUser() {
        return user;
    }

    /**
     * Profile of the signed-in user, also the body of GET v1/users/me. It is kept as Gson JSON in
     * the preferences, so acceptPushy, which only the app sets, survives restarts the same way.
     */
    public static class UserEntity {

        /**
         * The fields id, email and houseId and the flags isSupport, isExternal and isGuest have no
         * setters, so only Gson writes them; keys the server omits leave 0, null or false.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("email")
        private String email;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;
        /**
         * Relative path under the base URL.
         */
        @SerializedName("photo")
        private String photo;
        @SerializedName("phone")
        private String phone;
        @SerializedName("position")
        private String position;
        @SerializedName("company")
        private String company;
        @SerializedName("linkedin_account")
        private String linkedinAccount;
        /**
         * "en" or "fr".
         */
        @SerializedName("language")
        private String language;
        /**
         * Null when the key is missing, so getSite().getName() needs a null check on getSite
         * first.
         */
        @SerializedName("site")
        private SiteEntity site;
        /**
         * House of the user: 507, 616 or 822.
         */
        @SerializedName("house_id")
        private int houseId;
        @SerializedName("is_support")
        private boolean isSupport;
        @SerializedName("is_accept_chat")
        private boolean isAcceptChat;
        @SerializedName("is_external")
        private boolean isExternal;
        @SerializedName("is_guest")
        private boolean isGuest;
        /**
         * The three notification flags, others and receiveEmailConfirmation each have a setter, so
         * the app can change them after Gson filled the object, and the JSON kept in the
         * preferences then carries the changed values.
         */
        @SerializedName("is_notif")
        private boolean isNotif;
        @SerializedName("is_notif_news")
        private boolean isNotifNews;
        @SerializedName("is_notif_car_pooling")
        private boolean isNotifCarPooling;
        @SerializedName("others")
        private boolean others;
        @SerializedName("receive_email_confirmation")
        private boolean receiveEmailConfirmation;
        /**
         * Whether the user accepted push notifications on this device; set by the app.
         */
        @SerializedName("accept_pushy")
        private boolean acceptPushy;

        public int getId() {
            return id;
        }

        public String getEmail() {
            return email;
        }

        public String getFirstName() {
            return firstName;
        }

        /**
         * Each setter stores the value as given, with no check for null, empty or format, so any
         * validation has to happen before the call.
         */
        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getLinkedinAccount() {
            return linkedinAccount;
        }

        public void setLinkedinAccount(String linkedinAccount) {
            this.linkedinAccount = linkedinAccount;
        }

        /**
         * Returns whatever the server or setLanguage put there; nothing here limits it to the two
         * language codes.
         */
        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public SiteEntity getSite() {
            return site;
        }

        public void setSite(SiteEntity site) {
            this.site = site;
        }

        public int getHouseId() {
            return houseId;
        }

        public boolean getIsSupport() {
            return isSupport;
        }

        public boolean getIsAcceptChat() {
            return isAcceptChat;
        }

        /**
         * After this call getIsAcceptChat returns the new value until Gson builds a new object.
         */
        public void setIsAcceptChat(boolean isAcceptChat) {
            this.isAcceptChat = isAcceptChat;
        }

        public boolean getIsExternal() {
            return isExternal;
        }

        /**
         * Same flag as getIsExternal.
         */
        public boolean isExternal() {
            return isExternal;
        }

        public boolean isGuest() {
            return isGuest;
        }

        public boolean getIsNotif() {
            return isNotif;
        }

        public void setIsNotif(boolean isNotif) {
            this.isNotif = isNotif;
        }

        public boolean getIsNotifNews() {
            return isNotifNews;
        }

        public void setIsNotifNews(boolean isNotifNews) {
            this.isNotifNews = isNotifNews;
        }

        public boolean getIsNotifCarPooling() {
            return isNotifCarPooling;
        }

        public void setIsNotifCarPooling(boolean isNotifCarPooling) {
            this.isNotifCarPooling = isNotifCarPooling;
        }

        public boolean isOthers() {
            return others;
        }

        public void setOthers(boolean others) {
            this.others = others;
        }

        public boolean isReceiveEmailConfirmation() {
            return receiveEmailConfirmation;
        }

        public void setReceiveEmailConfirmation(boolean receiveEmailConfirmation) {
            this.receiveEmailConfirmation = receiveEmailConfirmation;
        }

        /**
         * Defaults to false when the key is missing, so a freshly deserialized user counts as not
         * having accepted push until setAcceptPushy(true) runs.
         */
        public boolean isAcceptPushy() {
            return acceptPushy;
        }

        public void setAcceptPushy(boolean acceptPushy) {
            this.acceptPushy = acceptPushy;
        }
    }

    /**
     * Site the user works at, as chosen in the profile.
     */
    public static class SiteEntity {

        /**
         * Gson or the setters fill these fields; a missing key leaves id at 0 and name null.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        /**
         * Setting a name does not change id, so switching to another site takes both setters.
         */
        public void setName(String name) {
            this.name = name;
        }
    }
}
