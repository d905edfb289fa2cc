/*
 * Converts Celebrity entities to records and back, singly or as lists, with each avatar passing
 * through AvatarRealm's converters. Every named accessor forwards to a short-named override that
 * alone touches the field; b is overloaded, so the boolean form sets isDirector and the
 * AvatarRealm form sets avatars.
 */
package io.galvafen.movie.realm;

import io.galvafen.library.util.Collections;
import io.galvafen.movie.entity.Celebrity;
import io.realm.e;
import io.realm.s;
import io.realm.v;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:演员/导演对象
 */
public class CelebrityRealm extends v implements e {


    private boolean isDirector;
    private String name;
    private String nameEn;
    private String alt;
    private String id;
    private AvatarRealm avatars;

    /**
     * celebrity must be non-null, as its fields are read directly; a null celebrity.avatars leaves
     * avatars null because AvatarRealm.fromAvatar returns null for it.
     */
    public static CelebrityRealm fromCelebrity(Celebrity celebrity) {
        CelebrityRealm realm = new CelebrityRealm();
        realm.setAlt(celebrity.alt);
        realm.setAvatars(AvatarRealm.fromAvatar(celebrity.avatars));
        realm.setDirector(celebrity.isDirector);
        realm.setId(celebrity.id);
        realm.setName(celebrity.name);
        realm.setNameEn(celebrity.name_en);
        return realm;
    }

    /**
     * realm must be non-null; a null avatars record still yields a new Avatar, so
     * celebrity.avatars is never null here.
     */
    public static Celebrity toCelebrity(CelebrityRealm realm) {
        Celebrity celebrity = new Celebrity();
        celebrity.alt = realm.getAlt();
        celebrity.avatars = AvatarRealm.toAvatar(realm.getAvatars());
        celebrity.isDirector = realm.isDirector();
        celebrity.id = realm.getId();
        celebrity.name = realm.getName();
        celebrity.name_en = realm.getNameEn();
        return celebrity;
    }

    /**
     * Fills the caller's list in place and returns that same instance, leaving items already there
     * untouched. Each element becomes a fresh CelebrityRealm passed to list.a, so two celebrities
     * mean two calls; nothing is passed when celebrities fails Collections.isNotEmpty.
     */
    public static s<CelebrityRealm> fromCelebrities(List<Celebrity> celebrities, s<CelebrityRealm> list) {
        if (Collections.isNotEmpty(celebrities)) {
            for (Celebrity celebrity : celebrities) {
                list.a(fromCelebrity(celebrity));
            }
        }
        return list;
    }

    /**
     * Always returns a new ArrayList in the iteration order of list, empty when list fails
     * Collections.isNotEmpty.
     */
    public static List<Celebrity> toCelebrities(s<CelebrityRealm> list) {
        List<Celebrity> celebrities = new ArrayList<>();
        if (Collections.isNotEmpty(list)) {
            for (CelebrityRealm realm : list) {
                celebrities.add(toCelebrity(realm));
            }
        }

        return celebrities;
    }

    public String getName() {
        return g();
    }

    public void setAvatars(AvatarRealm avatars) {
        b(avatars);
    }

    public void setName(String name) {
        e(name);
    }

    public void setDirector(boolean director) {
        b(director);
    }

    public AvatarRealm getAvatars() {
        return h();
    }

    @Override
    public void b(AvatarRealm avatars) {
        this.avatars = avatars;
    }

    public void setNameEn(String nameEn) {
        f(nameEn);
    }

    public String getNameEn() {
        return i();
    }

    public void setAlt(String alt) {
        g(alt);
    }

    public String getAlt() {
        return j();
    }

    public void setId(String id) {
        h(id);
    }

    public String getId() {
        return k();
    }

    @Override
    public void e(String name) {
        this.name = name;
    }

    @Override
    public void f(String nameEn) {
        this.nameEn = nameEn;
    }

    /**
     * Reads through l(), which returns the isDirector field.
     */
    public boolean isDirector() {
        return l();
    }

    @Override
    public String g() {
        return name;
    }

    @Override
    public void g(String alt) {
        this.alt = alt;
    }

    @Override
    public AvatarRealm h() {
        return avatars;
    }

    @Override
    public void h(String id) {
        this.id = id;
    }

    @Override
    public String i() {
        return nameEn;
    }

    @Override
    public String j() {
        return alt;
    }

    @Override
    public String k() {
        return id;
    }

    @Override
    public boolean l() {
        return isDirector;
    }

    @Override
    public void b(boolean isDirector) {
        this.isDirector = isDirector;
    }
}
