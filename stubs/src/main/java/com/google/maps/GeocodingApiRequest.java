// Stand-in for com.google.maps.GeocodingApiRequest of the Google Maps web-services Java client: a geocoding
// request. setCallback sends it (HTTP GET <base>maps/api/geocode/json?latlng=..&result_type=..&key=..) and
// calls the callback on the HTTP client's thread, as the client does: onResult with the parsed "results"
// (empty for status ZERO_RESULTS), onFailure for another status, a bad answer or a failed or cancelled call.
package com.google.maps;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.maps.model.AddressComponent;
import com.google.maps.model.AddressComponentType;
import com.google.maps.model.AddressType;
import com.google.maps.model.GeocodingResult;
import com.google.maps.model.LatLng;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An error status becomes a plain IOException holding the status and message, where the client
 * throws the ApiException subclass for that status.
 */
public class GeocodingApiRequest implements PendingResult<GeocodingResult[]> {

    private final GeoApiContext context;
    private final Map<String, String> params = new LinkedHashMap<>();
    private Call call;
    private boolean cancelled;

    GeocodingApiRequest(GeoApiContext context) {
        this.context = context;
    }

    GeocodingApiRequest latlng(LatLng location) {
        params.put("latlng", location.toUrlValue());
        return this;
    }

    public GeocodingApiRequest resultType(AddressType... types) {
        if (types.length == 0) {
            params.remove("result_type");
            return this;
        }
        StringBuilder value = new StringBuilder();
        for (AddressType type : types) {
            if (value.length() > 0) {
                value.append('|');
            }
            value.append(type.toUrlValue());
        }
        params.put("result_type", value.toString());
        return this;
    }

    @Override
    public synchronized void setCallback(Callback<GeocodingResult[]> callback) {
        call = context.newCall("maps/api/geocode/json", params);
        if (cancelled) {
            call.cancel();
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                GeocodingResult[] results;
                try (ResponseBody body = response.body()) {
                    results = parse(response.code(), body == null ? "" : body.string());
                } catch (IOException | RuntimeException e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onResult(results);
            }
        });
    }

    @Override
    public synchronized void cancel() {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }

    private static GeocodingResult[] parse(int httpCode, String body) throws IOException {
        JsonObject answer;
        try {
            answer = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Server answered HTTP " + httpCode + " without a geocoding answer", e);
        }
        String status = text(answer, "status");
        if ("ZERO_RESULTS".equals(status)) {
            return new GeocodingResult[0];
        }
        if (!"OK".equals(status)) {
            String message = answer.has("error_message") ? text(answer, "error_message") : "HTTP " + httpCode;
            throw new IOException(status + ": " + message);
        }
        JsonArray list = array(answer, "results");
        GeocodingResult[] results = new GeocodingResult[list.size()];
        for (int i = 0; i < list.size(); i++) {
            JsonObject item = list.get(i).getAsJsonObject();
            GeocodingResult result = new GeocodingResult();
            // Only formatted_address and address_components are read, and of each component only
            // long_name and types; the client's result also fills geometry, place id, result types
            // and short names.
            result.formattedAddress = text(item, "formatted_address");
            JsonArray components = array(item, "address_components");
            result.addressComponents = new AddressComponent[components.size()];
            for (int j = 0; j < components.size(); j++) {
                result.addressComponents[j] = component(components.get(j).getAsJsonObject());
            }
            results[i] = result;
        }
        return results;
    }

    private static AddressComponent component(JsonObject json) {
        AddressComponent component = new AddressComponent();
        component.longName = text(json, "long_name");
        JsonArray types = array(json, "types");
        component.types = new AddressComponentType[types.size()];
        for (int i = 0; i < types.size(); i++) {
            try {
                component.types[i] = AddressComponentType.valueOf(types.get(i).getAsString().toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException unknown) {
                component.types[i] = AddressComponentType.UNKNOWN;
            }
        }
        return component;
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    private static JsonArray array(JsonObject json, String name) {
        return json.has(name) && json.get(name).isJsonArray() ? json.getAsJsonArray(name) : new JsonArray();
    }
}
