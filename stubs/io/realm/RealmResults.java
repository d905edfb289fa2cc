/*
 * Stand-in for Realm's io.realm.RealmResults (Realm is not served): a read-only list of the rows
 * a query found, taken when the query ran.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends v> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** sort(field): the same rows ordered by that field, ascending, nulls first. */
    public RealmResults<E> a(String fieldName) {
        final Field field = RealmQuery.field(clazz, fieldName);
        List<E> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E left, E right) {
                Comparable<Object> l = (Comparable<Object>) RealmQuery.get(field, left);
                Object r = RealmQuery.get(field, right);
                if (l == null || r == null) {
                    return l == null ? (r == null ? 0 : -1) : 1;
                }
                return l.compareTo(r);
            }
        });
        return new RealmResults<>(realm, clazz, sorted);
    }

    /** deleteAllFromRealm(): removes these rows from the store; only inside a transaction. */
    public boolean c() {
        realm.checkInTransaction();
        boolean deleted = !rows.isEmpty();
        List<v> table = realm.table(clazz);
        for (E row : rows) {
            // Deleted objects stay readable in this stub, while Realm marks them invalid and
            // throws IllegalStateException when they are read afterwards.
            table.remove(row);
        }
        rows.clear();
        return deleted;
    }
}
