/*
 * Stand-in for Realm's generated proxy interface of AvatarRealm (called as b): the accessors
 * Realm's annotation processor would list, as the class implements them. Realm is not served.
 */
package io.realm;

public interface b {
    String d();

    void d(String d);

    String e();

    void e(String e);

    String f();

    void f(String f);
}
