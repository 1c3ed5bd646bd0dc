// Stands in for Realm Java's io.realm.Sort (an in-memory stand-in for tests on the JVM).
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
