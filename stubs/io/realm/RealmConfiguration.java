/*
 * Stand-in for Realm's io.realm.RealmConfiguration (Realm is not served): it names the in-memory
 * store that Realm.getInstance opens.
 */
package io.realm;

import android.content.Context;

public class RealmConfiguration {
    final String name;
    final long schemaVersion;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.schemaVersion = builder.schemaVersion;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;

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

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        /** build() */
        public RealmConfiguration b() {
            return new RealmConfiguration(this);
        }
    }
}
