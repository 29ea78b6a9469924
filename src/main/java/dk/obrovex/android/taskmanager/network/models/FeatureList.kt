/*
 * Holds a nullable list of features plus a total count and type.
 */
package dk.obrovex.android.taskmanager.network.models

data class FeatureList(
    val totalFeatures: Int = 0,
    val features: List<FeaturesItem>?,
    val type: String = "")
