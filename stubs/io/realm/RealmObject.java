// Stand-in for Realm Java (io.realm:realm-android, not served by the registry): RealmObject,
// the base class of model classes. Its subclasses' own fields are what the in-memory store keeps.
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** Removes this managed object from its Realm; only inside a write transaction. */
    public final void deleteFromRealm() {
        Realm.Store store = Realm.Store.holding(this);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.remove(this);
    }
}
