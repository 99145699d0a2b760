package com.lanlenex.fabhouse.data.network.models.responces;

import com.google.gson.annotations.SerializedName;

/**
 * One notice. The seen flag is local state set by the app from the stored ids, not part of the
 * JSON.
 */
public class AnnonceResponce {

    @SerializedName("id")
    private int id;
    @SerializedName("body")
    private String body;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * House id: 507, 616 or 822.
     */
    @SerializedName("house")
    private int house;
    private transient boolean seen;

    public int getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getHouse() {
        return house;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }
}
