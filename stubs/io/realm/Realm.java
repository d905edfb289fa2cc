/*
 * Stand-in for Realm's io.realm.Realm (Realm is not served, and is native): an in-memory store
 * with the members the app calls, under the names it calls them. Each configuration name has one
 * store (and one instance) for the life of the process; rows are the realm objects themselves, so
 * their setters write straight into the store.
 */
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class Realm extends p {
    private static final Map<String, Realm> instances = new HashMap<>();

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        // One instance per configuration name, shared by every thread for the whole process; Realm
        // itself keeps its instances per thread and counts each open against close().
        Realm realm = instances.get(configuration.name);
        if (realm == null) {
            realm = new Realm(configuration);
            instances.put(configuration.name, realm);
        }
        return realm;
    }

    /** Adds a new row of the class; only inside a transaction. */
    public <E extends v> E createObject(Class<E> clazz) {
        checkInTransaction();
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            table(clazz).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    public <E extends v> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * executeTransaction(): runs the transaction between c() and d(). When it throws, the
     * transaction ends and the exception goes on; what it wrote before stays (nothing is rolled
     * back in memory).
     */
    public void a(Transaction transaction) {
        c();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            // Realm's executeTransaction rolls back the writes at this point, but here they stay
            // in the store.
            cancel();
            throw e;
        }
        d();
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
