/*
 * Stand-in for Realm's io.realm.exceptions.RealmException, thrown by the committed proxies in
 * src/main/java/io/realm (see io.realm.Realm for what the stand-in is).
 */
package io.realm.exceptions;

public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
