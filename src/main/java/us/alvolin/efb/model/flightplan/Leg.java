/*
 * Represents one segment between two waypoints. The constructor works out distance and course from
 * the two locations when both exist. Per-leg values (heading, ground speed, time, fuel) and
 * running totals are left for callers to fill in through setters. isFixed ties the leg to its
 * endpoints' insert flags.
 */
package us.alvolin.efb.model.flightplan;

public class Leg {

	Waypoint start;
	Waypoint end;
	/**
	 * Distance stays 0 and course stays 999 when either end has no location, so a course of 999
	 * marks a leg whose geometry was never computed.
	 */
	double distance = 0;
	double course = 999;
	boolean variation_available = false;
	double mh;
	double gs;
	double time;
	double fuel;
	/**
	 * Running totals are only stored here; nothing in this class links them to the per-leg values.
	 */
	double cum_distance;
	double cum_time;
	double cum_fuel;
	Waypoint climb;
	Waypoint descent;
	
	/**
	 * Both waypoints must be non-null; a null start or end throws NullPointerException at the
	 * location check.
	 */
	public Leg(Waypoint start, Waypoint end) {
		this.start = start;
		this.end = end;
		if (start.getLocation() != null && end.getLocation() != null) {
			// distance in nautical miles
			distance = start.getLocation().distanceTo(end.getLocation(), 3440.07);
			course = start.getLocation().bearingTo(end.getLocation());
		}
	}
	
	/**
	 * For example, start.insertAfter true with end.insertBefore false gives true.
	 * Route.isRubberbandingPossible looks for a leg where this returns false.
	 */
	public boolean isFixed(){
		//the leg is only not fixed if start allows inserting after it and end allows inserting before it
		return !getStart().isInsertAfter() || !getEnd().isInsertBefore();
	}
	
	public double getMh() {
		return mh;
	}

	public void setMh(double mh) {
		this.mh = mh;
	}

	public boolean isVariation_available() {
		return variation_available;
	}

	public void setVariation_available(boolean variation_available) {
		this.variation_available = variation_available;
	}

	public double getGs() {
		return gs;
	}

	public void setGs(double gs) {
		this.gs = gs;
	}

	public double getTime() {
		return time;
	}

	public void setTime(double time) {
		this.time = time;
	}

	public double getFuel() {
		return fuel;
	}

	public void setFuel(double fuel) {
		this.fuel = fuel;
	}

	public double getCum_distance() {
		return cum_distance;
	}

	public void setCum_distance(double cum_distance) {
		this.cum_distance = cum_distance;
	}

	public double getCum_time() {
		return cum_time;
	}

	public void setCum_time(double cum_time) {
		this.cum_time = cum_time;
	}

	public double getCum_fuel() {
		return cum_fuel;
	}

	public void setCum_fuel(double cum_fuel) {
		this.cum_fuel = cum_fuel;
	}

	public Waypoint getStart() {
		return start;
	}

	public void setStart(Waypoint start) {
		this.start = start;
	}

	public Waypoint getEnd() {
		return end;
	}

	public void setEnd(Waypoint end) {
		this.end = end;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public double getCourse() {
		return course;
	}

	public void setCourse(double course) {
		this.course = course;
	}

	public Waypoint getClimb() {
		return climb;
	}

	public void setClimb(Waypoint climb) {
		this.climb = climb;
	}

	public Waypoint getDescent() {
		return descent;
	}

	public void setDescent(Waypoint descent) {
		this.descent = descent;
	}
	
}
