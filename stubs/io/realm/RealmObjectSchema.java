// Stands in for Realm Java's io.realm.RealmObjectSchema (an in-memory stand-in for tests on the JVM).
package io.realm;

public class RealmObjectSchema {
    /**
     * Records nothing, unlike Realm's addField.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        return this;
    }
}
