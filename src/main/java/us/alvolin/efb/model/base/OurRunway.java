/*
 * Holds one runway's length, width, surface and two flags, plus two matching groups of end values,
 * one prefixed le_ and one he_. Each group has an ident, a coordinate pair, an elevation, a
 * heading and a displaced value. All access is through plain getters and setters with no
 * validation or conversion.
 */
package us.alvolin.efb.model.base;

public class OurRunway {
    /**
     * Length and width are ints with no unit fixed in this class, and both default to 0. The
     * setters accept any value, including negatives.
     */
    int length;
    int width;
    String surface;
    /**
     * Both flags default to false, so a new runway reads as not lighted and not closed until set.
     */
    boolean lighted;
    boolean closed;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getSurface() {
        return surface;
    }

    public void setSurface(String surface) {
        this.surface = surface;
    }

    public boolean isLighted() {
        return lighted;
    }

    public void setLighted(boolean lighted) {
        this.lighted = lighted;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public String getLe_ident() {
        return le_ident;
    }

    public void setLe_ident(String le_ident) {
        this.le_ident = le_ident;
    }

    public double getLe_lat() {
        return le_lat;
    }

    public void setLe_lat(double le_lat) {
        this.le_lat = le_lat;
    }

    public double getLe_lon() {
        return le_lon;
    }

    public void setLe_lon(double le_lon) {
        this.le_lon = le_lon;
    }

    public int getLe_elevation() {
        return le_elevation;
    }

    public void setLe_elevation(int le_elevation) {
        this.le_elevation = le_elevation;
    }

    public int getLe_heading() {
        return le_heading;
    }

    public void setLe_heading(int le_heading) {
        this.le_heading = le_heading;
    }

    public int getLe_displaced() {
        return le_displaced;
    }

    public void setLe_displaced(int le_displaced) {
        this.le_displaced = le_displaced;
    }

    public String getHe_ident() {
        return he_ident;
    }

    public void setHe_ident(String he_ident) {
        this.he_ident = he_ident;
    }

    public double getHe_lat() {
        return he_lat;
    }

    public void setHe_lat(double he_lat) {
        this.he_lat = he_lat;
    }

    public double getHe_lon() {
        return he_lon;
    }

    public void setHe_lon(double he_lon) {
        this.he_lon = he_lon;
    }

    public int getHe_elevation() {
        return he_elevation;
    }

    public void setHe_elevation(int he_elevation) {
        this.he_elevation = he_elevation;
    }

    public int getHe_heading() {
        return he_heading;
    }

    public void setHe_heading(int he_heading) {
        this.he_heading = he_heading;
    }

    public int getHe_displaced() {
        return he_displaced;
    }

    public void setHe_displaced(int he_displaced) {
        this.he_displaced = he_displaced;
    }

    /**
     * These per-end fields are declared after the accessors, which Java allows because fields can
     * appear anywhere in a class body. Coordinates default to 0.0 and the other numbers to 0, so
     * an end that was never filled in looks like one at 0.0, 0.0 with a zero heading.
     */
    String le_ident;
    double le_lat;
    double le_lon;
    int le_elevation;

    int le_heading;
    int le_displaced;
    String he_ident;
    double he_lat;
    double he_lon;
    int he_elevation;
    int he_heading;
    int he_displaced;
}
