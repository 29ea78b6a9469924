package dk.evbefen.openlayers3.callbacks;

import java.util.List;

/**
 * Receives the IDs of the features under a tap on the map.
 */
public interface OnMapClickedListener {
    void onFeatureClicked(List<Integer> features);
}
