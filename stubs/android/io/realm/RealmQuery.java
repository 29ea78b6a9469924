/*
 * Stand-in for Realm Java's io.realm.RealmQuery. Realm needs its native library and a build-time
 * bytecode transform, neither of which runs on a plain JVM or under Robolectric. This query reads
 * the named fields of the stored objects by reflection.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addEqualTo(fieldName, value);
    }

    private RealmQuery<E> addEqualTo(String fieldName, Object value) {
        // Fails now, as Realm does, when the class has no such field.
        RealmStore.field(clazz, fieldName);
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(matches(Integer.MAX_VALUE));
    }

    public E findFirst() {
        List<E> first = matches(1);
        return first.isEmpty() ? null : first.get(0);
    }

    private List<E> matches(int limit) {
        List<E> result = new ArrayList<>();
        for (E row : RealmStore.STORE.rows(clazz)) {
            if (result.size() >= limit) {
                break;
            }
            boolean all = true;
            for (int i = 0; i < fieldNames.size() && all; i++) {
                all = Objects.equals(RealmStore.get(row, RealmStore.field(clazz, fieldNames.get(i))), values.get(i));
            }
            if (all) {
                result.add(row);
            }
        }
        return result;
    }
}
