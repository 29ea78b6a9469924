/*
 * Turns the OL point, line, polygon and multipolygon models into well known text for the map page.
 * The public writers deal with empty input themselves before calling coordinates(), which needs at
 * least one point. coordinate() and number() then format every position the same way.
 */
package dk.evbefen.openlayers3;

import dk.evbefen.openlayers3.model.OLLine;
import dk.evbefen.openlayers3.model.OLMultiPolygon;
import dk.evbefen.openlayers3.model.OLPoint;
import dk.evbefen.openlayers3.model.OLPolygon;

import java.math.BigDecimal;
import java.util.List;

/**
 * Writes geometries as well known text, coordinates in "longitude latitude" order, e.g.
 * "POINT(12.5 55.6)", "LINESTRING(12.5 55.6, 12.6 55.7)", "POLYGON((...))", "MULTIPOLYGON(((...)), ((...)))".
 */
public final class OLWKTWriter {

    private OLWKTWriter() {
    }

    public static String writePoint(OLPoint point) {
        return "POINT(" + coordinate(point) + ")";
    }

    public static String writeLine(OLLine line) {
        return writeLine(line.getLinePoints());
    }

    public static String writeLine(List<OLPoint> points) {
        if (points.isEmpty()) return "LINESTRING EMPTY";
        return "LINESTRING" + coordinates(points, false);
    }

    public static String writePolygon(OLPolygon polygon) {
        if (polygon.getPoints().isEmpty()) return "POLYGON EMPTY";
        return "POLYGON(" + coordinates(polygon.getPoints(), true) + ")";
    }

    public static String writeMultiPolygon(OLMultiPolygon multiPolygon) {
        StringBuilder wkt = new StringBuilder();
        for (OLPolygon polygon : multiPolygon.getPolygons()) {
            // Empty member polygons are skipped rather than written as (()); if all of them are
            // empty, or there are none, the result is MULTIPOLYGON EMPTY.
            if (polygon.getPoints().isEmpty()) continue;
            if (wkt.length() > 0) wkt.append(", ");
            wkt.append('(').append(coordinates(polygon.getPoints(), true)).append(')');
        }
        if (wkt.length() == 0) return "MULTIPOLYGON EMPTY";
        return "MULTIPOLYGON(" + wkt + ")";
    }

    // "(x y, x y, ...)"; a ring is closed by repeating its first point when needed
    private static String coordinates(List<OLPoint> points, boolean closeRing) {
        StringBuilder wkt = new StringBuilder("(");
        for (int i = 0; i < points.size(); i++) {
            if (i > 0) wkt.append(", ");
            wkt.append(coordinate(points.get(i)));
        }
        // Needs a non-empty list, which every caller checks first. With closeRing set, A, B, C (C
        // unlike A) gives (A, B, C, A), while A, B, A stays as given.
        OLPoint first = points.get(0);
        if (closeRing && !first.hasSameCoordinates(points.get(points.size() - 1))) {
            wkt.append(", ").append(coordinate(first));
        }
        return wkt.append(')').toString();
    }

    private static String coordinate(OLPoint point) {
        return number(point.longitude) + " " + number(point.latitude);
    }

    // plain notation, never "1.0E-4", whatever the locale
    private static String number(double value) {
        // BigDecimal.valueOf goes through Double.toString, so 1.0E-4 becomes 0.0001, and 10.0
        // becomes 10 once the zeros are stripped.
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
