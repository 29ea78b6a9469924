/*
 * Part of the in-memory stand-in for Realm Java (io.realm). Realm needs its native library and a
 * build-time bytecode transform (generated proxy classes), neither of which runs on a plain JVM or
 * under Robolectric. This is the one process-wide store behind every Realm instance: a table of
 * managed objects per model class. A managed object is the instance held here; copying into the
 * store and out of it goes field by field (by reflection), following links to other model objects
 * and RealmLists, as Realm does.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds every model object in process memory only, shared by every Realm instance: nothing is
 * written to a file, so the data ends with the process or at clear, unlike Realm, which keeps a
 * database file per configuration. Managed objects are plain instances, so setting a field outside
 * a write transaction changes the store with no error, where Realm throws IllegalStateException.
 */
final class RealmStore {

    static final RealmStore STORE = new RealmStore();

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    /** One write transaction at a time, process-wide, as Realm allows one writer per file. */
    final ReentrantLock writeLock = new ReentrantLock();

    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final Set<Object> managed = Collections.newSetFromMap(new IdentityHashMap<>());

    private RealmStore() {
    }

    /** Empties the store: a Realm file in another place (see Realm.init). */
    synchronized void clear() {
        tables.clear();
        managed.clear();
    }

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> rows(Class<E> clazz) {
        // Hands back a copy of the table, so a result keeps the rows as they were when the query
        // ran and never changes afterwards, unlike Realm's RealmResults, which follow later
        // changes to the data.
        return new ArrayList<>((List<E>) table(clazz));
    }

    @SuppressWarnings("unchecked")
    synchronized <E> E copyToRealm(E object, Map<Object, Object> copies) {
        if (managed.contains(object)) {
            return object;
        }
        Object done = copies.get(object);
        if (done != null) {
            return (E) done;
        }
        Class<?> clazz = object.getClass();
        Field key = primaryKey(clazz);
        if (key != null) {
            Object value = get(object, key);
            for (Object row : table(clazz)) {
                if (Objects.equals(get(row, key), value)) {
                    // A repeated primary key gives IllegalArgumentException in this stub, where
                    // Realm throws RealmPrimaryKeyConstraintException.
                    throw new IllegalArgumentException("Primary key value already exists: " + value
                            + " ('" + clazz.getSimpleName() + "." + key.getName() + "')");
                }
            }
        }
        Object copy = newInstance(clazz);
        copies.put(object, copy);
        for (Field field : fields(clazz)) {
            Object value = get(object, field);
            if (value instanceof RealmObject) {
                value = copyToRealm(value, copies);
            } else if (RealmList.class.isAssignableFrom(field.getType())) {
                // A managed object's list is never null.
                RealmList<Object> list = new RealmList<>();
                if (value != null) {
                    for (Object item : (List<?>) value) {
                        list.add(item instanceof RealmObject ? copyToRealm(item, copies) : item);
                    }
                }
                value = list;
            }
            set(copy, field, value);
        }
        table(clazz).add(copy);
        managed.add(copy);
        return (E) copy;
    }

    @SuppressWarnings("unchecked")
    synchronized <E> E copyFromRealm(E object, Map<Object, Object> copies) {
        if (!managed.contains(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        Object done = copies.get(object);
        if (done != null) {
            return (E) done;
        }
        Class<?> clazz = object.getClass();
        Object copy = newInstance(clazz);
        copies.put(object, copy);
        for (Field field : fields(clazz)) {
            Object value = get(object, field);
            if (value instanceof RealmObject) {
                value = copyFromRealm(value, copies);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (List<?>) value) {
                    list.add(item instanceof RealmObject ? copyFromRealm(item, copies) : item);
                }
                value = list;
            }
            set(copy, field, value);
        }
        return (E) copy;
    }

    /** Removes one managed object and every link other stored objects hold to it. */
    synchronized void remove(Object object) {
        if (!managed.remove(object)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        List<Object> table = table(object.getClass());
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                break;
            }
        }
        for (List<Object> rows : tables.values()) {
            for (Object row : rows) {
                for (Field field : fields(row.getClass())) {
                    Object value = get(row, field);
                    if (value == object) {
                        set(row, field, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(item -> item == object);
                    }
                }
            }
        }
    }

    synchronized void deleteAll(Class<?> clazz) {
        for (Object row : new ArrayList<>(table(clazz))) {
            remove(row);
        }
    }

    /** What a write transaction may have to undo: the tables and every stored object's fields. */
    synchronized Snapshot snapshot() {
        Snapshot snapshot = new Snapshot();
        for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
            snapshot.tables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            for (Object row : entry.getValue()) {
                List<Field> fields = fields(row.getClass());
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = get(row, fields.get(i));
                    if (values[i] instanceof RealmList) {
                        snapshot.lists.put((RealmList<?>) values[i], new ArrayList<>((RealmList<?>) values[i]));
                    }
                }
                snapshot.values.put(row, values);
            }
        }
        return snapshot;
    }

    @SuppressWarnings("unchecked")
    synchronized void restore(Snapshot snapshot) {
        tables.clear();
        managed.clear();
        for (Map.Entry<Class<?>, List<Object>> entry : snapshot.tables.entrySet()) {
            tables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            managed.addAll(entry.getValue());
        }
        for (Map.Entry<Object, Object[]> entry : snapshot.values.entrySet()) {
            List<Field> fields = fields(entry.getKey().getClass());
            for (int i = 0; i < fields.size(); i++) {
                set(entry.getKey(), fields.get(i), entry.getValue()[i]);
            }
        }
        for (Map.Entry<RealmList<?>, List<?>> entry : snapshot.lists.entrySet()) {
            RealmList<Object> list = (RealmList<Object>) entry.getKey();
            list.clear();
            list.addAll(entry.getValue());
        }
    }

    static final class Snapshot {
        final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
        final Map<Object, Object[]> values = new IdentityHashMap<>();
        final Map<RealmList<?>, List<?>> lists = new IdentityHashMap<>();
    }

    private List<Object> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    /** The stored fields of a model class: its own and its superclasses' up to RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return Collections.unmodifiableList(fields);
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A Realm model class needs a no-argument constructor: " + clazz.getName(), e);
        }
    }
}
