/*
 * Stand-in for Realm's io.realm.RealmModel (see io.realm.Realm): the type of everything a Realm
 * stores.
 */
package io.realm;

public interface RealmModel {
}
