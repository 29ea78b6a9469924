/*
 * Turns the route filters in an optional app config into presentation models. Both methods return
 * an empty list when the config or its filter list is null. Missing fields become 0, "filterName"
 * and "desc".
 */
package dk.obrovex.android.taskmanager.dashboard.route

import dk.obrovex.android.taskmanager.dashboard.route.model.RouteFilterItem
import dk.obrovex.android.taskmanager.dashboard.route.model.RouteFilterModel
import dk.obrovex.android.taskmanager.realm.model.RAppConfig

class FinishByRouteModel(
    private val appConfig: RAppConfig?
) {

    fun finishByRouteIdsToAdapter(finishByRouteIDs: List<Int>): List<RouteFilterModel> {
        // Output follows the config's order, not the order of the requested IDs. Given IDs [3, 1]
        // and config filters 1, 2, 3, the result is 1 then 3.
        return appConfig?.routeFilters?.filter {
            finishByRouteIDs.contains(it.filterID)
        }?.map {
            RouteFilterModel(
                it.filterID ?: 0,
                it.filterName ?: "filterName",
                it.filterDescription ?: "desc"
            )
        } ?: emptyList()
    }

    fun getFilterItems(): List<RouteFilterItem> {
        // Unlike the method above, this wraps every configured filter, whether or not it is
        // selected.
        return appConfig?.routeFilters?.map {
            RouteFilterItem(
                RouteFilterModel(
                    it.filterID ?: 0,
                    it.filterName ?: "filterName",
                    it.filterDescription ?: "desc"
                )
            )
        } ?: emptyList()
    }
}
