// Stands in for io.realm.RealmBaseAdapter of Realm's android-adapters (an in-memory stand-in for tests on the JVM).
package io.realm;

import android.widget.BaseAdapter;

public abstract class RealmBaseAdapter<T extends RealmObject> extends BaseAdapter {
    protected OrderedRealmCollection<T> adapterData;

    /**
     * Adds no change listener to the data, unlike Realm's adapter.
     */
    public RealmBaseAdapter(OrderedRealmCollection<T> data) {
        adapterData = data;
    }

    public void updateData(OrderedRealmCollection<T> data) {
        adapterData = data;
        notifyDataSetChanged();
    }
}
