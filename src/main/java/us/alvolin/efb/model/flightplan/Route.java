/*
 * Holds one parsed flight route: the waypoints as entered, the legs built between them, totals,
 * and lists of errors found while parsing. Two views of the path coexist, the waypoints list and
 * the legs list, and they are not kept in step automatically. getDestination and getAllWayPoints
 * read the legs, while syncOriginDestination, isFixed and insertWaypoint work on waypoints.
 * insertWaypoint chains the upkeep in order (insert, renumber, rebuild strings, then recompute
 * origin and destination) and leaves legs and totals to the caller.
 */
package us.alvolin.efb.model.flightplan;

import java.util.ArrayList;
import java.util.List;

public class Route {
	
	/**
	 * Starts as the constructor's text and is overwritten by rebuildStrings with the same text as
	 * final_string.
	 */
	String search_string="";
	String final_string="";
	List<Waypoint> waypoints = new ArrayList<Waypoint>(); 
	Waypoint destination = null;
	Waypoint origin = null;
	boolean unknown_temp = false;
	List<Leg> legs = new ArrayList<Leg>();
	double total_distance;
	double total_min;
	double total_fuel;	
	int altitude;
	double avg_temp;
	double avg_gs;
	/**
	 * The getters hand out these lists themselves, so callers record errors by adding to the
	 * returned list.
	 */
	List<String> invalid_tokens = new ArrayList<String>();
	List<String> airway_errors = new ArrayList<String>();
	List<String> vnav_errors = new ArrayList<String>();
	
	public Route(String search_string){
		this.search_string=search_string;
	}
	
	public Waypoint getOrigin() {
		return origin;
	}

	public void setOrigin(Waypoint origin) {
		this.origin = origin;
	}

	/**
	 * An explicit destination wins; otherwise the last point of the leg chain is used if it is an
	 * airport. With one leg A→B the chain is [A, B] and B is returned if it's an airport; with no
	 * legs the chain is empty and the result is null.
	 */
	public Waypoint getDestination() {
		if (destination != null) return destination;
		List<Waypoint> wpts = getAllWayPoints();
		if (wpts.size() > 1) {
			Waypoint dest = wpts.get(wpts.size() - 1);
			if (dest.getType() == Waypoint.Type.AIRPORT) {
				return dest;
			}
		}
		return null;
	}

	/**
	 * code must be non-null, since equals is called on it; waypoints with a null code never match.
	 * Only the top-level waypoints list is searched, not expanded_waypoints.
	 */
	public boolean hasWaypoint(String code){
		for(Waypoint w:getWaypoints()){
			if(code.equals(w.getCode())){
				return true;
			}
		}
		return false;
	}
	/**
	 * sync origin and destination waypoints with start and end
	 */
	public void syncOriginDestination(){
		// Zero or one waypoint clears both ends, so a lone airport is neither origin nor
		// destination.
		if(getWaypoints().size()>1){
			Waypoint start=getWaypoints().get(0);
			if(start.getType()==Waypoint.Type.AIRPORT){
				setOrigin(start);
			}
			else{
				setOrigin(null);
			}
			Waypoint dest=getDestination();
			Waypoint end=getWaypoints().get(getWaypoints().size()-1);
			// A destination carrying an approach is kept even if the list now ends elsewhere;
			// otherwise the last waypoint becomes the destination when it is an airport. The
			// destination tested here may come from the legs, through getDestination's fallback.
			if(dest==null || !dest.has_approach){
				if(end.getType()==Waypoint.Type.AIRPORT){
					setDestination(end);
				}
				else{
					setDestination(null);
				}
			}
			
		}
		else{
			setOrigin(null);
			setDestination(null);
		}
	}
	public void setDestination(Waypoint destination) {
		this.destination = destination;
	}

	public int getAltitude() {
		return altitude;
	}

	public void setAltitude(int altitude) {
		this.altitude = altitude;
	}

	public boolean isUnknown_temp() {
		return unknown_temp;
	}
	
	/**
	 * check if route contains parts that fix its path, i.e. has 
	 *  - airways
	 *  - arrivals
	 *  - departures
	 *  - approaches
	 */
	public boolean isFixed(){
		// Same per-waypoint test as Waypoint.isExpandible; an empty list gives false.
		for(Waypoint wp:waypoints){
			if(wp.getType()==Waypoint.Type.AIRWAY||wp.getType()==Waypoint.Type.STAR||wp.getType()==Waypoint.Type.DP||wp.has_approach){
				return true;
			}
		}
		return false;
	}
	/**
	 * check if legs are maybe rubberbandable
	 */
	public boolean isRubberbandingPossible(){
		// Scans every leg without stopping early; no legs gives false.
		boolean rv=false;
		for(Leg l:legs){
			if (! l.isFixed()) rv=true;
		}
		return rv;
	}

	public void setUnknown_temp(boolean unknown_temp) {
		this.unknown_temp = unknown_temp;
	}

	public double getAvg_gs() {
		return avg_gs;
	}

	public void setAvg_gs(double avg_gs) {
		this.avg_gs = avg_gs;
	}

	public List<Leg> getLegs() {
		return legs;
	}

	public void setLegs(List<Leg> legs) {
		this.legs = legs;
	}

	public double getTotal_distance() {
		return total_distance;
	}

	public void setTotal_distance(double total_distance) {
		this.total_distance = total_distance;
	}

	public double getTotal_min() {
		return total_min;
	}

	public void setTotal_min(double total_min) {
		this.total_min = total_min;
	}

	public double getTotal_fuel() {
		return total_fuel;
	}

	public void setTotal_fuel(double total_fuel) {
		this.total_fuel = total_fuel;
	}

	public double getAvg_temp() {
		return avg_temp;
	}

	public void setAvg_temp(double avg_temp) {
		this.avg_temp = avg_temp;
	}

	public String getFinal_string() {
		return final_string;
	}

	public void setFinal_string(String final_string) {
		this.final_string = final_string;
	}

	public List<String> getVnav_errors() {
		return vnav_errors;
	}

	public void setVnav_errors(List<String> vnav_errors) {
		this.vnav_errors = vnav_errors;
	}

	public List<String> getAirway_errors() {
		return airway_errors;
	}

	public void setAirway_errors(List<String> airway_errors) {
		this.airway_errors = airway_errors;
	}

	public List<String> getInvalid_tokens() {
		return invalid_tokens;
	}

	public void setInvalid_tokens(List<String> invalid_tokens) {
		this.invalid_tokens = invalid_tokens;
	}

	public String getSearch_string() {
		return search_string;
	}

	public void setSearch_string(String search_string) {
		this.search_string = search_string;
	}

	public List<Waypoint> getWaypoints() {
		return waypoints;
	}

	public void setWaypoints(List<Waypoint> waypoints) {
		this.waypoints = waypoints;
	}
	
	/**
	 * Renumbers from 0 by current position, so after an insert every later waypoint's index moves
	 * up by one.
	 */
	public void syncOriginal_indexes(){
		for(int i=0;i<waypoints.size();i++){
			waypoints.get(i).setOriginal_index(i);
		}
	}
	
	//method to insert a waypoint after idx
	//it is assumed that the arguments are valid
	public void insertWaypoint(int idx,Waypoint x){
		// idx is the position to insert after: -1 puts x first, and size-1 appends. Outside
		// -1..size-1, ArrayList throws IndexOutOfBoundsException before anything else changes.
		getWaypoints().add(idx+1, x);
		syncOriginal_indexes();
		rebuildStrings();
		// Runs last so a new first or last waypoint can become origin or destination; the legs
		// list isn't rebuilt here.
		syncOriginDestination();
	}
	
	public void rebuildStrings(){
		boolean first=true;
		String string = "";
		// For example, AAA, then FIX1 with alt_type VNAV and alt1 5000, then BBB yields "AAA
		// FIX1.5000 BBB". The first waypoint never gets the suffix, a null code prints as "null",
		// and an empty list gives "".
		for(Waypoint w:getWaypoints()){
			if (first) {
				string += w.getCode();
				first = false;
			} else {
				String code=w.getCode();
				if ("VNAV".equals(w.getAlt_type())){
					code+="."+w.getAlt1();
				}
				string += " " + code;
			}
		}
		setFinal_string(string);
		//the search string may contain VNAV altitude suffixes as well
		setSearch_string(string);
	}
	
	public List<Waypoint> getAllWayPoints(){
		List<Waypoint> rv = new ArrayList<Waypoint>();
		if (legs.size() > 0) {
			// Takes only the first leg's start and then each end, so legs A→B, B→C give [A, B, C].
			rv.add(legs.get(0).start);
			for (int i = 0; i < legs.size(); i++) {
				rv.add(legs.get(i).getEnd());
			}
		}
		return rv;
	}
}
