/*
 * Holds one user waypoint row: its id, name and description, a position as latitude and longitude,
 * and a timestamp. Values are stored as given, with no range check.
 */
package us.alvolin.efb.model.flightplan;

/**
 * User waypoint from the user_waypoints table of prefs.sqlite; time is its event_ts.
 */
public class UserWaypoint {
    int id;
    String name;
    String description;
    double latitude;
    double longitude;
    /**
     * time has a setter but no getter, so it is written here and never read back through this
     * class.
     */
    long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
