/*
 * Gson target for one event's detail JSON. Top-level fields hold the event itself, while static
 * nested classes model the nested objects: room, house and its feature switches, the user's
 * completed actions, survey question texts, and the menu and program lists. Gson fills fields
 * directly by their @SerializedName keys. Absent keys leave objects and lists null, ints 0 and
 * booleans false, while the boxed userParticipant stays null. Every nested type is Serializable,
 * so the whole graph can be written with Java serialization; MenuEntity is also Parcelable, and
 * ProgramEntity sorts by parsing its date.
 */
package com.lanlenex.fabhouse.data.network.models.responces;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Detail of one event as returned by the server; Serializable, with its nested types.
 */
public class EventDetailsResponce implements Serializable{

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;

    public String getWifiId() {
        return wifiId;
    }

    public void setWifiId(String wifiId) {
        this.wifiId = wifiId;
    }

    /**
     * Returns the wifiPwd field despite the underscore in the name. Accessor names do not affect
     * Gson's mapping.
     */
    public String getWifi_pwd() {
        return wifiPwd;
    }

    public void setWifi_pwd(String wifi_pwd) {
        this.wifiPwd = wifi_pwd;
    }

    /**
     * Network id and password are kept as plain strings exactly as delivered.
     */
    @SerializedName("wifi_id")
    private String wifiId;
    @SerializedName("wifi_pwd")
    private String wifiPwd;

    /**
     * The field name keeps the JSON spelling. EventsResponce reads the same key.
     */
    @SerializedName("access_code")
    private String access_code;

    public String getAccess_code() {
        return access_code;
    }

    public void setAccess_code(String access_code) {
        this.access_code = access_code;
    }

    /**
     * Start and end dates stay as raw server strings, and this class never parses them.
     */
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("participants_count")
    private int participantsCount;
    /**
     * Nested room object, null when the response omits it.
     */
    @SerializedName("room")
    private RoomEntity room;
    @SerializedName("applicant")
    private String applicant;
    @SerializedName("organizer")
    private String organizer;
    @SerializedName("category")
    private String category;
    @SerializedName("description")
    private String description;
    /**
     * House object carrying the feature switches in FeaturesEntity.
     */
    @SerializedName("fab_house")
    private FabHouseEntity fabHouse;
    @SerializedName("user_actions")
    private UserActionsEntity userActions;
    @SerializedName("visitors_count")
    private int visitorsCount;
    /**
     * Survey question texts. A question the server sends as null stays null here.
     */
    @SerializedName("survey_extra_questions")
    private SurveyExtraQuestionsEntity surveyExtraQuestions;
    /**
     * The image lists are null, not empty, when their keys are missing.
     */
    @SerializedName("participants_images")
    private List<String> participantsImages;
    @SerializedName("visitors_images")
    private List<String> visitorsImages;

    /**
     * Boxed Boolean that returns null when is_user_participant is absent or null. Unboxing the
     * result directly can then throw NullPointerException.
     */
    public Boolean isUserParticipant() {
        return userParticipant;
    }

    public void setUserParticipant(Boolean userParticipant) {
        this.userParticipant = userParticipant;
    }

    @SerializedName("is_user_participant")
    private Boolean userParticipant;
    /**
     * Program entries keep the server's order. ProgramEntity.compareTo can sort them by date.
     */
    @SerializedName("program")
    private List<ProgramEntity> program;
    @SerializedName("menu")
    private List<MenuEntity> menu;

    public UserActionsEntity getUserActions() {
        return userActions;
    }

    public void setUserActions(UserActionsEntity userActions) {
        this.userActions = userActions;
    }

    public List<ProgramEntity> getProgram() {
        return program;
    }

    public void setProgram(List<ProgramEntity> program) {
        this.program = program;
    }

    public List<MenuEntity> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuEntity> menu) {
        this.menu = menu;
    }

    public SurveyExtraQuestionsEntity getSurveyExtraQuestions() {
        return surveyExtraQuestions;
    }

    public void setSurveyExtraQuestions(SurveyExtraQuestionsEntity surveyExtraQuestions) {
        this.surveyExtraQuestions = surveyExtraQuestions;
    }

    public List<String> getVisitorsImages() {
        return visitorsImages;
    }

    public void setVisitorsImages(List<String> visitorsImages) {
        this.visitorsImages = visitorsImages;
    }

    public List<String> getParticipantsImages() {
        return participantsImages;
    }

    public void setParticipantsImages(List<String> participantsImages) {
        this.participantsImages = participantsImages;
    }

    public int getVisitorsCount() {
        return visitorsCount;
    }

    public void setVisitorsCount(int visitorsCount) {
        this.visitorsCount = visitorsCount;
    }

    public FabHouseEntity getFabHouse() {
        return fabHouse;
    }

    public void setFabHouse(FabHouseEntity fabHouse) {
        this.fabHouse = fabHouse;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getParticipantsCount() {
        return participantsCount;
    }

    public void setParticipantsCount(int participantsCount) {
        this.participantsCount = participantsCount;
    }

    public RoomEntity getRoom() {
        return room;
    }

    public void setRoom(RoomEntity room) {
        this.room = room;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Avatar strings for support, also present on EventsResponce under the same key.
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
     * Room the event refers to. An absent house_id reads 0 and an absent vr_url reads null.
     */
    public static class RoomEntity implements Serializable {

        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public int getHouseId() {
            return houseId;
        }

        public void setHouseId(int houseId) {
            this.houseId = houseId;
        }

        public String getVrUrl() {
            return vrUrl;
        }

        public void setVrUrl(String vrUrl) {
            this.vrUrl = vrUrl;
        }

        @SerializedName("vr_url")
        private String vrUrl;

        @SerializedName("house_id")
        private int houseId;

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
     * Same JSON shape as EventsResponce.FabHouseEntity, but a separate type.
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
     * Feature switches of a house. Each flag reads false when missing from the JSON, the same as
     * an explicit false.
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

        public boolean getChat() {
            return chat;
        }

        public void setChat(boolean chat) {
            this.chat = chat;
        }
    }

    /**
     * Boolean flags under user_actions. As in FeaturesEntity, a missing flag reads false.
     */
    public static class UserActionsEntity implements Serializable {
        /**
         * dietary_done : true
         * feedback_done : false
         * survey_done : true
         */

        @SerializedName("dietary_done")
        private boolean dietaryDone;
        @SerializedName("feedback_done")
        private boolean feedbackDone;
        @SerializedName("survey_done")
        private boolean surveyDone;

        public boolean getDietaryDone() {
            return dietaryDone;
        }

        public void setDietaryDone(boolean dietaryDone) {
            this.dietaryDone = dietaryDone;
        }

        public boolean getFeedbackDone() {
            return feedbackDone;
        }

        public void setFeedbackDone(boolean feedbackDone) {
            this.feedbackDone = feedbackDone;
        }

        public boolean getSurveyDone() {
            return surveyDone;
        }

        public void setSurveyDone(boolean surveyDone) {
            this.surveyDone = surveyDone;
        }
    }

    /**
     * Question texts under extra_question_1 to extra_question_5, the same keys SurveyPostRequest
     * uses for answers. Each stays null when the server sends null or leaves it out.
     */
    public static class SurveyExtraQuestionsEntity implements Serializable {
        /**
         * extra_question_1 : Extra question number 1 (Optional)
         * extra_question_2 : null
         * extra_question_3 : null
         * extra_question_4 : null
         * extra_question_5 : null
         */

        @SerializedName("extra_question_1")
        private String extraQuestion1;
        @SerializedName("extra_question_2")
        private String extraQuestion2;
        @SerializedName("extra_question_3")
        private String extraQuestion3;
        @SerializedName("extra_question_4")
        private String extraQuestion4;
        @SerializedName("extra_question_5")
        private String extraQuestion5;

        public String getExtraQuestion5() {
            return extraQuestion5;
        }

        public void setExtraQuestion5(String extraQuestion5) {
            this.extraQuestion5 = extraQuestion5;
        }

        public String getExtraQuestion4() {
            return extraQuestion4;
        }

        public void setExtraQuestion4(String extraQuestion4) {
            this.extraQuestion4 = extraQuestion4;
        }

        public String getExtraQuestion3() {
            return extraQuestion3;
        }

        public void setExtraQuestion3(String extraQuestion3) {
            this.extraQuestion3 = extraQuestion3;
        }

        public String getExtraQuestion2() {
            return extraQuestion2;
        }

        public void setExtraQuestion2(String extraQuestion2) {
            this.extraQuestion2 = extraQuestion2;
        }

        public String getExtraQuestion1() {
            return extraQuestion1;
        }

        public void setExtraQuestion1(String extraQuestion1) {
            this.extraQuestion1 = extraQuestion1;
        }
    }

    /**
     * One menu entry, which can travel either as Serializable or as Parcelable; the two paths are
     * independent of each other.
     */
    public static class MenuEntity implements Parcelable, Serializable {


        /**
         * date : 2011-01-01
         * starter : Greenhouse Salath
         * main_course : Paté & Chay Tofu (Organic)
         * dessert : Ice cream
         */

        @SerializedName("date")
        private String date;
        @SerializedName("starter")
        private String starter;
        @SerializedName("main_course")
        private String mainCourse;
        @SerializedName("dessert")
        private String dessert;

        /**
         * Reads in exactly the order writeToParcel writes: starter, dessert, mainCourse, date. A
         * new field must go in the same position in both methods, or values land in the wrong
         * fields.
         */
        protected MenuEntity(Parcel in) {
            starter = in.readString();
            dessert = in.readString();
            mainCourse = in.readString();
            date = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR to rebuild single entries and arrays from a
         * Parcel.
         */
        public static final Creator<MenuEntity> CREATOR = new Creator<MenuEntity>() {
            @Override
            public MenuEntity createFromParcel(Parcel in) {
                return new MenuEntity(in);
            }

            @Override
            public MenuEntity[] newArray(int size) {
                // Returns an array of nulls of the requested size, for the platform to fill.
                return new MenuEntity[size];
            }
        };

        public String getStarter() {
            return starter;
        }

        public void setStarter(String starter) {
            this.starter = starter;
        }

        public String getDessert() {
            return dessert;
        }

        public void setDessert(String dessert) {
            this.dessert = dessert;
        }

        public String getMainCourse() {
            return mainCourse;
        }

        public void setMainCourse(String mainCourse) {
            this.mainCourse = mainCourse;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must mirror the Parcel constructor.
            dest.writeString(starter);
            dest.writeString(dessert);
            dest.writeString(mainCourse);
            dest.writeString(date);
        }
    }

    /**
     * One program slot. compareTo orders by calendar date only, so start_time and end_time play no
     * part in sorting.
     */
    public static class ProgramEntity implements  Comparable<ProgramEntity>, Serializable{

        /**
         * date : 2011-01-01
         * start_time : 12:00
         * end_time : 14:00
         * description : lemiviz qieuviuyfv yfvy jydvjyuyvjfxeinf fv djfcjyfs
         */

        @SerializedName("date")
        private String date;
        @SerializedName("start_time")
        private String startTime;
        @SerializedName("end_time")
        private String endTime;
        @SerializedName("description")
        private String description;

        /**
         * Explicit no-argument constructor that Gson can use to create instances.
         */
        public ProgramEntity(){}

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public Date getDateFormat(){
            // A new formatter is made on each call, since SimpleDateFormat is not thread-safe. It
            // parses in the default time zone, so "2011-01-01" becomes local midnight of that day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date d = null;
            try {
                d = sdf.parse(getDate());
            } catch (ParseException e) {
                // On a ParseException the stack trace is printed and null is returned.
                e.printStackTrace();
            }
            return d;
        }

        @Override
        public int compareTo(ProgramEntity programEntity) {
            // Both entries need parseable dates, because a null from getDateFormat makes this call
            // throw. "2011-01-01" against "2011-01-02" gives a negative result. Two entries on the
            // same date compare as 0, so Collections.sort, being stable, keeps their server order.
            return this.getDateFormat().compareTo(programEntity.getDateFormat());
        }
    }
}
