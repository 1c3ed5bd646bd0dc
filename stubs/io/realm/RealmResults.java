// Stands in for Realm Java's io.realm.RealmResults (an in-memory stand-in for tests on the JVM).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Live: runs its query again after any write; iterators walk a snapshot, as Realm's do. */
public class RealmResults<E extends RealmObject> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> query;
    private List<E> rows;
    private int version = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<E> rows() {
        if (version != Realm.version) {
            version = Realm.version;
            rows = query.rows();
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public E first() {
        return get(0);
    }

    public E last() {
        return get(size() - 1);
    }

    public RealmResults<E> sort(String field, Sort order) {
        return new RealmResults<>(query.copy().sort(field, order));
    }

    /**
     * No write transaction is required here, unlike Realm, where deleting outside a transaction
     * throws IllegalStateException.
     */
    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        for (E e : this) e.deleteFromRealm();
        return any;
    }

    public boolean deleteLastFromRealm() {
        if (isEmpty()) return false;
        last().deleteFromRealm();
        return true;
    }
}
