// Stands in for Realm Java's io.realm.RealmObject (an in-memory stand-in for tests on the JVM).
package io.realm;

public abstract class RealmObject {
    public final void deleteFromRealm() {
        Realm.remove(this);
    }
}
