/*
 * Holds the details of one room: an id, a room type, a capacity kept as a string, and an Integer
 * image value, with keys matching the Java names. The only constructor sets three of the fields;
 * id stays 0 until setId is called or a JSON "id" fills it.
 */
package com.lanlenex.fabhouse.data.network.models.responces;

import com.google.gson.annotations.SerializedName;

public class RoomDetailsResponce {

    @SerializedName("id")
    int id;
    @SerializedName("typeRoom")
    String typeRoom;

    @SerializedName("capacity")
    String capacity;
    /**
     * Integer, not int, so it can be null when unset.
     */
    @SerializedName("srcImage")
    Integer srcImage;

    /**
     * Leaves id at its default 0; call setId afterwards if the id matters.
     */
    public RoomDetailsResponce(String typeRoom, String capacity, Integer srcImage) {
        this.typeRoom = typeRoom;
        this.capacity = capacity;
        this.srcImage = srcImage;
    }

    public String getTypeRoom() {
        return typeRoom;
    }

    public void setTypeRoom(String typeRoom) {
        this.typeRoom = typeRoom;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public Integer getSrcImage() {
        return srcImage;
    }

    public void setSrcImage(Integer srcImage) {
        this.srcImage = srcImage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
