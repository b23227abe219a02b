/*
 * Stand-in for Realm's io.realm.RealmQuery (see io.realm.Realm): equality conditions on a model's
 * fields, by field name, over the objects the store holds for one class.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value);
    }

    /** The first match in stored order, or null. */
    public E findFirst() {
        List<E> matches = matches();
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(clazz, matches());
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        fields.add(RealmStore.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    private List<E> matches() {
        realm.checkIfValid();
        List<E> matches = new ArrayList<>();
        for (RealmObject object : realm.store.all(clazz)) {
            boolean match = true;
            for (int i = 0; i < fields.size() && match; i++) {
                match = sameValue(RealmStore.read(fields.get(i), object), values.get(i));
            }
            if (match) {
                matches.add(clazz.cast(object));
            }
        }
        return matches;
    }

    /** Integral numbers match by value whatever their boxed type (an Integer 5 matches a long 5). */
    private static boolean sameValue(Object stored, Object wanted) {
        if (isIntegral(stored) && isIntegral(wanted)) {
            return ((Number) stored).longValue() == ((Number) wanted).longValue();
        }
        return Objects.equals(stored, wanted);
    }

    private static boolean isIntegral(Object value) {
        return value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte;
    }
}
