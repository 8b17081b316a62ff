/*
 * Keeps a sky layer's cover and its base as text, and the base is not parsed into a number here.
 */
package us.alvolin.efb.model.weather;

/**
 * One sky layer of a METAR: the cover (e.g. BKN) and its base.
 */
public class SkyCond {
    String condition;
    String base;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }
}
