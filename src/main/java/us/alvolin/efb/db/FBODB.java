/*
 * Reads FBO (fixed-base operator) records for an airport from the local FBO database and replaces
 * that database file with a fresh download. getFBOs opens a connection through DBConnector, maps
 * each matching row column by column onto an FBO object, and always releases the connection,
 * statement and result set. download writes the zip into the cache folder, unzips it into the
 * databases folder, then force-closes the FBO connection. Neither method throws: failures are
 * logged through Logger, and getFBOs then returns whatever rows it had already read.
 */
package us.alvolin.efb.db;

import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.common.URLConstants;
import us.alvolin.efb.download.UnzipUtil;
import us.alvolin.efb.fbo.FBO;

/**
 * Reads the FBO reference database (fbo.sqlite): one row of table fbo per FBO, its columns named
 * as the fields of fbo.FBO.
 */
public class FBODB {

	/**
	 * The FBOs at an airport, by company name; empty when there are none or the database is
	 * missing.
	 */
	public static List<FBO> getFBOs(String airportCode) {
		// The list is created before the try, so the caller gets an empty list rather than null
		// when the query fails or no row matches.
		List<FBO> fbos = new ArrayList<FBO>();
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			conn = DBConnector.getConnection(DBConnector.FBO_DB);
			// The airport code is bound as a parameter, so the match is exact and case-sensitive,
			// and rows come back sorted by company name.
			st = conn.prepareStatement("select * from fbo where AirportID = ? order by FBOCompanyName");
			st.setString(1, airportCode);
			rs = st.executeQuery();
			while (rs.next()) {
				FBO fbo = new FBO();
				fbo.setAirportID(rs.getString("AirportID"));
				fbo.setAirportName(rs.getString("AirportName"));
				fbo.setArinc(rs.getString("Arinc"));
				fbo.setUnicom(rs.getString("Unicom"));
				fbo.setRepairs(rs.getString("Repairs"));
				fbo.setParking(rs.getString("Parking"));
				fbo.setCatering(rs.getString("Catering"));
				fbo.setHangars(rs.getString("Hangars"));
				fbo.setTiedown(rs.getString("Tiedown"));
				fbo.setRestrooms(rs.getString("Restrooms"));
				fbo.setBroadband(rs.getString("Broadband"));
				fbo.setInternetAccess(rs.getString("InternetAccess"));
				fbo.setPublicPhone(rs.getString("PublicPhone"));
				fbo.setPilotLounge(rs.getString("PilotLounge"));
				fbo.setFBOAddress(rs.getString("FBOAddress"));
				fbo.setFBOFacilityPhotos(rs.getString("FBOFacilityPhotos"));
				fbo.setFuelBrand(rs.getString("FuelBrand"));
				fbo.setFuelBrandLogo(rs.getString("FuelBrandLogo"));
				fbo.setFBOCompanyLogo(rs.getString("FBOCompanyLogo"));
				fbo.setFBOCompanyName(rs.getString("FBOCompanyName"));
				fbo.setFBOManager(rs.getString("FBOManager"));
				fbo.setFBOPhoneNumber(rs.getString("FBOPhoneNumber"));
				fbo.setFBORating(rs.getString("FBORating"));
				// FBOID is the only column read as a number; every other column, prices included,
				// stays the text the database holds.
				fbo.setFBOID(rs.getInt("FBOID"));
				fbo.setAirportAddress(rs.getString("AirportAddress"));
				fbo.setCity(rs.getString("City"));
				fbo.setState(rs.getString("State"));
				fbo.setLastReportDate(rs.getString("LastReportDate"));
				fbo.setPriceJETAFull(rs.getString("PriceJETAFull"));
				fbo.setPriceJETASelf(rs.getString("PriceJETASelf"));
				fbo.setPrice100LLFull(rs.getString("Price100LLFull"));
				fbo.setPrice100LLSelf(rs.getString("Price100LLSelf"));
				fbo.setPrice8087Full(rs.getString("Price8087Full"));
				fbo.setPrice8087Self(rs.getString("Price8087Self"));
				fbo.setPriceMOGASFull(rs.getString("PriceMOGASFull"));
				fbo.setPriceMOGASSelf(rs.getString("PriceMOGASSelf"));
				fbo.setPriceJETAPRISTFull(rs.getString("PriceJETAPRISTFull"));
				fbo.setPriceJETAPRISTSelf(rs.getString("PriceJETAPRISTSelf"));
				fbo.setWeather(rs.getString("Weather"));
				fbo.setCrewCars(rs.getString("CrewCars"));
				fbo.setCourtesyCar(rs.getString("CourtesyCar"));
				fbo.setRentalCars(rs.getString("RentalCars"));
				fbo.setPassengerTerminal(rs.getString("PassengerTerminal"));
				fbos.add(fbo);
			}
		} catch (Exception e) {
			// A failure partway through the rows keeps the FBOs added so far; the caller cannot
			// tell a partial list from a complete one.
			Logger.e("getFBOs", "Unable to list FBOs for " + airportCode, e);
		} finally {
			// This runs on success and on failure alike, releasing whatever was opened; fields
			// still null mean they were never reached.
			DBConnector.freeResources(conn, st, rs);
		}
		return fbos;
	}

	/**
	 * Downloads the zipped database from the data host, as the GFS and TFR databases arrive, and
	 * unzips it into the databases folder; the connection is then reopened on the new file.
	 */
	public static void download() {
		try {
			// Both timeouts are 30 000 ms, the connect timeout and then the read timeout of the
			// download.
			FileUtils.copyURLToFile(new URL(URLConstants.wx_root_url + "/downloads/fbo/fbo.sqlite.zip"), new File(Prefs.cache_location + "/fbo.sqlite.zip"), 30000, 30000);
			new UnzipUtil(Prefs.cache_location + "/fbo.sqlite.zip", Prefs.storage_root + "/databases/").unzip();
			// The close comes after the unzip, so the connection is dropped only once the new file
			// is in place.
			DBConnector.forceClose(DBConnector.FBO_DB);
		} catch (Exception e) {
			Logger.e("download", "Failed to download the FBO database", e);
		}
	}
}
