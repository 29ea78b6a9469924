package dk.evbefen.openlayers3.callbacks;

import android.location.Location;

/**
 * Receives the map centre the page reports after {@code requestCenterMapPosition}.
 */
public interface OnMapCenterCallback {
    void onMapCenter(Location center);
}
