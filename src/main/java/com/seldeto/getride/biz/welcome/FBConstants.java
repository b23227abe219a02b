/*
 * Field names and permission strings for Facebook Graph login, plus the social token field
 * inherited from AuthConstants. CHARACTER holds a comma for joining several field names into one
 * fields value. FIELDS_EMAIL and FB_PERMISSION_EMAIL share the value "email" but name a field and
 * a permission respectively.
 */
package com.seldeto.getride.biz.welcome;

public interface FBConstants extends AuthConstants{

    // For facebook login using graph.
    String BASE_GRAPH_URL = "https://graph.facebook.com/";
    String CHARACTER = ",";
    String FIELDS_ID = "id";
    String FIELDS_LAST_NAME = "last_name";
    String FIELDS_FIRST_NAME = "first_name";
    String FIELDS_BIRTHDAY = "birthday";
    String FIELDS_EMAIL = "email";
    String FIELDS_GENDER = "gender";
    String FIELDS_LOCATION = "location";
    String FIELDS = "fields";
    String FIELDS_ID_FACEBOOK = "idFacebook";
    String FIELDS_LOCATION_NAME = "location_name";
    String FIELDS_PROFILE_PIC = "profile_pic";
    String FB_PERMISSION_EMAIL = "email";
    String FB_PERMISSION_PUB_PROFILE = "public_profile";

}
