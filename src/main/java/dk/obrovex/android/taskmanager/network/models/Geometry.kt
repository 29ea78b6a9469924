/*
 * Feature geometry: a type string and a nullable, reassignable list of coordinate doubles.
 */
package dk.obrovex.android.taskmanager.network.models

data class Geometry (
    var coordinates: List<Double>?,
    val type: String = "")
