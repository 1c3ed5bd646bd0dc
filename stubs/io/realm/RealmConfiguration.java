// Stands in for Realm Java's io.realm.RealmConfiguration (an in-memory stand-in for tests on the JVM).
package io.realm;

/** The in-memory store has no file to version or migrate, so the builder keeps nothing. */
public class RealmConfiguration {
    public static class Builder {
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
