/*
 * Maps the Delivery model onto one row of a Realm table: every realmGet$/realmSet$ accessor reads
 * or writes one column of the row held in proxyState, using column indices that DeliveryColumnInfo
 * resolves by name from the opened schema. Static helpers bring data into a realm by four routes:
 * parsing a JSONObject, streaming a JsonReader, copying an unmanaged Delivery through accessors
 * (copyOrUpdate, copy, update), or writing field values straight into the native table (insert,
 * insertOrUpdate). A proxy is built only after BaseRealm.objectContext has been set for the
 * current thread, because realm$injectObjectContext reads its realm, row and column info from
 * there; the callers here set that context in try and clear it in finally. A cache map is passed
 * through the recursive calls and keyed by source object, so a RentalPackageResponse reached twice
 * is written once and linked from the same row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.seldeto.getride.models.Delivery;
import com.seldeto.getride.models.RentalPackageResponse;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides each Delivery accessor so that values come from and go to the table row rather than to
 * anything held in the Java object. Every read or write outside construction first runs
 * checkIfValid on the proxy's realm, so a proxy whose realm is closed fails there instead of
 * returning a stale value.
 */
public class DeliveryRealmProxy extends Delivery
    implements RealmObjectProxy, DeliveryRealmProxyInterface {

    /**
     * Holds one column index per Delivery property, looked up by name in the opened schema. Adding
     * a property means adding a field here, a lookup in the constructor and a line in copy(from, to).
     */
    static final class DeliveryColumnInfo extends ColumnInfo {
        // Column indices, in the same order as FIELD_NAMES.
        long idIndex;
        long vehicleCityIndex;
        long pickUpAddressIndex;
        long pickUpLongIndex;
        long pickUpLatIndex;
        long pickUpNameIndex;
        long dropOffAddressIndex;
        long dropOffLongIndex;
        long dropOffLatIndex;
        long dropOffNameIndex;
        long deliveryNoteIndex;
        long paymentMethodIndex;
        long pickUpTimeIndex;
        long isFavouriteIndex;
        long promoCodeIndex;
        long durationIndex;
        long deliveryDistanceIndex;
        long packageIdIndex;
        /**
         * Index of a link column: it is read with isNullLink and getLink and written with setLink
         * or nullifyLink, never with the plain number getters used for the other indices.
         */
        long rentalPackageIndex;

        /**
         * Looks up each column by its name in the object schema named Delivery, so the indices
         * match the file actually opened rather than any fixed order. The 19 passed to super
         * matches the nineteen addColumnDetails calls that follow, one per property.
         */
        DeliveryColumnInfo(OsSchemaInfo schemaInfo) {
            super(19);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Delivery");
            this.idIndex = this.addColumnDetails("id", objectSchemaInfo);
            this.vehicleCityIndex = this.addColumnDetails("vehicleCity", objectSchemaInfo);
            this.pickUpAddressIndex = this.addColumnDetails("pickUpAddress", objectSchemaInfo);
            this.pickUpLongIndex = this.addColumnDetails("pickUpLong", objectSchemaInfo);
            this.pickUpLatIndex = this.addColumnDetails("pickUpLat", objectSchemaInfo);
            this.pickUpNameIndex = this.addColumnDetails("pickUpName", objectSchemaInfo);
            this.dropOffAddressIndex = this.addColumnDetails("dropOffAddress", objectSchemaInfo);
            this.dropOffLongIndex = this.addColumnDetails("dropOffLong", objectSchemaInfo);
            this.dropOffLatIndex = this.addColumnDetails("dropOffLat", objectSchemaInfo);
            this.dropOffNameIndex = this.addColumnDetails("dropOffName", objectSchemaInfo);
            this.deliveryNoteIndex = this.addColumnDetails("deliveryNote", objectSchemaInfo);
            this.paymentMethodIndex = this.addColumnDetails("paymentMethod", objectSchemaInfo);
            this.pickUpTimeIndex = this.addColumnDetails("pickUpTime", objectSchemaInfo);
            this.isFavouriteIndex = this.addColumnDetails("isFavourite", objectSchemaInfo);
            this.promoCodeIndex = this.addColumnDetails("promoCode", objectSchemaInfo);
            this.durationIndex = this.addColumnDetails("duration", objectSchemaInfo);
            // The schema column names delivery_distance and package_id keep their underscores
            // while their index fields are named deliveryDistanceIndex and packageIdIndex; the
            // string passed here, not the Java field name, has to match the schema and
            // FIELD_NAMES.
            this.deliveryDistanceIndex = this.addColumnDetails("delivery_distance", objectSchemaInfo);
            this.packageIdIndex = this.addColumnDetails("package_id", objectSchemaInfo);
            this.rentalPackageIndex = this.addColumnDetails("rentalPackage", objectSchemaInfo);
        }

        /**
         * Overwrites every index in to with the one held in from. Both arguments must be
         * DeliveryColumnInfo or the casts throw ClassCastException; an index field left out of
         * this list would keep its old value in the destination.
         */
        protected final void copy(ColumnInfo from, ColumnInfo to) {
            DeliveryColumnInfo src = (DeliveryColumnInfo) from;
            DeliveryColumnInfo dst = (DeliveryColumnInfo) to;
            dst.idIndex = src.idIndex;
            dst.vehicleCityIndex = src.vehicleCityIndex;
            dst.pickUpAddressIndex = src.pickUpAddressIndex;
            dst.pickUpLongIndex = src.pickUpLongIndex;
            dst.pickUpLatIndex = src.pickUpLatIndex;
            dst.pickUpNameIndex = src.pickUpNameIndex;
            dst.dropOffAddressIndex = src.dropOffAddressIndex;
            dst.dropOffLongIndex = src.dropOffLongIndex;
            dst.dropOffLatIndex = src.dropOffLatIndex;
            dst.dropOffNameIndex = src.dropOffNameIndex;
            dst.deliveryNoteIndex = src.deliveryNoteIndex;
            dst.paymentMethodIndex = src.paymentMethodIndex;
            dst.pickUpTimeIndex = src.pickUpTimeIndex;
            dst.isFavouriteIndex = src.isFavouriteIndex;
            dst.promoCodeIndex = src.promoCodeIndex;
            dst.durationIndex = src.durationIndex;
            dst.deliveryDistanceIndex = src.deliveryDistanceIndex;
            dst.packageIdIndex = src.packageIdIndex;
            dst.rentalPackageIndex = src.rentalPackageIndex;
        }
    }

    /**
     * Built once during class initialisation and handed out unchanged by
     * getExpectedObjectSchemaInfo, so every caller receives the same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in realm$injectObjectContext from the thread's object context; every accessor
     * dereferences it, so a proxy used before injection throws NullPointerException.
     */
    private DeliveryColumnInfo columnInfo;
    /**
     * Carries the realm, the row, the accept-default-value flag and the exclude list. It stays
     * null until realm$injectObjectContext runs, and that null test is also what makes the
     * injection happen at most once per instance.
     */
    private ProxyState<Delivery> proxyState;
    private static final List<String> FIELD_NAMES;
    static {
        // Capacity 19 matches the nineteen names added below, in the same order as the column
        // indices in DeliveryColumnInfo.
        List<String> fieldNames = new ArrayList<>(19);
        fieldNames.add("id");
        fieldNames.add("vehicleCity");
        fieldNames.add("pickUpAddress");
        fieldNames.add("pickUpLong");
        fieldNames.add("pickUpLat");
        fieldNames.add("pickUpName");
        fieldNames.add("dropOffAddress");
        fieldNames.add("dropOffLong");
        fieldNames.add("dropOffLat");
        fieldNames.add("dropOffName");
        fieldNames.add("deliveryNote");
        fieldNames.add("paymentMethod");
        fieldNames.add("pickUpTime");
        fieldNames.add("isFavourite");
        fieldNames.add("promoCode");
        fieldNames.add("duration");
        fieldNames.add("delivery_distance");
        fieldNames.add("package_id");
        fieldNames.add("rentalPackage");
        // Wrapped as unmodifiable so getFieldNames can hand out the shared list; any attempt by a
        // caller to add or remove a name throws UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private; in this class a proxy is built only right after objectContext.set and with
     * the context cleared in finally. Marking construction finished needs proxyState to be
     * non-null already; setter calls made before this point take the isUnderConstruction branch.
     */
    DeliveryRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Returns at once when proxyState is already set, so a second call cannot swap the row, realm
     * or column info of an existing proxy.
     */
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Reads the context a caller set just before new DeliveryRealmProxy(). Column info, row,
        // the default-value flag and the exclude list all come from it, and context.getRealm() becomes
        // the realm.
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was set with Delivery's column info, as each
        // objectContext.set call in this class does; context from another class would throw
        // ClassCastException here.
        this.columnInfo = (DeliveryColumnInfo) context.getColumnInfo();
        // A new ProxyState bound to this instance is filled from the same context, so realm, row,
        // default flag and exclude list always describe the same creation request.
        this.proxyState = new ProxyState<Delivery>(this);
        this.proxyState.setRealm$realm(context.getRealm());
        this.proxyState.setRow$realm(context.getRow());
        this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public Long realmGet$id() {
        // The id column is declared nullable in createExpectedObjectSchemaInfo, so isNull is
        // checked before getLong; a stored null comes back as null rather than as 0.
        this.proxyState.getRealm$realm().checkIfValid();
        return !this.proxyState.getRow$realm().isNull(this.columnInfo.idIndex) ? this.proxyState.getRow$realm().getLong(this.columnInfo.idIndex) : null;
    }

    /**
     * During construction the call is ignored, because the row was created with its key already
     * set. After construction every call fails, even with the current value, and checkIfValid runs
     * first so a closed realm is reported before the key error.
     */
    public void realmSet$id(Long value) {
        if (this.proxyState.isUnderConstruction()) {
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public int realmGet$vehicleCity() {
        this.proxyState.getRealm$realm().checkIfValid();
        // The column stores a long and the int cast keeps its low 32 bits. Values written through
        // realmSet$vehicleCity are ints, so they read back unchanged.
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.vehicleCityIndex);
    }

    /**
     * Three outcomes: under construction without the accept-default flag the value is dropped;
     * under construction with it, the value is written through the table with the default flag
     * true; otherwise the realm is checked and the row is written directly.
     */
    public void realmSet$vehicleCity(int value) {
        if (this.proxyState.isUnderConstruction()) {
            // The objectContext.set calls in this class pass false for this flag, so values
            // assigned by Delivery's own initialisers never reach rows that wrap existing data.
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            // Writes through the row's table with isDefault true instead of through row.setLong;
            // the row's table and index name the same cell.
            row.getTable().setLong(this.columnInfo.vehicleCityIndex, row.getIndex(), value, true);
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.vehicleCityIndex, value);
        }
    }

    public String realmGet$pickUpAddress() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.pickUpAddressIndex);
    }

    /**
     * Same three-way branch as the int setters, with an added split on null because the string
     * writers take no null value; nullable because the schema declares pickUpAddress not required.
     */
    public void realmSet$pickUpAddress(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            // A null default is written with setNull, still marked as a default by the final true.
            if (value == null) {
                row.getTable().setNull(this.columnInfo.pickUpAddressIndex, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.pickUpAddressIndex, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                // Returns early so the setString below is reached only with a non-null value.
                this.proxyState.getRow$realm().setNull(this.columnInfo.pickUpAddressIndex);
                return;
            }
            this.proxyState.getRow$realm().setString(this.columnInfo.pickUpAddressIndex, value);
        }
    }

    /**
     * Double columns are required in the schema, so there is no null test; the stored double is
     * returned as it is.
     */
    public double realmGet$pickUpLong() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getDouble(this.columnInfo.pickUpLongIndex);
    }

    /**
     * No null branch is needed for a primitive double; NaN and infinities are passed to the row
     * unchanged.
     */
    public void realmSet$pickUpLong(double value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            row.getTable().setDouble(this.columnInfo.pickUpLongIndex, row.getIndex(), value, true);
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setDouble(this.columnInfo.pickUpLongIndex, value);
        }
    }

    public double realmGet$pickUpLat() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getDouble(this.columnInfo.pickUpLatIndex);
    }

    public void realmSet$pickUpLat(double value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            row.getTable().setDouble(this.columnInfo.pickUpLatIndex, row.getIndex(), value, true);
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setDouble(this.columnInfo.pickUpLatIndex, value);
        }
    }

    /**
     * Returns null when the cell is null; pickUpName is a nullable string column.
     */
    public String realmGet$pickUpName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.pickUpNameIndex);
    }

    public void realmSet$pickUpName(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.pickUpNameIndex, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.pickUpNameIndex, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.pickUpNameIndex);
                return;
            }
            this.proxyState.getRow$realm().setString(this.columnInfo.pickUpNameIndex, value);
        }
    }

    public String realmGet$dropOffAddress() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.dropOffAddressIndex);
    }

    /**
     * Follows the same pattern as the other string setters; a null drop-off address clears the
     * cell instead of writing an empty string.
     */
    public void realmSet$dropOffAddress(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.dropOffAddressIndex, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.dropOffAddressIndex, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.dropOffAddressIndex);
                return;
            }
            this.proxyState.getRow$realm().setString(this.columnInfo.dropOffAddressIndex, value);
        }
    }

    public double realmGet$dropOffLong() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getDouble(this.columnInfo.dropOffLongIndex);
    }

    public void realmSet$dropOffLong(double value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            row.getTable().setDouble(this.columnInfo.dropOffLongIndex, row.getIndex(), value, true);
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setDouble(this.columnInfo.dropOffLongIndex, value);
        }
    }

    public double realmGet$dropOffLat() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getDouble(this.columnInfo.dropOffLatIndex);
    }

    /**
     * Under construction with defaults refused, a drop-off latitude assigned in Delivery's
     * initialiser never reaches the row, which keeps the table's own default.
     */
    public void realmSet$dropOffLat(double value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            row.getTable().setDouble(this.columnInfo.dropOffLatIndex, row.getIndex(), value, true);
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setDouble(this.columnInfo.dropOffLatIndex, value);
        }
    }

    public String realmGet$dropOffName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.dropOffNameIndex);
    }

    public void realmSet$dropOffName(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.dropOffNameIndex, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.dropOffNameIndex, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.dropOffNameIndex);
                return;
            }
            this.proxyState.getRow$realm().setString(this.columnInfo.dropOffNameIndex, value);
        }
    }

    /**
     * Reads the stored note as is; the accessor neither trims nor checks it.
     */
    public String realmGet$deliveryNote() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.deliveryNoteIndex);
    }

    public void realmSet$deliveryNote(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.deliveryNoteIndex, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.deliveryNoteIndex, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.deliveryNoteIndex);
                return;
            }
            this.proxyState.getRow$realm().setString(this.columnInfo.deliveryNoteIndex, value);
        }
    }

    public String realmGet$paymentMethod() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.paymentMethodIndex);
    }

    /**
     * Stores the payment method string as given; null clears the cell, and no value outside
     * construction is checked beyond realm validity.
     */
    public void realmSet$paymentMethod(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.paymentMethodIndex, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.paymentMethodIndex, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.paymentMethodIndex);
                return;
            }
            this.proxyState.getRow$realm().setString(this.columnInfo.paymentMethodIndex, value);
        }
    }

    /**
     * pickUpTime is stored as plain text; this getter does no parsing, so any format handling
     * belongs to the caller.
     */
    public String realmGet$pickUpTime() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.pickUpTimeIndex);
    }

    public void realmSet$pickUpTime(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.pickUpTimeIndex, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.pickUpTimeIndex, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.pickUpTimeIndex);
                return;
            }
            this.proxyState.getRow$realm().setString(this.columnInfo.pickUpTimeIndex, value);
        }
    }

    /**
     * Boolean column declared required, so a row always yields true or false and never null.
     */
    public boolean realmGet$isFavourite() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(this.columnInfo.isFavouriteIndex);
    }

    /**
     * Same construction rules as the numeric setters: a default is accepted only when the context
     * allowed defaults.
     */
    public void realmSet$isFavourite(boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            row.getTable().setBoolean(this.columnInfo.isFavouriteIndex, row.getIndex(), value, true);
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setBoolean(this.columnInfo.isFavouriteIndex, value);
        }
    }

    public String realmGet$promoCode() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.promoCodeIndex);
    }

    /**
     * A null promo code is stored as a null cell, which getters and toString report as null.
     */
    public void realmSet$promoCode(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.promoCodeIndex, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.promoCodeIndex, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.promoCodeIndex);
                return;
            }
            this.proxyState.getRow$realm().setString(this.columnInfo.promoCodeIndex, value);
        }
    }

    /**
     * duration is a string column, so any number inside it is not interpreted here.
     */
    public String realmGet$duration() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.durationIndex);
    }

    public void realmSet$duration(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.durationIndex, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.durationIndex, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.durationIndex);
                return;
            }
            this.proxyState.getRow$realm().setString(this.columnInfo.durationIndex, value);
        }
    }

    /**
     * The accessor keeps the underscore of the schema column delivery_distance while its index
     * field is deliveryDistanceIndex.
     */
    public String realmGet$delivery_distance() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.deliveryDistanceIndex);
    }

    public void realmSet$delivery_distance(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.deliveryDistanceIndex, row.getIndex(), true);
            }
            else {
                row.getTable().setString(this.columnInfo.deliveryDistanceIndex, row.getIndex(), value, true);
            }
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.deliveryDistanceIndex);
                return;
            }
            this.proxyState.getRow$realm().setString(this.columnInfo.deliveryDistanceIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$package_id() {
        this.proxyState.getRealm$realm().checkIfValid();
        // Same int cast as vehicleCity; package_id is a plain int column stored apart from the
        // rentalPackage link, and writing one never changes the other.
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.packageIdIndex);
    }

    public void realmSet$package_id(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.packageIdIndex, row.getIndex(), value, true);
        }
        else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.packageIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public RentalPackageResponse realmGet$rentalPackage() {
        this.proxyState.getRealm$realm().checkIfValid();
        // A null link returns null without touching the RentalPackageResponse table.
        if (this.proxyState.getRow$realm().isNullLink(this.columnInfo.rentalPackageIndex)) {
            return null;
        }
        // Asks the realm for a RentalPackageResponse on the linked row index, with no excluded
        // fields; the false argument is passed the same way on every read.
        return this.proxyState.getRealm$realm().get(RentalPackageResponse.class, this.proxyState.getRow$realm().getLink(this.columnInfo.rentalPackageIndex), false, Collections.<String>emptyList());
    }

    /**
     * Under construction the value may still be unmanaged and is copied in first; outside
     * construction it is linked as given.
     */
    public void realmSet$rentalPackage(RentalPackageResponse value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The exclude list holds rentalPackage when createOrUpdateUsingJsonObject found that
            // key in the JSON, so a default from Delivery's constructor is dropped and the JSON
            // value set afterwards takes its place.
            if (this.proxyState.getExcludeFields$realm().contains("rentalPackage")) {
                return;
            }
            // An unmanaged value is copied into this proxy's realm with copyToRealm, because a
            // link needs a row index; the cast to Realm assumes the proxy's realm is a Realm.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm)this.proxyState.getRealm$realm()).copyToRealm(value);
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                // Null clears the link and returns before checkValidObject, which is only run on a
                // non-null value.
                row.nullifyLink(this.columnInfo.rentalPackageIndex);
                return;
            }
            this.proxyState.checkValidObject(value);
            // The link stores the target's row index, read from the target's own proxyState; the
            // value is managed here, having been copied above if it was not.
            row.getTable().setLink(this.columnInfo.rentalPackageIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
        }
        else {
            // Outside construction an unmanaged value is not copied: either checkValidObject or
            // the cast to RealmObjectProxy below fails, so callers here must pass a managed
            // object.
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().nullifyLink(this.columnInfo.rentalPackageIndex);
                return;
            }
            this.proxyState.checkValidObject(value);
            this.proxyState.getRow$realm().setLink(this.columnInfo.rentalPackageIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Describes the table the code expects: room for 19 persisted properties and no computed ones.
     * For addPersistedProperty the three flags are primary key, indexed and required. id is the
     * only primary key and is indexed but not required, matching its nullable Long; the int,
     * double and boolean properties are required and every string is not.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Delivery", 19, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
        builder.addPersistedProperty("vehicleCity", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("pickUpAddress", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("pickUpLong", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("pickUpLat", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("pickUpName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dropOffAddress", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dropOffLong", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("dropOffLat", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("dropOffName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("deliveryNote", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("paymentMethod", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("pickUpTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isFavourite", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("promoCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("duration", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("delivery_distance", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("package_id", RealmFieldType.INTEGER, false, false, true);
        // The link property names its target class RentalPackageResponse instead of taking the
        // three flags used above.
        builder.addPersistedLinkProperty("rentalPackage", RealmFieldType.OBJECT, "RentalPackageResponse");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Returns a new DeliveryColumnInfo on every call; its indices come from the passed schemaInfo,
     * not from expectedObjectSchemaInfo.
     */
    public static DeliveryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DeliveryColumnInfo(schemaInfo);
    }

    /**
     * The same literal as the class name looked up in DeliveryColumnInfo and passed to the schema
     * Builder.
     */
    public static String getSimpleClassName() {
        return "Delivery";
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static Delivery createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Filled only when a new row is created and the JSON carries rentalPackage; on the path
        // that reuses an existing row it stays empty.
        final List<String> excludeFields = new ArrayList<String>(1);
        DeliveryRealmProxy proxy = null;
        // With update set, the row that already holds this id is reused. JSONObject.isNull is true
        // both for an explicit null and for a missing key, so a JSON without id looks up the row
        // whose id is null.
        if (update) {
            Table table = realm.getTable(Delivery.class);
            long pkColumnIndex = ((DeliveryColumnInfo)realm.getSchema().getColumnInfo(Delivery.class)).idIndex;
            long rowIndex;
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            }
            else {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            // -1 means no row matched: proxy stays null and the creation path below runs although
            // update was requested.
            if (rowIndex != -1L) {
                BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Wraps the existing row with defaults refused and nothing excluded, so
                    // Delivery's initialisers cannot overwrite stored values; clearing in finally
                    // keeps the thread's context from leaking if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Delivery.class),false, Collections.<String>emptyList());
                    proxy = new DeliveryRealmProxy();
                }
                finally {
                    objectContext.clear();
                }
            }
        }

        if (proxy == null) {
            if (json.has("rentalPackage")) {
                excludeFields.add("rentalPackage");
            }
            // Only here does a missing id raise an error; has tells a missing key from a null one,
            // and a null one creates the row with a null key.
            if (json.has("id") ) {
                if (json.isNull("id")) {
                    // true lets Delivery's initialisers write defaults into the new row, except
                    // for the fields listed in excludeFields.
                    proxy = (DeliveryRealmProxy) realm.createObjectInternal(Delivery.class, null, true, excludeFields);
                }
                else {
                    proxy = (DeliveryRealmProxy) realm.createObjectInternal(Delivery.class, json.getLong("id"), true, excludeFields);
                }
            }
           else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here each key is applied only when present, and absent keys leave the row as it
        // was. Example: update with {"id":5,"pickUpName":null} on the row with id 5 clears
        // pickUpName and leaves every other column alone. A null on an int, double or boolean key
        // throws, and fields written before it stay in the row.
        if (json.has("vehicleCity")) {
            if (json.isNull("vehicleCity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'vehicleCity' to null.");
            }
            proxy.realmSet$vehicleCity((int) json.getInt("vehicleCity"));
        }
        if (json.has("pickUpAddress")) {
            if (json.isNull("pickUpAddress")) {
                proxy.realmSet$pickUpAddress(null);
            }
            else {
                proxy.realmSet$pickUpAddress((String) json.getString("pickUpAddress"));
            }
        }
        if (json.has("pickUpLong")) {
            if (json.isNull("pickUpLong")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pickUpLong' to null.");
            }
            proxy.realmSet$pickUpLong((double) json.getDouble("pickUpLong"));
        }
        if (json.has("pickUpLat")) {
            if (json.isNull("pickUpLat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pickUpLat' to null.");
            }
            proxy.realmSet$pickUpLat((double) json.getDouble("pickUpLat"));
        }
        if (json.has("pickUpName")) {
            if (json.isNull("pickUpName")) {
                proxy.realmSet$pickUpName(null);
            }
            else {
                proxy.realmSet$pickUpName((String) json.getString("pickUpName"));
            }
        }
        if (json.has("dropOffAddress")) {
            if (json.isNull("dropOffAddress")) {
                proxy.realmSet$dropOffAddress(null);
            }
            else {
                proxy.realmSet$dropOffAddress((String) json.getString("dropOffAddress"));
            }
        }
        if (json.has("dropOffLong")) {
            if (json.isNull("dropOffLong")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dropOffLong' to null.");
            }
            proxy.realmSet$dropOffLong((double) json.getDouble("dropOffLong"));
        }
        if (json.has("dropOffLat")) {
            if (json.isNull("dropOffLat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dropOffLat' to null.");
            }
            proxy.realmSet$dropOffLat((double) json.getDouble("dropOffLat"));
        }
        if (json.has("dropOffName")) {
            if (json.isNull("dropOffName")) {
                proxy.realmSet$dropOffName(null);
            }
            else {
                proxy.realmSet$dropOffName((String) json.getString("dropOffName"));
            }
        }
        if (json.has("deliveryNote")) {
            if (json.isNull("deliveryNote")) {
                proxy.realmSet$deliveryNote(null);
            }
            else {
                proxy.realmSet$deliveryNote((String) json.getString("deliveryNote"));
            }
        }
        if (json.has("paymentMethod")) {
            if (json.isNull("paymentMethod")) {
                proxy.realmSet$paymentMethod(null);
            }
            else {
                proxy.realmSet$paymentMethod((String) json.getString("paymentMethod"));
            }
        }
        if (json.has("pickUpTime")) {
            if (json.isNull("pickUpTime")) {
                proxy.realmSet$pickUpTime(null);
            }
            else {
                proxy.realmSet$pickUpTime((String) json.getString("pickUpTime"));
            }
        }
        if (json.has("isFavourite")) {
            if (json.isNull("isFavourite")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isFavourite' to null.");
            }
            proxy.realmSet$isFavourite((boolean) json.getBoolean("isFavourite"));
        }
        if (json.has("promoCode")) {
            if (json.isNull("promoCode")) {
                proxy.realmSet$promoCode(null);
            }
            else {
                proxy.realmSet$promoCode((String) json.getString("promoCode"));
            }
        }
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                proxy.realmSet$duration(null);
            }
            else {
                proxy.realmSet$duration((String) json.getString("duration"));
            }
        }
        if (json.has("delivery_distance")) {
            if (json.isNull("delivery_distance")) {
                proxy.realmSet$delivery_distance(null);
            }
            else {
                proxy.realmSet$delivery_distance((String) json.getString("delivery_distance"));
            }
        }
        if (json.has("package_id")) {
            if (json.isNull("package_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'package_id' to null.");
            }
            proxy.realmSet$package_id((int) json.getInt("package_id"));
        }
        if (json.has("rentalPackage")) {
            if (json.isNull("rentalPackage")) {
                proxy.realmSet$rentalPackage(null);
            }
            else {
                // The nested object goes through the same method with the same update flag, and
                // the returned object, not the JSON, becomes the link target.
                proxy.realmSet$rentalPackage(RentalPackageResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("rentalPackage"), update));
            }
        }
        // The result is managed: either the wrapped existing row or the row createObjectInternal
        // created.
        return proxy;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static Delivery createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        boolean jsonHasPrimaryKey = false;
        // Values are gathered on a plain, unmanaged Delivery and copied into the realm only at the
        // end, so the stream is read in one pass and the id may appear anywhere in the object.
        Delivery delivery = new Delivery();
        reader.beginObject();
        while (reader.hasNext()) {
            // A name repeated in the stream simply assigns again, so its last value wins.
            String name = reader.nextName();
            // Presence of the name counts, even with a null value; jsonHasPrimaryKey is checked
            // only after the whole object has been read.
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    delivery.realmSet$id((Long) reader.nextLong());
                }
                else {
                    reader.skipValue();
                    delivery.realmSet$id((Long) null);
                }
                jsonHasPrimaryKey = true;
            }
            else if (name.equals("vehicleCity")) {
                // skipValue consumes the null before the throw, so the reader is positioned past
                // it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'vehicleCity' to null.");
                }
                delivery.realmSet$vehicleCity((int) reader.nextInt());
            }
            else if (name.equals("pickUpAddress")) {
                if (reader.peek() != JsonToken.NULL) {
                    delivery.realmSet$pickUpAddress((String) reader.nextString());
                }
                else {
                    reader.skipValue();
                    delivery.realmSet$pickUpAddress((String) null);
                }
            }
            else if (name.equals("pickUpLong")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pickUpLong' to null.");
                }
                delivery.realmSet$pickUpLong((double) reader.nextDouble());
            }
            else if (name.equals("pickUpLat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pickUpLat' to null.");
                }
                delivery.realmSet$pickUpLat((double) reader.nextDouble());
            }
            else if (name.equals("pickUpName")) {
                if (reader.peek() != JsonToken.NULL) {
                    delivery.realmSet$pickUpName((String) reader.nextString());
                }
                else {
                    reader.skipValue();
                    delivery.realmSet$pickUpName((String) null);
                }
            }
            else if (name.equals("dropOffAddress")) {
                if (reader.peek() != JsonToken.NULL) {
                    delivery.realmSet$dropOffAddress((String) reader.nextString());
                }
                else {
                    reader.skipValue();
                    delivery.realmSet$dropOffAddress((String) null);
                }
            }
            else if (name.equals("dropOffLong")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dropOffLong' to null.");
                }
                delivery.realmSet$dropOffLong((double) reader.nextDouble());
            }
            else if (name.equals("dropOffLat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dropOffLat' to null.");
                }
                delivery.realmSet$dropOffLat((double) reader.nextDouble());
            }
            else if (name.equals("dropOffName")) {
                if (reader.peek() != JsonToken.NULL) {
                    delivery.realmSet$dropOffName((String) reader.nextString());
                }
                else {
                    reader.skipValue();
                    delivery.realmSet$dropOffName((String) null);
                }
            }
            else if (name.equals("deliveryNote")) {
                if (reader.peek() != JsonToken.NULL) {
                    delivery.realmSet$deliveryNote((String) reader.nextString());
                }
                else {
                    reader.skipValue();
                    delivery.realmSet$deliveryNote((String) null);
                }
            }
            else if (name.equals("paymentMethod")) {
                if (reader.peek() != JsonToken.NULL) {
                    delivery.realmSet$paymentMethod((String) reader.nextString());
                }
                else {
                    reader.skipValue();
                    delivery.realmSet$paymentMethod((String) null);
                }
            }
            else if (name.equals("pickUpTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    delivery.realmSet$pickUpTime((String) reader.nextString());
                }
                else {
                    reader.skipValue();
                    delivery.realmSet$pickUpTime((String) null);
                }
            }
            else if (name.equals("isFavourite")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isFavourite' to null.");
                }
                delivery.realmSet$isFavourite((boolean) reader.nextBoolean());
            }
            else if (name.equals("promoCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    delivery.realmSet$promoCode((String) reader.nextString());
                }
                else {
                    reader.skipValue();
                    delivery.realmSet$promoCode((String) null);
                }
            }
            else if (name.equals("duration")) {
                if (reader.peek() != JsonToken.NULL) {
                    delivery.realmSet$duration((String) reader.nextString());
                }
                else {
                    reader.skipValue();
                    delivery.realmSet$duration((String) null);
                }
            }
            else if (name.equals("delivery_distance")) {
                if (reader.peek() != JsonToken.NULL) {
                    delivery.realmSet$delivery_distance((String) reader.nextString());
                }
                else {
                    reader.skipValue();
                    delivery.realmSet$delivery_distance((String) null);
                }
            }
            else if (name.equals("package_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'package_id' to null.");
                }
                delivery.realmSet$package_id((int) reader.nextInt());
            }
            else if (name.equals("rentalPackage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    delivery.realmSet$rentalPackage((RentalPackageResponse) null);
                }
                else {
                    // The nested value is read from the same reader at its current position, and
                    // the returned object is set on the unmanaged delivery.
                    delivery.realmSet$rentalPackage(RentalPackageResponseRealmProxy.createUsingJsonStream(realm, reader));
                }
            }
            else {
                // Unknown names are skipped together with their whole value, nested objects and
                // arrays included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Thrown after the whole object has been consumed; the Delivery itself has not been
        // written to the realm at that point.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm turns the gathered values into a managed Delivery and returns it.
        return realm.copyToRealm(delivery);
    }

    public static Delivery copyOrUpdate(Realm realm, Delivery object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A proxy whose proxyState has no realm is treated like an unmanaged object and copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // An object whose realm has a different threadId from this realm is rejected before anything
            // is looked up or written.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // With the same threadId and the same file path, the object is already managed here and is
            // returned unchanged. An object from another file with the same threadId falls through and is
            // copied.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        // Fetched before the cache check because the update branch below both sets and clears it.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the proxy already made for it during this copy, so
        // a graph that reaches the same object twice ends with one row.
        RealmObjectProxy cachedProxy = cache.get(object);
        if (cachedProxy != null) {
            return (Delivery)cachedProxy;
        }
        Delivery realmObject = null;
        // Only update an existing row; otherwise a new object is copied in.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Delivery.class);
            long pkColumnIndex = ((DeliveryColumnInfo)realm.getSchema().getColumnInfo(Delivery.class)).idIndex;
            // Number covers the nullable id: null looks up the row whose id is null, while id 42
            // calls findFirstLong with 42.
            Number primaryKey = object.realmGet$id();
            long rowIndex;
            if (primaryKey == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            }
            else {
                rowIndex = table.findFirstLong(pkColumnIndex, primaryKey.longValue());
            }
            if (rowIndex != -1L) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Delivery.class), false,Collections.<String>emptyList());
                    realmObject = new DeliveryRealmProxy();
                    // Cached before update copies the fields, so a link that leads back to this
                    // object during the nested copy finds this proxy instead of recursing again.
                    cache.put(object, (RealmObjectProxy)realmObject);
                }
                finally {
                    objectContext.clear();
                }
            }
            else {
                // No row has this key, so the object is copied in as a new row instead of
                // updating.
                canUpdate = false;
            }
        }
        Delivery result;
        if (canUpdate) {
            result = update(realm, realmObject, object, cache);
        }
        else {
            result = copy(realm, object, update, cache);
        }
        return result;
    }

    public static Delivery copy(Realm realm, Delivery newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A hit means this source was already copied earlier in the same call tree.
        RealmObjectProxy cachedProxy = cache.get(newObject);
        if (cachedProxy != null) {
            return (Delivery) cachedProxy;
        }
        // Creates the managed row keyed by the source's id, with an empty exclude list.
        Delivery realmObject = (Delivery)realm.createObjectInternal(Delivery.class, newObject.realmGet$id(), false, Collections.<String>emptyList());
        // Registered before any field is copied so that the rentalPackage recursion can reach this
        // object again without creating a second row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Each field goes through a setter, so each write runs the proxy's realm check; id is not
        // copied because the row already carries it.
        realmObject.realmSet$vehicleCity((int) newObject.realmGet$vehicleCity());
        realmObject.realmSet$pickUpAddress((String) newObject.realmGet$pickUpAddress());
        realmObject.realmSet$pickUpLong((double) newObject.realmGet$pickUpLong());
        realmObject.realmSet$pickUpLat((double) newObject.realmGet$pickUpLat());
        realmObject.realmSet$pickUpName((String) newObject.realmGet$pickUpName());
        realmObject.realmSet$dropOffAddress((String) newObject.realmGet$dropOffAddress());
        realmObject.realmSet$dropOffLong((double) newObject.realmGet$dropOffLong());
        realmObject.realmSet$dropOffLat((double) newObject.realmGet$dropOffLat());
        realmObject.realmSet$dropOffName((String) newObject.realmGet$dropOffName());
        realmObject.realmSet$deliveryNote((String) newObject.realmGet$deliveryNote());
        realmObject.realmSet$paymentMethod((String) newObject.realmGet$paymentMethod());
        realmObject.realmSet$pickUpTime((String) newObject.realmGet$pickUpTime());
        realmObject.realmSet$isFavourite((boolean) newObject.realmGet$isFavourite());
        realmObject.realmSet$promoCode((String) newObject.realmGet$promoCode());
        realmObject.realmSet$duration((String) newObject.realmGet$duration());
        realmObject.realmSet$delivery_distance((String) newObject.realmGet$delivery_distance());
        realmObject.realmSet$package_id((int) newObject.realmGet$package_id());
        RentalPackageResponse rentalPackageObj = newObject.realmGet$rentalPackage();
        if (rentalPackageObj == null) {
            realmObject.realmSet$rentalPackage(null);
        }
        else {
            // A linked object already copied in this call tree is reused; otherwise it goes
            // through copyOrUpdate with the caller's update flag.
            RentalPackageResponse cachedRentalPackage = (RentalPackageResponse) cache.get(rentalPackageObj);
            if (cachedRentalPackage != null) {
                realmObject.realmSet$rentalPackage(cachedRentalPackage);
            }
            else {
                cachedRentalPackage = RentalPackageResponseRealmProxy.copyOrUpdate(realm, rentalPackageObj, update, cache);
                realmObject.realmSet$rentalPackage(cachedRentalPackage);
            }
        }
        return realmObject;
    }

    // Copies the field values of newObject onto the already managed realmObject.
    static Delivery update(Realm realm, Delivery realmObject, Delivery newObject, Map<RealmModel, RealmObjectProxy> cache) {
        // Every non-key field is overwritten, nulls included: a null pickUpName on newObject
        // clears the stored one.
        realmObject.realmSet$vehicleCity((int) newObject.realmGet$vehicleCity());
        realmObject.realmSet$pickUpAddress((String) newObject.realmGet$pickUpAddress());
        realmObject.realmSet$pickUpLong((double) newObject.realmGet$pickUpLong());
        realmObject.realmSet$pickUpLat((double) newObject.realmGet$pickUpLat());
        realmObject.realmSet$pickUpName((String) newObject.realmGet$pickUpName());
        realmObject.realmSet$dropOffAddress((String) newObject.realmGet$dropOffAddress());
        realmObject.realmSet$dropOffLong((double) newObject.realmGet$dropOffLong());
        realmObject.realmSet$dropOffLat((double) newObject.realmGet$dropOffLat());
        realmObject.realmSet$dropOffName((String) newObject.realmGet$dropOffName());
        realmObject.realmSet$deliveryNote((String) newObject.realmGet$deliveryNote());
        realmObject.realmSet$paymentMethod((String) newObject.realmGet$paymentMethod());
        realmObject.realmSet$pickUpTime((String) newObject.realmGet$pickUpTime());
        realmObject.realmSet$isFavourite((boolean) newObject.realmGet$isFavourite());
        realmObject.realmSet$promoCode((String) newObject.realmGet$promoCode());
        realmObject.realmSet$duration((String) newObject.realmGet$duration());
        realmObject.realmSet$delivery_distance((String) newObject.realmGet$delivery_distance());
        realmObject.realmSet$package_id((int) newObject.realmGet$package_id());
        RentalPackageResponse rentalPackageObj = newObject.realmGet$rentalPackage();
        if (rentalPackageObj == null) {
            realmObject.realmSet$rentalPackage(null);
        }
        else {
            RentalPackageResponse cachedRentalPackage = (RentalPackageResponse) cache.get(rentalPackageObj);
            if (cachedRentalPackage != null) {
                realmObject.realmSet$rentalPackage(cachedRentalPackage);
            }
            else {
                // The nested object is always passed with update true here, while copy passes on
                // the caller's flag.
                cachedRentalPackage = RentalPackageResponseRealmProxy.copyOrUpdate(realm, rentalPackageObj, true, cache);
                realmObject.realmSet$rentalPackage(cachedRentalPackage);
            }
        }
        return realmObject;
    }

    public static long insert(Realm realm, Delivery object, Map<RealmModel, Long> cache) {
        // An object already managed by a realm at the same file path is not written again; its row
        // index is returned. One from another path falls through and is written as a new row.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Delivery.class);
        // The native pointer lets field writes go straight to the table, with no proxy and no
        // per-write validity check.
        long tableNativePtr = table.getNativePtr();
        DeliveryColumnInfo columnInfo = (DeliveryColumnInfo)realm.getSchema().getColumnInfo(Delivery.class);
        long pkColumnIndex = columnInfo.idIndex;
        Long primaryKey = object.realmGet$id();
        long rowIndex;
        if (primaryKey == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        }
        else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // A row is created only when no row has the key; an existing key is reported through
        // Table.throwDuplicatePrimaryKeyException, so insert never overwrites a row.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        else {
            Table.throwDuplicatePrimaryKeyException(primaryKey);
        }
        // Cached before the nested link is written so that the link step and later objects reuse
        // this row index.
        cache.put(object, rowIndex);
        // The final false marks these as ordinary writes, not default values.
        Table.nativeSetLong(tableNativePtr, columnInfo.vehicleCityIndex, rowIndex, (long) object.realmGet$vehicleCity(), false);
        String pickUpAddress = object.realmGet$pickUpAddress();
        // A null string is skipped rather than written, so that column keeps the new row's
        // default; insertOrUpdate writes an explicit null instead.
        if (pickUpAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickUpAddressIndex, rowIndex, pickUpAddress, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.pickUpLongIndex, rowIndex, (double) object.realmGet$pickUpLong(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.pickUpLatIndex, rowIndex, (double) object.realmGet$pickUpLat(), false);
        String pickUpName = object.realmGet$pickUpName();
        if (pickUpName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickUpNameIndex, rowIndex, pickUpName, false);
        }
        String dropOffAddress = object.realmGet$dropOffAddress();
        if (dropOffAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dropOffAddressIndex, rowIndex, dropOffAddress, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.dropOffLongIndex, rowIndex, (double) object.realmGet$dropOffLong(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.dropOffLatIndex, rowIndex, (double) object.realmGet$dropOffLat(), false);
        String dropOffName = object.realmGet$dropOffName();
        if (dropOffName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dropOffNameIndex, rowIndex, dropOffName, false);
        }
        String deliveryNote = object.realmGet$deliveryNote();
        if (deliveryNote != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryNoteIndex, rowIndex, deliveryNote, false);
        }
        String paymentMethod = object.realmGet$paymentMethod();
        if (paymentMethod != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.paymentMethodIndex, rowIndex, paymentMethod, false);
        }
        String pickUpTime = object.realmGet$pickUpTime();
        if (pickUpTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickUpTimeIndex, rowIndex, pickUpTime, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavouriteIndex, rowIndex, object.realmGet$isFavourite(), false);
        String promoCode = object.realmGet$promoCode();
        if (promoCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.promoCodeIndex, rowIndex, promoCode, false);
        }
        String duration = object.realmGet$duration();
        if (duration != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.durationIndex, rowIndex, duration, false);
        }
        String deliveryDistance = object.realmGet$delivery_distance();
        if (deliveryDistance != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryDistanceIndex, rowIndex, deliveryDistance, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.packageIdIndex, rowIndex, (long) object.realmGet$package_id(), false);
        RentalPackageResponse rentalPackageObj = object.realmGet$rentalPackage();
        // The link is written only for a non-null object. A target already inserted during this
        // call is taken from the cache; otherwise it is inserted now and its row index used.
        if (rentalPackageObj != null) {
            Long cacheRentalPackage = cache.get(rentalPackageObj);
            if (cacheRentalPackage == null) {
                cacheRentalPackage = RentalPackageResponseRealmProxy.insert(realm, rentalPackageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.rentalPackageIndex, rowIndex, cacheRentalPackage, false);
        }
        return rowIndex;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Table, pointer and column info are looked up once for the whole batch rather than per
        // object.
        Table table = realm.getTable(Delivery.class);
        long tableNativePtr = table.getNativePtr();
        DeliveryColumnInfo columnInfo = (DeliveryColumnInfo)realm.getSchema().getColumnInfo(Delivery.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            Delivery object = (Delivery) objects.next();
            // Objects already in the cache, including ones written earlier as nested links, are
            // skipped.
            if (cache.containsKey(object)) {
                continue;
            }
            // A managed object from the same file is recorded with its own row index, so later
            // links to it resolve, and nothing is written for it.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // The iterator yields RealmModel, so fields are read through
            // DeliveryRealmProxyInterface after the cast to Delivery.
            Long primaryKey = ((DeliveryRealmProxyInterface)object).realmGet$id();
            long rowIndex;
            if (primaryKey == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            }
            else {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DeliveryRealmProxyInterface)object).realmGet$id());
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((DeliveryRealmProxyInterface)object).realmGet$id());
            }
            else {
                Table.throwDuplicatePrimaryKeyException(primaryKey);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.vehicleCityIndex, rowIndex, (long) ((DeliveryRealmProxyInterface)object).realmGet$vehicleCity(), false);
            String pickUpAddress = ((DeliveryRealmProxyInterface)object).realmGet$pickUpAddress();
            if (pickUpAddress != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pickUpAddressIndex, rowIndex, pickUpAddress, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.pickUpLongIndex, rowIndex, (double) ((DeliveryRealmProxyInterface)object).realmGet$pickUpLong(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.pickUpLatIndex, rowIndex, (double) ((DeliveryRealmProxyInterface)object).realmGet$pickUpLat(), false);
            String pickUpName = ((DeliveryRealmProxyInterface) object).realmGet$pickUpName();
            if (pickUpName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pickUpNameIndex, rowIndex, pickUpName, false);
            }
            String dropOffAddress = ((DeliveryRealmProxyInterface) object).realmGet$dropOffAddress();
            if (dropOffAddress != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dropOffAddressIndex, rowIndex, dropOffAddress, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.dropOffLongIndex, rowIndex, (double) ((DeliveryRealmProxyInterface)object).realmGet$dropOffLong(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.dropOffLatIndex, rowIndex, (double) ((DeliveryRealmProxyInterface)object).realmGet$dropOffLat(), false);
            String dropOffName = ((DeliveryRealmProxyInterface)object).realmGet$dropOffName();
            if (dropOffName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dropOffNameIndex, rowIndex, dropOffName, false);
            }
            String deliveryNote = ((DeliveryRealmProxyInterface)object).realmGet$deliveryNote();
            if (deliveryNote != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deliveryNoteIndex, rowIndex, deliveryNote, false);
            }
            String paymentMethod = ((DeliveryRealmProxyInterface)object).realmGet$paymentMethod();
            if (paymentMethod != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.paymentMethodIndex, rowIndex, paymentMethod, false);
            }
            String pickUpTime = ((DeliveryRealmProxyInterface)object).realmGet$pickUpTime();
            if (pickUpTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pickUpTimeIndex, rowIndex, pickUpTime, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavouriteIndex, rowIndex, ((DeliveryRealmProxyInterface)object).realmGet$isFavourite(), false);
            String promoCode = ((DeliveryRealmProxyInterface)object).realmGet$promoCode();
            if (promoCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.promoCodeIndex, rowIndex, promoCode, false);
            }
            String duration = ((DeliveryRealmProxyInterface)object).realmGet$duration();
            if (duration != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.durationIndex, rowIndex, duration, false);
            }
            String deliveryDistance = ((DeliveryRealmProxyInterface)object).realmGet$delivery_distance();
            if (deliveryDistance != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deliveryDistanceIndex, rowIndex, deliveryDistance, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.packageIdIndex, rowIndex, (long) ((DeliveryRealmProxyInterface)object).realmGet$package_id(), false);
            RentalPackageResponse rentalPackageObj = ((DeliveryRealmProxyInterface)object).realmGet$rentalPackage();
            if (rentalPackageObj != null) {
                Long cacheRentalPackage = cache.get(rentalPackageObj);
                if (cacheRentalPackage == null) {
                    cacheRentalPackage = RentalPackageResponseRealmProxy.insert(realm, rentalPackageObj, cache);
                }
                // Here the link goes through table.setLink rather than Table.nativeSetLink as in
                // the single-object insert; both receive the cached or freshly inserted row index.
                table.setLink(columnInfo.rentalPackageIndex, rowIndex, cacheRentalPackage, false);
            }
        }
    }

    public static long insertOrUpdate(Realm realm, Delivery object, Map<RealmModel, Long> cache) {
        // Same short cut as insert: an object managed at this file path is returned by its row
        // index without any writes.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Delivery.class);
        long tableNativePtr = table.getNativePtr();
        DeliveryColumnInfo columnInfo = (DeliveryColumnInfo)realm.getSchema().getColumnInfo(Delivery.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex;
        if (object.realmGet$id() == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        }
        else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // Unlike insert, a row with the same key is reused and overwritten; a new one is created
        // only when none matches.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        // Cached before the nested link so that a reference back to this object resolves to this
        // row.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.vehicleCityIndex, rowIndex, (long) object.realmGet$vehicleCity(), false);
        String pickUpAddress = object.realmGet$pickUpAddress();
        long pickUpAddressColumn = columnInfo.pickUpAddressIndex;
        if (pickUpAddress != null) {
            Table.nativeSetString(tableNativePtr, pickUpAddressColumn, rowIndex, pickUpAddress, false);
        }
        else {
            // An explicit null clears a stale value in a reused row. Example: a stored
            // pickUpAddress of A and a null on the object leave a null cell, whereas insert never
            // reuses a row at all.
            Table.nativeSetNull(tableNativePtr, pickUpAddressColumn, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.pickUpLongIndex, rowIndex, (double) object.realmGet$pickUpLong(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.pickUpLatIndex, rowIndex, (double) object.realmGet$pickUpLat(), false);
        String pickUpName = object.realmGet$pickUpName();
        long pickUpNameColumn = columnInfo.pickUpNameIndex;
        if (pickUpName != null) {
            Table.nativeSetString(tableNativePtr, pickUpNameColumn, rowIndex, pickUpName, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, pickUpNameColumn, rowIndex, false);
        }
        String dropOffAddress = object.realmGet$dropOffAddress();
        long dropOffAddressColumn = columnInfo.dropOffAddressIndex;
        if (dropOffAddress != null) {
            Table.nativeSetString(tableNativePtr, dropOffAddressColumn, rowIndex, dropOffAddress, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, dropOffAddressColumn, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.dropOffLongIndex, rowIndex, (double) object.realmGet$dropOffLong(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.dropOffLatIndex, rowIndex, (double) object.realmGet$dropOffLat(), false);
        String dropOffName = object.realmGet$dropOffName();
        long dropOffNameColumn = columnInfo.dropOffNameIndex;
        if (dropOffName != null) {
            Table.nativeSetString(tableNativePtr, dropOffNameColumn, rowIndex, dropOffName, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, dropOffNameColumn, rowIndex, false);
        }
        String deliveryNote = object.realmGet$deliveryNote();
        long deliveryNoteColumn = columnInfo.deliveryNoteIndex;
        if (deliveryNote != null) {
            Table.nativeSetString(tableNativePtr, deliveryNoteColumn, rowIndex, deliveryNote, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, deliveryNoteColumn, rowIndex, false);
        }
        String paymentMethod = object.realmGet$paymentMethod();
        long paymentMethodColumn = columnInfo.paymentMethodIndex;
        if (paymentMethod != null) {
            Table.nativeSetString(tableNativePtr, paymentMethodColumn, rowIndex, paymentMethod, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, paymentMethodColumn, rowIndex, false);
        }
        String pickUpTime = object.realmGet$pickUpTime();
        long pickUpTimeColumn = columnInfo.pickUpTimeIndex;
        if (pickUpTime != null) {
            Table.nativeSetString(tableNativePtr, pickUpTimeColumn, rowIndex, pickUpTime, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, pickUpTimeColumn, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavouriteIndex, rowIndex, object.realmGet$isFavourite(), false);
        String promoCode = object.realmGet$promoCode();
        long promoCodeColumn = columnInfo.promoCodeIndex;
        if (promoCode != null) {
            Table.nativeSetString(tableNativePtr, promoCodeColumn, rowIndex, promoCode, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, promoCodeColumn, rowIndex, false);
        }
        String duration = object.realmGet$duration();
        long durationColumn = columnInfo.durationIndex;
        if (duration != null) {
            Table.nativeSetString(tableNativePtr, durationColumn, rowIndex, duration, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, durationColumn, rowIndex, false);
        }
        String deliveryDistance = object.realmGet$delivery_distance();
        long deliveryDistanceColumn = columnInfo.deliveryDistanceIndex;
        if (deliveryDistance != null) {
            Table.nativeSetString(tableNativePtr, deliveryDistanceColumn, rowIndex, deliveryDistance, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, deliveryDistanceColumn, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.packageIdIndex, rowIndex, (long) object.realmGet$package_id(), false);
        RentalPackageResponse rentalPackageObj = object.realmGet$rentalPackage();
        if (rentalPackageObj != null) {
            Long cacheRentalPackage = cache.get(rentalPackageObj);
            if (cacheRentalPackage == null) {
                // A target not yet written in this call goes through
                // RentalPackageResponseRealmProxy.insertOrUpdate, not insert.
                cacheRentalPackage = RentalPackageResponseRealmProxy.insertOrUpdate(realm, rentalPackageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.rentalPackageIndex, rowIndex, cacheRentalPackage, false);
        }
        else {
            // A null link is cleared so a reused row does not keep pointing at its old target.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.rentalPackageIndex, rowIndex);
        }
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Like the single-object form, but table, pointer and column info are fetched once for the
        // whole iterator.
        Table table = realm.getTable(Delivery.class);
        long tableNativePtr = table.getNativePtr();
        DeliveryColumnInfo columnInfo = (DeliveryColumnInfo)realm.getSchema().getColumnInfo(Delivery.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            Delivery object = (Delivery) objects.next();
            // An object already written in this call, for example as an earlier nested link, is
            // not written twice.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex;
            if (((DeliveryRealmProxyInterface)object).realmGet$id() == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            }
            else {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DeliveryRealmProxyInterface)object).realmGet$id());
            }
            // A matching key reuses that row; every column below is then overwritten, nulls and
            // the link included.
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((DeliveryRealmProxyInterface)object).realmGet$id());
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.vehicleCityIndex, rowIndex, (long) ((DeliveryRealmProxyInterface)object).realmGet$vehicleCity(), false);
            String pickUpAddress = ((DeliveryRealmProxyInterface)object).realmGet$pickUpAddress();
            long pickUpAddressColumn = columnInfo.pickUpAddressIndex;
            if (pickUpAddress != null) {
                Table.nativeSetString(tableNativePtr, pickUpAddressColumn, rowIndex, pickUpAddress, false);
            }
            else {
                Table.nativeSetNull(tableNativePtr, pickUpAddressColumn, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.pickUpLongIndex, rowIndex, (double) ((DeliveryRealmProxyInterface)object).realmGet$pickUpLong(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.pickUpLatIndex, rowIndex, (double) ((DeliveryRealmProxyInterface)object).realmGet$pickUpLat(), false);
            String pickUpName = ((DeliveryRealmProxyInterface)object).realmGet$pickUpName();
            long pickUpNameColumn = columnInfo.pickUpNameIndex;
            if (pickUpName != null) {
                Table.nativeSetString(tableNativePtr, pickUpNameColumn, rowIndex, pickUpName, false);
            }
            else {
                Table.nativeSetNull(tableNativePtr, pickUpNameColumn, rowIndex, false);
            }
            String dropOffAddress = ((DeliveryRealmProxyInterface)object).realmGet$dropOffAddress();
            long dropOffAddressColumn = columnInfo.dropOffAddressIndex;
            if (dropOffAddress != null) {
                Table.nativeSetString(tableNativePtr, dropOffAddressColumn, rowIndex, dropOffAddress, false);
            }
            else {
                Table.nativeSetNull(tableNativePtr, dropOffAddressColumn, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.dropOffLongIndex, rowIndex, (double) ((DeliveryRealmProxyInterface)object).realmGet$dropOffLong(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.dropOffLatIndex, rowIndex, (double) ((DeliveryRealmProxyInterface)object).realmGet$dropOffLat(), false);
            String dropOffName = ((DeliveryRealmProxyInterface)object).realmGet$dropOffName();
            long dropOffNameColumn = columnInfo.dropOffNameIndex;
            if (dropOffName != null) {
                Table.nativeSetString(tableNativePtr, dropOffNameColumn, rowIndex, dropOffName, false);
            }
            else {
                Table.nativeSetNull(tableNativePtr, dropOffNameColumn, rowIndex, false);
            }
            String deliveryNote = ((DeliveryRealmProxyInterface)object).realmGet$deliveryNote();
            long deliveryNoteColumn = columnInfo.deliveryNoteIndex;
            if (deliveryNote != null) {
                Table.nativeSetString(tableNativePtr, deliveryNoteColumn, rowIndex, deliveryNote, false);
            }
            else {
                Table.nativeSetNull(tableNativePtr, deliveryNoteColumn, rowIndex, false);
            }
            String paymentMethod = ((DeliveryRealmProxyInterface)object).realmGet$paymentMethod();
            long paymentMethodColumn = columnInfo.paymentMethodIndex;
            if (paymentMethod != null) {
                Table.nativeSetString(tableNativePtr, paymentMethodColumn, rowIndex, paymentMethod, false);
            }
            else {
                Table.nativeSetNull(tableNativePtr, paymentMethodColumn, rowIndex, false);
            }
            String pickUpTime = ((DeliveryRealmProxyInterface)object).realmGet$pickUpTime();
            long pickUpTimeColumn = columnInfo.pickUpTimeIndex;
            if (pickUpTime != null) {
                Table.nativeSetString(tableNativePtr, pickUpTimeColumn, rowIndex, pickUpTime, false);
            }
            else {
                Table.nativeSetNull(tableNativePtr, pickUpTimeColumn, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavouriteIndex, rowIndex, ((DeliveryRealmProxyInterface)object).realmGet$isFavourite(), false);
            String promoCode = ((DeliveryRealmProxyInterface)object).realmGet$promoCode();
            long promoCodeColumn = columnInfo.promoCodeIndex;
            if (promoCode != null) {
                Table.nativeSetString(tableNativePtr, promoCodeColumn, rowIndex, promoCode, false);
            }
            else {
                Table.nativeSetNull(tableNativePtr, promoCodeColumn, rowIndex, false);
            }
            String duration = ((DeliveryRealmProxyInterface)object).realmGet$duration();
            long durationColumn = columnInfo.durationIndex;
            if (duration != null) {
                Table.nativeSetString(tableNativePtr, durationColumn, rowIndex, duration, false);
            }
            else {
                Table.nativeSetNull(tableNativePtr, durationColumn, rowIndex, false);
            }
            String deliveryDistance = ((DeliveryRealmProxyInterface)object).realmGet$delivery_distance();
            long deliveryDistanceColumn = columnInfo.deliveryDistanceIndex;
            if (deliveryDistance != null) {
                Table.nativeSetString(tableNativePtr, deliveryDistanceColumn, rowIndex, deliveryDistance, false);
            }
            else {
                Table.nativeSetNull(tableNativePtr, deliveryDistanceColumn, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.packageIdIndex, rowIndex, (long) ((DeliveryRealmProxyInterface)object).realmGet$package_id(), false);
            RentalPackageResponse rentalPackageObj = ((DeliveryRealmProxyInterface)object).realmGet$rentalPackage();
            if (rentalPackageObj != null) {
                Long cacheRentalPackage = cache.get(rentalPackageObj);
                if (cacheRentalPackage == null) {
                    cacheRentalPackage = RentalPackageResponseRealmProxy.insertOrUpdate(realm, rentalPackageObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.rentalPackageIndex, rowIndex, cacheRentalPackage, false);
            }
            else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.rentalPackageIndex, rowIndex);
            }
        }
    }

    /**
     * Exposes the state that other code, such as the link setter of a proxy pointing here, reads
     * to get this object's realm and row index.
     */
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Example for id 7 with every string null: Delivery =
     * proxy[{id:7},{vehicleCity:0},{pickUpAddress:null},...]. A set rentalPackage prints only the
     * word RentalPackageResponse, so printing never walks into the linked row.
     */
    public String toString() {
        // An invalid proxy stops here, since every accessor below would fail in checkIfValid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Delivery = proxy[");
        stringBuilder.append("{id:");
        // Each nullable getter is called twice, once for the null test and once for the value, so
        // each such field is read from the row twice.
        stringBuilder.append(this.realmGet$id() != null ? this.realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vehicleCity:");
        stringBuilder.append(this.realmGet$vehicleCity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pickUpAddress:");
        stringBuilder.append(this.realmGet$pickUpAddress() != null ? this.realmGet$pickUpAddress() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pickUpLong:");
        stringBuilder.append(this.realmGet$pickUpLong());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pickUpLat:");
        stringBuilder.append(this.realmGet$pickUpLat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pickUpName:");
        stringBuilder.append(this.realmGet$pickUpName() != null ? this.realmGet$pickUpName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dropOffAddress:");
        stringBuilder.append(this.realmGet$dropOffAddress() != null ? this.realmGet$dropOffAddress() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dropOffLong:");
        stringBuilder.append(this.realmGet$dropOffLong());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dropOffLat:");
        stringBuilder.append(this.realmGet$dropOffLat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dropOffName:");
        stringBuilder.append(this.realmGet$dropOffName() != null ? this.realmGet$dropOffName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryNote:");
        stringBuilder.append(this.realmGet$deliveryNote() != null ? this.realmGet$deliveryNote() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paymentMethod:");
        stringBuilder.append(this.realmGet$paymentMethod() != null ? this.realmGet$paymentMethod() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pickUpTime:");
        stringBuilder.append(this.realmGet$pickUpTime() != null ? this.realmGet$pickUpTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFavourite:");
        stringBuilder.append(this.realmGet$isFavourite());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{promoCode:");
        stringBuilder.append(this.realmGet$promoCode() != null ? this.realmGet$promoCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(this.realmGet$duration() != null ? this.realmGet$duration() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{delivery_distance:");
        stringBuilder.append(this.realmGet$delivery_distance() != null ? this.realmGet$delivery_distance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{package_id:");
        stringBuilder.append(this.realmGet$package_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rentalPackage:");
        stringBuilder.append(this.realmGet$rentalPackage() != null ? "RentalPackageResponse" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines realm path, table name and row index, the same three things equals compares, so
     * proxies that are equal hash equal. Example: result starts at 17, becomes 527 plus the path
     * hash, is multiplied by 31 and gets the table hash, then is multiplied by 31 again and gets 5
     * for row index 5.
     */
    public int hashCode() {
        String realmName = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long rowIndex = this.proxyState.getRow$realm().getIndex();
        int result = 17;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        // >>> binds tighter than ^, so the high 32 bits are folded onto the low ones before the
        // int cast; for any index below 2^32 the term is the index itself.
        result = 31 * result + (int)(rowIndex ^ rowIndex >>> 32);
        return result;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison: a plain Delivery never equals a proxy, even with identical field
        // values.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        DeliveryRealmProxy realmProxy = (DeliveryRealmProxy)obj;
        String path = this.proxyState.getRealm$realm().getPath();
        String otherPath = realmProxy.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely, so two null paths count as equal and the comparison
        // moves on to the table name.
        if (path == null ? otherPath != null : !path.equals(otherPath)) {
            return false;
        }
        else {
            String tableName = this.proxyState.getRow$realm().getTable().getName();
            String otherTableName = realmProxy.proxyState.getRow$realm().getTable().getName();
            if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) {
                return false;
            }
            else {
                // Same file and same table: equality comes down to the two row indices.
                return this.proxyState.getRow$realm().getIndex() == realmProxy.proxyState.getRow$realm().getIndex();
            }
        }
    }
}
