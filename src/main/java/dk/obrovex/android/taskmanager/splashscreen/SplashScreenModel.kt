/*
 * Wraps the previously stored app config and the preferences for the splash screen. Saving a
 * fetched config opens the default Realm, passes it with the stored config to the AppConfigModel
 * overload and closes it afterwards. The version check compares against the stored config only
 * when the preferences hold one fixed previous version, and otherwise returns false.
 */
package dk.obrovex.android.taskmanager.splashscreen

import dk.obrovex.android.taskmanager.network.models.GetConfigResult
import dk.obrovex.android.taskmanager.realm.AppConfigModel
import dk.obrovex.android.taskmanager.realm.model.RAppConfig
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences

import io.realm.Realm

class SplashScreenModel(
    private val previousConfig: RAppConfig?,
    private val preferences: TaskManagerPreferences
) : AppConfigModel {

    fun persistConfigIfNewer(configResult: GetConfigResult) {
        val realm = Realm.getDefaultInstance()
        persistConfigIfNewer(configResult, previousConfig, realm, preferences)
        realm.close()
    }

    fun checkConfigVersion(configVersion: String): Boolean {
        if (10130700 != preferences.previousVersion) return false
        return ifAppConfigMatch(configVersion, previousConfig)
    }
}
