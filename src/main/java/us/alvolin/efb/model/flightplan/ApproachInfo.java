/*
 * Mutable data holder with seven package-visible fields and a getter and setter for each. It has
 * no logic, validation or defaults beyond Java's: null strings and seq 0.
 */
package us.alvolin.efb.model.flightplan;

public class ApproachInfo {
	String subsection;
	String route_type;
	String transition_ident;
	/**
	 * A plain int, so an unset sequence reads as 0, the same as an explicit 0.
	 */
	int seq;
	String fix;
	String sub2;
	String desc;
	
	public String getSubsection() {
		return subsection;
	}
	public void setSubsection(String subsection) {
		this.subsection = subsection;
	}
	public String getRoute_type() {
		return route_type;
	}
	public void setRoute_type(String route_type) {
		this.route_type = route_type;
	}
	public String getTransition_ident() {
		return transition_ident;
	}
	public void setTransition_ident(String transition_ident) {
		this.transition_ident = transition_ident;
	}
	public int getSeq() {
		return seq;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	public String getFix() {
		return fix;
	}
	public void setFix(String fix) {
		this.fix = fix;
	}
	public String getSub2() {
		return sub2;
	}
	public void setSub2(String sub2) {
		this.sub2 = sub2;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
}
