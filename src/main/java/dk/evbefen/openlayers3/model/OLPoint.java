/*
 * Immutable point geometry holding a latitude/longitude pair plus color, upload and radius values,
 * compared by exact coordinates and written as WKT through OLWKTWriter.
 */
package dk.evbefen.openlayers3.model;

import dk.evbefen.openlayers3.OLWKTWriter;

public class OLPoint extends OLGeometry {

    public final double latitude;
    public final double longitude;
    public final String color;
    public final int upload;
    public final int radius;

	/**
	 * Coordinates-only form: color is empty and upload and radius are zero.
	 */
	public OLPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.color = "";
		this.upload = 0;
		this.radius = 0;
	}

	/**
	 * Same as the five-argument constructor with radius fixed at 5.
	 */
	public OLPoint(final String color, final double latitude, final double longitude, final int upload) {
		this.color = color;
		this.latitude = latitude;
		this.longitude = longitude;
		this.upload = upload;
		this.radius = 5;
	}

	public OLPoint(final String color, final double latitude, final double longitude, final int upload, final int radius) {
		this.color = color;
		this.latitude = latitude;
		this.longitude = longitude;
		this.upload = upload;
		this.radius = radius;
	}

	/**
	 * Compares with exact double equality, so values differing only by rounding count as
	 * different; color, upload and radius are ignored, and a null argument throws
	 * NullPointerException.
	 */
	public boolean hasSameCoordinates(OLPoint p) {
		return this.latitude == p.latitude && this.longitude == p.longitude;
	}

    /** Converts the point to well known text format. */
    @Override
    public String toWKT() {
        return OLWKTWriter.writePoint(this);
    }
}
