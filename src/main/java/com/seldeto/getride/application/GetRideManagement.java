/*
 * Singleton wrapper over a private SharedPreferences file holding login state, first-open and
 * booking flags, unread count, IMEI and language. Getters read straight from the preferences with
 * fixed defaults. Each setter writes through one shared editor and applies the change
 * asynchronously. logout clears every key synchronously.
 */
package com.seldeto.getride.application;

import android.content.Context;
import android.content.SharedPreferences;

public class GetRideManagement {

    /**
     * Created once and reused by every setter; each put is followed by apply, so no edit is left
     * pending.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences pref;
    private static final String PREF_NAME = "GetRideManager";
    private static final String IS_FIRST_OPEN = "IsFirstOpen";
    private static final String ACCESS_TOKEN = "AccessToken";
    private static final String IS_LOGIN = "IsLogin";
    private static final String KEY_IMEI = "imei";
    private static final String LANGUAGE = "Language";
    private static final String COUNT_UNREAD_NOTIFICATION = "COUNT_UNREAD_NOTIFICATION";
    private static final String IS_BOOKING_COMPLETED = "IS_BOOKING_COMPLETED";
    private static final String IS_NEW_BOOKING = "IS_NEW_BOOKING";
    private static GetRideManagement instance;


    private GetRideManagement(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * The first caller's context decides the file; the application context is kept rather than the
     * caller's, and later contexts are ignored.
     */
    public static synchronized GetRideManagement getInstance(Context context) {
        if (instance == null) {
            instance = new GetRideManagement(context.getApplicationContext());
        }
        return instance;
    }


    /**
     * Defaults to true until setFirstOpen stores a value.
     */
    public boolean isFirstOpen() {
        return pref.getBoolean(IS_FIRST_OPEN, true);
    }

    public void setFirstOpen(boolean isFirstOpen) {
        editor.putBoolean(IS_FIRST_OPEN, isFirstOpen).apply();
    }


    public boolean isLogin() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void setIsLogin(boolean isLogin) {
        editor.putBoolean(IS_LOGIN, isLogin).apply();
    }

    public boolean isNewBooking() {
        return pref.getBoolean(IS_NEW_BOOKING, false);
    }

    public void setIsNewBooking(boolean isNewBooking) {
        editor.putBoolean(IS_NEW_BOOKING, isNewBooking).apply();
    }
    public boolean isBookingCompleted() {
        return pref.getBoolean(IS_BOOKING_COMPLETED, false);
    }

    public void setIsBookingCompleted(boolean isBookingCompleted) {
        editor.putBoolean(IS_BOOKING_COMPLETED, isBookingCompleted).apply();
    }
    public int getCountUnreadNotification() {
        return pref.getInt(COUNT_UNREAD_NOTIFICATION, 0);
    }

    public void setCountUnreadNotification(int count) {
        editor.putInt(COUNT_UNREAD_NOTIFICATION, count).apply();
    }

    public void setImei(String imei) {
        editor.putString(KEY_IMEI, imei).apply();
    }

    /**
     * Returns null when no IMEI has been stored.
     */
    public String getImei() {
        return pref.getString(KEY_IMEI, null);
    }

    /**
     * Defaults to "en" when nothing is stored.
     */
    public String getLanguage() {
        return pref.getString(LANGUAGE, "en");
    }

    public void setLanguage(String language) {
        editor.putString(LANGUAGE, language).apply();
    }

    /**
     * Clears every key, so afterwards isFirstOpen is true again and the language falls back to
     * "en"; commit writes before returning.
     */
    public void logout() {
        editor.clear();
        editor.commit();
    }
}
