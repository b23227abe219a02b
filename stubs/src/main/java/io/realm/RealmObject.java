/*
 * Stand-in for Realm's io.realm.RealmObject (see io.realm.Realm), the base of the stored models. An
 * object is managed once the store holds it (queries and copyToRealm.. return such objects), and
 * valid until it is deleted. The field is transient, so Gson leaves it out of the models' JSON.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    transient RealmStore store;

    public static boolean isManaged(RealmModel object) {
        return object instanceof RealmObject && ((RealmObject) object).store != null;
    }

    /** An object not managed by a Realm is always valid; a managed one until it is deleted. */
    public static boolean isValid(RealmModel object) {
        if (isManaged(object)) {
            RealmObject realmObject = (RealmObject) object;
            return realmObject.store.holds(realmObject);
        }
        return object != null;
    }

    public final boolean isValid() {
        return isValid(this);
    }

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.checkInTransaction();
        if (!store.holds(this)) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        store.delete(this);
    }
}
