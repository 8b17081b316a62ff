/*
 * Stores a vertex in the inherited Location fields and adds lat/lon accessors that read and write
 * those fields directly.
 */
package us.alvolin.efb.model.weather;

import us.alvolin.efb.model.base.Location;

/**
 * Vertex of an AIRMET or G-AIRMET area, in degrees.
 */
public class Point extends Location {

    public Point(double lat, double lon) {
        super(lat, lon);
    }

    public double getLat() {
        return latitude;
    }

    /**
     * Writes the Location field itself, so the vertex moves for everything that holds this same
     * object.
     */
    public void setLat(double lat) {
        this.latitude = lat;
    }

    public double getLon() {
        return longitude;
    }

    public void setLon(double lon) {
        this.longitude = lon;
    }
}
