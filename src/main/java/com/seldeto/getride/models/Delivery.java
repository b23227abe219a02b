/*
 * Defines a delivery record that Realm stores, Gson reads from JSON and Android passes between
 * components as a Parcelable. Every public getter and setter goes through a realmGet$ or realmSet$
 * accessor from DeliveryRealmProxyInterface. In this class those accessors just read or write the
 * field, and a subclass implementing RealmObjectProxy can override them. Each constructor first
 * calls realm$injectObjectContext when the instance is such a proxy, then fills fields through the
 * setters. writeToParcel and the Parcel constructor must move the same fields in the same order
 * and types, or every later read is misaligned.
 */
package com.seldeto.getride.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.DeliveryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class Delivery extends RealmObject
        implements Parcelable, DeliveryRealmProxyInterface {


    /**
     * Android looks up this public static CREATOR to rebuild instances from a Parcel;
     * createFromParcel hands the parcel to the protected Parcel constructor.
     */
    public static final Creator<Delivery> CREATOR = new Creator<Delivery>() {
        @Override
        public Delivery createFromParcel(Parcel in) {
            return new Delivery(in);
        }

        @Override
        public Delivery[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the Parcel
            // machinery to fill.
            return new Delivery[size];
        }
    };
    @SerializedName("package_id")
    private int package_id;
    @SerializedName("vehicle_city")
    private int vehicleCity;
    /**
     * This is a String here, while CancelOrderResponse.Delivery maps delivery_distance to Float.
     */
    @SerializedName("delivery_distance")
    private String delivery_distance;
    @SerializedName("pick_up_address")
    private String pickUpAddress;
    /**
     * The pick_up_lon key maps to pickUpLong. Coordinates are doubles here, unlike the Float
     * coordinates in CancelOrderResponse.Delivery.
     */
    @SerializedName("pick_up_lon")
    private double pickUpLong;
    @SerializedName("pick_up_lat")
    private double pickUpLat;
    @SerializedName("pick_up_name")
    private String pickUpName;
    @SerializedName("drop_off_address")
    private String dropOffAddress;
    @SerializedName("drop_off_lon")
    private double dropOffLong;
    @SerializedName("drop_off_lat")
    private double dropOffLat;
    @SerializedName("drop_off_name")
    private String dropOffName;
    @SerializedName("delivery_note")
    private String deliveryNote;
    @SerializedName("payment_method")
    private String paymentMethod;
    @SerializedName("pick_up_time")
    private String pickUpTime;
    /**
     * The JSON key is is_favorite and the field is isFavourite. Its accessors are isFavourite and
     * setFavourite, and the parcel stores it as one byte.
     */
    @SerializedName("is_favorite")
    private boolean isFavourite;
    /**
     * Boxed so it can be null before an id is assigned; the parcel carries it as a value, null
     * included.
     */
    @SerializedName("id")
    @PrimaryKey
    private Long id;
    /**
     * duration is text here and any unit or format is left to callers;
     * CancelOrderResponse.Delivery reads the same key as an Integer.
     */
    @SerializedName("duration")
    private String duration;
    @SerializedName("promo_code")
    private String promoCode;
    /**
     * This nested package is written with writeParcelable, so RentalPackageResponse must itself be
     * Parcelable, and a null package travels through the parcel as null.
     */
    @Expose
    @SerializedName("rental_package")
    private RentalPackageResponse rentalPackage;

    /**
     * Realm creates instances through this no-argument constructor. For a plain object the
     * instanceof check is false, so new Delivery() gets only default values: id null, numbers 0
     * and booleans false.
     */
    public Delivery() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Fills the twelve trip fields given by the caller; id stays null, package_id 0, isFavourite
     * false, and promoCode, delivery_distance, duration and rentalPackage null until set.
     * Longitude comes before latitude in this parameter list for both pick-up and drop-off, so
     * swapped arguments still compile.
     */
    public Delivery(int vehicleCity,
                    String pickUpAddress,
                    double pickUpLong,
                    double pickUpLat,
                    String pickUpName,
                    String dropOffAddress,
                    double dropOffLong,
                    double dropOffLat,
                    String dropOffName,
                    String deliveryNote,
                    String paymentMethod,
                    String pickUpTime) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$vehicleCity(vehicleCity);
        realmSet$pickUpAddress(pickUpAddress);
        realmSet$pickUpLong(pickUpLong);
        realmSet$pickUpLat(pickUpLat);
        realmSet$pickUpName(pickUpName);
        realmSet$dropOffAddress(dropOffAddress);
        realmSet$dropOffLong(dropOffLong);
        realmSet$dropOffLat(dropOffLat);
        realmSet$dropOffName(dropOffName);
        realmSet$deliveryNote(deliveryNote);
        realmSet$paymentMethod(paymentMethod);
        realmSet$pickUpTime(pickUpTime);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. That order is id, then
     * vehicleCity, then the pick-up address, longitude, latitude and name. The drop-off group
     * follows in the same pattern, then the note, payment method, pick-up time, favourite flag,
     * promo code, package_id, rental package, distance and duration.
     */
    protected Delivery(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // readValue returns whatever writeValue tagged, including null, so an id that was never
        // set survives the round trip as null. The cast to Long relies on the writer having stored
        // a Long.
        realmSet$id((Long) in.readValue(Long.class.getClassLoader()));
        realmSet$vehicleCity(in.readInt());
        realmSet$pickUpAddress(in.readString());
        realmSet$pickUpLong(in.readDouble());
        realmSet$pickUpLat(in.readDouble());
        realmSet$pickUpName(in.readString());
        realmSet$dropOffAddress(in.readString());
        realmSet$dropOffLong(in.readDouble());
        realmSet$dropOffLat(in.readDouble());
        realmSet$dropOffName(in.readString());
        realmSet$deliveryNote(in.readString());
        realmSet$paymentMethod(in.readString());
        realmSet$pickUpTime(in.readString());
        // Any non-zero byte reads as true; writeToParcel writes 1 or 0.
        realmSet$isFavourite(in.readByte() != 0);
        realmSet$promoCode(in.readString());
        realmSet$package_id(in.readInt());
        // Passing the class loader of RentalPackageResponse lets the parcel find that class's
        // CREATOR.
        realmSet$rentalPackage(in.readParcelable(RentalPackageResponse.class.getClassLoader()));
        realmSet$delivery_distance(in.readString());
        realmSet$duration(in.readString());
    }

    public int getVehicleCity() {
        return realmGet$vehicleCity();
    }

    public void setVehicleCity(int vehicleCity) {
        realmSet$vehicleCity(vehicleCity);
    }

    public String getPickUpAddress() {
        return realmGet$pickUpAddress();
    }

    public void setPickUpAddress(String pickUpAddress) {
        realmSet$pickUpAddress(pickUpAddress);
    }

    public double getPickUpLong() {
        return realmGet$pickUpLong();
    }

    public void setPickUpLong(double pickUpLong) {
        realmSet$pickUpLong(pickUpLong);
    }

    public double getPickUpLat() {
        return realmGet$pickUpLat();
    }

    public void setPickUpLat(double pickUpLat) {
        realmSet$pickUpLat(pickUpLat);
    }

    public String getPickUpName() {
        return realmGet$pickUpName();
    }

    public void setPickUpName(String pickUpName) {
        realmSet$pickUpName(pickUpName);
    }

    public String getDropOffAddress() {
        return realmGet$dropOffAddress();
    }

    public void setDropOffAddress(String dropOffAddress) {
        realmSet$dropOffAddress(dropOffAddress);
    }

    public double getDropOffLong() {
        return realmGet$dropOffLong();
    }

    public void setDropOffLong(double dropOffLong) {
        realmSet$dropOffLong(dropOffLong);
    }

    public double getDropOffLat() {
        return realmGet$dropOffLat();
    }

    public void setDropOffLat(double dropOffLat) {
        realmSet$dropOffLat(dropOffLat);
    }

    public String getDropOffName() {
        return realmGet$dropOffName();
    }

    public void setDropOffName(String dropOffName) {
        realmSet$dropOffName(dropOffName);
    }

    public String getDeliveryNote() {
        return realmGet$deliveryNote();
    }

    public void setDeliveryNote(String deliveryNote) {
        realmSet$deliveryNote(deliveryNote);
    }

    public String getPaymentMethod() {
        return realmGet$paymentMethod();
    }

    public void setPaymentMethod(String paymentMethod) {
        realmSet$paymentMethod(paymentMethod);
    }

    public String getPickUpTime() {
        return realmGet$pickUpTime();
    }

    public void setPickUpTime(String pickUpTime) {
        realmSet$pickUpTime(pickUpTime);
    }

    public boolean isFavourite() {
        return realmGet$isFavourite();
    }

    public void setFavourite(boolean favourite) {
        realmSet$isFavourite(favourite);
    }

    /**
     * Null until an id comes from setId, JSON or a parcel; callers unboxing it to long must check
     * first.
     */
    public Long getId() {
        return realmGet$id();
    }

    public void setId(Long id) {
        realmSet$id(id);
    }

    /**
     * getDistance and setDistance work on the delivery_distance field, which is kept as text, so
     * callers must parse it before any arithmetic.
     */
    public String getDistance() {
        return realmGet$delivery_distance();
    }

    public void setDistance(String distance) {
        realmSet$delivery_distance(distance);
    }

    public String getDuration() {
        return realmGet$duration();
    }

    public void setDuration(String duration) {
        realmSet$duration(duration);
    }

    public int getPackage_id() {
        return realmGet$package_id();
    }

    public void setPackage_id(int package_id) {
        realmSet$package_id(package_id);
    }

    public String getPromoCode() {
        return realmGet$promoCode();
    }

    public void setPromoCode(String promoCode) {
        realmSet$promoCode(promoCode);
    }

    public RentalPackageResponse getRentalPackage() {
        return realmGet$rentalPackage();
    }

    public void setRentalPackage(RentalPackageResponse rentalPackage) {
        realmSet$rentalPackage(rentalPackage);
    }

    @Override
    public int describeContents() {
        // Zero, because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag, which lets a null id be written where writeLong, taking a
        // primitive, could not.
        dest.writeValue(realmGet$id());
        dest.writeInt(realmGet$vehicleCity());
        dest.writeString(realmGet$pickUpAddress());
        dest.writeDouble(realmGet$pickUpLong());
        dest.writeDouble(realmGet$pickUpLat());
        dest.writeString(realmGet$pickUpName());
        dest.writeString(realmGet$dropOffAddress());
        dest.writeDouble(realmGet$dropOffLong());
        dest.writeDouble(realmGet$dropOffLat());
        dest.writeString(realmGet$dropOffName());
        dest.writeString(realmGet$deliveryNote());
        dest.writeString(realmGet$paymentMethod());
        dest.writeString(realmGet$pickUpTime());
        // The boolean goes out as one byte, 1 for true and 0 for false, matching the != 0 test on
        // read.
        dest.writeByte((byte) (realmGet$isFavourite() ? 1 : 0));
        dest.writeString(realmGet$promoCode());
        dest.writeInt(realmGet$package_id());
        // flags is passed on so the nested package writes itself in the same mode as this object.
        dest.writeParcelable(realmGet$rentalPackage(), flags);
        dest.writeString(realmGet$delivery_distance());
        dest.writeString(realmGet$duration());
    }

    /**
     * The realmGet$ and realmSet$ pairs below only read or assign the backing field. The public
     * accessors above call them rather than the fields, so an overriding subclass sees every
     * access.
     */
    @Override
    public String realmGet$delivery_distance() {
        return delivery_distance;
    }

    @Override
    public void realmSet$delivery_distance(String delivery_distance) {
        this.delivery_distance = delivery_distance;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    /**
     * Stores the primary key exactly as given, null included.
     */
    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public boolean realmGet$isFavourite() {
        return isFavourite;
    }

    @Override
    public void realmSet$isFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    @Override
    public String realmGet$pickUpTime() {
        return pickUpTime;
    }

    @Override
    public void realmSet$pickUpTime(String pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    @Override
    public String realmGet$paymentMethod() {
        return paymentMethod;
    }

    @Override
    public void realmSet$paymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    @Override
    public String realmGet$deliveryNote() {
        return deliveryNote;
    }

    @Override
    public void realmSet$deliveryNote(String deliveryNote) {
        this.deliveryNote = deliveryNote;
    }

    @Override
    public String realmGet$dropOffName() {
        return dropOffName;
    }

    @Override
    public void realmSet$dropOffName(String dropOffName) {
        this.dropOffName = dropOffName;
    }

    @Override
    public double realmGet$dropOffLat() {
        return dropOffLat;
    }

    @Override
    public void realmSet$dropOffLat(double dropOffLat) {
        this.dropOffLat = dropOffLat;
    }

    @Override
    public double realmGet$dropOffLong() {
        return dropOffLong;
    }

    @Override
    public void realmSet$dropOffLong(double dropOffLong) {
        this.dropOffLong = dropOffLong;
    }

    @Override
    public String realmGet$dropOffAddress() {
        return dropOffAddress;
    }

    @Override
    public void realmSet$dropOffAddress(String dropOffAddress) {
        this.dropOffAddress = dropOffAddress;
    }

    @Override
    public String realmGet$pickUpName() {
        return pickUpName;
    }

    @Override
    public void realmSet$pickUpName(String pickUpName) {
        this.pickUpName = pickUpName;
    }

    @Override
    public double realmGet$pickUpLat() {
        return pickUpLat;
    }

    @Override
    public void realmSet$pickUpLat(double pickUpLat) {
        this.pickUpLat = pickUpLat;
    }

    @Override
    public double realmGet$pickUpLong() {
        return pickUpLong;
    }

    @Override
    public void realmSet$pickUpLong(double pickUpLong) {
        this.pickUpLong = pickUpLong;
    }

    @Override
    public String realmGet$pickUpAddress() {
        return pickUpAddress;
    }

    @Override
    public void realmSet$pickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    @Override
    public int realmGet$vehicleCity() {
        return vehicleCity;
    }

    @Override
    public void realmSet$vehicleCity(int vehicleCity) {
        this.vehicleCity = vehicleCity;
    }

    @Override
    public String realmGet$duration() {
        return duration;
    }

    @Override
    public void realmSet$duration(String duration) {
        this.duration = duration;
    }

    @Override
    public int realmGet$package_id() {
        return package_id;
    }

    @Override
    public void realmSet$package_id(int package_id) {
        this.package_id = package_id;
    }

    @Override
    public String realmGet$promoCode() {
        return promoCode;
    }

    @Override
    public void realmSet$promoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    @Override
    public RentalPackageResponse realmGet$rentalPackage() {
        return rentalPackage;
    }

    @Override
    public void realmSet$rentalPackage(RentalPackageResponse rentalPackage) {
        // Stores the reference only; no copy of the package is made.
        this.rentalPackage = rentalPackage;
    }
}
