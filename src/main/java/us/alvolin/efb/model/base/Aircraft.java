/*
 * Holds one aircraft's performance figures, home and colour settings, and converts them to and
 * from a Gson tree. toGson lets PersistentObject build the root first, nests the aircraft values
 * under a "data" object and sets the root "type" to "aircraft". fromGson reads that same "data"
 * layout back and then passes the root on to PersistentObject. The key names must stay identical
 * in both methods, because each key toGson writes is read back under the same name.
 */
package us.alvolin.efb.model.base;

import com.google.gson.JsonObject;

import us.alvolin.efb.common.PersistentObject;

public class Aircraft extends PersistentObject {

    /**
     * Fields have package access, so other classes in this package can read them directly. toGson
     * and fromGson still go through the getters and setters.
     */
    String tail;
    String type;
    String code;
    double gph;
    int tas;
    String home;
    int climb_tas;
    int climb_rate;
    int descent_tas;
    int descent_rate;
    double descent_gph;
    String primary_color_code;
    String secondary_color_code;
    /**
     * primary_color and secondary_color are neither written by toGson nor read by fromGson, so
     * they are lost on a round trip. Only the two *_color_code fields survive, under the keys
     * pcolor and scolor.
     */
    String primary_color;
    String secondary_color;
    double climb_gph;

    public String getTail() {
        return tail;
    }

    public void setTail(String tail) {
        this.tail = tail;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getGph() {
        return gph;
    }

    public void setGph(double gph) {
        this.gph = gph;
    }

    public String getPrimary_color_code() {
        return primary_color_code;
    }

    public void setPrimary_color_code(String primary_color_code) {
        this.primary_color_code = primary_color_code;
    }

    public String getSecondary_color_code() {
        return secondary_color_code;
    }

    public void setSecondary_color_code(String secondary_color_code) {
        this.secondary_color_code = secondary_color_code;
    }

    public String getPrimary_color() {
        return primary_color;
    }

    public void setPrimary_color(String primary_color) {
        this.primary_color = primary_color;
    }

    public String getSecondary_color() {
        return secondary_color;
    }

    public void setSecondary_color(String secondary_color) {
        this.secondary_color = secondary_color;
    }

    public int getTas() {
        return tas;
    }

    public void setTas(int tas) {
        this.tas = tas;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public int getClimb_tas() {
        return climb_tas;
    }

    public void setClimb_tas(int climb_tas) {
        this.climb_tas = climb_tas;
    }

    public int getClimb_rate() {
        return climb_rate;
    }

    public void setClimb_rate(int climb_rate) {
        this.climb_rate = climb_rate;
    }

    public double getClimb_gph() {
        return climb_gph;
    }

    public void setClimb_gph(double climb_gph) {
        this.climb_gph = climb_gph;
    }

    public int getDescent_tas() {
        return descent_tas;
    }

    public void setDescent_tas(int descent_tas) {
        this.descent_tas = descent_tas;
    }

    public int getDescent_rate() {
        return descent_rate;
    }

    public void setDescent_rate(int descent_rate) {
        this.descent_rate = descent_rate;
    }

    public double getDescent_gph() {
        return descent_gph;
    }

    public void setDescent_gph(double descent_gph) {
        this.descent_gph = descent_gph;
    }

    @Override
    public JsonObject toGson(){
        // The parent builds the root and this method adds to it. JsonObject.addProperty replaces
        // an existing member, so the root "type" set below wins over any "type" already present.
        // The "type" inside data is the aircraft's own type, not this marker.
        JsonObject root = super.toGson();
        JsonObject data = new JsonObject();
        data.addProperty("tail",getTail());
        data.addProperty("type",getType());
        data.addProperty("code",getCode());
        data.addProperty("home",getHome());
        data.addProperty("gph",getGph());
        data.addProperty("tas",getTas());
        data.addProperty("climb_tas",getClimb_tas());
        data.addProperty("climb_rate",getClimb_rate());
        data.addProperty("climb_gph",getClimb_gph());
        data.addProperty("descent_tas",getDescent_tas());
        data.addProperty("descent_rate",getDescent_rate());
        data.addProperty("descent_gph",getDescent_gph());
        data.addProperty("pcolor",getPrimary_color_code());
        data.addProperty("scolor",getSecondary_color_code());
        // event_ts comes from the inherited getter and is copied into data. fromGson does not read
        // it back from this spot.
        data.addProperty("event_ts",getEvent_ts());
        root.addProperty("type","aircraft");
        root.add("data",data);
        return root;
    }

    @Override
    public void fromGson(JsonObject root){
        // With no data member, only the inherited state is restored and every aircraft field keeps
        // its current value.
        if(root.get("data") != null){
            JsonObject data = root.get("data").getAsJsonObject();
            setTail(asString(data.get("tail")));
            setType(asString(data.get("type")));
            setCode(asString(data.get("code")));
            setHome(asString(data.get("home")));
            // Numeric keys are read directly with getAsDouble or getAsInt, so each must be present
            // and non-null. A missing key makes get return null, the call fails with a
            // NullPointerException, and super.fromGson is never reached.
            setGph(data.get("gph").getAsDouble());
            setTas(data.get("tas").getAsInt());
            setClimb_tas(data.get("climb_tas").getAsInt());
            setClimb_rate(data.get("climb_rate").getAsInt());
            setClimb_gph(data.get("climb_gph").getAsDouble());
            setDescent_tas(data.get("descent_tas").getAsInt());
            setDescent_rate(data.get("descent_rate").getAsInt());
            setDescent_gph(data.get("descent_gph").getAsDouble());
            setPrimary_color_code(asString(data.get("pcolor")));
            setSecondary_color_code(asString(data.get("scolor")));
        }
        // Runs after the aircraft fields are set, and also when data is absent.
        super.fromGson(root);
    }
}
