/*
 * Stand-in for Realm's io.realm.Sort (see io.realm.Realm): the order of RealmResults.sort.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
