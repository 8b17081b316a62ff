/*
 * Describes one route element (an airport, navaid, fix, airway, procedure, runway or coordinate)
 * with its location, altitude restriction and the flags that Route and Leg consult. Sentinel
 * values mark unknowns: -1 for altitudes and elevation, 999.999 for variation. Airway, STAR and DP
 * entries, and those with an approach, count as expandable. insertBefore and insertAfter decide
 * whether a Leg touching this point counts as fixed.
 */
package us.alvolin.efb.model.flightplan;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.model.base.Approach;

public class Waypoint {

	public static enum Type{
		AIRPORT,
		NAVAID,
		AIRWAY,
		DP,
		STAR,
		FIX,
		RUNWAY,
		UWP,
		LATLONG,
	}
	
	/**
	 * Matches the -1 defaults of alt1 and alt2, so a waypoint with no altitude set fails
	 * hasValidAlt.
	 */
	public static final int ALT_UKNWN=-1;
	
	/*
	 *  values for alt_type:
	 * 	""	    no block
	 * 	"@"	----    exactly
	 * 	"+"	++++    minimum
	 * 	"V"	<<--<<  exactly
	 * 	"J"	>>-->>  exactly
	 * 	"H"	--+---  maximum + /- 1000 additional
	 * 	"VNAV"  descend in NAVAID
	 * 
	 */
	private static Set<String> valid_alt_types=new HashSet<String>();
	static {
		// Membership is exact and case-sensitive, so "v" or "vnav" isn't a valid type.
		valid_alt_types.add("");
		valid_alt_types.add("@");
		valid_alt_types.add("+");
		valid_alt_types.add("V");
		valid_alt_types.add("J");
		valid_alt_types.add("H");
		valid_alt_types.add("VNAV");
	}
	String name;
	String code;
	GeoLocation location;
	/**
	 * Sentinel for unknown variation. hasUnknownVariation compares against the same literal, so
	 * exact equality holds.
	 */
	double variation = 999.999;
	boolean directTo = false;
	boolean invalid = false;
	boolean has_approach = false;
	boolean ambiguous = false;
	int alt1=-1;
	int alt2=-1;
	String alt_type="";
	int elevation=-1;
	boolean fixed=false;
	/**
	 * Both default to true. Leg.isFixed treats a leg as not fixed only when its start allows
	 * insertion after it and its end allows insertion before it.
	 */
	boolean insertBefore=true;
	boolean insertAfter=true;
	/**
	 * Stays -1 until Route.syncOriginal_indexes numbers the waypoint by its position.
	 */
	int original_index=-1;
	
	
	public boolean hasValidAlt(){
		// For example, alt_type "+" with alt1 5000 and not ambiguous is valid; the same with alt1
		// -1, or with ambiguous set, is not. A null alt_type gives false, since the set holds no
		// null.
		return valid_alt_types.contains(getAlt_type()) && (! isAmbiguous()) && getAlt1()!=ALT_UKNWN;
	}
	public boolean isAmbiguous() {
		return ambiguous;
	}

	public void setAmbiguous(boolean ambiguous) {
		this.ambiguous = ambiguous;
	}

	public boolean isInsertBefore() {
		return insertBefore;
	}

	public void setInsertBefore(boolean insertBefore) {
		this.insertBefore = insertBefore;
	}

	public boolean isInsertAfter() {
		return insertAfter;
	}

	public void setInsertAfter(boolean insertAfter) {
		this.insertAfter = insertAfter;
	}

	public int getOriginal_index() {
		return original_index;
	}

	public void setOriginal_index(int original_index) {
		this.original_index = original_index;
	}

	public boolean isFixed() {
		return fixed;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public int getAlt1() {
		return alt1;
	}

	public void setAlt1(int alt1) {
		this.alt1 = alt1;
	}

	public int getAlt2() {
		return alt2;
	}

	public void setAlt2(int alt2) {
		this.alt2 = alt2;
	}

	public String getAlt_type() {
		return alt_type;
	}

	public void setAlt_type(String alt_type) {
		this.alt_type = alt_type;
	}
	
	public boolean hasApproach(){
		return has_approach;
	}
	
	public void setHas_approach(boolean has_approach){
		this.has_approach=has_approach;
	}
	Approach appch;
	
	public Approach getAppch() {
		return appch;
	}
	
	public void setAppch(Approach appch) {
		this.appch = appch;
	}
	
	public boolean isInvalid() {
		return invalid;
	}

	/**
	 * Takes no argument, so a waypoint can be marked invalid but never cleared through this class.
	 */
	public void setInvalid() {
		this.invalid = true;
	}
	
	public boolean isExpandible(){
		// Same test that Route.isFixed applies to each waypoint.
		return type==Type.AIRWAY||type==Type.STAR||type==Type.DP||has_approach;
	}
	
	
	public boolean hasUnknownVariation(){
		return (variation==999.999);
	}

	public double getVariation() {
		return variation;
	}

	public void setVariation(double variation) {
		this.variation = variation;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public GeoLocation getLocation() {
		return location;
	}

	public void setLocation(GeoLocation location) {
		this.location = location;
	}

	/**
	 * Starts as an empty list rather than null, so callers can iterate it before anything is set.
	 */
	List<Waypoint> expanded_waypoints=new ArrayList<Waypoint>();
	
	public List<Waypoint> getExpanded_waypoints() {
		return expanded_waypoints;
	}
	
	public void setExpanded_waypoints(List<Waypoint> expanded_waypoints) {
		this.expanded_waypoints = expanded_waypoints;
	}

	/**
	 * Declared below the methods but still set when the object is constructed, so a new waypoint
	 * is an AIRPORT until setType is called.
	 */
	Type type=Type.AIRPORT;

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isDirectTo() {
		return directTo;
	}

	public void setDirectTo(boolean directTo) {
		this.directTo = directTo;
	}

	public int getElevation() {
		return elevation;
	}

	public void setElevation(int elevation) {
		this.elevation = elevation;
	}
	
	
	
}
