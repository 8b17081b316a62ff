/*
 * Collects METARs for stations near the current route. In the background it draws a line through
 * the route's waypoints, widens it into a corridor, and keeps stations that have a METAR and lie
 * inside it. It records each kept station's distance from the first waypoint, sorts the stations
 * and gathers their METARs in that order. On the main thread every listener in the static set gets
 * that list, which is empty when the route has no waypoints or the work failed.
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

import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.listeners.EnRouteMetarDownloadListener;
import us.alvolin.efb.model.flightplan.Waypoint;
import us.alvolin.efb.model.weather.Metar;
import us.alvolin.efb.model.weather.Station;

public class EnRouteMetarTask extends AsyncTask<Void, Void, Void> {
    /**
     * Also set at construction, but onPreExecute resets it so the logged time covers only the
     * task's run.
     */
    long start = Calendar.getInstance().getTimeInMillis();

    /**
     * Shared by every task instance; the set stores a listener only once no matter how often it is
     * registered.
     */
    private static Set<EnRouteMetarDownloadListener> listeners = new HashSet<EnRouteMetarDownloadListener>();

    public EnRouteMetarTask() {
    }

    public static void registerListener(EnRouteMetarDownloadListener listener) {
        listeners.add(listener);
    }

    public static void unRegisterListener(EnRouteMetarDownloadListener listener) {
        listeners.remove(listener);
    }

    List<Metar> metars = new ArrayList<Metar>();

    /**
     * Returns true in every case; errors are only logged and metars keeps whatever was added
     * before the failure.
     */
    public boolean getMetarsAlongRoute() {
        try {

            ArrayList<Coordinate> coords = new ArrayList<Coordinate>();
            GeoLocation enRouteLoc;

            // With no waypoints, nothing is computed and listeners receive an empty list.
            if (GlobalStore.getCurrentRoute().getAllWayPoints().size() > 0) {
                Waypoint temp = GlobalStore.getCurrentRoute().getAllWayPoints().get(0);

                 // The first waypoint is the reference point for the distance stored on each
                 // station.
                 enRouteLoc = GeoLocation.fromDegrees(temp.getLocation().getLatitudeInDegrees(), temp.getLocation().getLongitudeInDegrees());


                for (Waypoint waypoint : GlobalStore.getCurrentRoute().getAllWayPoints()) {
                    // JTS takes x as longitude and y as latitude, which is why the arguments are
                    // in this order.
                    coords.add(new Coordinate(waypoint.getLocation().getLongitudeInDegrees(), waypoint.getLocation().getLatitudeInDegrees()));
                }

                GeometryFactory factory = new GeometryFactory();

                // JTS rejects a LineString with exactly one point, so a one-waypoint route throws
                // here and ends in the catch with no METARs.
                LineString line = new LineString(new CoordinateArraySequence(coords.toArray(new Coordinate[coords.size()])), factory);

                // corridor around the route, in degrees
                Geometry geo = line.buffer(.35);


                List<Station> closeStations = new ArrayList<Station>();
                for (Map.Entry<String, Station> entry : GlobalStore.stations.entrySet()) {
                    Station s = entry.getValue();
                    String station_id = entry.getKey();

                    GeoLocation location = GeoLocation.fromDegrees(s.getLatitude(), s.getLongitude());

                    // Stations without a current METAR are skipped before the costlier containment
                    // test.
                    if (GlobalStore.metars.get(station_id) != null) {
                        // Containment is tested in the same longitude/latitude degree space the
                        // buffer was built in.
                        if (geo.contains(factory.createPoint(new Coordinate(s.getLongitude(), s.getLatitude())))) {
                            s.setDistance(enRouteLoc.distanceTo(location, 3440.07));
                            closeStations.add(s);
                        }
                    }

                }

                // Ordering comes from Station's own compareTo.
                Collections.sort(closeStations);


                for (Station tempS : closeStations) {
                    // Looked up by the station's own id; stations were only kept if a METAR
                    // existed under their map key.
                    metars.add(GlobalStore.metars.get(tempS.getStation_id()));
                }
            }

            Log.i("AlvoLin", "Displaying: " + metars.size() + " metars");



        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("download","Could not download or parse EnRoute Metars", e);
        }


        return true;
    }


    @Override
    protected void onPreExecute() {
        start = Calendar.getInstance().getTimeInMillis();

    }


    @Override
    protected Void doInBackground(Void... voids) {
        getMetarsAlongRoute();
        return null;
    }


    protected void onPostExecute(Void result) {

        long end = Calendar.getInstance().getTimeInMillis();
        Log.i("AlvoLin", String.format("Loaded Enroute in %d milli-seconds", (end - start)));

        // Runs on the main thread, and every registered listener receives the same list object.
        for (EnRouteMetarDownloadListener listener : listeners) {
            listener.onEnRouteMetarDownloadComplete(metars);
        }


    }
}
