/*
 * Holds one flight plan filing record as a set of string fields and converts it to and from a Gson
 * JsonObject on top of PersistentObject's own conversion. toGson extends the superclass output by
 * nesting every field under a data member and marking the outer object with type faa_filing.
 * fromGson reads that data member back and then passes the full outer object to the superclass.
 * The two methods must stay in step: a field added to the class needs a matching, identically
 * spelled key in both, or it will be written but never restored, or restored but never written.
 */
package us.alvolin.efb.model.duats;

import com.google.gson.JsonObject;

import us.alvolin.efb.common.PersistentObject;

public class FAAFlightPlan extends PersistentObject {

    /**
     * This type field travels inside data. It is separate from the outer type member that toGson
     * always sets to faa_filing, so the two never overwrite each other.
     */
    String type;
    /**
     * Every field is a String, and nothing parses, trims or validates them, so values come back
     * exactly as they were set or read.
     */
    String tailnumber;
    String acttype;
    String equipment;
    String tas;
    String color;
    String homebase;
    String sob;
    String fob;
    String remarks;
    String deptime;
    String departure;
    String dest;
    String alternate;
    String alt;
    String route;
    String ete;
    String pilotaddress;
    String pilotphone;
    String fpack;
    String fpackemail;
    String destname;
    String destphonenumber;
    /**
     * duat_id, status and response are written and read like the plan fields, with no guard, so
     * fromGson replaces them even when their keys are missing.
     */
    String duat_id;
    String status;
    String response;

    /**
     * Only these three fields are guarded in fromGson; vendor, though declared with them, is read
     * unconditionally.
     */
    String staionId;
    String user_name;
    String password;
    String vendor;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTailnumber() {
        return tailnumber;
    }

    public void setTailnumber(String tailnumber) {
        this.tailnumber = tailnumber;
    }

    public String getActtype() {
        return acttype;
    }

    public void setActtype(String acttype) {
        this.acttype = acttype;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getTas() {
        return tas;
    }

    public void setTas(String tas) {
        this.tas = tas;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getHomebase() {
        return homebase;
    }

    public void setHomebase(String homebase) {
        this.homebase = homebase;
    }

    public String getSob() {
        return sob;
    }

    public void setSob(String sob) {
        this.sob = sob;
    }

    public String getFob() {
        return fob;
    }

    public void setFob(String fob) {
        this.fob = fob;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDeptime() {
        return deptime;
    }

    public void setDeptime(String deptime) {
        this.deptime = deptime;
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

    public String getPilotaddress() {
        return pilotaddress;
    }

    public void setPilotaddress(String pilotaddress) {
        this.pilotaddress = pilotaddress;
    }

    public String getPilotphone() {
        return pilotphone;
    }

    public void setPilotphone(String pilotphone) {
        this.pilotphone = pilotphone;
    }

    public String getFpack() {
        return fpack;
    }

    public void setFpack(String fpack) {
        this.fpack = fpack;
    }

    public String getFpackemail() {
        return fpackemail;
    }

    public void setFpackemail(String fpackemail) {
        this.fpackemail = fpackemail;
    }

    public String getDestname() {
        return destname;
    }

    public void setDestname(String destname) {
        this.destname = destname;
    }

    public String getDestphonenumber() {
        return destphonenumber;
    }

    public void setDestphonenumber(String destphonenumber) {
        this.destphonenumber = destphonenumber;
    }

    public String getDuat_id() {
        return duat_id;
    }

    public void setDuat_id(String duat_id) {
        this.duat_id = duat_id;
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
        // The superclass output is extended in place: data is attached and the outer type member
        // is set after super.toGson returns. JsonObject add replaces any existing member of the
        // same name.
        JsonObject result = super.toGson();
        JsonObject data=new JsonObject();
        // Keys match the field names exactly, including duat_id, user_name and staionId, and
        // fromGson reads the same spellings, so renaming a key on one side alone breaks the round
        // trip. A null String passed to addProperty becomes JSON null, so unset fields still
        // appear as keys.
        data.addProperty("type",this.getType());
        data.addProperty("tailnumber",this.getTailnumber());
        data.addProperty("acttype",this.getActtype());
        data.addProperty("equipment",this.getEquipment());
        data.addProperty("tas",this.getTas());
        data.addProperty("color",this.getColor());
        data.addProperty("homebase",this.getHomebase());
        data.addProperty("sob",this.getSob());
        data.addProperty("fob",this.getFob());
        data.addProperty("remarks",this.getRemarks());
        data.addProperty("deptime",this.getDeptime());
        data.addProperty("departure",this.getDeparture());
        data.addProperty("dest",this.getDest());
        data.addProperty("alternate",this.getAlternate());
        data.addProperty("alt",this.getAlt());
        data.addProperty("route",this.getRoute());
        data.addProperty("ete",this.getEte());
        data.addProperty("pilotaddress",this.getPilotaddress());
        data.addProperty("pilotphone",this.getPilotphone());
        data.addProperty("fpack",this.getFpack());
        data.addProperty("fpackemail",this.getFpackemail());
        data.addProperty("destname",this.getDestname());
        data.addProperty("destphonenumber",this.getDestphonenumber());
        data.addProperty("duat_id",this.getDuat_id());
        data.addProperty("status",this.getStatus());
        data.addProperty("response",this.getResponse());

        data.addProperty("staionId",this.getStaionId());
        data.addProperty("user_name",this.getUser_name());
        data.addProperty("password",this.getPassword());
        data.addProperty("vendor",this.getVendor());
        // event_ts comes from the inherited getter and is written into data, but fromGson here
        // does not read it back.
        data.addProperty("event_ts",this.getEvent_ts());
        // The outer type is a fixed literal, independent of the type field stored in data above.
        result.addProperty("type","faa_filing");
        result.add("data",data);
        return result;

    }

    @Override
    public void fromGson(JsonObject jsonObject) {

        // Nothing is read unless the outer object has a data member. That member must be a JSON
        // object or getAsJsonObject throws, and if it is absent every field keeps its previous
        // value.
        if (jsonObject.get("data") != null) {
            // we'll receive just one product
            JsonObject product = jsonObject.get("data").getAsJsonObject();
            // Every assignment from here to setResponse runs unconditionally, so a key missing
            // from data replaces the field with whatever asString returns for a null element
            // instead of leaving it unchanged.
            this.setType(asString(product.get("type")));
            this.setTailnumber(asString(product.get("tailnumber")));
            this.setActtype(asString(product.get("acttype")));
            this.setEquipment(asString(product.get("equipment")));
            this.setTas(asString(product.get("tas")));
            this.setColor(asString(product.get("color")));
            this.setHomebase(asString(product.get("homebase")));
            this.setSob(asString(product.get("sob")));
            this.setFob(asString(product.get("fob")));
            this.setRemarks(asString(product.get("remarks")));
            this.setDeptime(asString(product.get("deptime")));
            this.setDeparture(asString(product.get("departure")));
            this.setDest(asString(product.get("dest")));
            this.setAlternate(asString(product.get("alternate")));
            this.setAlt(asString(product.get("alt")));
            this.setRoute(asString(product.get("route")));
            this.setEte(asString(product.get("ete")));
            this.setPilotaddress(asString(product.get("pilotaddress")));
            this.setPilotphone(asString(product.get("pilotphone")));
            this.setFpack(asString(product.get("fpack")));
            this.setFpackemail(asString(product.get("fpackemail")));
            this.setDestname(asString(product.get("destname")));
            this.setDestphonenumber(asString(product.get("destphonenumber")));
            this.setDuat_id(asString(product.get("duat_id")));
            this.setStatus(asString(product.get("status")));
            this.setResponse(asString(product.get("response")));
            // These three are skipped only when the key is absent. A key present with JSON null
            // yields a JsonNull element, not Java null, so it still goes through asString.
            if (product.get("staionId") != null)
            this.setStaionId(asString(product.get("staionId")));
            if (product.get("user_name") != null)
            this.setUser_name(asString(product.get("user_name")));
            if (product.get("password") != null)
            this.setPassword(asString(product.get("password")));
            this.setVendor(asString(product.get("vendor")));

        }
        // Runs last and receives the outer object rather than data, so the superclass sees the
        // top-level members, and anything it sets is applied after the fields above.
        super.fromGson(jsonObject);
    }

}
