/*
 * Stand-in for Realm Java's io.realm.Realm. Realm needs its native library (librealm-jni) and a
 * build-time bytecode transform (generated proxy classes), neither of which runs on a plain JVM or
 * under Robolectric. This one keeps the objects in memory, in one process-wide store (RealmStore):
 * copyToRealm stores a copy and hands back the managed (stored) instance, queries return managed
 * instances, copyFromRealm hands out detached copies, and a write transaction that fails is undone.
 * Only the members the app calls are here.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class Realm {

    private static boolean initialized;
    private static RealmConfiguration defaultConfiguration;

    private RealmStore.Snapshot transactionStart;
    private boolean closed;

    private static java.io.File filesDir;

    private Realm() {
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        // The default Realm file lives in the app's files directory: in another one, the store starts empty.
        java.io.File dir = context.getFilesDir();
        if (filesDir != null && !filesDir.equals(dir)) {
            RealmStore.STORE.clear();
        }
        filesDir = dir;
        initialized = true;
    }

    static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException(initialized
                    ? "No default RealmConfiguration was found. Call setDefaultConfiguration() first"
                    : "Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        commitTransaction();
    }

    public void beginTransaction() {
        checkOpen();
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        RealmStore.STORE.writeLock.lock();
        transactionStart = RealmStore.STORE.snapshot();
    }

    public void commitTransaction() {
        checkInTransaction();
        transactionStart = null;
        RealmStore.STORE.writeLock.unlock();
    }

    private void cancelTransaction() {
        checkInTransaction();
        RealmStore.STORE.restore(transactionStart);
        transactionStart = null;
        RealmStore.STORE.writeLock.unlock();
    }

    private boolean isInTransaction() {
        return transactionStart != null;
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return RealmStore.STORE.copyToRealm(object, new IdentityHashMap<>());
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealm(object));
        }
        return managed;
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        checkOpen();
        return RealmStore.STORE.copyFromRealm(object, new IdentityHashMap<>());
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E object : objects) {
            copies.add(RealmStore.STORE.copyFromRealm(object, done));
        }
        return copies;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        RealmStore.STORE.deleteAll(clazz);
    }

    /** A transaction still open on this instance is undone, as closing a Realm discards it. */
    public void close() {
        if (isInTransaction()) {
            cancelTransaction();
        }
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!isInTransaction()) {
            throw new IllegalStateException("Changes to a Realm can only be made inside a write transaction.");
        }
    }
}
