package dk.evbefen.openlayers3.callbacks;

/**
 * Told when the user starts to pan the map.
 */
public interface OnMapMoveStartedCallback {
    void onMapMoveStarted();
}
