/*
 * Declares 22 getter/setter pairs, one per Account field. id is the only primitive (int). Every
 * other field is a String and can therefore be null, including the coordinates and the RAM and
 * storage figures, which are all held as text.
 */
package io.realm;

/**
 * The realmGet$/realmSet$ accessors of Account, one pair per stored field, which Account
 * implements on its own fields and a Realm proxy overrides to read and write its row.
 */
public interface AccountRealmProxyInterface {
    /**
     * Because these method names encode the field names, renaming a field means renaming its pair
     * here and in each implementing class.
     */
    int realmGet$id();
    void realmSet$id(int id);
    String realmGet$hashKey();
    void realmSet$hashKey(String hashKey);
    String realmGet$fullname();
    void realmSet$fullname(String fullname);
    String realmGet$email();
    void realmSet$email(String email);
    String realmGet$location();
    void realmSet$location(String location);
    String realmGet$avatar();
    void realmSet$avatar(String avatar);
    String realmGet$areaCode();
    void realmSet$areaCode(String areaCode);
    String realmGet$phone();
    void realmSet$phone(String phone);
    String realmGet$language();
    void realmSet$language(String language);
    String realmGet$detail();
    void realmSet$detail(String detail);
    String realmGet$imei();
    void realmSet$imei(String imei);
    String realmGet$phoneName();
    void realmSet$phoneName(String phoneName);
    String realmGet$phoneModel();
    void realmSet$phoneModel(String phoneModel);
    String realmGet$osVersion();
    void realmSet$osVersion(String osVersion);
    String realmGet$totalRam();
    void realmSet$totalRam(String totalRam);
    String realmGet$freeRam();
    void realmSet$freeRam(String freeRam);
    String realmGet$freeStorage();
    void realmSet$freeStorage(String freeStorage);
    String realmGet$appCurrentVersion();
    void realmSet$appCurrentVersion(String appCurrentVersion);
    String realmGet$currentCity();
    void realmSet$currentCity(String currentCity);
    /**
     * Latitude and longitude are held as text under these exact spellings, and callers must use
     * the names as written.
     */
    String realmGet$lattitude();
    void realmSet$lattitude(String lattitude);
    String realmGet$longtitude();
    void realmSet$longtitude(String longtitude);
    String realmGet$otp_number();
    void realmSet$otp_number(String otp_number);
}
