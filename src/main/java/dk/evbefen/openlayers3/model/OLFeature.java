package dk.evbefen.openlayers3.model;

/**
 * Features handed to the map page in one piece: a GeoJSON FeatureCollection and the map of the
 * styles its features refer to (style number to style), both as JSON text. An empty feature
 * ("", "") tells the page there is nothing to add.
 */
public class OLFeature {

    private final String featureCollection;
    private final String styles;

    public OLFeature(String featureCollection, String styles) {
        this.featureCollection = featureCollection;
        this.styles = styles;
    }

    public String getFeatureCollection() {
        return featureCollection;
    }

    public String getStyles() {
        return styles;
    }
}
