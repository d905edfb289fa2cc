/*
 * Stand-in for Realm's io.realm.BaseRealm (called as p), the base of Realm. Realm is not served
 * and is native, so this keeps its rows in memory; see Realm.
 */
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class p {
    final RealmConfiguration configuration;
    /** The rows of each realm class, shared by every instance opened with the same name. */
    final Map<Class<?>, List<v>> tables = new HashMap<>();
    private boolean inTransaction;

    p(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    /** beginTransaction() */
    public void c() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    /** commitTransaction(): rows are written in place, so this only ends the transaction. */
    public void d() {
        checkInTransaction();
        inTransaction = false;
    }

    /** getPath(): the configuration's name, as there is no file. */
    public String g() {
        return configuration.name;
    }

    /**
     * Ending a transaction this way keeps every change made in it, unlike Realm's
     * cancelTransaction, which discards those changes.
     */
    void cancel() {
        inTransaction = false;
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    List<v> table(Class<?> clazz) {
        List<v> rows = tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz, rows);
        }
        return rows;
    }
}
