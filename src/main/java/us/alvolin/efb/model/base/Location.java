/*
 * Mutable pair with public fields. The second constructor copies a GeoLocation's degree values
 * into a new pair.
 */
package us.alvolin.efb.model.base;

import us.alvolin.efb.geo.GeoLocation;

/**
 * A plain latitude/longitude pair in degrees (or any y/x pair, as GeoUtils.to3857 uses it).
 */
public class Location {
    public double latitude;
    public double longitude;

    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Location(GeoLocation location) {
        this(location.getLatitudeInDegrees(), location.getLongitudeInDegrees());
    }
}
