/*
 * Stand-in for Realm's io.realm.internal.Row (see io.realm.Realm): a row of Realm's native table
 * engine, with the members the committed proxies in src/main/java/io/realm call. The in-memory
 * store has no tables, so nothing implements it.
 */
package io.realm.internal;

public interface Row {

    long getIndex();

    Table getTable();

    boolean isNull(long columnIndex);

    long getLong(long columnIndex);

    boolean getBoolean(long columnIndex);

    float getFloat(long columnIndex);

    double getDouble(long columnIndex);

    String getString(long columnIndex);

    long getLink(long columnIndex);

    boolean isNullLink(long columnIndex);

    void setLong(long columnIndex, long value);

    void setBoolean(long columnIndex, boolean value);

    void setFloat(long columnIndex, float value);

    void setDouble(long columnIndex, double value);

    void setString(long columnIndex, String value);

    void setNull(long columnIndex);

    void setLink(long columnIndex, long value);

    void nullifyLink(long columnIndex);
}
