// Stand-in for Realm Java (io.realm:realm-android, not served by the registry): @PrimaryKey marks
// the field that createObject(Class, Object) sets and copyToRealmOrUpdate matches on.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
