/*
 * Holds a station record plus two values tied to one search: the caller sets distance and bearing
 * for each search, and they are not part of the record. compareTo orders stations by distance, so
 * once each distance is set, Collections.sort puts the nearest first. wmo_id, site, state,
 * country, elevation and weight have setters only.
 */
package us.alvolin.efb.model.weather;

/**
 * Weather station from the station table; distance in nm and bearing in degrees true from the
 * point of the search, by which stations sort nearest first.
 */
public class Station implements Comparable<Station> {
    String station_id;
    String wmo_id;
    String site;
    String state;
    String country;
    double latitude;
    double longitude;
    double elevation;
    double weight;
    int minzoom;
    /**
     * Has meaning only after setDistance runs for a given search. A fresh Station has distance 0
     * and would sort ahead of every measured one.
     */
    double distance;
    double bearing;

    public String getStation_id() {
        return station_id;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public void setWmo_id(String wmo_id) {
        this.wmo_id = wmo_id;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public void setElevation(double elevation) {
        this.elevation = elevation;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getMinzoom() {
        return minzoom;
    }

    public void setMinzoom(int minzoom) {
        this.minzoom = minzoom;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getBearing() {
        return bearing;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    /**
     * Nearest first, by the distance from the point of the search.
     */
    @Override
    public int compareTo(Station another) {
        // Double.compare gives a total order even for NaN, which sorts after every number. For
        // distances 12.5 and 3.0 the result is positive, so the 3.0 station comes first.
        return Double.compare(distance, another.distance);
    }
}
