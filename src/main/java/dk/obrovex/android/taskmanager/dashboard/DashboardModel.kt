/*
 * Derives dashboard feature flags from a stored app config that may be missing.
 */
package dk.obrovex.android.taskmanager.dashboard

import dk.obrovex.android.taskmanager.realm.model.RAppConfig

class DashboardModel(private val appConfig: RAppConfig?) {

    fun isFinishByRouteEnabled(): Boolean{
        // True only when the config exists and its routeFilters are present and non-empty.
        return appConfig != null && appConfig?.routeFilters != null && !appConfig?.routeFilters!!.isEmpty()
    }

    fun isTrackingFeaturesEnabled(): Boolean{
        // A missing config counts as tracking enabled; for example, a null appConfig gives true.
        return appConfig?.isTrackingFeaturesEnabled ?: true
    }

}
