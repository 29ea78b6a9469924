/*
 * Gives the login flow access to the stored app configuration by delegating to AppConfigModel
 * helpers with its Realm, preferences and the previous config, which is read from its Provider on
 * each call rather than held.
 */
package dk.obrovex.android.taskmanager.login

import dk.obrovex.android.taskmanager.network.models.GetConfigResult
import dk.obrovex.android.taskmanager.realm.AppConfigModel
import dk.obrovex.android.taskmanager.realm.model.RAppConfig
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import io.realm.Realm
import javax.inject.Provider

class LoginModel(
    private val realm: Realm,
    private val previousConfig: Provider<RAppConfig>,
    private val preferences: TaskManagerPreferences
) : AppConfigModel {
    fun persistConfigIfNewer(configResult: GetConfigResult) {
        persistConfigIfNewer(configResult, previousConfig.get(), realm, preferences)
    }

    fun checkIfVersionIsCorrect(configVersion: String): Boolean {
        return ifAppConfigMatch(configVersion, previousConfig.get())
    }
}
