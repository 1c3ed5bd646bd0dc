// Stands in for Realm Java's io.realm.FieldAttribute (an in-memory stand-in for tests on the JVM).
package io.realm;

public enum FieldAttribute {
    /**
     * Realm also defines INDEXED and REQUIRED.
     */
    PRIMARY_KEY
}
