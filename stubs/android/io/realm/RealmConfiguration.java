/*
 * Stand-in for Realm Java's io.realm.RealmConfiguration. Realm needs its native library and a
 * build-time bytecode transform, neither of which runs on a plain JVM or under Robolectric, so the
 * in-memory stand-in (see Realm) serves the app's Realm calls. The store lives in memory only and
 * has no schema versions, so a migration is never needed.
 */
package io.realm;

public class RealmConfiguration {

    private RealmConfiguration() {
    }

    public static class Builder {
        public Builder() {
            if (!Realm.isInitialized()) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
