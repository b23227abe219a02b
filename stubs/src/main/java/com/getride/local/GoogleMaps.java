// Stand-in for Google's Geocoding and Directions web services (maps.googleapis.com): answers
// /maps/api/geocode/json (reverse, by latlng, with or without result_type) and
// /maps/api/directions/json (a route between any two points) in Google's JSON shape, from the backend's
// cities and places.
package com.getride.local;

import com.getride.local.BackendServer.Reply;
import com.getride.local.BackendServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * Answers reverse geocoding and directions requests in the JSON shape of Google's web services,
 * built only from the backend's cities and places; where backend.cityAt finds no city, geocoding
 * gives ZERO_RESULTS.
 */
final class GoogleMaps {

    private static final List<String> CITY_TYPES =
            Arrays.asList("locality", "administrative_area_level_1", "administrative_area_level_2", "political");

    private final Backend backend;
    private final String apiKey;

    GoogleMaps(Backend backend, String apiKey) {
        this.backend = backend;
        this.apiKey = apiKey;
    }

    private static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (message != null) {
            o.addProperty("error_message", message);
        }
        return o;
    }

    private Reply keyProblem(Request r, String list) {
        if (!apiKey.equals(r.q("key"))) {
            JsonObject o = status("REQUEST_DENIED", "The provided API key is invalid.");
            o.add(list, new JsonArray());
            return Reply.json(403, o);
        }
        return null;
    }

    private static JsonObject latLng(double lat, double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", lat);
        o.addProperty("lng", lng);
        return o;
    }

    private static JsonObject component(String longName, String shortName, String... types) {
        JsonObject o = new JsonObject();
        o.addProperty("long_name", longName);
        o.addProperty("short_name", shortName);
        JsonArray t = new JsonArray();
        for (String type : types) {
            t.add(type);
        }
        o.add("types", t);
        return o;
    }

    private static JsonObject result(String formatted, JsonArray components, double lat, double lng, String placeId, String... types) {
        JsonObject o = new JsonObject();
        o.add("address_components", components);
        o.addProperty("formatted_address", formatted);
        JsonObject geometry = new JsonObject();
        geometry.add("location", latLng(lat, lng));
        // Every result is marked APPROXIMATE, whereas Google sets ROOFTOP, RANGE_INTERPOLATED,
        // GEOMETRIC_CENTER or APPROXIMATE by how precise the match is.
        geometry.addProperty("location_type", "APPROXIMATE");
        o.add("geometry", geometry);
        o.addProperty("place_id", placeId);
        JsonArray t = new JsonArray();
        for (String type : types) {
            t.add(type);
        }
        o.add("types", t);
        return o;
    }

    Reply geocode(Request r) {
        Reply denied = keyProblem(r, "results");
        if (denied != null) {
            return denied;
        }
        // Only reverse geocoding by latlng is served; a request by address, which Google's
        // Geocoding API accepts, gets INVALID_REQUEST here.
        double[] at = Geo.parse(r.q("latlng"));
        if (at == null) {
            return Reply.json(400, status("INVALID_REQUEST", "latlng must be \"lat,lng\"."));
        }
        String resultType = r.q("result_type") == null ? "" : r.q("result_type");
        boolean cityOnly = false;
        for (String type : resultType.split("\\|")) {
            cityOnly |= CITY_TYPES.contains(type.trim());
        }
        JsonArray results = new JsonArray();
        JsonObject city = backend.cityAt(at[0], at[1]);
        if (city != null) {
            String name = Backend.str(city, "name"), region = Backend.str(city, "region");
            String country = Backend.str(city, "country"), code = Backend.str(city, "country_code");
            JsonObject place = backend.nearestPlace(city, at[0], at[1]);
            if (!cityOnly && place != null) {
                JsonArray c = new JsonArray();
                c.add(component(Backend.str(place, "name"), Backend.str(place, "name"), "point_of_interest", "establishment"));
                c.add(component(name, name, "locality", "political"));
                c.add(component(region, region, "administrative_area_level_1", "political"));
                c.add(component(country, code, "country", "political"));
                results.add(result(Backend.str(place, "address") + ", " + country, c,
                        place.get("lat").getAsDouble(), place.get("lng").getAsDouble(), Backend.str(place, "place_id"),
                        "point_of_interest", "establishment"));
            }
            JsonArray c = new JsonArray();
            c.add(component(name, name, "locality", "political"));
            c.add(component(region, region, "administrative_area_level_1", "political"));
            c.add(component(country, code, "country", "political"));
            results.add(result(name + ", " + country, c, city.get("lat").getAsDouble(), city.get("lng").getAsDouble(),
                    "gr-city-" + city.get("id").getAsInt(), "locality", "political"));
        }
        JsonObject o = status(results.size() == 0 ? "ZERO_RESULTS" : "OK", null);
        o.add("results", results);
        return Reply.json(200, o);
    }

    private JsonObject leg(List<double[]> points, double metres, long seconds) {
        double[] from = points.get(0), to = points.get(points.size() - 1);
        JsonObject leg = new JsonObject();
        JsonObject distance = new JsonObject();
        distance.addProperty("text", Geo.distanceText(metres));
        distance.addProperty("value", Math.round(metres));
        leg.add("distance", distance);
        JsonObject duration = new JsonObject();
        duration.addProperty("text", Geo.durationText(seconds));
        duration.addProperty("value", seconds);
        leg.add("duration", duration);
        leg.addProperty("start_address", addressAt(from));
        leg.add("start_location", latLng(from[0], from[1]));
        leg.addProperty("end_address", addressAt(to));
        leg.add("end_location", latLng(to[0], to[1]));
        // Legs carry an empty steps list, unlike Google's, which lists the turn-by-turn steps.
        leg.add("steps", new JsonArray());
        return leg;
    }

    /** The nearest place's address; outside the cities, the point's coordinates. */
    private String addressAt(double[] at) {
        JsonObject city = backend.cityAt(at[0], at[1]);
        if (city == null) {
            return at[0] + "," + at[1];
        }
        JsonObject place = backend.nearestPlace(city, at[0], at[1]);
        return place == null ? Backend.str(city, "name") : Backend.str(place, "address");
    }

    Reply directions(Request r) {
        Reply denied = keyProblem(r, "routes");
        if (denied != null) {
            return denied;
        }
        double[] from = Geo.parse(r.q("origin")), to = Geo.parse(r.q("destination"));
        if (from == null || to == null) {
            JsonObject o = status("INVALID_REQUEST", "origin and destination must be \"lat,lng\".");
            o.add("routes", new JsonArray());
            return Reply.json(400, o);
        }
        JsonArray routes = new JsonArray();
        int count = "true".equals(r.q("alternatives")) ? 2 : 1;
        for (int i = 0; i < count; i++) {
            // Each route is two straight segments from Geo.route, not a path along roads, and with
            // alternatives=true there are always exactly two.
            List<double[]> points = Geo.route(from[0], from[1], to[0], to[1], i == 0);
            double metres = Geo.length(points);
            JsonObject route = new JsonObject();
            route.addProperty("summary", i == 0 ? "north-south first" : "east-west first");
            JsonArray legs = new JsonArray();
            legs.add(leg(points, metres, Geo.seconds(metres)));
            route.add("legs", legs);
            JsonObject polyline = new JsonObject();
            polyline.addProperty("points", Geo.encode(points));
            route.add("overview_polyline", polyline);
            route.add("warnings", new JsonArray());
            route.add("waypoint_order", new JsonArray());
            routes.add(route);
        }
        JsonObject o = status("OK", null);
        o.add("routes", routes);
        return Reply.json(200, o);
    }
}
