/*
 * Stand-in for Realm's io.realm.internal.OsObject (see io.realm.Realm): row creation in Realm's
 * native engine, which the in-memory store has not (see Table).
 */
package io.realm.internal;

public final class OsObject {

    private OsObject() {
    }

    public static long createRow(Table table) {
        throw Table.noEngine();
    }

    public static long createRowWithPrimaryKey(Table table, long primaryKeyColumnIndex, Object primaryKeyValue) {
        throw Table.noEngine();
    }
}
