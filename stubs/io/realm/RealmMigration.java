// Stands in for Realm Java's io.realm.RealmMigration (an in-memory stand-in for tests on the JVM).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
