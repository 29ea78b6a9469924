package dk.evbefen.openlayers3.callbacks;

/**
 * Told the new map rotation, in radians (0 = north up).
 */
public interface OnMapRotatedCallback {
    void mapRotated(double radians);
}
