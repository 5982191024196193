// Stand-in for Realm Java (io.realm:realm-android, not served by the registry): RealmResults,
// the managed objects a query found, in store order.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm.Store store;
    private final List<E> rows;

    RealmResults(Realm.Store store, List<E> rows) {
        this.store = store;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Removes every object of these results from the Realm; only inside a write transaction. */
    public boolean deleteAllFromRealm() {
        if (rows.isEmpty()) {
            return false;
        }
        store.checkInTransaction();
        for (E row : rows) {
            store.remove(row);
        }
        rows.clear();
        return true;
    }
}
