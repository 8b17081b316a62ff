/*
 * Downloads the zipped TFR database, installs it into the app's database folder and merges its
 * TFRs into GlobalStore.tfrs. It then turns each TFR region into a map feature flagged as active
 * now or within 24 hours, and publishes the features as a tile layer. One static listener hears
 * the outcome on the UI thread. toJTS builds the same regions and properties as Web Mercator JTS
 * polygons for callers that need geometry rather than GeoJSON.
 */
package us.alvolin.efb.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.http.MBTilesServer;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.io.FileUtils;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.PrecisionModel;

import us.alvolin.efb.common.DownloadStatus;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.common.URLConstants;
import us.alvolin.efb.db.DBConnector;
import us.alvolin.efb.db.TFRDB;
import us.alvolin.efb.download.UnzipUtil;
import us.alvolin.efb.geo.GeoUtils;
import us.alvolin.efb.listeners.TFRDownloadListener;
import us.alvolin.efb.model.base.Location;
import us.alvolin.efb.model.base.TFR;
import us.alvolin.efb.model.base.TFRRegion;

public class TFRDownloadTask extends AsyncTask<String, Void, Void> {
    Context ctx;
    /**
     * Static and single: registering replaces any earlier listener, and unregistering clears it
     * only when the same object is passed.
     */
    static TFRDownloadListener mListener = null;

    public static void unregisterListener(TFRDownloadListener listener) {
        if (mListener == listener)
            mListener = null;
    }
    public static void registerListener(TFRDownloadListener listener) {
        mListener = listener;
    }
    public TFRDownloadTask(Context mCtx) {
        ctx = mCtx;
    }

    /**
     * Stays false unless every step of doInBackground completed without an exception.
     */
    boolean success = false;
    @Override
    protected Void doInBackground(String... strings) {
        try {
            long start = Calendar.getInstance().getTimeInMillis();

            if (!new File(Prefs.cache_location + "/wx").exists()) {
                FileUtils.forceMkdir(new File(Prefs.cache_location + "/wx"));
            }
            // The two 30000 values are the connect and read timeouts in milliseconds.
            FileUtils.copyURLToFile(new URL(URLConstants.wx_root_url + "/downloads/wx/tfr.sqlite.zip"), new File(Prefs.cache_location + "/wx/tfr.sqlite.zip"), 30000, 30000);
            new UnzipUtil(Prefs.cache_location + "/wx/tfr.sqlite.zip", Prefs.cache_location + "/wx/").unzip();
            // The extracted file overwrites the installed database copy.
            FileUtils.copyFile(new File(Prefs.cache_location + "/wx/tfr.sqlite"), new File(Prefs.storage_root + "/databases/tfr.sqlite"));
            // The shared connection still reads the replaced file, so it is reopened on the new one.
            DBConnector.forceClose(DBConnector.TFR_DB);
            Map<String,TFR> tfrlist = TFRDB.getTFRs();
            synchronized (GlobalStore.tfrs) {
                // putAll replaces entries whose keys reappear but keeps any TFR missing from the
                // new download.
                GlobalStore.tfrs.putAll(tfrlist);
            }
            long end = Calendar.getInstance().getTimeInMillis();
            Log.d("tfr","Download and parse took: " + (end - start) + " ms");


            // Runs after the merge, so the published layer is built from the whole stored map, not
            // only this download.
            saveGeojson();
            success = true;
        } catch (Exception e) {
            Logger.e(this.getClass().getName(), "Can not get TFRs", e);
        }
        return null;
    }

    /**
     * Builds one polygon feature per TFR region, with the region's points forming a single
     * longitude/latitude ring. It attaches the TFR's descriptive fields and activity flags. Any
     * exception stops the loop, but the features gathered up to that point are still published and
     * returned.
     */
    public FeatureCollection saveGeojson() {
        List<Feature> features = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
        TimeZone z = TimeZone.getTimeZone("UTC");
        SimpleDateFormat df = new SimpleDateFormat("MM/dd HH:mm");
        try {
            for (Map.Entry<String, TFR> entry : GlobalStore.tfrs.entrySet()) {
                TFR tfr = entry.getValue();
                for (TFRRegion region : tfr.getRegions()) {
                    List<List<Point>> pnts = new ArrayList<>();
                    List<Point> listpnt = new ArrayList<>();
                    for (Location l : region.getLocations()) {
                        listpnt.add(Point.fromLngLat(l.longitude, l.latitude));
                    }
                    pnts.add(listpnt);
                    String effective = region.getEffective();
                    // Both flags stay true when the effective text has no "to", does not split
                    // into exactly twelve tokens, or fails to parse.
                    boolean active_now = true;
                    boolean active_24hr = true;
                    String start = null, end = null;
                    Date dstart = null, dend = null;
                    if (effective.contains("to")) {
                        String[] split = effective.split(" ");//split by space
                        // In a twelve-token string, tokens 1, 3 and 4 give the start's date, hour
                        // and AM/PM, and tokens 7, 9 and 10 give the end's. Those three pieces
                        // match the "MM/dd/yyyy hh:mm aa" pattern.
                        if (split.length == 12) {//correct date length

                            start = split[1] + " " + split[3] + " " + split[4];//Date + Hour + AM/PM of start date
                            end = split[7] + " " + split[9] + " " + split[10];//Date + Hour + AM/PM of end date
                            // The pieces are read as UTC times.
                            sdf.setTimeZone(z);//set timezone
                            try {

                                dstart = sdf.parse(start);//start date
                                dend = sdf.parse(end);//end date
                                GregorianCalendar gc_now = new GregorianCalendar(TimeZone.getTimeZone("Zulu"));
                                GregorianCalendar gc_now_24 = new GregorianCalendar(TimeZone.getTimeZone("Zulu"));
                                gc_now_24.add(Calendar.HOUR, 24);
                                // Active now means the start is not after now and the end is not
                                // before now. For example, a region starting in two hours is not
                                // active now.
                                if (dstart.after(gc_now.getTime()) || dend.before(gc_now.getTime())) {
                                    active_now = false;
                                }
                                // The 24-hour check moves only the start limit forward by a day. A
                                // region starting in two hours is therefore active within 24
                                // hours, while one that ended an hour ago is not.
                                if (dstart.after(gc_now_24.getTime()) || dend.before(gc_now.getTime())) {
                                    active_24hr = false;
                                }
                            } catch (Exception e) {
                                // If the start parsed but the end did not, dend stays null and the
                                // title falls back to the issue date below.
                                Log.e("AlvoLin","Error parsing date: ",e);
                            }
                        }
                    }

                    Feature f = Feature.fromGeometry(Polygon.fromLngLats(pnts));
                    f.addStringProperty("notam", tfr.getNotam());
                    f.addStringProperty("type", tfr.getType());
                    f.addStringProperty("facility", tfr.getFacility());
                    f.addStringProperty("date", tfr.getDate());
                    f.addStringProperty("state", tfr.getState());
                    // Flags are stored as the strings "T" or "F".
                    f.addStringProperty("active_now", (active_now) ? "T" : "F");
                    f.addStringProperty("active_24hr", (active_24hr) ? "T" : "F");
                    if (dstart != null && dend != null) {
                        f.addStringProperty("title", tfr.getType() + " TFR " + df.format(dstart) + df.format(dend));
                    } else {
                        f.addStringProperty("title", tfr.getType() + " TFR issued " + tfr.getDate());
                    }
                    features.add(f);
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        FeatureCollection fc = FeatureCollection.fromFeatures(features);
        MBTilesServer.singleton().updateViaGeoJsonOrJTS("wx","tfr",true,fc,4,"notam",false);// publish the features as the wx/tfr tile layer
        return fc;
    }

    /**
     * Returns an empty collection unless GlobalStore.tfrs holds more than one TFR. Points are
     * projected to EPSG:3857, with the result's longitude used as x and latitude as y. Each
     * polygon carries the same property map as the GeoJSON features, in its JTS user data.
     */
    public GeometryCollection toJTS() {

        List<Geometry> features = new ArrayList<>();
        if (GlobalStore.tfrs.size() > 1) {
            Calendar.getInstance().getTimeInMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
            TimeZone z = TimeZone.getTimeZone("UTC");
            SimpleDateFormat df = new SimpleDateFormat("MM/dd HH:mm");

            GeometryFactory gf = new GeometryFactory(new PrecisionModel(), 3857);
            for (Map.Entry<String, TFR> entry : GlobalStore.tfrs.entrySet()) {
                TFR tfr = entry.getValue();
                // These flags are set once per TFR, not per region, so a region whose dates mark
                // it inactive also leaves later regions of that TFR inactive.
                boolean active_now = true;
                boolean active_24hr = true;
                for (TFRRegion region : tfr.getRegions()) {
                    List<Coordinate> listpnt = new ArrayList<>();
                    for (Location l : region.getLocations()) {
                        Location mercator = GeoUtils.to3857(l.longitude, l.latitude);
                        listpnt.add(new Coordinate(mercator.longitude, mercator.latitude, 0));
                    }

                    Coordinate[] coordinates = listpnt.toArray(new Coordinate[listpnt.size()]);

                    // JTS turns the coordinates into a linear ring. The ring must be closed, with
                    // its first point equal to its last, and hold at least four points, or
                    // createPolygon throws; nothing in this method catches that.
                    Geometry poly = gf.createPolygon(coordinates);

                    String effective = region.getEffective();

                    String start = null, end = null;
                    Date dstart = null, dend = null;
                    if (effective.contains("to")) {
                        String[] split = effective.split(" ");//split by space
                        if (split.length == 12) {//correct date length

                            start = split[1] + " " + split[3] + " " + split[4];//Date + Hour + AM/PM of start date
                            end = split[7] + " " + split[9] + " " + split[10];//Date + Hour + AM/PM of end date
                            sdf.setTimeZone(z);//set timezone
                            try {
                                GregorianCalendar gc_now;
                                GregorianCalendar gc_now_24;
                                dstart = sdf.parse(start);//start date
                                dend = sdf.parse(end);//end date
                                gc_now = new GregorianCalendar(TimeZone.getTimeZone("Zulu"));
                                gc_now_24 = new GregorianCalendar(TimeZone.getTimeZone("Zulu"));
                                gc_now_24.add(Calendar.HOUR, 24);

                                if (dstart.after(gc_now.getTime()) || dend.before(gc_now.getTime())) {
                                    active_now = false;
                                }
                                if (dstart.after(gc_now_24.getTime()) || dend.before(gc_now.getTime())) {
                                    active_24hr = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    Map userdata = new HashMap();
                    userdata.put("notam", tfr.getNotam());
                    userdata.put("type", tfr.getType());
                    userdata.put("facility", tfr.getFacility());
                    userdata.put("date", tfr.getDate());
                    userdata.put("state", tfr.getState());
                    userdata.put("active_now", (active_now) ? "T" : "F");
                    userdata.put("active_24hr", (active_24hr) ? "T" : "F");
                    if (dstart != null && dend != null) {
                        userdata.put("title", tfr.getType() + " TFR " + df.format(dstart) + df.format(dend));
                    } else {
                        userdata.put("title", tfr.getType() + " TFR issued " + tfr.getDate());
                    }
                    poly.setUserData(userdata);
                    features.add(poly);

                }

            }
        }
        // The collection uses the same 3857 SRID as the polygons it holds.
        GeometryCollection gc = new GeometryFactory(new PrecisionModel(), 3857).createGeometryCollection(features.toArray(new Geometry[features.size()]));
        return gc;

    }



    @Override
    protected void onPostExecute(Void aVoid) {
        long end = Calendar.getInstance().getTimeInMillis();
        if(success)
        {
            // The success time recorded is when the task finished, not when the data was published
            // upstream.
            DownloadStatus.setSourceTime("tfr",end);
        }
        if (mListener != null)
            mListener.onTFRDownloadComplete(success);
    }


}
