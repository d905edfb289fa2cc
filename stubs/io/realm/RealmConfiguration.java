/*
 * Stand-in for Realm's io.realm.RealmConfiguration (Realm is not served): it names the in-memory
 * store that Realm.getInstance opens.
 */
package io.realm;

import android.content.Context;

public class RealmConfiguration {
    final String name;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
    }

    public static class Builder {
        private String name = "default.realm";

        /**
         * The context is ignored in this stub, while Realm's Builder(Context) uses it to keep the
         * database file under the app's files directory.
         */
        public Builder(Context context) {
        }

        /** name(String) */
        public Builder a(String name) {
            this.name = name;
            return this;
        }

        /** deleteRealmIfMigrationNeeded(): an in-memory store never needs a migration. */
        public Builder a() {
            return this;
        }

        /** The schema version matters to migrations only, which an in-memory store never needs. */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        /** build() */
        public RealmConfiguration b() {
            return new RealmConfiguration(this);
        }
    }
}
