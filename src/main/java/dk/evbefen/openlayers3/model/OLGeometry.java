package dk.evbefen.openlayers3.model;

/**
 * A geometry that can be drawn on the map, sent to the page as well known text.
 */
public abstract class OLGeometry {

    /** Converts the geometry to well known text format. */
    public abstract String toWKT();
}
