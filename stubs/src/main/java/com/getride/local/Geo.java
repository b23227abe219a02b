// Stand-in for the map data behind the backend and Google's web services: distances, simple road
// routes between two points, the encoded polyline format, and the city-name form the app sends.
package com.getride.local;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Geo {

    /** Average speed in town used for trip durations, in metres per second (22 km/h). */
    static final double SPEED = 22000 / 3600.0;

    private Geo() {
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * A road-like path from one point to another along the grid: first along one axis, then the
     * other. latFirst picks which axis comes first, so the two choices give two alternatives.
     */
    static List<double[]> route(double lat1, double lng1, double lat2, double lng2, boolean latFirst) {
        List<double[]> points = new ArrayList<>();
        points.add(new double[]{lat1, lng1});
        if (latFirst) {
            points.add(new double[]{lat2, lng1});
        } else {
            points.add(new double[]{lat1, lng2});
        }
        points.add(new double[]{lat2, lng2});
        return points;
    }

    static double length(List<double[]> points) {
        double sum = 0;
        for (int i = 1; i < points.size(); i++) {
            double[] a = points.get(i - 1), b = points.get(i);
            sum += metres(a[0], a[1], b[0], b[1]);
        }
        return sum;
    }

    /** Google's encoded polyline algorithm format. */
    static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long v, StringBuilder out) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    static String distanceText(double m) {
        if (m < 1000) {
            return Math.round(m) + " m";
        }
        return String.format(Locale.ENGLISH, "%.1f km", m / 1000);
    }

    static String durationText(long seconds) {
        long mins = Math.max(1, Math.round(seconds / 60.0));
        if (mins < 60) {
            return mins + (mins == 1 ? " min" : " mins");
        }
        long h = mins / 60, m = mins % 60;
        return h + (h == 1 ? " hour" : " hours") + (m == 0 ? "" : " " + m + (m == 1 ? " min" : " mins"));
    }

    /** Trip seconds for a distance: the drive at town speed plus a minute to get going. */
    static long seconds(double m) {
        return Math.round(m / SPEED) + 60;
    }

    /** The form the app gives a city name: lower case, without "region"/"city", without accents. */
    static String cityKey(String name) {
        if (name == null) {
            return "";
        }
        String s = name.toLowerCase(Locale.ENGLISH).replace("region", "").replace("city", "").trim();
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /** "lat,lng" to two numbers, or null when it is not that. */
    static double[] parse(String latLng) {
        if (latLng == null) {
            return null;
        }
        String[] parts = latLng.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
