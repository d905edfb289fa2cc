/*
 * Stand-in for Realm's generated proxy interface of StringPairRealm (called as o): the accessors
 * Realm's annotation processor would list, as the class implements them. Realm is not served.
 */
package io.realm;

public interface o {
    String a();

    String b();

    void c(String c);

    void d(String d);
}
