/*
 * A line of OLPoints for the map, such as the follow-me line, that writes itself as LINESTRING
 * text through OLWKTWriter.
 */
package dk.evbefen.openlayers3.model;

import dk.evbefen.openlayers3.OLWKTWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OLLine extends OLGeometry {

    private final List<OLPoint> linePoints;
    private final boolean uploaded;

    public OLLine() {
        this(new ArrayList<OLPoint>(), false);
    }

    public OLLine(OLPoint from, OLPoint to) {
        this(Arrays.asList(from, to), false);
    }

    public OLLine(List<OLPoint> linePoints) {
        this(linePoints, false);
    }

    /**
     * Every constructor ends here and copies the points into a new ArrayList, so later changes to
     * the caller's list do not reach this line, while getLinePoints hands out this internal list
     * itself.
     */
    public OLLine(List<OLPoint> linePoints, boolean uploaded) {
        this.linePoints = new ArrayList<>(linePoints);
        this.uploaded = uploaded;
    }

    public List<OLPoint> getLinePoints() {
        return linePoints;
    }

    /** True when the points of this line have been sent to the server. */
    public boolean isUploaded() {
        return uploaded;
    }

    /** A line needs two points to connect. */
    public boolean hasAnyLines() {
        return linePoints.size() >= 2;
    }

    @Override
    public String toWKT() {
        return OLWKTWriter.writeLine(this);
    }
}
