/*
 * Records GPS fixes into a log table and groups them into flights in a flights table, using ground
 * speed to decide when a flight starts, continues or ends. logTrack stores raw points with no
 * flight_id; updateFlightId, driven by the current speed, closes stale flights, opens or extends
 * the active one and attaches unassigned points to it. closeOneFlight finds origin and destination
 * airports from the first and last points, and it drops flights whose average ground speed is too
 * low. purgeLogData removes orphaned rows. The remaining methods read flights back for display,
 * editing, deletion and GPX export.
 */
package us.alvolin.efb.db;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import us.alvolin.efb.common.AppConstants;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.common.TimeUtils;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.logtrack.Flight;
import us.alvolin.efb.model.base.Airport;

public class LogTrackDB {
	/**
	 * Converts metres per second to knots: 1 m/s is about 1.9438 kt. The log table stores gs in
	 * m/s, so knot thresholds from Prefs are divided by this factor before being compared with gs.
	 */
	static final double ms_to_kt_factor = 1.943843960762024;
	/**
	 * Minimum average ground speed, in m/s, for a flight to be kept. 38 m/s × 1.9438 ≈ 73.9 kt, so
	 * a flight averaging below that is deleted by closeOneFlight and purgeLogData.
	 */
	static int CUT_OFF_GS_MS = 38;
	/**
	 * Static one-shot flags, so each slow-run warning is logged at most once per process.
	 */
	static boolean warned_too_long = false;
	static boolean warned_purge_too_long = false;
	public static void logTrack(Location location) {
		Connection dbConnection = null;
		PreparedStatement preparedStatement = null;
		// flight_id is not in the column list, so each new row starts unassigned until
		// updateFlightId or closeOldFlights claims it by time range.
		String insertLogSql = "insert into log  (event_ts, latitude, longitude, altitude, heading, gs)  values (?, ?, ?, ?, ?, ?)";
		float speed = location.getSpeed();
		float heading =  location.getBearing();
		double altitude = location.getAltitude();
		// Uses the device clock at insert time, not location.getTime(). Every later time-range
		// match on event_ts is therefore in wall-clock milliseconds.
		long event_ts = Calendar.getInstance().getTimeInMillis();
		try {
			dbConnection = DBConnector.getConnection(DBConnector.LOGS_DB);
			preparedStatement = dbConnection.prepareStatement(insertLogSql);
			preparedStatement.setLong(1, event_ts);
			preparedStatement.setDouble(2, location.getLatitude());
			preparedStatement.setDouble(3, location.getLongitude());
			preparedStatement.setDouble(4, altitude);
			preparedStatement.setFloat(5, heading);
			preparedStatement.setFloat(6, speed);
			preparedStatement.executeUpdate();
    	} catch (Exception e) {
			Logger.e("logTrack", "Unable to load briefings", e);
    	} finally { DBConnector.freeResources(preparedStatement); DBConnector.freeResources(dbConnection); }
	}
	
  	

	/**
	 * Closes every open flight whose last update is older than Prefs.allowed_flight_gap minutes.
	 * For example, with a gap of 15 and current_time T, flights with update_ts < T − 900000 are
	 * closed, newest first.
	 */
	public static void closeOldFlights(Connection db, long current_time) throws SQLException {
        ResultSet rsUpdate = null;
        PreparedStatement stmUpdate = null;
        
        int flight_id ;
        long start_ts;
        long update_ts;
		try {
			String query1 = "select _id, start_ts, update_ts from flights where end_ts is null and update_ts < ? order by update_ts desc";
	        stmUpdate = db.prepareStatement(query1);
	        stmUpdate.setLong(1, current_time - Prefs.allowed_flight_gap * 60 * 1000);
	        rsUpdate = stmUpdate.executeQuery();
	        
		    while( rsUpdate.next()) {
		    	flight_id = rsUpdate.getInt("_id");
		    	start_ts = rsUpdate.getLong("start_ts");
		    	update_ts = rsUpdate.getLong("update_ts");
		    	Log.d("AlvoLin", "Closing Old Flight Id: " + flight_id );
		    	
		    	List<Object> binds = new ArrayList<Object>();
		    	// The upper bound extends FLIGHT_ANALYSIS_INTERVAL seconds past the last update,
		    	// to catch points logged after the final update. The range has no "flight_id is
		    	// null" filter, so rows already tagged in that window are retagged with this
		    	// flight.
		    	binds.add((int)flight_id); binds.add((long)start_ts); binds.add((long)update_ts + AppConstants.FLIGHT_ANALYSIS_INTERVAL * 1000);
		    	DBUtils.executeUpdate(db, "update log set flight_id = ? where event_ts >= ? and event_ts <= ? ", binds);
		    	
		    	closeOneFlight(db, flight_id);

		    }
		} finally { DBConnector.freeResources(stmUpdate, rsUpdate); }
		
	}

	
	/**
	 * Finalises one flight. The end time is its latest logged point. The average speed counts only
	 * points above the takeoff threshold, so taxi and ground time do not pull the average down.
	 * The flight is deleted if that average is under CUT_OFF_GS_MS; otherwise the nearest airports
	 * to the last and first points become destination and origin.
	 */
	public static void closeOneFlight(Connection db, int flight_id)
	{							
		List<Object> binds = new ArrayList<Object>();
		binds.add(flight_id);
		long end_ts = DBUtils.executeQueryLong(db, "select max(event_ts) from log where flight_id = ?", binds);
		String average_gs_str, origin = "", destination = "";
		double average_gs = 0;
		// binds now holds [flight_id, threshold in m/s]. The knot threshold is converted to match
		// the m/s gs column.
		binds.add(Prefs.takeoff_threshold / ms_to_kt_factor);
		average_gs_str = DBUtils.executeQuery(db, "select avg(gs) from log where flight_id = ? and gs > ?", binds);
		// If no point exceeds the threshold, avg() yields no value, average_gs stays 0 and the
		// flight is treated as slow and deleted.
		if (average_gs_str != null && average_gs_str.length() > 0 ) {
			average_gs = Double.parseDouble(average_gs_str);
		}
		
		if (average_gs < CUT_OFF_GS_MS) { 
			// deleteFlightLog opens its own LOGS_DB connection rather than using db, and passes
			// true to force a hard delete.
			deleteFlightLog(flight_id, true); 
			Log.i("track", "Slow Flight : " + flight_id + " ended @ " + new Date(end_ts) + 
					" Tail: " + GlobalStore.tail +
					" deleted."
				);

			return; 
		};
        ResultSet rsUpdate = null;
        PreparedStatement stmUpdate = null;
        
        long flight_start_ts = 0;
		try
        {   // get destination airport
        	String query1 = "select * from log where event_ts = ?";
	        stmUpdate = db.prepareStatement(query1);
	        stmUpdate.setLong(1, end_ts);
	        rsUpdate = stmUpdate.executeQuery();
	        if (rsUpdate.next()) {
	        	// Takes at most one airport within 10.0 units of the last point. If none is found,
	        	// destination stays an empty string.
	        	List<Airport> airports = AirportDB.findAirportsWithinDistance(rsUpdate.getDouble("latitude"), rsUpdate.getDouble("longitude"), 10.0, 1);
	        	if (airports.size() > 0 ) { destination = airports.get(0).getCode(); }
	        }
	        rsUpdate.close();
	        stmUpdate.close();

	        // get origin airport
	        binds.clear(); binds.add(flight_id);
	        // min(event_ts) is looked up again instead of using flights.start_ts, because
	        // closeOldFlights may tag rows earlier than start_ts. If this block throws,
	        // flight_start_ts stays 0 and the logged duration is measured from the epoch.
	        flight_start_ts = DBUtils.executeQueryLong(db, "select min(event_ts) from log where flight_id = ?", binds);

	        String query2 = "select * from log where event_ts = ?";
	        stmUpdate = db.prepareStatement(query2);
	        stmUpdate.setLong(1, flight_start_ts);
	        rsUpdate = stmUpdate.executeQuery();
	        if (rsUpdate.next()) {
	        	List<Airport> airports = AirportDB.findAirportsWithinDistance(rsUpdate.getDouble("latitude"), rsUpdate.getDouble("longitude"), 10.0, 1);
	        	if (airports.size() > 0 ) { origin = airports.get(0).getCode(); }
	        }
	        rsUpdate.close();
	        stmUpdate.close();


        } catch (Exception e) {
			Logger.e("track", "Error closing flight", e);
        } finally { DBConnector.freeResources(stmUpdate, rsUpdate); }


		// Airport lookup errors are caught above, so the flight is still closed with whatever
		// origin and destination were found. Tail and plan come from the current global state at
		// closing time, not from when the flight happened.
		binds.clear();
		binds.add((long)end_ts);
		binds.add(GlobalStore.tail);
      	binds.add(GlobalStore.getCurrentRoute().getFinal_string());
 		binds.add(origin);
		binds.add(destination);
 		binds.add((int)flight_id);
		String query3 = "update flights set end_ts = ?, tail=?, plan = ?, origin = ?, destination = ? where _id = ?";
		DBUtils.executeUpdate(db, query3, binds);
		Logger.i("track", "Flight Id: " + flight_id + " ended in " +
				( end_ts - flight_start_ts ) / (60 * 1000) + " minutes" + 
				" for Tail: " + GlobalStore.tail +
				" Plan: " + GlobalStore.getCurrentRoute().getFinal_string() +
				" Origin: " + origin + " Dest: " + destination + 
				" Avg. GS: " + (int)(average_gs * ms_to_kt_factor) 
			);

	}

    /**
     * Housekeeping run after a slow-speed analysis. Its cutoff is current_time minus
     * FLIGHT_ANALYSIS_INTERVAL seconds; current_time_ms only measures how long the purge takes.
     */
    public static void purgeLogData(Connection db, long current_time) 
    {
    	
    	long current_time_ms = Calendar.getInstance().getTimeInMillis();
    	List<Object> binds = new ArrayList<Object>();
    	binds.add(current_time - AppConstants.FLIGHT_ANALYSIS_INTERVAL * 1000);
   	
    	// clean up orphaned flights
		DBUtils.executeUpdate(db, "delete from flights where (end_ts is null or end_ts = 0) and not exists (select 1 from log where flight_id = _id)", null);

    	// delete any log entries without flight_id, after waiting for that many seconds
    	DBUtils.executeUpdate(db, "delete from log where flight_id is null and  event_ts < ?", binds);

		// binds becomes [cutoff, CUT_OFF_GS_MS, threshold in m/s], in the order of the query's
		// placeholders. A closed flight with no point above the threshold has a null avg, the
		// comparison is not true, and so that flight is not selected here.
		binds.add(CUT_OFF_GS_MS);
		binds.add(Prefs.takeoff_threshold / ms_to_kt_factor);
    	String old_flight_queryx = "select _id from flights where end_ts is not null and end_ts < ? and ? > (select avg(gs) from log where flight_id = flights._id and gs > ?)";
    	List<String> old_flights = DBUtils.getResultList(db, old_flight_queryx, binds);
    	for (String flight : old_flights) {
    		deleteFlightLog(Integer.parseInt(flight), true);
    	}
    	// The count is logged only when more than one flight was removed.
    	if (old_flights.size() > 1) { Logger.i("track", "Deleted " + old_flights.size() + " slow old flights"); }
    	long time_taken_ms = Calendar.getInstance().getTimeInMillis() - current_time_ms;
    	if (time_taken_ms > 2 * 1000 && ! warned_purge_too_long ) {
    		Logger.e("track", "Flight log Purge taking too long: " + time_taken_ms + " Total flight plans: " + 
    				DBUtils.executeQueryInt(db, "select count(*) from flights", null));
    		warned_purge_too_long  = true;
    	}
    }

	/**
	 * When the flight has a positive gid and logDelete is false, it is only marked deleted = 'T'
	 * with a UTC timestamp; getFlights hides such rows. Otherwise its log points are removed
	 * first, then the flight row, using the same single-element binds.
	 */
	public static void deleteFlightLog(int flightId, boolean logDelete) {
	   	Connection db = null;
    	try {
			List<Object> binds = new ArrayList<Object>();
	    	binds.add(flightId);
			db = DBConnector.getConnection(DBConnector.LOGS_DB);
			long gid = DBUtils.executeQueryInt(db, "select gid from flights  where _id = ?", binds);
			if (gid > 0 && ! logDelete ) {
				binds.clear();
				binds.add((long)TimeUtils.getCurrentUTCTime());
				binds.add(flightId);
				DBUtils.executeUpdate(db, "update flights  set deleted = 'T', event_ts = ? where _id = ? ", binds);
			} else {
				DBUtils.executeUpdate(db, "delete from log where flight_id = ?", binds);
				DBUtils.executeUpdate(db, "delete from flights where _id = ?", binds);
			}
			
			List<Integer> temp_flight_ids = new ArrayList<Integer>();
			temp_flight_ids.add(flightId);

    	} catch (Exception e) {
			Logger.e("track", "Unable to delete flight", e);
    	} finally { DBConnector.freeResources(db); }
	}



	/**
	 * Saves user edits to a flight. origin, destination and notes are overwritten as given,
	 * including null.
	 */
	public static void updateFlight(int flightId, String origin, String destination, String notes)
    {
       	Calendar cal = Calendar.getInstance();
    	long eventTs = cal.getTimeInMillis();

    	Connection db = null;
    	try {
    		db = DBConnector.getConnection(DBConnector.LOGS_DB);
    		List<Object> binds = new ArrayList<Object>();
    		binds.add(origin);
    		binds.add(destination);
    		binds.add(notes);
    		binds.add((int)flightId);
    		DBUtils.executeUpdate(db, "update flights set origin = ?, destination = ? , notes = ? where _id = ?", binds);
		} catch (Exception e) { 
			Logger.e("track", "Unable to save flight", e);
		} finally { DBConnector.freeResources(db); }
    }


    /**
     * Main per-fix analysis step. It first closes stale flights. Below the takeoff threshold it
     * tags recent points to the newest open flight, closes that flight and purges old rows. At or
     * above the threshold it reopens flights that ended within the allowed gap, then either starts
     * a new flight or extends the open one.
     */
    public static void updateFlightId(float speed, long current_time) 
    {
    	long current_time_ms = Calendar.getInstance().getTimeInMillis();
    	int flight_id;
    	Connection db = null;

    	try
    	{   db = DBConnector.getConnection(DBConnector.LOGS_DB);
    		closeOldFlights(db, current_time);

    		if(speed < Prefs.takeoff_threshold) {
    			// no speed has been noted for a while
    			flight_id = DBUtils.executeQueryInt(db, "select _id from flights where end_ts is null order by start_ts desc", null);
    			if ( flight_id > 0) 
    			{ 
			    	List<Object> binds = new ArrayList<Object>();
					binds.add(flight_id);
			        long update_ts = DBUtils.executeQueryLong(db, "select update_ts from flights where _id = ?", binds);
			        

			        // Points from the last FLIGHT_ANALYSIS_INTERVAL seconds are attached only if
			        // the flight was updated in that window. This keeps points from a later
			        // session out of an older flight.
			        if ( update_ts >= ( current_time - AppConstants.FLIGHT_ANALYSIS_INTERVAL * 1000) ) {
			        	binds.clear();
			        	binds.add((int)flight_id);
				    	binds.add((long)current_time - AppConstants.FLIGHT_ANALYSIS_INTERVAL * 1000);
				    	binds.add((long)current_time);
			        	DBUtils.executeUpdate(db, "update log set flight_id = ? where event_ts >= ? and event_ts <= ? and flight_id is null", binds);
			        } 
			        closeOneFlight(db, flight_id);

    			}

    			purgeLogData(db, current_time );
    		} else {

   			long cutoff_start = current_time - Prefs.allowed_flight_gap * 1000 * 60;
    			
			List<Object> binds = new ArrayList<Object>();
    		binds.add(cutoff_start);
    		// A flight that ended less than allowed_flight_gap minutes ago is reopened, so a brief
    		// slow period such as a touch-and-go continues the same flight. Its destination is
    		// cleared so that closeOneFlight can set it again.
    		DBUtils.executeUpdate(db, "update flights set end_ts = null, destination = null where end_ts is not null and end_ts > ?", binds);
   			// Ascending order here picks the oldest open flight. The other branch picks the
   			// newest.
   			flight_id = DBUtils.executeQueryInt(db, "select _id from flights where end_ts is null order by start_ts", null);

    		if(flight_id == 0) { 
    			// get the earliest log entry w/o a  flight_id
    			binds.clear();
    			binds.add(current_time - AppConstants.FLIGHT_ANALYSIS_INTERVAL * 1000);
    			// A new flight is backdated to the earliest unassigned point in the recent window,
    			// so the takeoff roll logged before the threshold was reached is included. With no
    			// such point, it starts at current_time.
    			long actual_start_ts = DBUtils.executeQueryLong(db, "select min(event_ts) from log where flight_id is null and event_ts >= ?", binds);
    			if (actual_start_ts != 0) {
        			current_time = actual_start_ts;
    			} 
    			
    			//  this flight has no row in db
    			binds.clear();
    			binds.add(current_time);
    			DBUtils.executeUpdate(db, "insert into flights (start_ts) values (?)", binds);
    			// The new row's _id is read back by query rather than from the insert.
    			flight_id = DBUtils.executeQueryInt(db, "select _id from flights where end_ts is null order by start_ts", null);
				Log.i("track", "Flight Id: " + flight_id + " started @ " + new Date(current_time) + " Speed: " + Math.round(speed));
    		} else {
    			Log.i("AlvoLin", "Updating Flight Id: " + flight_id);
    			long flight_start_ts = 0;
    			binds.clear();
    	    	binds.add((int)flight_id);
    	    	flight_start_ts = DBUtils.executeQueryLong(db, "select start_ts from flights where _id = ?", binds);
    			binds.clear();
    	    	binds.add((int)flight_id);
    	    	binds.add((long)flight_start_ts);
    	    	binds.add((long)current_time);
    	    	
    	    	// Claims every unassigned point from the flight's start to now. update_ts then
    	    	// marks the flight as active for closeOldFlights' gap check.
    	    	DBUtils.executeUpdate(db, "update log set flight_id = ? where event_ts >= ? and event_ts <= ? and flight_id is null", binds);
    	        binds.clear();
    	    	binds.add((long)current_time);
    	        binds.add((int)flight_id);
    	        String query2x = "update flights set update_ts = ? where _id = ?";
    	        DBUtils.executeUpdate(db, query2x, binds);

    		}
    		}

		} catch (Exception e) {
    		Logger.e("track", "Unable to analyze flights", e);
    	} finally { DBConnector.freeResources(db, null, null); }
    	
    	long time_taken_ms = Calendar.getInstance().getTimeInMillis() - current_time_ms;
    	if (time_taken_ms > 2 * 1000 & ! warned_too_long ) {
    		Logger.i("AlvoLin", "Flight Analysis taking too long (ms):  "+ time_taken_ms + " Total flight plans: "+
    				DBUtils.executeQueryInt(db, "select count(*) from flights", null) );
    		warned_too_long = true;
    	}
    }


	/**
	 * Writes a GPX 1.1 track with one trkpt per logged point, in time order. Times are formatted
	 * in UTC with milliseconds, and course, speed (m/s) and elevation come straight from the row.
	 * If the query fails, the closing tags are not written, but the writer is still flushed and
	 * closed in finally.
	 */
	public static void writeGPX(File flight_file, String flight_name, int flight_id) throws IOException {
        String query1 = "select * from log where flight_id = ? order by event_ts";
        
        // escape the name so it cannot break the XML structure
        String name = "<name>" + (flight_name == null ? null : TextUtils.htmlEncode(flight_name)) + "</name><trkseg>\n";
        
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        FileWriter writer = new FileWriter(flight_file, false);
		writer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\" ?>" +
				"<gpx xmlns=\"http://www.topografix.com/GPX/1/1\" creator=\"AlvoLin EFB\" version=\"1.1\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"  " +
				"xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\">" +
				"<trk>\n");
        writer.append(name);
    	Connection db = null;
        PreparedStatement stmUpdate = null;
        ResultSet rsUpdate = null;
    	try {
			db = DBConnector.getConnection(DBConnector.LOGS_DB);
	        List<Object> binds = new ArrayList<Object>();
	    	binds.add(flight_id);
	        stmUpdate = db.prepareStatement(query1);
	        stmUpdate.setInt(1, flight_id);
	        rsUpdate = stmUpdate.executeQuery();

		    while( rsUpdate.next()) {
		    	double latitude = rsUpdate.getDouble("latitude");		
		    	double longitude = rsUpdate.getDouble("longitude");		
		    	long log_time = rsUpdate.getLong("event_ts");		
		    	double altitude = rsUpdate.getDouble("altitude");		
		    	float heading = rsUpdate.getFloat("heading");		
		    	float speed = rsUpdate.getFloat("gs");		
		    	StringBuffer point = new StringBuffer("<trkpt lat=\"").append(latitude).append("\"");
		    	point.append(" lon=\"").append(longitude);
		    	point.append("\">");
		    	point.append("<time>").append(fmt.format(new Date(log_time))).append("</time>");
		    	point.append("<course>").append(heading).append("</course>");
		    	point.append("<speed>").append(speed).append("</speed>");
		    	point.append("<ele>").append(altitude).append("</ele>");
		    	point.append("</trkpt>\n");
		    	writer.append(point);
		    }
		    writer.append("</trkseg></trk></gpx>");
		} catch (Exception e) { 
			Logger.e("writeGPX", "Unable to write GPX", e);
		} finally { 
			writer.flush(); writer.close();
			DBConnector.freeResources(db, stmUpdate, rsUpdate);
		}
    	return;
	}

	
	/**
	 * Returns at most about 200 points for drawing the track. sample_interval = ceil(count / 200),
	 * and only every sample_interval-th row is kept. For example, 450 rows give an interval of 3
	 * and 150 points, and 201 rows give 2 and 100 points. With no rows the loop never runs, so a
	 * zero interval is never used.
	 */
	public  static us.alvolin.efb.model.base.Location[] getFlightLogPoints(int flight_id) {
    	Connection db = null;
		ResultSet rs = null;
        PreparedStatement stm = null;
		List<us.alvolin.efb.model.base.Location> al = new ArrayList<us.alvolin.efb.model.base.Location>();
		try {
			db = DBConnector.getConnection(DBConnector.LOGS_DB);
	        List<Object> binds = new ArrayList<Object>();
	    	binds.add(flight_id);
	    	int log_count = DBUtils.executeQueryInt(db, "select count(*) from log where flight_id = ?", binds);
    		int sample_interval = (int) Math.ceil(log_count / 200.0) ;
        	stm = db.prepareStatement("select * from log where flight_id = ? order by event_ts");
	        stm.setInt(1, flight_id);
			rs = stm.executeQuery();
			int count = 0;
			while ( rs.next() ) {
				count ++;
				if ((count % sample_interval) != 0 ) { continue;};
				us.alvolin.efb.model.base.Location location = new us.alvolin.efb.model.base.Location(rs.getDouble("latitude"), rs.getDouble("longitude"));

				al.add(location);
			}
		} catch (Exception e) {   
			Logger.e("track", "Unable to load flight", e);
		} finally { DBConnector.freeResources(db, stm, rs); }
    	us.alvolin.efb.model.base.Location[] loc_array = new us.alvolin.efb.model.base.Location[al.size()];
		loc_array = al.toArray(loc_array);
		return loc_array;
	}

	/**
	 * The file is named origin-destination-id.gpx in gpxDir, e.g. "KAAA-KBBB-12.gpx", and the
	 * track is named "KAAA To KBBB". If getFlight returns null, the resulting exception is caught
	 * and logged, and no toast is shown.
	 */
	public static void saveToGPX(Context context, String gpxDir, int flight_id) {
		try {
			Flight flight = getFlight(flight_id);
			String flight_name = StringUtils.removeNull(flight.getOrigin()) + "-" + StringUtils.removeNull(flight.getDestination()) + "-" + flight.getId() + ".gpx";
			File flight_file = new File(gpxDir + "/" + flight_name );
			writeGPX(flight_file, StringUtils.removeNull(flight.getOrigin()) + " To " + StringUtils.removeNull(flight.getDestination()), flight.getId()); 
			Toast.makeText(context, "Exported flight to " + gpxDir + "/" + flight_name, Toast.LENGTH_LONG).show();
		} catch (Exception e) { 
			Logger.e("track", "Unable to save to GPX",e);
		}
	}
	
	/**
	 * Rebuilds full android Location objects for every point, with provider "LOG". event_ts is not
	 * copied into the Location time.
	 */
	public static List<Location> getFlightLog(int flight_id) {
    	Connection db = null;
		ResultSet rs = null;
        PreparedStatement stm = null;
		List<Location> al = new ArrayList<Location>();
		try {
			db = DBConnector.getConnection(DBConnector.LOGS_DB);
	        List<Object> binds = new ArrayList<Object>();
	    	binds.add(flight_id);
	    	DBUtils.executeQueryInt(db, "select count(*) from log where flight_id = ?", binds);
    		
        	stm = db.prepareStatement("select * from log where flight_id = ? order by event_ts");
	        stm.setInt(1, flight_id);
			rs = stm.executeQuery();
			while ( rs.next() ) {
				Location location = new Location("LOG");
				location.setLatitude(rs.getDouble("latitude"));
				location.setLongitude(rs.getDouble("longitude"));
				location.setAltitude(rs.getDouble("altitude"));
				location.setBearing(rs.getFloat("heading"));
				location.setSpeed(rs.getFloat("gs"));
				al.add(location);
			}
		} catch (Exception e) {   
			Logger.e("track", "Unable to load flight", e);
		} finally { DBConnector.freeResources(db, stm, rs); }
		return al;
	}

    /**
     * Lists flights newest first and treats a null deleted flag as not deleted. A null end_ts is
     * read through getLong and so comes back as 0.
     */
    public static List<Flight> getFlights() {
		List<Flight> flights = new ArrayList<Flight>();
    	Connection db = null;
		PreparedStatement stm = null;
		ResultSet rs = null;
		try {
			db = DBConnector.getConnection(DBConnector.LOGS_DB);
			stm = db.prepareStatement("select * from flights where ifnull(deleted,'F') = 'F' order by start_ts desc");
			rs = stm.executeQuery();
			while ( rs.next() ) {
				Flight flight = new Flight();
				flight.setId(rs.getInt("_id"));
				flight.setOrigin(rs.getString("origin"));
				flight.setDestination(rs.getString("destination"));
				flight.setStart_ts(rs.getLong("start_ts"));
				flight.setEnd_ts(rs.getLong("end_ts"));
				flight.setNotes(rs.getString("notes"));
				flights.add(flight);
			}
		} catch (Exception e) {   
			Logger.e("track", "Unable to load flight", e);
		} finally { DBConnector.freeResources(db, stm, rs); }
		return flights;
    }
    
    /**
     * Returns null when no row has that _id; callers such as saveToGPX then fail on the first
     * getter.
     */
    public static Flight getFlight(int flight_id) {
		Connection db = null;
		PreparedStatement stm = null;
		ResultSet rs = null;
		Flight flight = null;
		try {
			db = DBConnector.getConnection(DBConnector.LOGS_DB);
			stm = db.prepareStatement("select * from flights where _id = ?");
			stm.setInt(1, flight_id);
			rs = stm.executeQuery();
			while ( rs.next() ) {
				flight = new Flight();
				flight.setId(flight_id);
				flight.setOrigin(rs.getString("origin"));
				flight.setDestination(rs.getString("destination"));
				flight.setStart_ts(rs.getLong("start_ts"));
				flight.setEnd_ts(rs.getLong("end_ts"));
				flight.setNotes(rs.getString("notes"));
			}
		} catch (Exception e) {   
			Logger.e("track", "Unable to load flight", e);
		} finally { DBConnector.freeResources(db, stm, rs); }
		return flight;
    }

}
