package com.lanlenex.fabhouse.data.network.models.responces;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Information page of one house: virtual visit, wifi access, safety rules, floor plans and team.
 * The lists are read without a null check, so the server sends empty lists rather than nothing.
 */
public class FabHouseDetailsResponces {

    @SerializedName("virtual_visit")
    private VirtualVisitEntity virtualVisit;
    @SerializedName("wifi")
    private List<Wifi> wifi;
    @SerializedName("safety_first")
    private List<SafetyFirstEntity> safetyFirst;
    @SerializedName("floor_plans")
    private List<FloorPlansEntity> floorPlans;
    @SerializedName("team")
    private List<TeamEntity> team;

    public VirtualVisitEntity getVirtualVisit() {
        return virtualVisit;
    }

    public List<Wifi> getWifi() {
        return wifi;
    }

    public List<SafetyFirstEntity> getSafetyFirst() {
        return safetyFirst;
    }

    public List<FloorPlansEntity> getFloorPlans() {
        return floorPlans;
    }

    public List<TeamEntity> getTeam() {
        return team;
    }

    /**
     * Virtual visit; a null link means the house has none.
     */
    public static class VirtualVisitEntity {

        @SerializedName("link")
        private String link;
        @SerializedName("description")
        private String description;

        public String getLink() {
            return link;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * One wifi network; id is the login of networks that ask for one, empty or null otherwise.
     */
    public static class Wifi {

        @SerializedName("ssid")
        private String ssid;
        @SerializedName("id")
        private String id;
        @SerializedName("password")
        private String password;

        public String getSsid() {
            return ssid;
        }

        public String getId() {
            return id;
        }

        public String getPassword() {
            return password;
        }
    }

    /**
     * One safety rule: HTML text and a relative icon path.
     */
    public static class SafetyFirstEntity {

        @SerializedName("description")
        private String description;
        @SerializedName("icon")
        private String icon;

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * One floor plan: its name and the relative path of its image.
     */
    public static class FloorPlansEntity {

        @SerializedName("name")
        private String name;
        @SerializedName("image")
        private String image;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * One team member; image is a relative path.
     */
    public static class TeamEntity {

        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;
        @SerializedName("position")
        private String position;
        @SerializedName("description")
        private String description;
        @SerializedName("image")
        private String image;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getPosition() {
            return position;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }
    }
}
