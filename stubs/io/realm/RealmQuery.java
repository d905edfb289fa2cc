/*
 * Stand-in for Realm's io.realm.RealmQuery (Realm is not served): equality conditions on the
 * realm class's fields, read by reflection, run over the in-memory rows.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends v> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** equalTo(field, value): the row's field of that name equals the value. */
    public RealmQuery<E> a(String fieldName, Object value) {
        fields.add(field(clazz, fieldName));
        values.add(value);
        return this;
    }

    /** findAll(): the matching rows, in the order they were created. */
    @SuppressWarnings("unchecked")
    public RealmResults<E> a() {
        List<E> rows = new ArrayList<>();
        for (v row : realm.table(clazz)) {
            if (matches(row)) {
                rows.add((E) row);
            }
        }
        return new RealmResults<>(realm, clazz, rows);
    }

    private boolean matches(v row) {
        for (int i = 0; i < fields.size(); i++) {
            Object value = get(fields.get(i), row);
            // Values match by equals on their boxed form, so the argument must have the field's
            // own type: an Integer never matches a long field in this stub, while Realm's typed
            // equalTo finds the row.
            if (value == null ? values.get(i) != null : !value.equals(values.get(i))) {
                return false;
            }
        }
        return true;
    }

    static Field field(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null && c != v.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + clazz.getSimpleName() + ".");
    }

    static Object get(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
