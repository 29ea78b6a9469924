/*
 * Gathers version, login and config version and pushes them to the view; clearing the config is
 * followed by asking the view to log the user out.
 */
package dk.obrovex.android.taskmanager.dashboard.appinfo

import android.content.pm.PackageInfo
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences

class AppInfoPresenter(private val packageInfo: PackageInfo, private val preferences: TaskManagerPreferences, private val model: AppInfoModel) {

    var view: AppInfoView? = null

    fun getDataForVersion() {
        // For versionName 1.2 and versionCode 5 this yields 1.2(5) PROD.
        val version = packageInfo.versionName + "(" + packageInfo.versionCode + ") PROD"
        val login = preferences.getString("key_login", "")

        view?.setVersion(version)
        view?.setUserEmail(login ?: "")
        view?.setAppConfigVersion(model.getAppConfigVersion())
    }

    fun clearAppConfig() {
        model.clearAppConfig()
        view?.logoutUser()
    }
}
