// Stands in for Realm Java's io.realm.RealmObject (an in-memory stand-in for tests on the JVM).
package io.realm;

public abstract class RealmObject {
    /** Set when the row is deleted from the store; the object stays readable, as a copy would. */
    transient boolean deleted;

    /**
     * Skips Realm's checks: Realm throws for an unmanaged object or outside a write transaction.
     */
    public final void deleteFromRealm() {
        Realm.remove(this);
    }

    public static boolean isValid(RealmObject object) {
        return !object.deleted;
    }
}
