// Stands in for Realm Java's io.realm.RealmSchema (an in-memory stand-in for tests on the JVM).
package io.realm;

import java.util.HashSet;
import java.util.Set;

/** Knows class names only: the in-memory store needs no field layout. */
public class RealmSchema {
    private final Set<String> classes = new HashSet<>();

    public boolean contains(String className) {
        return classes.contains(className);
    }

    public RealmObjectSchema create(String className) {
        // An existing name is silently kept; Realm throws IllegalArgumentException.
        classes.add(className);
        return new RealmObjectSchema();
    }

    public RealmObjectSchema rename(String oldClassName, String newClassName) {
        classes.remove(oldClassName);
        return create(newClassName);
    }
}
