package us.alvolin.efb.listeners;

import android.location.Location;

import java.util.List;

/**
 * Notified with the full point list whenever a logged flight's points change.
 */
public interface FlightLogChangedListener {

    /**
     * Called when the points of a logged flight change.
     *
     * @param flight_id ID of this flight being updated
     * @param points    The points of the flight
     */
    void onFlightChanged(int flight_id, List<Location> points);
}
