// Stand-in for com.google.maps.GeoApiContext of the Google Maps web-services Java client (google-maps-services
// 0.1.x, whose no-arg constructor the app uses; the served client only talks to Google's servers). Requests go
// to the base URL in the system property getride.google.url (default "https://maps.googleapis.com/"), read when
// the context is made, with the API key as the "key" parameter.
package com.google.maps;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GeoApiContext {

    static final String BASE_URL_PROPERTY = "getride.google.url";
    static final String DEFAULT_BASE_URL = "https://maps.googleapis.com/";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .dispatcher(new Dispatcher(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "GeoApiContext");
                thread.setDaemon(true);
                return thread;
            })))
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private final String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    private String apiKey;

    public GeoApiContext() {
    }

    public GeoApiContext setApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    /** A GET of path (below the base URL) with params and the key. */
    Call newCall(String path, Map<String, String> params) {
        HttpUrl base = HttpUrl.parse(baseUrl);
        if (base == null) {
            throw new IllegalStateException("Bad " + BASE_URL_PROPERTY + ": " + baseUrl);
        }
        HttpUrl.Builder url = base.newBuilder().addPathSegments(path);
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        if (apiKey != null) {
            url.addQueryParameter("key", apiKey);
        }
        return CLIENT.newCall(new Request.Builder().url(url.build()).get().build());
    }
}
