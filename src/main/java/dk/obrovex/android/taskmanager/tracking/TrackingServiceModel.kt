/*
 * Turns route filter ids into RouteFilter network models by matching them against the filters held
 * in the app config.
 */
package dk.obrovex.android.taskmanager.tracking

import dk.obrovex.android.taskmanager.network.models.RouteFilter
import dk.obrovex.android.taskmanager.realm.model.RAppConfig

class TrackingServiceModel(private val appConfig: RAppConfig?) {


    fun getRouteFilters(routeIds: List<Int>?): List<RouteFilter> {

        // Null or empty ids, a null config or null filters all give an empty list.
        return if (routeIds.isNullOrEmpty()) {
            listOf()
        } else {
            // Output follows config order, e.g. ids [5, 3] with config filters 3, 5, 7 yields 3
            // then 5.
            appConfig?.routeFilters?.let { routeFilters ->
                routeFilters
                        .filter { filter ->
                            routeIds.contains(filter.filterID)
                        }
                        .map {
                            // Missing fields fall back to fixed defaults.
                            RouteFilter(
                                    it.filterID ?: 0,
                                    it.filterDescription ?: "desc",
                                    it.filterName ?: "name"
                            )
                        }
            } ?: listOf()
        }
    }


}
