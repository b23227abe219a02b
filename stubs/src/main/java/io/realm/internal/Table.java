/*
 * Stand-in for Realm's io.realm.internal.Table (see io.realm.Realm): a table of Realm's native
 * engine, with the members the committed proxies in src/main/java/io/realm call. The in-memory
 * store keeps objects, not tables: no Table is ever made, and the static calls into the native
 * engine throw.
 */
package io.realm.internal;

public abstract class Table {

    public abstract long getNativePtr();

    public abstract String getName();

    public abstract long findFirstNull(long columnIndex);

    public abstract long findFirstLong(long columnIndex, long value);

    public abstract Row getUncheckedRow(long rowIndex);

    public abstract void setLong(long columnIndex, long rowIndex, long value, boolean isDefault);

    public abstract void setBoolean(long columnIndex, long rowIndex, boolean value, boolean isDefault);

    public abstract void setFloat(long columnIndex, long rowIndex, float value, boolean isDefault);

    public abstract void setDouble(long columnIndex, long rowIndex, double value, boolean isDefault);

    public abstract void setString(long columnIndex, long rowIndex, String value, boolean isDefault);

    public abstract void setNull(long columnIndex, long rowIndex, boolean isDefault);

    public abstract void setLink(long columnIndex, long rowIndex, long value, boolean isDefault);

    public static void throwDuplicatePrimaryKeyException(Object value) {
        throw new IllegalArgumentException("Primary key value already exists: " + value + " .");
    }

    /**
     * In Realm these static calls are native methods that find or set a cell in its table engine.
     * Here each one throws UnsupportedOperationException instead, so any proxy code path that
     * reaches them fails.
     */
    public static long nativeFindFirstNull(long nativeTablePtr, long columnIndex) {
        throw noEngine();
    }

    public static long nativeFindFirstInt(long nativeTablePtr, long columnIndex, long value) {
        throw noEngine();
    }

    public static void nativeSetLong(long nativeTablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw noEngine();
    }

    public static void nativeSetBoolean(long nativeTablePtr, long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        throw noEngine();
    }

    public static void nativeSetFloat(long nativeTablePtr, long columnIndex, long rowIndex, float value, boolean isDefault) {
        throw noEngine();
    }

    public static void nativeSetDouble(long nativeTablePtr, long columnIndex, long rowIndex, double value, boolean isDefault) {
        throw noEngine();
    }

    public static void nativeSetString(long nativeTablePtr, long columnIndex, long rowIndex, String value, boolean isDefault) {
        throw noEngine();
    }

    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex, boolean isDefault) {
        throw noEngine();
    }

    public static void nativeSetLink(long nativeTablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw noEngine();
    }

    public static void nativeNullifyLink(long nativeTablePtr, long columnIndex, long rowIndex) {
        throw noEngine();
    }

    static UnsupportedOperationException noEngine() {
        return new UnsupportedOperationException("The in-memory Realm stand-in has no native table engine");
    }
}
