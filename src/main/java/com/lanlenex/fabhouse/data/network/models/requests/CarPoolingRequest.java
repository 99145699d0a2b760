package com.lanlenex.fabhouse.data.network.models.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a carpooling offer, for both creation and edit; id is only meaningful on edit, where it
 * is also the path id.
 */
public class CarPoolingRequest {

    @SerializedName("id")
    private int id;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    @SerializedName("zip_code")
    private String zipCode;
    /**
     * Name of the fab house the ride goes to or comes from.
     */
    @SerializedName("lieu")
    private String lieu;
    /**
     * Date and time of the ride as built by RequestView.
     */
    @SerializedName("date")
    private String date;
    @SerializedName("is_to_fabhouse")
    private boolean isToFabhouse;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setLieu(String lieu) {
        this.lieu = lieu;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIsToFabhouse(boolean isToFabhouse) {
        this.isToFabhouse = isToFabhouse;
    }
}
