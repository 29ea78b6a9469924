/*
 * Reports whether tracking features are on, and treats a missing app config as enabled.
 */
package dk.obrovex.android.taskmanager.dashboard.settings

import dk.obrovex.android.taskmanager.realm.model.RAppConfig

class SettingsModel(private val appConfig: RAppConfig?) {
    fun isTrackingFeaturesEnabled() = appConfig?.isTrackingFeaturesEnabled ?: true
}
