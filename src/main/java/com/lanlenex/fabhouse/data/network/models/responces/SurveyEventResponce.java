/*
 * Gson model for one event survey, with each field bound to a snake_case JSON key. It holds five
 * free-text extra questions, two yes/no answers, two integer quality ratings and two text answers.
 * The fields are declared in the order 1, 3, 4, 5, 2, but Gson matches by key, so that order does
 * not affect mapping. The getters and setters only read and write the fields.
 */
package com.lanlenex.fabhouse.data.network.models.responces;

import com.google.gson.annotations.SerializedName;

public class SurveyEventResponce {

    /**
     * The extra question answers are plain strings; any that are missing stay null.
     */
    @SerializedName("extra_question_1")
    private String extraQuestion1;
    @SerializedName("extra_question_3")
    private String extraQuestion3;
    @SerializedName("extra_question_4")
    private String extraQuestion4;
    @SerializedName("extra_question_5")
    private String extraQuestion5;
    @SerializedName("extra_question_2")
    private String extraQuestion2;
    /**
     * A primitive boolean, so an absent key and an explicit false both read as false.
     */
    @SerializedName("meet_requirements")
    private boolean meetRequirements;
    /**
     * Integer rating; no range is checked here, and a missing key leaves 0, which callers cannot
     * tell apart from a real 0.
     */
    @SerializedName("quality_workspace")
    private int qualityWorkspace;
    @SerializedName("quality_food_beverages")
    private int qualityFoodBeverages;
    /**
     * Free text that is null when missing, unlike the ratings above.
     */
    @SerializedName("lunch_beverages_next_visit")
    private String lunchBeveragesNextVisit;
    /**
     * Also primitive, so it defaults to false when the key is absent.
     */
    @SerializedName("have_necessary_support")
    private boolean haveNecessarySupport;
    /**
     * Null when the key is absent; an empty string is kept as given.
     */
    @SerializedName("comments_improve")
    private String commentsImprove;

    public String getExtraQuestion1() {
        return extraQuestion1;
    }

    public void setExtraQuestion1(String extraQuestion1) {
        this.extraQuestion1 = extraQuestion1;
    }

    public String getExtraQuestion3() {
        return extraQuestion3;
    }

    public void setExtraQuestion3(String extraQuestion3) {
        this.extraQuestion3 = extraQuestion3;
    }

    public String getExtraQuestion4() {
        return extraQuestion4;
    }

    public void setExtraQuestion4(String extraQuestion4) {
        this.extraQuestion4 = extraQuestion4;
    }

    public String getExtraQuestion5() {
        return extraQuestion5;
    }

    public void setExtraQuestion5(String extraQuestion5) {
        this.extraQuestion5 = extraQuestion5;
    }

    public String getExtraQuestion2() {
        return extraQuestion2;
    }

    public void setExtraQuestion2(String extraQuestion2) {
        this.extraQuestion2 = extraQuestion2;
    }

    public boolean getMeetRequirements() {
        return meetRequirements;
    }

    public void setMeetRequirements(boolean meetRequirements) {
        this.meetRequirements = meetRequirements;
    }

    public int getQualityWorkspace() {
        return qualityWorkspace;
    }

    public void setQualityWorkspace(int qualityWorkspace) {
        this.qualityWorkspace = qualityWorkspace;
    }

    public int getQualityFoodBeverages() {
        return qualityFoodBeverages;
    }

    public void setQualityFoodBeverages(int qualityFoodBeverages) {
        this.qualityFoodBeverages = qualityFoodBeverages;
    }

    public String getLunchBeveragesNextVisit() {
        return lunchBeveragesNextVisit;
    }

    public void setLunchBeveragesNextVisit(String lunchBeveragesNextVisit) {
        this.lunchBeveragesNextVisit = lunchBeveragesNextVisit;
    }

    public boolean getHaveNecessarySupport() {
        return haveNecessarySupport;
    }

    public void setHaveNecessarySupport(boolean haveNecessarySupport) {
        this.haveNecessarySupport = haveNecessarySupport;
    }

    public String getCommentsImprove() {
        return commentsImprove;
    }

    public void setCommentsImprove(String commentsImprove) {
        this.commentsImprove = commentsImprove;
    }

}
