/*
 * Stand-in for Realm's io.realm.RealmList (called as s), the list type of a realm object's
 * to-many fields. Realm is not served: it is a plain list held by its object.
 */
package io.realm;

import java.util.ArrayList;

public class s<E extends v> extends ArrayList<E> {

    /** add(E) */
    public boolean a(E object) {
        return add(object);
    }
}
