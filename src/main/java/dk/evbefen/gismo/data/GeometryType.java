package dk.evbefen.gismo.data;

/**
 * The kinds of geometry a map feature can have.
 */
public enum GeometryType {
}
