package dk.evbefen.openlayers3.model;

import dk.evbefen.openlayers3.network.model.Layer;

import java.util.List;

/**
 * The layers of the map, split into base layers (one visible at a time) and over layers.
 */
public class MapLayers {

    private final List<Layer> baseLayers;
    private final List<Layer> overLayers;

    public MapLayers(List<Layer> baseLayers, List<Layer> overLayers) {
        this.baseLayers = baseLayers;
        this.overLayers = overLayers;
    }

    public List<Layer> getBaseLayers() {
        return baseLayers;
    }

    public List<Layer> getOverLayers() {
        return overLayers;
    }
}
