/*
 * Static database helpers for instrument procedures and their approach fixes. Procedure lookups
 * join the procedures table with airport and state tables, then attach a georeference record and
 * the first approach row, using the same connection. Transition and fix lists are read from the
 * approaches table by airport ident, procedure code, transition and route_type. Recent and
 * favorite procedures live in a separate personal database keyed by ident and name and are
 * resolved back into full procedures. Shared static state is limited to the listener set and two
 * flags that let georef lookups stop after a failed query.
 */
package us.alvolin.efb.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import us.alvolin.efb.common.Logger;
import us.alvolin.efb.download.GeorefInfo;
import us.alvolin.efb.download.Procedure;
import us.alvolin.efb.listeners.ProcChangeListener;
import us.alvolin.efb.model.flightplan.ApproachFix;
import us.alvolin.efb.model.flightplan.ApproachInfo;
import us.alvolin.efb.model.flightplan.Waypoint;

public class ProcDB {
	/**
	 * Register and unregister lock on the class; notifyProcChangeListners calls onProcChange on
	 * each listener in HashSet order, so listeners get no guaranteed order.
	 */
	public static Set<ProcChangeListener> procChangeListeners = new HashSet<ProcChangeListener>();
	/**
	 * georef_data_checked is set just before the georef query runs, and georef_data_exists is set
	 * once it has run; when a later step fails, exists drops to false while checked stays true,
	 * and from then on getGeorefInfo returns null without touching the database.
	 */
	private static boolean georef_data_exists = false;
	private static boolean georef_data_checked = false;
	
	public synchronized static void registerProcChangeListener(ProcChangeListener l){
		procChangeListeners.add(l);
	}
	public synchronized static void unregisterProcChangeListener(ProcChangeListener l){
		procChangeListeners.remove(l);
	}
	public static void notifyProcChangeListners(){
		for (ProcChangeListener l : procChangeListeners){
			l.onProcChange();
		}
	}
	/** Returns a list of procedures for an airport, optionally limited to one procedure code */
	public static List<Procedure> getProcedures(String ident, String code){
		// The code clause and its placeholder are added only when code is non-null, and parameter
		// 2 is bound under the same test, so placeholders and bindings always match. Procedures
		// match the airport by either nfd.ident or nfd.ata, and rows with no faa_airport or state
		// match are dropped by the inner joins.
		String sql = "select p.*, region from procedures p, nfd_airport nfd, states, faa_airport faa " +
				" where nfd.ident = ? and p.ident in (nfd.ident, nfd.ata) and p.ident = faa.locationid " + 
				(code != null ? " and p.code = ? ": "") + 
				" and faa.StateCode = states.code" +
				" order by p.code, chart_name";
		List<Procedure> results = new ArrayList<Procedure>();
		PreparedStatement st = null;
		ResultSet rs = null;
		Connection conn = null;
		try {
			conn = DBConnector.getConnection();
			st = conn.prepareStatement(sql);
			st.setString(1, ident);
			if (code != null)
				st.setString(2, code);
			rs = st.executeQuery();
			while (rs.next()){
				Procedure proc = new Procedure();
				proc.setIdent(ident);
				proc.setCode(rs.getString("code"));
				proc.setName(rs.getString("chart_name"));
				proc.setPdf(rs.getString("pdf_name"));
				proc.setRegion(rs.getString("region"));
				proc.setFaanfd(rs.getString("faanfd"));
				proc.setNfd(rs.getString("nfd"));
				proc.setIcao(rs.getString("icao"));
	            // Georef uses the row's own ident, which may be the ata alias, while the Procedure
	            // keeps the caller's ident; approach data is keyed by the row's icao and nfd.
	            proc.setGeorefInfo(ProcDB.getGeorefInfo(conn, rs.getString("ident"), proc.getName()));
	            proc.setApproachInfo(getApproachInfo(conn, proc.getIcao(), proc.getNfd()));
				results.add(proc);
			}
		} catch (Exception e) {
			// Any failure is logged, and the rows read before it are still returned.
			Logger.e("getProcedures".intern(), "Unable to list procedures for ".intern() +  ident, e);
		} finally {
			DBConnector.freeResources(conn, st, rs);
		}
		return results;
	}
	
	/**
	 * Returns the distinct transitions in name order with the blank (common route) entry removed,
	 * then appends "VTF". Example: rows "" and "ABC" give [ABC, VTF]; only "" gives [NOTRANSITION,
	 * VTF]. There is no catch here, so query errors reach the caller, but the connection is still
	 * freed.
	 */
	public static List<String> getApproachTransitions(String ident, String nfd){
		Connection conn = null;
		List<String> list;
		try {
			conn = DBConnector.getConnection();
			List<Object> params = new ArrayList<Object>();
			params.add(ident);
			params.add(nfd);
			String sql = "select distinct transition_ident from approaches where ident = ? and code = ? order by transition_ident";
			list = DBUtils.getResultList(conn, sql, params);
			list.remove("");
			if (list.size() == 0)
				list.add("NOTRANSITION");
			list.add("VTF");
			return list;
		} finally {
			DBConnector.freeResources(conn);
		}		
	}
	
	/**
	 * Fills f from the current row. When details is false, only the code, route_type and the plain
	 * fix name are set. When details is true, the fourth character of desc marks the FAF ('F') or
	 * the MAP ('M') and adds a suffix to the name, so fix ABCDE with 'F' there becomes "ABCDE
	 * (FAF)". desc must be at least four characters and the alt columns non-null.
	 */
	public static void populateApproachFix(ResultSet rs, boolean details, ApproachFix f) throws SQLException {
		String fix = rs.getString("fix");
		String desc = rs.getString("desc");
		f.setCode(fix);
		if (! details){
			f.setRoute_type(rs.getInt("route_type"));
		}else {
			if ("F".equals(desc.substring(3, 4))){
				f.setFaf(true);
				fix += " (FAF)";
			}
			if ("M".equals(desc.substring(3, 4))){
				f.setMap(true);
				fix += " (MAP)";
			}
			String alt1 = rs.getString("alt1").trim();
			String alt2 = rs.getString("alt2").trim();
			String alt_desc = rs.getString("alt_desc").trim();
			// A blank or non-numeric altitude is skipped, so the fix's altitude stays unset.
			if (alt1.length() > 0)
				try {
					f.setAlt1(Integer.parseInt(alt1));
				}catch (Exception ignore){}
			if (alt2.length() > 0)
				try {
					f.setAlt2(Integer.parseInt(alt2));
				}catch (Exception ignore){}
			f.setAlt_type(alt_desc);
		}
		f.setName(fix);
	}
	
	/**
	 * Returns the distinct transitions of the given subsection whose route_type equals the lowest
	 * route_type of the whole procedure. A HashSet collects them, so the SQL ordering is lost. On
	 * a SQLException the rows read so far are returned.
	 */
	public static List<String> getLevel1Transitions(String ident, String nfd, String type){
		Connection conn = null;
		Set<String> list = new HashSet<String>();
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			conn = DBConnector.getConnection();
			st = conn.prepareStatement("select distinct transition_ident from approaches a where ident = ? and code = ? " +
					"	and route_type = (select min(route_type) from approaches where ident = a.ident and code = a.code) and subsection = ? order by transition_ident");
			st.setString(1, ident);
			st.setString(2, nfd);
			st.setString(3, type);
			rs = st.executeQuery();
			while (rs.next()){
				list.add(rs.getString("transition_ident"));
			}
			rs.close();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}finally {
			DBConnector.freeResources(conn, st, rs);
		}
		List<String> resultList = new ArrayList<String>();
		resultList.addAll(list);
		return resultList;
	}
	
	/**
	 * Returns max(route_type) as text. An aggregate always yields one row, so with no matching
	 * rows the result is null rather than "".
	 */
	public static String getMaxLevel2Type(String ident, String nfd, String type)	{
		String result = "";
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			conn = DBConnector.getConnection();
			st = conn.prepareStatement("select max(route_type) from approaches where ident = ? and code = ? and subsection = ?");
			st.setString(1, ident);
			st.setString(2, nfd);
			st.setString(3, type);
			rs = st.executeQuery();
			if (rs.next()){
				result = rs.getString(1);
			}
			rs.close();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}finally {
			DBConnector.freeResources(conn, st, rs);
		}
		return result;
	}
	
	/**
	 * Finds the route_type of the common route (blank transition) and lists transitions one level
	 * above it. For example, a common route of type 5 gives the transitions of type 6. When that
	 * value is not positive, it falls back to the highest route_type of the subsection, found
	 * through getMaxLevel2Type on its own connection.
	 */
	public static List<String> getStarLevel2Transitions(String ident, String nfd, String type){
		List<String> list = new ArrayList<String>();
		int routeType;
		Connection conn = null;
		List<String> results;
		try {
			conn = DBConnector.getConnection();
			List<Object> params = new ArrayList<Object>();
			params.add(ident);
			params.add(nfd);
			routeType = DBUtils.executeQueryInt(conn, "select route_type from approaches where ident = ? and code = ? and transition_ident = '' ", params);
			if (routeType > 0){
				routeType++;
				params.clear();
				params.add(ident);
				params.add(nfd);
				params.add(routeType);
				String sql = "select distinct transition_ident from approaches where ident = ? and code = ? and route_type = ?  order by transition_ident ";
				results = DBUtils.getResultList(conn, sql, params);
			}else {
				String type2 = getMaxLevel2Type(ident, nfd, type);
				params.clear();
				params.add(ident);
				params.add(nfd);
				params.add(type2);
				String sql = "select distinct transition_ident from approaches  where ident = ? and code = ? and route_type = ?  order by transition_ident ";
				results = DBUtils.getResultList(conn, sql, params);				
			}
		} finally {
			DBConnector.freeResources(conn);
		}
		return results;
	}
	
	/**
	 * For each transition in turn, adds that transition's fixes in seq order, then the
	 * common-route fixes whose route_type is one above the last route_type read. If a transition
	 * has no rows, route_type stays 0 and type 1 is queried. The LinkedHashSet keeps the first
	 * insertion and drops later elements equal under ApproachFix.equals.
	 */
	public static Set<ApproachFix> getFinalWaypoints(String ident, String nfd, List<String> transitions){
		Set<ApproachFix> results = new LinkedHashSet<ApproachFix>();
		PreparedStatement ap_st = null;
		ResultSet ap_rs = null;
		Connection conn = null;
		try {
			conn = DBConnector.getConnection();
			for (int j=0; j < transitions.size(); j++){
				String t = transitions.get(j);
				// A new statement is prepared for each query and closed before the next one, so
				// the finally block only ever holds the last statement.
				ap_st = conn.prepareStatement("select * from approaches where ident = ? and code = ?  and transition_ident = ? order by seq");
				ap_st.setString(1, ident);
				ap_st.setString(2, nfd);
				ap_st.setString(3, t);
				ap_rs = ap_st.executeQuery();
				int route_type = 0;
				while (ap_rs.next()) {
					route_type = ap_rs.getInt("route_type");
					ApproachFix f = new ApproachFix();
					populateApproachFix(ap_rs, false, f);
					// Fixes named like the airport ident, and blank fix codes, are left out of the
					// list.
					if (! ident.equals(f.getCode()) && !"".equals(f.getCode()))
						results.add(f);
				}
				if (ap_rs != null)
					ap_rs.close();
				if (ap_st != null)
					ap_st.close();
				
				ap_st = conn.prepareStatement("select * from approaches where ident = ? and code = ?  and route_type = ? and transition_ident = '' order by route_type, seq");
				ap_st.setString(1, ident);
				ap_st.setString(2, nfd);
				ap_st.setInt(3, route_type+1);
				ap_rs = ap_st.executeQuery();
				while (ap_rs.next()) {
					ApproachFix f = new ApproachFix();
					populateApproachFix(ap_rs, false, f);
					if (!"".equals(f.getCode()))
						results.add(f);
				}
				if (ap_rs != null)
					ap_rs.close();
				if (ap_st != null)
					ap_st.close();				
			}  			
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBConnector.freeResources(conn, ap_st, ap_rs);
		}
		// A lone fix is marked insert-after only; otherwise the first fix is marked insert-before
		// and the last insert-after.
		if (results.size() == 1){
			for (ApproachFix fix : results){
				fix.setInsertBefore(false);
				fix.setInsertAfter(true);
			}
		}else {
			int i = 0;
			for (Waypoint w: results){
				if (i==0){
					w.setInsertBefore(true); w.setInsertAfter(false);
				}else if (i==results.size() - 1){
					w.setInsertBefore(false); w.setInsertAfter(true);
				}else {
					w.setInsertBefore(false); w.setInsertBefore(false);
				}			
				i++;
			}
		}
		return results;		
	}
	
	/**
	 * Returns one transition's fixes in seq order and keeps only the first row for each fix code.
	 * populate picks the detailed parse in populateApproachFix (FAF/MAP flags and altitudes) over
	 * the route_type-only parse.
	 */
	public static List<ApproachFix> getTransitionWaypoints(String ident, String nfd, String transition, boolean populate){
		List<ApproachFix> results = new ArrayList<ApproachFix>();
		Set<String> dups = new HashSet<String>();
		PreparedStatement ap_st = null;
		ResultSet ap_rs = null;
		Connection conn = null;
		try {
			conn = DBConnector.getConnection();
			ap_st = conn.prepareStatement("select * from approaches where ident = ? and code = ?  and transition_ident = ? order by seq");
			ap_st.setString(1, ident);
			ap_st.setString(2, nfd);
			ap_st.setString(3, transition);
			ap_rs = ap_st.executeQuery();
			while (ap_rs.next()) {
				ApproachFix f = new ApproachFix();
				populateApproachFix(ap_rs, populate, f);
				if (! dups.contains(f.getCode())){
					dups.add(f.getCode());
					results.add(f);
				}
			}
			if (ap_rs != null)
				ap_rs.close();
			if (ap_st != null)
				ap_st.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBConnector.freeResources(conn, ap_st, ap_rs);
		}
		return results;
	}
	
	/**
	 * Reads the common route (blank transition), excluding rows whose desc is exactly 'E  I', and
	 * stops after the first MAP, which is still added when it passes the filter. Example: IAF,
	 * FAF, MAP, MAHP gives FAF and MAP when faf_map is true, and IAF, FAF, MAP when it is false.
	 */
	public static Set<ApproachFix> getFinalWaypoints(String ident, String nfd, boolean faf_map, String stopAt){
		Set<ApproachFix> results = new LinkedHashSet<ApproachFix>();
		PreparedStatement ap_st = null;
		ResultSet ap_rs = null;
		Connection conn = null;
		try {
			conn = DBConnector.getConnection();
			String sql = "select * from approaches where ident = ? and code = ?  and transition_ident = ? and desc <> 'E  I' order by seq";
			ap_st = conn.prepareStatement(sql);
			ap_st.setString(1, ident);
			ap_st.setString(2, nfd);
			ap_st.setString(3, "");
			ap_rs = ap_st.executeQuery();
			int cnt=0;
			while (ap_rs.next()){
				String fix = ap_rs.getString("fix");
				String desc = ap_rs.getString("desc");
				ApproachFix f = new ApproachFix();
				f.setCode(fix);
				String alt1 = ap_rs.getString("alt1").trim();
				String alt2 = ap_rs.getString("alt2").trim();
				String alt_desc = ap_rs.getString("alt_desc").trim();
				// As in populateApproachFix, a non-numeric altitude is ignored and leaves the
				// fix's altitude unset.
				if (alt1.length() > 0)
					try {
						f.setAlt1(Integer.parseInt(alt1));
					}catch (NumberFormatException ignore){}
				if (alt2.length() > 0)
					try {
						f.setAlt2(Integer.parseInt(alt2));
					}catch (NumberFormatException ignore){}
				f.setAlt_type(alt_desc);				
				if ("F".equals(desc.substring(3, 4)))
					f.setFaf(true);
				if ("M".equals(desc.substring(3, 4)))
					f.setMap(true);
				f.setName(f.isFaf() ? fix + " (FAF)" : f.isMap() ? fix + " (MAP)" : fix);				
				// cnt rises only past this check, so any run of leading rows equal to stopAt is
				// skipped. cnt counts rows dropped by the faf_map filter too, so stopAt is ignored
				// after the first accepted row.
				if (cnt == 0 && fix.equals(stopAt) && (! stopAt.equals("")) && (! f.isFaf() )) //skip a leading stop-at fix unless it is the FAF
					continue;
				if (faf_map && (f.isMap() || f.isFaf()))
					results.add(f);
				else if (! faf_map)
					results.add(f);
				cnt++;
				if (f.isMap())
					break;
			}
			if (ap_rs != null)
				ap_rs.close();
			if (ap_st != null)
				ap_st.close();				
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DBConnector.freeResources(conn, ap_st, ap_rs);
		}		
		return results;
	}
	
	/**
	 * Keeps procedures that have approach data and a non-empty nfd, taking only the first per nfd
	 * code. The order follows getProcedures (code, then chart name).
	 */
	public static List<Procedure> getNFDProcedures(String ident, String code){
		List<Procedure> results = new ArrayList<Procedure>();
		List<Procedure> procs = ProcDB.getProcedures(ident, code);	
		List<String> dups = new ArrayList<String>();
		for (Procedure p : procs){
			if (p.getApproachInfo() != null && p.getNfd().length() > 0 && (! dups.contains(p.getNfd()))) {
				results.add(p);
				dups.add(p.getNfd());
			}
		}
		return results;
	}
		
	/** Returns the IAP and APD procedures for an airport */
	public static List<Procedure> getProcedures(String ident){
		List<Procedure> results = new ArrayList<Procedure>();
		PreparedStatement st = null;
		ResultSet rs = null;
		Connection conn = null;
		try {
			conn = DBConnector.getConnection();
			st = conn.prepareStatement("select p.*, region from procedures p, nfd_airport nfd, states, faa_airport faa " +
					" where nfd.ident = ? and p.ident in (nfd.ident, nfd.ata) and p.ident = faa.locationid " + 
					" and (p.code = 'IAP' or p.code = 'APD') " +
					" and faa.StateCode = states.code" +
					" order by p.code");
			st.setString(1, ident);
			rs = st.executeQuery();
			while (rs.next()){
				Procedure proc = new Procedure();
				proc.setIdent(ident);
				proc.setCode(rs.getString("code"));
				proc.setName(rs.getString("chart_name"));
				proc.setPdf(rs.getString("pdf_name"));
				proc.setRegion(rs.getString("region"));
				proc.setFaanfd(rs.getString("faanfd"));
				proc.setNfd(rs.getString("nfd"));
				proc.setIcao(rs.getString("icao"));
	            proc.setGeorefInfo(ProcDB.getGeorefInfo(conn, rs.getString("ident"), proc.getName()));
	            proc.setApproachInfo(getApproachInfo(conn, proc.getIcao(), proc.getNfd()));
				results.add(proc);
			}
		} catch (Exception e) {
			Logger.e("getProcedures".intern(), "Unable to list procedures for ".intern() +  ident, e);
		} finally {
			DBConnector.freeResources(conn, st, rs);
		}
		return results;
	}
	
	/**
	 * Uses the caller's connection and leaves it open, freeing only its own statement and result
	 * set. It returns null when no row matches on ident and chart name, or once lookups have been
	 * turned off through the static flags.
	 */
	public static  GeorefInfo getGeorefInfo(Connection conn, String ident, String page){
		GeorefInfo res = null;
		if (ProcDB.georef_data_exists == false && georef_data_checked)
			return null;
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = conn.prepareStatement("select * from georef where ident = ? and chart_name = ? ");
			st.setString(1, ident);
			st.setString(2, page);
			georef_data_checked = true;
			rs = st.executeQuery();
			georef_data_exists = true;
			if (rs.next()){
				res = new GeorefInfo();
				res.setTop_left_lat(rs.getDouble("top_left_lat"));
				res.setTop_left_lon(rs.getDouble("top_left_lon"));
				res.setBottom_right_lat(rs.getDouble("bottom_right_lat"));
				res.setBottom_right_lon(rs.getDouble("bottom_right_lon"));
				res.setRotation(rs.getDouble("rotation"));
			}
		} catch (Exception e) {
			georef_data_exists = false;
			Logger.e("getGeorefInfo".intern(), "Unable to get Georef data for ".intern() +  ident, e);
		}finally {
			DBConnector.freeResources(st, rs);
		}
		return res;
	}
	
	/** Returns the first approach record of a procedure */
	public static  ApproachInfo getApproachInfo(Connection conn, String icao, String nfd){
		if (nfd == null || nfd.length() == 0)
			return null;
		ApproachInfo res = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = conn.prepareStatement("select * from approaches where ident = ? and code = ? order by route_type, transition_ident, seq ");
			st.setString(1, icao);
			st.setString(2, nfd);
			rs = st.executeQuery();
			if (rs.next()){
				res = new ApproachInfo();
				res.setSubsection(rs.getString("subsection"));
				res.setRoute_type(rs.getString("route_type"));
				res.setTransition_ident(rs.getString("transition_ident"));
				res.setSeq(rs.getInt("seq"));
				res.setFix(rs.getString("fix"));
				res.setSub2(rs.getString("sub2"));
				res.setDesc(rs.getString("desc"));
			}
		} catch (Exception e) {
			Logger.e("getApproachInfo".intern(), "Unable to get Approach data for ".intern() +  icao, e);
		}finally {
			DBConnector.freeResources(st, rs);
		}
		return res;
	}
	
	/** Returns the procedure with the given chart name at an airport */
	public static Procedure getProcedure(Connection conn, String ident, String name){
		PreparedStatement st = null;
		ResultSet rs = null;
		Procedure proc = null;
		try {
			st = conn.prepareStatement("select p.*, region from procedures p, nfd_airport nfd, states, faa_airport faa " +
					" where nfd.ident = ? and p.chart_name = ? and p.ident in (nfd.ident, nfd.ata) and p.ident = faa.locationid " +
					" and faa.StateCode = states.code" +
					" order by p.code");
			st.setString(1, ident);
			st.setString(2, name);
			rs = st.executeQuery();
			while (rs.next()){
				proc = new Procedure();
				proc.setIdent(ident);
				proc.setCode(rs.getString("code"));
				proc.setName(rs.getString("chart_name"));
				proc.setPdf(rs.getString("pdf_name"));
				proc.setRegion(rs.getString("region"));
				proc.setFaanfd(rs.getString("faanfd"));
				proc.setNfd(rs.getString("nfd"));
				proc.setIcao(rs.getString("icao"));
				proc.setApproachInfo(getApproachInfo(conn, proc.getIcao(), proc.getNfd()));
	            proc.setGeorefInfo(ProcDB.getGeorefInfo(conn, rs.getString("ident"), name));
			}
		} catch (Exception e) {
			Logger.e("getProcedure".intern(), "Unable to list procedures for ".intern() +  ident, e);
		} finally {
			DBConnector.freeResources(st, rs);
		}
		return proc;
	}

	/** Returns the procedure with the given chart name at an airport */
	public static Procedure getProcedure( String ident, String name){
		Connection conn = null;
		try {
			conn = DBConnector.getConnection();
			return getProcedure(conn, ident, name);
		} catch (Exception e) {
			Logger.e("getProcedure".intern(), "Unable to list procedures for ".intern() +  ident, e);
		} finally {
			DBConnector.freeResources(conn);
		}
		return null;
	}
	
	/**
	 * Deletes the row by gid from recent_procs in the personal database through
	 * DBUtils.deleteRecord; failures are only logged.
	 */
	public static void deleteProcFromRecent(int gid){
		Connection conn = null;
		try {
			conn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
			DBUtils.deleteRecord(conn, gid, "recent_procs");
		} catch (Exception e) {
			Logger.e("airport".intern(), "Unable to delete from recent_procs".intern(), e);
		}finally{
			DBConnector.freeResources(conn);
		}
	}
    
	/**
	 * Upsert by existence check: the time in epoch milliseconds goes first in params because both
	 * the update and the insert take event_ts, ident, name in that order.
	 */
	public static void saveRecentProc(String ident, String procName) {
		Connection conn = null;
		try {
			conn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
			long ts = Calendar.getInstance().getTimeInMillis();
			String sql;
			List<Object> params = new ArrayList<Object>();
			params.add(ident); params.add(procName);
			int cnt = DBUtils.executeQueryInt(conn, "select count(*) from recent_procs where ident = ? and name = ?", params);
			params.clear(); params.add(ts); params.add(ident); params.add(procName);
			if (cnt > 0){
				sql = "update recent_procs set event_ts = ? where ident = ? and name = ?";
			}else {
				sql = "insert into recent_procs (event_ts, ident, name) values (?,?, ?)";
			}
			DBUtils.executeUpdate(conn, sql, params);
		} catch (Exception e) {
			Logger.e("saveRecentProc".intern(), "Unable to update recent PROC table for : ".intern() +ident + " : " + procName, e);
		}finally{
			DBConnector.freeResources(conn);
		}
	}
    
	/**
	 * A row with a positive gid is soft-deleted (deleted = 'T' with a fresh event_ts). Otherwise
	 * the row is removed outright. params is cleared only in the update branch, so the delete
	 * still binds ident and name.
	 */
	public static void deleteProcedureFromFavorites(String ident, String name){
		Connection conn = null;
		try {
			conn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
			List<Object> params = new ArrayList<Object>();
			params.add(ident); params.add(name);
			long fav_gid = DBUtils.executeQueryInt(conn, "select gid from fav_procs where ident = ? and name = ?", params);
			if (fav_gid > 0){
				params.clear(); params.add(fav_gid);
				DBUtils.executeUpdate(conn, "update fav_procs set deleted = 'T', event_ts = datetime('now') where gid = ?" , params);
			}else {
				DBUtils.executeUpdate(conn, "delete from fav_procs where ident = ? and name = ?", params);
			}
		} catch (Exception e) {
			Logger.e("deleteProcedureFromFavorites".intern(), "Unable to delete fav from PROC table : ".intern() +ident + " : " + name, e);
		}finally {
			DBConnector.freeResources(conn);
		}
	}
	/**
	 * Same upsert as saveRecentProc, against fav_procs.
	 */
	public static void saveFavoriteProc(String ident, String procName) {
		Connection conn = null;
		try {
			conn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
			long ts = Calendar.getInstance().getTimeInMillis();
			String sql;
			List<Object> params = new ArrayList<Object>();
			params.add(ident); params.add(procName);
			int cnt = DBUtils.executeQueryInt(conn, "select count(*) from fav_procs where ident = ? and name = ?", params);
			params.clear();
			params.add(ts); params.add(ident); params.add(procName);
			if (cnt > 0){
				sql = "update fav_procs set event_ts = ? where ident = ? and name = ?";
				
			}else {
				sql = "insert into fav_procs (event_ts, ident, name) values (?,?, ?)";
			}
			DBUtils.executeUpdate(conn, sql, params);
		} catch (Exception e) {
			Logger.e("saveFavoriteProc".intern(), "Unable to update pav PROC table for : ".intern() +ident + " : " + procName, e);
		}finally{
			DBConnector.freeResources(conn);
		}	
	}
		
	/**
	 * Reads the recent list from the personal database and resolves each entry against the main
	 * database on a second connection, newest first and at most 30. An entry whose procedure can
	 * no longer be found adds a null element, so callers must allow for nulls.
	 */
	public static List<Procedure> getRecentProcedures(){
		List<Procedure> data = new ArrayList<Procedure>();
		Connection conn = null;
		Connection airport_conn = null;
		Statement st = null;
		ResultSet rs = null;
		int cnt = 0;
		try {
			conn = DBConnector.getConnection();
			airport_conn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
			st = airport_conn.createStatement();
			rs = st.executeQuery("select * from recent_procs where ifnull(deleted,'F') = 'F' order by event_ts desc");
			// rs.next() is evaluated before the limit check, so the cursor moves onto a 31st row
			// that is never used.
			while (rs.next() && (cnt < 30)){
				cnt++;
				Procedure p = ProcDB.getProcedure(conn, rs.getString("ident"), rs.getString("name"));
				data.add(p);
			}
		} catch (Exception e) {
			Logger.e("getRecentProcedures".intern(), "Unable to get recent procedures".intern(), e);
		} finally {
			DBConnector.freeResources(conn);
			DBConnector.freeResources(airport_conn, st, rs);			
		}
		return data;		
	}
		
	/**
	 * Mirrors getRecentProcedures for non-deleted favorites, up to 30, newest event_ts first;
	 * unresolved entries are likewise added as null.
	 */
	public static List<Procedure> getFavoriteProcedures(){
		List<Procedure> data = new ArrayList<Procedure>();
		Connection conn = null;
		Connection airport_conn = null;
		Statement st = null;
		ResultSet rs = null;
		int cnt = 0;
		try {
			conn = DBConnector.getConnection();
			airport_conn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
			st = airport_conn.createStatement();
			rs = st.executeQuery("select * from fav_procs where ifnull(deleted,'F') = 'F' order by event_ts desc");
			while (rs.next() && (cnt < 30)){
				cnt++;
				Procedure p = ProcDB.getProcedure(conn, rs.getString("ident"), rs.getString("name"));
				data.add(p);
			}
		} catch (Exception e) {
			Logger.e("getFavoriteProcedures".intern(), "Unable to get fav procedures".intern(), e);
		} finally {
			// Both connections are freed in finally; the personal one also releases its statement
			// and result set.
			DBConnector.freeResources(conn);
			DBConnector.freeResources(airport_conn, st, rs);			
		}
		return data;		
	}
}
