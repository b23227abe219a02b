/*
 * Maps the DeliveryResponse model onto a Realm table: each realmGet$/realmSet$ override reads or
 * writes one column of the row held in proxyState, and it finds columns by indexes that
 * DeliveryResponseColumnInfo resolves once by property name. Static methods bring data in from
 * outside: from a JSONObject or a JsonReader stream, from unmanaged objects through copyOrUpdate,
 * copy and update, and in bulk through insert and insertOrUpdate, which call native table setters
 * directly. createDetachedCopy turns a managed row back into a plain object. Rows are keyed by the
 * nullable integer id. The one link, rentalPackage, is handed to RentalPackageResponseRealmProxy
 * together with the same cache map, so an object reached twice is written once. A proxy works only
 * after realm$injectObjectContext has copied the realm, row and column info from
 * BaseRealm.objectContext, which the constructing callers set just before construction and clear
 * right after.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.seldeto.getride.models.DeliveryResponse;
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
 * Managed view over one DeliveryResponse row. It extends the model, so it can be passed anywhere a
 * DeliveryResponse is expected, and it overrides every accessor so that reads and writes go to the
 * bound row instead of to fields of the object.
 */
public class DeliveryResponseRealmProxy extends DeliveryResponse
    implements RealmObjectProxy, DeliveryResponseRealmProxyInterface {

    /**
     * Holds the table column index of each of the 42 persisted properties, looked up once by name.
     * Accessors and the static writers can then address a column by number without a name lookup
     * on every access. One instance belongs to one realm's schema, so indexes from another schema
     * must not be mixed in.
     */
    static final class DeliveryResponseColumnInfo extends ColumnInfo {
        /**
         * Column of the primary key. copyOrUpdate, insert, insertOrUpdate and the JSON update path
         * search it with findFirstLong, nativeFindFirstInt or findFirstNull to locate an existing
         * row before deciding whether to create one.
         */
        long idIndex;
        long createAtIndex;
        long modifyAtIndex;
        long customerFullnameIndex;
        long customerPhoneNumberIndex;
        long customerAvatarIndex;
        long pickUpAddressIndex;
        long pickUpLonIndex;
        long pickUpLatIndex;
        long pickUpNameIndex;
        long dropOffAddressIndex;
        long dropOffLonIndex;
        long dropOffLatIndex;
        long dropOffNameIndex;
        long deliveryStatusIndex;
        long deliveryNoteIndex;
        long promoCodeIndex;
        long paymentMethodIndex;
        long vehicleNameIndex;
        long cityNameIndex;
        long isBookNowIndex;
        long pickUpTimeIndex;
        long usualFareIndex;
        long finalFareIndex;
        long durationIndex;
        long finishedAtIndex;
        long deliveryBonusIndex;
        long deliveryDistanceIndex;
        long surchargeIndex;
        long driverFullnameIndex;
        long driverPhoneNumberIndex;
        long driverVehicleNumberIndex;
        long driverAvatarIndex;
        long driverLocationIndex;
        long vehicleCityIndex;
        long isFavoriteIndex;
        /**
         * Index of the only column that createExpectedObjectSchemaInfo declares required. This is
         * why its accessors use a primitive int and no path ever writes null to it.
         */
        long retryTimesIndex;
        /**
         * Resolved from the schema property "rating_average", not from this field's own name. The
         * same holds for ratingScoreIndex and "rating_score", so the name strings in the
         * constructor, not the field names, decide which column is used.
         */
        long ratingAverageIndex;
        long ratingScoreIndex;
        long driverVehicleModelIndex;
        /**
         * Index of the link column to a RentalPackageResponse row. It stores the target's row
         * index rather than a value, and it is read with isNullLink and getLink instead of the
         * typed getters.
         */
        long rentalPackageIndex;
        long vehicleMapIconIndex;

        /**
         * Looks up the "DeliveryResponse" object schema in the given schema info and records each
         * property's column index. The count passed to super is 42, the number of addColumnDetails
         * calls below, so adding a property means raising that number, adding a field, and copying
         * it in copy().
         */
        DeliveryResponseColumnInfo(OsSchemaInfo schemaInfo) {
            super(42);
            // Every name passed below must exist as a property in this object schema, including
            // the snake_case rating names, or the lookup for that column cannot resolve.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DeliveryResponse");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.createAtIndex = addColumnDetails("createAt", objectSchemaInfo);
            this.modifyAtIndex = addColumnDetails("modifyAt", objectSchemaInfo);
            this.customerFullnameIndex = addColumnDetails("customerFullname", objectSchemaInfo);
            this.customerPhoneNumberIndex = addColumnDetails("customerPhoneNumber", objectSchemaInfo);
            this.customerAvatarIndex = addColumnDetails("customerAvatar", objectSchemaInfo);
            this.pickUpAddressIndex = addColumnDetails("pickUpAddress", objectSchemaInfo);
            this.pickUpLonIndex = addColumnDetails("pickUpLon", objectSchemaInfo);
            this.pickUpLatIndex = addColumnDetails("pickUpLat", objectSchemaInfo);
            this.pickUpNameIndex = addColumnDetails("pickUpName", objectSchemaInfo);
            this.dropOffAddressIndex = addColumnDetails("dropOffAddress", objectSchemaInfo);
            this.dropOffLonIndex = addColumnDetails("dropOffLon", objectSchemaInfo);
            this.dropOffLatIndex = addColumnDetails("dropOffLat", objectSchemaInfo);
            this.dropOffNameIndex = addColumnDetails("dropOffName", objectSchemaInfo);
            this.deliveryStatusIndex = addColumnDetails("deliveryStatus", objectSchemaInfo);
            this.deliveryNoteIndex = addColumnDetails("deliveryNote", objectSchemaInfo);
            this.promoCodeIndex = addColumnDetails("promoCode", objectSchemaInfo);
            this.paymentMethodIndex = addColumnDetails("paymentMethod", objectSchemaInfo);
            this.vehicleNameIndex = addColumnDetails("vehicleName", objectSchemaInfo);
            this.cityNameIndex = addColumnDetails("cityName", objectSchemaInfo);
            this.isBookNowIndex = addColumnDetails("isBookNow", objectSchemaInfo);
            this.pickUpTimeIndex = addColumnDetails("pickUpTime", objectSchemaInfo);
            this.usualFareIndex = addColumnDetails("usualFare", objectSchemaInfo);
            this.finalFareIndex = addColumnDetails("finalFare", objectSchemaInfo);
            this.durationIndex = addColumnDetails("duration", objectSchemaInfo);
            this.finishedAtIndex = addColumnDetails("finishedAt", objectSchemaInfo);
            this.deliveryBonusIndex = addColumnDetails("deliveryBonus", objectSchemaInfo);
            this.deliveryDistanceIndex = addColumnDetails("deliveryDistance", objectSchemaInfo);
            this.surchargeIndex = addColumnDetails("surcharge", objectSchemaInfo);
            this.driverFullnameIndex = addColumnDetails("driverFullname", objectSchemaInfo);
            this.driverPhoneNumberIndex = addColumnDetails("driverPhoneNumber", objectSchemaInfo);
            this.driverVehicleNumberIndex = addColumnDetails("driverVehicleNumber", objectSchemaInfo);
            this.driverAvatarIndex = addColumnDetails("driverAvatar", objectSchemaInfo);
            this.driverLocationIndex = addColumnDetails("driverLocation", objectSchemaInfo);
            this.vehicleCityIndex = addColumnDetails("vehicleCity", objectSchemaInfo);
            this.isFavoriteIndex = addColumnDetails("isFavorite", objectSchemaInfo);
            this.retryTimesIndex = addColumnDetails("retryTimes", objectSchemaInfo);
            this.ratingAverageIndex = addColumnDetails("rating_average", objectSchemaInfo);
            this.ratingScoreIndex = addColumnDetails("rating_score", objectSchemaInfo);
            this.driverVehicleModelIndex = addColumnDetails("driverVehicleModel", objectSchemaInfo);
            this.rentalPackageIndex = addColumnDetails("rentalPackage", objectSchemaInfo);
            this.vehicleMapIconIndex = addColumnDetails("vehicleMapIcon", objectSchemaInfo);
        }

        /**
         * Overwrites every index in dst with the matching one from src. Both arguments are cast to
         * DeliveryResponseColumnInfo, so column info of another class fails with
         * ClassCastException. A property added later must also be copied here, or dst keeps its
         * old index for it.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final DeliveryResponseColumnInfo srcInfo = (DeliveryResponseColumnInfo) src;
            final DeliveryResponseColumnInfo dstInfo = (DeliveryResponseColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.createAtIndex = srcInfo.createAtIndex;
            dstInfo.modifyAtIndex = srcInfo.modifyAtIndex;
            dstInfo.customerFullnameIndex = srcInfo.customerFullnameIndex;
            dstInfo.customerPhoneNumberIndex = srcInfo.customerPhoneNumberIndex;
            dstInfo.customerAvatarIndex = srcInfo.customerAvatarIndex;
            dstInfo.pickUpAddressIndex = srcInfo.pickUpAddressIndex;
            dstInfo.pickUpLonIndex = srcInfo.pickUpLonIndex;
            dstInfo.pickUpLatIndex = srcInfo.pickUpLatIndex;
            dstInfo.pickUpNameIndex = srcInfo.pickUpNameIndex;
            dstInfo.dropOffAddressIndex = srcInfo.dropOffAddressIndex;
            dstInfo.dropOffLonIndex = srcInfo.dropOffLonIndex;
            dstInfo.dropOffLatIndex = srcInfo.dropOffLatIndex;
            dstInfo.dropOffNameIndex = srcInfo.dropOffNameIndex;
            dstInfo.deliveryStatusIndex = srcInfo.deliveryStatusIndex;
            dstInfo.deliveryNoteIndex = srcInfo.deliveryNoteIndex;
            dstInfo.promoCodeIndex = srcInfo.promoCodeIndex;
            dstInfo.paymentMethodIndex = srcInfo.paymentMethodIndex;
            dstInfo.vehicleNameIndex = srcInfo.vehicleNameIndex;
            dstInfo.cityNameIndex = srcInfo.cityNameIndex;
            dstInfo.isBookNowIndex = srcInfo.isBookNowIndex;
            dstInfo.pickUpTimeIndex = srcInfo.pickUpTimeIndex;
            dstInfo.usualFareIndex = srcInfo.usualFareIndex;
            dstInfo.finalFareIndex = srcInfo.finalFareIndex;
            dstInfo.durationIndex = srcInfo.durationIndex;
            dstInfo.finishedAtIndex = srcInfo.finishedAtIndex;
            dstInfo.deliveryBonusIndex = srcInfo.deliveryBonusIndex;
            dstInfo.deliveryDistanceIndex = srcInfo.deliveryDistanceIndex;
            dstInfo.surchargeIndex = srcInfo.surchargeIndex;
            dstInfo.driverFullnameIndex = srcInfo.driverFullnameIndex;
            dstInfo.driverPhoneNumberIndex = srcInfo.driverPhoneNumberIndex;
            dstInfo.driverVehicleNumberIndex = srcInfo.driverVehicleNumberIndex;
            dstInfo.driverAvatarIndex = srcInfo.driverAvatarIndex;
            dstInfo.driverLocationIndex = srcInfo.driverLocationIndex;
            dstInfo.vehicleCityIndex = srcInfo.vehicleCityIndex;
            dstInfo.isFavoriteIndex = srcInfo.isFavoriteIndex;
            dstInfo.retryTimesIndex = srcInfo.retryTimesIndex;
            dstInfo.ratingAverageIndex = srcInfo.ratingAverageIndex;
            dstInfo.ratingScoreIndex = srcInfo.ratingScoreIndex;
            dstInfo.driverVehicleModelIndex = srcInfo.driverVehicleModelIndex;
            dstInfo.rentalPackageIndex = srcInfo.rentalPackageIndex;
            dstInfo.vehicleMapIconIndex = srcInfo.vehicleMapIconIndex;
        }
    }

    /**
     * Built by createExpectedObjectSchemaInfo during class initialization and shared by every
     * caller of getExpectedObjectSchemaInfo. Static initializers run in textual order, so it
     * exists before the FIELD_NAMES block below runs.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // Lists the 42 property names in the same order as the schema builder and the column info.
        // The list is then wrapped as unmodifiable, so getFieldNames can hand out this one shared
        // instance without callers being able to change it.
        List<String> fieldNames = new ArrayList<>(42);
        fieldNames.add("id");
        fieldNames.add("createAt");
        fieldNames.add("modifyAt");
        fieldNames.add("customerFullname");
        fieldNames.add("customerPhoneNumber");
        fieldNames.add("customerAvatar");
        fieldNames.add("pickUpAddress");
        fieldNames.add("pickUpLon");
        fieldNames.add("pickUpLat");
        fieldNames.add("pickUpName");
        fieldNames.add("dropOffAddress");
        fieldNames.add("dropOffLon");
        fieldNames.add("dropOffLat");
        fieldNames.add("dropOffName");
        fieldNames.add("deliveryStatus");
        fieldNames.add("deliveryNote");
        fieldNames.add("promoCode");
        fieldNames.add("paymentMethod");
        fieldNames.add("vehicleName");
        fieldNames.add("cityName");
        fieldNames.add("isBookNow");
        fieldNames.add("pickUpTime");
        fieldNames.add("usualFare");
        fieldNames.add("finalFare");
        fieldNames.add("duration");
        fieldNames.add("finishedAt");
        fieldNames.add("deliveryBonus");
        fieldNames.add("deliveryDistance");
        fieldNames.add("surcharge");
        fieldNames.add("driverFullname");
        fieldNames.add("driverPhoneNumber");
        fieldNames.add("driverVehicleNumber");
        fieldNames.add("driverAvatar");
        fieldNames.add("driverLocation");
        fieldNames.add("vehicleCity");
        fieldNames.add("isFavorite");
        fieldNames.add("retryTimes");
        fieldNames.add("rating_average");
        fieldNames.add("rating_score");
        fieldNames.add("driverVehicleModel");
        fieldNames.add("rentalPackage");
        fieldNames.add("vehicleMapIcon");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Index table of the realm this proxy belongs to, taken from the object context. Every
     * accessor reads its column numbers from here, so it must be set before any realmGet$ or
     * realmSet$ call.
     */
    private DeliveryResponseColumnInfo columnInfo;
    /**
     * Holds the realm, the row, the default-value flag and the exclude list for this object. It
     * stays null until realm$injectObjectContext runs, and its under-construction flag decides
     * whether a setter treats a write as a default or as a real value.
     */
    private ProxyState<DeliveryResponse> proxyState;

    /**
     * The body dereferences proxyState, so the field must already have been filled through
     * realm$injectObjectContext. It has no initializer that would reset it to null. Marking
     * construction finished switches every setter from the default-value branch to the
     * managed-write branch.
     */
    DeliveryResponseRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row, column info, default-value flag and exclude list that a
     * caller has put into BaseRealm.objectContext. It must run while that context describes this
     * object; the callers in this file set the context right before constructing and clear it in a
     * finally block.
     */
    @Override
    public void realm$injectObjectContext() {
        // Returns early once injected, so a second call cannot rebind the proxy to another row or
        // reset its construction state.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DeliveryResponseColumnInfo) context.getColumnInfo();
        // A new ProxyState is created here and starts in the under-construction state. That state
        // lasts until the constructor calls setConstructionFinished.
        this.proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns null when the key column holds null, since the schema declares id as a nullable
     * integer key; otherwise it boxes the stored long. checkIfValid runs first, so a realm that
     * can no longer be used fails here instead of reading the row.
     */
    @Override
    @SuppressWarnings("cast")
    public Long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * Accepts a write only during construction, and then ignores it, because the key is already
     * fixed by the row that createObjectInternal or createRowWithPrimaryKey made. Any later call
     * on a managed object throws, so changing the key means deleting the row and creating a new
     * one.
     */
    @Override
    public void realmSet$id(Long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The primary key cannot be changed on a managed object.
        proxyState.getRealm$realm().checkIfValid();
        // The validity check above runs first, so calling this on an invalid realm reports that
        // problem rather than the primary key message.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Strings come back as stored. A null column yields null directly from getString, so unlike
     * the numeric getters no separate isNull test is needed. The schema marks createAt as not
     * required, so null is a normal value here.
     */
    @Override
    public String realmGet$createAt() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.createAtIndex);
    }

    /**
     * Has two paths. During construction the value counts as a default: it is dropped when the
     * context refuses defaults, and otherwise written through the table with the trailing true
     * marking it as a default. After construction the realm is checked and the row is written
     * directly. Null maps to setNull in both paths.
     */
    @Override
    public void realmSet$createAt(String value) {
        if (proxyState.isUnderConstruction()) {
            // copy() creates its row with acceptDefaultValue false, so defaults arriving here
            // during that construction are discarded. The values copied afterwards are then the
            // only ones stored.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The table-level setter is used with the row's own index because only it takes the
            // default flag; the Row setters in the managed branch below have no such argument.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.createAtIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.createAtIndex, row.getIndex(), value, true);
            }
            return;
        }
        // Outside construction every write checks the realm first, so a write to a realm that can
        // no longer be used fails before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.createAtIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.createAtIndex, value);
        }
    }

    /**
     * update() and copy() call this getter on their source object. When the source is itself a
     * proxy, the value comes from the source's own row, not from a field of the object.
     */
    @Override
    public String realmGet$modifyAt() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.modifyAtIndex);
    }

    /**
     * createOrUpdateUsingJsonObject calls this with null when the JSON value is JSON null, which
     * clears the column. When the key is absent the setter is never called, so an updated row
     * keeps its old value.
     */
    @Override
    public void realmSet$modifyAt(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.modifyAtIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.modifyAtIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.modifyAtIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.modifyAtIndex, value);
        }
    }

    /**
     * insert and insertOrUpdate read this through DeliveryResponseRealmProxyInterface. insert
     * skips the native write when it is null, while insertOrUpdate writes an explicit null
     * instead.
     */
    @Override
    public String realmGet$customerFullname() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.customerFullnameIndex);
    }

    /**
     * The bulk insert paths bypass this setter and write the column with nativeSetString, so its
     * under-construction check and its realm check do not apply there.
     */
    @Override
    public void realmSet$customerFullname(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.customerFullnameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.customerFullnameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.customerFullnameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.customerFullnameIndex, value);
        }
    }

    /**
     * toString calls this getter twice, once to test for null and once to print, so each call goes
     * back to the row rather than to a cached value.
     */
    @Override
    public String realmGet$customerPhoneNumber() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.customerPhoneNumberIndex);
    }

    /**
     * Setting the same value twice is harmless: the managed branch simply overwrites the column,
     * with no comparison against the stored value.
     */
    @Override
    public void realmSet$customerPhoneNumber(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.customerPhoneNumberIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.customerPhoneNumberIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.customerPhoneNumberIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.customerPhoneNumberIndex, value);
        }
    }

    /**
     * Read by createDetachedCopy to fill the unmanaged copy; that copy then no longer follows
     * later changes to this row.
     */
    @Override
    public String realmGet$customerAvatar() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.customerAvatarIndex);
    }

    /**
     * Like every string setter here, it places no limit on the content of value. An empty string
     * is stored as an empty string, not as null.
     */
    @Override
    public void realmSet$customerAvatar(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.customerAvatarIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.customerAvatarIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.customerAvatarIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.customerAvatarIndex, value);
        }
    }

    /**
     * Nullable string, read without an isNull test because getString itself reports a null column
     * as null.
     */
    @Override
    public String realmGet$pickUpAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.pickUpAddressIndex);
    }

    /**
     * update() calls this even with a null source value, so copying a source whose pickUpAddress
     * is null clears the stored address.
     */
    @Override
    public void realmSet$pickUpAddress(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pickUpAddressIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.pickUpAddressIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pickUpAddressIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.pickUpAddressIndex, value);
        }
    }

    /**
     * Double columns need the explicit isNull check because getDouble returns a primitive and
     * cannot report null. Without the check, a null column would come back as some number instead
     * of null.
     */
    @Override
    public Double realmGet$pickUpLon() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pickUpLonIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.pickUpLonIndex);
    }

    /**
     * The null test must come before the double setter, since passing a null Double where a
     * primitive double is expected would throw NullPointerException when unboxed.
     */
    @Override
    public void realmSet$pickUpLon(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pickUpLonIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.pickUpLonIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pickUpLonIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.pickUpLonIndex, value);
        }
    }

    /**
     * createOrUpdateUsingJsonObject fills this from json.getDouble, which also accepts a numeric
     * string. So both "10.5" and 10.5 in the JSON store 10.5.
     */
    @Override
    public Double realmGet$pickUpLat() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pickUpLatIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.pickUpLatIndex);
    }

    /**
     * Writes the primitive double unboxed from value. NaN and infinities are passed through
     * unchanged, since nothing here checks the range.
     */
    @Override
    public void realmSet$pickUpLat(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pickUpLatIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.pickUpLatIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pickUpLatIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.pickUpLatIndex, value);
        }
    }

    /**
     * Plain nullable string column, returned exactly as stored.
     */
    @Override
    public String realmGet$pickUpName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.pickUpNameIndex);
    }

    /**
     * In createOrUpdateUsingJsonObject the value comes from json.getString, which turns a
     * non-string JSON value into its text. A number 12 would therefore be stored as "12".
     */
    @Override
    public void realmSet$pickUpName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pickUpNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.pickUpNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pickUpNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.pickUpNameIndex, value);
        }
    }

    /**
     * Nullable string column; toString prints it as the word null when empty.
     */
    @Override
    public String realmGet$dropOffAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.dropOffAddressIndex);
    }

    /**
     * copy() calls this on a freshly created row during the copy, after construction has finished,
     * so the managed branch writes it as a real value, not as a default.
     */
    @Override
    public void realmSet$dropOffAddress(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dropOffAddressIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dropOffAddressIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dropOffAddressIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dropOffAddressIndex, value);
        }
    }

    /**
     * insertOrUpdate writes null here through nativeSetNull when the source value is null, while
     * insert leaves the column of a new row unwritten.
     */
    @Override
    public Double realmGet$dropOffLon() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dropOffLonIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.dropOffLonIndex);
    }

    /**
     * Same unbox-after-null-check order as the other Double setters. A boxed value of 0.0 is
     * stored as 0.0, not as null.
     */
    @Override
    public void realmSet$dropOffLon(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dropOffLonIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.dropOffLonIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dropOffLonIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.dropOffLonIndex, value);
        }
    }

    /**
     * Returns a boxed Double, so callers must check for null before using it in arithmetic.
     */
    @Override
    public Double realmGet$dropOffLat() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dropOffLatIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.dropOffLatIndex);
    }

    /**
     * createUsingJsonStream does not reach this proxy setter: it fills a plain DeliveryResponse,
     * and values reach the row only when copyToRealm copies that object.
     */
    @Override
    public void realmSet$dropOffLat(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dropOffLatIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.dropOffLatIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dropOffLatIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.dropOffLatIndex, value);
        }
    }

    /**
     * Plain nullable string column.
     */
    @Override
    public String realmGet$dropOffName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.dropOffNameIndex);
    }

    /**
     * Under construction with defaults accepted, the value is stored flagged as a default.
     * Otherwise it is written as a normal value on the managed row.
     */
    @Override
    public void realmSet$dropOffName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dropOffNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dropOffNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dropOffNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dropOffNameIndex, value);
        }
    }

    /**
     * The status is kept as free text: nothing here restricts which strings may be stored or read.
     */
    @Override
    public String realmGet$deliveryStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.deliveryStatusIndex);
    }

    /**
     * Any string, including one never seen before, is written as is. Checking the value against a
     * known set would have to happen before this call.
     */
    @Override
    public void realmSet$deliveryStatus(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deliveryStatusIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.deliveryStatusIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deliveryStatusIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.deliveryStatusIndex, value);
        }
    }

    /**
     * Nullable string column, read straight from the row.
     */
    @Override
    public String realmGet$deliveryNote() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.deliveryNoteIndex);
    }

    /**
     * Writes through the same two-branch pattern as createAt, with null clearing the column.
     */
    @Override
    public void realmSet$deliveryNote(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deliveryNoteIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.deliveryNoteIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deliveryNoteIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.deliveryNoteIndex, value);
        }
    }

    /**
     * Nullable string column; null and empty string are distinct stored values.
     */
    @Override
    public String realmGet$promoCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.promoCodeIndex);
    }

    /**
     * Called from update(), copy() and the JSON path; in each case null clears the column.
     */
    @Override
    public void realmSet$promoCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.promoCodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.promoCodeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.promoCodeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.promoCodeIndex, value);
        }
    }

    /**
     * Stored as free text, like the other string properties.
     */
    @Override
    public String realmGet$paymentMethod() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.paymentMethodIndex);
    }

    /**
     * The default-value branch writes only when the object context allows defaults, as set by
     * createObjectInternal's acceptDefaultValue argument.
     */
    @Override
    public void realmSet$paymentMethod(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.paymentMethodIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.paymentMethodIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.paymentMethodIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.paymentMethodIndex, value);
        }
    }

    /**
     * Nullable string column read with getString.
     */
    @Override
    public String realmGet$vehicleName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.vehicleNameIndex);
    }

    /**
     * Managed writes go to the row bound at injection; a proxy never moves to another row.
     */
    @Override
    public void realmSet$vehicleName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.vehicleNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.vehicleNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.vehicleNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.vehicleNameIndex, value);
        }
    }

    /**
     * Nullable string column read with getString.
     */
    @Override
    public String realmGet$cityName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.cityNameIndex);
    }

    /**
     * Same null handling as the other string setters: null becomes setNull, anything else
     * setString.
     */
    @Override
    public void realmSet$cityName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cityNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.cityNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cityNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.cityNameIndex, value);
        }
    }

    /**
     * Boolean follows the Double pattern: getBoolean returns a primitive, so isNull decides
     * between returning null and returning the stored flag.
     */
    @Override
    public Boolean realmGet$isBookNow() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isBookNowIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isBookNowIndex);
    }

    /**
     * JSON input reaches this through json.getBoolean, which in org.json also accepts the strings
     * "true" and "false" in any letter case. Any other string makes it throw JSONException.
     */
    @Override
    public void realmSet$isBookNow(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isBookNowIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isBookNowIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isBookNowIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.isBookNowIndex, value);
        }
    }

    /**
     * The pick-up time is kept as a string, so any date or time parsing happens outside this
     * class.
     */
    @Override
    public String realmGet$pickUpTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.pickUpTimeIndex);
    }

    /**
     * The value is stored verbatim, with no normalization of format or time zone.
     */
    @Override
    public void realmSet$pickUpTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pickUpTimeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.pickUpTimeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pickUpTimeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.pickUpTimeIndex, value);
        }
    }

    /**
     * Integer properties live in a 64-bit INTEGER column. getLong is narrowed with an int cast,
     * and because every write arrives as an Integer, the stored values always fit. For example,
     * 25000 goes in as 25000L and comes back as 25000.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$usualFare() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.usualFareIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.usualFareIndex);
    }

    /**
     * The Integer is unboxed and widened to long for setLong. The null branch must come first so
     * that unboxing never sees null.
     */
    @Override
    public void realmSet$usualFare(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.usualFareIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.usualFareIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.usualFareIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.usualFareIndex, value);
        }
    }

    /**
     * Read the same way as usualFare: isNull first, then getLong narrowed to int.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$finalFare() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.finalFareIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.finalFareIndex);
    }

    /**
     * createOrUpdateUsingJsonObject supplies this through json.getInt, which in org.json truncates
     * a fractional number. A JSON value of 12.9 therefore stores 12.
     */
    @Override
    public void realmSet$finalFare(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.finalFareIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.finalFareIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.finalFareIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.finalFareIndex, value);
        }
    }

    /**
     * Nullable Integer held in an INTEGER column; null is kept distinct from 0.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$duration() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.durationIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.durationIndex);
    }

    /**
     * Accepts negative values as well; nothing here limits the range beyond what fits in an int.
     */
    @Override
    public void realmSet$duration(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.durationIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.durationIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.durationIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.durationIndex, value);
        }
    }

    /**
     * Nullable string column, read as stored.
     */
    @Override
    public String realmGet$finishedAt() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.finishedAtIndex);
    }

    /**
     * Same two-branch write as the other string setters.
     */
    @Override
    public void realmSet$finishedAt(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.finishedAtIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.finishedAtIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.finishedAtIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.finishedAtIndex, value);
        }
    }

    /**
     * Nullable Integer column read through getLong and narrowed to int.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$deliveryBonus() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.deliveryBonusIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.deliveryBonusIndex);
    }

    /**
     * insert and insertOrUpdate do not call this setter; they read the Integer as a Number and
     * write longValue() with nativeSetLong.
     */
    @Override
    public void realmSet$deliveryBonus(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deliveryBonusIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.deliveryBonusIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deliveryBonusIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.deliveryBonusIndex, value);
        }
    }

    /**
     * Nullable Double column; isNull separates null from 0.0.
     */
    @Override
    public Double realmGet$deliveryDistance() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.deliveryDistanceIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.deliveryDistanceIndex);
    }

    /**
     * Under construction, setDouble on the table carries the default flag; on a managed row,
     * setDouble on the row does not.
     */
    @Override
    public void realmSet$deliveryDistance(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deliveryDistanceIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.deliveryDistanceIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deliveryDistanceIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.deliveryDistanceIndex, value);
        }
    }

    /**
     * Nullable Integer column stored as a 64-bit integer and narrowed on read.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$surcharge() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.surchargeIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.surchargeIndex);
    }

    /**
     * As with the other Integer setters, the stored long is the exact int value passed in, because
     * int to long widening is lossless.
     */
    @Override
    public void realmSet$surcharge(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.surchargeIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.surchargeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.surchargeIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.surchargeIndex, value);
        }
    }

    /**
     * Nullable string column.
     */
    @Override
    public String realmGet$driverFullname() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.driverFullnameIndex);
    }

    /**
     * update() reaches this with the source's value, so a source with no driver name clears the
     * stored one.
     */
    @Override
    public void realmSet$driverFullname(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.driverFullnameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.driverFullnameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.driverFullnameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.driverFullnameIndex, value);
        }
    }

    /**
     * Nullable string column; no format is imposed on its content.
     */
    @Override
    public String realmGet$driverPhoneNumber() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.driverPhoneNumberIndex);
    }

    /**
     * Written verbatim, with no normalization of its content.
     */
    @Override
    public void realmSet$driverPhoneNumber(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.driverPhoneNumberIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.driverPhoneNumberIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.driverPhoneNumberIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.driverPhoneNumberIndex, value);
        }
    }

    /**
     * Nullable string column.
     */
    @Override
    public String realmGet$driverVehicleNumber() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.driverVehicleNumberIndex);
    }

    /**
     * Standard string setter: the default branch during construction, the managed branch
     * afterwards.
     */
    @Override
    public void realmSet$driverVehicleNumber(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.driverVehicleNumberIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.driverVehicleNumberIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.driverVehicleNumberIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.driverVehicleNumberIndex, value);
        }
    }

    /**
     * Nullable string column.
     */
    @Override
    public String realmGet$driverAvatar() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.driverAvatarIndex);
    }

    /**
     * Standard string setter; null clears the column.
     */
    @Override
    public void realmSet$driverAvatar(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.driverAvatarIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.driverAvatarIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.driverAvatarIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.driverAvatarIndex, value);
        }
    }

    /**
     * The location is stored as one string rather than as separate latitude and longitude columns,
     * so its format is up to the code that writes it.
     */
    @Override
    public String realmGet$driverLocation() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.driverLocationIndex);
    }

    /**
     * Written verbatim; the content is not parsed or validated here.
     */
    @Override
    public void realmSet$driverLocation(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.driverLocationIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.driverLocationIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.driverLocationIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.driverLocationIndex, value);
        }
    }

    /**
     * Stored as an Integer column despite its name; isNull separates null from 0.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$vehicleCity() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.vehicleCityIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.vehicleCityIndex);
    }

    /**
     * JSON input arrives through json.getInt, or through JsonReader.nextInt in the stream path, so
     * a text value must be numeric for either to accept it.
     */
    @Override
    public void realmSet$vehicleCity(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.vehicleCityIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.vehicleCityIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.vehicleCityIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.vehicleCityIndex, value);
        }
    }

    /**
     * Boolean column with a null state, so it carries three states: null, true and false.
     */
    @Override
    public Boolean realmGet$isFavorite() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isFavoriteIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isFavoriteIndex);
    }

    /**
     * Null is written as a real null, not as false, so a later read returns null.
     */
    @Override
    public void realmSet$isFavorite(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isFavoriteIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isFavoriteIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isFavoriteIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.isFavoriteIndex, value);
        }
    }

    /**
     * Has no isNull check because the column is required and always holds a number. The long read
     * is narrowed to int.
     */
    @Override
    public int realmGet$retryTimes() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.retryTimesIndex);
    }

    /**
     * Takes a primitive, so there is no null branch. During construction the value is written,
     * flagged as a default, whenever the context accepts defaults.
     */
    @Override
    public void realmSet$retryTimes(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.retryTimesIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.retryTimesIndex, value);
    }

    /**
     * Float column read with getFloat; isNull separates null from 0.0f.
     */
    @Override
    public Float realmGet$rating_average() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ratingAverageIndex)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.ratingAverageIndex);
    }

    /**
     * JSON supplies this as (float) json.getDouble, so 4.7 is stored as the nearest float, about
     * 4.6999998, and reads back as that float.
     */
    @Override
    public void realmSet$rating_average(Float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ratingAverageIndex, row.getIndex(), true);
            } else {
                row.getTable().setFloat(columnInfo.ratingAverageIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ratingAverageIndex);
        } else {
            proxyState.getRow$realm().setFloat(columnInfo.ratingAverageIndex, value);
        }
    }

    /**
     * Nullable Float column, read like rating_average.
     */
    @Override
    public Float realmGet$rating_score() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ratingScoreIndex)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.ratingScoreIndex);
    }

    /**
     * Same Float write as rating_average, with null stored as a real null.
     */
    @Override
    public void realmSet$rating_score(Float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ratingScoreIndex, row.getIndex(), true);
            } else {
                row.getTable().setFloat(columnInfo.ratingScoreIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ratingScoreIndex);
        } else {
            proxyState.getRow$realm().setFloat(columnInfo.ratingScoreIndex, value);
        }
    }

    /**
     * Nullable string column.
     */
    @Override
    public String realmGet$driverVehicleModel() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.driverVehicleModelIndex);
    }

    /**
     * Standard string setter; null clears the column.
     */
    @Override
    public void realmSet$driverVehicleModel(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.driverVehicleModelIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.driverVehicleModelIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.driverVehicleModelIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.driverVehicleModelIndex, value);
        }
    }

    /**
     * Returns null for an empty link. Otherwise it asks the realm for a RentalPackageResponse
     * bound to the linked row index, with false and an empty list meaning no default values and no
     * excluded fields for that object.
     */
    @Override
    public RentalPackageResponse realmGet$rentalPackage() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.rentalPackageIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(RentalPackageResponse.class, proxyState.getRow$realm().getLink(columnInfo.rentalPackageIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links this row to a package row. During construction it does nothing when defaults are
     * refused or the property is excluded; otherwise an unmanaged package is first copied into the
     * realm. The link then stores the package's row index, so the package must be a valid managed
     * object of this realm, which checkValidObject verifies.
     */
    @Override
    public void realmSet$rentalPackage(RentalPackageResponse value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts "rentalPackage" in the exclude list when the JSON
            // carries that key. Any value set during construction is therefore dropped, and the
            // JSON value set afterwards is the only one written.
            if (proxyState.getExcludeFields$realm().contains("rentalPackage")) {
                return;
            }
            if (value != null) {
                RealmModel realmModel = value;
                // An unmanaged package has no row to link to, so it is copied in first, and value
                // then refers to the managed copy returned by copyToRealm.
                if (!RealmObject.isManaged(realmModel)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null value clears the link, so the getter returns null afterwards.
                row.nullifyLink(columnInfo.rentalPackageIndex);
            } else {
                // Rejects a package that is unmanaged or belongs to another realm before its row
                // index is used, since a row index from another realm would point at the wrong
                // row.
                proxyState.checkValidObject(value);
                // Stores the target's row index, flagged as a default like the other writes in the
                // construction branch.
                row.getTable().setLink(columnInfo.rentalPackageIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.rentalPackageIndex);
        } else {
            // On a managed proxy there is no copy step, so value must already be managed in this
            // realm; checkValidObject enforces that before the link is written.
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.rentalPackageIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Nullable string column, the last of the 42 properties.
     */
    @Override
    public String realmGet$vehicleMapIcon() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.vehicleMapIconIndex);
    }

    /**
     * Standard string setter: the default branch during construction, the managed branch
     * afterwards.
     */
    @Override
    public void realmSet$vehicleMapIcon(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.vehicleMapIconIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.vehicleMapIconIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.vehicleMapIconIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.vehicleMapIconIndex, value);
        }
    }

    /**
     * Declares the table layout that Realm expects for DeliveryResponse: 41 value properties plus
     * one object link, in the same order as the column info and FIELD_NAMES. For each value
     * property the three flags mean primary key, indexed and required. It must stay in step with
     * the accessors, for example usualFare is INTEGER because its accessors use getLong and
     * setLong.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 42 is the number of persisted properties and 0 the number of computed ones, matching the
        // calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DeliveryResponse", 42, 0);
        // The flags true, true, false make id the primary key, indexed and not required. This is
        // why the id accessors and every key lookup handle a null key.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
        builder.addPersistedProperty("createAt", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("modifyAt", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("customerFullname", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("customerPhoneNumber", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("customerAvatar", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("pickUpAddress", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("pickUpLon", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("pickUpLat", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("pickUpName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dropOffAddress", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dropOffLon", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("dropOffLat", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("dropOffName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("deliveryStatus", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("deliveryNote", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("promoCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("paymentMethod", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("vehicleName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("cityName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isBookNow", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("pickUpTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("usualFare", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("finalFare", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("duration", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("finishedAt", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("deliveryBonus", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("deliveryDistance", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("surcharge", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("driverFullname", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("driverPhoneNumber", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("driverVehicleNumber", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("driverAvatar", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("driverLocation", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("vehicleCity", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("isFavorite", RealmFieldType.BOOLEAN, false, false, false);
        // The trailing true makes retryTimes required, so both JSON paths throw rather than store
        // null for it.
        builder.addPersistedProperty("retryTimes", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("rating_average", RealmFieldType.FLOAT, false, false, false);
        builder.addPersistedProperty("rating_score", RealmFieldType.FLOAT, false, false, false);
        builder.addPersistedProperty("driverVehicleModel", RealmFieldType.STRING, false, false, false);
        // A link property names its target class instead of taking flags, so the
        // RentalPackageResponse schema must be part of the same realm.
        builder.addPersistedLinkProperty("rentalPackage", RealmFieldType.OBJECT, "RentalPackageResponse");
        builder.addPersistedProperty("vehicleMapIcon", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the one instance built during class initialization, not a new one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh index table against the given schema info. Nothing is cached here, so a
     * caller that wants to reuse it must keep the result.
     */
    public static DeliveryResponseColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DeliveryResponseColumnInfo(schemaInfo);
    }

    /**
     * The internal class name used in every schema lookup in this file; it must equal the name
     * given to the schema builder and the column info.
     */
    public static String getSimpleClassName() {
        return "DeliveryResponse";
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot reorder or extend it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates one managed row from a JSON object and returns its proxy. With update
     * true it first looks for a row by id and binds a proxy to it if one exists. Otherwise it
     * creates a row keyed by the JSON id, and that creation step is where a missing id key is
     * rejected. Each other property is written only when its key is present.
     */
    public static DeliveryResponse createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Sized for one entry because rentalPackage is the only property that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(1);
        DeliveryResponseRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(DeliveryResponse.class);
            // The key column index comes from the realm's own schema, so it is correct for this
            // realm file.
            long pkColumnIndex = ((DeliveryResponseColumnInfo) realm.getSchema().getColumnInfo(DeliveryResponse.class)).idIndex;
            long rowIndex;
            // org.json's isNull is true both for a JSON null and for an absent key. So when the id
            // key is missing, this searches for the row whose key is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            // -1 means no row has this key; obj then stays null and the create branch below runs.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is set only around the constructor, so realm$injectObjectContext
                    // picks up this row and column info. The false argument refuses defaults, so
                    // setter calls made during construction leave the stored row unchanged.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DeliveryResponse.class), false, Collections.<String>emptyList());
                    obj = new DeliveryResponseRealmProxy();
                } finally {
                    // Cleared in finally so that a failing constructor does not leave this row in
                    // the context for the next object built.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // When the JSON supplies rentalPackage, the link is set from it further down, so any
            // value for it during creation is excluded.
            if (json.has("rentalPackage")) {
                excludeFields.add("rentalPackage");
            }
            // Checked only on the create path; a row found on the update path already carries its
            // key.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                // The true argument, unlike in copy(), accepts default values during creation.
                // Setters run during construction store their values, and the JSON then overwrites
                // only the keys it contains.
                obj = (DeliveryResponseRealmProxy) realm.createObjectInternal(DeliveryResponse.class, null, true, excludeFields);
            } else {
                obj = (DeliveryResponseRealmProxy) realm.createObjectInternal(DeliveryResponse.class, Long.valueOf(json.getLong("id")), true, excludeFields);
            }
        }
        // Every property below follows the same pattern: an absent key leaves the column alone,
        // JSON null writes null, and any other value is converted with the typed getter and
        // written. For example, {"createAt": null} clears createAt, while leaving createAt out
        // keeps the previous value on update.
        if (json.has("createAt")) {
            if (json.isNull("createAt")) {
                obj.realmSet$createAt(null);
            } else {
                obj.realmSet$createAt(json.getString("createAt"));
            }
        }
        if (json.has("modifyAt")) {
            if (json.isNull("modifyAt")) {
                obj.realmSet$modifyAt(null);
            } else {
                obj.realmSet$modifyAt(json.getString("modifyAt"));
            }
        }
        if (json.has("customerFullname")) {
            if (json.isNull("customerFullname")) {
                obj.realmSet$customerFullname(null);
            } else {
                obj.realmSet$customerFullname(json.getString("customerFullname"));
            }
        }
        if (json.has("customerPhoneNumber")) {
            if (json.isNull("customerPhoneNumber")) {
                obj.realmSet$customerPhoneNumber(null);
            } else {
                obj.realmSet$customerPhoneNumber(json.getString("customerPhoneNumber"));
            }
        }
        if (json.has("customerAvatar")) {
            if (json.isNull("customerAvatar")) {
                obj.realmSet$customerAvatar(null);
            } else {
                obj.realmSet$customerAvatar(json.getString("customerAvatar"));
            }
        }
        if (json.has("pickUpAddress")) {
            if (json.isNull("pickUpAddress")) {
                obj.realmSet$pickUpAddress(null);
            } else {
                obj.realmSet$pickUpAddress(json.getString("pickUpAddress"));
            }
        }
        if (json.has("pickUpLon")) {
            if (json.isNull("pickUpLon")) {
                obj.realmSet$pickUpLon(null);
            } else {
                // json.getDouble also parses a numeric string, so "106.7" and 106.7 give the same
                // stored value; non-numeric text throws JSONException.
                obj.realmSet$pickUpLon(json.getDouble("pickUpLon"));
            }
        }
        if (json.has("pickUpLat")) {
            if (json.isNull("pickUpLat")) {
                obj.realmSet$pickUpLat(null);
            } else {
                obj.realmSet$pickUpLat(json.getDouble("pickUpLat"));
            }
        }
        if (json.has("pickUpName")) {
            if (json.isNull("pickUpName")) {
                obj.realmSet$pickUpName(null);
            } else {
                obj.realmSet$pickUpName(json.getString("pickUpName"));
            }
        }
        if (json.has("dropOffAddress")) {
            if (json.isNull("dropOffAddress")) {
                obj.realmSet$dropOffAddress(null);
            } else {
                obj.realmSet$dropOffAddress(json.getString("dropOffAddress"));
            }
        }
        if (json.has("dropOffLon")) {
            if (json.isNull("dropOffLon")) {
                obj.realmSet$dropOffLon(null);
            } else {
                obj.realmSet$dropOffLon(json.getDouble("dropOffLon"));
            }
        }
        if (json.has("dropOffLat")) {
            if (json.isNull("dropOffLat")) {
                obj.realmSet$dropOffLat(null);
            } else {
                obj.realmSet$dropOffLat(json.getDouble("dropOffLat"));
            }
        }
        if (json.has("dropOffName")) {
            if (json.isNull("dropOffName")) {
                obj.realmSet$dropOffName(null);
            } else {
                obj.realmSet$dropOffName(json.getString("dropOffName"));
            }
        }
        if (json.has("deliveryStatus")) {
            if (json.isNull("deliveryStatus")) {
                obj.realmSet$deliveryStatus(null);
            } else {
                obj.realmSet$deliveryStatus(json.getString("deliveryStatus"));
            }
        }
        if (json.has("deliveryNote")) {
            if (json.isNull("deliveryNote")) {
                obj.realmSet$deliveryNote(null);
            } else {
                obj.realmSet$deliveryNote(json.getString("deliveryNote"));
            }
        }
        if (json.has("promoCode")) {
            if (json.isNull("promoCode")) {
                obj.realmSet$promoCode(null);
            } else {
                obj.realmSet$promoCode(json.getString("promoCode"));
            }
        }
        if (json.has("paymentMethod")) {
            if (json.isNull("paymentMethod")) {
                obj.realmSet$paymentMethod(null);
            } else {
                obj.realmSet$paymentMethod(json.getString("paymentMethod"));
            }
        }
        if (json.has("vehicleName")) {
            if (json.isNull("vehicleName")) {
                obj.realmSet$vehicleName(null);
            } else {
                obj.realmSet$vehicleName(json.getString("vehicleName"));
            }
        }
        if (json.has("cityName")) {
            if (json.isNull("cityName")) {
                obj.realmSet$cityName(null);
            } else {
                obj.realmSet$cityName(json.getString("cityName"));
            }
        }
        if (json.has("isBookNow")) {
            if (json.isNull("isBookNow")) {
                obj.realmSet$isBookNow(null);
            } else {
                // json.getBoolean accepts true, false, and the strings "true" or "false" in any
                // case; anything else throws JSONException.
                obj.realmSet$isBookNow(json.getBoolean("isBookNow"));
            }
        }
        if (json.has("pickUpTime")) {
            if (json.isNull("pickUpTime")) {
                obj.realmSet$pickUpTime(null);
            } else {
                obj.realmSet$pickUpTime(json.getString("pickUpTime"));
            }
        }
        if (json.has("usualFare")) {
            if (json.isNull("usualFare")) {
                obj.realmSet$usualFare(null);
            } else {
                // json.getInt truncates toward zero, so 12.9 becomes 12 and -3.7 becomes -3.
                obj.realmSet$usualFare(json.getInt("usualFare"));
            }
        }
        if (json.has("finalFare")) {
            if (json.isNull("finalFare")) {
                obj.realmSet$finalFare(null);
            } else {
                obj.realmSet$finalFare(json.getInt("finalFare"));
            }
        }
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                obj.realmSet$duration(null);
            } else {
                obj.realmSet$duration(json.getInt("duration"));
            }
        }
        if (json.has("finishedAt")) {
            if (json.isNull("finishedAt")) {
                obj.realmSet$finishedAt(null);
            } else {
                obj.realmSet$finishedAt(json.getString("finishedAt"));
            }
        }
        if (json.has("deliveryBonus")) {
            if (json.isNull("deliveryBonus")) {
                obj.realmSet$deliveryBonus(null);
            } else {
                obj.realmSet$deliveryBonus(json.getInt("deliveryBonus"));
            }
        }
        if (json.has("deliveryDistance")) {
            if (json.isNull("deliveryDistance")) {
                obj.realmSet$deliveryDistance(null);
            } else {
                obj.realmSet$deliveryDistance(json.getDouble("deliveryDistance"));
            }
        }
        if (json.has("surcharge")) {
            if (json.isNull("surcharge")) {
                obj.realmSet$surcharge(null);
            } else {
                obj.realmSet$surcharge(json.getInt("surcharge"));
            }
        }
        if (json.has("driverFullname")) {
            if (json.isNull("driverFullname")) {
                obj.realmSet$driverFullname(null);
            } else {
                obj.realmSet$driverFullname(json.getString("driverFullname"));
            }
        }
        if (json.has("driverPhoneNumber")) {
            if (json.isNull("driverPhoneNumber")) {
                obj.realmSet$driverPhoneNumber(null);
            } else {
                obj.realmSet$driverPhoneNumber(json.getString("driverPhoneNumber"));
            }
        }
        if (json.has("driverVehicleNumber")) {
            if (json.isNull("driverVehicleNumber")) {
                obj.realmSet$driverVehicleNumber(null);
            } else {
                obj.realmSet$driverVehicleNumber(json.getString("driverVehicleNumber"));
            }
        }
        if (json.has("driverAvatar")) {
            if (json.isNull("driverAvatar")) {
                obj.realmSet$driverAvatar(null);
            } else {
                obj.realmSet$driverAvatar(json.getString("driverAvatar"));
            }
        }
        if (json.has("driverLocation")) {
            if (json.isNull("driverLocation")) {
                obj.realmSet$driverLocation(null);
            } else {
                obj.realmSet$driverLocation(json.getString("driverLocation"));
            }
        }
        if (json.has("vehicleCity")) {
            if (json.isNull("vehicleCity")) {
                obj.realmSet$vehicleCity(null);
            } else {
                obj.realmSet$vehicleCity(json.getInt("vehicleCity"));
            }
        }
        if (json.has("isFavorite")) {
            if (json.isNull("isFavorite")) {
                obj.realmSet$isFavorite(null);
            } else {
                obj.realmSet$isFavorite(json.getBoolean("isFavorite"));
            }
        }
        // A null retryTimes is rejected with an exception, but only after the properties above
        // have already been written to obj.
        if (json.has("retryTimes")) {
            if (json.isNull("retryTimes")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'retryTimes' to null.");
            }
            // A missing retryTimes key leaves the column at whatever value the row already has.
            obj.realmSet$retryTimes(json.getInt("retryTimes"));
        }
        if (json.has("rating_average")) {
            if (json.isNull("rating_average")) {
                obj.realmSet$rating_average(null);
            } else {
                // Narrowed from double to float, so values keep only float precision.
                obj.realmSet$rating_average((float) json.getDouble("rating_average"));
            }
        }
        if (json.has("rating_score")) {
            if (json.isNull("rating_score")) {
                obj.realmSet$rating_score(null);
            } else {
                obj.realmSet$rating_score((float) json.getDouble("rating_score"));
            }
        }
        if (json.has("driverVehicleModel")) {
            if (json.isNull("driverVehicleModel")) {
                obj.realmSet$driverVehicleModel(null);
            } else {
                obj.realmSet$driverVehicleModel(json.getString("driverVehicleModel"));
            }
        }
        if (json.has("rentalPackage")) {
            if (json.isNull("rentalPackage")) {
                obj.realmSet$rentalPackage(null);
            } else {
                // The nested call gets the same update flag and returns a managed object, so the
                // setter takes its managed branch and links to that object without copying it
                // again.
                obj.realmSet$rentalPackage(RentalPackageResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("rentalPackage"), update));
            }
        }
        if (json.has("vehicleMapIcon")) {
            if (json.isNull("vehicleMapIcon")) {
                obj.realmSet$vehicleMapIcon(null);
            } else {
                obj.realmSet$vehicleMapIcon(json.getString("vehicleMapIcon"));
            }
        }
        // On both paths the returned object is a managed proxy bound to the written row.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a plain, unmanaged DeliveryResponse and then copies
     * it into the realm in one step. Keys may come in any order and unknown keys are skipped. The
     * id is checked only after the whole object has been read. android.util.JsonReader exists from
     * API level 11, hence the annotation.
     */
    @TargetApi(11)
    public static DeliveryResponse createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Set when the id key is seen, even with a null value, so {"id": null} passes the check
        // below and yields a null key.
        boolean jsonHasPrimaryKey = false;
        // A plain model object, not a proxy, so the realmSet$ calls below run the model's own
        // setters rather than this class's managed ones.
        final DeliveryResponse obj = new DeliveryResponse();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek separates a value from a JSON null. A null must be consumed with skipValue,
                // or the next nextName would fail on the unread null token.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id(reader.nextLong());
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("createAt")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$createAt(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$createAt(null);
                }
            } else if (name.equals("modifyAt")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$modifyAt(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$modifyAt(null);
                }
            } else if (name.equals("customerFullname")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$customerFullname(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$customerFullname(null);
                }
            } else if (name.equals("customerPhoneNumber")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$customerPhoneNumber(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$customerPhoneNumber(null);
                }
            } else if (name.equals("customerAvatar")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$customerAvatar(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$customerAvatar(null);
                }
            } else if (name.equals("pickUpAddress")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$pickUpAddress(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$pickUpAddress(null);
                }
            } else if (name.equals("pickUpLon")) {
                if (reader.peek() != JsonToken.NULL) {
                    // JsonReader.nextDouble also parses a quoted numeric string, matching what
                    // getDouble does in the JSONObject path.
                    obj.realmSet$pickUpLon(reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$pickUpLon(null);
                }
            } else if (name.equals("pickUpLat")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$pickUpLat(reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$pickUpLat(null);
                }
            } else if (name.equals("pickUpName")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$pickUpName(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$pickUpName(null);
                }
            } else if (name.equals("dropOffAddress")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$dropOffAddress(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$dropOffAddress(null);
                }
            } else if (name.equals("dropOffLon")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$dropOffLon(reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$dropOffLon(null);
                }
            } else if (name.equals("dropOffLat")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$dropOffLat(reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$dropOffLat(null);
                }
            } else if (name.equals("dropOffName")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$dropOffName(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$dropOffName(null);
                }
            } else if (name.equals("deliveryStatus")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$deliveryStatus(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$deliveryStatus(null);
                }
            } else if (name.equals("deliveryNote")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$deliveryNote(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$deliveryNote(null);
                }
            } else if (name.equals("promoCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$promoCode(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$promoCode(null);
                }
            } else if (name.equals("paymentMethod")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$paymentMethod(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$paymentMethod(null);
                }
            } else if (name.equals("vehicleName")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$vehicleName(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$vehicleName(null);
                }
            } else if (name.equals("cityName")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$cityName(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$cityName(null);
                }
            } else if (name.equals("isBookNow")) {
                if (reader.peek() != JsonToken.NULL) {
                    // JsonReader.nextBoolean accepts only a literal true or false; the quoted
                    // string "true" throws here, unlike in the JSONObject path.
                    obj.realmSet$isBookNow(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$isBookNow(null);
                }
            } else if (name.equals("pickUpTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$pickUpTime(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$pickUpTime(null);
                }
            } else if (name.equals("usualFare")) {
                if (reader.peek() != JsonToken.NULL) {
                    // JsonReader.nextInt throws NumberFormatException for a number such as 12.9
                    // that is not an exact int, where the JSONObject path would store 12.
                    obj.realmSet$usualFare(reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$usualFare(null);
                }
            } else if (name.equals("finalFare")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$finalFare(reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$finalFare(null);
                }
            } else if (name.equals("duration")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$duration(reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$duration(null);
                }
            } else if (name.equals("finishedAt")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$finishedAt(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$finishedAt(null);
                }
            } else if (name.equals("deliveryBonus")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$deliveryBonus(reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$deliveryBonus(null);
                }
            } else if (name.equals("deliveryDistance")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$deliveryDistance(reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$deliveryDistance(null);
                }
            } else if (name.equals("surcharge")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$surcharge(reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$surcharge(null);
                }
            } else if (name.equals("driverFullname")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$driverFullname(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$driverFullname(null);
                }
            } else if (name.equals("driverPhoneNumber")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$driverPhoneNumber(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$driverPhoneNumber(null);
                }
            } else if (name.equals("driverVehicleNumber")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$driverVehicleNumber(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$driverVehicleNumber(null);
                }
            } else if (name.equals("driverAvatar")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$driverAvatar(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$driverAvatar(null);
                }
            } else if (name.equals("driverLocation")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$driverLocation(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$driverLocation(null);
                }
            } else if (name.equals("vehicleCity")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$vehicleCity(reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$vehicleCity(null);
                }
            } else if (name.equals("isFavorite")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$isFavorite(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$isFavorite(null);
                }
            } else if (name.equals("retryTimes")) {
                if (reader.peek() != JsonToken.NULL) {
                    // A present value is read with nextInt, so a fractional or out-of-range number
                    // throws.
                    obj.realmSet$retryTimes(reader.nextInt());
                } else {
                    // The null token is consumed before the exception is thrown; parsing stops
                    // here either way.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'retryTimes' to null.");
                }
            } else if (name.equals("rating_average")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Read as double and narrowed to float, as in the JSONObject path.
                    obj.realmSet$rating_average((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$rating_average(null);
                }
            } else if (name.equals("rating_score")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$rating_score((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$rating_score(null);
                }
            } else if (name.equals("driverVehicleModel")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$driverVehicleModel(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$driverVehicleModel(null);
                }
            } else if (name.equals("rentalPackage")) {
                // A null token is consumed and the link cleared. Otherwise the nested reader reads
                // the whole sub-object, leaving this reader at the next key.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$rentalPackage(null);
                } else {
                    obj.realmSet$rentalPackage(RentalPackageResponseRealmProxy.createUsingJsonStream(realm, reader));
                }
            } else if (name.equals("vehicleMapIcon")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$vehicleMapIcon(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$vehicleMapIcon(null);
                }
            } else {
                // Unknown keys are consumed with their whole value, including nested objects, so
                // parsing continues at the next key.
                reader.skipValue();
            }
        }
        // Closes the object; trailing content after it is left to the caller.
        reader.endObject();
        // Checked only after the loop because the id key can appear anywhere in the object.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The unmanaged object becomes a managed row here; the returned object is the managed one,
        // not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Overwrites an existing managed row with every value from newObject except id, which already
     * matches because copyOrUpdate found the row by it. Nulls are written too, so a null in
     * newObject clears the stored column. rentalPackage is resolved through the cache first, so an
     * object already copied in this operation is linked rather than copied again.
     */
    static DeliveryResponse update(Realm realm, DeliveryResponse realmObject, DeliveryResponse newObject, Map<RealmModel, RealmObjectProxy> cache) {
        realmObject.realmSet$createAt(newObject.realmGet$createAt());
        realmObject.realmSet$modifyAt(newObject.realmGet$modifyAt());
        realmObject.realmSet$customerFullname(newObject.realmGet$customerFullname());
        realmObject.realmSet$customerPhoneNumber(newObject.realmGet$customerPhoneNumber());
        realmObject.realmSet$customerAvatar(newObject.realmGet$customerAvatar());
        realmObject.realmSet$pickUpAddress(newObject.realmGet$pickUpAddress());
        realmObject.realmSet$pickUpLon(newObject.realmGet$pickUpLon());
        realmObject.realmSet$pickUpLat(newObject.realmGet$pickUpLat());
        realmObject.realmSet$pickUpName(newObject.realmGet$pickUpName());
        realmObject.realmSet$dropOffAddress(newObject.realmGet$dropOffAddress());
        realmObject.realmSet$dropOffLon(newObject.realmGet$dropOffLon());
        realmObject.realmSet$dropOffLat(newObject.realmGet$dropOffLat());
        realmObject.realmSet$dropOffName(newObject.realmGet$dropOffName());
        realmObject.realmSet$deliveryStatus(newObject.realmGet$deliveryStatus());
        realmObject.realmSet$deliveryNote(newObject.realmGet$deliveryNote());
        realmObject.realmSet$promoCode(newObject.realmGet$promoCode());
        realmObject.realmSet$paymentMethod(newObject.realmGet$paymentMethod());
        realmObject.realmSet$vehicleName(newObject.realmGet$vehicleName());
        realmObject.realmSet$cityName(newObject.realmGet$cityName());
        realmObject.realmSet$isBookNow(newObject.realmGet$isBookNow());
        realmObject.realmSet$pickUpTime(newObject.realmGet$pickUpTime());
        realmObject.realmSet$usualFare(newObject.realmGet$usualFare());
        realmObject.realmSet$finalFare(newObject.realmGet$finalFare());
        realmObject.realmSet$duration(newObject.realmGet$duration());
        realmObject.realmSet$finishedAt(newObject.realmGet$finishedAt());
        realmObject.realmSet$deliveryBonus(newObject.realmGet$deliveryBonus());
        realmObject.realmSet$deliveryDistance(newObject.realmGet$deliveryDistance());
        realmObject.realmSet$surcharge(newObject.realmGet$surcharge());
        realmObject.realmSet$driverFullname(newObject.realmGet$driverFullname());
        realmObject.realmSet$driverPhoneNumber(newObject.realmGet$driverPhoneNumber());
        realmObject.realmSet$driverVehicleNumber(newObject.realmGet$driverVehicleNumber());
        realmObject.realmSet$driverAvatar(newObject.realmGet$driverAvatar());
        realmObject.realmSet$driverLocation(newObject.realmGet$driverLocation());
        realmObject.realmSet$vehicleCity(newObject.realmGet$vehicleCity());
        realmObject.realmSet$isFavorite(newObject.realmGet$isFavorite());
        // A primitive, so it is always copied, with no null case.
        realmObject.realmSet$retryTimes(newObject.realmGet$retryTimes());
        realmObject.realmSet$rating_average(newObject.realmGet$rating_average());
        realmObject.realmSet$rating_score(newObject.realmGet$rating_score());
        realmObject.realmSet$driverVehicleModel(newObject.realmGet$driverVehicleModel());
        RentalPackageResponse rentalPackageObj = newObject.realmGet$rentalPackage();
        if (rentalPackageObj != null) {
            // An entry means this package was already turned into a managed object earlier in the
            // same operation.
            RentalPackageResponse cachedRentalPackage = (RentalPackageResponse) cache.get(rentalPackageObj);
            if (cachedRentalPackage != null) {
                realmObject.realmSet$rentalPackage(cachedRentalPackage);
            } else {
                // Always passes true, since update() is reached only when updating; a package with
                // a known key is updated rather than duplicated.
                realmObject.realmSet$rentalPackage(RentalPackageResponseRealmProxy.copyOrUpdate(realm, rentalPackageObj, true, cache));
            }
        } else {
            // A source without a package clears the link instead of keeping the old one.
            realmObject.realmSet$rentalPackage(null);
        }
        realmObject.realmSet$vehicleMapIcon(newObject.realmGet$vehicleMapIcon());
        return realmObject;
    }

    /**
     * Returns a managed DeliveryResponse for object: the same object if it is already managed
     * here, a cached result if this operation has met it, an updated existing row when update is
     * true and a row with its id exists, and otherwise a new row from copy(). The cache map is
     * shared with nested calls, so the whole object graph is handled once.
     */
    public static DeliveryResponse copyOrUpdate(Realm realm, DeliveryResponse object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy)object;
            // A proxy with no realm set has nothing to compare, so it is treated like an unmanaged
            // object.
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
                // A managed object from another thread is refused outright, before any lookup or
                // copy.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Already managed in this realm file, so it is returned as is; same-thread objects
                // from another file fall through and are copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Any source reached twice through links maps to the one result made the first time.
        RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(object);
        if (cachedProxy != null) {
            return (DeliveryResponse) cachedProxy;
        }

        DeliveryResponse realmObject = null;
        boolean canUpdate = update;
        // Tracks whether an existing row was found, falling back to copy() when none was.
        if (canUpdate) {
            Table table = realm.getTable(DeliveryResponse.class);
            long pkColumnIndex = ((DeliveryResponseColumnInfo) realm.getSchema().getColumnInfo(DeliveryResponse.class)).idIndex;
            long rowIndex;
            // Read as a Number so null and a value can be told apart; null searches for the row
            // whose key is null.
            Number value = object.realmGet$id();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, value.longValue());
            }
            if (rowIndex != -1L) {
                try {
                    // Binds a new proxy to the found row with defaults refused, so construction
                    // leaves the row unchanged before update() writes it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DeliveryResponse.class), false, Collections.<String> emptyList());
                    realmObject = new DeliveryResponseRealmProxy();
                    // Cached before update() runs, so any later reference to object in this
                    // operation resolves to this row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row with this key, so the object is copied into a new row instead.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            // The update flag is passed on so that the copied object's links can still update
            // existing package rows.
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by newObject's id and copies every other property into it through
     * the managed setters. false for acceptDefaultValue means setter calls during construction
     * store nothing, leaving only the copied values. The cache entry is made before the fields are
     * copied, so a later reference to newObject in this operation gets this row.
     */
    public static DeliveryResponse copy(Realm realm, DeliveryResponse newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(newObject);
        if (cachedProxy != null) {
            return (DeliveryResponse) cachedProxy;
        }
        // The key goes in at row creation because the id setter refuses changes afterwards.
        DeliveryResponse realmObject = realm.createObjectInternal(DeliveryResponse.class,
                    newObject.realmGet$id(),
                    false,
                    Collections.<String>emptyList());
        // Recorded before any field is copied, so nested copies that come back to newObject find
        // this row instead of creating another.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Two aliases for the same pair of objects; each line below reads from the source and
        // writes to the new row.
        DeliveryResponse realmObjectSource = newObject;
        DeliveryResponse realmObjectCopy = realmObject;
        realmObjectCopy.realmSet$createAt(realmObjectSource.realmGet$createAt());
        realmObjectCopy.realmSet$modifyAt(realmObjectSource.realmGet$modifyAt());
        realmObjectCopy.realmSet$customerFullname(realmObjectSource.realmGet$customerFullname());
        realmObjectCopy.realmSet$customerPhoneNumber(realmObjectSource.realmGet$customerPhoneNumber());
        realmObjectCopy.realmSet$customerAvatar(realmObjectSource.realmGet$customerAvatar());
        realmObjectCopy.realmSet$pickUpAddress(realmObjectSource.realmGet$pickUpAddress());
        realmObjectCopy.realmSet$pickUpLon(realmObjectSource.realmGet$pickUpLon());
        realmObjectCopy.realmSet$pickUpLat(realmObjectSource.realmGet$pickUpLat());
        realmObjectCopy.realmSet$pickUpName(realmObjectSource.realmGet$pickUpName());
        realmObjectCopy.realmSet$dropOffAddress(realmObjectSource.realmGet$dropOffAddress());
        realmObjectCopy.realmSet$dropOffLon(realmObjectSource.realmGet$dropOffLon());
        realmObjectCopy.realmSet$dropOffLat(realmObjectSource.realmGet$dropOffLat());
        realmObjectCopy.realmSet$dropOffName(realmObjectSource.realmGet$dropOffName());
        realmObjectCopy.realmSet$deliveryStatus(realmObjectSource.realmGet$deliveryStatus());
        realmObjectCopy.realmSet$deliveryNote(realmObjectSource.realmGet$deliveryNote());
        realmObjectCopy.realmSet$promoCode(realmObjectSource.realmGet$promoCode());
        realmObjectCopy.realmSet$paymentMethod(realmObjectSource.realmGet$paymentMethod());
        realmObjectCopy.realmSet$vehicleName(realmObjectSource.realmGet$vehicleName());
        realmObjectCopy.realmSet$cityName(realmObjectSource.realmGet$cityName());
        realmObjectCopy.realmSet$isBookNow(realmObjectSource.realmGet$isBookNow());
        realmObjectCopy.realmSet$pickUpTime(realmObjectSource.realmGet$pickUpTime());
        realmObjectCopy.realmSet$usualFare(realmObjectSource.realmGet$usualFare());
        realmObjectCopy.realmSet$finalFare(realmObjectSource.realmGet$finalFare());
        realmObjectCopy.realmSet$duration(realmObjectSource.realmGet$duration());
        realmObjectCopy.realmSet$finishedAt(realmObjectSource.realmGet$finishedAt());
        realmObjectCopy.realmSet$deliveryBonus(realmObjectSource.realmGet$deliveryBonus());
        realmObjectCopy.realmSet$deliveryDistance(realmObjectSource.realmGet$deliveryDistance());
        realmObjectCopy.realmSet$surcharge(realmObjectSource.realmGet$surcharge());
        realmObjectCopy.realmSet$driverFullname(realmObjectSource.realmGet$driverFullname());
        realmObjectCopy.realmSet$driverPhoneNumber(realmObjectSource.realmGet$driverPhoneNumber());
        realmObjectCopy.realmSet$driverVehicleNumber(realmObjectSource.realmGet$driverVehicleNumber());
        realmObjectCopy.realmSet$driverAvatar(realmObjectSource.realmGet$driverAvatar());
        realmObjectCopy.realmSet$driverLocation(realmObjectSource.realmGet$driverLocation());
        realmObjectCopy.realmSet$vehicleCity(realmObjectSource.realmGet$vehicleCity());
        realmObjectCopy.realmSet$isFavorite(realmObjectSource.realmGet$isFavorite());
        realmObjectCopy.realmSet$retryTimes(realmObjectSource.realmGet$retryTimes());
        realmObjectCopy.realmSet$rating_average(realmObjectSource.realmGet$rating_average());
        realmObjectCopy.realmSet$rating_score(realmObjectSource.realmGet$rating_score());
        realmObjectCopy.realmSet$driverVehicleModel(realmObjectSource.realmGet$driverVehicleModel());

        // The package is linked from the cache when already copied, otherwise copied or updated
        // with the caller's update flag, and cleared when absent.
        RentalPackageResponse rentalPackageObj = realmObjectSource.realmGet$rentalPackage();
        if (rentalPackageObj != null) {
            RentalPackageResponse cachedRentalPackage = (RentalPackageResponse) cache.get(rentalPackageObj);
            if (cachedRentalPackage != null) {
                realmObjectCopy.realmSet$rentalPackage(cachedRentalPackage);
            } else {
                realmObjectCopy.realmSet$rentalPackage(RentalPackageResponseRealmProxy.copyOrUpdate(realm, rentalPackageObj, update, cache));
            }
        } else {
            realmObjectCopy.realmSet$rentalPackage(null);
        }

        realmObjectCopy.realmSet$vehicleMapIcon(realmObjectSource.realmGet$vehicleMapIcon());
        // Returns the new managed object, not the source passed in.
        return realmObject;
    }

    /**
     * Writes one object as a new row with native table setters instead of proxies, and returns its
     * row index. An object already managed in this realm is not written again; its row index is
     * returned. An existing key raises a duplicate primary key exception, so this path never
     * overwrites a row.
     */
    public static long insert(Realm realm, DeliveryResponse object, Map<RealmModel, Long> cache) {
        // Same-realm managed objects already have a row, so only its index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DeliveryResponse.class);
        // The native pointer is fetched once and reused for every column write below.
        long tableNativePtr = table.getNativePtr();
        DeliveryResponseColumnInfo columnInfo = (DeliveryResponseColumnInfo) realm.getSchema().getColumnInfo(DeliveryResponse.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex;
        Object primaryKeyValue = ((DeliveryResponseRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            // The boxed id is unboxed here; this branch runs only when it is non-null.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DeliveryResponseRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == -1L) {
            // No row has this key yet, so a new one is created with the key already set.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((DeliveryResponseRealmProxyInterface) object).realmGet$id());
        } else {
            // An existing row with this key is an error for insert; insertOrUpdate would reuse
            // that row instead.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the columns, so a nested insert that reaches this object again finds its
        // row.
        cache.put(object, rowIndex);
        String realmGet$createAt = ((DeliveryResponseRealmProxyInterface)object).realmGet$createAt();
        // Null values are skipped because the row is new and has nothing to clear. The final false
        // marks each write as a real value, not a default.
        if (realmGet$createAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createAtIndex, rowIndex, realmGet$createAt, false);
        }
        String realmGet$modifyAt = ((DeliveryResponseRealmProxyInterface)object).realmGet$modifyAt();
        if (realmGet$modifyAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modifyAtIndex, rowIndex, realmGet$modifyAt, false);
        }
        String realmGet$customerFullname = ((DeliveryResponseRealmProxyInterface)object).realmGet$customerFullname();
        if (realmGet$customerFullname != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerFullnameIndex, rowIndex, realmGet$customerFullname, false);
        }
        String realmGet$customerPhoneNumber = ((DeliveryResponseRealmProxyInterface)object).realmGet$customerPhoneNumber();
        if (realmGet$customerPhoneNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerPhoneNumberIndex, rowIndex, realmGet$customerPhoneNumber, false);
        }
        String realmGet$customerAvatar = ((DeliveryResponseRealmProxyInterface)object).realmGet$customerAvatar();
        if (realmGet$customerAvatar != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerAvatarIndex, rowIndex, realmGet$customerAvatar, false);
        }
        String realmGet$pickUpAddress = ((DeliveryResponseRealmProxyInterface)object).realmGet$pickUpAddress();
        if (realmGet$pickUpAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickUpAddressIndex, rowIndex, realmGet$pickUpAddress, false);
        }
        Double realmGet$pickUpLon = ((DeliveryResponseRealmProxyInterface)object).realmGet$pickUpLon();
        if (realmGet$pickUpLon != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pickUpLonIndex, rowIndex, realmGet$pickUpLon, false);
        }
        Double realmGet$pickUpLat = ((DeliveryResponseRealmProxyInterface)object).realmGet$pickUpLat();
        if (realmGet$pickUpLat != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pickUpLatIndex, rowIndex, realmGet$pickUpLat, false);
        }
        String realmGet$pickUpName = ((DeliveryResponseRealmProxyInterface)object).realmGet$pickUpName();
        if (realmGet$pickUpName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickUpNameIndex, rowIndex, realmGet$pickUpName, false);
        }
        String realmGet$dropOffAddress = ((DeliveryResponseRealmProxyInterface)object).realmGet$dropOffAddress();
        if (realmGet$dropOffAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dropOffAddressIndex, rowIndex, realmGet$dropOffAddress, false);
        }
        Double realmGet$dropOffLon = ((DeliveryResponseRealmProxyInterface)object).realmGet$dropOffLon();
        if (realmGet$dropOffLon != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.dropOffLonIndex, rowIndex, realmGet$dropOffLon, false);
        }
        Double realmGet$dropOffLat = ((DeliveryResponseRealmProxyInterface)object).realmGet$dropOffLat();
        if (realmGet$dropOffLat != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.dropOffLatIndex, rowIndex, realmGet$dropOffLat, false);
        }
        String realmGet$dropOffName = ((DeliveryResponseRealmProxyInterface)object).realmGet$dropOffName();
        if (realmGet$dropOffName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dropOffNameIndex, rowIndex, realmGet$dropOffName, false);
        }
        String realmGet$deliveryStatus = ((DeliveryResponseRealmProxyInterface)object).realmGet$deliveryStatus();
        if (realmGet$deliveryStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryStatusIndex, rowIndex, realmGet$deliveryStatus, false);
        }
        String realmGet$deliveryNote = ((DeliveryResponseRealmProxyInterface)object).realmGet$deliveryNote();
        if (realmGet$deliveryNote != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryNoteIndex, rowIndex, realmGet$deliveryNote, false);
        }
        String realmGet$promoCode = ((DeliveryResponseRealmProxyInterface)object).realmGet$promoCode();
        if (realmGet$promoCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.promoCodeIndex, rowIndex, realmGet$promoCode, false);
        }
        String realmGet$paymentMethod = ((DeliveryResponseRealmProxyInterface)object).realmGet$paymentMethod();
        if (realmGet$paymentMethod != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.paymentMethodIndex, rowIndex, realmGet$paymentMethod, false);
        }
        String realmGet$vehicleName = ((DeliveryResponseRealmProxyInterface)object).realmGet$vehicleName();
        if (realmGet$vehicleName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vehicleNameIndex, rowIndex, realmGet$vehicleName, false);
        }
        String realmGet$cityName = ((DeliveryResponseRealmProxyInterface)object).realmGet$cityName();
        if (realmGet$cityName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cityNameIndex, rowIndex, realmGet$cityName, false);
        }
        Boolean realmGet$isBookNow = ((DeliveryResponseRealmProxyInterface)object).realmGet$isBookNow();
        if (realmGet$isBookNow != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isBookNowIndex, rowIndex, realmGet$isBookNow, false);
        }
        String realmGet$pickUpTime = ((DeliveryResponseRealmProxyInterface)object).realmGet$pickUpTime();
        if (realmGet$pickUpTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickUpTimeIndex, rowIndex, realmGet$pickUpTime, false);
        }
        // Integer properties are read as Number and widened with longValue for the 64-bit column;
        // 350 becomes 350L.
        Number realmGet$usualFare = ((DeliveryResponseRealmProxyInterface)object).realmGet$usualFare();
        if (realmGet$usualFare != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.usualFareIndex, rowIndex, realmGet$usualFare.longValue(), false);
        }
        Number realmGet$finalFare = ((DeliveryResponseRealmProxyInterface)object).realmGet$finalFare();
        if (realmGet$finalFare != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.finalFareIndex, rowIndex, realmGet$finalFare.longValue(), false);
        }
        Number realmGet$duration = ((DeliveryResponseRealmProxyInterface)object).realmGet$duration();
        if (realmGet$duration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, realmGet$duration.longValue(), false);
        }
        String realmGet$finishedAt = ((DeliveryResponseRealmProxyInterface)object).realmGet$finishedAt();
        if (realmGet$finishedAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.finishedAtIndex, rowIndex, realmGet$finishedAt, false);
        }
        Number realmGet$deliveryBonus = ((DeliveryResponseRealmProxyInterface)object).realmGet$deliveryBonus();
        if (realmGet$deliveryBonus != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.deliveryBonusIndex, rowIndex, realmGet$deliveryBonus.longValue(), false);
        }
        Double realmGet$deliveryDistance = ((DeliveryResponseRealmProxyInterface)object).realmGet$deliveryDistance();
        if (realmGet$deliveryDistance != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryDistanceIndex, rowIndex, realmGet$deliveryDistance, false);
        }
        Number realmGet$surcharge = ((DeliveryResponseRealmProxyInterface)object).realmGet$surcharge();
        if (realmGet$surcharge != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.surchargeIndex, rowIndex, realmGet$surcharge.longValue(), false);
        }
        String realmGet$driverFullname = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverFullname();
        if (realmGet$driverFullname != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.driverFullnameIndex, rowIndex, realmGet$driverFullname, false);
        }
        String realmGet$driverPhoneNumber = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverPhoneNumber();
        if (realmGet$driverPhoneNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.driverPhoneNumberIndex, rowIndex, realmGet$driverPhoneNumber, false);
        }
        String realmGet$driverVehicleNumber = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverVehicleNumber();
        if (realmGet$driverVehicleNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.driverVehicleNumberIndex, rowIndex, realmGet$driverVehicleNumber, false);
        }
        String realmGet$driverAvatar = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverAvatar();
        if (realmGet$driverAvatar != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.driverAvatarIndex, rowIndex, realmGet$driverAvatar, false);
        }
        String realmGet$driverLocation = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverLocation();
        if (realmGet$driverLocation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.driverLocationIndex, rowIndex, realmGet$driverLocation, false);
        }
        Number realmGet$vehicleCity = ((DeliveryResponseRealmProxyInterface)object).realmGet$vehicleCity();
        if (realmGet$vehicleCity != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.vehicleCityIndex, rowIndex, realmGet$vehicleCity.longValue(), false);
        }
        Boolean realmGet$isFavorite = ((DeliveryResponseRealmProxyInterface)object).realmGet$isFavorite();
        if (realmGet$isFavorite != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavoriteIndex, rowIndex, realmGet$isFavorite, false);
        }
        // retryTimes is written unconditionally because it is a required primitive with no null
        // state.
        Table.nativeSetLong(tableNativePtr, columnInfo.retryTimesIndex, rowIndex, ((DeliveryResponseRealmProxyInterface)object).realmGet$retryTimes(), false);
        Float realmGet$rating_average = ((DeliveryResponseRealmProxyInterface)object).realmGet$rating_average();
        if (realmGet$rating_average != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.ratingAverageIndex, rowIndex, realmGet$rating_average, false);
        }
        Float realmGet$rating_score = ((DeliveryResponseRealmProxyInterface)object).realmGet$rating_score();
        if (realmGet$rating_score != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.ratingScoreIndex, rowIndex, realmGet$rating_score, false);
        }
        String realmGet$driverVehicleModel = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverVehicleModel();
        if (realmGet$driverVehicleModel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.driverVehicleModelIndex, rowIndex, realmGet$driverVehicleModel, false);
        }

        // The cache is checked first, and the package is inserted only if it was not written
        // earlier in this call. So deliveries sharing one package object produce one package row.
        RentalPackageResponse rentalPackageObj = ((DeliveryResponseRealmProxyInterface) object).realmGet$rentalPackage();
        if (rentalPackageObj != null) {
            Long cachedIndex = cache.get(rentalPackageObj);
            if (cachedIndex == null) {
                cachedIndex = RentalPackageResponseRealmProxy.insert(realm, rentalPackageObj, cache);
            }
            // Links to the package row found or inserted just above; with no package the link is
            // left unset.
            Table.nativeSetLink(tableNativePtr, columnInfo.rentalPackageIndex, rowIndex, cachedIndex, false);
        }
        String realmGet$vehicleMapIcon = ((DeliveryResponseRealmProxyInterface)object).realmGet$vehicleMapIcon();
        if (realmGet$vehicleMapIcon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vehicleMapIconIndex, rowIndex, realmGet$vehicleMapIcon, false);
        }
        // The index is returned to callers such as a parent insert that needs it for its own link.
        return rowIndex;
    }

    /**
     * Applies the single-object insert logic to each element, looking up the table, pointer and
     * column info once for the whole batch. Elements already in the cache are skipped, so an
     * object that appears twice, or was already written as a link earlier in the batch, is written
     * once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DeliveryResponse.class);
        long tableNativePtr = table.getNativePtr();
        DeliveryResponseColumnInfo columnInfo = (DeliveryResponseColumnInfo) realm.getSchema().getColumnInfo(DeliveryResponse.class);
        long pkColumnIndex = columnInfo.idIndex;
        DeliveryResponse object = null;
        while (objects.hasNext()) {
            object = (DeliveryResponse) objects.next();
            // Skips objects already handled in this batch or by a nested insert.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from this realm is only recorded with its existing row
                    // index, so later links can use it.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex;
                Object primaryKeyValue = ((DeliveryResponseRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DeliveryResponseRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((DeliveryResponseRealmProxyInterface) object).realmGet$id());
                } else {
                    // As in the single insert, an existing key throws and stops the batch; rows
                    // written earlier in the batch stay written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$createAt = ((DeliveryResponseRealmProxyInterface)object).realmGet$createAt();
                if (realmGet$createAt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.createAtIndex, rowIndex, realmGet$createAt, false);
                }
                String realmGet$modifyAt = ((DeliveryResponseRealmProxyInterface)object).realmGet$modifyAt();
                if (realmGet$modifyAt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.modifyAtIndex, rowIndex, realmGet$modifyAt, false);
                }
                String realmGet$customerFullname = ((DeliveryResponseRealmProxyInterface)object).realmGet$customerFullname();
                if (realmGet$customerFullname != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customerFullnameIndex, rowIndex, realmGet$customerFullname, false);
                }
                String realmGet$customerPhoneNumber = ((DeliveryResponseRealmProxyInterface)object).realmGet$customerPhoneNumber();
                if (realmGet$customerPhoneNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customerPhoneNumberIndex, rowIndex, realmGet$customerPhoneNumber, false);
                }
                String realmGet$customerAvatar = ((DeliveryResponseRealmProxyInterface)object).realmGet$customerAvatar();
                if (realmGet$customerAvatar != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customerAvatarIndex, rowIndex, realmGet$customerAvatar, false);
                }
                String realmGet$pickUpAddress = ((DeliveryResponseRealmProxyInterface)object).realmGet$pickUpAddress();
                if (realmGet$pickUpAddress != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pickUpAddressIndex, rowIndex, realmGet$pickUpAddress, false);
                }
                Double realmGet$pickUpLon = ((DeliveryResponseRealmProxyInterface)object).realmGet$pickUpLon();
                if (realmGet$pickUpLon != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.pickUpLonIndex, rowIndex, realmGet$pickUpLon, false);
                }
                Double realmGet$pickUpLat = ((DeliveryResponseRealmProxyInterface)object).realmGet$pickUpLat();
                if (realmGet$pickUpLat != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.pickUpLatIndex, rowIndex, realmGet$pickUpLat, false);
                }
                String realmGet$pickUpName = ((DeliveryResponseRealmProxyInterface)object).realmGet$pickUpName();
                if (realmGet$pickUpName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pickUpNameIndex, rowIndex, realmGet$pickUpName, false);
                }
                String realmGet$dropOffAddress = ((DeliveryResponseRealmProxyInterface)object).realmGet$dropOffAddress();
                if (realmGet$dropOffAddress != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dropOffAddressIndex, rowIndex, realmGet$dropOffAddress, false);
                }
                Double realmGet$dropOffLon = ((DeliveryResponseRealmProxyInterface)object).realmGet$dropOffLon();
                if (realmGet$dropOffLon != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.dropOffLonIndex, rowIndex, realmGet$dropOffLon, false);
                }
                Double realmGet$dropOffLat = ((DeliveryResponseRealmProxyInterface)object).realmGet$dropOffLat();
                if (realmGet$dropOffLat != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.dropOffLatIndex, rowIndex, realmGet$dropOffLat, false);
                }
                String realmGet$dropOffName = ((DeliveryResponseRealmProxyInterface)object).realmGet$dropOffName();
                if (realmGet$dropOffName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dropOffNameIndex, rowIndex, realmGet$dropOffName, false);
                }
                String realmGet$deliveryStatus = ((DeliveryResponseRealmProxyInterface)object).realmGet$deliveryStatus();
                if (realmGet$deliveryStatus != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deliveryStatusIndex, rowIndex, realmGet$deliveryStatus, false);
                }
                String realmGet$deliveryNote = ((DeliveryResponseRealmProxyInterface)object).realmGet$deliveryNote();
                if (realmGet$deliveryNote != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deliveryNoteIndex, rowIndex, realmGet$deliveryNote, false);
                }
                String realmGet$promoCode = ((DeliveryResponseRealmProxyInterface)object).realmGet$promoCode();
                if (realmGet$promoCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.promoCodeIndex, rowIndex, realmGet$promoCode, false);
                }
                String realmGet$paymentMethod = ((DeliveryResponseRealmProxyInterface)object).realmGet$paymentMethod();
                if (realmGet$paymentMethod != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.paymentMethodIndex, rowIndex, realmGet$paymentMethod, false);
                }
                String realmGet$vehicleName = ((DeliveryResponseRealmProxyInterface)object).realmGet$vehicleName();
                if (realmGet$vehicleName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vehicleNameIndex, rowIndex, realmGet$vehicleName, false);
                }
                String realmGet$cityName = ((DeliveryResponseRealmProxyInterface)object).realmGet$cityName();
                if (realmGet$cityName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cityNameIndex, rowIndex, realmGet$cityName, false);
                }
                Boolean realmGet$isBookNow = ((DeliveryResponseRealmProxyInterface)object).realmGet$isBookNow();
                if (realmGet$isBookNow != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isBookNowIndex, rowIndex, realmGet$isBookNow, false);
                }
                String realmGet$pickUpTime = ((DeliveryResponseRealmProxyInterface)object).realmGet$pickUpTime();
                if (realmGet$pickUpTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pickUpTimeIndex, rowIndex, realmGet$pickUpTime, false);
                }
                Number realmGet$usualFare = ((DeliveryResponseRealmProxyInterface)object).realmGet$usualFare();
                if (realmGet$usualFare != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.usualFareIndex, rowIndex, realmGet$usualFare.longValue(), false);
                }
                Number realmGet$finalFare = ((DeliveryResponseRealmProxyInterface)object).realmGet$finalFare();
                if (realmGet$finalFare != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.finalFareIndex, rowIndex, realmGet$finalFare.longValue(), false);
                }
                Number realmGet$duration = ((DeliveryResponseRealmProxyInterface)object).realmGet$duration();
                if (realmGet$duration != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, realmGet$duration.longValue(), false);
                }
                String realmGet$finishedAt = ((DeliveryResponseRealmProxyInterface)object).realmGet$finishedAt();
                if (realmGet$finishedAt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.finishedAtIndex, rowIndex, realmGet$finishedAt, false);
                }
                Number realmGet$deliveryBonus = ((DeliveryResponseRealmProxyInterface)object).realmGet$deliveryBonus();
                if (realmGet$deliveryBonus != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.deliveryBonusIndex, rowIndex, realmGet$deliveryBonus.longValue(), false);
                }
                Double realmGet$deliveryDistance = ((DeliveryResponseRealmProxyInterface)object).realmGet$deliveryDistance();
                if (realmGet$deliveryDistance != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryDistanceIndex, rowIndex, realmGet$deliveryDistance, false);
                }
                Number realmGet$surcharge = ((DeliveryResponseRealmProxyInterface)object).realmGet$surcharge();
                if (realmGet$surcharge != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.surchargeIndex, rowIndex, realmGet$surcharge.longValue(), false);
                }
                String realmGet$driverFullname = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverFullname();
                if (realmGet$driverFullname != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.driverFullnameIndex, rowIndex, realmGet$driverFullname, false);
                }
                String realmGet$driverPhoneNumber = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverPhoneNumber();
                if (realmGet$driverPhoneNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.driverPhoneNumberIndex, rowIndex, realmGet$driverPhoneNumber, false);
                }
                String realmGet$driverVehicleNumber = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverVehicleNumber();
                if (realmGet$driverVehicleNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.driverVehicleNumberIndex, rowIndex, realmGet$driverVehicleNumber, false);
                }
                String realmGet$driverAvatar = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverAvatar();
                if (realmGet$driverAvatar != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.driverAvatarIndex, rowIndex, realmGet$driverAvatar, false);
                }
                String realmGet$driverLocation = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverLocation();
                if (realmGet$driverLocation != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.driverLocationIndex, rowIndex, realmGet$driverLocation, false);
                }
                Number realmGet$vehicleCity = ((DeliveryResponseRealmProxyInterface)object).realmGet$vehicleCity();
                if (realmGet$vehicleCity != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.vehicleCityIndex, rowIndex, realmGet$vehicleCity.longValue(), false);
                }
                Boolean realmGet$isFavorite = ((DeliveryResponseRealmProxyInterface)object).realmGet$isFavorite();
                if (realmGet$isFavorite != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavoriteIndex, rowIndex, realmGet$isFavorite, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.retryTimesIndex, rowIndex, ((DeliveryResponseRealmProxyInterface)object).realmGet$retryTimes(), false);
                Float realmGet$rating_average = ((DeliveryResponseRealmProxyInterface)object).realmGet$rating_average();
                if (realmGet$rating_average != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.ratingAverageIndex, rowIndex, realmGet$rating_average, false);
                }
                Float realmGet$rating_score = ((DeliveryResponseRealmProxyInterface)object).realmGet$rating_score();
                if (realmGet$rating_score != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.ratingScoreIndex, rowIndex, realmGet$rating_score, false);
                }
                String realmGet$driverVehicleModel = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverVehicleModel();
                if (realmGet$driverVehicleModel != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.driverVehicleModelIndex, rowIndex, realmGet$driverVehicleModel, false);
                }

                RentalPackageResponse rentalPackageObj = ((DeliveryResponseRealmProxyInterface) object).realmGet$rentalPackage();
                if (rentalPackageObj != null) {
                    Long cachedIndex = cache.get(rentalPackageObj);
                    if (cachedIndex == null) {
                        cachedIndex = RentalPackageResponseRealmProxy.insert(realm, rentalPackageObj, cache);
                    }
                    // Links to the package row found or inserted just above, passing false as the
                    // default flag like the other writes here.
                    table.setLink(columnInfo.rentalPackageIndex, rowIndex, cachedIndex, false);
                }
                String realmGet$vehicleMapIcon = ((DeliveryResponseRealmProxyInterface)object).realmGet$vehicleMapIcon();
                if (realmGet$vehicleMapIcon != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vehicleMapIconIndex, rowIndex, realmGet$vehicleMapIcon, false);
                }
            }
        }
    }

    /**
     * Writes one object by primary key: it reuses the row with that key if one exists, otherwise
     * creates it, and then sets every column. Unlike insert it never throws on an existing key,
     * and it writes null explicitly for null values, so the row ends up matching the object
     * instead of keeping old values.
     */
    public static long insertOrUpdate(Realm realm, DeliveryResponse object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DeliveryResponse.class);
        long tableNativePtr = table.getNativePtr();
        DeliveryResponseColumnInfo columnInfo = (DeliveryResponseColumnInfo) realm.getSchema().getColumnInfo(DeliveryResponse.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex;
        Object primaryKeyValue = ((DeliveryResponseRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DeliveryResponseRealmProxyInterface) object).realmGet$id());
        }
        // With no else branch, an existing row is simply reused and overwritten below.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((DeliveryResponseRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$createAt = ((DeliveryResponseRealmProxyInterface)object).realmGet$createAt();
        if (realmGet$createAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createAtIndex, rowIndex, realmGet$createAt, false);
        } else {
            // Clearing explicitly matters when the row already existed: a stored value for a
            // property that is now null is erased.
            Table.nativeSetNull(tableNativePtr, columnInfo.createAtIndex, rowIndex, false);
        }
        String realmGet$modifyAt = ((DeliveryResponseRealmProxyInterface)object).realmGet$modifyAt();
        if (realmGet$modifyAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modifyAtIndex, rowIndex, realmGet$modifyAt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modifyAtIndex, rowIndex, false);
        }
        String realmGet$customerFullname = ((DeliveryResponseRealmProxyInterface)object).realmGet$customerFullname();
        if (realmGet$customerFullname != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerFullnameIndex, rowIndex, realmGet$customerFullname, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customerFullnameIndex, rowIndex, false);
        }
        String realmGet$customerPhoneNumber = ((DeliveryResponseRealmProxyInterface)object).realmGet$customerPhoneNumber();
        if (realmGet$customerPhoneNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerPhoneNumberIndex, rowIndex, realmGet$customerPhoneNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customerPhoneNumberIndex, rowIndex, false);
        }
        String realmGet$customerAvatar = ((DeliveryResponseRealmProxyInterface)object).realmGet$customerAvatar();
        if (realmGet$customerAvatar != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerAvatarIndex, rowIndex, realmGet$customerAvatar, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customerAvatarIndex, rowIndex, false);
        }
        String realmGet$pickUpAddress = ((DeliveryResponseRealmProxyInterface)object).realmGet$pickUpAddress();
        if (realmGet$pickUpAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickUpAddressIndex, rowIndex, realmGet$pickUpAddress, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pickUpAddressIndex, rowIndex, false);
        }
        Double realmGet$pickUpLon = ((DeliveryResponseRealmProxyInterface)object).realmGet$pickUpLon();
        if (realmGet$pickUpLon != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pickUpLonIndex, rowIndex, realmGet$pickUpLon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pickUpLonIndex, rowIndex, false);
        }
        Double realmGet$pickUpLat = ((DeliveryResponseRealmProxyInterface)object).realmGet$pickUpLat();
        if (realmGet$pickUpLat != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pickUpLatIndex, rowIndex, realmGet$pickUpLat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pickUpLatIndex, rowIndex, false);
        }
        String realmGet$pickUpName = ((DeliveryResponseRealmProxyInterface)object).realmGet$pickUpName();
        if (realmGet$pickUpName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickUpNameIndex, rowIndex, realmGet$pickUpName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pickUpNameIndex, rowIndex, false);
        }
        String realmGet$dropOffAddress = ((DeliveryResponseRealmProxyInterface)object).realmGet$dropOffAddress();
        if (realmGet$dropOffAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dropOffAddressIndex, rowIndex, realmGet$dropOffAddress, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dropOffAddressIndex, rowIndex, false);
        }
        Double realmGet$dropOffLon = ((DeliveryResponseRealmProxyInterface)object).realmGet$dropOffLon();
        if (realmGet$dropOffLon != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.dropOffLonIndex, rowIndex, realmGet$dropOffLon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dropOffLonIndex, rowIndex, false);
        }
        Double realmGet$dropOffLat = ((DeliveryResponseRealmProxyInterface)object).realmGet$dropOffLat();
        if (realmGet$dropOffLat != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.dropOffLatIndex, rowIndex, realmGet$dropOffLat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dropOffLatIndex, rowIndex, false);
        }
        String realmGet$dropOffName = ((DeliveryResponseRealmProxyInterface)object).realmGet$dropOffName();
        if (realmGet$dropOffName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dropOffNameIndex, rowIndex, realmGet$dropOffName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dropOffNameIndex, rowIndex, false);
        }
        String realmGet$deliveryStatus = ((DeliveryResponseRealmProxyInterface)object).realmGet$deliveryStatus();
        if (realmGet$deliveryStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryStatusIndex, rowIndex, realmGet$deliveryStatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deliveryStatusIndex, rowIndex, false);
        }
        String realmGet$deliveryNote = ((DeliveryResponseRealmProxyInterface)object).realmGet$deliveryNote();
        if (realmGet$deliveryNote != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryNoteIndex, rowIndex, realmGet$deliveryNote, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deliveryNoteIndex, rowIndex, false);
        }
        String realmGet$promoCode = ((DeliveryResponseRealmProxyInterface)object).realmGet$promoCode();
        if (realmGet$promoCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.promoCodeIndex, rowIndex, realmGet$promoCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.promoCodeIndex, rowIndex, false);
        }
        String realmGet$paymentMethod = ((DeliveryResponseRealmProxyInterface)object).realmGet$paymentMethod();
        if (realmGet$paymentMethod != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.paymentMethodIndex, rowIndex, realmGet$paymentMethod, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.paymentMethodIndex, rowIndex, false);
        }
        String realmGet$vehicleName = ((DeliveryResponseRealmProxyInterface)object).realmGet$vehicleName();
        if (realmGet$vehicleName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vehicleNameIndex, rowIndex, realmGet$vehicleName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.vehicleNameIndex, rowIndex, false);
        }
        String realmGet$cityName = ((DeliveryResponseRealmProxyInterface)object).realmGet$cityName();
        if (realmGet$cityName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cityNameIndex, rowIndex, realmGet$cityName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cityNameIndex, rowIndex, false);
        }
        Boolean realmGet$isBookNow = ((DeliveryResponseRealmProxyInterface)object).realmGet$isBookNow();
        if (realmGet$isBookNow != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isBookNowIndex, rowIndex, realmGet$isBookNow, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isBookNowIndex, rowIndex, false);
        }
        String realmGet$pickUpTime = ((DeliveryResponseRealmProxyInterface)object).realmGet$pickUpTime();
        if (realmGet$pickUpTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickUpTimeIndex, rowIndex, realmGet$pickUpTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pickUpTimeIndex, rowIndex, false);
        }
        Number realmGet$usualFare = ((DeliveryResponseRealmProxyInterface)object).realmGet$usualFare();
        if (realmGet$usualFare != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.usualFareIndex, rowIndex, realmGet$usualFare.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.usualFareIndex, rowIndex, false);
        }
        Number realmGet$finalFare = ((DeliveryResponseRealmProxyInterface)object).realmGet$finalFare();
        if (realmGet$finalFare != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.finalFareIndex, rowIndex, realmGet$finalFare.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.finalFareIndex, rowIndex, false);
        }
        Number realmGet$duration = ((DeliveryResponseRealmProxyInterface)object).realmGet$duration();
        if (realmGet$duration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, realmGet$duration.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.durationIndex, rowIndex, false);
        }
        String realmGet$finishedAt = ((DeliveryResponseRealmProxyInterface)object).realmGet$finishedAt();
        if (realmGet$finishedAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.finishedAtIndex, rowIndex, realmGet$finishedAt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.finishedAtIndex, rowIndex, false);
        }
        Number realmGet$deliveryBonus = ((DeliveryResponseRealmProxyInterface)object).realmGet$deliveryBonus();
        if (realmGet$deliveryBonus != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.deliveryBonusIndex, rowIndex, realmGet$deliveryBonus.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deliveryBonusIndex, rowIndex, false);
        }
        Double realmGet$deliveryDistance = ((DeliveryResponseRealmProxyInterface)object).realmGet$deliveryDistance();
        if (realmGet$deliveryDistance != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryDistanceIndex, rowIndex, realmGet$deliveryDistance, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deliveryDistanceIndex, rowIndex, false);
        }
        Number realmGet$surcharge = ((DeliveryResponseRealmProxyInterface)object).realmGet$surcharge();
        if (realmGet$surcharge != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.surchargeIndex, rowIndex, realmGet$surcharge.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.surchargeIndex, rowIndex, false);
        }
        String realmGet$driverFullname = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverFullname();
        if (realmGet$driverFullname != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.driverFullnameIndex, rowIndex, realmGet$driverFullname, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.driverFullnameIndex, rowIndex, false);
        }
        String realmGet$driverPhoneNumber = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverPhoneNumber();
        if (realmGet$driverPhoneNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.driverPhoneNumberIndex, rowIndex, realmGet$driverPhoneNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.driverPhoneNumberIndex, rowIndex, false);
        }
        String realmGet$driverVehicleNumber = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverVehicleNumber();
        if (realmGet$driverVehicleNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.driverVehicleNumberIndex, rowIndex, realmGet$driverVehicleNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.driverVehicleNumberIndex, rowIndex, false);
        }
        String realmGet$driverAvatar = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverAvatar();
        if (realmGet$driverAvatar != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.driverAvatarIndex, rowIndex, realmGet$driverAvatar, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.driverAvatarIndex, rowIndex, false);
        }
        String realmGet$driverLocation = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverLocation();
        if (realmGet$driverLocation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.driverLocationIndex, rowIndex, realmGet$driverLocation, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.driverLocationIndex, rowIndex, false);
        }
        Number realmGet$vehicleCity = ((DeliveryResponseRealmProxyInterface)object).realmGet$vehicleCity();
        if (realmGet$vehicleCity != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.vehicleCityIndex, rowIndex, realmGet$vehicleCity.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.vehicleCityIndex, rowIndex, false);
        }
        Boolean realmGet$isFavorite = ((DeliveryResponseRealmProxyInterface)object).realmGet$isFavorite();
        if (realmGet$isFavorite != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavoriteIndex, rowIndex, realmGet$isFavorite, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isFavoriteIndex, rowIndex, false);
        }
        // Written unconditionally because the required column has no null state.
        Table.nativeSetLong(tableNativePtr, columnInfo.retryTimesIndex, rowIndex, ((DeliveryResponseRealmProxyInterface)object).realmGet$retryTimes(), false);
        Float realmGet$rating_average = ((DeliveryResponseRealmProxyInterface)object).realmGet$rating_average();
        if (realmGet$rating_average != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.ratingAverageIndex, rowIndex, realmGet$rating_average, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ratingAverageIndex, rowIndex, false);
        }
        Float realmGet$rating_score = ((DeliveryResponseRealmProxyInterface)object).realmGet$rating_score();
        if (realmGet$rating_score != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.ratingScoreIndex, rowIndex, realmGet$rating_score, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ratingScoreIndex, rowIndex, false);
        }
        String realmGet$driverVehicleModel = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverVehicleModel();
        if (realmGet$driverVehicleModel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.driverVehicleModelIndex, rowIndex, realmGet$driverVehicleModel, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.driverVehicleModelIndex, rowIndex, false);
        }

        RentalPackageResponse rentalPackageObj = ((DeliveryResponseRealmProxyInterface) object).realmGet$rentalPackage();
        if (rentalPackageObj != null) {
            Long cachedIndex = cache.get(rentalPackageObj);
            if (cachedIndex == null) {
                // Nested writes use insertOrUpdate too, so an existing package row with the same
                // key is updated rather than rejected.
                cachedIndex = RentalPackageResponseRealmProxy.insertOrUpdate(realm, rentalPackageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.rentalPackageIndex, rowIndex, cachedIndex, false);
        } else {
            // A missing package clears any link the reused row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.rentalPackageIndex, rowIndex);
        }
        String realmGet$vehicleMapIcon = ((DeliveryResponseRealmProxyInterface)object).realmGet$vehicleMapIcon();
        if (realmGet$vehicleMapIcon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vehicleMapIconIndex, rowIndex, realmGet$vehicleMapIcon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.vehicleMapIconIndex, rowIndex, false);
        }
        // The index is the reused or new row, whichever was chosen above.
        return rowIndex;
    }

    /**
     * Applies the single-object insertOrUpdate logic to each element, looking up the table,
     * pointer and column info once. Elements already in the cache are skipped, so a repeated
     * object is written once, and a same-realm managed object is only recorded with its row index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DeliveryResponse.class);
        long tableNativePtr = table.getNativePtr();
        DeliveryResponseColumnInfo columnInfo = (DeliveryResponseColumnInfo) realm.getSchema().getColumnInfo(DeliveryResponse.class);
        long pkColumnIndex = columnInfo.idIndex;
        DeliveryResponse object = null;
        while (objects.hasNext()) {
            object = (DeliveryResponse) objects.next();
            // Skips objects already handled in this batch or through a link.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex;
                Object primaryKeyValue = ((DeliveryResponseRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((DeliveryResponseRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == -1L) {
                    // Creates the row only when the key is new; otherwise the existing row is
                    // overwritten below.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((DeliveryResponseRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$createAt = ((DeliveryResponseRealmProxyInterface)object).realmGet$createAt();
                if (realmGet$createAt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.createAtIndex, rowIndex, realmGet$createAt, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.createAtIndex, rowIndex, false);
                }
                String realmGet$modifyAt = ((DeliveryResponseRealmProxyInterface)object).realmGet$modifyAt();
                if (realmGet$modifyAt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.modifyAtIndex, rowIndex, realmGet$modifyAt, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.modifyAtIndex, rowIndex, false);
                }
                String realmGet$customerFullname = ((DeliveryResponseRealmProxyInterface)object).realmGet$customerFullname();
                if (realmGet$customerFullname != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customerFullnameIndex, rowIndex, realmGet$customerFullname, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.customerFullnameIndex, rowIndex, false);
                }
                String realmGet$customerPhoneNumber = ((DeliveryResponseRealmProxyInterface)object).realmGet$customerPhoneNumber();
                if (realmGet$customerPhoneNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customerPhoneNumberIndex, rowIndex, realmGet$customerPhoneNumber, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.customerPhoneNumberIndex, rowIndex, false);
                }
                String realmGet$customerAvatar = ((DeliveryResponseRealmProxyInterface)object).realmGet$customerAvatar();
                if (realmGet$customerAvatar != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customerAvatarIndex, rowIndex, realmGet$customerAvatar, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.customerAvatarIndex, rowIndex, false);
                }
                String realmGet$pickUpAddress = ((DeliveryResponseRealmProxyInterface)object).realmGet$pickUpAddress();
                if (realmGet$pickUpAddress != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pickUpAddressIndex, rowIndex, realmGet$pickUpAddress, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pickUpAddressIndex, rowIndex, false);
                }
                Double realmGet$pickUpLon = ((DeliveryResponseRealmProxyInterface)object).realmGet$pickUpLon();
                if (realmGet$pickUpLon != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.pickUpLonIndex, rowIndex, realmGet$pickUpLon, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pickUpLonIndex, rowIndex, false);
                }
                Double realmGet$pickUpLat = ((DeliveryResponseRealmProxyInterface)object).realmGet$pickUpLat();
                if (realmGet$pickUpLat != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.pickUpLatIndex, rowIndex, realmGet$pickUpLat, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pickUpLatIndex, rowIndex, false);
                }
                String realmGet$pickUpName = ((DeliveryResponseRealmProxyInterface)object).realmGet$pickUpName();
                if (realmGet$pickUpName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pickUpNameIndex, rowIndex, realmGet$pickUpName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pickUpNameIndex, rowIndex, false);
                }
                String realmGet$dropOffAddress = ((DeliveryResponseRealmProxyInterface)object).realmGet$dropOffAddress();
                if (realmGet$dropOffAddress != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dropOffAddressIndex, rowIndex, realmGet$dropOffAddress, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dropOffAddressIndex, rowIndex, false);
                }
                Double realmGet$dropOffLon = ((DeliveryResponseRealmProxyInterface)object).realmGet$dropOffLon();
                if (realmGet$dropOffLon != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.dropOffLonIndex, rowIndex, realmGet$dropOffLon, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dropOffLonIndex, rowIndex, false);
                }
                Double realmGet$dropOffLat = ((DeliveryResponseRealmProxyInterface)object).realmGet$dropOffLat();
                if (realmGet$dropOffLat != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.dropOffLatIndex, rowIndex, realmGet$dropOffLat, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dropOffLatIndex, rowIndex, false);
                }
                String realmGet$dropOffName = ((DeliveryResponseRealmProxyInterface)object).realmGet$dropOffName();
                if (realmGet$dropOffName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dropOffNameIndex, rowIndex, realmGet$dropOffName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dropOffNameIndex, rowIndex, false);
                }
                String realmGet$deliveryStatus = ((DeliveryResponseRealmProxyInterface)object).realmGet$deliveryStatus();
                if (realmGet$deliveryStatus != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deliveryStatusIndex, rowIndex, realmGet$deliveryStatus, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deliveryStatusIndex, rowIndex, false);
                }
                String realmGet$deliveryNote = ((DeliveryResponseRealmProxyInterface)object).realmGet$deliveryNote();
                if (realmGet$deliveryNote != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deliveryNoteIndex, rowIndex, realmGet$deliveryNote, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deliveryNoteIndex, rowIndex, false);
                }
                String realmGet$promoCode = ((DeliveryResponseRealmProxyInterface)object).realmGet$promoCode();
                if (realmGet$promoCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.promoCodeIndex, rowIndex, realmGet$promoCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.promoCodeIndex, rowIndex, false);
                }
                String realmGet$paymentMethod = ((DeliveryResponseRealmProxyInterface)object).realmGet$paymentMethod();
                if (realmGet$paymentMethod != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.paymentMethodIndex, rowIndex, realmGet$paymentMethod, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.paymentMethodIndex, rowIndex, false);
                }
                String realmGet$vehicleName = ((DeliveryResponseRealmProxyInterface)object).realmGet$vehicleName();
                if (realmGet$vehicleName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vehicleNameIndex, rowIndex, realmGet$vehicleName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.vehicleNameIndex, rowIndex, false);
                }
                String realmGet$cityName = ((DeliveryResponseRealmProxyInterface)object).realmGet$cityName();
                if (realmGet$cityName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cityNameIndex, rowIndex, realmGet$cityName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cityNameIndex, rowIndex, false);
                }
                Boolean realmGet$isBookNow = ((DeliveryResponseRealmProxyInterface)object).realmGet$isBookNow();
                if (realmGet$isBookNow != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isBookNowIndex, rowIndex, realmGet$isBookNow, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isBookNowIndex, rowIndex, false);
                }
                String realmGet$pickUpTime = ((DeliveryResponseRealmProxyInterface)object).realmGet$pickUpTime();
                if (realmGet$pickUpTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pickUpTimeIndex, rowIndex, realmGet$pickUpTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pickUpTimeIndex, rowIndex, false);
                }
                Number realmGet$usualFare = ((DeliveryResponseRealmProxyInterface)object).realmGet$usualFare();
                if (realmGet$usualFare != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.usualFareIndex, rowIndex, realmGet$usualFare.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.usualFareIndex, rowIndex, false);
                }
                Number realmGet$finalFare = ((DeliveryResponseRealmProxyInterface)object).realmGet$finalFare();
                if (realmGet$finalFare != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.finalFareIndex, rowIndex, realmGet$finalFare.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.finalFareIndex, rowIndex, false);
                }
                Number realmGet$duration = ((DeliveryResponseRealmProxyInterface)object).realmGet$duration();
                if (realmGet$duration != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, realmGet$duration.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.durationIndex, rowIndex, false);
                }
                String realmGet$finishedAt = ((DeliveryResponseRealmProxyInterface)object).realmGet$finishedAt();
                if (realmGet$finishedAt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.finishedAtIndex, rowIndex, realmGet$finishedAt, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.finishedAtIndex, rowIndex, false);
                }
                Number realmGet$deliveryBonus = ((DeliveryResponseRealmProxyInterface)object).realmGet$deliveryBonus();
                if (realmGet$deliveryBonus != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.deliveryBonusIndex, rowIndex, realmGet$deliveryBonus.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deliveryBonusIndex, rowIndex, false);
                }
                Double realmGet$deliveryDistance = ((DeliveryResponseRealmProxyInterface)object).realmGet$deliveryDistance();
                if (realmGet$deliveryDistance != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryDistanceIndex, rowIndex, realmGet$deliveryDistance, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deliveryDistanceIndex, rowIndex, false);
                }
                Number realmGet$surcharge = ((DeliveryResponseRealmProxyInterface)object).realmGet$surcharge();
                if (realmGet$surcharge != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.surchargeIndex, rowIndex, realmGet$surcharge.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.surchargeIndex, rowIndex, false);
                }
                String realmGet$driverFullname = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverFullname();
                if (realmGet$driverFullname != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.driverFullnameIndex, rowIndex, realmGet$driverFullname, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.driverFullnameIndex, rowIndex, false);
                }
                String realmGet$driverPhoneNumber = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverPhoneNumber();
                if (realmGet$driverPhoneNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.driverPhoneNumberIndex, rowIndex, realmGet$driverPhoneNumber, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.driverPhoneNumberIndex, rowIndex, false);
                }
                String realmGet$driverVehicleNumber = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverVehicleNumber();
                if (realmGet$driverVehicleNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.driverVehicleNumberIndex, rowIndex, realmGet$driverVehicleNumber, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.driverVehicleNumberIndex, rowIndex, false);
                }
                String realmGet$driverAvatar = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverAvatar();
                if (realmGet$driverAvatar != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.driverAvatarIndex, rowIndex, realmGet$driverAvatar, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.driverAvatarIndex, rowIndex, false);
                }
                String realmGet$driverLocation = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverLocation();
                if (realmGet$driverLocation != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.driverLocationIndex, rowIndex, realmGet$driverLocation, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.driverLocationIndex, rowIndex, false);
                }
                Number realmGet$vehicleCity = ((DeliveryResponseRealmProxyInterface)object).realmGet$vehicleCity();
                if (realmGet$vehicleCity != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.vehicleCityIndex, rowIndex, realmGet$vehicleCity.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.vehicleCityIndex, rowIndex, false);
                }
                Boolean realmGet$isFavorite = ((DeliveryResponseRealmProxyInterface)object).realmGet$isFavorite();
                if (realmGet$isFavorite != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavoriteIndex, rowIndex, realmGet$isFavorite, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isFavoriteIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.retryTimesIndex, rowIndex, ((DeliveryResponseRealmProxyInterface)object).realmGet$retryTimes(), false);
                Float realmGet$rating_average = ((DeliveryResponseRealmProxyInterface)object).realmGet$rating_average();
                if (realmGet$rating_average != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.ratingAverageIndex, rowIndex, realmGet$rating_average, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ratingAverageIndex, rowIndex, false);
                }
                Float realmGet$rating_score = ((DeliveryResponseRealmProxyInterface)object).realmGet$rating_score();
                if (realmGet$rating_score != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.ratingScoreIndex, rowIndex, realmGet$rating_score, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ratingScoreIndex, rowIndex, false);
                }
                String realmGet$driverVehicleModel = ((DeliveryResponseRealmProxyInterface)object).realmGet$driverVehicleModel();
                if (realmGet$driverVehicleModel != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.driverVehicleModelIndex, rowIndex, realmGet$driverVehicleModel, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.driverVehicleModelIndex, rowIndex, false);
                }

                RentalPackageResponse rentalPackageObj = ((DeliveryResponseRealmProxyInterface) object).realmGet$rentalPackage();
                if (rentalPackageObj != null) {
                    Long cachedIndex = cache.get(rentalPackageObj);
                    if (cachedIndex == null) {
                        cachedIndex = RentalPackageResponseRealmProxy.insertOrUpdate(realm, rentalPackageObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.rentalPackageIndex, rowIndex, cachedIndex, false);
                } else {
                    // Clears a previous link when the element has no package.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.rentalPackageIndex, rowIndex);
                }
                String realmGet$vehicleMapIcon = ((DeliveryResponseRealmProxyInterface)object).realmGet$vehicleMapIcon();
                if (realmGet$vehicleMapIcon != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vehicleMapIconIndex, rowIndex, realmGet$vehicleMapIcon, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.vehicleMapIconIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links down to maxDepth;
     * rentalPackage is copied one level deeper through RentalPackageResponseRealmProxy. At
     * maxDepth 0 the top object is copied but the package is requested at depth 1, which returns
     * null, so the copy has no package. The cache maps each source to its copy and the shallowest
     * depth it was copied at.
     */
    public static DeliveryResponse createDetachedCopy(DeliveryResponse realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Below the depth limit, or with no source, there is nothing to copy, and null becomes the
        // value of the parent's link.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedData = cache.get(realmObject);
        DeliveryResponse unmanagedObject;
        if (cachedData == null) {
            // First visit: the new copy is cached before its fields are filled, so a link leading
            // back to this source reuses it.
            unmanagedObject = new DeliveryResponse();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a shallower depth already has at least as many link
            // levels, so it is returned as is. If the source is reached at a shallower depth than
            // before, for example first at 2 and now at 1, the same instance is refilled with one
            // more level of links.
            if (currentDepth >= cachedData.minDepth) {
                return (DeliveryResponse)cachedData.object;
            }
            unmanagedObject = (DeliveryResponse)cachedData.object;
            cachedData.minDepth = currentDepth;
        }
        DeliveryResponse unmanagedCopy = unmanagedObject;
        DeliveryResponse realmSource = realmObject;
        // id is copied here, unlike in copy() and update(), where the key is given to
        // createObjectInternal or already matches.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$createAt(realmSource.realmGet$createAt());
        unmanagedCopy.realmSet$modifyAt(realmSource.realmGet$modifyAt());
        unmanagedCopy.realmSet$customerFullname(realmSource.realmGet$customerFullname());
        unmanagedCopy.realmSet$customerPhoneNumber(realmSource.realmGet$customerPhoneNumber());
        unmanagedCopy.realmSet$customerAvatar(realmSource.realmGet$customerAvatar());
        unmanagedCopy.realmSet$pickUpAddress(realmSource.realmGet$pickUpAddress());
        unmanagedCopy.realmSet$pickUpLon(realmSource.realmGet$pickUpLon());
        unmanagedCopy.realmSet$pickUpLat(realmSource.realmGet$pickUpLat());
        unmanagedCopy.realmSet$pickUpName(realmSource.realmGet$pickUpName());
        unmanagedCopy.realmSet$dropOffAddress(realmSource.realmGet$dropOffAddress());
        unmanagedCopy.realmSet$dropOffLon(realmSource.realmGet$dropOffLon());
        unmanagedCopy.realmSet$dropOffLat(realmSource.realmGet$dropOffLat());
        unmanagedCopy.realmSet$dropOffName(realmSource.realmGet$dropOffName());
        unmanagedCopy.realmSet$deliveryStatus(realmSource.realmGet$deliveryStatus());
        unmanagedCopy.realmSet$deliveryNote(realmSource.realmGet$deliveryNote());
        unmanagedCopy.realmSet$promoCode(realmSource.realmGet$promoCode());
        unmanagedCopy.realmSet$paymentMethod(realmSource.realmGet$paymentMethod());
        unmanagedCopy.realmSet$vehicleName(realmSource.realmGet$vehicleName());
        unmanagedCopy.realmSet$cityName(realmSource.realmGet$cityName());
        unmanagedCopy.realmSet$isBookNow(realmSource.realmGet$isBookNow());
        unmanagedCopy.realmSet$pickUpTime(realmSource.realmGet$pickUpTime());
        unmanagedCopy.realmSet$usualFare(realmSource.realmGet$usualFare());
        unmanagedCopy.realmSet$finalFare(realmSource.realmGet$finalFare());
        unmanagedCopy.realmSet$duration(realmSource.realmGet$duration());
        unmanagedCopy.realmSet$finishedAt(realmSource.realmGet$finishedAt());
        unmanagedCopy.realmSet$deliveryBonus(realmSource.realmGet$deliveryBonus());
        unmanagedCopy.realmSet$deliveryDistance(realmSource.realmGet$deliveryDistance());
        unmanagedCopy.realmSet$surcharge(realmSource.realmGet$surcharge());
        unmanagedCopy.realmSet$driverFullname(realmSource.realmGet$driverFullname());
        unmanagedCopy.realmSet$driverPhoneNumber(realmSource.realmGet$driverPhoneNumber());
        unmanagedCopy.realmSet$driverVehicleNumber(realmSource.realmGet$driverVehicleNumber());
        unmanagedCopy.realmSet$driverAvatar(realmSource.realmGet$driverAvatar());
        unmanagedCopy.realmSet$driverLocation(realmSource.realmGet$driverLocation());
        unmanagedCopy.realmSet$vehicleCity(realmSource.realmGet$vehicleCity());
        unmanagedCopy.realmSet$isFavorite(realmSource.realmGet$isFavorite());
        unmanagedCopy.realmSet$retryTimes(realmSource.realmGet$retryTimes());
        unmanagedCopy.realmSet$rating_average(realmSource.realmGet$rating_average());
        unmanagedCopy.realmSet$rating_score(realmSource.realmGet$rating_score());
        unmanagedCopy.realmSet$driverVehicleModel(realmSource.realmGet$driverVehicleModel());

        // Deep copy of rentalPackage
        unmanagedCopy.realmSet$rentalPackage(RentalPackageResponseRealmProxy.createDetachedCopy(realmSource.realmGet$rentalPackage(), currentDepth + 1, maxDepth, cache));

        unmanagedCopy.realmSet$vehicleMapIcon(realmSource.realmGet$vehicleMapIcon());

        // Returns the cached instance, so repeated sources share one unmanaged copy.
        return unmanagedObject;
    }

    /**
     * Returns a fixed text for an invalid object, since reading its columns would fail. Otherwise
     * it lists every property as {name:value}, separated by commas, between "DeliveryResponse =
     * proxy[" and "]".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DeliveryResponse = proxy[");
        stringBuilder.append("{id:");
        // Each nullable property prints as the word null when its column is null.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createAt:");
        stringBuilder.append(realmGet$createAt() != null ? realmGet$createAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modifyAt:");
        stringBuilder.append(realmGet$modifyAt() != null ? realmGet$modifyAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customerFullname:");
        stringBuilder.append(realmGet$customerFullname() != null ? realmGet$customerFullname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customerPhoneNumber:");
        stringBuilder.append(realmGet$customerPhoneNumber() != null ? realmGet$customerPhoneNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customerAvatar:");
        stringBuilder.append(realmGet$customerAvatar() != null ? realmGet$customerAvatar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pickUpAddress:");
        stringBuilder.append(realmGet$pickUpAddress() != null ? realmGet$pickUpAddress() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pickUpLon:");
        stringBuilder.append(realmGet$pickUpLon() != null ? realmGet$pickUpLon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pickUpLat:");
        stringBuilder.append(realmGet$pickUpLat() != null ? realmGet$pickUpLat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pickUpName:");
        stringBuilder.append(realmGet$pickUpName() != null ? realmGet$pickUpName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dropOffAddress:");
        stringBuilder.append(realmGet$dropOffAddress() != null ? realmGet$dropOffAddress() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dropOffLon:");
        stringBuilder.append(realmGet$dropOffLon() != null ? realmGet$dropOffLon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dropOffLat:");
        stringBuilder.append(realmGet$dropOffLat() != null ? realmGet$dropOffLat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dropOffName:");
        stringBuilder.append(realmGet$dropOffName() != null ? realmGet$dropOffName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryStatus:");
        stringBuilder.append(realmGet$deliveryStatus() != null ? realmGet$deliveryStatus() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryNote:");
        stringBuilder.append(realmGet$deliveryNote() != null ? realmGet$deliveryNote() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{promoCode:");
        stringBuilder.append(realmGet$promoCode() != null ? realmGet$promoCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paymentMethod:");
        stringBuilder.append(realmGet$paymentMethod() != null ? realmGet$paymentMethod() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vehicleName:");
        stringBuilder.append(realmGet$vehicleName() != null ? realmGet$vehicleName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cityName:");
        stringBuilder.append(realmGet$cityName() != null ? realmGet$cityName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isBookNow:");
        stringBuilder.append(realmGet$isBookNow() != null ? realmGet$isBookNow() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pickUpTime:");
        stringBuilder.append(realmGet$pickUpTime() != null ? realmGet$pickUpTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{usualFare:");
        stringBuilder.append(realmGet$usualFare() != null ? realmGet$usualFare() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{finalFare:");
        stringBuilder.append(realmGet$finalFare() != null ? realmGet$finalFare() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration() != null ? realmGet$duration() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{finishedAt:");
        stringBuilder.append(realmGet$finishedAt() != null ? realmGet$finishedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryBonus:");
        stringBuilder.append(realmGet$deliveryBonus() != null ? realmGet$deliveryBonus() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryDistance:");
        stringBuilder.append(realmGet$deliveryDistance() != null ? realmGet$deliveryDistance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{surcharge:");
        stringBuilder.append(realmGet$surcharge() != null ? realmGet$surcharge() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{driverFullname:");
        stringBuilder.append(realmGet$driverFullname() != null ? realmGet$driverFullname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{driverPhoneNumber:");
        stringBuilder.append(realmGet$driverPhoneNumber() != null ? realmGet$driverPhoneNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{driverVehicleNumber:");
        stringBuilder.append(realmGet$driverVehicleNumber() != null ? realmGet$driverVehicleNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{driverAvatar:");
        stringBuilder.append(realmGet$driverAvatar() != null ? realmGet$driverAvatar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{driverLocation:");
        stringBuilder.append(realmGet$driverLocation() != null ? realmGet$driverLocation() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vehicleCity:");
        stringBuilder.append(realmGet$vehicleCity() != null ? realmGet$vehicleCity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFavorite:");
        stringBuilder.append(realmGet$isFavorite() != null ? realmGet$isFavorite() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{retryTimes:");
        // A required primitive, so it is printed without a null check.
        stringBuilder.append(realmGet$retryTimes());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rating_average:");
        stringBuilder.append(realmGet$rating_average() != null ? realmGet$rating_average() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rating_score:");
        stringBuilder.append(realmGet$rating_score() != null ? realmGet$rating_score() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{driverVehicleModel:");
        stringBuilder.append(realmGet$driverVehicleModel() != null ? realmGet$driverVehicleModel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rentalPackage:");
        // The link is shown only as its class name, so printing never reads the linked row's
        // fields.
        stringBuilder.append(realmGet$rentalPackage() != null ? "RentalPackageResponse" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vehicleMapIcon:");
        stringBuilder.append(realmGet$vehicleMapIcon() != null ? realmGet$vehicleMapIcon() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the state object, which is null until realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Derives the hash from row identity, not from field values: the realm path, the table name
     * and the row index are combined with the usual 31 multiplier, starting at 17. Two proxies on
     * the same row therefore hash alike, matching equals. The proxy must be bound, since
     * proxyState is dereferenced.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits: index 5 contributes 5, while 4294967297 becomes
        // 4294967297 ^ 1 = 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they sit on the same row index of the same table in the same
     * realm file, whatever their field values. Any other class, including a plain
     * DeliveryResponse, is never equal, because the classes must match exactly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (DeliveryResponseRealmProxy.class != o.getClass()) return false;

        DeliveryResponseRealmProxy aDeliveryResponse = (DeliveryResponseRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aDeliveryResponse.proxyState.getRealm$realm().getPath();
        // Compares the paths with null allowed on either side: two nulls match, and a null never
        // matches a non-null path.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDeliveryResponse.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and table, so the row index alone decides whether both proxies refer to the
        // same object.
        if (proxyState.getRow$realm().getIndex() != aDeliveryResponse.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
