package com.seldeto.getride.models;

/**
 * One leg of a Directions route together with that route's overview polyline, so that legs from
 * several routes can be compared.
 */
public class LegAndPolyLine {

    private DirectionResults.OverviewPolyline overviewPolyline;
    private DirectionResults.Leg leg;

    public DirectionResults.OverviewPolyline getOverviewPolyline() {
        return overviewPolyline;
    }

    public void setOverviewPolyline(DirectionResults.OverviewPolyline overviewPolyline) {
        this.overviewPolyline = overviewPolyline;
    }

    public DirectionResults.Leg getLeg() {
        return leg;
    }

    public void setLeg(DirectionResults.Leg leg) {
        this.leg = leg;
    }
}
