/*
 * Models a procedure fix that inherits its Waypoint fields and adds flags for the final approach
 * fix and the missed approach point, plus a route type. Position data arrives later through
 * populateFrom. Equality and hashing use only the inherited code, so fixes act as one per code in
 * hash-based collections.
 */
package us.alvolin.efb.model.flightplan;

/**
 * A fix of a procedure (approach, STAR or DP) read from the approaches table: its code, name and
 * altitude constraints come from the procedure, its position from the waypoint it names
 * (populateFrom). faf and map mark the final approach fix and the missed approach point.
 */
public class ApproachFix extends Waypoint {
    boolean faf = false;
    boolean map = false;
    int route_type;

    public boolean isFaf() {
        return faf;
    }

    public void setFaf(boolean faf) {
        this.faf = faf;
    }

    public boolean isMap() {
        return map;
    }

    public void setMap(boolean map) {
        this.map = map;
    }

    public void setRoute_type(int route_type) {
        this.route_type = route_type;
    }

    /**
     * Takes position, type, variation and elevation from the waypoint found for this fix's code;
     * the fix keeps its own code, name and constraints. No waypoint found marks the fix invalid.
     */
    public void populateFrom(Waypoint waypoint) {
        // A null waypoint means no lookup match, so the fix is flagged invalid and keeps whatever
        // location it already had.
        if (waypoint == null) {
            setInvalid();
            return;
        }
        setLocation(waypoint.getLocation());
        setType(waypoint.getType());
        setVariation(waypoint.getVariation());
        setElevation(waypoint.getElevation());
    }

    /**
     * One fix per code: ProcDB collects a procedure's fixes in a LinkedHashSet, so the fix where a
     * transition joins the common route is listed once.
     */
    @Override
    public boolean equals(Object o) {
        // Two fixes with null codes compare equal, because Objects.equals treats two nulls as
        // equal.
        return o instanceof ApproachFix && java.util.Objects.equals(code, ((ApproachFix) o).code);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: the same code gives the same hash, and a null code hashes to 0.
        return java.util.Objects.hashCode(code);
    }
}
