/*
 * Stand-in for Realm's generated proxy interface of SubjectRealm (called as g): the accessors
 * Realm's annotation processor would list, as the class implements them. Realm is not served.
 */
package io.realm;

import io.galvafen.movie.realm.CelebrityRealm;
import io.galvafen.movie.realm.GenreRealm;

public interface g {
    void b(double b);

    void b(long b);

    void e(String e);

    void f(String f);

    void g(String g);

    void h(String h);

    String h();

    String i();

    String j();

    String k();

    double l();

    long m();

    s<GenreRealm> n();

    s<CelebrityRealm> o();
}
