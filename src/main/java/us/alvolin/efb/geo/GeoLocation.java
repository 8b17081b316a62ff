/*
 * Immutable point created only through the two factories. Each factory stores both the radian and
 * the degree form, so neither is converted again when read. distanceTo and bearingTo use only the
 * radian fields. boundingCoordinates turns a distance into an angle and returns the box corners as
 * new points.
 */
package us.alvolin.efb.geo;

/**
 * A point on the earth's sphere, kept in radians and degrees. Distances are measured on a sphere
 * of the radius the caller gives, in that radius's unit: with GeoConstants.EarthRadius_Kts
 * (3440.07) they are nautical miles.
 */
public class GeoLocation {

    /**
     * Limits in radians; boundingCoordinates uses them to detect when the box reaches a pole or
     * crosses the 180th meridian.
     */
    private static final double MIN_LAT = Math.toRadians(-90d);
    private static final double MAX_LAT = Math.toRadians(90d);
    private static final double MIN_LON = Math.toRadians(-180d);
    private static final double MAX_LON = Math.toRadians(180d);

    private final double radLat;
    private final double radLon;
    private final double degLat;
    private final double degLon;

    /**
     * Private, so every instance comes from a factory that keeps the radian and degree pairs
     * consistent.
     */
    private GeoLocation(double radLat, double radLon, double degLat, double degLon) {
        this.radLat = radLat;
        this.radLon = radLon;
        this.degLat = degLat;
        this.degLon = degLon;
    }

    public static GeoLocation fromDegrees(double latitude, double longitude) {
        return new GeoLocation(Math.toRadians(latitude), Math.toRadians(longitude), latitude, longitude);
    }

    public static GeoLocation fromRadians(double latitude, double longitude) {
        return new GeoLocation(latitude, longitude, Math.toDegrees(latitude), Math.toDegrees(longitude));
    }

    public double getLatitudeInDegrees() {
        return degLat;
    }

    public double getLongitudeInDegrees() {
        return degLon;
    }

    public double getLatitudeInRadians() {
        return radLat;
    }

    public double getLongitudeInRadians() {
        return radLon;
    }

    /**
     * Great-circle distance (haversine) to the other point, in the unit of radius.
     */
    public double distanceTo(GeoLocation location, double radius) {
        // Example: from 0,0 to 0,1 degree, sinDLat is 0 and sinDLon is about 0.008727, so a is
        // about 7.6e-5 and the result is 2·asin(0.008727)·3440.07 ≈ 60.04 nm.
        double sinDLat = Math.sin((location.radLat - radLat) / 2);
        double sinDLon = Math.sin((location.radLon - radLon) / 2);
        double a = sinDLat * sinDLat + Math.cos(radLat) * Math.cos(location.radLat) * sinDLon * sinDLon;
        // The min clamps rounding error that can push sqrt(a) just past 1 for nearly opposite
        // points, where asin would return NaN.
        return 2 * Math.asin(Math.min(1.0, Math.sqrt(a))) * radius;
    }

    /**
     * Initial true course to the other point, in degrees 0 to 360.
     */
    public float bearingTo(GeoLocation location) {
        double dLon = location.radLon - radLon;
        double y = Math.sin(dLon) * Math.cos(location.radLat);
        double x = Math.cos(radLat) * Math.sin(location.radLat) - Math.sin(radLat) * Math.cos(location.radLat) * Math.cos(dLon);
        // atan2 gives -180..180; adding 360 and taking the remainder maps it into [0, 360), so -90
        // becomes 270. From 0,0 to 0,1 degree y is positive and x is 0, which gives 90.
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    /**
     * The south-west and north-east corners of a box that holds every point within distance of
     * this one (distance and radius in one unit), for range queries on lat_rad/lon_rad. When the
     * box crosses the 180th meridian the west longitude is greater than the east one; when it
     * reaches a pole it spans all longitudes.
     */
    public GeoLocation[] boundingCoordinates(double distance, double radius) {
        // Angular radius of the circle: 60 nm on radius 3440.07 is about 0.01744 rad, roughly one
        // degree.
        double radDist = distance / radius;
        double minLat = radLat - radDist;
        double maxLat = radLat + radDist;
        double minLon, maxLon;
        // When neither pole is inside, the longitude half-width is asin(sin(d)/cos(lat)), which
        // grows with latitude. An edge past ±180 is wrapped by 2π: at longitude 179.5° with a
        // one-degree half-width, 180.5° becomes -179.5°.
        if (minLat > MIN_LAT && maxLat < MAX_LAT) {
            double deltaLon = Math.asin(Math.sin(radDist) / Math.cos(radLat));
            minLon = radLon - deltaLon;
            if (minLon < MIN_LON) minLon += 2d * Math.PI;
            maxLon = radLon + deltaLon;
            if (maxLon > MAX_LON) maxLon -= 2d * Math.PI;
        } else {
            // The box reaches a pole, so every longitude is inside; latitude is cut to ±90°.
            minLat = Math.max(minLat, MIN_LAT);
            maxLat = Math.min(maxLat, MAX_LAT);
            minLon = MIN_LON;
            maxLon = MAX_LON;
        }
        return new GeoLocation[]{fromRadians(minLat, minLon), fromRadians(maxLat, maxLon)};
    }
}
