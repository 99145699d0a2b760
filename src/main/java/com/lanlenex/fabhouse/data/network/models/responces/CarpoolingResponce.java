package com.lanlenex.fabhouse.data.network.models.responces;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One user offering rides for an event, with the rides they offer.
 */
public class CarpoolingResponce {

    @SerializedName("email")
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("photo")
    private String photo;
    @SerializedName("phone")
    private String phone;
    @SerializedName("is_accept_chat")
    private boolean isAcceptChat;
    @SerializedName("car_pooling")
    private List<CarPoolingEntity> carPooling;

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

    public String getPhone() {
        return phone;
    }

    public boolean getIsAcceptChat() {
        return isAcceptChat;
    }

    public List<CarPoolingEntity> getCarPooling() {
        return carPooling;
    }

    /**
     * One ride. Serializable, so it can be passed in an Intent to the edit screen; it is also sent
     * back as the body that closes the ride.
     */
    public static class CarPoolingEntity implements Serializable {

        @SerializedName("id")
        private int id;
        @SerializedName("city")
        private String city;
        @SerializedName("state")
        private String state;
        @SerializedName("zip_code")
        private String zipCode;
        /**
         * ISO date and time, "yyyy-MM-ddTHH:mm:ss"; the hour is read at characters 11 to 16.
         */
        @SerializedName("date")
        private String date;
        @SerializedName("is_to_fabhouse")
        private boolean isToFabhouse;
        @SerializedName("is_done")
        private boolean isDone;

        public int getId() {
            return id;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getZipCode() {
            return zipCode;
        }

        public String getDate() {
            return date;
        }

        public boolean getIsToFabhouse() {
            return isToFabhouse;
        }

        public boolean getIsDone() {
            return isDone;
        }

        public void setIsDone(boolean isDone) {
            this.isDone = isDone;
        }
    }
}
