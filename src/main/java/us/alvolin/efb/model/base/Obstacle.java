/*
 * Bean for one obstacle, filled through setters by ObstacleDB; only code has a getter.
 */
package us.alvolin.efb.model.base;

/**
 * Obstacle row of ors.sqlite (ObstacleDB); heights agl and msl in feet.
 */
public class Obstacle {
    String code;
    String country;
    String state;
    String type;
    double latitude;
    double longitude;
    int quantity;
    /**
     * Both heights are whole feet. msl minus agl is the ground elevation at the base: 1250 msl and
     * 300 agl mean ground at 950 ft.
     */
    int agl;
    int msl;
    String lighting;
    String mark;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setAgl(int agl) {
        this.agl = agl;
    }

    public void setMsl(int msl) {
        this.msl = msl;
    }

    public void setLighting(String lighting) {
        this.lighting = lighting;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
