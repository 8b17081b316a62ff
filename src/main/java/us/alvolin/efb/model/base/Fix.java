/*
 * Bean for one fix found by a proximity search. The search sets the position, then distance and
 * bearing relative to its own point. compareTo sorts on distance alone, so sorted results list the
 * nearest fix first.
 */
package us.alvolin.efb.model.base;

/**
 * Fix or intersection found near a point (SearchDB); distance in nm, bearing in degrees true.
 */
public class Fix implements Comparable<Fix> {
    String code;
    String type;
    double latitude;
    double longitude;
    double variation;
    /**
     * 0 until the search sets it; as the only sort key, fixes at 4.2 and 1.7 nm sort as 1.7 first.
     */
    double distance;
    float bearing;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getVariation() {
        return variation;
    }

    public void setVariation(double variation) {
        this.variation = variation;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    /**
     * Nearest first, by the distance from the point of the search.
     */
    @Override
    public int compareTo(Fix another) {
        // Double.compare gives a total order in which NaN sorts after every number. Fixes at equal
        // distance compare as 0, so a stable sort keeps them in their original order.
        return Double.compare(distance, another.distance);
    }
}
