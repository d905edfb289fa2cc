/*
 * Holds one static Realm that every subclass's getRealm() call shares. It is created on first use,
 * with a name built from the app package and schema version 2.
 */
package io.galvafen.movie.helper.db;

import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.AppContext;
import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmManager {
    private static Logger logger = LoggerFactory.getLogger(RealmManager.class);
    private static Realm realm;

    public static Realm getRealm() {
        if (realm == null) {
            realm = Realm.getInstance(new RealmConfiguration.Builder(AppContext.getInstance()).a(getRealmName()).a().schemaVersion(2L).b());
            logger.e("RealmName:" + realm.g());
        }
        return realm;
    }

    private static String getRealmName() {
        // For package name p, the Realm name is db_realm_movie_ followed by p.
        return "db_realm_movie_" + AppContext.getInstance().getPackageName();
    }

}
