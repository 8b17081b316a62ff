/*
 * Plain bean for one airspace row. It is filled through setters and read back through getters,
 * with every value kept exactly as given.
 */
package us.alvolin.efb.model.base;

/**
 * Special-use airspace row of the airports database (VectorDB.getAirspaces); minx..maxy is its
 * bounding box in degrees.
 */
public class Airspace {
    String type;
    String city;
    String area;
    /**
     * base and top are text rather than numbers, so any comparison of the limits has to parse them
     * first.
     */
    String base;
    String top;
    String freq;
    String usage;
    String authority;
    /**
     * The four box values are plain doubles in degrees: a point lies inside when minx ≤ x ≤ maxx
     * and miny ≤ y ≤ maxy, so minx -80 and maxx -79 hold x -79.5.
     */
    double minx;
    double miny;
    double maxx;
    double maxy;
    String note;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
