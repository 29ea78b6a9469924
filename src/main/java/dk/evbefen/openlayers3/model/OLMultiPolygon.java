/*
 * Groups OLPolygons, holding a copy of the given list, and writes them as one MULTIPOLYGON in
 * which empty polygons are skipped.
 */
package dk.evbefen.openlayers3.model;

import dk.evbefen.openlayers3.OLWKTWriter;

import java.util.ArrayList;
import java.util.List;

public class OLMultiPolygon extends OLGeometry {

    private final List<OLPolygon> polygons;

    public OLMultiPolygon(List<OLPolygon> polygons) {
        this.polygons = new ArrayList<>(polygons);
    }

    public List<OLPolygon> getPolygons() {
        return polygons;
    }

    @Override
    public String toWKT() {
        return OLWKTWriter.writeMultiPolygon(this);
    }
}
