/*
 * Checks toWKT on the map's geometry models. Their constructors take latitude then longitude,
 * while the text puts longitude first.
 */
package dk.evbefen.openlayers3

import dk.evbefen.openlayers3.model.OLLine
import dk.evbefen.openlayers3.model.OLMultiPolygon
import dk.evbefen.openlayers3.model.OLPoint
import dk.evbefen.openlayers3.model.OLPolygon
import org.junit.Assert.assertEquals
import org.junit.Test

/** The well known text OLMapView hands the map page: "longitude latitude", plain numbers, closed rings. */
class OLWKTWriterTest {
    private val a = OLPoint(55.6, 12.5)
    private val b = OLPoint(55.7, 12.6)
    private val c = OLPoint(55.65, 12.7)

    @Test
    fun pointsAndLines() {
        assertEquals("POINT(12.5 55.6)", a.toWKT())
        // Whole numbers lose their fraction, and small values stay in plain notation rather than
        // exponent form.
        assertEquals("POINT(10 0.0001)", OLPoint(0.0001, 10.0).toWKT())
        assertEquals("LINESTRING(12.5 55.6, 12.6 55.7)", OLLine(a, b).toWKT())
        assertEquals("LINESTRING EMPTY", OLLine().toWKT())
    }

    @Test
    fun polygonsCloseTheirRings() {
        assertEquals("POLYGON((12.5 55.6, 12.6 55.7, 12.7 55.65, 12.5 55.6))", OLPolygon(listOf(a, b, c)).toWKT())
        // A ring already closed by its first point is not closed twice.
        assertEquals("POLYGON((12.5 55.6, 12.6 55.7, 12.7 55.65, 12.5 55.6))", OLPolygon(listOf(a, b, c, OLPoint(55.6, 12.5))).toWKT())
        assertEquals("POLYGON EMPTY", OLPolygon(emptyList()).toWKT())
        // The empty polygon is left out of the multipolygon, and the rest keep their order.
        assertEquals("MULTIPOLYGON(((12.5 55.6, 12.6 55.7, 12.7 55.65, 12.5 55.6)), ((12.6 55.7, 12.7 55.65, 12.5 55.6, 12.6 55.7)))",
            OLMultiPolygon(listOf(OLPolygon(listOf(a, b, c)), OLPolygon(emptyList()), OLPolygon(listOf(b, c, a)))).toWKT())
        // If every member is empty, the whole collection is written as EMPTY.
        assertEquals("MULTIPOLYGON EMPTY", OLMultiPolygon(listOf(OLPolygon(emptyList()))).toWKT())
    }
}
