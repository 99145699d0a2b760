package com.lanlenex.fabhouse.data.network.models.responces;

import com.google.gson.annotations.SerializedName;

/**
 * One attendee, visitor or support member of an event. The checked flag is local selection state
 * for group creation, not part of the JSON.
 */
public class ParticipantsResponces {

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
    @SerializedName("position")
    private String position;
    @SerializedName("linkedin_account")
    private String linkedinAccount;
    @SerializedName("site")
    private SiteEntity site;
    @SerializedName("is_accept_chat")
    private boolean isAcceptChat;
    @SerializedName("is_active")
    private boolean isActive;
    private transient boolean checked;

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPosition() {
        return position;
    }

    public String getLinkedinAccount() {
        return linkedinAccount;
    }

    public SiteEntity getSite() {
        return site;
    }

    public boolean getIsAcceptChat() {
        return isAcceptChat;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Site of the attendee; null when none is set.
     */
    public static class SiteEntity {

        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
