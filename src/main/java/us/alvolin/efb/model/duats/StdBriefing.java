/*
 * Holds the request and reply fields of a standard briefing as plain strings and moves them to and
 * from a Gson JsonObject. toGson starts from whatever the parent class writes, adds a "type" of
 * "std_briefing" and nests the fields under a "data" object. fromGson reads that same "data"
 * object back and then hands the whole JSON to the parent. Fields are package-visible and the
 * setters do no checks, so any value, including null, passes through unchanged.
 */
package us.alvolin.efb.model.duats;

import com.google.gson.JsonObject;

import us.alvolin.efb.common.PersistentObject;

public class StdBriefing extends PersistentObject
{
	long id;	
	String deptime;
	String tailnumber;
	String departure;
	String dest;
	String alternate;
	String alt;
	String route;
	String ete;
	String wxwidth;
	String wawidth;
	String atcadv;
	String nafdc;
	String hurricane;	
	String plainlanguage;
	String plaintimezone;
	String adversewx;
	String status;
	String response;
	String staionId;
	String user_name;
	String password;
	String vendor;
	/**
	 * getEvent_ts and setEvent_ts override the parent's pair, so any parent code that calls them
	 * reads and writes this field.
	 */
	long event_ts;
	
	@Override
	public long getEvent_ts() {
		return event_ts;
	}





	@Override
	public void setEvent_ts(long event_ts) {
		this.event_ts = event_ts;
	}





	public String getDeptime() {
		return deptime;
	}





	public void setDeptime(String deptime) {
		this.deptime = deptime;
	}





	public String getTailnumber() {
		return tailnumber;
	}





	public void setTailnumber(String tailnumber) {
		this.tailnumber = tailnumber;
	}





	public String getDeparture() {
		return departure;
	}





	public void setDeparture(String departure) {
		this.departure = departure;
	}





	public String getDest() {
		return dest;
	}





	public void setDest(String dest) {
		this.dest = dest;
	}





	public String getAlternate() {
		return alternate;
	}





	public void setAlternate(String alternate) {
		this.alternate = alternate;
	}





	public String getAlt() {
		return alt;
	}





	public void setAlt(String alt) {
		this.alt = alt;
	}





	public String getRoute() {
		return route;
	}





	public void setRoute(String route) {
		this.route = route;
	}





	public String getEte() {
		return ete;
	}





	public void setEte(String ete) {
		this.ete = ete;
	}





	public String getWxwidth() {
		return wxwidth;
	}





	public void setWxwidth(String wxwidth) {
		this.wxwidth = wxwidth;
	}





	public String getWawidth() {
		return wawidth;
	}





	public void setWawidth(String wawidth) {
		this.wawidth = wawidth;
	}





	public String getAtcadv() {
		return atcadv;
	}





	public void setAtcadv(String atcadv) {
		this.atcadv = atcadv;
	}





	public String getNafdc() {
		return nafdc;
	}





	public void setNafdc(String nafdc) {
		this.nafdc = nafdc;
	}





	public String getHurricane() {
		return hurricane;
	}





	public void setHurricane(String hurricane) {
		this.hurricane = hurricane;
	}





	public String getPlainlanguage() {
		return plainlanguage;
	}





	public void setPlainlanguage(String plainlanguage) {
		this.plainlanguage = plainlanguage;
	}





	public String getPlaintimezone() {
		return plaintimezone;
	}





	public void setPlaintimezone(String plaintimezone) {
		this.plaintimezone = plaintimezone;
	}





	public String getAdversewx() {
		return adversewx;
	}





	public void setAdversewx(String adversewx) {
		this.adversewx = adversewx;
	}





	public String getStatus() {
		return status;
	}





	public void setStatus(String status) {
		this.status = status;
	}





	public String getResponse() {
		return response;
	}





	public void setResponse(String response) {
		this.response = response;
	}





	public String getStaionId() {
		return staionId;
	}





	public void setStaionId(String staionId) {
		this.staionId = staionId;
	}





	public String getUser_name() {
		return user_name;
	}





	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}





	public String getPassword() {
		return password;
	}





	public void setPassword(String password) {
		this.password = password;
	}





	public String getVendor() {
		return vendor;
	}





	public void setVendor(String vendor) {
		this.vendor = vendor;
	}





	@Override
	public JsonObject toGson() {
		// Starts from the parent's object, so its keys sit at top level beside "type" and "data".
		// A key of the same name added here replaces the parent's.
		JsonObject ret=super.toGson();
		JsonObject data = new JsonObject();
		// Gson's addProperty stores a null String as JSON null, so an unset field still appears as
		// a key in the output.
		data.addProperty("deptime", getDeptime());
		data.addProperty("tailnumber", getTailnumber());
		data.addProperty("departure", getDeparture());
		data.addProperty("dest", getDest());
		data.addProperty("alternate", getAlternate());
		data.addProperty("alt", getAlt());
		data.addProperty("route", getRoute());
		data.addProperty("ete", getEte());
		data.addProperty("atcadv", getAtcadv());
		data.addProperty("nafdc", getNafdc());
		data.addProperty("hurricane", getHurricane());
		data.addProperty("plainlanguage", getPlainlanguage());
		data.addProperty("plaintimezone", getPlaintimezone());
		data.addProperty("adversewx", getAdversewx());
		data.addProperty("status", getStatus());
		data.addProperty("response", getResponse());
		data.addProperty("staionId", getStaionId());
		data.addProperty("user_name", getUser_name());
		data.addProperty("password", getPassword());
		data.addProperty("vendor", getVendor());
		// Written as a JSON number inside data, unlike the string fields around it.
		data.addProperty("event_ts", getEvent_ts());
		// Marks the object's kind for readers of the JSON; fromGson doesn't check it.
		ret.addProperty("type","std_briefing");
		ret.add("data",data);
		return ret;
	}
	
	
	@Override
	public void fromGson(JsonObject json) {
		// Without a data key every field here keeps its current value, and only the parent reads
		// the JSON.
		if (json.get("data") != null) {
			// getAsJsonObject throws IllegalStateException if data is present but isn't an object.
			// For example, a JSON null under "data" gets past the check above as JsonNull and then
			// throws here.
			JsonObject obj = json.get("data").getAsJsonObject();
			// These keys are required: a missing one makes get() return null and reading it
			// throws.
			setDeptime(asString(obj.get("deptime")));
			setTailnumber(asString(obj.get("tailnumber")));
			setDeparture(asString(obj.get("departure")));
			setDest(asString(obj.get("dest")));
			setAlternate(asString(obj.get("alternate")));
			setAlt(asString(obj.get("alt")));
			setRoute(asString(obj.get("route")));
			setEte(asString(obj.get("ete")));
			// Optional keys: when one is absent its setter isn't called, so a value set before
			// fromGson survives. For example, a briefing whose atcadv was "Y" keeps "Y" after
			// reading JSON without that key.
			if(obj.get("atcadv")!=null){
				setAtcadv(asString(obj.get("atcadv")));
			}
			if(obj.get("nafdc")!=null){
				setNafdc(asString(obj.get("nafdc")));
			}
			if(obj.get("hurricane")!=null){
				setHurricane(asString(obj.get("hurricane")));
			}
			if(obj.get("plainlanguage")!=null){
				setPlainlanguage(asString(obj.get("plainlanguage")));
			}
			if(obj.get("plaintimezone")!=null){
				setPlaintimezone(asString(obj.get("plaintimezone")));
			}
			if(obj.get("adversewx")!=null){
				setAdversewx(asString(obj.get("adversewx")));
			}
			setStatus(asString(obj.get("status")));
			setResponse(asString(obj.get("response")));
			if(obj.get("staionId")!=null){
				setStaionId(asString(obj.get("staionId")));
			}
			if(obj.get("user_name")!=null){
				setUser_name(asString(obj.get("user_name")));
			}
			if(obj.get("password")!=null){
				setPassword(asString(obj.get("password")));
			}
			setVendor(asString(obj.get("vendor")));
		}
		// The parent reads the same JSON only after the data fields are set, and it runs whether
		// or not data was present.
		super.fromGson(json);
	}

}
