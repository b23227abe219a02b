/*
 * Holds one delivery record, and the same object serves three roles. Gson fills its fields from
 * JSON using the @SerializedName keys, Realm stores it with id as the primary key, and Android's
 * Parcel machinery copies it between components through writeToParcel and the Parcel constructor.
 * The getters and setters read and write the plain fields, and the realmGet$/realmSet$ methods
 * give the Realm proxy interface the same access. Three Calendar getters turn the stored time
 * strings into Calendar objects by delegating to CalendarUtils. The Parcel constructor must read
 * values in exactly the order writeToParcel writes them, and vehicleMapIcon and isFavorite are not
 * part of that stream.
 */
package com.seldeto.getride.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.seldeto.getride.utilities.CalendarUtils;

import io.realm.DeliveryResponseRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Calendar;

public class DeliveryResponse extends RealmObject implements Parcelable, DeliveryResponseRealmProxyInterface {
    /**
     * id is both the JSON "id" and the Realm primary key, so two objects with the same id cannot
     * exist as separate rows. It is a boxed Long, so it stays null when the JSON omits it.
     */
    @SerializedName("id")
    @PrimaryKey
    private Long id;

    /**
     * Raw timestamp text as received. This string is what Realm stores and what the parcel
     * carries, and getCreateTime converts it only when called.
     */
    @SerializedName("create_at")
    private String createAt;

    @SerializedName("modify_at")
    private String modifyAt;

    @SerializedName("customer_avatar")
    private String customerAvatar;

    @SerializedName("customer_fullname")
    private String customerFullname;

    @SerializedName("customer_phone_number")
    private String customerPhoneNumber;

    @SerializedName("pick_up_address")
    private String pickUpAddress;

    /**
     * Coordinates are boxed Doubles, so a value missing from the JSON stays null instead of
     * becoming 0.0. writeValue and readValue carry that null through a parcel unchanged.
     */
    @SerializedName("pick_up_lon")
    private Double pickUpLon;

    @SerializedName("pick_up_lat")
    private Double pickUpLat;

    @SerializedName("pick_up_name")
    private String pickUpName;

    @SerializedName("drop_off_address")
    private String dropOffAddress;

    @SerializedName("drop_off_lon")
    private Double dropOffLon;

    @SerializedName("drop_off_lat")
    private Double dropOffLat;

    @SerializedName("drop_off_name")
    private String dropOffName;

    @SerializedName("delivery_status")
    private String deliveryStatus;

    @SerializedName("delivery_note")
    private String deliveryNote;

    @SerializedName("promo_code")
    private String promoCode;

    @SerializedName("payment_method")
    private String paymentMethod;

    @SerializedName("vehicle_name")
    private String vehicleName;

    @SerializedName("city_name")
    private String cityName;

    /**
     * This one field is exposed under four method names: getBookNow, getIsBookNow, setBookNow and
     * setIsBookNow.
     */
    @SerializedName("is_book_now")
    private Boolean isBookNow;

    @SerializedName("pick_up_time")
    private String pickUpTime;

    /**
     * Fares, bonus and surcharge are boxed Integers, so each can be null when absent from the
     * JSON. writeValue keeps that null distinct from 0 in the parcel.
     */
    @SerializedName("usual_fare")
    private Integer usualFare;

    @SerializedName("final_fare")
    private Integer finalFare;

    @SerializedName("duration")
    private Integer duration;

    @SerializedName("finished_at")
    private String finishedAt;

    @SerializedName("delivery_bonus")
    private Integer deliveryBonus;

    @SerializedName("delivery_distance")
    private Double deliveryDistance;

    @SerializedName("surcharge")
    private Integer surcharge;

    @SerializedName("driver_fullname")
    private String driverFullname;

    @SerializedName("driver_phone_number")
    private String driverPhoneNumber;

    @SerializedName("driver_vehicle_number")
    private String driverVehicleNumber;

    @SerializedName("driver_avatar")
    private String driverAvatar;

    @SerializedName("driver_location")
    private String driverLocation;

    @SerializedName("vehicle_city")
    private Integer vehicleCity;

    /**
     * retryTimes is the only primitive field. Gson leaves it at 0 when the key is missing, and it
     * can never be null in memory, in Realm or in the parcel.
     */
    @SerializedName("retry_times")
    private int retryTimes;

    /**
     * vehicleMapIcon has a getter and Realm accessors but no plain setter. It is neither written
     * to nor read from a parcel, so an object rebuilt by createFromParcel has it null.
     */
    @SerializedName("vehicle_map_icon")
    private String vehicleMapIcon;

    @SerializedName("rating_average")
    private Float rating_average;

    @SerializedName("rating_score")
    private Float rating_score;

    /**
     * isFavorite is also absent from the parcel stream, so after createFromParcel it is null
     * whatever the source object held.
     */
    @SerializedName("is_favorite")
    private Boolean isFavorite;

    @SerializedName("driver_vehicle_model")
    private String driverVehicleModel;

    /**
     * In the parcel this nested object is written with writeParcelable and restored with
     * readParcelable, so its contents travel through RentalPackageResponse's own Parcelable code.
     * A null rentalPackage is written as null and read back as null.
     */
    @SerializedName("rental_package")
    private RentalPackageResponse rentalPackage;

    /**
     * Rebuilds an object from a parcel produced by writeToParcel, and every read must line up with
     * the write at the same position. For example, swapping the customerFullname and
     * customerPhoneNumber reads would silently put the phone number into the name field, since
     * both are strings. A mismatched readValue cast would instead throw ClassCastException.
     */
    protected DeliveryResponse(Parcel in) {
        // readValue first reads the type tag that writeValue stored, so it returns either a Long
        // or null without needing a separate presence flag.
        id = (Long) in.readValue(Long.class.getClassLoader());
        createAt = in.readString();
        modifyAt = in.readString();
        // The customer fields are read as full name, phone number, then avatar. That differs from
        // the declaration order above, and it is writeToParcel's order, not the declarations, that
        // this must follow.
        customerFullname = in.readString();
        customerPhoneNumber = in.readString();
        customerAvatar = in.readString();
        pickUpAddress = in.readString();
        pickUpLon = (Double) in.readValue(Double.class.getClassLoader());
        pickUpLat = (Double) in.readValue(Double.class.getClassLoader());
        pickUpName = in.readString();
        dropOffAddress = in.readString();
        dropOffLon = (Double) in.readValue(Double.class.getClassLoader());
        dropOffLat = (Double) in.readValue(Double.class.getClassLoader());
        dropOffName = in.readString();
        deliveryStatus = in.readString();
        deliveryNote = in.readString();
        promoCode = in.readString();
        paymentMethod = in.readString();
        vehicleName = in.readString();
        cityName = in.readString();
        isBookNow = (Boolean) in.readValue(Boolean.class.getClassLoader());
        pickUpTime = in.readString();
        usualFare = (Integer) in.readValue(Integer.class.getClassLoader());
        finalFare = (Integer) in.readValue(Integer.class.getClassLoader());
        duration = (Integer) in.readValue(Integer.class.getClassLoader());
        finishedAt = in.readString();
        deliveryBonus = (Integer) in.readValue(Integer.class.getClassLoader());
        deliveryDistance = (Double) in.readValue(Double.class.getClassLoader());
        surcharge = (Integer) in.readValue(Integer.class.getClassLoader());
        driverFullname = in.readString();
        driverPhoneNumber = in.readString();
        driverVehicleNumber = in.readString();
        driverAvatar = in.readString();
        driverLocation = in.readString();
        vehicleCity = (Integer) in.readValue(Integer.class.getClassLoader());
        // The Integer cast auto-unboxes into the int field. This works because writeToParcel
        // always boxes a real int here, so the value read is never null.
        retryTimes = (Integer) in.readValue(Integer.class.getClassLoader());
        rating_average = (Float) in.readValue(Float.class.getClassLoader());
        rating_score = (Float) in.readValue(Float.class.getClassLoader());
        driverVehicleModel= in.readString();
        // rentalPackage is read last, after all the scalars, matching its last position in
        // writeToParcel. The loader of RentalPackageResponse lets the parcel resolve that class.
        rentalPackage = in.readParcelable(RentalPackageResponse.class.getClassLoader());
    }

    /**
     * Public no-argument constructor, which Realm needs to create instances and Gson uses when
     * deserializing. All reference fields start null and retryTimes starts at 0.
     */
    public DeliveryResponse() {
    }

    /**
     * Android looks up a public static field with exactly this name when unparceling, for example
     * from an Intent extra or a nested readParcelable, so the name must stay CREATOR.
     */
    public static final Creator<DeliveryResponse> CREATOR = new Creator<DeliveryResponse>() {
        @Override
        public DeliveryResponse createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which is the only code here that
            // reads a DeliveryResponse back from a parcel.
            return new DeliveryResponse(in);
        }

        @Override
        public DeliveryResponse[] newArray(int size) {
            // Returns an array of the requested length filled with nulls; the parcel fills its
            // slots afterwards when an array of these objects is unparceled.
            return new DeliveryResponse[size];
        }
    };

    /**
     * Returns the same CREATOR instance, so callers can reach it through a getter instead of the
     * field.
     */
    public static Creator<DeliveryResponse> getCREATOR() {
        return CREATOR;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCreateAt() {
        return createAt;
    }

    /**
     * Passes the raw createAt text to CalendarUtils on every call. Nothing is cached, so a later
     * setCreateAt changes the next result.
     */
    public Calendar getCreateTime() {
        return CalendarUtils.gmt00CalendarToCurrentTimeZone(createAt);
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getModifyAt() {
        return modifyAt;
    }

    /**
     * Same conversion as getCreateTime, applied to modifyAt on every call, with no caching.
     */
    public Calendar getModifyTime() {
        return CalendarUtils.gmt00CalendarToCurrentTimeZone(modifyAt);
    }

    public void setModifyAt(String modifyAt) {
        this.modifyAt = modifyAt;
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

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public Double getPickUpLon() {
        return pickUpLon;
    }

    public void setPickUpLon(Double pickUpLon) {
        this.pickUpLon = pickUpLon;
    }

    public Double getPickUpLat() {
        return pickUpLat;
    }

    public void setPickUpLat(Double pickUpLat) {
        this.pickUpLat = pickUpLat;
    }

    public String getPickUpName() {
        return pickUpName;
    }

    public void setPickUpName(String pickUpName) {
        this.pickUpName = pickUpName;
    }

    public String getDropOffAddress() {
        return dropOffAddress;
    }

    public void setDropOffAddress(String dropOffAddress) {
        this.dropOffAddress = dropOffAddress;
    }

    public Double getDropOffLon() {
        return dropOffLon;
    }

    public void setDropOffLon(Double dropOffLon) {
        this.dropOffLon = dropOffLon;
    }

    public Double getDropOffLat() {
        return dropOffLat;
    }

    public void setDropOffLat(Double dropOffLat) {
        this.dropOffLat = dropOffLat;
    }

    public String getDropOffName() {
        return dropOffName;
    }

    public void setDropOffName(String dropOffName) {
        this.dropOffName = dropOffName;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getDeliveryNote() {
        return deliveryNote;
    }

    public void setDeliveryNote(String deliveryNote) {
        this.deliveryNote = deliveryNote;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * getBookNow and getIsBookNow return the same Boolean. It may be null, so unboxing it into a
     * boolean at a call site would throw NullPointerException.
     */
    public Boolean getBookNow() {
        return isBookNow;
    }

    /**
     * setBookNow and setIsBookNow both write isBookNow, so either one changes what all four
     * accessors see.
     */
    public void setBookNow(Boolean bookNow) {
        isBookNow = bookNow;
    }

    public Integer getUsualFare() {
        return usualFare;
    }

    public void setUsualFare(Integer usualFare) {
        this.usualFare = usualFare;
    }

    public Integer getFinalFare() {
        return finalFare;
    }

    public void setFinalFare(Integer finalFare) {
        this.finalFare = finalFare;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getFinishedAt() {
        return finishedAt;
    }

    public void setFinishedAt(String finishedAt) {
        this.finishedAt = finishedAt;
    }

    public Integer getDeliveryBonus() {
        return deliveryBonus;
    }

    public void setDeliveryBonus(Integer deliveryBonus) {
        this.deliveryBonus = deliveryBonus;
    }

    public Double getDeliveryDistance() {
        return deliveryDistance;
    }

    public void setDeliveryDistance(Double deliveryDistance) {
        this.deliveryDistance = deliveryDistance;
    }

    public String getDriverFullname() {
        return driverFullname;
    }

    public void setDriverFullname(String driverFullname) {
        this.driverFullname = driverFullname;
    }

    public String getDriverPhoneNumber() {
        return driverPhoneNumber;
    }

    public void setDriverPhoneNumber(String driverPhoneNumber) {
        this.driverPhoneNumber = driverPhoneNumber;
    }

    public String getDriverVehicleNumber() {
        return driverVehicleNumber;
    }

    public void setDriverVehicleNumber(String driverVehicleNumber) {
        this.driverVehicleNumber = driverVehicleNumber;
    }

    public String getDriverAvatar() {
        return driverAvatar;
    }

    public void setDriverAvatar(String driverAvatar) {
        this.driverAvatar = driverAvatar;
    }

    public String getVehicleMapIcon() {
        return vehicleMapIcon;
    }

    /**
     * Second setter for isBookNow, with the same effect as setBookNow.
     */
    public void setIsBookNow(Boolean bookNow) {
        isBookNow = bookNow;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public void setPickUpTime(String pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    /**
     * Differs from getPickUpTime only by a lowercase u. This one returns a Calendar converted by
     * CalendarUtils on each call, while getPickUpTime returns the stored string.
     */
    public Calendar getPickupTime() {
        return CalendarUtils.gmt00CalendarToCurrentTimeZone(pickUpTime);
    }

    public Integer getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(Integer surcharge) {
        this.surcharge = surcharge;
    }

    public String getDriverLocation() {
        return driverLocation;
    }

    public void setDriverLocation(String driverLocation) {
        this.driverLocation = driverLocation;
    }

    public Integer getVehicleCity() {
        return vehicleCity;
    }

    public void setVehicleCity(Integer vehicleCity) {
        this.vehicleCity = vehicleCity;
    }

    /**
     * Returns a primitive int that is never null; it is 0 unless JSON, a setter, Realm or a parcel
     * supplied another value.
     */
    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    /**
     * The underscores in these accessor names follow the field names rating_average and
     * rating_score, not the camel case used elsewhere.
     */
    public Float getRating_average() {
        return rating_average;
    }

    public void setRating_average(Float rating_average) {
        this.rating_average = rating_average;
    }

    public Float getRating_score() {
        return rating_score;
    }

    public void setRating_score(Float rating_score) {
        this.rating_score = rating_score;
    }

    /**
     * isFavorite() and getFavorite() both return the same boxed field. Unboxing a null result into
     * a boolean would throw NullPointerException.
     */
    public Boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(Boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * Alias of getBookNow, reading the same isBookNow field.
     */
    public Boolean getIsBookNow() {
        return isBookNow;
    }

    /**
     * Alias of isFavorite(), reading the same field.
     */
    public Boolean getFavorite() {
        return isFavorite;
    }

    public String getDriverVehicleModel() {
        return driverVehicleModel;
    }

    public void setDriverVehicleModel(String driverVehicleModel) {
        this.driverVehicleModel = driverVehicleModel;
    }

    /**
     * Returns the stored reference itself, so changes made through it affect this object's
     * rentalPackage.
     */
    public RentalPackageResponse getRentalPackage() {
        return rentalPackage;
    }

    public void setRentalPackage(RentalPackageResponse rentalPackage) {
        this.rentalPackage = rentalPackage;
    }

    @Override
    public int describeContents() {
        // 0 declares that this object's flat parcel data carries no file descriptors.
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor mirrors. writeString and
     * writeValue both accept null, so null fields come back as null. The flags are used only when
     * writing the nested rentalPackage.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before the value, which is how the reader tells a Long from
        // a null.
        dest.writeValue(id);
        dest.writeString(createAt);
        dest.writeString(modifyAt);
        // The customer order here is full name, phone number, then avatar, and the constructor
        // reads them in that same order.
        dest.writeString(customerFullname);
        dest.writeString(customerPhoneNumber);
        dest.writeString(customerAvatar);
        dest.writeString(pickUpAddress);
        dest.writeValue(pickUpLon);
        dest.writeValue(pickUpLat);
        dest.writeString(pickUpName);
        dest.writeString(dropOffAddress);
        dest.writeValue(dropOffLon);
        dest.writeValue(dropOffLat);
        dest.writeString(dropOffName);
        dest.writeString(deliveryStatus);
        dest.writeString(deliveryNote);
        dest.writeString(promoCode);
        dest.writeString(paymentMethod);
        dest.writeString(vehicleName);
        dest.writeString(cityName);
        // A Boolean goes through writeValue rather than a plain boolean write so that null
        // survives alongside true and false.
        dest.writeValue(isBookNow);
        dest.writeString(pickUpTime);
        dest.writeValue(usualFare);
        dest.writeValue(finalFare);
        dest.writeValue(duration);
        dest.writeString(finishedAt);
        dest.writeValue(deliveryBonus);
        dest.writeValue(deliveryDistance);
        dest.writeValue(surcharge);
        dest.writeString(driverFullname);
        dest.writeString(driverPhoneNumber);
        dest.writeString(driverVehicleNumber);
        dest.writeString(driverAvatar);
        dest.writeString(driverLocation);
        dest.writeValue(vehicleCity);
        // The int is autoboxed to Integer for writeValue, which is why the constructor casts the
        // value it reads to Integer.
        dest.writeValue(retryTimes);
        dest.writeValue(rating_average);
        dest.writeValue(rating_score);
        dest.writeString(driverVehicleModel);
        // The flags are passed through so the nested object is written under the same conditions
        // as this one. A null rentalPackage is recorded as null rather than skipped, so the read
        // position stays aligned.
        dest.writeParcelable(rentalPackage, flags);
    }

    // The realmGet$/realmSet$ accessors of DeliveryResponseRealmProxyInterface, on this object's own
    // fields. DeliveryResponseRealmProxy overrides them to read and write its row instead.
    public Long realmGet$id() {
        return id;
    }

    public void realmSet$id(Long value) {
        id = value;
    }

    public String realmGet$createAt() {
        return createAt;
    }

    public void realmSet$createAt(String value) {
        createAt = value;
    }

    public String realmGet$modifyAt() {
        return modifyAt;
    }

    public void realmSet$modifyAt(String value) {
        modifyAt = value;
    }

    public String realmGet$customerFullname() {
        return customerFullname;
    }

    public void realmSet$customerFullname(String value) {
        customerFullname = value;
    }

    public String realmGet$customerPhoneNumber() {
        return customerPhoneNumber;
    }

    public void realmSet$customerPhoneNumber(String value) {
        customerPhoneNumber = value;
    }

    public String realmGet$customerAvatar() {
        return customerAvatar;
    }

    public void realmSet$customerAvatar(String value) {
        customerAvatar = value;
    }

    public String realmGet$pickUpAddress() {
        return pickUpAddress;
    }

    public void realmSet$pickUpAddress(String value) {
        pickUpAddress = value;
    }

    public Double realmGet$pickUpLon() {
        return pickUpLon;
    }

    public void realmSet$pickUpLon(Double value) {
        pickUpLon = value;
    }

    public Double realmGet$pickUpLat() {
        return pickUpLat;
    }

    public void realmSet$pickUpLat(Double value) {
        pickUpLat = value;
    }

    public String realmGet$pickUpName() {
        return pickUpName;
    }

    public void realmSet$pickUpName(String value) {
        pickUpName = value;
    }

    public String realmGet$dropOffAddress() {
        return dropOffAddress;
    }

    public void realmSet$dropOffAddress(String value) {
        dropOffAddress = value;
    }

    public Double realmGet$dropOffLon() {
        return dropOffLon;
    }

    public void realmSet$dropOffLon(Double value) {
        dropOffLon = value;
    }

    public Double realmGet$dropOffLat() {
        return dropOffLat;
    }

    public void realmSet$dropOffLat(Double value) {
        dropOffLat = value;
    }

    public String realmGet$dropOffName() {
        return dropOffName;
    }

    public void realmSet$dropOffName(String value) {
        dropOffName = value;
    }

    public String realmGet$deliveryStatus() {
        return deliveryStatus;
    }

    public void realmSet$deliveryStatus(String value) {
        deliveryStatus = value;
    }

    public String realmGet$deliveryNote() {
        return deliveryNote;
    }

    public void realmSet$deliveryNote(String value) {
        deliveryNote = value;
    }

    public String realmGet$promoCode() {
        return promoCode;
    }

    public void realmSet$promoCode(String value) {
        promoCode = value;
    }

    public String realmGet$paymentMethod() {
        return paymentMethod;
    }

    public void realmSet$paymentMethod(String value) {
        paymentMethod = value;
    }

    public String realmGet$vehicleName() {
        return vehicleName;
    }

    public void realmSet$vehicleName(String value) {
        vehicleName = value;
    }

    public String realmGet$cityName() {
        return cityName;
    }

    public void realmSet$cityName(String value) {
        cityName = value;
    }

    public Boolean realmGet$isBookNow() {
        return isBookNow;
    }

    public void realmSet$isBookNow(Boolean value) {
        isBookNow = value;
    }

    public String realmGet$pickUpTime() {
        return pickUpTime;
    }

    public void realmSet$pickUpTime(String value) {
        pickUpTime = value;
    }

    public Integer realmGet$usualFare() {
        return usualFare;
    }

    public void realmSet$usualFare(Integer value) {
        usualFare = value;
    }

    public Integer realmGet$finalFare() {
        return finalFare;
    }

    public void realmSet$finalFare(Integer value) {
        finalFare = value;
    }

    public Integer realmGet$duration() {
        return duration;
    }

    public void realmSet$duration(Integer value) {
        duration = value;
    }

    public String realmGet$finishedAt() {
        return finishedAt;
    }

    public void realmSet$finishedAt(String value) {
        finishedAt = value;
    }

    public Integer realmGet$deliveryBonus() {
        return deliveryBonus;
    }

    public void realmSet$deliveryBonus(Integer value) {
        deliveryBonus = value;
    }

    public Double realmGet$deliveryDistance() {
        return deliveryDistance;
    }

    public void realmSet$deliveryDistance(Double value) {
        deliveryDistance = value;
    }

    public Integer realmGet$surcharge() {
        return surcharge;
    }

    public void realmSet$surcharge(Integer value) {
        surcharge = value;
    }

    public String realmGet$driverFullname() {
        return driverFullname;
    }

    public void realmSet$driverFullname(String value) {
        driverFullname = value;
    }

    public String realmGet$driverPhoneNumber() {
        return driverPhoneNumber;
    }

    public void realmSet$driverPhoneNumber(String value) {
        driverPhoneNumber = value;
    }

    public String realmGet$driverVehicleNumber() {
        return driverVehicleNumber;
    }

    public void realmSet$driverVehicleNumber(String value) {
        driverVehicleNumber = value;
    }

    public String realmGet$driverAvatar() {
        return driverAvatar;
    }

    public void realmSet$driverAvatar(String value) {
        driverAvatar = value;
    }

    public String realmGet$driverLocation() {
        return driverLocation;
    }

    public void realmSet$driverLocation(String value) {
        driverLocation = value;
    }

    public Integer realmGet$vehicleCity() {
        return vehicleCity;
    }

    public void realmSet$vehicleCity(Integer value) {
        vehicleCity = value;
    }

    /**
     * isFavorite, like vehicleMapIcon further down, takes part in Realm storage through these
     * accessors even though the parcel skips it.
     */
    public Boolean realmGet$isFavorite() {
        return isFavorite;
    }

    public void realmSet$isFavorite(Boolean value) {
        isFavorite = value;
    }

    /**
     * Typed as int, so this column's value can never be null, unlike the boxed fields around it.
     */
    public int realmGet$retryTimes() {
        return retryTimes;
    }

    public void realmSet$retryTimes(int value) {
        retryTimes = value;
    }

    public Float realmGet$rating_average() {
        return rating_average;
    }

    public void realmSet$rating_average(Float value) {
        rating_average = value;
    }

    public Float realmGet$rating_score() {
        return rating_score;
    }

    public void realmSet$rating_score(Float value) {
        rating_score = value;
    }

    public String realmGet$driverVehicleModel() {
        return driverVehicleModel;
    }

    public void realmSet$driverVehicleModel(String value) {
        driverVehicleModel = value;
    }

    /**
     * Returns the reference held in the field, with no copying of the nested object.
     */
    public RentalPackageResponse realmGet$rentalPackage() {
        return rentalPackage;
    }

    public void realmSet$rentalPackage(RentalPackageResponse value) {
        rentalPackage = value;
    }

    /**
     * The only plain access to vehicleMapIcon besides getVehicleMapIcon; setting it outside Realm
     * or JSON goes through realmSet$vehicleMapIcon.
     */
    public String realmGet$vehicleMapIcon() {
        return vehicleMapIcon;
    }

    public void realmSet$vehicleMapIcon(String value) {
        vehicleMapIcon = value;
    }
}
