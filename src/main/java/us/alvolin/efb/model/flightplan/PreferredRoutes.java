/*
 * Carries one preferred route as four text fields that are set and read through accessors, and
 * none of them is parsed.
 */
package us.alvolin.efb.model.flightplan;

/**
 * FAA preferred route as listed by the flight plan screen.
 */
public class PreferredRoutes {
    String route;
    String altitude;
    /**
     * count and last_time are kept as text, so any numeric or time handling is left to the code
     * that reads them.
     */
    String count;
    String last_time;

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }
}
