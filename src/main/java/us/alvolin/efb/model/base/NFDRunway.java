/*
 * Bean for one runway end, filled through setters. Ident, position and bearing can be read back
 * through getters.
 */
package us.alvolin.efb.model.base;

/**
 * Runway end from nfd_runway: position in degrees, bearing as stored there, length and width.
 */
public class NFDRunway {
    String runway_ident;
    double lat;
    double lon;
    /**
     * Kept as an int, so it holds only whole numbers.
     */
    int bearing;
    int length;
    int width;

    public String getRunway_ident() {
        return runway_ident;
    }

    public void setRunway_ident(String runway_ident) {
        this.runway_ident = runway_ident;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public int getBearing() {
        return bearing;
    }

    public void setBearing(int bearing) {
        this.bearing = bearing;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
