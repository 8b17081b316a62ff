/*
 * Holds the bookkeeping fields shared by stored entities (local id, group id, version, dirty and
 * deleted flags, two timestamps) and converts them to and from a Gson JsonObject. Subclasses can
 * extend both methods with their own keys. The key names in toGson and fromGson have to stay in
 * step for a round trip to work.
 */
package us.alvolin.efb.common;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Base entity for all objects persisted in the database.
 */

public abstract class PersistentObject {

    int id = 0;
    /**
     * New objects start dirty; only setDirty or a "dirty" key read by fromGson clears it.
     */
    boolean dirty = true;
    int gid = 0;
    long ts;
    int version = 0;
    boolean deleted = false;
    long event_ts;

    public long getEvent_ts() {
        return event_ts;
    }

    public void setEvent_ts(long event_ts) {
        this.event_ts = event_ts;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public JsonObject toGson() {
        JsonObject jo = new JsonObject();
        // The "event_ts" key carries ts, not the event_ts field; fromGson maps it back to ts,
        // while event_ts is filled only from a nested "data" object.
        jo.addProperty("_id", getId());;
        jo.addProperty("event_ts", getTs());
        jo.addProperty("dirty", isDirty());
        jo.addProperty("deleted", isDeleted());
        jo.addProperty("gid", getGid());
        jo.addProperty("version", getVersion());
        return jo;
    }

    public void fromGson(JsonObject json) {
        if (json != null) {

            if (json.get("dirty") != null)
                setDirty(json.get("dirty").getAsBoolean());
            if (json.get("deleted") != null)
                setDeleted(json.get("deleted").getAsBoolean());

            // gid and version have no presence check, and json.get returns null for a missing key,
            // so input must contain both; dirty and deleted are already applied by the time these
            // are read.
            setGid(json.get("gid").getAsInt());
            setVersion(json.get("version").getAsInt());

            if (json.get("_id") != null)
                setId(json.get("_id").getAsInt());

            if (json.get("data") != null && json.get("data").getAsJsonObject().get("event_ts") != null) {
                setEvent_ts(json.get("data").getAsJsonObject().get("event_ts").getAsLong());
            }

            if (json.get("event_ts") != null) {
                setTs(json.get("event_ts").getAsLong());
            }
        }
    }

    /**
     * Reads a key that toGson may have written as JSON null, for a field that was never set, as
     * null. An absent key still throws.
     */
    protected static String asString(JsonElement e) {
        return e.isJsonNull() ? null : e.getAsString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
