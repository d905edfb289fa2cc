/*
 * Stand-in for Realm's generated proxy interface of EntryRealm (called as ab): the accessors
 * Realm's annotation processor would list, as the class implements them. Realm is not served.
 */
package io.realm;

public interface ab {
    void b(int b);

    void b(boolean b);

    int c();

    void c(String c);

    void d(String d);

    boolean d();

    String e();

    String f();
}
