// Stands in for Realm Java's io.realm.RealmQuery (an in-memory stand-in for tests on the JVM).
package io.realm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** Conditions are ANDed; or() closes the group so far, as in Realm: (a AND b) OR (c AND d). */
public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private Predicate<Object> done = o -> false, group = o -> true;
    private final List<Consumer<List<E>>> ordering = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    private RealmQuery<E> and(Predicate<Object> condition) {
        group = group.and(condition);
        return this;
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        // An unknown field throws only once rows are read, in findFirst, count or the results;
        // Realm rejects it at once with IllegalArgumentException.
        return and(o -> compare(Realm.get(o, field), value) == 0);
    }

    public RealmQuery<E> greaterThan(String field, long value) {
        return and(o -> compare(Realm.get(o, field), value) > 0);
    }

    public RealmQuery<E> isNotNull(String field) {
        return and(o -> Realm.get(o, field) != null);
    }

    public RealmQuery<E> or() {
        done = done.or(group);
        group = o -> true;
        return this;
    }

    /** Keeps the first row of each value. */
    public RealmQuery<E> distinct(String field) {
        ordering.add(rows -> {
            Set<Object> seen = new HashSet<>();
            rows.removeIf(o -> !seen.add(Realm.get(o, field)));
        });
        return this;
    }

    /** A stable sort: a later sort orders first, earlier ones break its ties. Nulls come first ascending. */
    public RealmQuery<E> sort(String field, Sort order) {
        int sign = order == Sort.ASCENDING ? 1 : -1;
        ordering.add(rows -> rows.sort((a, b) -> sign * compare(Realm.get(a, field), Realm.get(b, field))));
        return this;
    }

    public RealmQuery<E> sort(String field1, Sort order1, String field2, Sort order2) {
        return sort(field2, order2).sort(field1, order1);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(copy());
    }

    public E findFirst() {
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return rows().size();
    }

    RealmQuery<E> copy() {
        RealmQuery<E> query = new RealmQuery<>(clazz);
        query.done = done;
        query.group = group;
        query.ordering.addAll(ordering);
        return query;
    }

    List<E> rows() {
        List<E> rows = new ArrayList<>();
        for (RealmObject o : Realm.rows(clazz))
            if (done.test(o) || group.test(o)) rows.add(clazz.cast(o));
        for (Consumer<List<E>> step : ordering) step.accept(rows);
        return rows;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == b ? 0 : a == null ? -1 : 1;
        return ((Comparable) a).compareTo(b);
    }
}
