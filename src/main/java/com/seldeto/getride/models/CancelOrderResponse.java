/*
 * Maps a JSON reply that has a top-level delivery_status string and a nested delivery object onto
 * Java fields. The nested object carries customer, driver, route, fare and vehicle details. Gson
 * fills each field by its @SerializedName key. Every field here is also marked @Expose, so the
 * mapping stays the same when the Gson instance is built to skip fields without that annotation.
 * All numbers and flags use boxed types, so a key missing from the JSON leaves null rather than
 * zero, and the accessors only read or assign fields without checking or converting anything.
 */
package com.seldeto.getride.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Only the two top-level keys are mapped; Gson ignores any other key present in the reply.
 */
public class CancelOrderResponse {

    /**
     * Inside this file, Delivery names the nested class below, not
     * com.seldeto.getride.models.Delivery. The two classes map the same JSON keys to different Java
     * types.
     */
    @SerializedName("delivery")
    @Expose
    private Delivery delivery;
    /**
     * This top-level status is a separate field from the deliveryStatus inside the nested object,
     * and nothing here keeps the two in step, so a reply may set one, both or neither. Compare
     * either one with the DeliveryStatus constants using equals.
     */
    @SerializedName("delivery_status")
    @Expose
    private String deliveryStatus;

    /**
     * Returns null when the reply has no delivery key or the key holds JSON null, so callers
     * reading nested fields must check for that first.
     */
    public Delivery getDelivery() {
        return delivery;
    }

    public void setDelivery(Delivery delivery) {
        this.delivery = delivery;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }
    /**
     * A non-static inner class, so Java code that creates one needs an enclosing instance, as in
     * outer.new Delivery(). It is a different type from the top-level models.Delivery Realm model,
     * which reads several of the same keys into other types.
     */
    public  class Delivery{

    /**
     * Timestamps such as create_at, modify_at, finished_at and pick_up_time are kept as raw
     * strings; no format is parsed or checked here.
     */
    @SerializedName("create_at")
    @Expose
    private String createAt;
    @SerializedName("customer_avatar")
    @Expose
    private String customerAvatar;
    @SerializedName("customer_fullname")
    @Expose
    private String customerFullname;
    @SerializedName("customer_phone_number")
    @Expose
    private String customerPhoneNumber;
    @SerializedName("delivery_bonus")
    @Expose
    private Integer deliveryBonus;
    /**
     * Float keeps about seven significant digits, so a distance of 12.3456789 is stored as roughly
     * 12.345679. models.Delivery keeps this key as a String instead.
     */
    @SerializedName("delivery_distance")
    @Expose
    private Float deliveryDistance;
    @SerializedName("delivery_note")
    @Expose
    private String deliveryNote;
    @SerializedName("delivery_status")
    @Expose
    private String deliveryStatus;
    @SerializedName("driver_avatar")
    @Expose
    private String driverAvatar;
    @SerializedName("driver_fullname")
    @Expose
    private String driverFullname;
    /**
     * driver_location arrives as one string rather than as separate latitude and longitude numbers
     * like the pick-up and drop-off keys; any splitting is left to callers.
     */
    @SerializedName("driver_location")
    @Expose
    private String driverLocation;
    @SerializedName("driver_phone_number")
    @Expose
    private String driverPhoneNumber;
    @SerializedName("driver_vehicle_model")
    @Expose
    private String driverVehicleModel;
    @SerializedName("driver_vehicle_number")
    @Expose
    private String driverVehicleNumber;
    @SerializedName("drop_off_address")
    @Expose
    private String dropOffAddress;
    /**
     * Coordinates here are Float, unlike the double fields in models.Delivery. Near 10 a float
     * loses digits past roughly the sixth decimal place, so copying a value such as 10.7769123
     * between the two types can drop precision.
     */
    @SerializedName("drop_off_lat")
    @Expose
    private Float dropOffLat;
    @SerializedName("drop_off_lon")
    @Expose
    private Float dropOffLon;
    @SerializedName("drop_off_name")
    @Expose
    private String dropOffName;
    /**
     * duration is an Integer here but a String in models.Delivery.
     */
    @SerializedName("duration")
    @Expose
    private Integer duration;
    @SerializedName("final_fare")
    @Expose
    private Integer finalFare;
    @SerializedName("finished_at")
    @Expose
    private String finishedAt;
    /**
     * Integer here, while models.Delivery reads the same id into a Long primary key; converting
     * needs a null check and longValue().
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * A boxed Boolean, so a missing is_book_now key yields null, and unboxing that into a boolean
     * throws NullPointerException.
     */
    @SerializedName("is_book_now")
    @Expose
    private Boolean isBookNow;
    @SerializedName("modify_at")
    @Expose
    private String modifyAt;
    @SerializedName("payment_method")
    @Expose
    private String paymentMethod;
    @SerializedName("pick_up_address")
    @Expose
    private String pickUpAddress;
    @SerializedName("pick_up_lat")
    @Expose
    private Float pickUpLat;
    @SerializedName("pick_up_lon")
    @Expose
    private Float pickUpLon;
    @SerializedName("pick_up_name")
    @Expose
    private String pickUpName;
    @SerializedName("pick_up_time")
    @Expose
    private String pickUpTime;
    @SerializedName("promo_code")
    @Expose
    private String promoCode;
    @SerializedName("rating_average")
    @Expose
    private Float ratingAverage;
    @SerializedName("retry_times")
    @Expose
    private Integer retryTimes;
    @SerializedName("surcharge")
    @Expose
    private Integer surcharge;
    @SerializedName("usual_fare")
    @Expose
    private Integer usualFare;
    /**
     * vehicle_city is an Integer here and a primitive int in models.Delivery, where a missing key
     * becomes 0 instead of null.
     */
    @SerializedName("vehicle_city")
    @Expose
    private Integer vehicleCity;
    @SerializedName("vehicle_map_icon")
    @Expose
    private String vehicleMapIcon;
    @SerializedName("vehicle_name")
    @Expose
    private String vehicleName;

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getCustomerAvatar() {
        return customerAvatar;
    }

    public void setCustomerAvatar(String customerAvatar) {
        this.customerAvatar = customerAvatar;
    }

    public String getCustomerFullname() {
        return customerFullname;
    }

    public void setCustomerFullname(String customerFullname) {
        this.customerFullname = customerFullname;
    }

    public String getCustomerPhoneNumber() {
        return customerPhoneNumber;
    }

    public void setCustomerPhoneNumber(String customerPhoneNumber) {
        this.customerPhoneNumber = customerPhoneNumber;
    }

    /**
     * Like every numeric getter in this class, this one may return null; unboxing it into an int
     * or using it in arithmetic then throws NullPointerException.
     */
    public Integer getDeliveryBonus() {
        return deliveryBonus;
    }

    public void setDeliveryBonus(Integer deliveryBonus) {
        this.deliveryBonus = deliveryBonus;
    }

    public Float getDeliveryDistance() {
        return deliveryDistance;
    }

    public void setDeliveryDistance(Float deliveryDistance) {
        this.deliveryDistance = deliveryDistance;
    }

    public String getDeliveryNote() {
        return deliveryNote;
    }

    public void setDeliveryNote(String deliveryNote) {
        this.deliveryNote = deliveryNote;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getDriverAvatar() {
        return driverAvatar;
    }

    public void setDriverAvatar(String driverAvatar) {
        this.driverAvatar = driverAvatar;
    }

    public String getDriverFullname() {
        return driverFullname;
    }

    public void setDriverFullname(String driverFullname) {
        this.driverFullname = driverFullname;
    }

    public String getDriverLocation() {
        return driverLocation;
    }

    public void setDriverLocation(String driverLocation) {
        this.driverLocation = driverLocation;
    }

    public String getDriverPhoneNumber() {
        return driverPhoneNumber;
    }

    public void setDriverPhoneNumber(String driverPhoneNumber) {
        this.driverPhoneNumber = driverPhoneNumber;
    }

    public String getDriverVehicleModel() {
        return driverVehicleModel;
    }

    public void setDriverVehicleModel(String driverVehicleModel) {
        this.driverVehicleModel = driverVehicleModel;
    }

    public String getDriverVehicleNumber() {
        return driverVehicleNumber;
    }

    public void setDriverVehicleNumber(String driverVehicleNumber) {
        this.driverVehicleNumber = driverVehicleNumber;
    }

    public String getDropOffAddress() {
        return dropOffAddress;
    }

    public void setDropOffAddress(String dropOffAddress) {
        this.dropOffAddress = dropOffAddress;
    }

    public Float getDropOffLat() {
        return dropOffLat;
    }

    public void setDropOffLat(Float dropOffLat) {
        this.dropOffLat = dropOffLat;
    }

    public Float getDropOffLon() {
        return dropOffLon;
    }

    public void setDropOffLon(Float dropOffLon) {
        this.dropOffLon = dropOffLon;
    }

    public String getDropOffName() {
        return dropOffName;
    }

    public void setDropOffName(String dropOffName) {
        this.dropOffName = dropOffName;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getFinalFare() {
        return finalFare;
    }

    public void setFinalFare(Integer finalFare) {
        this.finalFare = finalFare;
    }

    public String getFinishedAt() {
        return finishedAt;
    }

    public void setFinishedAt(String finishedAt) {
        this.finishedAt = finishedAt;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Returns the boxed value unchanged, so test it for null before using it in a condition.
     */
    public Boolean getIsBookNow() {
        return isBookNow;
    }

    public void setIsBookNow(Boolean isBookNow) {
        this.isBookNow = isBookNow;
    }

    public String getModifyAt() {
        return modifyAt;
    }

    public void setModifyAt(String modifyAt) {
        this.modifyAt = modifyAt;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public Float getPickUpLat() {
        return pickUpLat;
    }

    public void setPickUpLat(Float pickUpLat) {
        this.pickUpLat = pickUpLat;
    }

    public Float getPickUpLon() {
        return pickUpLon;
    }

    public void setPickUpLon(Float pickUpLon) {
        this.pickUpLon = pickUpLon;
    }

    public String getPickUpName() {
        return pickUpName;
    }

    public void setPickUpName(String pickUpName) {
        this.pickUpName = pickUpName;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public void setPickUpTime(String pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public Float getRatingAverage() {
        return ratingAverage;
    }

    public void setRatingAverage(Float ratingAverage) {
        this.ratingAverage = ratingAverage;
    }

    public Integer getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(Integer retryTimes) {
        this.retryTimes = retryTimes;
    }

    public Integer getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(Integer surcharge) {
        this.surcharge = surcharge;
    }

    public Integer getUsualFare() {
        return usualFare;
    }

    public void setUsualFare(Integer usualFare) {
        this.usualFare = usualFare;
    }

    public Integer getVehicleCity() {
        return vehicleCity;
    }

    public void setVehicleCity(Integer vehicleCity) {
        this.vehicleCity = vehicleCity;
    }

    public String getVehicleMapIcon() {
        return vehicleMapIcon;
    }

    public void setVehicleMapIcon(String vehicleMapIcon) {
        this.vehicleMapIcon = vehicleMapIcon;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    /**
     * Setters assign the given value with no checks, so null or empty strings are stored as
     * passed.
     */
    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }
    }
}
