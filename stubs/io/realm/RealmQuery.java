// Stand-in for Realm Java (io.realm:realm-android, not served by the registry): RealmQuery, which
// filters the stored objects of one class by field values read reflectively.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, String.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalTo(fieldName, value, Long.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equalTo(fieldName, value, Long.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equalTo(fieldName, value, Boolean.class);
    }

    public E findFirst() {
        realm.checkIfValid();
        for (E object : realm.store.objects(clazz)) {
            if (matches(object)) {
                return object;
            }
        }
        return null;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        List<E> rows = new ArrayList<>();
        for (E object : realm.store.objects(clazz)) {
            if (matches(object)) {
                rows.add(object);
            }
        }
        return new RealmResults<>(realm.store, rows);
    }

    private RealmQuery<E> equalTo(String fieldName, Object value, Class<?> kind) {
        realm.checkIfValid();
        Field field = Realm.field(clazz, fieldName);
        if (kind(field.getType()) != kind) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was "
                    + field.getType().getSimpleName() + ", expected " + kind.getSimpleName() + ".");
        }
        fields.add(field);
        // Whole numbers of any width compare as long, as Realm keeps them.
        values.add(value instanceof Integer ? Long.valueOf((Integer) value) : value);
        return this;
    }

    private boolean matches(E object) {
        for (int i = 0; i < fields.size(); i++) {
            Object stored = Realm.get(fields.get(i), object);
            if (stored instanceof Number) {
                stored = ((Number) stored).longValue();
            }
            Object value = values.get(i);
            if (stored == null ? value != null : !stored.equals(value)) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> kind(Class<?> type) {
        if (type == long.class || type == int.class || type == short.class || type == byte.class
                || type == Long.class || type == Integer.class || type == Short.class || type == Byte.class) {
            return Long.class;
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.class;
        }
        return type;
    }
}
