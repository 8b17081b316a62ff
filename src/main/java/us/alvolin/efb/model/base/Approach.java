/*
 * Holds one approach choice: a code, runway ident, transition, ident, missed-approach waypoint
 * list and a vtf flag. All are set and read through plain accessors with no checks; vtf defaults
 * to false.
 */
package us.alvolin.efb.model.base;

import java.util.List;

import us.alvolin.efb.model.flightplan.Waypoint;

public class Approach {
    String code;
    String rwy_ident;
    String transition;
    String ident;
    /**
     * Null until setMissed is called. The list is kept by reference, so changes made through
     * getMissed affect this object.
     */
    List<Waypoint> missed;
    boolean vtf;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRwy_ident() {
        return rwy_ident;
    }

    public void setRwy_ident(String rwy_ident) {
        this.rwy_ident = rwy_ident;
    }

    public String getTransition() {
        return transition;
    }

    public void setTransition(String transition) {
        this.transition = transition;
    }

    public List<Waypoint> getMissed() {
        return missed;
    }

    public void setMissed(List<Waypoint> missed) {
        this.missed = missed;
    }

    public boolean isVtf() {
        return vtf;
    }

    public void setVtf(boolean vtf) {
        this.vtf = vtf;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }
}
