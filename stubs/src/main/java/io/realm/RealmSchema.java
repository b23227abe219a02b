/*
 * Stand-in for Realm's io.realm.RealmSchema (see io.realm.Realm). Only the member the committed
 * proxies call: the column info of a class, which needs Realm's table engine and so is refused by
 * the in-memory store.
 */
package io.realm;

import io.realm.internal.ColumnInfo;

public class RealmSchema {

    RealmSchema() {
    }

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        throw Realm.noTableEngine();
    }
}
