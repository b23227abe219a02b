package com.seldeto.getride.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Google's Directions web service, as far as the app reads it: each route's legs with
 * their distance (metres) and duration (seconds), and the route's encoded overview polyline.
 */
public class DirectionResults {

    @SerializedName("routes")
    @Expose
    private List<Route> routes;

    public List<Route> getRoutes() {
        return routes;
    }

    public static class Route {

        @SerializedName("legs")
        @Expose
        private List<Leg> legs;
        @SerializedName("overview_polyline")
        @Expose
        private OverviewPolyline overviewPolyline;

        public List<Leg> getLegs() {
            return legs;
        }

        public OverviewPolyline getOverviewPolyline() {
            return overviewPolyline;
        }
    }

    public static class Leg {

        @SerializedName("distance")
        @Expose
        private TextValue distance;
        @SerializedName("duration")
        @Expose
        private TextValue duration;

        public TextValue getDistance() {
            return distance;
        }

        public TextValue getDuration() {
            return duration;
        }
    }

    public static class OverviewPolyline {

        @SerializedName("points")
        @Expose
        private String points;

        public String getPoints() {
            return points;
        }
    }

    /**
     * A display text ("4.8 km", "15 mins") and its value in metres or seconds.
     */
    public static class TextValue {

        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("value")
        @Expose
        private long value;

        public String getText() {
            return text;
        }

        public long getValue() {
            return value;
        }
    }
}
