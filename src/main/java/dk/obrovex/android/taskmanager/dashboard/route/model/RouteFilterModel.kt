/*
 * Holds one route filter; data-class equality compares all three fields.
 */
package dk.obrovex.android.taskmanager.dashboard.route.model

data class RouteFilterModel(
    val id: Int,
    val filterName: String,
    val filterDescription: String
)
