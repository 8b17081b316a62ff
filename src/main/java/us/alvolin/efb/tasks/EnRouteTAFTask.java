/*
 * Finds stations that have a TAF and lie within 0.35 degrees of the current route's polyline,
 * sorts them, and hands their TAFs to listeners. doInBackground runs getTAFsAlongRoute off the UI
 * thread, which fills the tafs list from GlobalStore. onPostExecute then logs the time since
 * onPreExecute and passes that list to every listener in the static set.
 */
package us.alvolin.efb.tasks;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.impl.CoordinateArraySequence;

import us.alvolin.efb.XML.TAFRouteHandler;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.listeners.EnRouteTAFDownloadListener;
import us.alvolin.efb.model.flightplan.Waypoint;
import us.alvolin.efb.model.weather.Station;
import us.alvolin.efb.model.weather.TAF;

/**
 * Collects TAFs for stations along the current route
 */
public class EnRouteTAFTask extends AsyncTask<Void, Void, Void> {
    /**
     * Static, so a listener registered once hears from every task instance until it unregisters;
     * because this is a set, a duplicate registration is notified only once.
     */
    private static Set<EnRouteTAFDownloadListener> listeners = new HashSet<>();

    long start = Calendar.getInstance().getTimeInMillis();
    /**
     * Filled only after sorting, so an exception earlier in the search leaves it empty for
     * listeners.
     */
    List<TAF> tafs = new ArrayList<>();

    TAFRouteHandler handler = new TAFRouteHandler();

    public static void registerListener(EnRouteTAFDownloadListener t) {
        listeners.add(t);
    }

    public static void unRegisterListener(EnRouteTAFDownloadListener t) {
        listeners.remove(t);
    }

    /**
     * Get TAFs of stations within 0.35 degrees of the route, sorted by distance from the first waypoint.
     *
     */
    public void getTAFsAlongRoute() {
        try {
            List<Coordinate> coords = new ArrayList<>();
            // With no waypoints there is no search. A single waypoint gives JTS a one-point
            // LineString, which JTS rejects with an exception, so the catch also leaves the list
            // empty.
            if (GlobalStore.getCurrentRoute().getAllWayPoints().size() > 0) {
                Waypoint src_wp = GlobalStore.getCurrentRoute().getAllWayPoints().get(0);
                GeoLocation l2 = GeoLocation.fromDegrees(src_wp.getLocation().getLatitudeInDegrees(),src_wp.getLocation().getLongitudeInDegrees());
                for(Waypoint wp: GlobalStore.getCurrentRoute().getAllWayPoints())
                    coords.add(new Coordinate(wp.getLocation().getLongitudeInDegrees(), wp.getLocation().getLatitudeInDegrees()));
                GeometryFactory factory = new GeometryFactory();
                // Buffering the polyline by 0.35 in its degree units gives a corridor around every
                // leg: a station 0.2 degrees off a leg falls inside, and one 0.5 degrees off falls
                // outside.
                Geometry g = new LineString(new CoordinateArraySequence(coords.toArray(new Coordinate[coords.size()])), factory).buffer(0.35);
                List<Station> tafs_along_track = new ArrayList<>();
                for (Map.Entry<String, Station> e : GlobalStore.stations.entrySet()) {
                    Station s = e.getValue();
                    String station_id = e.getKey();
                    GeoLocation w_loc = GeoLocation.fromDegrees(s.getLatitude(), s.getLongitude());
                    TAF t = GlobalStore.tafs.get(station_id);
                    if (t != null) {
                        Geometry p = factory.createPoint(new Coordinate(s.getLongitude(), s.getLatitude()));
                        if (g.contains(p)) {
                            // Distance is measured from the first waypoint, not from the nearest
                            // point on the route, and is stored on the station before sorting.
                            s.setDistance(l2.distanceTo(w_loc, 3440.07));
                            tafs_along_track.add(s);
                        }
                    }
                }

                Collections.sort(tafs_along_track);
                for (Station s : tafs_along_track) {
                    // This lookup uses getStation_id rather than the map key tested above, so the
                    // two must match or a null is added.
                    tafs.add(GlobalStore.tafs.get(s.getStation_id()));
                }
            }
            Log.i("AlvoLin", "Displaying: " + tafs.size() + " TAFs");

        } catch(Exception e) {
            Logger.e("getTAFsAlongRoute", "Could not find TAFs along route", e);
        }
    }

    @Override
    protected void onPreExecute() {
        start = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    protected Void doInBackground(Void... params) {
        getTAFsAlongRoute();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        long now = Calendar.getInstance().getTimeInMillis();

        long diff_msec = now - start;
        Log.i("AlvoLin", String.format("Loaded TAFs in %d milli-seconds", diff_msec));
        for(EnRouteTAFDownloadListener l : listeners)
            l.onEnRouteTAFDownloadComplete(tafs);
    }

}
