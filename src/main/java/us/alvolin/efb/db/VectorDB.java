/*
 * Reads map data through DBConnector: airspace records, GeoJSON feature tables and terrain tiles
 * from an MBTiles file. Terrain tiles sit in a shared LRU cache keyed by "x/y/z", so getHAT only
 * queries the database on a cache miss. getHAT turns a coordinate into an elevation in feet by
 * reading one pixel of a zoom-11 tile. getProfile samples points along the route between two
 * waypoints with getGreatCircle2 and passes each point to getHAT. Each query method opens its own
 * connection and frees it in a finally block.
 */
package us.alvolin.efb.db;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import us.alvolin.efb.common.Logger;
import us.alvolin.efb.geo.GreatCircle;
import us.alvolin.efb.model.base.Airspace;
import us.alvolin.efb.model.base.Location;
import us.alvolin.efb.model.flightplan.Waypoint;
import us.alvolin.efb.tparty.GeoUtils;

public class VectorDB {
	/**
	 * Static, so all callers share it. Because sizeOf counts bytes, the limit is 4 MiB of tile
	 * data rather than 4 million entries.
	 */
	private static LruCache<String, byte[]> cache = new LruCache<String, byte[]>(
			4 * 1024 * 1024) {
		@Override
		protected int sizeOf(final String key, final byte[] value) {
			return value.length;     
		}
	};

	public VectorDB() {
 

	}

	/**
	 * Returns one Airspace per row of the airspaces table. If the query fails, the rows read so
	 * far are returned, or an empty list.
	 */
	public static List<Airspace> getAirspaces() {
		//output array
		List<Airspace> airspaces = new ArrayList<Airspace>();
		Connection connection = null;
		PreparedStatement pstatement = null;
		ResultSet resultSet = null;

		try {
			connection = DBConnector.getConnection();

			pstatement = connection.prepareStatement("select * from airspaces");
			resultSet = pstatement.executeQuery();
			while (resultSet.next()) {
				Airspace airspace = new Airspace();
				airspace.setType(resultSet.getString("type"));
				airspace.setCity(resultSet.getString("city"));
				airspace.setArea(resultSet.getString("area"));
				airspace.setBase(resultSet.getString("base"));
				airspace.setTop(resultSet.getString("top"));
				// The first missing optional column jumps to the catch, so the fields after it
				// stay unset. The airspace is still added.
				try{
					airspace.setFreq(resultSet.getString("freq"));
					airspace.setUsage(resultSet.getString("usage"));
					airspace.setAuthority(resultSet.getString("authority"));
					airspace.setMinx(resultSet.getDouble("minx"));
					airspace.setMiny(resultSet.getDouble("miny"));
					airspace.setMaxx(resultSet.getDouble("maxx"));
					airspace.setMaxy(resultSet.getDouble("maxy"));
					airspace.setNote(resultSet.getString("note"));				
				}catch (Exception e) {
					//Some of these fields may not exist in all DBs
				}
				airspaces.add(airspace);
			}

		} catch (Exception ex) {
			Logger.e("getAirspaces", "Unable to load airspaces", ex);
		} finally {
			DBConnector.freeResources(connection, pstatement, resultSet);
		}
		return airspaces;
	}
	/**
	 * Each row's first column is taken as a complete GeoJSON feature and spliced into a
	 * FeatureCollection. For example, rows A and B give {"type": "FeatureCollection","features":
	 * [A,B]}.
	 */
	public static String getGeoJSON(String table) {

		StringBuffer airspaceGeoJson = new StringBuffer();
		airspaceGeoJson.append("{\"type\": \"FeatureCollection\",\"features\": [");

		Connection connection = null;
		PreparedStatement pstatement = null;
		ResultSet resultSet = null;

		try {
			// Table names cannot be bound as parameters, so only plain identifiers are accepted
			if (table == null || !table.matches("[A-Za-z0-9_]+"))
				throw new IllegalArgumentException("Invalid table name");
			connection = DBConnector.getConnection();

			pstatement = connection.prepareStatement("select * from "+table);
			resultSet = pstatement.executeQuery();
			boolean first = true;
			while (resultSet.next()) {
				String geoJSON = resultSet.getString(1);
				// A comma goes before every feature except the first, so there is no trailing
				// separator and an empty table gives "features": [].
				if (!first)
				airspaceGeoJson.append(",");
				airspaceGeoJson.append(geoJSON);
				first = false;
			}
			airspaceGeoJson.append("]}");
		} catch (Exception ex) {
			Logger.e("tz", "Unable to load "+table, ex);
		} finally {
			DBConnector.freeResources(connection, pstatement, resultSet);
		}
		return airspaceGeoJson.toString();
	}
	/**
	 * Coordinates are TMS x/row and zoom. A cache hit returns the cached array itself, not a copy.
	 * Null is returned when no tile exists or the query fails, and misses are not cached.
	 */
	public static byte[] getTile(int x, int y, int z){
		// The lock is released during the database read, so two threads missing the same key may
		// both query and both put. The second put just replaces the entry.
		synchronized (cache){
			byte[] tile = cache.get(x+"/"+y+"/"+z);
			if (tile != null)
				return tile;
		}
		Connection connection = null;
		PreparedStatement pstatement = null;
		ResultSet resultSet = null;
		try {
			connection = DBConnector.getConnection("/storage/self/primary/Android/data/us.alvolin.efb/files/databases/", "terrain.mbtiles");
			pstatement = connection.prepareStatement("select tile_data from tiles where zoom_level = ? and tile_row = ? and tile_column = ?");
			pstatement.setInt(1, z);
			pstatement.setInt(2, y);
			pstatement.setInt(3, x);
			resultSet = pstatement.executeQuery();
			if (resultSet.next()) {
				byte[] t = resultSet.getBytes(1);
				synchronized (cache){
					cache.put(x+"/"+y+"/"+z,t);					
				}
				return t;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			DBConnector.freeResources(pstatement, resultSet);
			DBConnector.freeResources(connection);
		}
		return null;
	}
	/**
	 * Returns -9999 when no tile covers the point.
	 */
	public static int getHAT(double alon, double alat){
		long time = Calendar.getInstance().getTimeInMillis();
		int TILETMSZ = 11;
		GeoUtils geoUtils = new GeoUtils();
		int gt[] = geoUtils.GoogleTile(alat, alon, TILETMSZ);
		// The tile is looked up in Google XYZ numbering at zoom 11, then converted to TMS, because
		// the tiles table is indexed by TMS row.
		int tms[] = geoUtils.TMSTileFromGoogleTile(gt[0], gt[1], TILETMSZ);
		double lb[] = geoUtils.TileLatLonBounds(gt[0], gt[1], TILETMSZ);
		// Bounds to 0-255 heightmap pixels
		long xpixel = Math.round((alon-lb[0]) / (lb[2]-lb[0]) * 255.0);
		long ypixel = Math.round((alat-lb[1]) / (lb[3]-lb[1]) * 255.0);
		byte[] tileData = getTile(tms[0], tms[1], TILETMSZ);
        if (tileData != null){
    		BitmapFactory.Options options = new BitmapFactory.Options();
    		// ALPHA_8 keeps a single 8-bit channel per pixel, which is all the heightmap needs.
    		options.inPreferredConfig = Bitmap.Config.ALPHA_8;
			Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(tileData), null, options);
			int color = bitmap.getPixel((int)xpixel, (int)ypixel);
			// Keeps one 8-bit sample (0 to 255) from the returned colour.
			color = color & 0xff;
			// Maps 0 to 255 linearly onto -100 to 4600. Multiplying by 3.28084 converts metres to
			// feet: 255 gives 4600 m, which truncates to 15091 ft, and 0 gives -328 ft.
			float altitude = (color*4700/255.0f)-100.0f;
			return (int)(altitude*3.28084f);
        }else
        	return -9999;

	}
	/**
	 * Sample spacing is rate (50) in whatever unit GreatCircle.greatCircleDistance returns. For
	 * example, a distance of 120 gives xlimit 2, so two fixes are requested, while a distance of
	 * 50 or less takes the endpoint-only branch.
	 */
	public static List<Location> getGreatCircle2(Waypoint wp1, Waypoint wp2){
	    int rate = 50;
		List<Location> loc = new ArrayList<Location>();
		double lat1 = wp1.getLocation().getLatitudeInRadians();
		double lon1 = wp1.getLocation().getLongitudeInRadians();
		double lat2 = wp2.getLocation().getLatitudeInRadians();
		double lon2 = wp2.getLocation().getLongitudeInRadians();
		
		double dist = GreatCircle.greatCircleDistance(lat1, lon1, lat2, lon2);
		int xlimit = 0;
		if (dist > rate){
			xlimit = (int) (dist/rate);
		}
		if (xlimit > 0){
			int fixes = xlimit;
			// coord is a flat array of lat/lon pairs in radians. Each value is converted to
			// degrees and every pair becomes a Location in order.
			double[] coord = GreatCircle.greatCircle(lat1, lon1, lat2, lon2, fixes, true);
			double[] latlon = new double[coord.length];
			for(int p=0;p<coord.length;p++){
				latlon[p] = Math.toDegrees(coord[p]);
			}
			loc.add(new Location(latlon[0],latlon[1]));
			for(int p=1;p<(coord.length/2);p++){
				loc.add(new Location(latlon[p*2],latlon[p*2+1]));
			}		
		}else{
			//Too short to sample: endpoints only
			loc.add(new Location(wp1.getLocation().getLatitudeInDegrees(), wp1.getLocation().getLongitudeInDegrees()));
			loc.add(new Location(wp2.getLocation().getLatitudeInDegrees(), wp2.getLocation().getLongitudeInDegrees()));
		}
		return loc;
	}
	/**
	 * Only the sampling cost is measured. Each point is fed to getHAT as longitude then latitude,
	 * matching its parameter order, and the timing and point count are logged.
	 */
	public static void getProfile(Waypoint wp1, Waypoint wp2){
		//Calculate Great Circle Distance then sample points
		long time = Calendar.getInstance().getTimeInMillis();
		List<Location> gc = getGreatCircle2(wp1, wp2);
		for (Location p : gc){
			int h = getHAT(p.longitude, p.latitude);
		}
		Log.i("hat", "Total time for Terrain Profile: "+(Calendar.getInstance().getTimeInMillis()-time)+" ms Points: "+gc.size());
	}
}
