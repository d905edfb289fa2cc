/*
 * Stand-in for Realm's generated proxy interface of CelebrityRealm (called as e): the accessors
 * Realm's annotation processor would list, as the class implements them. Realm is not served.
 */
package io.realm;

import io.galvafen.movie.realm.AvatarRealm;

public interface e {
    void b(AvatarRealm b);

    void b(boolean b);

    void e(String e);

    void f(String f);

    String g();

    void g(String g);

    AvatarRealm h();

    void h(String h);

    String i();

    String j();

    String k();

    boolean l();
}
