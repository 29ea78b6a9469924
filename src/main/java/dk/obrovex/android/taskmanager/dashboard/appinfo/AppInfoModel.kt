/*
 * Reads the version of the given app config, falling back to a fixed label when none is present,
 * and deletes every stored RAppConfig in one Realm transaction.
 */
package dk.obrovex.android.taskmanager.dashboard.appinfo

import dk.obrovex.android.taskmanager.realm.model.RAppConfig
import io.realm.Realm

class AppInfoModel(private val appConfig: RAppConfig?) {

    fun getAppConfigVersion() : String {
        return appConfig?.configVersion ?: "Unknown Version"
    }


    fun clearAppConfig() {
        val realm = Realm.getDefaultInstance()


        realm.executeTransaction({ it.delete(RAppConfig::class.java) })

        realm.close()
    }
}
