// Stand-in for Realm Java (io.realm:realm-android, not served by the registry): Realm, kept in
// memory. Each configuration name has one process-wide store shared by all its Realm instances;
// objects returned by queries are the stored (managed) ones, copyFromRealm detaches a copy. As in
// Realm, a write transaction belongs to the store and the thread (one writer at a time), writes
// outside it throw IllegalStateException, cancelTransaction rolls it back, and closing the last
// open instance of a thread cancels a transaction that thread left open.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
        store.opened();
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (applicationContext == null || defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(Store.of(defaultConfiguration.name));
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkIfValid();
        store.begin();
    }

    public void commitTransaction() {
        checkIfValid();
        store.commit();
    }

    public void cancelTransaction() {
        checkIfValid();
        store.cancel();
    }

    public boolean isInTransaction() {
        checkIfValid();
        return store.inTransaction();
    }

    /** All instances read the one shared store, so there is no newer version to move to. */
    public void refresh() {
        checkIfValid();
        if (store.inTransaction()) {
            throw new IllegalStateException("Cannot refresh a Realm instance inside of a transaction.");
        }
    }

    /** Stores a new object of the class whose @PrimaryKey field holds primaryKeyValue. */
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        store.checkInTransaction();
        Field key = primaryKey(clazz);
        if (key == null) {
            throw new IllegalStateException(clazz.getSimpleName() + " has no primary key defined.");
        }
        if (store.find(clazz, key, primaryKeyValue) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        E object = newInstance(clazz);
        set(key, object, primaryKeyValue);
        store.add(object);
        return object;
    }

    /** Copies the object into the store, over the stored object with the same primary key if any. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        store.checkInTransaction();
        if (store.contains(object)) {
            return object;
        }
        Class<E> clazz = (Class<E>) object.getClass();
        Field key = primaryKey(clazz);
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        E stored = store.find(clazz, key, get(key, object));
        if (stored == null) {
            stored = newInstance(clazz);
            store.add(stored);
        }
        copyFields(object, stored);
        return stored;
    }

    /** Returns a detached copy of a managed object. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        if (!store.contains(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        E copy = newInstance((Class<E>) realmObject.getClass());
        copyFields(realmObject, copy);
        return copy;
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E realmObject : realmObjects) {
            copies.add(copyFromRealm(realmObject));
        }
        return copies;
    }

    @Override
    public void close() {
        if (!closed) {
            closed = true;
            store.released();
        }
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    // Model fields: the instance fields of the class and its superclasses below RealmObject.
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void copyFields(Object from, Object to) {
        for (Field field : fields(from.getClass())) {
            set(field, to, get(field, from));
        }
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    /** The objects of one Realm file, by class, in insertion order. */
    static final class Store {
        private static final Map<String, Store> STORES = new HashMap<>();

        private Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
        private final ReentrantLock writeLock = new ReentrantLock();
        private final ThreadLocal<int[]> openInstances = new ThreadLocal<int[]>() {
            @Override
            protected int[] initialValue() {
                return new int[1];
            }
        };
        private Map<Class<?>, List<Object>> savedTables;
        private Map<Object, Object> savedValues;

        static Store of(String name) {
            synchronized (STORES) {
                Store store = STORES.get(name);
                if (store == null) {
                    store = new Store();
                    STORES.put(name, store);
                }
                return store;
            }
        }

        /** The store that holds this very object, or null when it is not managed. */
        static Store holding(Object object) {
            synchronized (STORES) {
                for (Store store : STORES.values()) {
                    if (store.contains(object)) {
                        return store;
                    }
                }
                return null;
            }
        }

        void opened() {
            openInstances.get()[0]++;
        }

        void released() {
            int[] open = openInstances.get();
            if (open[0] > 0 && --open[0] == 0 && inTransaction()) {
                cancel();
            }
        }

        boolean inTransaction() {
            return writeLock.isHeldByCurrentThread();
        }

        void checkInTransaction() {
            if (!inTransaction()) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
        }

        void begin() {
            if (inTransaction()) {
                throw new IllegalStateException("The Realm is already in a write transaction.");
            }
            writeLock.lock();
            synchronized (this) {
                savedTables = new LinkedHashMap<>();
                savedValues = new IdentityHashMap<>();
                for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
                    savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                    for (Object object : table.getValue()) {
                        Object copy = newInstance(object.getClass());
                        copyFields(object, copy);
                        savedValues.put(object, copy);
                    }
                }
            }
        }

        void commit() {
            checkInTransaction();
            synchronized (this) {
                savedTables = null;
                savedValues = null;
            }
            writeLock.unlock();
        }

        void cancel() {
            checkInTransaction();
            synchronized (this) {
                for (Map.Entry<Object, Object> saved : savedValues.entrySet()) {
                    copyFields(saved.getValue(), saved.getKey());
                }
                tables = savedTables;
                savedTables = null;
                savedValues = null;
            }
            writeLock.unlock();
        }

        synchronized boolean contains(Object object) {
            List<Object> table = tables.get(object.getClass());
            if (table != null) {
                for (Object stored : table) {
                    if (stored == object) {
                        return true;
                    }
                }
            }
            return false;
        }

        synchronized <E> List<E> objects(Class<E> clazz) {
            List<E> objects = new ArrayList<>();
            List<Object> table = tables.get(clazz);
            if (table != null) {
                for (Object object : table) {
                    objects.add(clazz.cast(object));
                }
            }
            return objects;
        }

        synchronized <E> E find(Class<E> clazz, Field key, Object value) {
            for (E object : objects(clazz)) {
                Object stored = get(key, object);
                if (stored == null ? value == null : stored.equals(value)) {
                    return object;
                }
            }
            return null;
        }

        synchronized void add(Object object) {
            checkInTransaction();
            List<Object> table = tables.get(object.getClass());
            if (table == null) {
                table = new ArrayList<>();
                tables.put(object.getClass(), table);
            }
            table.add(object);
        }

        synchronized boolean remove(Object object) {
            checkInTransaction();
            List<Object> table = tables.get(object.getClass());
            if (table != null) {
                for (int i = 0; i < table.size(); i++) {
                    if (table.get(i) == object) {
                        table.remove(i);
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
