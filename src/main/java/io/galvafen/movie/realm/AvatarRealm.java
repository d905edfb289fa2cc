/*
 * Stores an Avatar's small, medium and large strings as a record and converts between the two
 * forms. The named getters and setters forward to the d, e and f overrides, which alone read and
 * write the fields, so a subclass overriding those overloads also sees calls made through the
 * named accessors.
 */
package io.galvafen.movie.realm;

import io.galvafen.movie.entity.Avatar;
import io.realm.b;
import io.realm.v;

/**
 * Description:头像Realm对象
 */
public class AvatarRealm extends v implements b {

    private String small;
    private String large;
    private String medium;

    /**
     * A null avatar gives a null record, not an empty one.
     */
    public static AvatarRealm fromAvatar(Avatar avatar) {
        if (avatar == null)
            return null;
        AvatarRealm realm = new AvatarRealm();
        realm.setLarge(avatar.large);
        realm.setMedium(avatar.medium);
        realm.setSmall(avatar.small);
        return realm;
    }

    /**
     * Never returns null: a null record yields a new Avatar whose fields keep their defaults.
     */
    public static Avatar toAvatar(AvatarRealm avatarRealm) {
        Avatar avatar = new Avatar();
        if(avatarRealm != null) {
            avatar.large = avatarRealm.getLarge();
            avatar.medium = avatarRealm.getMedium();
            avatar.small = avatarRealm.getSmall();
        }
        return avatar;
    }

    public String getSmall() {
        return d();
    }

    public void setSmall(String small) {
        d(small);
    }

    public String getLarge() {
        return e();
    }

    public void setLarge(String large) {
        e(large);
    }

    public String getMedium() {
        return f();
    }

    public void setMedium(String medium) {
        f(medium);
    }

    @Override
    public String d() {
        return small;
    }

    @Override
    public void d(String small) {
        this.small = small;
    }

    @Override
    public String e() {
        return large;
    }

    @Override
    public void e(String large) {
        this.large = large;
    }

    @Override
    public String f() {
        return medium;
    }

    @Override
    public void f(String medium) {
        this.medium = medium;
    }
}
