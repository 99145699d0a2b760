/*
 * Gson target for one event in an event list. It carries a subset of EventDetailsResponce's fields
 * under the same JSON keys: id, title, access code, start and end dates, participant count and
 * images, house, and support avatars. Absent keys leave objects and lists null and ints 0.
 * FabHouseEntity and FeaturesEntity here are separate classes from the same-named ones in
 * EventDetailsResponce, so values cannot be assigned across and must be copied field by field. All
 * the types are Serializable, so an instance can be written with Java serialization.
 */
package com.lanlenex.fabhouse.data.network.models.responces;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EventsResponce implements Serializable{

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;

    /**
     * Access code string as delivered, with no format check.
     */
    @SerializedName("access_code")
    private String access_code;

    public String getAccess_code() {
        return access_code;
    }

    public void setAccess_code(String access_code) {
        this.access_code = access_code;
    }

    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    /**
     * Count supplied by the server. Nothing here ties it to the size of participantsImages.
     */
    @SerializedName("participants_count")
    private int participantsCount;
    /**
     * House with its feature switches, null when the key is absent.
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

    /**
     * Null when the key is absent, so callers cannot assume an empty list.
     */
    @SerializedName("participants_images")
    private List<String> participantsImages;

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
     * Avatar strings, null when the response leaves them out.
     */
    @SerializedName("support_avatars")
    private List<String> supportAvatars;

    public List<String> getSupportAvatars() {
        return supportAvatars;
    }

    public void setSupportAvatars(List<String> supportAvatars) {
        this.supportAvatars = supportAvatars;
    }

    /**
     * Serializable, like the same-shaped type in EventDetailsResponce, so it can travel with the
     * enclosing response.
     */
    public static class FabHouseEntity implements Serializable {
        /**
         * id : 2
         * name : Paris HQ
         * features : {"chat":true,"chat_support":false,"dietary_restriction":true,"carpooling":true,"feedback":true,"survey":true}
         */

        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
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
     * Feature flags of the house, under the same keys as the detail version. They are primitive
     * booleans, so a flag missing from the JSON reads false.
     */
    public static class FeaturesEntity implements Serializable {
        /**
         * chat : true
         * chat_support : false
         * dietary_restriction : true
         * carpooling : true
         * feedback : true
         * survey : true
         */

        @SerializedName("chat")
        private boolean chat;
        @SerializedName("chat_support")
        private boolean chatSupport;
        @SerializedName("dietary_restriction")
        private boolean dietaryRestriction;
        @SerializedName("carpooling")
        private boolean carpooling;
        @SerializedName("feedback")
        private boolean feedback;
        @SerializedName("survey")
        private boolean survey;

        public boolean getChat() {
            return chat;
        }

        public void setChat(boolean chat) {
            this.chat = chat;
        }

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
