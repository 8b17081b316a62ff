/*
 * Holds one AIRMET advisory as text fields plus a list of polygon areas, filled through setters
 * and read back through getters. Nothing here parses or checks the values, so times, altitudes and
 * movement stay exactly as the strings supplied. toString walks each Area and its Points to build
 * a multi-line summary.
 */
package us.alvolin.efb.model.weather;

import java.util.ArrayList;
import java.util.List;

public class Airmet {
	String valid_from;
	String valid_to;
	String min_ft;
	String max_ft;
	String type;
	String hazard_type;
	String hazard_severity;
	String movement_dir;
	String movement_speed;	
	String raw_text;
	/**
	 * Starts as an empty list so areas.size() in toString works before setAreas is called;
	 * setAreas replaces the list object rather than copying into it.
	 */
	List<Area> areas=new ArrayList<Area>();

	
	
	public String getRaw_text() {
		return raw_text;
	}
	public void setRaw_text(String raw_text) {
		this.raw_text = raw_text;
	}
	public String getValid_from() {
		return valid_from;
	}
	public void setValid_from(String valid_from) {
		this.valid_from = valid_from;
	}
	public String getValid_to() {
		return valid_to;
	}
	public void setValid_to(String valid_to) {
		this.valid_to = valid_to;
	}
	public String getMin_ft() {
		return min_ft;
	}
	public void setMin_ft(String min_ft) {
		this.min_ft = min_ft;
	}
	public String getMax_ft() {
		return max_ft;
	}
	public void setMax_ft(String max_ft) {
		this.max_ft = max_ft;
	}
	public String getMovement_dir() {
		return movement_dir;
	}
	public void setMovement_dir(String movement_dir) {
		this.movement_dir = movement_dir;
	}
	public String getMovement_speed() {
		return movement_speed;
	}
	public void setMovement_speed(String movement_speed) {
		this.movement_speed = movement_speed;
	}
	public String getHazard_type() {
		return hazard_type;
	}
	public void setHazard_type(String hazard_type) {
		this.hazard_type = hazard_type;
	}
	public String getHazard_severity() {
		return hazard_severity;
	}
	public void setHazard_severity(String hazard_severity) {
		this.hazard_severity = hazard_severity;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public List<Area> getAreas() {
		return areas;
	}
	public void setAreas(List<Area> areas) {
		this.areas = areas;
	}

	/**
	 * After the header and area count, each area gets an "Area:" line whose points are written as
	 * lat:lon with nothing between consecutive points.
	 */
	public String toString(){
		String res="\nValid_from ="+valid_from+"\nValid_to="+valid_to+"\nAlt: "+min_ft+"-"+max_ft+"\nType: "+type+"\nHazard: "+hazard_type+"-"+hazard_severity+"\nMovement: "+movement_dir+"@"+movement_speed+"\nAreas:"+areas.size();
		for(Area a:areas){
			res+="\nArea: ";
			String s=" Points: ";
			for(Point p: a.getPoints()){
				s+=p.getLat()+":"+p.getLon();
			}
			res+=s;
		}
		return res;
	}
}
