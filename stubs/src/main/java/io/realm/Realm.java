/*
 * Stand-in for Realm (io.realm.Realm), the object database the app caches accounts, deliveries,
 * notifications and popup counters in. Realm's engine is a native library built for Android only,
 * and no registry serves a release that matches the committed generated proxies, so this is a small
 * in-memory object store (RealmStore) that does the work of the calls the app makes:
 * init / setDefaultConfiguration / getDefaultInstance, where(..).equalTo(..).findFirst()/findAll()
 * and RealmResults.sort, transactions (begin/commit, executeTransaction, executeTransactionAsync),
 * insertOrUpdate, copyToRealmOrUpdate, deleteAll, RealmObject.deleteFromRealm, isClosed/close.
 * Every instance opened with the same configuration name shares one store for the life of the
 * process; stored objects are copies of the models' own fields, found by reflection.
 *
 * The committed proxies (src/main/java/io/realm/*RealmProxy.java) compile against the package-private
 * members getTable and createObjectInternal below and against io.realm.internal, but the app never runs them with this
 * stand-in: those members would need Realm's native table engine, and they throw.
 */
package io.realm;

import android.content.Context;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;

public class Realm extends BaseRealm {

    public static final String DEFAULT_REALM_NAME = "default.realm";

    private static RealmConfiguration defaultConfiguration;

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    /**
     * Must run before getDefaultInstance; sets a default configuration unless one is set. Realm's
     * files live in the app's files directory: the stores are those of this context's directory, so
     * an app with a new data directory starts with empty stores.
     */
    public static synchronized void init(Context context) {
        RealmStore.useDirectory(context.getFilesDir().getAbsolutePath());
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(configuration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /** Waits while another thread writes to the same store. */
    public void beginTransaction() {
        checkIfValid();
        if (store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        store.writeLock.lock();
    }

    public void commitTransaction() {
        checkInTransaction();
        store.writeLock.unlock();
    }

    /**
     * Runs the transaction between begin and commit. If it throws, the transaction ends and the
     * exception goes on; changes made before the throw stay (the store keeps no copy to roll back
     * to).
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        }
        catch (Throwable e) {
            if (store.writeLock.isHeldByCurrentThread()) {
                store.writeLock.unlock();
            }
            throw e;
        }
    }

    /**
     * Runs the transaction in its own instance of this configuration. The store is in memory, so
     * there is no write to wait for: it runs at once, on the calling thread.
     */
    public void executeTransactionAsync(Transaction transaction) {
        checkIfValid();
        try (Realm realm = new Realm(configuration)) {
            realm.executeTransaction(transaction);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        checkInTransaction();
        store.copy((RealmObject) object, true);
    }

    /** Stores a copy of object and returns it; an object with a stored primary key is refused. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        return (E) store.copy((RealmObject) object, false);
    }

    /** Stores a copy of object, overwriting the stored object with the same primary key. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (RealmStore.primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return (E) store.copy((RealmObject) object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    public void deleteAll() {
        checkInTransaction();
        store.deleteAll();
    }

    private void checkInTransaction() {
        checkIfValid();
        store.checkInTransaction();
    }

    /** The table of a class: needs Realm's table engine. */
    Table getTable(Class<? extends RealmModel> clazz) {
        throw noTableEngine();
    }

    /** A new proxy on a new row: needs Realm's table engine. */
    <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue, List<String> excludeFields) {
        throw noTableEngine();
    }

    static UnsupportedOperationException noTableEngine() {
        return new UnsupportedOperationException("The in-memory Realm stand-in keeps objects, not tables: the generated proxies are not used");
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
