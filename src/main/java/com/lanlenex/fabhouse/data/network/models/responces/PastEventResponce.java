/*
 * Gson model for one past event read from JSON. Gson fills each private field from the key named
 * in its @SerializedName, so the Java names can differ from the wire names. The event's own fields
 * sit at the top level, and the "fab_house" object is mapped into FabHouseEntity, which in turn
 * maps "features" into FeaturesEntity. The getters and setters only read and write the fields.
 * Both nested classes are static, so each can be built without an enclosing PastEventResponce.
 */
package com.lanlenex.fabhouse.data.network.models.responces;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PastEventResponce {

    @SerializedName("title")
    private String title;
    /**
     * Both dates stay as the raw JSON strings with no parsing here, so callers handle the format;
     * a missing key leaves null.
     */
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("id")
    private int id;
    /**
     * This count comes from its own key and is not derived from participantsImages, so the two can
     * disagree; a missing key leaves 0.
     */
    @SerializedName("participants_count")
    private int participantsCount;
    /**
     * Null when the key is absent, not an empty list, so callers must check before iterating.
     */
    @SerializedName("participants_images")
    private List<String> participantsImages;
    /**
     * Nested object mapped through FabHouseEntity; null if the response has no "fab_house" key.
     */
    @SerializedName("fab_house")
    private FabHouseEntity fabHouse;

    public FabHouseEntity getFabHouse() {
        return fabHouse;
    }

    public void setFabHouse(FabHouseEntity fabHouse) {
        this.fabHouse = fabHouse;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }



    public List<String> getParticipantsImages() {
        return participantsImages;
    }

    public void setParticipantsImages(List<String> participantsImages) {
        this.participantsImages = participantsImages;
    }

    public int getParticipantsCount() {
        return participantsCount;
    }

    public void setParticipantsCount(int participantsCount) {
        this.participantsCount = participantsCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Shape of the "fab_house" JSON object: its id, its name, and a further nested "features"
     * object.
     */
    public static class FabHouseEntity {

        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        /**
         * Null when the JSON object has no "features" key, so getFeatures() results need a null
         * check.
         */
        @SerializedName("features")
        private FeaturesEntity features;

        public FeaturesEntity getFeatures() {
            return features;
        }

        public void setFeatures(FeaturesEntity features) {
            this.features = features;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Shape of the "features" JSON object, each key mapped to a boolean flag. A primitive boolean
     * cannot be null, so a missing key reads as false, the same as an explicit false.
     */
    public static class FeaturesEntity {
        @SerializedName("carpooling")
        private boolean carpooling;
        @SerializedName("dietary_restriction")
        private boolean dietaryRestriction;
        @SerializedName("chat_support")
        private boolean chatSupport;
        @SerializedName("survey")
        private boolean survey;
        @SerializedName("feedback")
        private boolean feedback;

        /**
         * Boolean accessors here use the getX form rather than isX.
         */
        public boolean getSurvey() {
            return survey;
        }

        public void setSurvey(boolean survey) {
            this.survey = survey;
        }

        public boolean getFeedback() {
            return feedback;
        }

        public void setFeedback(boolean feedback) {
            this.feedback = feedback;
        }



        public boolean getCarpooling() {
            return carpooling;
        }

        public void setCarpooling(boolean carpooling) {
            this.carpooling = carpooling;
        }

        public boolean getDietaryRestriction() {
            return dietaryRestriction;
        }

        public void setDietaryRestriction(boolean dietaryRestriction) {
            this.dietaryRestriction = dietaryRestriction;
        }

        public boolean getChatSupport() {
            return chatSupport;
        }

        public void setChatSupport(boolean chatSupport) {
            this.chatSupport = chatSupport;
        }

    }
}
