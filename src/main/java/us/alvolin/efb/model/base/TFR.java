/*
 * Holds one temporary flight restriction as plain fields filled through setters, with the areas it
 * covers kept in regions. Nothing here checks or derives a value: the box corners and text fields
 * stay exactly as set, and a new TFR has null text, a zero box and no regions.
 */
package us.alvolin.efb.model.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Temporary flight restriction from tfr.sqlite (TFRDB): the notice and its regions;
 * minx..maxy is its bounding box in degrees.
 */
public class TFR {
    String notam;
    String type;
    String facility;
    String state;
    String date;
    String description;
    /**
     * The four corners stay 0 until their setters run, so a TFR built without them has a box that
     * shrinks to the single point 0,0.
     */
    double minx;
    double miny;
    double maxx;
    double maxy;
    /**
     * Starts empty, and getRegions returns this same list, so regions are added to the TFR by
     * adding to the returned list; a caller that keeps it sees later changes.
     */
    List<TFRRegion> regions = new ArrayList<TFRRegion>();

    public String getNotam() {
        return notam;
    }

    public void setNotam(String notam) {
        this.notam = notam;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFacility() {
        return facility;
    }

    public void setFacility(String facility) {
        this.facility = facility;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getMinx() {
        return minx;
    }

    public void setMinx(double minx) {
        this.minx = minx;
    }

    public double getMiny() {
        return miny;
    }

    public void setMiny(double miny) {
        this.miny = miny;
    }

    public double getMaxx() {
        return maxx;
    }

    public void setMaxx(double maxx) {
        this.maxx = maxx;
    }

    public double getMaxy() {
        return maxy;
    }

    public void setMaxy(double maxy) {
        this.maxy = maxy;
    }

    public List<TFRRegion> getRegions() {
        return regions;
    }
}
