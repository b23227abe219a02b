/*
 * Part of the Realm stand-in (see io.realm.Realm): the in-memory store that every Realm opened
 * with one configuration name shares for the life of the process. Objects are kept per class, in
 * the order they were added; a class with a @PrimaryKey field holds at most one object per key
 * value. The objects held are the managed ones that queries return, so changing one of them changes
 * the stored data, as with a live Realm object.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static String directory;

    /** The stores are those of one files directory: another directory has none of them. */
    static synchronized void useDirectory(String filesDirectory) {
        if (!filesDirectory.equals(directory)) {
            STORES.clear();
            directory = filesDirectory;
        }
    }

    /**
     * The store for the configuration's name. A store kept under another schema version is emptied
     * when the configuration allows it (deleteRealmIfMigrationNeeded) and refused otherwise.
     */
    static synchronized RealmStore open(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.name);
        if (store == null) {
            store = new RealmStore(configuration.schemaVersion);
            STORES.put(configuration.name, store);
        }
        else if (store.schemaVersion != configuration.schemaVersion) {
            if (!configuration.deleteRealmIfMigrationNeeded) {
                throw new IllegalStateException("Migration is required: '" + configuration.name + "' holds schema version "
                        + store.schemaVersion + ", not " + configuration.schemaVersion);
            }
            store.deleteAll();
            store.schemaVersion = configuration.schemaVersion;
        }
        return store;
    }

    /** One write transaction at a time, as with a Realm file; held by the thread that writes. */
    final ReentrantLock writeLock = new ReentrantLock();

    private long schemaVersion;
    private final Map<Class<?>, List<RealmObject>> objects = new HashMap<>();

    private RealmStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    /** Writes are allowed only to the thread in a write transaction. */
    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    synchronized List<RealmObject> all(Class<?> clazz) {
        return new ArrayList<>(rows(clazz));
    }

    synchronized boolean holds(RealmObject object) {
        for (RealmObject row : rows(object.getClass())) {
            if (row == object) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the values of source and returns the stored object. An object of the same class with
     * the same primary key is overwritten when update is set and refused otherwise. Linked objects
     * are stored the same way. An object already held here is returned as it is.
     */
    synchronized RealmObject copy(RealmObject source, boolean update) {
        if (source.store == this && holds(source)) {
            return source;
        }
        Class<?> clazz = source.getClass();
        Field key = primaryKey(clazz);
        RealmObject target = null;
        if (key != null) {
            Object keyValue = read(key, source);
            for (RealmObject row : rows(clazz)) {
                if (Objects.equals(read(key, row), keyValue)) {
                    target = row;
                    break;
                }
            }
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + keyValue + " .");
            }
        }
        if (target == null) {
            target = newInstance(clazz);
            target.store = this;
            rows(clazz).add(target);
        }
        for (Field field : fields(clazz)) {
            Object value = read(field, source);
            if (value instanceof RealmObject) {
                value = copy((RealmObject) value, update);
            }
            write(field, target, value);
        }
        return target;
    }

    synchronized void delete(RealmObject object) {
        rows(object.getClass()).removeIf(row -> row == object);
    }

    synchronized void deleteAll() {
        objects.clear();
    }

    private List<RealmObject> rows(Class<?> clazz) {
        return objects.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    /** The stored fields of a model: its own and its superclasses' up to RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> type = c; type != null && type != RealmObject.class && type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> clazz, String fieldName) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + clazz.getSimpleName() + ".");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        }
        catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        }
        catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RealmObject newInstance(Class<?> clazz) {
        try {
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        }
        catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a no-argument constructor to be stored", e);
        }
    }
}
