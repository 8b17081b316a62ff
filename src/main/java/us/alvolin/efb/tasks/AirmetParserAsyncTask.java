/*
 * Background task that fetches the cached, gzip-compressed AIRMET/SIGMET XML feed, decompresses it
 * and SAX-parses it into the handler. It then replaces the contents of the shared
 * GlobalStore.airmets map with numbered entries, converts them into EPSG:3857 polygons that carry
 * display attributes, and pushes these to the tile server. After a successful run, onPostExecute
 * records the source time and passes the shared map to every registered listener.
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
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
import us.alvolin.efb.listeners.AirmetDownloadListener;
import us.alvolin.efb.model.base.Location;
import us.alvolin.efb.model.weather.Airmet;
import us.alvolin.efb.model.weather.Area;
import us.alvolin.efb.model.weather.Point;

public class AirmetParserAsyncTask extends AsyncTask<Void, Void, Void> {

	/**
	 * The set is static, so a registration outlives any single task and is notified by every later
	 * successful run; a second registration of the same listener is ignored.
	 */
	private static Set<AirmetDownloadListener> listeners = new HashSet<AirmetDownloadListener>();
	/**
	 * Each task gets its own handler, which holds the parsed list that is both published and
	 * counted in the log.
	 */
	AirmetHandler handler = new AirmetHandler();

	private boolean success = false;

    /**
     * Taken when the task is constructed, so the logged load time includes any time spent queued
     * as well as the download and parse.
     */
    long start = Calendar.getInstance().getTimeInMillis();

	public static void registerListener(AirmetDownloadListener listener) {
		listeners.add(listener);				
	}	

	public static void unRegisterListener(AirmetDownloadListener listener) {
		listeners.remove(listener);			
	}
	
	public boolean getCurrentAirmets() {
		InputStream inputStream;

		boolean ret = true;
		try {
			inputStream = CacheDB.fetchURL("AIRMETS", "https://efb-service.example/downloads/wx/airsigmets.cache.xml.gz", null, 1200000L, 4 * 60 * 60 * 1000L).getIn();
			// A null stream from the cache layer ends the run as a failure without parsing.
			if (inputStream == null) return false;
			
			long tStart = Calendar.getInstance().getTimeInMillis();
			
			inputStream = ZipUtils.decompressStream(inputStream);
			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(inputStream, handler); 
			
			inputStream.close();

			Log.d("AlvoLin", "Parsed AIRMETs in " + (Calendar.getInstance().getTimeInMillis() - tStart) + " ms");
		} catch (Exception e) {
			Logger.e("download", "Failed to download airmets", e);
			ret = false;
			return ret;
		}
		// A failure while publishing the parsed AIRMETs is logged but still reports success
		try {
			int index = 0;
			// Clearing and refilling under the map's lock stops other synchronized readers from
			// seeing a half-built set. Keys are list positions as strings ("0", "1", ...), so an
			// AIRMET's key can change between downloads.
			synchronized (GlobalStore.airmets) {
				GlobalStore.airmets.clear();
				for (Airmet airmet : handler.getAirmets()) {
					GlobalStore.airmets.put("" + index++, airmet);
				}
			}

            // Sends the converted collection to the tile server's "wx"/"airmets" layer.
            MBTilesServer.singleton().updateViaGeoJsonOrJTS("wx", "airmets", false, toJTS(GlobalStore.airmets), 1, "id", false);

		} catch (Exception e) {
			Logger.e("download", "Failed to download airmets", e);
        }
		return ret;
	}

	/**
	 * Builds one polygon per AIRMET from the points of its first area, reprojected to EPSG:3857,
	 * and stores its display attributes as the polygon's user data.
	 */
	GeometryCollection toJTS(Map<String,Airmet> airmets) {
		List<Geometry> airmetGeometries = new ArrayList<Geometry>();
		
		// Validity times are parsed as UTC and then shown as hour and minute in the device's
		// default zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		SimpleDateFormat fdf = new SimpleDateFormat("HH:mm z");			
		Calendar now = Calendar.getInstance();
		Date n = now.getTime();
		Date etd = new Date(n.getTime() + (FPConstants.etds[GlobalStore.etd_index] * 60 * 1000));
        Date eta = new Date(n.getTime() + (FPConstants.etds[GlobalStore.etd_index] * 60 * 1000));

        GeometryFactory jtsFactory1 = new GeometryFactory(new PrecisionModel(), 3857);

		for (Map.Entry<String, Airmet> am : airmets.entrySet()) {
			String airmetID = am.getKey();
			Airmet airmet = am.getValue();

            // Only a severity that is exactly "NONE" is skipped.
            if ("NONE".equals(StringUtils.removeNull(airmet.getHazard_severity())))
                continue;

			// A missing area, an open ring, a bad timestamp or altitude drops only that AIRMET; the
			// rest are still drawn.
			try {
				// Only the first area of each AIRMET becomes a polygon.
				Area area = airmet.getAreas().get(0);
				List<Coordinate> airmetJTSPoints = new ArrayList<Coordinate>();
				for (Point point : area.getPoints()) {
					// Reprojected longitude and latitude become the coordinate's x and y in Web
					// Mercator units.
					Location loc = GeoUtils.to3857(point.getLon(), point.getLat());
					airmetJTSPoints.add(new Coordinate(loc.longitude, loc.latitude, 0));
				}

				// JTS also rejects a ring that has fewer than four points, which sends this AIRMET
				// to the catch below.
				Geometry polygon = jtsFactory1.createPolygon(airmetJTSPoints.toArray((new Coordinate[airmetJTSPoints.size()])));
				Date vFrom = sdf.parse(airmet.getValid_from());
				Date vTo = sdf.parse(airmet.getValid_to());
				
				int bottom = 0;
				int top = 0;
				
				if (airmet.getMin_ft() != null) bottom = Integer.parseInt(airmet.getMin_ft());
				if (airmet.getMax_ft() != null) top = Integer.parseInt(airmet.getMax_ft());
				
				boolean inTime = false;
				// Both bounds are exclusive: at exactly vFrom or vTo the AIRMET reports active_now
				// as "F".
				if (n.after(vFrom) && n.before(vTo)) inTime = true;
				
				Map<String,Object> userdata = new LinkedHashMap<String,Object>();
				userdata.put("id", airmetID);
				userdata.put("active_now", inTime ? "T":"F");
				userdata.put("hazard", airmet.getHazard_type());
				userdata.put("severity", StringUtils.removeNull(airmet.getHazard_severity()));
				userdata.put("type", airmet.getType());
				userdata.put("dir", airmet.getMovement_dir());
				userdata.put("speed", airmet.getMovement_speed());			
				userdata.put("from", fdf.format(vFrom));
				userdata.put("to", fdf.format(vTo));			
				userdata.put("from_ft", StringUtils.removeNull(airmet.getMin_ft()));
				userdata.put("to_ft", StringUtils.removeNull(airmet.getMax_ft()));
				// bottom and top stay 0 when a field is null, so an AIRMET with no base above 0
				// gets only the from_ft/to_ft strings and no numeric base/top.
				if (bottom > 0) {
					userdata.put("base", bottom);
					userdata.put("top", top);
				}

				// An AIRMET type whose hazard contains ICE is coloured BLUE; every other case,
				// including both OUTLOOK branches, is RED.
				if (airmet.getType().contains("AIRMET")) {
					if (airmet.getHazard_type().contains("ICE")) {
						userdata.put("color", AdvancedMapFragment.BLUE);
					}	else {
						userdata.put("color", AdvancedMapFragment.RED);						
					}
				} else if (airmet.getType().contains("OUTLOOK")) {
					if ("CONVECTIVE".equals(airmet.getHazard_type())) {
                        userdata.put("color", AdvancedMapFragment.RED);
                    }	else {
                        userdata.put("color", AdvancedMapFragment.RED);                     
                    }				
				} else {
					userdata.put("color", AdvancedMapFragment.RED);
				}

				polygon.setUserData((Object)userdata);
				airmetGeometries.add(polygon);	
			} catch (Exception e) {
				Logger.e("wx", "Airmet time exception", e);
			}
		}

        // This factory uses the same precision model and SRID as the polygons, so the collection
        // matches them.
        GeometryFactory jtsFactory2 = new GeometryFactory(new PrecisionModel(), 3857);
        return jtsFactory2.createGeometryCollection(airmetGeometries.toArray(new Geometry[airmetGeometries.size()]));
	}
	
	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Void doInBackground(Void... params) {
		// The result is kept in a field because doInBackground hands nothing to onPostExecute.
		success = getCurrentAirmets();
		return null;
	}

	@Override
	protected void onPostExecute(Void param) {

		long stop = Calendar.getInstance().getTimeInMillis();

		// On failure nothing is logged, the source time stays unchanged and no listener is called.
		// On success, each listener receives the shared GlobalStore.airmets map itself.
		if (success) {
            Log.i("AlvoLin", String.format("Loaded %d AIRMETS in %d milli-seconds", handler.getAirmets().size(), stop - start));
            DownloadStatus.setSourceTime("airmet", stop);
			for (AirmetDownloadListener listener : listeners) {
				listener.onAirmetDownloadComplete(GlobalStore.airmets);		
			}
		}
	}

}
