// Stands in for Realm Java's io.realm.Realm (an in-memory stand-in for tests on the JVM): one store per process.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<Class<?>, Map<Object, RealmObject>> tables = new HashMap<>();
    /** Bumped on every write, so RealmResults know when to run their query again. */
    static volatile int version;
    private static Context applicationContext;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /** Schema version and migration have nothing to act on: the in-memory store starts empty each process. */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    /**
     * A new object each call over the one shared store; Realm returns a reference-counted instance
     * cached per thread.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /**
     * Does nothing, so the instance keeps working; Realm throws IllegalStateException on use after
     * close.
     */
    public void close() {
    }

    /** The rows as they stood at beginTransaction, so cancelTransaction can put them back. */
    private Map<Class<?>, Map<Object, RealmObject>> beforeTransaction;

    public void beginTransaction() {
        synchronized (tables) {
            beforeTransaction = new HashMap<>();
            tables.forEach((clazz, table) -> beforeTransaction.put(clazz, new LinkedHashMap<>(table)));
        }
    }

    public void commitTransaction() {
        beforeTransaction = null;
        synchronized (tables) {
            version++;
        }
    }

    public boolean isInTransaction() {
        return beforeTransaction != null;
    }

    /** Puts back the rows added or deleted since beginTransaction; fields set on a row in place stay. */
    public void cancelTransaction() {
        synchronized (tables) {
            tables.clear();
            tables.putAll(beforeTransaction);
            tables.values().forEach(table -> table.values().forEach(row -> row.deleted = false));
            beforeTransaction = null;
            version++;
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null);
    }

    /** Runs later on the caller's looper, then calls onSuccess there. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        // Realm runs the transaction on a background thread and posts only onSuccess to the
        // caller's looper; here both run on that looper.
        new Handler(Looper.myLooper()).post(() -> {
            beginTransaction();
            transaction.execute(this);
            commitTransaction();
            if (onSuccess != null) onSuccess.onSuccess();
        });
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * No write transaction is checked here or in delete and deleteAll; Realm throws
     * IllegalStateException outside one.
     */
    public void insert(Collection<? extends RealmObject> objects) {
        put(objects, false);
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        put(objects, true);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (tables) {
            table(clazz).values().forEach(row -> row.deleted = true);
            table(clazz).clear();
            version++;
        }
    }

    public void deleteAll() {
        synchronized (tables) {
            tables.values().forEach(table -> table.values().forEach(row -> row.deleted = true));
            tables.clear();
            version++;
        }
    }

    /** Copies each object into the row of its primary key, made if missing; insert refuses an existing key. */
    private static void put(Collection<? extends RealmObject> objects, boolean update) {
        synchronized (tables) {
            try {
                for (RealmObject object : objects) {
                    Object key = key(object);
                    RealmObject row = table(object.getClass()).get(key);
                    if (row != null && !update)
                        throw new IllegalArgumentException("Primary key value already exists: " + key);
                    if (row == null)
                        table(object.getClass()).put(key, row = object.getClass().getDeclaredConstructor().newInstance());
                    for (Field f : object.getClass().getDeclaredFields())
                        if (!Modifier.isStatic(f.getModifiers())) {
                            f.setAccessible(true);
                            f.set(row, f.get(object));
                        }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } finally {
                version++;
            }
        }
    }

    static void remove(RealmObject object) {
        synchronized (tables) {
            RealmObject row = table(object.getClass()).remove(key(object));
            if (row != null) row.deleted = true;
            object.deleted = true;
            version++;
        }
    }

    static List<RealmObject> rows(Class<?> clazz) {
        synchronized (tables) {
            return new ArrayList<>(table(clazz).values());
        }
    }

    private static Map<Object, RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
    }

    private static Object key(RealmObject object) {
        for (Field f : object.getClass().getDeclaredFields())
            if (f.isAnnotationPresent(PrimaryKey.class)) return get(object, f.getName());
        throw new IllegalArgumentException(object.getClass() + " has no @PrimaryKey");
    }

    static Object get(Object object, String field) {
        try {
            Field f = object.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + field, e);
        }
    }
}
