/*
 * Holds a copy of the outer ring's points and writes it as POLYGON text, closing the ring
 * automatically when the last point differs from the first.
 */
package dk.evbefen.openlayers3.model;

import dk.evbefen.openlayers3.OLWKTWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * A polygon given by its outer ring.
 */
public class OLPolygon extends OLGeometry {

    private final List<OLPoint> points;

    public OLPolygon(List<OLPoint> points) {
        this.points = new ArrayList<>(points);
    }

    public List<OLPoint> getPoints() {
        return points;
    }

    @Override
    public String toWKT() {
        return OLWKTWriter.writePolygon(this);
    }
}
