// Stands in for Realm Java's io.realm.RealmList (an in-memory stand-in for tests on the JVM).
package io.realm;

import java.util.ArrayList;

/**
 * Unlike Realm's RealmList, not an OrderedRealmCollection here.
 */
public class RealmList<E> extends ArrayList<E> {
}
