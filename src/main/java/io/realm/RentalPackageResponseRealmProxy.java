package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.seldeto.getride.models.RentalPackageResponse;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static members of the RentalPackageResponse proxy that DeliveryRealmProxy and
 * DeliveryResponseRealmProxy call to follow their rentalPackage link. RentalPackageResponse has no
 * primary key and keeps plain fields (no realmGet$/realmSet$), so objects are copied into the
 * Realm with copyToRealm and inserted row by row through its column info. Like the other proxies,
 * this is compiled but not run while the app uses the in-memory Realm stand-in.
 */
public class RentalPackageResponseRealmProxy {

    static final class RentalPackageResponseColumnInfo extends ColumnInfo {
        long idIndex;
        long titleIndex;
        long amountIndex;
        long imageIndex;

        RentalPackageResponseColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RentalPackageResponse");
            this.idIndex = this.addColumnDetails("id", objectSchemaInfo);
            this.titleIndex = this.addColumnDetails("title", objectSchemaInfo);
            this.amountIndex = this.addColumnDetails("amount", objectSchemaInfo);
            this.imageIndex = this.addColumnDetails("image", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo from, ColumnInfo to) {
            RentalPackageResponseColumnInfo src = (RentalPackageResponseColumnInfo) from;
            RentalPackageResponseColumnInfo dst = (RentalPackageResponseColumnInfo) to;
            dst.idIndex = src.idIndex;
            dst.titleIndex = src.titleIndex;
            dst.amountIndex = src.amountIndex;
            dst.imageIndex = src.imageIndex;
        }
    }

    /**
     * A new managed package from the JSON object's keys. There is no primary key to update by, so
     * update only matters to the callers' own objects.
     */
    public static RentalPackageResponse createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        RentalPackageResponse obj = new RentalPackageResponse();
        if (json.has("id")) {
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            }
            obj.setId(json.getInt("id"));
        }
        if (json.has("title")) {
            obj.setTitle(json.isNull("title") ? null : json.getString("title"));
        }
        if (json.has("amount")) {
            obj.setAmount(json.isNull("amount") ? null : json.getString("amount"));
        }
        if (json.has("image")) {
            obj.setImage(json.isNull("image") ? null : json.getString("image"));
        }
        return realm.copyToRealm(obj);
    }

    @TargetApi(11)
    public static RentalPackageResponse createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        RentalPackageResponse obj = new RentalPackageResponse();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                }
                obj.setId(reader.nextInt());
            }
            else if (name.equals("title")) {
                obj.setTitle(nextStringOrNull(reader));
            }
            else if (name.equals("amount")) {
                obj.setAmount(nextStringOrNull(reader));
            }
            else if (name.equals("image")) {
                obj.setImage(nextStringOrNull(reader));
            }
            else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    private static String nextStringOrNull(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        return reader.nextString();
    }

    /**
     * An object already managed by this Realm, or already copied in this operation, is returned as
     * it is; any other is copied in.
     */
    public static RentalPackageResponse copyOrUpdate(Realm realm, RentalPackageResponse object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RentalPackageResponse) cachedRealmObject;
        }
        return realm.copyToRealm(object);
    }

    /**
     * Adds a row for object. There is no primary key to find an existing row by, so every call adds
     * one.
     */
    public static long insert(Realm realm, RentalPackageResponse object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RentalPackageResponse.class);
        long tableNativePtr = table.getNativePtr();
        RentalPackageResponseColumnInfo columnInfo = (RentalPackageResponseColumnInfo) realm.getSchema().getColumnInfo(RentalPackageResponse.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, object.getId(), false);
        setStringOrNull(tableNativePtr, columnInfo.titleIndex, rowIndex, object.getTitle());
        setStringOrNull(tableNativePtr, columnInfo.amountIndex, rowIndex, object.getAmount());
        setStringOrNull(tableNativePtr, columnInfo.imageIndex, rowIndex, object.getImage());
        return rowIndex;
    }

    /**
     * Without a primary key there is no row to find and update, so this is insert.
     */
    public static long insertOrUpdate(Realm realm, RentalPackageResponse object, Map<RealmModel, Long> cache) {
        return insert(realm, object, cache);
    }

    private static void setStringOrNull(long tableNativePtr, long columnIndex, long rowIndex, String value) {
        if (value != null) {
            Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, value, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnIndex, rowIndex, false);
        }
    }

    /**
     * An unmanaged copy of realmObject, or null beyond maxDepth. A copy made earlier at the same or
     * a shallower depth is reused.
     */
    public static RentalPackageResponse createDetachedCopy(RentalPackageResponse realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedData = cache.get(realmObject);
        RentalPackageResponse unmanagedObject;
        if (cachedData == null) {
            unmanagedObject = new RentalPackageResponse();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        else {
            if (currentDepth >= cachedData.minDepth) {
                return (RentalPackageResponse) cachedData.object;
            }
            unmanagedObject = (RentalPackageResponse) cachedData.object;
            cachedData.minDepth = currentDepth;
        }
        unmanagedObject.setId(realmObject.getId());
        unmanagedObject.setTitle(realmObject.getTitle());
        unmanagedObject.setAmount(realmObject.getAmount());
        unmanagedObject.setImage(realmObject.getImage());
        return unmanagedObject;
    }
}
