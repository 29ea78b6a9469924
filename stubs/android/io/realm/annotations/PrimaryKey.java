/*
 * Stand-in for Realm Java's io.realm.annotations.PrimaryKey. Realm needs its native library and a
 * build-time bytecode transform (generated proxy classes), neither of which runs on a plain JVM or
 * under Robolectric, so the app's Realm calls are served by the in-memory stand-in in io.realm.
 * Kept at run time here so that stand-in can find the key field by reflection.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
