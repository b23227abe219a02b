package com.seldeto.getride.models;

/**
 * One leg of a Directions route together with that route's overview polyline, so that legs from
 * several routes can be compared. legs holds a single leg despite its name.
 */
public class LegAndPolyLine {

    private DirectionResults.OverviewPolyline overviewPolyline;
    private DirectionResults.Leg legs;

    public DirectionResults.OverviewPolyline getOverviewPolyline() {
        return overviewPolyline;
    }

    public void setOverviewPolyline(DirectionResults.OverviewPolyline overviewPolyline) {
        this.overviewPolyline = overviewPolyline;
    }

    public DirectionResults.Leg getLegs() {
        return legs;
    }

    public void setLegs(DirectionResults.Leg legs) {
        this.legs = legs;
    }
}
