/*
 * Holds one winds-aloft station: its waypoint, location, a distance value, and winds indexed first
 * by model name and then by altitude. addAloft fills that two-level map and getAloft reads it
 * back, giving null when either the model or the altitude is absent. Stations compare by distance,
 * so sorting puts the smallest distance first.
 */
package us.alvolin.efb.windsaloft;

import java.util.HashMap;
import java.util.Map;

import us.alvolin.efb.common.FPConstants;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.model.flightplan.Waypoint;

public class AloftStation  implements Comparable<AloftStation>{
	Waypoint wpt;
	GeoLocation location;
	/**
	 * Outer key is the model name; each inner altitude map is created on first use by addAloft.
	 */
	Map<String,Map<Integer,WindsAloft>> model = new HashMap<String, Map<Integer,WindsAloft>>();
	double distance = 0;
	public Waypoint getWpt() {
		return wpt;
	}
	public void setWpt(Waypoint wpt) {
		this.wpt = wpt;
	}
	public GeoLocation getLocation() {
		return location;
	}
	public void setLocation(GeoLocation location) {
		this.location = location;
	}
	public AloftStation(String uid){
		this.code=uid;
	}
	String code;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void addAloft(String model,int altitude,WindsAloft wa){
		Map<Integer, WindsAloft> alt=this.model.get(model);
		if (alt == null){
			alt=new HashMap<Integer, WindsAloft>();
			this.model.put(model, alt);
		}
		// Adding the same model and altitude again replaces the earlier winds.
		alt.put(altitude, wa);
	}
	public WindsAloft getAloft(String model, int altitude){
		Map<Integer, WindsAloft> alt=this.model.get(model);
		if (alt == null) return null;
		return alt.get(altitude);
			
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	/**
	 * does the station really represent any weather or
	 * is it just a position without winds
	 */
	public boolean hasWeather(){
		boolean rt=false;
		// Only the models and altitudes listed in FPConstants are checked, so winds stored under
		// other keys never count.
		for (String m: FPConstants.models){
			for (int h: FPConstants.altitudes){
				WindsAloft wa=this.getAloft(m, h);
				if (wa != null){
					// Entries whose direction is 9999 are skipped, and the first other entry ends
					// the search with true.
					if (wa.getDirection() != 9999){
						return true;
					}
				}
			}
		}
		return rt;
	}
	@Override
	public int compareTo(AloftStation another) {
		// Distance starts at 0, so stations never given a distance tie with each other.
		int diff=Double.compare(this.distance, another.distance);
		return diff;
	}
}
