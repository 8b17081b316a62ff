/*
 * Holds the parameters and outcome of one area briefing request as string fields and converts it
 * to and from a Gson JsonObject, building on the toGson and fromGson it inherits from
 * PersistentObject. toGson starts from the superclass object, nests every field under a data
 * member and tags the outer object with type area_briefing. fromGson reads the same data member
 * back and then hands the whole outer object to the superclass. Values are kept exactly as set,
 * with no parsing, so the two methods carry this class's fields through unchanged.
 */
package us.alvolin.efb.model.duats;

import com.google.gson.JsonObject;

import us.alvolin.efb.common.PersistentObject;

public class AreaBriefing extends PersistentObject {

    String tailnumber;

    String departure;

    String deptime;
    String radius;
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

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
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
        // The superclass output is the base, and data and type are added beside whatever it
        // already holds. JsonObject add and addProperty replace a member of the same name, so the
        // type written below wins over any type the superclass may have set.
        JsonObject result = super.toGson();
        JsonObject data=new JsonObject();
        // _id and event_ts come from inherited getters. Gson's addProperty stores a null String as
        // JSON null, so unset fields still appear as keys in data.
        data.addProperty("_id",this.getId());
        data.addProperty("deptime",this.getDeptime());
        data.addProperty("tailnumber",this.getTailnumber());
        data.addProperty("departure",this.getDeparture());
        data.addProperty("radius",this.getRadius());
        data.addProperty("atcadv",this.getAtcadv());
        data.addProperty("nafdc",this.getNafdc());
        data.addProperty("hurricane",this.getHurricane());
        data.addProperty("plainlanguage",this.getPlainlanguage());
        data.addProperty("plaintimezone",this.getPlaintimezone());
        data.addProperty("adversewx",this.getAdversewx());

        data.addProperty("status",this.getStatus());
        data.addProperty("response",this.getResponse());
        data.addProperty("staionId",this.getStaionId());
        data.addProperty("user_name",this.getUser_name());
        data.addProperty("password",this.getPassword());
        data.addProperty("vendor",this.getVendor());
        data.addProperty("event_ts",this.getEvent_ts());
        result.addProperty("type","area_briefing");
        result.add("data",data);
        return result;

    }

    @Override
    public void fromGson(JsonObject jsonObject) {

        // Only the data member is read here. If it is missing, every field keeps its current
        // value; if it is present but not a JSON object, getAsJsonObject throws.
        if (jsonObject.get("data") != null) {
            // we'll receive just one product
            JsonObject product = jsonObject.get("data").getAsJsonObject();
            // These four fields, plus status, response and vendor below, are always assigned
            // asString's result even when the key is absent, so a missing key replaces the current
            // value instead of keeping it.
            this.setDeptime(asString(product.get("deptime")));
            this.setTailnumber(asString(product.get("tailnumber")));
            this.setDeparture(asString(product.get("departure")));
            this.setRadius(asString(product.get("radius")));
            // Guarded fields keep their current value when the key is absent. A key holding JSON
            // null gives a JsonNull element, not Java null, so it passes the check and still
            // reaches asString.
            if (product.get("atcadv") != null)
                this.setAtcadv(asString(product.get("atcadv")));
            if (product.get("nafdc") != null)
                this.setNafdc(asString(product.get("nafdc")));
            if (product.get("hurricane") != null)
            this.setHurricane(asString(product.get("hurricane")));
            if (product.get("plainlanguage") != null)
            this.setPlainlanguage(asString(product.get("plainlanguage")));
            if (product.get("plaintimezone") != null)
            this.setPlaintimezone(asString(product.get("plaintimezone")));
            if (product.get("adversewx") != null)
            this.setAdversewx(asString(product.get("adversewx")));
            this.setStatus(asString(product.get("status")));
            this.setResponse(asString(product.get("response")));
            if (product.get("staionId") != null)
            this.setStaionId(asString(product.get("staionId")));
            if (product.get("user_name") != null)
            this.setUser_name(asString(product.get("user_name")));
            if (product.get("password") != null)
            this.setPassword(asString(product.get("password")));
            this.setVendor(asString(product.get("vendor")));

        }
        // Runs after the data fields are set and receives the outer object, not data, so whatever
        // the superclass reads from the top level is applied last.
        super.fromGson(jsonObject);
    }


}
