/*
 * Stores and reads standard briefings, area briefings, FAA flight plans and aircraft in the DUATS
 * database, and exchanges changed rows with a sync peer. Every method takes its own connection
 * from DBConnector and releases the connection, statement and result set in a finally block, so
 * calls share no state. Failures are logged and swallowed rather than thrown. Rows carry a dirty
 * flag: local writes set it to 'T', getDirtyObjects gathers flagged rows as JSON, and syncObjects
 * applies the peer's answers by assigning gids and versions and clearing the flag. Readers build
 * model objects through the populate methods, and list queries keep only rows whose deleted column
 * is null or 'F'.
 */
package us.alvolin.efb.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.alvolin.efb.common.Logger;
import us.alvolin.efb.model.base.Aircraft;
import us.alvolin.efb.model.duats.AreaBriefing;
import us.alvolin.efb.model.duats.FAAFlightPlan;
import us.alvolin.efb.model.duats.StdBriefing;

/**
 * All members are static, so callers use the class directly and no instance is ever needed.
 */
public class DUATDB {
	
	/**
	 * Cap on rows returned by getStdBriefings and getAreaBriefings. purgeOldData writes its own
	 * literal 30 into its SQL rather than using this constant.
	 */
	static final int MAX_BRIEFING = 30; 
	
	/**
	 * Reads DUAT_PILOT_NAME from the private AlvoLin preferences. A missing key falls back to the
	 * empty string, so both an absent and an empty name give false.
	 */
	public static boolean hasDuatCred(Context ctx)
	{
		boolean ret = false;
		SharedPreferences prefs = ctx.getSharedPreferences(
				"AlvoLin", Context.MODE_PRIVATE);
		String credentials = prefs.getString("DUAT_PILOT_NAME","");
		if (credentials.length() != 0)
			ret = true;		
		return ret;
	}
	
	/**
	 * Expects rs to be positioned on a std_briefing row and reads by column name. A renamed or
	 * missing column throws SQLException, which every caller here catches and logs.
	 */
	public static void populateBriefing(StdBriefing briefing, ResultSet rs) throws SQLException {
		briefing.setEvent_ts(rs.getLong("event_ts"));
		briefing.setDeptime(rs.getString("deptime"));
		briefing.setTailnumber(rs.getString("tailnumber"));
		briefing.setDeparture(rs.getString("departure"));
		briefing.setDest(rs.getString("dest"));
		briefing.setAlternate(rs.getString("alternate"));				
		briefing.setAlt(rs.getString("alt"));
		briefing.setRoute(rs.getString("route"));
		briefing.setEte(rs.getString("ete"));
		briefing.setWxwidth(rs.getString("wxwidth"));
		briefing.setWawidth(rs.getString("wawidth"));
		briefing.setNafdc(rs.getString("nafdc"));									
		briefing.setPlainlanguage(rs.getString("plainlanguage"));
		briefing.setPlaintimezone(rs.getString("plaintimezone"));
		briefing.setAdversewx(rs.getString("adversewx"));
		briefing.setStatus(rs.getString("status"));
		briefing.setResponse(rs.getString("response"));									
		briefing.setVendor(rs.getString("vendor"));
		DBUtils.loadPersitentObject(rs, briefing);		
	}

	/**
	 * Returns non-deleted standard briefings newest first by event_ts, at most MAX_BRIEFING of
	 * them. If an error occurs partway through, the rows already added are still returned, so the
	 * result may be empty but is never null.
	 */
	public static List<StdBriefing> getStdBriefings()
	{
		List<StdBriefing> ret = new ArrayList<StdBriefing>();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs =  null;
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);
			ps = conn.prepareStatement(
					"select * from std_briefing where ifnull(deleted,'F') = 'F' order by event_ts desc"				
					);
			rs = ps.executeQuery();
			int max = 0;
			while(rs.next())
			{
				// max is incremented before the test. The 31st row raises it to 31, which is above
				// 30, so the loop breaks before building that row and the list tops out at 30.
				if ( (++max) > MAX_BRIEFING)
					break;
				StdBriefing briefing = new StdBriefing();
				populateBriefing(briefing, rs);
				ret.add(briefing);
			}
			
		} catch (Exception e) {
			Logger.e("getStdBriefings","Unable to load briefings",e);
		}finally{
			DBConnector.freeResources(conn, ps, rs);			
		}
		return ret;
	}

	/**
	 * Runs the same newest-first query as getStdBriefings but breaks after the first row, so only
	 * the most recent non-deleted briefing is built. Returns null when the table has no such row
	 * or the query fails.
	 */
	public static StdBriefing getLastStdBriefing()
	{
		StdBriefing ret = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs =  null;
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);
			ps = conn.prepareStatement(
					"select * from std_briefing where ifnull(deleted,'F') = 'F' order by event_ts desc"				
					);
			rs = ps.executeQuery();
			while(rs.next())
			{
				ret = new StdBriefing();
				populateBriefing(ret, rs);
				break;
			}
			
		} catch (Exception e) {
			Logger.e("getLastStdBriefing","Unable to load Last briefing",e);
		}finally{
			DBConnector.freeResources(conn, ps, rs);			
		}
		return ret;
	}
	
	/**
	 * Delegates the removal to DBUtils.deleteRecord. Any failure is only logged, so the caller
	 * cannot tell whether the row is gone.
	 */
	public static void deleteStdBriefing(long id)
	{
		Connection conn = null;
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);
            DBUtils.deleteRecord(conn,id,"std_briefing");
		} catch (Exception e) {
			Logger.e("deleteStdBriefing","Unable to delete Std briefings",e);
		}finally{
			// Nulls are passed because this method opened only the connection and no statement or
			// result set.
			DBConnector.freeResources(conn, null, null);			
		}
	}

	/**
	 * Looks up a row by local _id with no deleted filter, so a briefing hidden from
	 * getStdBriefings can still be loaded here. Returns null when no row matches.
	 */
	public static StdBriefing loadStdBriefing(long id)
	{
		StdBriefing ret = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs =  null;
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);
			ps = conn.prepareStatement(
					"select * from std_briefing where _id = ?"				
					);
			ps.setLong(1,id);
			rs = ps.executeQuery();
			while(rs.next())
			{
				ret = new StdBriefing();
				populateBriefing(ret, rs);
				break;
			}
			
		} catch (Exception e) {
			Logger.e("loadStdBriefing","Unable to load Std briefing",e);
		}finally{
			DBConnector.freeResources(conn, ps, rs);			
		}
		return ret;
	}

	/**
	 * Always inserts a new row and never updates one. event_ts is the current clock time rather
	 * than the briefing's own value, and dirty is fixed to 'T' in the SQL even when the call comes
	 * from syncObjects.
	 */
	public static void saveBriefing(StdBriefing briefing) {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);
			ps = conn.prepareStatement(
					"insert into std_briefing (event_ts, deptime, tailnumber, departure, dest, " +
							"alternate, alt, route, ete, wxwidth, wawidth, nafdc, plainlanguage, plaintimezone, adversewx, " +
							"status, response, vendor, dirty, gid) "+
							" values (?, ?, ?, ?, ?, ?,  ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'T', ?) "
							
					);
			ps.setLong(1, Calendar.getInstance().getTimeInMillis());
			ps.setString(2, briefing.getDeptime());
			ps.setString(3, briefing.getTailnumber());
			ps.setString(4, briefing.getDeparture());
			ps.setString(5, briefing.getDest());
			ps.setString(6, briefing.getAlternate());
			ps.setString(7, briefing.getAlt());			
			ps.setString(8, briefing.getRoute());
			ps.setString(9, briefing.getEte());
			ps.setString(10, briefing.getWxwidth());
			ps.setString(11, briefing.getWawidth());
			ps.setString(12, briefing.getNafdc());									
			ps.setString(13, briefing.getPlainlanguage());
			ps.setString(14, briefing.getPlaintimezone());
			ps.setString(15, briefing.getAdversewx());
			ps.setString(16, briefing.getStatus());
			ps.setString(17, briefing.getResponse());									
			ps.setString(18, briefing.getVendor());
			// Parameter 19 binds gid, the last placeholder, because dirty takes a literal 'T' in
			// the VALUES list and needs no binding.
			ps.setInt(19,briefing.getGid());
			ps.executeUpdate();			
		} catch (Exception e) {
			Logger.e("saveBriefing","Unable to save briefing",e);
		}finally{
			DBConnector.freeResources(conn, ps, null);			
		}
	}

	/**
	 * Follows the same pattern as saveBriefing, with radius in place of the route columns. That
	 * leaves 12 bound values, the literal dirty 'T', and gid as parameter 13.
	 */
	public static void saveAreaBriefing(AreaBriefing briefing) {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);
			ps = conn.prepareStatement(
					"insert into area_briefing (event_ts, deptime, tailnumber, departure, radius, " +
							 "nafdc, plainlanguage, plaintimezone, adversewx, " +
							"status, response, vendor, dirty, gid) "+
							" values (?, ?, ?, ?, ?, ?,  ?, ?, ?, ?, ?, ?, 'T', ?) "
							
					);
			ps.setLong(1, Calendar.getInstance().getTimeInMillis());
			ps.setString(2, briefing.getDeptime());
			ps.setString(3, briefing.getTailnumber());
			ps.setString(4, briefing.getDeparture());
			ps.setString(5, briefing.getRadius());
			ps.setString(6, briefing.getNafdc());
			ps.setString(7, briefing.getPlainlanguage());			
			ps.setString(8, briefing.getPlaintimezone());
			ps.setString(9, briefing.getAdversewx());
			ps.setString(10, briefing.getStatus());
			ps.setString(11, briefing.getResponse());
			ps.setString(12, briefing.getVendor());									
			ps.setInt(13,briefing.getGid());
			ps.executeUpdate();			
		} catch (Exception e) {
			Logger.e("saveAreaBriefing","Unable to save briefing",e);
		}finally{
			DBConnector.freeResources(conn, ps, null);			
		}
	}
	
	/**
	 * Same deletion path as deleteStdBriefing, but it frees only the connection through the
	 * one-argument freeResources.
	 */
	public static void deleteAreaBriefing(long id)
	{
		Connection conn = null;
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);			
            DBUtils.deleteRecord(conn,id,"area_briefing");
		} catch (Exception e) {
			Logger.e("deleteAreaBriefing","Unable to save briefing",e);
		}finally{
			DBConnector.freeResources(conn);			
		}		
	}

	/**
	 * Counterpart of populateBriefing for area_briefing rows. It reads radius, and it has no dest,
	 * alternate, alt, route, ete, wxwidth or wawidth columns.
	 */
	public static void populateAreaBriefing(AreaBriefing briefing, ResultSet rs) throws SQLException {
		briefing.setEvent_ts(rs.getLong("event_ts"));
		briefing.setDeptime(rs.getString("deptime"));
		briefing.setTailnumber(rs.getString("tailnumber"));
		briefing.setDeparture(rs.getString("departure"));
		briefing.setRadius(rs.getString("radius"));
		briefing.setNafdc(rs.getString("nafdc"));									
		briefing.setPlainlanguage(rs.getString("plainlanguage"));
		briefing.setPlaintimezone(rs.getString("plaintimezone"));
		briefing.setAdversewx(rs.getString("adversewx"));
		briefing.setStatus(rs.getString("status"));
		briefing.setResponse(rs.getString("response"));									
		briefing.setVendor(rs.getString("vendor"));
		DBUtils.loadPersitentObject(rs, briefing);		
	}

	/**
	 * Same capped, newest-first listing as getStdBriefings, with the same 30-row limit traced
	 * above, applied to the area_briefing table.
	 */
	public static List<AreaBriefing> getAreaBriefings()
	{
		List<AreaBriefing> ret = new ArrayList<AreaBriefing>();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs =  null;
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);
			ps = conn.prepareStatement(
					"select * from area_briefing where ifnull(deleted,'F') = 'F' order by event_ts desc"				
					);
			rs = ps.executeQuery();
			int max = 0;
			while(rs.next())
			{
				if ( (++max) > MAX_BRIEFING)
					break;
				AreaBriefing briefing = new AreaBriefing();
				populateAreaBriefing(briefing, rs);
				ret.add(briefing);
			}
			
		} catch (Exception e) {
			Logger.e("getAreaBriefings","Unable to load briefings",e);
		}finally{
			DBConnector.freeResources(conn, ps, rs);			
		}
		return ret;
	}
	
	/**
	 * Maps one faa_filing row onto a plan. The heavy column written by saveFAAFlightPlan is not
	 * read back here.
	 */
	public static void populateFAAFlightPlan(FAAFlightPlan plan, ResultSet rs) throws SQLException
	{		
		plan.setEvent_ts(rs.getLong("event_ts"));
		plan.setDuat_id(rs.getString("duat_id"));
		plan.setDeptime(rs.getString("deptime"));
		plan.setType(rs.getString("type"));
		plan.setTailnumber(rs.getString("tailnumber"));		
		plan.setActtype(rs.getString("acttype"));		
		String equipment = rs.getString("equipment");
		// Adds a leading slash to the equipment code when one is absent. For example, "G" becomes
		// "/G", while "/G" and null pass through unchanged, so saving and reloading never doubles
		// the slash.
		plan.setEquipment(equipment == null || equipment.startsWith("/") ? equipment : "/"+equipment);		
		plan.setTas(rs.getString("tas"));
		plan.setDeparture(rs.getString("departure"));
		plan.setDest(rs.getString("dest"));		
		plan.setAlt(rs.getString("alt"));
		plan.setRoute(rs.getString("route"));
		plan.setEte(rs.getString("ete"));
		plan.setFob(rs.getString("fob"));		
		plan.setAlternate(rs.getString("alternate"));
		plan.setHomebase(rs.getString("homebase"));
		plan.setSob(rs.getString("sob"));
		plan.setColor(rs.getString("color"));		
		plan.setPilotaddress(rs.getString("pilotaddress"));
		plan.setPilotphone(rs.getString("pilotphone"));		
		plan.setRemarks(rs.getString("remarks"));
		plan.setFpack(rs.getString("fpack"));
		plan.setFpackemail(rs.getString("fpackemail"));
		plan.setDestname(rs.getString("destname"));
		plan.setDestphonenumber(rs.getString("destphonenumber"));
		plan.setStatus(rs.getString("status"));
		plan.setResponse(rs.getString("response"));			
		plan.setVendor(rs.getString("vendor"));
		DBUtils.loadPersitentObject(rs, plan);		
		
	}
	
	/**
	 * Returns the newest non-deleted flight plan by event_ts, reading only the first row. Returns
	 * null if there are no plans or the query fails.
	 */
	public static FAAFlightPlan getLastFAAFlightPlan()
	{
		FAAFlightPlan ret = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs =  null;
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);
			ps = conn.prepareStatement(
					"select * from faa_filing where ifnull(deleted,'F') = 'F' order by event_ts desc"				
					);
			rs = ps.executeQuery();
			while(rs.next())
			{
				ret = new FAAFlightPlan();
				populateFAAFlightPlan(ret, rs);
				break;
			}
			
		} catch (Exception e) {
			Logger.e("getLastFAAFlightPlan","Unable to save Flight PLan",e);
		}finally{
			DBConnector.freeResources(conn, ps, rs);			
		}
		return ret;		
	}

	/**
	 * Fetches by local _id with no deleted filter, so deleted plans are still returned.
	 */
	public static FAAFlightPlan getFAAFlightPlan(long id)
	{
		FAAFlightPlan ret = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs =  null;
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);
			ps = conn.prepareStatement(
					"select * from faa_filing where _id = ?"				
					);
			ps.setLong(1, id);
			rs = ps.executeQuery();
			while(rs.next())
			{
				ret = new FAAFlightPlan();
				populateFAAFlightPlan(ret, rs);
				break;
			}
			
		} catch (Exception e) {
			Logger.e("getFAAFlightPlan","Unable to get Flight PLan",e);
		}finally{
			DBConnector.freeResources(conn, ps, rs);			
		}
		return ret;		
	}

	
	/**
	 * Unlike the briefing lists, this returns every non-deleted plan with no cap.
	 */
	public static List<FAAFlightPlan> getAllFAAFlightPlans()
	{
		List<FAAFlightPlan> ret = new ArrayList<FAAFlightPlan>();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs =  null;
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);
			ps = conn.prepareStatement(
					"select * from faa_filing where ifnull(deleted,'F') = 'F' order by event_ts desc"				
					);
			rs = ps.executeQuery();
			while(rs.next())
			{
				FAAFlightPlan fp = new FAAFlightPlan();
				populateFAAFlightPlan(fp, rs);
				ret.add(fp);
			}
			
		} catch (Exception e) {
			Logger.e("getAllFAAFlightPlans","Unable to get all Flight Plans",e);
		}finally{
			DBConnector.freeResources(conn, ps, rs);			
		}
		return ret;				
	}

	public static void deleteFAAFlightPlan(long id)
	{
		Connection conn = null;
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);
			DBUtils.deleteRecord(conn,id, "faa_filing");			
		} catch (Exception e) {
			Logger.e("deleteFAAFlightPlan","Unable to delete Flight PLan",e);
		}finally{
			DBConnector.freeResources(conn);			
		}		
	}	
	
	/**
	 * Inserts a new faa_filing row with 31 placeholders. clean selects the dirty value, and the
	 * plan's gid is stored as given.
	 */
	public static void saveFAAFlightPlan(FAAFlightPlan plan, boolean clean)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);
			ps = conn.prepareStatement(
					"insert into faa_filing (event_ts, duat_id, deptime, type, tailnumber, " +
							" acttype, equipment, tas, departure, dest, alt, route, ete, fob, " +
							" alternate, homebase, sob, color, pilotaddress, pilotphone, remarks, " +
							" heavy, fpack, fpackemail, destname, destphonenumber, status, response, vendor, dirty, gid) " +
							" values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
							" ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) "
							
					);
			// The stored event_ts is insertion time, not the plan's own event_ts.
			ps.setLong(1, Calendar.getInstance().getTimeInMillis());
			ps.setString(2, plan.getDuat_id());
			ps.setString(3, plan.getDeptime());
			ps.setString(4, plan.getType());
			ps.setString(5, plan.getTailnumber());
			ps.setString(6, plan.getActtype());
			ps.setString(7, plan.getEquipment());
			ps.setString(8, plan.getTas());
			ps.setString(9, plan.getDeparture());
			ps.setString(10, plan.getDest());
			ps.setString(11, plan.getAlt());
			ps.setString(12, plan.getRoute());
			ps.setString(13, plan.getEte());
			ps.setString(14, plan.getFob());
			ps.setString(15, plan.getAlternate());
			ps.setString(16, plan.getHomebase());
			ps.setString(17, plan.getSob());
			ps.setString(18, plan.getColor());
			ps.setString(19, plan.getPilotaddress());
			ps.setString(20, plan.getPilotphone());
			ps.setString(21, plan.getRemarks());
			// The heavy column always receives "N", whatever the plan holds.
			ps.setString(22, "N");
			ps.setString(23, plan.getFpack());
			ps.setString(24, plan.getFpackemail());
			ps.setString(25, plan.getDestname());
			ps.setString(26, plan.getDestphonenumber());
			ps.setString(27, plan.getStatus());
			ps.setString(28, plan.getResponse());
			ps.setString(29, plan.getVendor());			
			// clean=true, as used by syncObjects for rows that came from the peer, writes 'F' so
			// getDirtyObjects will not send the row back. clean=false writes 'T' so a local plan
			// is queued for upload.
			ps.setString(30,clean?"F":"T");
			ps.setInt(31,plan.getGid());
			ps.executeUpdate();			
		} catch (Exception e) {
			Logger.e("saveFAAFlightPlan","Unable to save Flight PLan",e);
		}finally{
			DBConnector.freeResources(conn, ps, null);			
		}
	}

	/**
	 * Rewrites only event_ts, duat_id, status and response, and keeps every other column as
	 * stored.
	 */
	public static void updateFlightPlan(FAAFlightPlan plan, boolean clean)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);
			int count = DBUtils.getObjectCount(conn, "faa_filing", plan.getGid());
			// A clean update of a plan whose gid already exists locally is matched by gid and
			// clears dirty. Any other call is matched by local _id and marks the row dirty.
			if (clean && count > 0)
				ps = conn.prepareStatement(
						"update faa_filing set event_ts = ?, dirty = 'F', duat_id = ?, status = ?, response = ? where gid = ?"																	
						);
			else
				ps = conn.prepareStatement(
						"update faa_filing set event_ts = ?, dirty = 'T', duat_id = ?, status = ?, response = ? where _id = ?"										
						);
			// Unlike the insert path, this keeps the plan's own event_ts instead of stamping the
			// current time.
			ps.setLong(1, plan.getEvent_ts());
			ps.setString(2, plan.getDuat_id());
			ps.setString(3, plan.getStatus());
			ps.setString(4, plan.getResponse());
			// Repeats the test at 485, so placeholder 5 receives the key that the chosen WHERE
			// clause expects: gid for the clean update, otherwise the local id.
			if (clean && count > 0)
				ps.setInt(5,plan.getGid());
			else
				ps.setInt(5,plan.getId());
			ps.executeUpdate();			
		} catch (Exception e) {
			Logger.e("updateFlightPlan","Updated Flight PLan",e);
		}finally{
			DBConnector.freeResources(conn, ps, null);			
		}
		
	}
	
	/**
	 * Inserts or updates an aircraft depending on clean, the stored count for its gid, and its
	 * local id. Rows from the peer (clean) are matched by gid. Local edits are matched by _id,
	 * where an id of 0 means the aircraft is not stored yet.
	 */
	public static void saveAircraft(Aircraft aircraft, boolean clean)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);
			// For clean saves, the number of rows already holding this gid decides between
			// inserting and updating.
			int count = DBUtils.getObjectCount(conn, "aircraft", aircraft.getGid());
			boolean saveNewWithGid = clean && (count == 0);
			boolean updateWithGid = clean && (count > 0);
			boolean saveNewWithoutGid = !clean && (aircraft.getId() == 0);
			boolean updateWithoutGid = !clean && (aircraft.getId() > 0);
			// The SET list ends with ", " so the dirty clause appended next completes it. The
			// insert branch replaces the whole string instead.
			String query = "update aircraft set type = ?, home = ?, code = ?, gph = ?, pcolor= ?, scolor = ?, event_ts = ?, tas = ?, tail = ?, "+
			"climb_tas = ?, climb_rate = ?, climb_gph=?, "+
			"descent_tas=?, descent_rate=?, descent_gph=?, ";
			if (updateWithGid)
				query += " dirty = 'F' where gid = ?";
			else
			{
				if (updateWithoutGid)
					query += " dirty = 'T' where _id = ?";
				if (saveNewWithGid || saveNewWithoutGid)
					query = "insert into aircraft (type, home, code, gph, pcolor, scolor, event_ts, tas, tail, "+
							"climb_tas, climb_rate, climb_gph, descent_tas, descent_rate, descent_gph, dirty, gid) " +
							"  values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			}
			ps = conn.prepareStatement(query);
			ps.setString(1,aircraft.getType());
			ps.setString(2,aircraft.getHome());
			ps.setString(3,aircraft.getCode());
			ps.setDouble(4, aircraft.getGph());
			ps.setString(5,aircraft.getPrimary_color_code());
			ps.setString(6,aircraft.getSecondary_color_code());
			// New rows keep the aircraft's own event_ts, while updates stamp the current time.
			if (saveNewWithGid || saveNewWithoutGid)
				ps.setLong(7, aircraft.getEvent_ts());
			else
				ps.setLong(7, Calendar.getInstance().getTimeInMillis());
			ps.setInt(8, aircraft.getTas());
			ps.setString(9, aircraft.getTail());
			ps.setInt(10, aircraft.getClimb_tas());
			ps.setInt(11, aircraft.getClimb_rate());
			ps.setDouble(12, aircraft.getClimb_gph());
			ps.setInt(13, aircraft.getDescent_tas());
			ps.setInt(14, aircraft.getDescent_rate());
			ps.setDouble(15, aircraft.getDescent_gph());
			// Parameter 16 means different things by branch. Inserts bind dirty at 16 and gid at
			// 17, while updates bind the WHERE key at 16: gid for a clean update, _id for a local
			// one.
			if (saveNewWithGid || saveNewWithoutGid)
			{
				ps.setString(16, clean?"F":"T");				
				ps.setInt(17,aircraft.getGid());								
			}				
			if (updateWithGid)
				ps.setInt(16, aircraft.getGid());					
			if (updateWithoutGid)								
				ps.setInt(16, aircraft.getId());
			
			ps.executeUpdate();			
		} catch (Exception e) {
			Logger.e("saveAircraft","Unable to save briefing",e);
		}finally{
			DBConnector.freeResources(conn, ps, null);			
		}
	}

	/**
	 * Reads the performance and colour columns by name. event_ts is not read here, so populating
	 * an aircraft does not set that field from this method.
	 */
	public static void populateAircraft(Aircraft aircraft, ResultSet rs) throws SQLException
	{
		aircraft.setTail(rs.getString("tail"));
		aircraft.setType(rs.getString("type"));
		aircraft.setCode(rs.getString("code"));
		aircraft.setHome(rs.getString("home"));
		aircraft.setGph(rs.getDouble("gph"));
		aircraft.setTas(rs.getInt("tas"));
		aircraft.setClimb_tas(rs.getInt("climb_tas"));
		aircraft.setClimb_rate(rs.getInt("climb_rate"));
		aircraft.setClimb_gph(rs.getDouble("climb_gph"));
		aircraft.setDescent_tas(rs.getInt("descent_tas"));
		aircraft.setDescent_rate(rs.getInt("descent_rate"));
		aircraft.setDescent_gph(rs.getDouble("descent_gph"));
		aircraft.setPrimary_color_code(rs.getString("pcolor"));
		aircraft.setSecondary_color_code(rs.getString("scolor"));		
		DBUtils.loadPersitentObject(rs, aircraft);
	}
	
	/**
	 * Returns the smallest _id in the aircraft table, counting deleted rows as well. -1 is
	 * returned only when the query throws.
	 */
	public static int getCurrentAircraftId()
	{
		int ret = -1;
		Connection conn = null;
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);			
			ret = DBUtils.executeQueryInt(conn, "select min(_id) from aircraft", null);							
		} catch (Exception e) {
			Logger.e("getCurrentAircraftId","Unable to save briefing",e);
		}finally{
			DBConnector.freeResources(conn);			
		}		
		return ret;
	}

	/**
	 * Returns the first row with this _id, including a deleted one, or null when none matches.
	 */
	public static Aircraft getAircraft(long id)
	{
		Aircraft ret = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs =  null;
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);
			ps = conn.prepareStatement(
					"select * from aircraft where _id = ?"								
					);
			ps.setLong(1, id);
			rs = ps.executeQuery();
			while(rs.next())
			{
				ret = new Aircraft();
				populateAircraft(ret, rs);
				break;
			}
			
		} catch (Exception e) {
			Logger.e("getAircraft","Unable to get Aircraft: "+id,e);
		}finally{
			DBConnector.freeResources(conn, ps, rs);			
		}
		return ret;
	}
	
	
	/**
	 * Matches on tail with no ordering or deleted filter, so with duplicate tails whichever row
	 * the database yields first is returned.
	 */
	public static Aircraft getAircraft(String tail)
	{
		Aircraft ret = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs =  null;
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);
			ps = conn.prepareStatement(
					"select * from aircraft where tail = ?"								
					);
			ps.setString(1,tail);
			rs = ps.executeQuery();
			while(rs.next())
			{
				ret = new Aircraft();
				populateAircraft(ret, rs);
				break;
			}
			
		} catch (Exception e) {
			Logger.e("getAircraft","Unable to getAircraft"+tail,e);
		}finally{
			DBConnector.freeResources(conn, ps, rs);			
		}
		return ret;
	}
		

	/**
	 * Returns all non-deleted aircraft, newest first by event_ts, with no cap.
	 */
	public static List<Aircraft> getAllAircrafts()
	{
		List<Aircraft> ret = new ArrayList<Aircraft>();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs =  null;
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);
			ps = conn.prepareStatement(
					"select * from aircraft where ifnull(deleted,'F') = 'F' order by event_ts desc"				
					);
			rs = ps.executeQuery();
			while(rs.next())
			{
				Aircraft aircraft = new Aircraft();
				populateAircraft(aircraft, rs);
				ret.add(aircraft);
			}
			
		} catch (Exception e) {
			Logger.e("getAllAircrafts","Unable to save briefing",e);
		}finally{
			DBConnector.freeResources(conn, ps, rs);			
		}
		return ret;
	}
	
	/**
	 * Removes by local id through DBUtils.deleteRecord and only logs a failure.
	 */
	public static void deleteAircraft(long id){
		Connection conn = null;		
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);
			DBUtils.deleteRecord(conn,id, "aircraft");
		} catch (Exception e) {
			Logger.e("airport","Unable to delete from aircraft",e);
		}finally{
			DBConnector.freeResources(conn);			
		}			
	}
	
	/**
	 * Collects unsynced rows from the four tables into one JsonArray in a fixed order: aircraft,
	 * flight plans, standard briefings, then area briefings. A single connection is reused for all
	 * four queries. On an error, the array holds whatever had been added before it.
	 */
	public static JsonArray getDirtyObjects(){
		JsonArray array = new JsonArray();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs =  null;		
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);
			// A null dirty value counts as dirty. Aircraft with tail N12345 are never sent.
			ps = conn.prepareStatement(
					"select * from aircraft where ifnull(dirty,'T')='T' and tail <> 'N12345' "				
					);
			rs = ps.executeQuery();
			int count = 0;
			while(rs.next()){							
				Aircraft aircraft = new Aircraft();
				populateAircraft(aircraft, rs);
				array.add(aircraft.toGson());
				// count is incremented after the add. The loop therefore stops once count reaches
				// 6, so at most six aircraft are sent per call, and the same limit applies to the
				// plan loop below.
				if ((++count) > 5)
					break;
			}
			// Frees only the statement and result set, so the connection stays open for the next
			// query.
			DBConnector.freeResources(ps, rs);
			ps = conn.prepareStatement(
					"select * from faa_filing where ifnull(dirty,'T')='T'"				
					);
			rs = ps.executeQuery();
			count = 0;
			while(rs.next()){							
				FAAFlightPlan plan = new FAAFlightPlan();
				populateFAAFlightPlan(plan, rs);
				array.add(plan.toGson());
				if ((++count) > 5)
					break;
				
			}
			DBConnector.freeResources(ps,rs);
			ps = conn.prepareStatement(
					"select * from std_briefing where ifnull(dirty,'T')='T'"				
					);
			rs = ps.executeQuery();
			// std and area briefings share one limit
			count = 0;
			while(rs.next()){							
				StdBriefing briefing = new StdBriefing();
				populateBriefing(briefing, rs);
				array.add(briefing.toGson());
				if ((++count) > 5)
					break;				
			}
			DBConnector.freeResources(ps, rs);
			ps = conn.prepareStatement(
					"select * from area_briefing where ifnull(dirty,'T')='T'"				
					);
			rs = ps.executeQuery();
			while(rs.next()){							
				AreaBriefing briefing = new AreaBriefing();
				populateAreaBriefing(briefing, rs);
				array.add(briefing.toGson());	
				// The counter carries over from the standard-briefing loop. If that loop added six
				// rows, count is already 6, so one area briefing is still added before ++count
				// reaches 7 and breaks. Standard briefings plus area briefings therefore total at
				// most seven.
				if ((++count) > 5)
					break;
				
			}
			DBConnector.freeResources(ps, rs);
			
		} catch (Exception e) {
			e.printStackTrace();;
			Logger.e("duat","Unable to getDirtyObjects",e);
		}finally{
			// Also releases the last statement and result set if an exception skipped the in-line
			// frees.
			DBConnector.freeResources(conn, ps, rs);			
		}				
		return array;
	}	
	
	/**
	 * Applies each object the peer returns, and each object must carry action, gid, version and
	 * type. Each object gets its own connection and its own catch, so a failure on one object is
	 * logged and the loop moves on to the next.
	 */
	public static void syncObjects(JsonArray objects) 
	{
		// Every key maps to itself, so the type doubles as the table name. An unrecognised type
		// yields a null tableName, and the generated SQL then names no valid table.
		Map<String,String> typeMapping = new HashMap<String,String>();
		typeMapping.put("faa_filing", "faa_filing");
		typeMapping.put("aircraft", "aircraft");
		typeMapping.put("std_briefing", "std_briefing");
		typeMapping.put("area_briefing", "area_briefing");			
		Connection conn = null;		
		for (int i = 0; i < objects.size(); i++)
		{
			JsonObject object =objects.get(i).getAsJsonObject();
			// These fields are read before the try block. A missing field or a non-numeric value
			// here is not caught by the per-object handler and ends the whole loop.
			String action = object.get("action").getAsString();
			int gid = object.get("gid").getAsInt();
			int version = object.get("version").getAsInt();
			boolean deleted = false;
			// deleted is optional in the payload and counts as false when absent.
			if (object.get("deleted") != null)
				deleted = object.get("deleted").getAsBoolean();
			String type = object.get("type").getAsString();
			String tableName = typeMapping.get(type);			
			try {
				conn = DBConnector.getConnection(DBConnector.DUATS_DB);
				// assign_gid links a locally created row, found by _id, to the gid and version
				// issued by the peer, and clears dirty so the row is not uploaded again.
				if ("assign_gid".equals(action)) 
				{
					List<Object> params = new ArrayList<Object>();
					params.add(gid);
					params.add(version);
					params.add(object.get("_id").getAsInt());
					DBUtils.executeUpdate(conn, "update "+tableName+" set gid = ?, version = ?, dirty = 'F' where _id = ?",params);
				}
				else if (!deleted && (!"delete_confirmed".equals(action))) 
				{
					// Reached only when the object is not deleted and the action is not
					// delete_confirmed. Those cases fall through to DBUtils.confirmedDelete by
					// gid. Any other action name, such as an unknown one, does nothing here.
					if ("add_or_update".equals(action) || "update".equals(action)) {
						if ("aircraft".equals(type)) 
						{
							Aircraft aircraft = new Aircraft();
							aircraft.fromGson(object);
							// saveAircraft takes a separate connection of its own. Passing
							// clean=true makes it match on gid and write dirty 'F'.
							saveAircraft(aircraft, true);
							DBUtils.syncObject(conn, tableName, gid, version, aircraft.getEvent_ts());
						}
						else if ("faa_filing".equals(type)) 
						{
							FAAFlightPlan plan = new FAAFlightPlan();
							plan.fromGson(object);
							// Inserts the plan when its gid is unknown locally. Otherwise only the
							// status fields are updated, through the gid branch of
							// updateFlightPlan.
							if (DBUtils.getObjectCount(conn, "faa_filing", plan.getGid()) == 0)
								saveFAAFlightPlan(plan, true);
							else
								updateFlightPlan(plan, true);
							DBUtils.syncObject(conn, tableName, gid, version, plan.getEvent_ts());
							
						}
						else if ("area_briefing".equals(type)) 
						{
							AreaBriefing briefing = new AreaBriefing();
							briefing.fromGson(object);
							// An area briefing whose gid already exists is not rewritten, and only
							// DBUtils.syncObject runs for it. The standard-briefing branch below
							// behaves the same way.
							if (DBUtils.getObjectCount(conn, "area_briefing", briefing.getGid()) == 0)
								saveAreaBriefing(briefing);
							DBUtils.syncObject(conn, tableName, gid, version, briefing.getEvent_ts());
						}
						else if ("std_briefing".equals(type)) 
						{
							StdBriefing briefing = new StdBriefing();
							briefing.fromGson(object);
							if (DBUtils.getObjectCount(conn, "std_briefing", briefing.getGid()) == 0)
								saveBriefing(briefing);
							DBUtils.syncObject(conn, tableName, gid, version, briefing.getEvent_ts());
							
						}
					}
					else if ("update_accepted".equals(action)) 
					{
						// update_accepted stores the new version for the row with this gid and
						// clears its dirty flag.
						List<Object> params = new ArrayList<Object>();
						params.add(version);
						params.add(gid);
						DBUtils.executeUpdate(conn, "update "+tableName+" set version = ?, dirty = 'F' where gid = ?",params);
					}
				}
				else
					DBUtils.confirmedDelete(conn, tableName, object.get("gid").getAsInt());
			} catch (Exception e) {
				// Catching the error here, inside the loop, keeps one bad object from stopping the
				// remaining ones.
				e.printStackTrace();
				Log.e("sync","DUAT sync failed",e);
			}finally{
				DBConnector.freeResources(conn);			
			}
		}

	}
    
	/**
	 * For standard briefings, flight plans and area briefings, keeps only the 30 highest _id
	 * values among rows with a null gid. Rows that have a gid are never removed here, and aircraft
	 * are not purged.
	 */
	public static void purgeOldData()
	{
		Connection conn = null;
		// For example, with 45 briefings lacking a gid, the subquery keeps the 30 newest by _id
		// and the 15 oldest are deleted.
		String query = "DELETE FROM std_briefing WHERE gid is null and _id not IN (SELECT _id FROM std_briefing where gid is null ORDER BY _id desc LIMIT 30)";
		try {
			conn = DBConnector.getConnection(DBConnector.DUATS_DB);
			DBUtils.executeUpdate(conn, query, null);
			query = "DELETE FROM faa_filing WHERE gid is null and _id not IN (SELECT _id FROM faa_filing where gid is null ORDER BY _id desc LIMIT 30)";
            DBUtils.executeUpdate(conn, query, null);
            query = "DELETE FROM area_briefing WHERE gid is null and _id not IN (SELECT _id FROM area_briefing where gid is null ORDER BY _id desc LIMIT 30)";
            DBUtils.executeUpdate(conn, query, null);			
		} catch (Exception e) {
			Logger.e("airport","Unable to delete from recent_airports",e);
		}finally{
			DBConnector.freeResources(conn);			
		}		
	}
}
