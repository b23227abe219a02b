/*
 * Declares 19 getter/setter pairs for Delivery. Field types mix primitives (the four coordinates
 * as double, vehicleCity and package_id as int, isFavourite as boolean) with a boxed Long id,
 * Strings and a linked RentalPackageResponse object.
 */
package io.realm;

import com.seldeto.getride.models.RentalPackageResponse;

/**
 * The realmGet$/realmSet$ accessors of Delivery, one pair per stored field, which Delivery
 * implements on its own fields and DeliveryRealmProxy overrides to read and write its row.
 */
public interface DeliveryRealmProxyInterface {
    /**
     * Distance and, further down, duration are held as String here, while DeliveryResponse stores
     * them as Double and Integer.
     */
    String realmGet$delivery_distance();
    void realmSet$delivery_distance(String delivery_distance);
    /**
     * The id is boxed, so an unset id can be null, and unboxing it to long would throw
     * NullPointerException.
     */
    Long realmGet$id();
    void realmSet$id(Long id);
    boolean realmGet$isFavourite();
    void realmSet$isFavourite(boolean isFavourite);
    String realmGet$pickUpTime();
    void realmSet$pickUpTime(String pickUpTime);
    String realmGet$paymentMethod();
    void realmSet$paymentMethod(String paymentMethod);
    String realmGet$deliveryNote();
    void realmSet$deliveryNote(String deliveryNote);
    String realmGet$dropOffName();
    void realmSet$dropOffName(String dropOffName);
    double realmGet$dropOffLat();
    void realmSet$dropOffLat(double dropOffLat);
    double realmGet$dropOffLong();
    void realmSet$dropOffLong(double dropOffLong);
    String realmGet$dropOffAddress();
    void realmSet$dropOffAddress(String dropOffAddress);
    String realmGet$pickUpName();
    void realmSet$pickUpName(String pickUpName);
    double realmGet$pickUpLat();
    void realmSet$pickUpLat(double pickUpLat);
    double realmGet$pickUpLong();
    void realmSet$pickUpLong(double pickUpLong);
    String realmGet$pickUpAddress();
    void realmSet$pickUpAddress(String pickUpAddress);
    int realmGet$vehicleCity();
    void realmSet$vehicleCity(int vehicleCity);
    String realmGet$duration();
    void realmSet$duration(String duration);
    int realmGet$package_id();
    void realmSet$package_id(int package_id);
    String realmGet$promoCode();
    void realmSet$promoCode(String promoCode);
    /**
     * The only non-scalar field: a reference to another model object rather than a value.
     */
    RentalPackageResponse realmGet$rentalPackage();
    void realmSet$rentalPackage(RentalPackageResponse rentalPackage);
}
