// Stands in for Realm Java's io.realm.DynamicRealm (an in-memory stand-in for tests on the JVM).
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
