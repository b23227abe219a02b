/*
 * Stand-in for Realm's io.realm.internal.ColumnInfo (see io.realm.Realm): the base of the column
 * index holders in the committed proxies in src/main/java/io/realm. addColumnDetails(name, schema) looks a
 * column's index up by property name; copy(from, to), which each holder implements, copies its indices.
 */
package io.realm.internal;

public abstract class ColumnInfo {

    protected ColumnInfo(int columnCount) {
    }

    protected final long addColumnDetails(String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        long columnIndex = objectSchemaInfo.columnIndex(columnName);
        if (columnIndex < 0) {
            throw new IllegalStateException("Column '" + columnName + "' not found in " + objectSchemaInfo.getClassName());
        }
        return columnIndex;
    }

    protected abstract void copy(ColumnInfo from, ColumnInfo to);
}
