/*
 * Holds one forecast's raw and display data. splits stays null until setSplits runs, so readers
 * must cope with a TAF that has not been split. Distance and bearing place the station relative to
 * a search point and are set from outside.
 */
package us.alvolin.efb.model.weather;

import java.util.List;

/**
 * Terminal aerodrome forecast: raw text, its forecast groups (splits) once split for display,
 * distance and bearing from the point of the search, and whether it came over ADS-B.
 */
public class TAF {
    String station_id;
    String raw_text;
    String long_name;
    List<String> splits;
    double distance;
    /**
     * Kept as a float: setBearing narrows the double it receives, so getBearing returns a float.
     */
    float bearing;
    boolean adsb;

    public String getStation_id() {
        return station_id;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public String getRaw_text() {
        return raw_text;
    }

    public void setRaw_text(String raw_text) {
        this.raw_text = raw_text;
    }

    public String getLong_name() {
        return long_name;
    }

    public void setLong_name(String long_name) {
        this.long_name = long_name;
    }

    public List<String> getSplits() {
        return splits;
    }

    public void setSplits(List<String> splits) {
        this.splits = splits;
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

    public boolean isAdsb() {
        return adsb;
    }

    public void setAdsb(boolean adsb) {
        this.adsb = adsb;
    }

    public void setBearing(double bearing) {
        // The cast drops precision beyond float, so 123.456789012 is stored as about 123.45679.
        this.bearing = (float) bearing;
    }
}
