/*
 * Groups a LocationValue (latitude, longitude, accuracy) with the attribute name keys for those
 * three fields.
 */
package dk.obrovex.android.taskmanager.form.model

class LocationAttributeSettings {

    data class LocationValue(
        val lat: Double,
        val lon: Double,
        val accuracy: Float
    )

    companion object {
        const val ATTR_NAME_LAT = "latitude"
        const val ATTR_NAME_LON = "longitude"
        const val ATTR_NAME_ACCURACY = "accuracy"
    }
}
