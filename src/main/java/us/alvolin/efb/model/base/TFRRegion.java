/*
 * Describes one area of a TFR as settable fields plus a polygon list. section and area can be set
 * but have no getters, so they are not read back through this type. Altitudes are whole numbers
 * whose meaning depends on the matching base_type or top_type text.
 */
package us.alvolin.efb.model.base;

import java.util.ArrayList;
import java.util.List;

/**
 * One area of a TFR: its altitude limits (base and top with their types), its effective text
 * and its polygon.
 */
public class TFRRegion {
    String section;
    String area;
    int base;
    String base_type;
    int top;
    String top_type;
    String effective;
    /**
     * Starts empty, and getLocations hands out this list itself, so the polygon is built by adding
     * Locations to it.
     */
    List<Location> locations = new ArrayList<Location>();

    public void setSection(String section) {
        this.section = section;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getBase() {
        return base;
    }

    public void setBase(int base) {
        this.base = base;
    }

    public String getBase_type() {
        return base_type;
    }

    public void setBase_type(String base_type) {
        this.base_type = base_type;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getTop_type() {
        return top_type;
    }

    public void setTop_type(String top_type) {
        this.top_type = top_type;
    }

    public String getEffective() {
        return effective;
    }

    public void setEffective(String effective) {
        this.effective = effective;
    }

    public List<Location> getLocations() {
        return locations;
    }
}
