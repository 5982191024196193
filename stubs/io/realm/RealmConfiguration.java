// Stand-in for Realm Java (io.realm:realm-android, not served by the registry): RealmConfiguration
// and its Builder. The file name picks the in-memory store that all Realm instances of it share.
package io.realm;

public class RealmConfiguration {
    final String name;
    final long schemaVersion;
    final boolean deleteRealmIfMigrationNeeded;

    RealmConfiguration(Builder builder) {
        name = builder.name;
        schemaVersion = builder.schemaVersion;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder name(String filename) {
            name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
