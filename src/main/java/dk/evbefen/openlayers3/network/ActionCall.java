package dk.evbefen.openlayers3.network;

/**
 * A callback that receives one result, e.g. whether the map page loaded.
 */
public interface ActionCall<T> {
    void call(T result);
}
