// Stand-in for Realm Java (io.realm:realm-android, not served by the registry): RealmModel,
// the marker interface of model classes.
package io.realm;

public interface RealmModel {
}
