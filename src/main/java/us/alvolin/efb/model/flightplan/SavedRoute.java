/*
 * Holds one saved flight plan row: its id, its name, its route text and a timestamp.
 */
package us.alvolin.efb.model.flightplan;

/**
 * Flight plan saved in the flightplan table of prefs.sqlite; time is its event_ts.
 */
public class SavedRoute {
    int id;
    String name;
    String route;
    /**
     * time can be set but has no getter, so it is never read back through this class.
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

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
