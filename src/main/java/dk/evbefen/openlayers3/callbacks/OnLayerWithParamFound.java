package dk.evbefen.openlayers3.callbacks;

/**
 * Receives the name of the layer the page found for the parameters given to
 * {@code findLayerWithParam}.
 */
public interface OnLayerWithParamFound {
    void onLayerFound(String layerName);
}
