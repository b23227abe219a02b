/*
 * Holds app-wide constants plus three mutable static fields that any class can read or overwrite.
 * The constants cover broadcast action filters and extra keys for city and address updates,
 * permission request codes, named HTTP status codes, and JSON or bundle keys for notifications,
 * orders and drivers. CURRENT_CITY, CALL_CITY_SUCCESS and CURRENT_ADDRESS have no synchronization,
 * so readers see whatever was last assigned. Several keys share a value: MESSAGE_TYPE and
 * NOTIFICATION_TYPE are both "type", and ORDER_ID and DELIVERY_ID are both "id".
 */
package com.seldeto.getride.application;

import com.seldeto.getride.models.Address;
import com.seldeto.getride.mqtt.PushReceiver;

public class Common {

    /**
     * Null until some code assigns it, so readers must handle null.
     */
    public static String CURRENT_CITY;

    /**
     * Starts false as a static boolean default.
     */
    public static boolean CALL_CITY_SUCCESS;

    public static final String ACTION_CITY_RECEIVER_FILTER = "getride.city.receiver.com";

    public static final String CITY_NAME_KEY = "location.city.name";

    public static final String ACTION_ADDRESS_RECEIVER_FILTER = "getride.address.receiver.com";

    public static final int ACCESS_FINE_LOCATION_REQUEST = 1;

    public static final int ACCESS_COARSE_LOCATION_REQUEST = 2;

    public static final int ALL_PERMISSION_REQUEST = 0;

    public static final String LOCATION_KEY = "location.service.key";

    public static final String LATITUDE_KEY = "location.latitude";

    public static final String LONGITUDE_KEY = "location.longitude";

    public static final String MESSAGE_PARAM = "params";

    public static final String MESSAGE_TYPE = "type";

    public static final String ADDRESS_KEY = "address.name";

    public static final String ADDRESS_SEARCH_KEYWORD = "keyword";

    public static final String ADDRESS_SEARCH_AUTOCOMPLETE = "place_autocomplete";

    public static final String ADDRESS_LOCATION = "location";

    public static final String ADDRESS_GEO_LOCATION = "geo_location";

    public static final String RETROFIT_ON_FAILURE = "onFailure: ";

    /**
     * Read once, when the class loads, from a system property; the default ends in a slash so
     * relative paths can be appended.
     */
    public static final String GOOGLE_URL = System.getProperty("getride.google.url", "https://maps.googleapis.com/");

    // RETROFIT 200
    public static final int RETROFIT_REQUEST_200 = 200;

    public static final int RETROFIT_REQUEST_201 = 201;

    // RETROFIT 400
    public static final int RETROFIT_REQUEST_400 = 400;

    // RETROFIT 401
    public static final int RETROFIT_REQUEST_401 = 401;

    // RETROFIT 404
    public static final int RETROFIT_REQUEST_404 = 404;

    // RETROFIT 500
    public static final int RETROFIT_REQUEST_500 = 500;

    public static final int RETROFIT_REQUEST_423 = 423;

    /**
     * Starts null; every reader must check for null before use.
     */
    public static Address CURRENT_ADDRESS = null;

    public static final String PAYMENT_METHOD = "CASH";

    //Check time for text changing in edit text
    public static final int DEBOUNCE_TIME = 800;

    /**
     * Same value as NOTIFICATION_CONTENT, so both read the same entry.
     */
    public static final String NOTIFICATION_MESSAGE = "content";

    public static final String TAG_PHONE_NUMBER = "phone";

    public static final String TAG_TOPIC_ORDER = "getride";

    public static final String TAG_PHONE_UNIT = "+";


    /**
     * Derived from PushReceiver's package name when the class initializes, so moving PushReceiver
     * to another package changes this action string.
     */
    public static final String BROADCAST_ACTION_STRING = PushReceiver.class.getPackage().getName();

    public static final String NOTIFICATION_TYPE = "type";

    public static final String NOTIFICATION_TITLE = "title";

    public static final String NOTIFICATION_CONTENT = "content";


    public static final String ORDER_ID = "id";

    public  static final String ORDER_IS_FAVORITE="is_favorite";

    public static final int PAGE_SIZE = 10;

    public static final String DRIVER_KEY = "driver";

    public static final String DRIVER_FULL_NAME = "fullname";

    public static final String DRIVER_LOCATION = "driver_location";

    public static final String STATUS_DELIVERY = "delivery_status";

    public static final String DRIVER_VEHICLE_NUMBER = "vehicle_number";

    public static final String DRIVER_AVATAR = "avatar";

    /**
     * Format pattern whose %d needs an integer argument, e.g. String.format(ORDER_DELETE_FAVORITE,
     * 3) gives "Deleted Success (3)".
     */
    public static final String ORDER_DELETE_FAVORITE = "Deleted Success (%d)";

    public static final String ORDER_FAVORITE = "isFavourite";

    public static final String NOTIFICATION_TYPE_PUSH = "admin_push";

    public static final String DELIVERY_ID = "id";

    public static final String DRIVER_PHONE_NUMBER = "phone_number";
 }
