/*
 * Downloads the compressed AIRMET XML through CacheDB and parses it with a SAX handler. The result
 * is published twice: as entries in GlobalStore.airmets, and as a JTS geometry collection pushed
 * to MBTilesServer under "wx" and "airmets". getCurrentAirmets runs in doInBackground and does
 * both steps. toJTS turns each airmet's first area into an EPSG:3857 polygon that carries its
 * display properties. onPostExecute records the download time only when the fetch and parse
 * succeeded.
 */
package us.alvolin.efb.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.mapbox.mapboxsdk.http.MBTilesServer;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.PrecisionModel;

import us.alvolin.efb.XML.AirmetHandler;
import us.alvolin.efb.common.DownloadStatus;
import us.alvolin.efb.common.FPConstants;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.ZipUtils;
import us.alvolin.efb.db.CacheDB;
import us.alvolin.efb.fragments.map.AdvancedMapFragment;
import us.alvolin.efb.geo.GeoUtils;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.model.base.Location;
import us.alvolin.efb.model.weather.Airmet;
import us.alvolin.efb.model.weather.Area;
import us.alvolin.efb.model.weather.Point;

public class GAirmetParserAsyncTask extends AsyncTask<Void, Void, Void> {
    AirmetHandler handler = new AirmetHandler();
    /**
     * Set when the task is constructed and not reset in onPreExecute, so the logged time includes
     * any wait before execute.
     */
    long start = Calendar.getInstance().getTimeInMillis();
    private boolean success = false;

    /**
     * Fetch all AIRMETs in the US.
     *
     * @return false if the AIRMET file could not be fetched or parsed.
     */
    public boolean getCurrentAirmets() {
        // Never changes after this: once parsing succeeds, the method returns true even if the
        // store update or map push below fails.
        boolean ret = true;
        try {
            InputStream is = CacheDB.fetchURL("AIRMETS", "https://weather-feed.example/downloads/wx/airsigmets.cache.xml.gz", null, 1200000L, 14400000L).getIn();
            // A null stream is treated as failure before GlobalStore.airmets is touched, so the
            // previous set stays.
            if (is == null)
                return false;
            long now = Calendar.getInstance().getTimeInMillis();
            InputStream uncompressedIs = ZipUtils.decompressStream(is);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            parser.parse(uncompressedIs, handler);
            uncompressedIs.close();
            long later = Calendar.getInstance().getTimeInMillis();
            Log.d("AlvoLin", "Parsed AIRMETs in " + (later - now) + " ms");
        } catch(Exception e) {
            Logger.e("download", "Failed to download airmets", e);
            return false;
        }
        try {
            // Clear and refill happen under the map's lock, so readers that also lock it never see
            // a half-filled map.
            synchronized (GlobalStore.airmets) {
                int x = 0;
                GlobalStore.airmets.clear();
                for (Airmet a : handler.getAirmets()) {
                    // Keys are list positions as strings, "0", "1" and so on, which become each
                    // feature's id.
                    GlobalStore.airmets.put(x + "", a);
                    x++;
                }
            }

            MBTilesServer.singleton().updateViaGeoJsonOrJTS("wx", "airmets", false, toJTS(GlobalStore.airmets), 1, "id", false);
        } catch(Exception e) {
            Logger.e("download", "Failed to download airmets", e);
        }
        return ret;
    }

    /**
     * Builds one polygon per airmet whose severity is not "NONE", using its first area only. An
     * airmet whose conversion throws is logged and left out; causes include having no areas, a
     * short ring, an unparseable time or a non-numeric altitude.
     */
    GeometryCollection toJTS(Map<String, Airmet> airmets) {
        List<Geometry> geos = new ArrayList<>();
        // Validity times are read as UTC. sdf_out has no zone set, so from and to are shown in the
        // device's default zone with its abbreviation.
        SimpleDateFormat sdf_import = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdf_import.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat sdf_out = new SimpleDateFormat("HH:mm z");
        Date now = Calendar.getInstance().getTime();
        Date etd = new Date(now.getTime() + ((FPConstants.etds[GlobalStore.etd_index]) * 60 * 1000));
        Date eta = new Date(now.getTime() + ((FPConstants.etds[GlobalStore.etd_index]) * 60 * 1000));
        GeometryFactory geometryFactory = new GeometryFactory(new PrecisionModel(), 3857);
        for(Map.Entry<String, Airmet> item: airmets.entrySet()) {
            String id = item.getKey();
            Airmet m = item.getValue();
            if("NONE".equals(StringUtils.removeNull(m.getHazard_severity())))
                continue;
            try {
                Area a = (Area) m.getAreas().get(0);
                List<Coordinate> coords = new ArrayList<>();
                for(Point p : a.getPoints()) {
                    // The projected x and y come back in the Location's longitude and latitude
                    // fields.
                    Location l = GeoUtils.to3857(p.getLon(), p.getLat());
                    coords.add(new Coordinate(l.longitude, l.latitude, 0));
                }
                // createPolygon needs a closed ring of at least four points, otherwise it throws
                // and only this airmet is dropped.
                Geometry geometry = geometryFactory.createPolygon(coords.toArray(new Coordinate[coords.size()]));
                Date from = sdf_import.parse(m.getValid_from());
                Date to = sdf_import.parse(m.getValid_to());
                int f = 0;
                if (m.getMin_ft() != null)
                    f = Integer.parseInt(m.getMin_ft());
                int t = 0;
                if (m.getMax_ft() != null)
                    t = Integer.parseInt(m.getMax_ft());
                boolean active_now = false;
                // Both bounds are exclusive: at exactly the from time the airmet is not yet
                // active_now.
                if (now.after(from) && now.before(to))
                    active_now = true;
                Map<String, Object> props = new LinkedHashMap<>();
                props.put("id", id);
                props.put("active_now", active_now ? "T" : "F");
                props.put("hazard", m.getHazard_type());
                props.put("severity", StringUtils.removeNull(m.getHazard_severity()));
                props.put("type", m.getType());
                props.put("dir", m.getMovement_dir());
                props.put("speed", m.getMovement_speed());
                props.put("from", sdf_out.format(from));
                props.put("to", sdf_out.format(to));
                props.put("from_ft", StringUtils.removeNull(m.getMin_ft()));
                props.put("to_ft", StringUtils.removeNull(m.getMax_ft()));
                // base and top are set only when the lower altitude is positive. For example, min
                // 3000 and max 12000 give base 3000 and top 12000, while a missing or zero min
                // leaves both out even when max is set.
                if (f > 0) {
                    props.put("base", (f));
                    props.put("top", (t));
                }
                // Only an AIRMET-type entry whose hazard contains ICE is blue, and every other
                // type or hazard ends up red. A null type or hazard throws and drops the airmet.
                if (m.getType().contains("AIRMET")) {
                    if (m.getHazard_type().contains("ICE"))
                        props.put("color", AdvancedMapFragment.BLUE);
                    else
                        props.put("color", AdvancedMapFragment.RED);
                } else if (m.getType().contains("OUTLOOK")) {
                    if ("CONVECTIVE".equals(m.getHazard_type())) {
                        props.put("color", AdvancedMapFragment.RED);
                    } else
                        props.put("color", AdvancedMapFragment.RED);
                } else
                    props.put("color", AdvancedMapFragment.RED);
                // The property map rides on each polygon as its user data, so it stays with the
                // geometry handed to the tile server.
                geometry.setUserData(props);
                geos.add(geometry);
            } catch (Exception e) {
                Logger.e("wx", "Airmet time exception", e);
            }
        }
        GeometryFactory fact = new GeometryFactory(new PrecisionModel(), 3857);
        GeometryCollection ret = fact.createGeometryCollection(geos.toArray(new Geometry[geos.size()]));
        return ret;
    }

    @Override
    protected Void doInBackground(Void... params) {
        success = getCurrentAirmets();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        long now = Calendar.getInstance().getTimeInMillis();
        long diff_msec = now - start;
        if(success) {
            // The count comes from the handler, so it includes airmets skipped as "NONE" or
            // dropped during conversion.
            Log.i("AlvoLin", String.format("Loaded %d AIRMETS in %d milli-seconds", handler.getAirmets().size(), diff_msec));
            DownloadStatus.setSourceTime("airmet", now);
        }
    }

    @Override
    protected void onPreExecute() {

    }
}
