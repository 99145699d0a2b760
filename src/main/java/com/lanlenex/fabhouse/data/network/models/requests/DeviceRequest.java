package com.lanlenex.fabhouse.data.network.models.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Body that binds a push device id to the signed-in user; an empty id detaches the device.
 */
public class DeviceRequest {

    @SerializedName("device_id")
    private String deviceId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
