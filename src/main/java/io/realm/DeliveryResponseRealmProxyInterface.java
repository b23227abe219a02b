/*
 * Declares 42 getter/setter pairs for DeliveryResponse. Apart from retryTimes, a primitive int,
 * every field is a boxed number, Boolean, String or object reference. Each of those getters can
 * return null, so callers that unbox must check first.
 */
package io.realm;

import com.seldeto.getride.models.RentalPackageResponse;

/**
 * The realmGet$/realmSet$ accessors of DeliveryResponse, one pair per stored field, which
 * DeliveryResponse implements on its own fields and DeliveryResponseRealmProxy overrides to read
 * and write its row.
 */
public interface DeliveryResponseRealmProxyInterface {
    /**
     * The id is a boxed Long, and assigning a null result to a long throws NullPointerException.
     */
    Long realmGet$id();
    void realmSet$id(Long value);
    String realmGet$createAt();
    void realmSet$createAt(String value);
    String realmGet$modifyAt();
    void realmSet$modifyAt(String value);
    String realmGet$customerFullname();
    void realmSet$customerFullname(String value);
    String realmGet$customerPhoneNumber();
    void realmSet$customerPhoneNumber(String value);
    String realmGet$customerAvatar();
    void realmSet$customerAvatar(String value);
    String realmGet$pickUpAddress();
    void realmSet$pickUpAddress(String value);
    /**
     * Coordinates are Double and named Lon/Lat here, unlike Delivery's primitive double
     * pickUpLong/dropOffLong pairs.
     */
    Double realmGet$pickUpLon();
    void realmSet$pickUpLon(Double value);
    Double realmGet$pickUpLat();
    void realmSet$pickUpLat(Double value);
    String realmGet$pickUpName();
    void realmSet$pickUpName(String value);
    String realmGet$dropOffAddress();
    void realmSet$dropOffAddress(String value);
    Double realmGet$dropOffLon();
    void realmSet$dropOffLon(Double value);
    Double realmGet$dropOffLat();
    void realmSet$dropOffLat(Double value);
    String realmGet$dropOffName();
    void realmSet$dropOffName(String value);
    /**
     * Status is free text, and these accessors impose no set of allowed values.
     */
    String realmGet$deliveryStatus();
    void realmSet$deliveryStatus(String value);
    String realmGet$deliveryNote();
    void realmSet$deliveryNote(String value);
    String realmGet$promoCode();
    void realmSet$promoCode(String value);
    String realmGet$paymentMethod();
    void realmSet$paymentMethod(String value);
    String realmGet$vehicleName();
    void realmSet$vehicleName(String value);
    String realmGet$cityName();
    void realmSet$cityName(String value);
    Boolean realmGet$isBookNow();
    void realmSet$isBookNow(Boolean value);
    String realmGet$pickUpTime();
    void realmSet$pickUpTime(String value);
    /**
     * Fares, bonus, surcharge and duration are Integer values and can be null until set.
     */
    Integer realmGet$usualFare();
    void realmSet$usualFare(Integer value);
    Integer realmGet$finalFare();
    void realmSet$finalFare(Integer value);
    Integer realmGet$duration();
    void realmSet$duration(Integer value);
    String realmGet$finishedAt();
    void realmSet$finishedAt(String value);
    Integer realmGet$deliveryBonus();
    void realmSet$deliveryBonus(Integer value);
    /**
     * Distance is a Double here but a String in Delivery's delivery_distance, so moving values
     * between the two models needs conversion.
     */
    Double realmGet$deliveryDistance();
    void realmSet$deliveryDistance(Double value);
    Integer realmGet$surcharge();
    void realmSet$surcharge(Integer value);
    String realmGet$driverFullname();
    void realmSet$driverFullname(String value);
    String realmGet$driverPhoneNumber();
    void realmSet$driverPhoneNumber(String value);
    String realmGet$driverVehicleNumber();
    void realmSet$driverVehicleNumber(String value);
    String realmGet$driverAvatar();
    void realmSet$driverAvatar(String value);
    String realmGet$driverLocation();
    void realmSet$driverLocation(String value);
    Integer realmGet$vehicleCity();
    void realmSet$vehicleCity(Integer value);
    Boolean realmGet$isFavorite();
    void realmSet$isFavorite(Boolean value);
    /**
     * The only primitive field: it reads as a plain int and cannot hold null.
     */
    int realmGet$retryTimes();
    void realmSet$retryTimes(int value);
    /**
     * Both ratings are nullable Float values, and the accessor names keep the underscore field
     * names rating_average and rating_score.
     */
    Float realmGet$rating_average();
    void realmSet$rating_average(Float value);
    Float realmGet$rating_score();
    void realmSet$rating_score(Float value);
    String realmGet$driverVehicleModel();
    void realmSet$driverVehicleModel(String value);
    /**
     * A link to a RentalPackageResponse object, the same type Delivery links to.
     */
    RentalPackageResponse realmGet$rentalPackage();
    void realmSet$rentalPackage(RentalPackageResponse value);
    String realmGet$vehicleMapIcon();
    void realmSet$vehicleMapIcon(String value);
}
