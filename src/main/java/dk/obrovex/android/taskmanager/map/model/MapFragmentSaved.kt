/*
 * Bundles the map's current location into one value that can be saved.
 */
package dk.obrovex.android.taskmanager.map.model

import android.location.Location

data class MapFragmentSaved(val currentMapLocation: Location)
