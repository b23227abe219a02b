package com.seldeto.getride.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.seldeto.getride.models.DeliveryResponse;

/**
 * Key/value store over the "FastSave" preferences file, for state that screens and services hand
 * to each other. Writes are asynchronous (apply()). The last delivery is kept as Gson JSON.
 */
public class FastSave {

    private static final String PREF_NAME = "FastSave";
    private static final String KEY_DELIVERY_RESPONSE = "delivery_response";

    private static FastSave instance;

    private final SharedPreferences pref;
    private final Gson gson = new Gson();

    private FastSave(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        instance = new FastSave(context.getApplicationContext());
    }

    /**
     * Returns null until init has run.
     */
    public static FastSave getInstance() {
        return instance;
    }

    public void saveBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return pref.getBoolean(key, defaultValue);
    }

    public void saveInt(String key, int value) {
        pref.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return pref.getInt(key, defaultValue);
    }

    public void saveLong(String key, long value) {
        pref.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return pref.getLong(key, defaultValue);
    }

    public void saveString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return pref.getString(key, defaultValue);
    }

    public boolean isKeyExists(String key) {
        return pref.contains(key);
    }

    /**
     * A null delivery clears the saved one.
     */
    public void saveDeliveryResponse(DeliveryResponse deliveryResponse) {
        saveString(KEY_DELIVERY_RESPONSE, deliveryResponse == null ? null : gson.toJson(deliveryResponse));
    }

    /**
     * Returns a new copy of the last saved delivery, or null when none is saved.
     */
    public DeliveryResponse getDeliveryResponse() {
        return gson.fromJson(getString(KEY_DELIVERY_RESPONSE, null), DeliveryResponse.class);
    }
}
