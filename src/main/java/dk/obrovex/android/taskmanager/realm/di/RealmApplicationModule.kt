/*
 * Dagger module that provides Realm access: one shared default Realm, the first stored RAppConfig
 * read live from that Realm, and a detached copy read through a short-lived Realm. The two config
 * providers are told apart by the qualifier names in the companion object.
 */
package dk.obrovex.android.taskmanager.realm.di

import dagger.Module
import dagger.Provides

import dk.obrovex.android.taskmanager.di.scopes.ApplicationScope
import dk.obrovex.android.taskmanager.realm.model.RAppConfig

import io.realm.Realm

import javax.inject.Named

@Module
class RealmApplicationModule : IRealmApplicationModule {

    companion object {
        const val APP_CONFIG_REALM_OBJECT = "appConfigRealmObject"
        const val APP_CONFIG_REALM_COPY = "appConfigRealmCopy"
    }


   @Provides
   @ApplicationScope
    override fun provideRealmInstance(): Realm {
        // Under ApplicationScope this instance is opened once per component and then reused, and
        // nothing here closes it.
        return Realm.getDefaultInstance()
    }

    @Provides
    @Named(APP_CONFIG_REALM_OBJECT)
    override fun provideLatestAppConfig(realm: Realm): RAppConfig? {
        // The result is a managed object tied to the injected Realm, so it is only usable while
        // that Realm stays open. It is null when no config is stored.
        return realm.where(RAppConfig::class.java).findFirst()
    }

    // Returns an unmanaged copy of the stored config, detached from the Realm
    @Provides
    @Named(APP_CONFIG_REALM_COPY)
    fun provideLatestAppConfigCopy(): RAppConfig? {
        val realm = Realm.getDefaultInstance()
        try {
            val appConfig = realm.where(RAppConfig::class.java).findFirst()
            return if (appConfig != null) {
                realm.copyFromRealm(appConfig)
            } else {
                null
            }
        } finally {
            // Closing is allowed here because the copy no longer depends on this Realm, while a
            // managed result would become unusable.
            realm.close()
        }
    }
}
