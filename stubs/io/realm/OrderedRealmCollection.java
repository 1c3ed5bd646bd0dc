// Stands in for Realm Java's io.realm.OrderedRealmCollection (an in-memory stand-in for tests on the JVM).
package io.realm;

import java.util.List;

/**
 * Realm's interface also declares first, last, sort and deleteFromRealm methods.
 */
public interface OrderedRealmCollection<E> extends List<E> {
}
