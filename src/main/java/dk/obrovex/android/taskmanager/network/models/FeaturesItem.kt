/*
 * One feature: its geometry, numeric id, type text and properties.
 */
package dk.obrovex.android.taskmanager.network.models

data class FeaturesItem (
    val geometry: Geometry,
    val id: Int = 0,
    val type: String = "",
    val properties: Properties)
