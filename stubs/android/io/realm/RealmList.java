/*
 * Stand-in for Realm Java's io.realm.RealmList. Realm needs its native library and a build-time
 * bytecode transform, neither of which runs on a plain JVM or under Robolectric; the in-memory
 * stand-in (see Realm) keeps lists as plain lists inside the stored objects.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }
}
