/*
 * Stand-in for Realm Java's io.realm.RealmObject. Realm needs its native library and a build-time
 * bytecode transform (generated proxies), neither of which runs on a plain JVM or under
 * Robolectric. In the in-memory stand-in (see Realm) a "managed" object is the very instance the
 * store holds, so writes to it are writes to the store, as with Realm's proxies.
 */
package io.realm;

public abstract class RealmObject {

    /** Removes this managed object from the store (and every link to it). */
    public final void deleteFromRealm() {
        RealmStore.STORE.remove(this);
    }
}
