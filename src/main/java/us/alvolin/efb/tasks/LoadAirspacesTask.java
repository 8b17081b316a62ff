/*
 * Builds the map's special-use airspace layers. It first stores the base airspace list in
 * GlobalStore, then downloads a comma-separated schedule through CacheDB and indexes its SAA rows
 * by identifier. It then reads three spatial tables and pushes each one into MBTilesServer as a
 * GeometryCollection. Each geometry carries a property map, and poplateActiveFields adds schedule
 * times, altitudes and active flags by matching the row name against the index. Activity found for
 * sua_v45 rows is kept by global_id and merged into the matching label points, so the sua_v45
 * query must run before sua_labels.
 */
package us.alvolin.efb.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.util.Log;

import com.mapbox.mapboxsdk.http.MBTilesServer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.PrecisionModel;
import org.locationtech.jts.io.WKBReader;

import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.NetworkUtils;
import us.alvolin.efb.common.TimeUtils;
import us.alvolin.efb.db.CacheDB;
import us.alvolin.efb.db.DBConnector;
import us.alvolin.efb.db.VectorDB;
import us.alvolin.efb.listeners.OnAirspaceReadListener;
import us.alvolin.efb.model.base.Airspace;

public class LoadAirspacesTask extends AsyncTask<String, Void, Void> {
    Context mContext;
    /**
     * Shared by every instance: registering replaces any earlier listener, and onPostExecute reads
     * whichever one is set when the task finishes.
     */
    static OnAirspaceReadListener mListener;

    /**
     * Set only when the outer try in doInBackground completes; while it is false, onPostExecute
     * notifies nothing.
     */
    boolean success = false;
    /**
     * Leaves mContext null; in this class it is only passed to NetworkUtils.getAvailableMemory for
     * the log lines.
     */
    public LoadAirspacesTask()
    {


    }
    LoadAirspacesTask(Context context)
    {
        mContext=context;
    }
    /**
     * Clears the listener only when the caller is the one registered, so unregistering an older
     * listener leaves a newer one in place.
     */
    public static void unregisterListener(OnAirspaceReadListener listener)
    {
        if (mListener == listener)
            mListener=null;
    }
    public static void registerListener(OnAirspaceReadListener listener)
    {
        mListener=listener;
    }

    /**
     * Returns an empty map when Name has no schedule row. Otherwise the row's dates at indices 2
     * and 3 are read in the airspace's own time zone, and any of from_ts, to_ts, from_alt, to_alt,
     * active_now and active_24hr that apply are filled. A date that fails to parse throws out of
     * this method, even for CONTINUOUS use.
     */
    public Map<String,Object> poplateActiveFields(Map<String, String[]>SAAs, Geometry geom,String Name, String timeUse) throws Exception{
        long today = Calendar.getInstance().getTimeInMillis();
        // The window ends 24 hours from now, and a window overlapping it counts as active within
        // 24 hours; it is active now once it has started.
        long tomorrow = Calendar.getInstance().getTimeInMillis() + 24 * 3600 * 1000;//One day in milis
        Point center = geom.getCentroid();
        // The shapes are in Web Mercator metres (EPSG:3857); the time zone lookup takes degrees.
        double a = 20037508.34;
        // Example: a centroid x of 20037508.34 gives 180 degrees longitude, and a y of 0 gives
        // latitude 0, since 2·atan(1) − π/2 is 0.
        String timeZone = TimeUtils.getTimeZone(center.getX() * 180.0 / a,
                Math.toDegrees(2 * Math.atan(Math.exp(center.getY() * Math.PI / a)) - Math.PI / 2));
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy' 'HH:mm");
        dateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        SimpleDateFormat dateTimeZoneFormat = new SimpleDateFormat("MM/dd HH:mm z");
        dateTimeZoneFormat.setTimeZone(TimeZone.getTimeZone(timeZone));

        Map<String, Object> props = new HashMap<>();
        String[] saa = SAAs.get(Name);

        if (saa != null) {
            Date activeStart = dateFormat.parse(saa[2]);
            Date activeEnd = dateFormat.parse(saa[3]);
            // CONTINUOUS times of use mark the area active whatever the parsed dates say, and set
            // no altitudes.
            if ("CONTINUOUS".equals(timeUse)) {
                props.put("active_now","T");
                props.put("active_24hr", "T");
                props.put("from_ts", "Continious");
                props.put("to_ts", "active");
            } else if (activeStart.getTime() <= tomorrow && activeEnd.getTime() >= today) {
                props.put("from_ts",dateTimeZoneFormat.format(activeStart));
                props.put("to_ts",dateTimeZoneFormat.format(activeEnd));
                try {
                    // Altitudes come in hundreds, so 50 becomes 5000. A non-numeric value stops at
                    // that field, while the times and flags are still set.
                    props.put("from_alt", Integer.parseInt(saa[6]) * 100);
                    props.put("to_alt", Integer.parseInt(saa[7]) * 100);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                if (activeStart.getTime() <= today)
                    props.put("active_now","T");
                props.put("active_24hr", "T");
            } else if (activeStart.getTime() <= today && activeEnd.getTime() >= today) {
                props.put("from_ts",dateTimeZoneFormat.format(activeStart));
                props.put("to_ts",dateTimeZoneFormat.format(activeEnd));
                try {
                    props.put("from_alt", Integer.parseInt(saa[6]) * 100);
                    props.put("to_alt", Integer.parseInt(saa[7]) * 100);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                props.put("active_now", "T");
            }
        }
        return props;
    }

    @Override
    protected Void doInBackground(String... voids) {
        try {

            Log.d("startup","Loading Airspaces Available mem: "+ NetworkUtils.getAvailableMemory(mContext));
            List<Airspace> dbAirspaceList = VectorDB.getAirspaces();
            // Swaps the shared list for the freshly read one before the slower SUA work, so the
            // base airspaces are stored even if the steps below fail.
            synchronized (GlobalStore.airspaces) {
                GlobalStore.airspaces = dbAirspaceList;
            }
            Log.d("startup","Loaded Airspaces Available mem: "+ NetworkUtils.getAvailableMemory(mContext));
            long startTime=Calendar.getInstance().getTimeInMillis();

            String suaURL = "https://sua.faa.gov/sua/download.app?colHead=Type%3Cbr%3E%3Cbr%3E|Zoom%3Cbr%3E%3Cbr%3E|SAA%20/%20NOTAM%20ID%3Cbr%3E%3Cbr%3E|Start%20Time%3Cbr%3E%3Cbr%3E|End%20Time%3Cbr%3E%3Cbr%3E|Center%20ID%3Cbr%3E%3Cbr%3E|State%3Cbr%3E%3Cbr%3E|Min%20Alt%3Cbr%3E(100s%20ft)|Max%20Alt%3Cbr%3E(100s%20ft)|Group%3Cbr%3E%3Cbr%3E&";
            Map<String,String[]> SAAs = new HashMap<>();
            Map<String,String[]> SAAShort = new HashMap<>();
            Connection connection = null;
            PreparedStatement statement = null;
            ResultSet resultSet = null;
            try {
                // Reads the schedule through CacheDB, passing six-hour and one-day durations. A
                // null stream leaves both indexes empty, so every airspace below gets no schedule
                // fields.
                InputStream is = CacheDB.fetchURL("SUA", suaURL, null, 6 * DateUtils.HOUR_IN_MILLIS, DateUtils.DAY_IN_MILLIS).getIn();
                if (is!=null) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String line;
                    while ((line = br.readLine()) != null) {
                        String[] fields = line.split(",");
                        // Only rows whose last field is exactly SAA are kept; this check runs
                        // before the characters =, comma, quote, * and < are stripped from each
                        // field.
                        if ("SAA".equals(fields[fields.length - 1])) {
                            for (int i = 0; i < fields.length; i++) {
                                fields[i] = fields[i].replaceAll("[=,\"\\*<]","");
                            }
                            String tmp = fields[1];
                            // Key rules: type P replaces the first character of the id with P,
                            // type M keeps the id, and any other type prefixes it, e.g. type R
                            // with id 2508 gives R-2508. SAAShort stores the same row under the
                            // key minus its last character (R-250), which is what envelope names
                            // are matched against. A later row with the same key replaces an
                            // earlier one.
                            if ("P".equals(fields[0])) {
                                fields[1] = "P" + tmp.substring(1);
                                SAAs.put(fields[1],fields);
                                SAAShort.put(fields[1].substring(0,fields[1].length()-1),fields);
                            } else if ("M".equals(fields[0])) {
                                SAAs.put(fields[1],fields);
                                SAAShort.put(fields[1].substring(0,fields[1].length()-1),fields);
                            } else {
                                fields[1] = fields[0] + "-" + fields[1];
                                SAAs.put(fields[1],fields);
                                SAAShort.put(fields[1].substring(0,fields[1].length()-1),fields);
                            }
                        }
                    }
                }
                Logger.i("sua", "Active SAA:" + SAAs.size());

                List<Geometry> suaGeomList = new ArrayList<>();
                connection = DBConnector.getConnection();
                // Must run before sua_labels, because it fills id_to_props for the label merge.
                statement = connection.prepareStatement("select ST_AsBinary(geometry) as geometry, name, global_id, timesofuse, upper_val, lower_val, upper_uom, lower_uom,type_code from sua_v45");
                resultSet = statement.executeQuery();
                Map<String,Map<String,Object>> id_to_props = new HashMap<>();
                while(resultSet.next()) {
                    byte[] bytes = resultSet.getBytes(1);
                    Geometry geom = new WKBReader().read(bytes);
                    // Each decoded shape is tagged 3857, the same SRID as the factory that builds
                    // the collection below.
                    geom.setSRID(3857);
                    Map<String, Object> props = new HashMap<>();
                    String name = resultSet.getString("name");
                    String id = resultSet.getString("global_id");
                    props.put("global_id", id);
                    props.put("type_code", resultSet.getString("type_code"));
                    props.put("name", name);
                    Map<String, Object> activeProps = poplateActiveFields(SAAs,geom,name,resultSet.getString("timesofuse"));
                    props.putAll(activeProps);
                    // Only the schedule fields are stored per global_id, so labels keep their own
                    // name and type and gain just the activity.
                    id_to_props.put(id, activeProps);
                    geom.setUserData(props);
                    suaGeomList.add(geom);
                }
                // Each query's statement and result set are freed before the variables are reused;
                // the connection stays open for the next query and is freed in finally.
                DBConnector.freeResources(statement,resultSet);

                GeometryFactory geometryFactory = new GeometryFactory(new PrecisionModel(), 3857);
                Object suaGeoms = geometryFactory.buildGeometry(suaGeomList);
                List<Geometry> envGeomList = new ArrayList<>();
                MBTilesServer.singleton().updateViaGeoJsonOrJTS("wx", "sua", false, (GeometryCollection) suaGeoms, 7, "global_id", false);
                statement = connection.prepareStatement("select ST_AsBinary(geometry) as geometry, name, type_code from sua_envelope");
                resultSet = statement.executeQuery();
                while(resultSet.next()) {
                    byte[] bytes = resultSet.getBytes(1);
                    Geometry geom = new WKBReader().read(bytes);
                    geom.setSRID(3857);
                    Map<String, Object> props = new HashMap<>();
                    String name = resultSet.getString("name");
                    props.put("type_code", resultSet.getString("type_code"));
                    props.put("name", name);
                    // Envelopes look up the shortened keys and pass an empty time of use, so they
                    // never take the CONTINUOUS branch.
                    props.putAll(poplateActiveFields(SAAShort,geom,name,""));
                    geom.setUserData(props);
                    envGeomList.add(geom);
                }
                DBConnector.freeResources(statement,resultSet);

                suaGeoms = geometryFactory.buildGeometry(envGeomList);
                MBTilesServer.singleton().updateViaGeoJsonOrJTS("wx", "sua_envelope", false, (GeometryCollection) suaGeoms, 4, "name", false);

                List<Geometry> geomList = new ArrayList<>();
                statement = connection.prepareStatement("select ST_AsBinary(geometry), name, minzoom, global_id, upper_val, lower_val, upper_uom, lower_uom,type_code from sua_labels");
                resultSet = statement.executeQuery();
                while(resultSet.next()) {
                    String geomStr = resultSet.getString(1);
                    byte[] bytes = resultSet.getBytes(1);
                    Geometry geom = new WKBReader().read(bytes);
                    geom.setSRID(3857);
                    Map<String, Object> props = new HashMap<>();
                    String name = resultSet.getString("name");
                    String id = resultSet.getString("global_id");
                    props.put("global_id", id);
                    props.put("type_code", resultSet.getString("type_code"));
                    props.put("name", name);
                    props.put("minzoom",resultSet.getInt("minzoom"));
                    props.put("upper_val", resultSet.getString("upper_val"));
                    props.put("lower_val", resultSet.getString("lower_val"));
                    props.put("upper_uom", resultSet.getString("upper_uom"));
                    props.put("lower_uom", resultSet.getString("lower_uom"));
                    props.put("lower_uom", resultSet.getString("lower_uom"));
                    // Labels whose global_id had no sua_v45 row keep only their own columns.
                    Map<String,Object> addProps = id_to_props.get(id);
                    if(addProps !=null) {
                        props.putAll(addProps);
                    }
                    geom.setUserData(props);
                    geomList.add(geom);
                }
                DBConnector.freeResources(statement,resultSet);
                geometryFactory = new GeometryFactory(new PrecisionModel(), 3857);
                Object geometry = geometryFactory.buildGeometry(geomList);
                MBTilesServer.singleton().updateViaGeoJsonOrJTS("wx", "sua_labels", false, (GeometryCollection) geometry, 7, "global_id", false);

            } catch (Exception e) {
                // A SUA failure is only logged here. success is still set below, so the listener
                // is notified even without the SUA layers; success stays false only if something
                // outside this try throws, such as VectorDB.getAirspaces.
                Logger.e("startup","Unable to load SUA",e);
            } finally {
                DBConnector.freeResources(connection, statement, resultSet);
            }

            Logger.i("sua", "Process time: " + (Calendar.getInstance().getTimeInMillis() - startTime));
            System.out.println();

            success=true;
        } catch (Exception ex)
        {
            Logger.e("LoadAirspacesTask", "Can not load Airspace database");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void voids) {
        // Runs on the UI thread; the listener is called only on success, so it always receives
        // true.
        if(success) {
            if(mListener !=null )
                mListener.onFinishedAirspaceReading(success);
        }
    }
}
