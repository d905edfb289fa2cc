/*
 * Stand-in for Realm's io.realm.RealmObject (called as v), the base of the app's realm classes.
 * Realm is not served; the in-memory Realm stand-in stores these objects as they are.
 */
package io.realm;

public abstract class v {
}
