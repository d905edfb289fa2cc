/*
 * Stand-in for Realm's generated proxy interface of GenreRealm (called as k): the accessors
 * Realm's annotation processor would list, as the class implements them. Realm is not served.
 */
package io.realm;

public interface k {
    void a(String a);

    String b();
}
