/*
 * Stand-in for Realm's io.realm.RealmFieldType (see io.realm.Realm): the column types that the
 * committed proxies in src/main/java/io/realm declare in their schemas.
 */
package io.realm;

public enum RealmFieldType {
    INTEGER,
    BOOLEAN,
    STRING,
    FLOAT,
    DOUBLE,
    OBJECT
}
