/*
 * Manages local chart and database files for downloads. copyMissingFromAsset seeds the databases
 * directory from bundled assets. The listCharts overloads build Chart objects from the charts
 * table in CHARTS_DB, and getAFD and the getPDFList methods read file names through the default
 * DBConnector connection. The delete methods remove a chart's files under Prefs.chart_root and
 * then blank its cycle and date columns. Failures are caught and logged inside each file or
 * database step, so callers get partial, empty or null results instead of exceptions.
 */
package us.alvolin.efb.download;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.DBConnector;
import us.alvolin.efb.db.DBUtils;
import us.alvolin.efb.lib.StringUtils;

public class DBDownloadUtils {

	/**
	 * Copies each bundled database asset into Prefs.storage_root/databases only when that file is
	 * absent, so an existing file is not overwritten. One try covers every step, so an exception
	 * from any copy skips the remaining copies and the timezone step; a later call copies only the
	 * files still missing.
	 */
	public static void copyMissingFromAsset(Context context)  {

		String [] filesNeeded = {DBConnector.CHARTS_DB, 
				DBConnector.PERSONAL_DB,
				DBConnector.DUATS_DB,
				DBConnector.LOGS_DB,
				DBConnector.EXCEPTION_DB,
				DBConnector.WX_DB};
		AssetManager manager = context.getAssets();
		try {

			//make sure /databases exists
			String dbpath = Prefs.storage_root + "/databases/";
			File dbdir = new File (dbpath);
			if (!dbdir.exists()) {
				FileUtils.forceMkdir(new File (dbpath));
			}
			//make sure the adsb/ sub directory exists
			String adsbpath = Prefs.chart_root + "/adsb/";
			File dbdir2 = new File (adsbpath);
			if (!dbdir2.exists()) {
				FileUtils.forceMkdir(new File (adsbpath));
			}
			for (String file : filesNeeded) {
				// dbpath already ends in a slash, so the asset name is appended directly; a root
				// of /x gives /x/databases/ followed by the asset name.
				String tofilename = dbpath + file;
				File tofile = new File (tofilename);
				if (!tofile.exists()) {
					Log.i("AlvoLin", "Copying database file: " + file);
					InputStream in = manager.open(file);
					if (in != null) {
						FileUtils.copyInputStreamToFile(in, tofile);
					}
				}	 
			}

			//time zone file
			String filename = dbpath + "tz.spatialite" ;
			File tofile = new File (filename);
			if (!tofile.exists()) {
				Log.i("AlvoLin", "Copying timezone file: " + filename);
				InputStream in = manager.open("tz.spatialite.zip");
				if (in != null) {
					FileUtils.copyInputStreamToFile(in, new File (filename + ".zip"));
				}
				// The UnzipUtil constructor creates the target directory if needed, and unzip logs
				// its own errors instead of throwing, so the zip is deleted even when extraction
				// fails.
				UnzipUtil uu = new UnzipUtil(Prefs.storage_root + "/databases/tz.spatialite.zip", Prefs.storage_root + "/databases/");
				uu.unzip();
				new File (Prefs.storage_root + "/databases/tz.spatialite.zip").delete();
			}	 

		} catch (Exception e) {
			Log.e("AlvoLin", "Unable to copy database file ", e) ;
		}
	}

	/**
	 * Builds one Chart per charts row matching src and type, in query order. Descriptions are
	 * fixed strings picked by type or file name, and a later match replaces an earlier one, so a
	 * TERRAIN row with file name airport.sqlite ends with the terrain text. For DTPP the
	 * description is then replaced by state names. On error the charts collected so far are
	 * returned.
	 */
	public static List<Chart> listCharts(String source, String type) {

		List<Chart> ret = new ArrayList<Chart>();

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = DBConnector.getConnection(DBConnector.CHARTS_DB);
			ps = conn.prepareStatement("select * from charts where src = ? and type = ?");
			ps.setString(1, source);
			ps.setString(2, type);
			rs = ps.executeQuery();
			while (rs.next()) {
				Chart c = new Chart();
				c.setName(rs.getString("name"));
				c.setFile_name(rs.getString("file_name"));
				c.setSource(source);
				c.setType(type);
				c.setCycle_code(rs.getString("cycle_code"));
				c.setStart_date(rs.getString("start_date"));
				c.setEnd_date(rs.getString("end_date"));
				if ("AFD".equals(type)) {
					c.setDescription("Airport Facilities Directory for Entire USA including all contiguous and non-contiguous areas. This is approx 300 MB.");
				}
				if ("airport.sqlite".equals(c.getFile_name())) {
					c.setDescription("Airports, Navaids, Weather stations and database of Procedures and Facilities directory.  There are approx. 14,000 airports in the USA and 44,000 Worldwide. Airport database must be in sync with latest Procedures and A/FD download.");
				}
				if ("NaturalEarth.mbtiles".equals(c.getFile_name())) {
					c.setDescription("Global basemap made of National and province boundaries, US National parks, major population centers, rivers,  and oceans. Highly recommended download.");
				}
				if ("ors.sqlite".equals(c.getFile_name())) {
					c.setDescription("All known obstacles of interest to aviation users in the United States, with limited coverage of the Pacific, the Caribbean, Canada, and Mexico.");
				}
				if ("TERRAIN".equals(type)) {
					c.setDescription("Three arc-seconds (roughly 90 meters) resolution terrain data. Select Terrain as your basemap to see color coded terrain. This is approx 220MB.");
				}
				ret.add(c);	
			}
			if (ret.size() == 1) {
				Chart c = ret.get(0);
				//if there is only one item, for instance Natural Earth, select it by default
				c.setSelected(true);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.e("listCharts", "Unable to list charts database file ", ex) ;
		} finally {
			// This frees the charts connection before the DTPP step below reassigns conn, ps and
			// rs to a second, default connection.
			DBConnector.freeResources(conn, ps, rs);
		}
		// For DTPP the file_name holds a region code, and each chart's description becomes the
		// names of the states in that region. v counts the rows, so ", " goes before every name
		// but the first: names N1 and N2 give "N1, N2", each passed through
		// StringUtils.capitalizeString. The statement is prepared once and re-run per chart,
		// closing each ResultSet. A region with no states gives an empty description.
		if ("DTPP".equals(type)) {
			try {
				conn = DBConnector.getConnection();
				ps = conn.prepareStatement("select * from states where region = ?");
				for (Chart c : ret) {
					ps.setString(1, c.getFile_name());
					rs = ps.executeQuery();
					String name = "";
					int v = 0;
					while (rs.next()) {
						name = name + (v > 0 ? ", " : "") + StringUtils.capitalizeString(rs.getString("name")); 
						++v;
					}
					c.setDescription(name);
					rs.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				Logger.e("listCharts", "Unable to list charts database file ", ex) ;
			} finally {
				DBConnector.freeResources(conn, ps, rs);
			}
		}
		return ret;
	}    

	
	/**
	 * listCharts already selects a single listed row. The fallback matches that and uses the same
	 * description that listCharts gives ors.sqlite.
	 */
	public static List<Chart> listObstacleDBs() {
        List<Chart> ret = listCharts("FAA", "OBSTACLE");
        //if no obstacle chart is listed, provide a dummy chart so it can be selected to be downloaded
        if(ret.size() == 0){
            Chart c = new Chart();
            c.setName("FAA Digital Obstacle File");
            c.setFile_name("ors.sqlite");
            c.setSource("FAA");
            c.setType("OBSTACLE");
            c.setDescription("All known obstacles of interest to aviation users in the United States, with limited coverage of the Pacific, the Caribbean, Canada, and Mexico.");
            c.setSelected(true);
            ret.add(c);
        }
	    return ret;
	}

    /**
     * This uses the same fallback as the obstacle list, with file name terrain and the text
     * listCharts assigns to TERRAIN rows.
     */
    public static List<Chart> listTerrainDBs() {
        List<Chart> ret = listCharts("NASA", "TERRAIN");
        //if no terrain chart is listed, provide a dummy chart so it can be selected to be downloaded
        if (ret.size() == 0) {
            Chart c = new Chart();
            c.setName("US Terrain");
            c.setFile_name("terrain");
            c.setSource("NASA");
            c.setType("TERRAIN");
            c.setDescription("Three arc-seconds (roughly 90 meters) resolution terrain data. Select Terrain as your basemap to see color coded terrain. This is approx 220MB.");
            c.setSelected(true);
            ret.add(c);
        }
        return ret;
    }

	//get the AFD chart name for the given airport
	public static String getAFD(String airport) {
		String pdf = "";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = DBConnector.getConnection();
			// The airport must match nfd_airport.ident, but the afd row may be keyed by either
			// that ident or the airport's ata value. Only the first row's pdf is used. With no
			// match or on error the result stays the empty string.
			ps = conn.prepareStatement("select pdf from afd p, nfd_airport nfd where nfd.ident = ? and p.ident in (nfd.ident, nfd.ata)");
			ps.setString(1, airport);
			rs = ps.executeQuery();
			if (rs.next()) {
				pdf =  rs.getString("pdf");
			}
		} catch (Exception ex) {
			Logger.e("getAFD", "Unable to list procedures for " + airport, ex) ;
		} finally {
			DBConnector.freeResources(conn, ps, rs);
		}
		return pdf;
	}
	
	public static List<String> getPDFListForDTPP(Chart c){
		List<String> ret = new ArrayList<String>();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try { 
			conn = DBConnector.getConnection();
			// Joins procedures to faa_airport on ident, the airport's state code to states, and
			// states to regions, keeping regions whose code equals the chart's file_name. Each PDF
			// name appears once. An empty list is returned when nothing matches or on error.
			ps = conn.prepareStatement("select distinct p.pdf_name " +
					" from procedures p, faa_airport faa, states s, regions r " +
					" where p.ident = faa.locationId and faa.statecode = s.code " +
					" and s.region = r.code " +
					" and r.code = ? ");
			ps.setString(1, c.getFile_name());
			rs = ps.executeQuery();
			while (rs.next()) {
				ret.add(rs.getString("pdf_name"));
			}
		} catch (Exception ex) {
			Logger.e("getPDFListForDTPP", "Unable to list procedures for region " + c.getName(), ex) ;
		} finally {
			DBConnector.freeResources(conn, ps, rs);
		}
		return ret;
	}

	/**
	 * Because ret starts as null, a failed connection or query returns null rather than an empty
	 * list; deleteAFD iterates this result.
	 */
	public static List<String> getPDFListForAFD(){
		List<String> ret = null;
		Connection conn = null;
		try { 
			conn = DBConnector.getConnection();
			ret =  DBUtils.getResultList(conn, "select distinct pdf from afd", null);
		} catch (Exception ex) {
			Logger.e("getPDFListForAFD", "Unable to list AFDs to delete", ex) ;
		} finally {
			DBConnector.freeResources(conn);
		}
		return ret;
	}

	//delete sectional chart files, and update database entry
	public static void deleteSectionalChart(Chart c) {
		List<String> ret = new ArrayList<String>();
		Connection conn = null;
		try { 
			conn = DBConnector.getConnection(DBConnector.CHARTS_DB);
			// The chart directory is chart_root plus the chart_locations entry keyed by source and
			// type joined with an underscore (source S and type T give key S_T). A sectional may
			// be stored as .map, .sqlite or .mbtiles under its file_name, so each one present is
			// deleted.
			String chart_map_file = Prefs.chart_root + Prefs.chart_locations.get(c.getSource() + "_" + c.getType()) + "/"  + c.getFile_name() + ".map";
			String chart_sql_file = Prefs.chart_root + Prefs.chart_locations.get(c.getSource() + "_" + c.getType()) + "/"  + c.getFile_name() + ".sqlite";
			String chart_mb_file = Prefs.chart_root + Prefs.chart_locations.get(c.getSource() + "_" + c.getType()) + "/"  + c.getFile_name() + ".mbtiles";
			if (new File (chart_map_file).exists()) {
				new File (chart_map_file).delete();
			}
			if (new File (chart_sql_file).exists()) {
				new File (chart_sql_file).delete();
			}
			if (new File (chart_mb_file).exists()) {
				new File (chart_mb_file).delete();
			}
			
			List<String> params = new ArrayList<String>();
			params.add(c.getSource());
			params.add(c.getType());
			params.add(c.getName());
			// Clearing cycle_code and both dates keeps the row, so listCharts still lists the
			// chart, now with null cycle and dates. The row is matched on source, type and name,
			// not file_name. The files are removed before this update, so a failed update leaves
			// them already gone.
			DBUtils.executeUpdate(conn, "update charts set cycle_code = null, start_date = null, end_date = null " + 
					" where src = ? and type = ? and name = ?", params);
		} catch (Exception ex) {
			Logger.e("deleteSectionalChart", "Unable to delete chart " + c.getName(), ex) ;
		} finally {
			DBConnector.freeResources(conn);
		}
	}

	//delete IFR chart file, and update database entry
	public static void deleteIFRChart(Chart c) {
		List<String> ret = new ArrayList<String>();
		Connection conn = null;
		try { 
			conn = DBConnector.getConnection(DBConnector.CHARTS_DB);
			// IFR charts are kept only as .mbtiles, so only that file is removed before the same
			// row reset.
			String chart_mb_file = Prefs.chart_root + Prefs.chart_locations.get(c.getSource() + "_" + c.getType()) + "/"  + c.getFile_name() + ".mbtiles";
			if (new File (chart_mb_file).exists()) {
				new File (chart_mb_file).delete();
			}
			
			List<String> params = new ArrayList<String>();
			params.add(c.getSource());
			params.add(c.getType());
			params.add(c.getName());
			DBUtils.executeUpdate(conn, "update charts set cycle_code = null, start_date = null, end_date = null " + 
					" where src = ? and type = ? and name = ?", params);
		} catch (Exception ex) {
			Logger.e("deleteIFRChart", "Unable to delete chart " + c.getName(), ex) ;
		} finally {
			DBConnector.freeResources(conn);
		}
	}

	
	//delete AFD
	public static void deleteAFD (Chart c) {
		List<String> ls = new ArrayList<String>();
		Connection conn = null;
		try { 
			//delete all the afd files
			List<String> afdlist = getPDFListForAFD();
			String chart_dir = Prefs.chart_root + Prefs.chart_locations.get(c.getSource() + "_" + c.getType()) + "/";
			for (String afd : afdlist) {
				if (new File (chart_dir + afd).exists()) {
					new File (chart_dir + afd).delete();
				}
			}
			
			conn = DBConnector.getConnection(DBConnector.CHARTS_DB);
			List<String> params = new ArrayList<String>();
			params.add(c.getSource());
			params.add(c.getType());
			params.add(c.getName());
			DBUtils.executeUpdate(conn, "update charts set cycle_code = null, start_date = null, end_date = null " + 
					" where src = ? and type = ? and name = ?", params);
		} catch (Exception ex) {
			Logger.e("deleteAFD", "Unable to delete chart " + c.getName(), ex) ;
		} finally {
			DBConnector.freeResources(conn);
		}
	}
	
	//delete DTPP
	public static void deleteDTPP (Chart c) {
		Connection conn = null;
		try { 
			//delete the directory and the zip file
			String chart_dir = Prefs.chart_root + Prefs.chart_locations.get(c.getSource() + "_" + c.getType()) + "/" + c.getFile_name();
			String chart_zip = Prefs.chart_root + Prefs.chart_locations.get(c.getSource() + "_" + c.getType()) + "/"  + c.getFile_name() + ".zip";
			if (new File (chart_dir).exists()) {
				FileUtils.deleteDirectory(new File (chart_dir));
			}
			if (new File (chart_zip).exists()) {
				FileUtils.deleteQuietly(new File (chart_zip));
			}
			conn = DBConnector.getConnection(DBConnector.CHARTS_DB);
			List<String> params = new ArrayList<String>();
			params.add(c.getSource());
			params.add(c.getType());
			params.add(c.getName());
			DBUtils.executeUpdate(conn, "update charts set cycle_code = null, start_date = null, end_date = null " + 
					" where src = ? and type = ? and name = ?", params);
		} catch (Exception ex) {
			Logger.e("deleteDTPP", "Unable to delete chart " + c.getName(), ex) ;
		} finally {
			DBConnector.freeResources(conn);
		}
	}
	
	//list charts whose alaska flag matches the given value
	public static List<Chart> listCharts(String source, String type, boolean starred) {

		List<Chart> ret = new ArrayList<Chart>();

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = DBConnector.getConnection(DBConnector.CHARTS_DB);
			// Unlike the two-argument overload, rows are also filtered on the alaska column, which
			// is stored as the text T or F taken from starred. No fixed descriptions or single-row
			// preselection are applied, but DTPP charts still get state-name descriptions below.
			ps = conn.prepareStatement("select * from charts where src = ? and type = ? and alaska = ?");
			ps.setString(1, source);
			ps.setString(2, type);
			ps.setString(3, starred ? "T" :"F");
			rs = ps.executeQuery();
			while (rs.next()) {
				Chart c = new Chart();
				c.setName(rs.getString("name"));
				c.setFile_name(rs.getString("file_name"));
				c.setSource(source);
				c.setType(type);
				c.setCycle_code(rs.getString("cycle_code"));
				c.setStart_date(rs.getString("start_date"));
				c.setEnd_date(rs.getString("end_date"));
				ret.add(c);	
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.e("listCharts", "Unable to list charts database file ", ex) ;
		} finally {
			DBConnector.freeResources(conn, ps, rs);
		}
		if ("DTPP".equals(type)) {
			try {
				conn = DBConnector.getConnection();
				ps = conn.prepareStatement("select * from states where region = ?");
				for (Chart c : ret) {
					ps.setString(1, c.getFile_name());
					rs = ps.executeQuery();
					String name = "";
					int v = 0;
					while (rs.next()) {
						name = name + (v > 0 ? ", " : "") + StringUtils.capitalizeString(rs.getString("name")); 
						++v;
					}
					c.setDescription(name);
					rs.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				Logger.e("listCharts", "Unable to list charts database file ", ex) ;
			} finally {
				DBConnector.freeResources(conn, ps, rs);
			}
		}
		return ret;
	}
}
