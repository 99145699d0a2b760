/*
 * Carries a user's survey answers as a request body. Gson writes each field under its
 * @SerializedName key, so the JSON keys, not the Java names, are what the receiver sees. Ratings
 * and meetRequirements are primitives, so they are always written, as 0 or false when never set.
 * String answers left null are dropped under Gson's default settings. The five extra answers use
 * the same extra_question_1 to extra_question_5 keys as the question texts in
 * EventDetailsResponce.SurveyExtraQuestionsEntity.
 */
package com.lanlenex.fabhouse.data.network.models.requests;

import com.google.gson.annotations.SerializedName;

public class SurveyPostRequest {

        /**
         * Free-text experience answer, written only when non-null.
         */
        @SerializedName("experience")
        private String experience;
        /**
         * Star rating as an int. It is written as 0 when never set, and no range is checked here.
         */
        @SerializedName("experience_stars")
        private int experience_stars;

        public String getExperience() {
                return experience;
        }

        public void setExperience(String experience) {
                this.experience = experience;
        }

        /**
         * Accessor names keep the field's underscore. Gson reads fields, not accessors, so
         * renaming these methods leaves the JSON unchanged.
         */
        public int getExperience_stars() {
                return experience_stars;
        }

        public void setExperience_stars(int experience_stars) {
                this.experience_stars = experience_stars;
        }

        /**
         * Answer to the first extra question. The fields for extra_question_2 to extra_question_5
         * follow the same pattern.
         */
        @SerializedName("extra_question_1")
        private String extraQuestion1;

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

        @SerializedName("extra_question_3")
        private String extraQuestion3;
        @SerializedName("extra_question_4")
        private String extraQuestion4;
        @SerializedName("extra_question_5")
        private String extraQuestion5;

        public String getExtraQuestion2() {
                return extraQuestion2;
        }

        public void setExtraQuestion2(String extraQuestion2) {
                this.extraQuestion2 = extraQuestion2;
        }

        @SerializedName("extra_question_2")
        private String extraQuestion2;
        /**
         * A primitive boolean, so in the request an unanswered question looks the same as an
         * explicit false.
         */
        @SerializedName("meet_requirements")
        private boolean meetRequirements;
        /**
         * The ratings here are ints. A value of 0 is sent both when nothing was set and when 0 was
         * set explicitly.
         */
        @SerializedName("quality_workspace")
        private int qualityWorkspace;
        @SerializedName("quality_food_beverages")
        private int qualityFoodBeverages;
        /**
         * String answer, left out of the JSON when null.
         */
        @SerializedName("lunch_beverages_next_visit")
        private String lunchBeveragesNextVisit;
        @SerializedName("have_necessary_support")
        private int haveNecessarySupport;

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

        public int getHaveNecessarySupport() {
                return haveNecessarySupport;
        }

        public void setHaveNecessarySupport(int haveNecessarySupport) {
                this.haveNecessarySupport = haveNecessarySupport;
        }

        public String getCommentsImprove() {
                return commentsImprove;
        }

        public void setCommentsImprove(String commentsImprove) {
                this.commentsImprove = commentsImprove;
        }

        /**
         * Declared after its accessors. Position does not matter: the field still serialises under
         * comments_improve.
         */
        @SerializedName("comments_improve")
        private String commentsImprove;

}
