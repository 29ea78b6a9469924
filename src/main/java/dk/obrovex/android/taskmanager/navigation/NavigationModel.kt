/*
 * Wraps an optional app config and reports whether tracking features are on, treating a missing
 * config as enabled.
 */
package dk.obrovex.android.taskmanager.navigation

import dk.obrovex.android.taskmanager.realm.model.RAppConfig

class NavigationModel(private val appConfig: RAppConfig?) {

    fun isTrackingFeatureEnabled() : Boolean {
        appConfig?.let {
            return it.isTrackingFeaturesEnabled
        }
        return true
    }
}
