/*
 * Stand-in for Realm Java's io.realm.RealmResults. Realm needs its native library and a build-time
 * bytecode transform, neither of which runs on a plain JVM or under Robolectric. Here a result is
 * the list of matching managed objects as they were when the query ran (Realm's iterators also
 * work on such a snapshot, so deleting while iterating is safe).
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = new ArrayList<>(rows);
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
