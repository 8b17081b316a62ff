/*
 * Reads airport, runway, frequency and remark data from the main database and keeps a
 * recent-airports list in the personal database, all through static methods. Nearby searches go
 * through findAirportsWithinDistance, which picks the US NFD/FAA tables, the global airport
 * tables, or both, by position. Both searches widen a bounding-box query by doubling its radius
 * until enough airports turn up. Code lookups try the NFD tables first and fall back to the global
 * airport table; Airport.Source records which one answered, so later calls fetch the matching
 * detail, runways and frequencies. Methods that receive a Connection close only their own
 * statements and result sets. The history methods mark local rows dirty, getRecentAirports exports
 * them as JSON, and syncRecentAirports applies the server's replies by gid.
 */
package us.alvolin.efb.db;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.common.TimeUtils;
import us.alvolin.efb.fbo.AirportSummary;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.model.base.Airport;
import us.alvolin.efb.model.base.AirportDetail;
import us.alvolin.efb.model.base.Frequency;
import us.alvolin.efb.model.base.NFDRunway;
import us.alvolin.efb.model.base.OurRunway;
import us.alvolin.efb.model.base.Runway;

/**
 * All members are static and the class keeps no instance state; the only shared state it writes is
 * GlobalStore.nfdMap, set in loadAllRunwaySummaries.
 */
public class AirportDB {
	/**
	 * Limit in nautical miles on the radius doubling in both nearby searches. The test is made
	 * before doubling, so the last radius tried can exceed it: starting at 10 NM the radii are 10,
	 * 20, 40, 80, 160 and 320, and the loop stops at 320 because 320 is not below 250.
	 */
	static final double MAX_NEARBY_DISTANCE = 250.0;

    /**
     * Chooses the data source from the search point, using longitudes -124.98 to -62.62 as the
     * east-west span. A latitude of exactly 40.0 falls into the first, NFD-only branch because
     * that test is checked first. Outside the span, or above latitude 50 or below 23.59, only the
     * global tables are searched. The global query excludes iso_country 'US', so the merged branch
     * adds non-US neighbours to US airports from NFD.
     */
    public static List<Airport> findAirportsWithinDistance(double latitude, double longitude, double minDistanceNM, int maxAirports) {
        List<Airport> airports = new ArrayList<Airport>();

        // Southern continental US: NFD data only, already sorted and limited
        if (longitude >= -124.9839438 && latitude <= 40.0 && longitude <= -62.6232977 && latitude >= 23.5893668) {
            // Returns at once without the resort below, since the NFD search has already sorted
            // and trimmed its list to maxAirports.
            airports.addAll(findNFDAirportsWithinDistance(latitude, longitude, minDistanceNM, maxAirports));
            return airports;
        }
        // Northern continental US: near the border, merge NFD and global data
        else if (longitude >= -124.9839438 && latitude <= 50.0 && longitude <= -62.6232977 && latitude >= 40.0) {
            // Each search returns up to maxAirports, so the merged list can hold twice that many
            // until the trim below.
            airports.addAll(findNFDAirportsWithinDistance(latitude, longitude, minDistanceNM, maxAirports));
            airports.addAll(findGlobalAirportsWithinDistance(latitude, longitude, minDistanceNM, maxAirports));
        }
        else {
            airports.addAll(findGlobalAirportsWithinDistance(latitude, longitude, minDistanceNM, maxAirports));
        }

        List<Airport> airports2 = new ArrayList<Airport>();

        // Uses Airport's own Comparable ordering, the same one the per-source searches sort by.
        Collections.sort(airports);
        // Copies the first maxAirports entries; a maxAirports of zero or less yields an empty
        // list, and a short list is returned whole.
        for (int i=0; i<maxAirports && i<airports.size(); i++) {
            airports2.add(airports.get(i));
        }

        return airports2;
    }

    /**
     * Searches the global airport table, excluding US rows, with a radius that starts at
     * minDistanceNM and doubles until at least maxAirports rows fall inside the box or the radius
     * reaches MAX_NEARBY_DISTANCE. Only the last pass's results are kept; they are sorted, then
     * trimmed to maxAirports. On any exception the stack trace is printed and the list returned is
     * empty, because airports is filled only on the final pass.
     */
    public static List<Airport> findGlobalAirportsWithinDistance(double latitude, double longitude, double minDistanceNM, int maxAirports) {
		GeoLocation location = GeoLocation.fromDegrees(latitude, longitude);

        Calendar     cStart   = Calendar.getInstance();
        long           start    = cStart.getTimeInMillis();

		List<Airport> airports = new ArrayList<Airport>();
		
	    Connection connection = null;
	    Statement  stmt  = null;
	    
	    ResultSet rs = null;

	    try {
	        connection = DBConnector.getConnection();
    		double distance = minDistanceNM;
			boolean done = false;
    		while (!done) {
    			// 3440.07019148103 is the earth radius in nautical miles
    			GeoLocation[] boundingCoordinates = location.boundingCoordinates(distance, 3440.07019148103);
    			
    	        // When the box crosses the 180th meridian its lower longitude is numerically
    	        // larger than its upper one. The longitude test then needs OR. For example, a box
    	        // from 179° to -179° keeps a row at 179.5° through the first test and a row at
    	        // -179.5° through the second, while AND would match nothing.
    	        boolean meridian180WithinDistance = boundingCoordinates[0].getLongitudeInRadians() > boundingCoordinates[1].getLongitudeInRadians();
    	        // Rows come from a rectangular box, so airports in its corners can lie farther
    	        // than the radius; the exact distance is computed per row below. longest_runway is
    	        // the maximum runway length for the ident. With Prefs.filterSmallAirports set, an
    	        // airport must have at least one runway longer than 2000 whose surface does not
    	        // start with TURF.
    	        String query = 
    	        		" SELECT airport.*, " +
    	        		" (select max(length) from our_runways where ident = airport.ident) as longest_runway " +
    	        		" FROM airport "      +
    	        		" WHERE type like '%airport%' " +
    	        		" and iso_country <> 'US' " +
    	        		" AND (Lat_rad >= ? AND Lat_rad <= ?) "     +
    	        		" AND (Lon_rad >= ? " + 
    	        		(meridian180WithinDistance ? "OR" : "AND") + 
    	        		" Lon_rad <= ?) " +
    	        (Prefs.filterSmallAirports ? 
    	        		" and 0 " +
    	        		" < (select count(*) from our_runways r " +
    	        		" where r.airport_id = airport._id and length > 2000 and surface not like 'TURF%') "
    	        		: "");
    	        // stmt is declared as a plain Statement, which is why the parameter setters below
    	        // cast it to PreparedStatement.
    	        stmt = connection.prepareStatement(query);	    			

    	        // Holds only this pass's rows; it is dropped when the radius grows, so airports
    	        // found at a smaller radius are counted again from scratch in the next pass.
    	        List<Airport> airports2 = new ArrayList<Airport>();
    	        ((PreparedStatement) stmt).setDouble(1, boundingCoordinates[0].getLatitudeInRadians());
    	        ((PreparedStatement) stmt).setDouble(2, boundingCoordinates[1].getLatitudeInRadians());
    	        ((PreparedStatement) stmt).setDouble(3, boundingCoordinates[0].getLongitudeInRadians());
    	        ((PreparedStatement) stmt).setDouble(4, boundingCoordinates[1].getLongitudeInRadians());
    	        rs = ((PreparedStatement) stmt).executeQuery();
    	        while (rs.next()) {    		
    	    		Airport airport = new Airport();
    	    		airport.setSource(Airport.Source.OUR);
    				airport.setCode(rs.getString("ident"));
    				airport.setName(rs.getString("name"));
    				airport.setMunicipality(rs.getString("municipality"));
    				airport.setState(rs.getString("iso_region"));
    				airport.setCountry(rs.getString("iso_country"));
    				airport.setLatitude(rs.getDouble("lat"));
    				airport.setLongitude(rs.getDouble("long"));
    				airport.setElevation((int) rs.getInt("elevation"));
    				airport.setLongest_runway((int) rs.getInt("longest_runway"));
    				// Distance uses the same earth radius as the bounding box, so it comes out in
    				// nautical miles; bearing is measured from the search point to the airport.
    				GeoLocation loc = GeoLocation.fromRadians(rs.getDouble("lat_rad"), rs.getDouble("lon_rad"));
                    airport.setDistance(location.distanceTo(loc, 3440.07019148103));
                    airport.setBearing(location.bearingTo(GeoLocation.fromRadians(rs.getDouble("lat_rad"), rs.getDouble("lon_rad"))));
    	        	airports2.add(airport);
    	        }
    			
                // Example with maxAirports 10 and minDistanceNM 25: a 25 NM box with 4 airports
                // triggers a 50 NM pass, and if that pass finds 12 they are sorted and the nearest
                // 10 by Airport's ordering are kept.
                if (airports2.size() < maxAirports && distance < MAX_NEARBY_DISTANCE) {
                    distance = distance * 2;
                    continue;
                }

                Collections.sort(airports2);
                for (int i=0; i<maxAirports && i<airports2.size(); i++) {
                    airports.add(airports2.get(i));
                }
                done = true;
            }
	    } catch(Exception e) {
            e.printStackTrace();
		} finally {
            DBConnector.freeResources(connection, stmt, rs);
	    }

	    return airports;
	}

    /**
     * Same widening-radius search over the US data, joining each nfd_airport row to the
     * faa_airport row whose LocationID equals either its ident or its ata code to get city and
     * state names. With Prefs.filterSmallAirports set, the airport needs a faa_runway longer than
     * 2000 with a nonzero BaseLatitude and a surface starting with neither WATER nor TURF. The
     * total time, including any failed attempt, is logged in milliseconds.
     */
    public static List<Airport> findNFDAirportsWithinDistance(double latitude, double longitude, double minDistanceNM, int maxAirports) {
        GeoLocation location = GeoLocation.fromDegrees(latitude, longitude);

        Calendar     cStart   = Calendar.getInstance();
        double           start    = cStart.getTimeInMillis();

        List<Airport> airports = new ArrayList<Airport>();

        Connection connection = null;
        PreparedStatement  stmt  = null;

        ResultSet rs = null;

        try {
            connection = DBConnector.getConnection();
            double distance = minDistanceNM;
            boolean done = false;
            while (!done) {
                // 3440.07019148103 is the earth radius in nautical miles
                GeoLocation[] boundingCoordinates = location.boundingCoordinates(distance, 3440.07019148103);

                boolean meridian180WithinDistance = boundingCoordinates[0].getLongitudeInRadians() > boundingCoordinates[1].getLongitudeInRadians();
                // Numeric fields such as longest_runway and elevation are read as strings and
                // converted with StringUtils.getInt below.
                String query =
                        " SELECT nfd.*, city, statename " +
                        " FROM nfd_airport nfd, faa_airport faa " +
                        " WHERE faa.LocationID in (nfd.ident, nfd.ata) " +
                        " AND (Lat_rad >= ? AND Lat_rad <= ?) "     +
                        " AND (Lon_rad >= ? " +
                        (meridian180WithinDistance ? "OR" : "AND") +
                        " Lon_rad <= ?) " +
                        (Prefs.filterSmallAirports ?
                                " and 0 " +
                                        " < (select count(*) from faa_runway r " +
                                        " where r.site = faa.SiteNumber and len > 2000 "+
                                        " and r.BaseLatitude <> 0 "+
                                        " and r.surface not like 'WATER%' and r.surface not like 'TURF%')"
                                : "");
                stmt = connection.prepareStatement(query);

                List<Airport> airports2 = new ArrayList<Airport>();

                stmt.setDouble(1, boundingCoordinates[0].getLatitudeInRadians());
                stmt.setDouble(2, boundingCoordinates[1].getLatitudeInRadians());
                stmt.setDouble(3, boundingCoordinates[0].getLongitudeInRadians());
                stmt.setDouble(4, boundingCoordinates[1].getLongitudeInRadians());
                rs = stmt.executeQuery();
                while (rs.next()) {
                    Airport airport = new Airport();
                    airport.setCode(rs.getString("ident"));
                    airport.setAta(rs.getString("ata"));
                    airport.setName(StringUtils.capitalizeString(rs.getString("name")));
                    airport.setMunicipality(StringUtils.capitalizeString(rs.getString("City")));
                    airport.setState(StringUtils.capitalizeString(rs.getString("StateName")));
                    airport.setLongest_runway(StringUtils.getInt(rs.getString("longest_runway")));
                    airport.setLongest_runway_surf(rs.getString("longest_runway_surf"));
                    airport.setElevation(StringUtils.getInt(rs.getString("elevation")));
                    airport.setSource(Airport.Source.NFD);
                    // The country is fixed because every row here comes from the US NFD table.
                    airport.setCountry("USA");
                    airport.setLatitude(rs.getDouble("latitude"));
                    airport.setLongitude(rs.getDouble("longitude"));
                    double dd = rs.getDouble("lat_rad");
                    GeoLocation loc = GeoLocation.fromRadians(dd, rs.getDouble("lon_rad"));
                    airport.setDistance(location.distanceTo(loc, 3440.07019148103));
                    airport.setBearing(location.bearingTo(GeoLocation.fromRadians(rs.getDouble("lat_rad"), rs.getDouble("lon_rad"))));
                    airports2.add(airport);
                }

                // Same stopping rule as the global search: fewer than maxAirports rows and a
                // radius below MAX_NEARBY_DISTANCE doubles the radius and reruns the query.
                if (airports2.size() < maxAirports && distance < MAX_NEARBY_DISTANCE) {
                    distance = distance * 2;
                    continue;
                }

                Collections.sort(airports2);
                for (int i=0; i<maxAirports && i<airports2.size(); i++) {
                    airports.add(airports2.get(i));
                }
                done = true;
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            DBConnector.freeResources(connection, stmt, rs);
        }

        // Calendar milliseconds are held in doubles, so the logged duration prints with a decimal
        // part.
        Calendar     cEnd   = Calendar.getInstance();
        double             end    = cEnd.getTimeInMillis();

        Log.i("airport", "Searched airports in "+(end-start)+" ms");

        return airports;
    }

    /**
     * Returns the idents of NFD airports whose joined FAA row has a control tower (ATCT 'Y'). An
     * NFD airport whose ident and ata both match FAA rows appears once per matching row. On
     * failure the idents gathered so far are returned, and the count is logged with the elapsed
     * time.
     */
    public static List<String> getMajorAirports() {
        Calendar     cStart   = Calendar.getInstance();
        double           start    = cStart.getTimeInMillis();

        List<String> idents = new ArrayList<String>();

        Connection connection = null;
        PreparedStatement  stmt  = null;

        ResultSet rs = null;

        try {
            connection = DBConnector.getConnection();
            String query =
                        " SELECT nfd.*, city, statename " +
                        " FROM nfd_airport nfd, faa_airport faa " +
                        " WHERE faa.LocationID in (nfd.ident, nfd.ata) " +
                        " and (atct = 'Y' )";
            stmt = connection.prepareStatement(query);

            rs = stmt.executeQuery();
            while (rs.next()) {
                idents.add(rs.getString("ident"));
            }
            DBConnector.freeResources(stmt, rs);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            DBConnector.freeResources(connection, stmt, rs);
        }

        Calendar     cEnd   = Calendar.getInstance();
        double             end    = cEnd.getTimeInMillis();

        Log.i("startup", "Searched all US airports in "+(end-start)+" ms "+idents.size()+" airports");

        return idents;
    }

    /**
     * Looks up one airport in the global airport table by exact ident and returns null when none
     * matches. The _id read here is the key getAirportFull later passes to getOurFrequencies and
     * getOurRunways. Errors propagate to the caller, which also owns the connection.
     */
    public static Airport getOurAirport(Connection connection, String code)  throws SQLException {
        String query = "select a.*, (select max(length) from our_runways where ident = a.ident) as longest_runway from airport a where ident = ?";
        ResultSet rs = null;
        Airport airport = null;
        PreparedStatement stmt = null;
        try {
            stmt = connection.prepareStatement(query);
            stmt.setString(1, code);
            rs = stmt.executeQuery();
            if (rs.next()) {
                airport = new Airport();
                airport.setId(rs.getInt("_id"));
                airport.setCode(rs.getString("ident"));
                // The global table's IATA code fills the same ata field that NFD airports use for
                // their alternate code.
                airport.setAta(rs.getString("IATA"));
                airport.setName(rs.getString("name"));
                airport.setMunicipality(rs.getString("municipality"));
                airport.setState(rs.getString("iso_region"));
                airport.setCountry(rs.getString("iso_country"));
                airport.setLatitude(rs.getDouble("lat"));
                airport.setLongitude(rs.getDouble("long"));
                airport.setType(rs.getString("type"));
                airport.setElevation(rs.getInt("elevation"));
                airport.setLongest_runway((int) rs.getInt("longest_runway"));
                airport.setSource(Airport.Source.OUR);
            }
        } finally {
            DBConnector.freeResources(stmt, rs);
        }
        return airport;
    }

    /**
     * Lists the global table's frequencies for one airport _id, copying the description column
     * into the frequency's use. An unknown id gives an empty list; SQL errors are thrown to the
     * caller.
     */
    public static List<Frequency> getOurFrequencies(Connection connection, int id)  throws SQLException {
        List<Frequency> frequencies = new ArrayList<Frequency>();

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = connection.prepareStatement("select * from our_frequencies where airport_id = ?");
            stmt.setInt(1, id);
            rs = stmt.executeQuery();

            while (rs.next()) {
                Frequency frequency  = new Frequency();
                frequency.setFreq(rs.getString("frequency"));			
                frequency.setType(rs.getString("type"));			
                frequency.setUse(rs.getString("description"));			
                frequencies.add(frequency);
            }
        } finally {
            DBConnector.freeResources(stmt, rs);
        }
        return frequencies;
    }

    /**
     * Loads the summary and then the extra data for its source: FAA detail for NFD airports, or
     * global frequencies and runways for the others. If no airport matches the code, airport stays
     * null, the getSource call throws, and the catch logs the error and returns null. An error
     * after the summary loads returns the summary without its extras.
     */
    public static Airport getAirportFull(String code) {
    	Connection connection = null;
        Airport airport = null;
        try {
			connection = DBConnector.getConnection();
			airport = getAirportSummary(connection, code);
			if (airport.getSource() == Airport.Source.NFD) {
            	// Both the ident and the ata code are passed because the FAA LocationID may equal
            	// either one.
            	AirportDetail detail = getAirportDetail(connection, code, airport.getAta());
            	if (detail != null) {
            		airport.setAirportDetail(detail);
            	}
            } else {
            	// getId is populated only on the global-table path, through getOurAirport, so this
            	// branch is the only one that can use it.
            	airport.setOur_frequencies(getOurFrequencies(connection, airport.getId()));	  	        
            	airport.setOur_runways(getOurRunways(connection, airport.getId()));	  	        
            }
        } catch (Exception e) {
        	Logger.e("AirportDB.getAirportFull", "Error getting Airport "+code, e);
		} finally {
        	DBConnector.freeResources(connection);
        }
    	return airport;
    }
    
    /**
     * Opens its own connection for the connection-taking overload and always releases it; any
     * error is logged and an empty list is returned.
     */
    public static List<OurRunway> getOurRunways(int id) {
        List<OurRunway> runways = new ArrayList<OurRunway>();
    	Connection connection = null;
        try {
			connection = DBConnector.getConnection();
            runways = getOurRunways(connection, id);
        } catch (Exception e) {
        	Logger.e("AirportDB.getOurRunways", "Error getting Runways: "+id, e);
		} finally {
        	DBConnector.freeResources(connection);
        }
    	return runways;
    }
    
    /**
     * Fills lat and lon on the given summary from nfd_airport by ident. When no row matches, the
     * summary's coordinates are left as they were; SQL errors go to the caller.
     */
    public static void getAirportLoc(Connection connection, AirportSummary airport) throws SQLException {	    
	    String query = 
	    		  " SELECT latitude, longitude "
	    		+ " FROM nfd_airport nfd "     
	    		+ " WHERE ident = ? ";
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
	    try {
		    stmt = connection.prepareStatement(query);
	        stmt.setString(1, airport.getIdent());
		    rs = stmt.executeQuery();
		    if (rs.next()) {
		    	airport.lat = rs.getDouble("latitude");
		    	airport.lon = rs.getDouble("longitude");
		    }
	    } finally {
            DBConnector.freeResources(stmt, rs);
	    }
    }

    /**
     * Matches the code against either the NFD ident or the ata column, so both the ICAO-style and
     * the short code find the same airport; only the first row is used. With no NFD match it falls
     * back to getOurAirport, so the result's source is NFD or OUR, or null when neither table
     * knows the code. Variation is parsed from text with StringUtils.getDouble.
     */
    public static Airport getAirportSummary(Connection connection, String code) throws SQLException {
	    String query = 
	    		  " SELECT nfd.*, City, StateName FROM nfd_airport nfd, faa_airport faa "     
	    		+ " WHERE faa.LocationID in (nfd.ident, nfd.ata) and (ident = ? or ata = ?) ";
	    PreparedStatement stmt = null;
	    Airport airport = null;
	    ResultSet rs = null;
	    try {
		    stmt = connection.prepareStatement(query);		
	        stmt.setString(1, code);
	        stmt.setString(2, code);
		    rs = stmt.executeQuery();	    
		    if (rs.next()) {
		    	airport = new Airport();
		    	airport.setSource(Airport.Source.NFD);
		    	airport.setCode(rs.getString("ident"));
	    		airport.setAta(rs.getString("ata"));
		    	airport.setName(StringUtils.capitalizeString(rs.getString("name")));
		    	airport.setMunicipality(StringUtils.capitalizeString(rs.getString("City")));
		    	airport.setState(StringUtils.capitalizeString(rs.getString("StateName")));
		    	airport.setCountry("USA");
		    	airport.setLongest_runway(StringUtils.getInt(rs.getString("longest_runway")));
		    	airport.setLongest_runway_surf(rs.getString("longest_runway_surf"));
		    	airport.setElevation(StringUtils.getInt(rs.getString("elevation")));
		    	airport.setVariation(StringUtils.getDouble(rs.getString("variation")));
		    	airport.setLatitude(rs.getDouble("latitude"));
		    	airport.setLongitude(rs.getDouble("longitude"));
		    } else {
		    	airport = getOurAirport(connection, code);
		    }
	    } finally {
            DBConnector.freeResources(stmt, rs);
	    }
	    return airport;
    }

    
    /**
     * Connection-owning wrapper: errors are logged and give null, and the connection is released
     * in every case.
     */
    public static Airport getAirportSummary(String code) {
    	Airport airport = null;
		Connection connection = null;
        try {
			connection = DBConnector.getConnection();
			airport = getAirportSummary(connection, code);
        } catch (Exception e) {
        	Logger.e("getAirportSummary", "Error getting Airport Summary"+code, e);
		} finally {
        	DBConnector.freeResources(connection);
        }
    	return airport;
    }
    
    /**
     * Reads the first faa_airport row whose LocationID equals code or ata, then the frequencies
     * stored under code, plus a synthetic ASOS entry. The frequencies are then sorted into display
     * order. Returns null when no FAA row matches. After an error, detail may be returned partly
     * filled: the detail object exists before the frequency query runs. The caller's connection
     * stays open.
     */
    public static AirportDetail getAirportDetail(Connection connection, String code, String ata) {
	    String query = 
	    		  " select * from faa_airport"     
	    		+ " where locationId in (?, ?) ";
	    PreparedStatement stmt = null;
	    PreparedStatement stmt2 = null;
	    AirportDetail detail = null;
	    ResultSet rs = null;
	    ResultSet rs2 = null;
	    try {
		    stmt = connection.prepareStatement(query);		
	        stmt.setString(1, code);
	        stmt.setString(2, ata);
		    rs = stmt.executeQuery();	    
		    if (rs.next()) {
		    	detail = new AirportDetail();
		    	detail.setLocationID(rs.getString("LocationID"));
		    	detail.setCity(rs.getString("City"));
		    	detail.setStateName(rs.getString("StateName"));
		    	detail.setManager(rs.getString("Manager"));
		    	detail.setManagerAddress(rs.getString("ManagerAddress"));
		    	detail.setManagerCSZ(rs.getString("ManagerCSZ"));
		    	detail.setManagerPhone(rs.getString("ManagerPhone"));
		    	detail.setOwnership(rs.getString("Ownership"));
		    	detail.setOwner(rs.getString("Owner"));
		    	detail.setOwnerAddress(rs.getString("OwnerAddress"));
		    	detail.setOwnerCSZ(rs.getString("OwnerCSZ"));
		    	detail.setOwnerPhone(rs.getString("OwnerPhone"));
		    	detail.setTrafficPatternAltitude(rs.getString("TrafficPatternAltitude"));
		    	detail.setChartName(rs.getString("ChartName"));
		    	detail.setLandAreaCoveredByAirport(rs.getString("LandAreaCoveredByAirport"));
		    	detail.setCustomsAirportOfEntry(rs.getString("CustomsAirportOfEntry"));
		    	detail.setCustomsLandingRights(rs.getString("CustomsLandingRights"));
		    	detail.setFuelTypes(rs.getString("FuelTypes"));
		    	detail.setAirframeRepair(rs.getString("AirframeRepair"));
		    	detail.setPowerPlantRepair(rs.getString("PowerPlantRepair"));
		    	detail.setBottledOxygenType(rs.getString("BottledOxygenType"));
		    	detail.setBulkOxygenType(rs.getString("BulkOxygenType"));
		    	detail.setSingleEngineGA(StringUtils.getInt(rs.getString("SingleEngineGA")));
		    	detail.setMultiEngineGA(StringUtils.getInt(rs.getString("MultiEngineGA")));
		    	detail.setJetEngineGA(StringUtils.getInt(rs.getString("JetEngineGA")));
		    	detail.setHelicoptersGA(StringUtils.getInt(rs.getString("HelicoptersGA")));
		    	detail.setOperationsCommercial(StringUtils.getInt(rs.getString("OperationsCommercial")));
		    	detail.setOperationsCommuter(StringUtils.getInt(rs.getString("OperationsCommuter")));
		    	detail.setOperationsAirTaxi(StringUtils.getInt(rs.getString("OperationsAirTaxi")));
		    	detail.setOperationsGALocal(StringUtils.getInt(rs.getString("OperationsGALocal")));
		    	detail.setOperationsGAItin(StringUtils.getInt(rs.getString("OperationsGAItin")));
		    	detail.setOperationsMilitary(StringUtils.getInt(rs.getString("OperationsMilitary")));
		    	detail.setOperationsDate(rs.getString("OperationsDate"));
		    	detail.setUse(rs.getString("Use"));
		    	detail.setLightingSchedule(rs.getString("LightingSchedule"));
		    	detail.setBeaconSchedule(rs.getString("BeaconSchedule"));
		    	detail.setATCT(rs.getString("ATCT"));
		    	detail.setUNICOMFrequencies(rs.getString("UNICOMFrequencies"));
		    	detail.setCTAFFrequency(rs.getString("CTAFFrequency"));
		    	detail.setNonCommercialLandingFee(rs.getString("NonCommercialLandingFee"));
		    	detail.setTransientStorage(rs.getString("TransientStorage"));
		    	detail.setTwr_freq(StringUtils.removeNull(rs.getString("twr_freq")));
		    	detail.setTwr_hr(StringUtils.removeNull(rs.getString("twr_hr")));
		    	detail.setAtis(StringUtils.removeNull(rs.getString("atis")));
		    	detail.setGround(StringUtils.removeNull(rs.getString("ground")));
		    	detail.setCd(StringUtils.removeNull(rs.getString("cd")));
		    	detail.setAsos(StringUtils.removeNull(rs.getString("asos")));
		    	detail.setAsos_ph(StringUtils.removeNull(rs.getString("asos_ph")));
		    	detail.setSite_number(rs.getString("SiteNumber"));

		    	// display order of the frequency types
		    	final Map<String, Integer> rank = new HashMap<String, Integer>();
		    	rank.put("CTAF", 0);
		    	rank.put("PCL", 1);
		    	rank.put("ATIS", 2);
		    	rank.put("ASOS", 3);
		    	rank.put("Clearance/Delivery", 4);
		    	rank.put("Ground", 5);
		    	rank.put("Tower", 6);
		    	rank.put("UNICOM", 7);
		    	rank.put("Approach/Departure", 8);
		    	rank.put("Approach", 9);
		    	rank.put("Emergency", 10);
		    	
		        // The freqs table is searched by code alone, not by the ata code used for the FAA
		        // row.
		        stmt2 = connection.prepareStatement("select * from freqs where code = ?");
		        stmt2.setString(1, code);
		        rs2 = stmt2.executeQuery();
		        
		        List<Frequency> freqs = new ArrayList<Frequency>();
		        
		        while (rs2.next()) {
		        	String type = rs2.getString("type");
		        	String freq = rs2.getString("freq");
		        	String use = rs2.getString("desc");
		        	Frequency frequency = new Frequency();
		        	frequency.setFreq(freq);
		        	frequency.setType(type);
		        	frequency .setUse(use);
		        	// A Tower entry with no description borrows the tower hours read from the FAA
		        	// row.
		        	if ("Tower".equals(type) && (use == null || use.length() == 0)) {
		        		frequency.setUse(detail.getTwr_hr());
		        	}
		        	freqs.add(frequency);
		        }
		        // getAsos was stored through StringUtils.removeNull above, and a nonempty value
		        // adds an ASOS entry whose use is the ASOS phone value.
		        if (detail.getAsos().length() > 0) {
		        	Frequency frequency = new Frequency();
		        	frequency.setFreq(detail.getAsos());
		        	frequency.setType("ASOS");
		        	frequency.setUse(detail.getAsos_ph());
		        	freqs.add(frequency);
		        }
		        
		        Collections.sort(freqs, new Comparator<Frequency>() {
					@Override
					public int compare(Frequency f1, Frequency f2) {
						// A type missing from the rank map is listed after all ranked types.
						Integer i1 = rank.get(f1.getType());
						Integer i2 = rank.get(f2.getType());
						if (f1 == null || f2 == null) return 0;
						// Worked example: CTAF against Tower gives 0 - 6 = -6, so CTAF sorts
						// first; an unranked type gets rank.size(), which is 11, placing it after
						// Emergency at 10. Collections.sort is stable, so entries with equal rank
						// keep their query order.
						return (i1 == null ? rank.size() : i1) - (i2 == null ? rank.size() : i2);
					}
				});
		        
		        detail.setFreqs(freqs);
		    }
	    } catch (Exception e) {
	    	Logger.e("getAirportDetail", "Error getting Airport"+code+" "+ata, e);
		} finally {
            // Both statement and result pairs are released, the second query's first; either may
            // still be null if the method stopped early.
            DBConnector.freeResources(stmt2, rs2);
            DBConnector.freeResources(stmt, rs);
	    }
	    return detail;
    }
    
    /**
     * Lists full FAA runway records for the airport whose LocationID is code or ata, joined by
     * site number, with base-end and reciprocal-end fields. Runway IDs starting with H are
     * skipped. On error the runways read so far are returned and the error is logged.
     */
    public static List<Runway> getFAARunways(String code, String ata) {
    	List<Runway> runways = new ArrayList<Runway>();
	    Connection connection = null;
	    PreparedStatement  stmt = null;
	    ResultSet rs = null;
        try {
			connection = DBConnector.getConnection();
			
		    String query = 
		    		  "select r.*"
		    		+ " from faa_runway r, faa_airport a"     
		    		+ " where locationId in (?, ?)"
		    		+ " and a.SiteNumber  = r.site";
	        stmt = connection.prepareStatement(query);
	        stmt.setString(1, code);
	        stmt.setString(2, ata);
	        rs = stmt.executeQuery();	        
    		
	        while (rs.next()) {
		    	Runway runway = new Runway();
		    	String ID = StringUtils.removeNull(rs.getString("ID"));
		    	// skip helipads
		    	if (ID.startsWith("H")) continue;
		    	runway.setID(ID);
		    	runway.setLen(rs.getInt("len"));
		    	runway.setWidth(rs.getInt("width"));
		    	runway.setSurface(rs.getString("surface"));
		    	runway.setTreatment(rs.getString("Treatment"));
		    	runway.setEdgeLight(rs.getString("EdgeLight"));
		    	runway.setBaseID(StringUtils.removeNull(rs.getString("BaseID")));
		    	runway.setBaseTrueHeading(rs.getInt("BaseTrueHeading"));
		    	runway.setBaseILSType(rs.getString("BaseILSType"));
		    	runway.setBaseRightTraffic(rs.getString("BaseRightTraffic"));
		    	runway.setBaseLatitude(rs.getDouble("BaseLatitude"));
		    	runway.setBaseLongitude(rs.getDouble("BaseLongitude"));
		    	runway.setBaseGlidePathAngle(rs.getDouble("BaseGlidePathAngle"));
		    	runway.setBaseDisplacedLength(rs.getInt("BaseDisplacedLength"));
		    	runway.setBaseTDZE(rs.getDouble("BaseTDZE"));
		    	runway.setBaseVASI(rs.getString("BaseVASI"));
		    	runway.setBaseREIL(rs.getString("BaseREIL"));
		    	runway.setBaseObstruction(rs.getString("BaseObstruction"));
		    	runway.setBaseObjectionClearSLope(rs.getString("BaseObjectionClearSLope"));
		    	runway.setBaseOBstructionHeight(rs.getInt("BaseOBstructionHeight"));
		    	runway.setBaseOBstructionDist(rs.getInt("BaseOBstructionDist"));
		    	runway.setRecipID(StringUtils.removeNull(rs.getString("RecipID")));
		    	runway.setRecipTrueHeading(rs.getInt("RecipTrueHeading"));
		    	runway.setRecipILSType(rs.getString("RecipILSType"));
		    	runway.setRecipRightTraffic(rs.getString("RecipRightTraffic"));
		    	runway.setRecipLatitude(rs.getDouble("RecipLatitude"));
		    	runway.setRecipLongitude(rs.getDouble("RecipLongitude"));
		    	runway.setRecipGlidePathAngle(rs.getDouble("RecipGlidePathAngle"));
		    	runway.setRecipDisplacedLength(rs.getInt("RecipDisplacedLength"));
		    	runway.setRecipTDZE(rs.getDouble("RecipTDZE"));
		    	runway.setRecipVASI(rs.getString("RecipVASI"));
		    	runway.setRecipREIL(rs.getString("RecipREIL"));
		    	runway.setRecipObstruction(rs.getString("RecipObstruction"));
		    	runway.setRecipObjectionClearSLope(rs.getString("RecipObjectionClearSLope"));
		    	runway.setRecipOBstructionHeight(rs.getInt("RecipOBstructionHeight"));
		    	runway.setRecipOBstructionDist(rs.getInt("RecipOBstructionDist"));
		    	runway.setBaseTODA(rs.getInt("BaseTODA"));
		    	runway.setBaseASDA(rs.getInt("BaseASDA"));
		    	runway.setBASELDA(rs.getInt("BASELDA"));
		    	runway.setRecipTODA(rs.getInt("RecipTODA"));
		    	runway.setRecipASDA(rs.getInt("RecipASDA"));
		    	runway.setRecipLDA(rs.getInt("RecipLDA"));

	        	runways.add(runway);
		    }
			
		} catch (Exception e) {
			Logger.e("AirportDB.getFAARunways", "Error getting Runways"+code+" "+ata, e);
		} finally {
            DBConnector.freeResources(connection, stmt, rs);
		}
        return runways;
    }
    
    /**
     * Runway end coordinates for one NFD ident, limited to runways longer than 1000. Rows with an
     * ID starting with H or a BaseLatitude of exactly 0 are dropped. The atc, lighting and fuel
     * flags come from the airport row, so every runway of an airport carries the same three
     * values.
     */
    public static List<Runway> getFAARunwaysSummary(String code) {
    	List<Runway> runways = new ArrayList<Runway>();
	    Connection connection = null;
	    PreparedStatement  stmt = null;
	    ResultSet rs = null;
        try {
			connection = DBConnector.getConnection();
			
		    String query = 
		    		"select r.*, ATCT, LightingSchedule, FuelTypes "  
		    		+ "  from faa_runway r, faa_airport a, nfd_airport n " 
		    		+ " where locationId in (n.ident, n.ata)"
		    		+ " and n.ident = ?"
		    		+ " and a.SiteNumber  = r.site"
		    		+ " and len > 1000";
			
	        stmt = connection.prepareStatement(query);
	        stmt.setString(1, code);
	        rs = stmt.executeQuery();
    		
	        while (rs.next()) {
	        	String ident = StringUtils.removeNull(rs.getString("ID"));
	        	if (ident.startsWith("H")) continue;
		    	Runway runway = new Runway();
		    	runway.setAtc("Y".equals(rs.getString("ATCT")));
		    	// Lighting and fuel are true when their schedule or type text is nonempty; the
		    	// length call expects these columns to hold non-null text.
		    	runway.setLighting(rs.getString("LightingSchedule").length() > 0);
		    	runway.setFuel(rs.getString("FuelTypes").length() > 0);
		    	runway.setBaseLatitude(rs.getDouble("BaseLatitude"));
		    	runway.setBaseLongitude(rs.getDouble("BaseLongitude"));
		    	runway.setRecipLatitude(rs.getDouble("RecipLatitude"));
		    	runway.setRecipLongitude(rs.getDouble("RecipLongitude"));
		    	if (runway.getBaseLatitude() == 0) continue;
		    	runways.add(runway);
		    }
			
		} catch (Exception e) {
			Logger.e("AirportDB.getFAARunways", "Error getting Runways"+code, e);
		} finally {
            DBConnector.freeResources(connection, stmt, rs);
		}
        return runways;
    }

    /**
     * Returns end coordinates for global-table runways of one ident whose surface is one of the
     * listed paved or gravel codes. le_ end values fill the base fields and he_ end values the
     * reciprocal fields. Other surfaces and any error give fewer or no entries.
     */
    public static List<Runway> getOurRunwaySummaries(String ident) {
        List<Runway> runways = new ArrayList<Runway>();
        PreparedStatement  stmt = null;
        ResultSet rs = null;
        try {
        	Connection connection = DBConnector.getConnection();
            String query =
                    "select r.* " +
                            " from our_runways r where r.ident = ? and " +
                            " surface in ('ASP', 'CONC', 'CON'," +
                            "'ASPH', 'ASPH-G'," +
                            "        'ASPH/ CONC', 'ASPHALT', 'ASPH-CONC', " +
                            "'concrete', 'GRVL', 'GRAVEL', 'GVL')";
            stmt = connection.prepareStatement(query);
            stmt.setString(1, ident);
            rs = stmt.executeQuery();

            while (rs.next()) {
                Runway runway = new Runway();
                runway.setBaseLatitude(rs.getDouble("le_lat"));
                runway.setBaseLongitude(rs.getDouble("le_lon"));
                runway.setRecipLatitude(rs.getDouble("he_lat"));
                runway.setRecipLongitude(rs.getDouble("he_lon"));
                runways.add(runway);
            }
        } catch (Exception e) {
            Logger.e("airport", "Our airport summary not found", e);
        } finally {
            DBConnector.freeResources(stmt, rs);
        }
        return runways;
    }

    /**
     * Same result shape and filters as getFAARunwaysSummary, with the NFD-to-FAA join written as
     * an OR of the ata and ident matches.
     */
    public static List<Runway> getNFDRunwaySummaries(String code) {
    	List<Runway> runways = new ArrayList<Runway>();
        Calendar     cStart   = Calendar.getInstance();
	    Connection connection = null;
	    PreparedStatement  stmt = null;
	    ResultSet rs = null;
        try {
			connection = DBConnector.getConnection();
			
		    String query = 
		    		"select r.*, LocationID, ATCT, LightingSchedule, FuelTypes "  
		    		+ " from faa_runway r, faa_airport a, nfd_airport n " 
		    		+ " where a.SiteNumber  = r.site"
		    		+ " and len > 1000 "
		    		+ " and (n.ata = a.locationId or n.ident = a.locationId)"
		    		+ " and n.ident = ?";
			
	        stmt = connection.prepareStatement(query);
	        stmt.setString(1, code);
	        rs = stmt.executeQuery();
    		
	        while (rs.next()) {
	        	String ident = StringUtils.removeNull(rs.getString("ID"));
	        	if (ident.startsWith("H")) continue;
		    	Runway runway = new Runway();
		    	runway.setAtc("Y".equals(rs.getString("ATCT")));
		    	runway.setLighting(rs.getString("LightingSchedule").length() > 0);
		    	runway.setFuel(rs.getString("FuelTypes").length() > 0);
		    	runway.setBaseLatitude(rs.getDouble("BaseLatitude"));
		    	runway.setBaseLongitude(rs.getDouble("BaseLongitude"));
		    	runway.setRecipLatitude(rs.getDouble("RecipLatitude"));
		    	runway.setRecipLongitude(rs.getDouble("RecipLongitude"));
		    	if (runway.getBaseLatitude() == 0) continue;
		    	runways.add(runway);
		    }
			
		} catch (Exception e) {
			Logger.e("airport", "Error getting All Runways ", e);
		} finally {
            DBConnector.freeResources(connection, stmt, rs);
		}
        return runways;
    }
    
    /**
     * Builds per-airport runway summaries for US airports that have a tower, or whose longest
     * runway is hard surfaced (H) with IFR 'Y' and a longest_runway above 20000. The first query
     * maps FAA LocationID to NFD ident and publishes that map to GlobalStore.nfdMap. The second
     * fetches the same airports' runways and groups them under the NFD ident. Runways with an ID
     * starting with H, or with no base latitude, are left out. On error the map holds whatever was
     * grouped before it. A log line is written only when loading takes over 1000 ms.
     */
    public static Map<String, List<Runway>> loadAllRunwaySummaries() {
    	Map<String, List<Runway>> runwayMap = new HashMap<String, List<Runway>>();

    	double startTime = Calendar.getInstance().getTimeInMillis();
	    Connection connection = null;
	    
	    ResultSet rs = null;
        try {
			connection = DBConnector.getConnection();

			// Despite the variable name, the key is the FAA LocationID and the value is the NFD
			// ident.
			Map<String, String> identToLoc = new HashMap<String, String>();
	        String query = 
	        		"select ident, LocationId from nfd_airport n, faa_airport f " + 
	        		" where (n.ata = f.locationId or n.ident = f.locationId) "+
	        		" and (atct = 'Y' "+
	        		" or (longest_runway_surf = 'H' and ifr = 'Y' and longest_runway > 20000))";
	        PreparedStatement stmt = connection.prepareStatement(query);
	        rs = stmt.executeQuery();
	    	while (rs.next()) {
	    		identToLoc.put(rs.getString("LocationID"), rs.getString("ident"));
	    	}
	    	// The first statement is released here because stmt and rs are reassigned to the
	    	// second query below.
	    	DBConnector.freeResources(stmt, rs);
	    	
	    	// Published before the runway query, so GlobalStore.nfdMap is set even if the second
	    	// query fails.
	    	GlobalStore.nfdMap = identToLoc;
	    	
		    query = 
		    		"select r.*, LocationID, ATCT, LightingSchedule, FuelTypes "
		    		+ " from faa_runway r, faa_airport a"
		    		+ " where a.SiteNumber  = r.site"
		    		+ " and len > 1000 "
		    		+ " and LocationID in (select LocationID from nfd_airport n, faa_airport f "
		    				+ " where (n.ata = f.locationId or n.ident = f.locationId) "
		    				+ " and (atct = 'Y' "
		    				+ " or (longest_runway_surf = 'H' and ifr = 'Y' and longest_runway > 20000)))"
		    				+ " ";
			
	        stmt = connection.prepareStatement(query);
	        rs = stmt.executeQuery();
    		
	        while (rs.next()) {
		    	String ident = StringUtils.removeNull(rs.getString("ID"));
	        	if (ident.startsWith("H")) continue;
		    	Runway runway = new Runway();
		    	String locationId = rs.getString("LocationID");
		    	runway.setAtc("Y".equals(rs.getString("ATCT")));
		    	runway.setLighting(rs.getString("LightingSchedule").length() > 0);
		    	runway.setFuel(rs.getString("FuelTypes").length() > 0);
		    	runway.setBaseLatitude(rs.getDouble("BaseLatitude"));
		    	runway.setBaseLongitude(rs.getDouble("BaseLongitude"));
		    	runway.setRecipLatitude(rs.getDouble("RecipLatitude"));
		    	runway.setRecipLongitude(rs.getDouble("RecipLongitude"));
		    	if (runway.getBaseLatitude() == 0) continue;
		    	String ident1 = identToLoc.get(locationId);
		    	// The list is fetched or created, then put back; the put matters only for a newly
		    	// created list.
		    	List<Runway> runways = runwayMap.get(ident1);
		    	if (runways == null) runways = new ArrayList<Runway>();
	        	runways.add(runway);
				runwayMap.put(ident1, runways);
		    }
	        DBConnector.freeResources(stmt, rs);			
		} catch (Exception e) {
			Logger.e("airport", "Error getting All Runways ", e);
		} finally {
            // Both statements were already released inside the try, so only the connection is
            // passed here.
            DBConnector.freeResources(connection, null, null);
		}
        
        double time = Calendar.getInstance().getTimeInMillis() - startTime;
        if (time > 1000) Logger.i("airport", "Loaded Runways in "+time+" ms");
        return runwayMap;
    }

    /**
     * Returns NFD runways for one ident, keyed by rwy_ident; if two rows share a rwy_ident, the
     * later row replaces the earlier one. Errors are logged and give the map built so far.
     */
    public static Map<String, NFDRunway> getNFDRunways(String code) {
    	Map<String, NFDRunway> runwayMap = new HashMap<String, NFDRunway>();
	    Connection connection = null;
	    PreparedStatement  stmt = null;
	    ResultSet rs = null;
        try {
			connection = DBConnector.getConnection();
			
		    String query = "select * from nfd_runway where ident = ?";
	        stmt = connection.prepareStatement(query);
	        stmt.setString(1, code);
	        rs = stmt.executeQuery();
    		
	        while (rs.next()) {
		    	NFDRunway runway = new NFDRunway();
		    	runway.setRunway_ident(rs.getString("rwy_ident"));
		    	// Integer division truncates: a stored bearing of 2735 becomes 273.
		    	runway.setBearing(rs.getInt("bearing")/10);
		    	runway.setLat(rs.getDouble("lat"));
		    	runway.setLon(rs.getDouble("lon"));
		    	runway.setLength(rs.getInt("length"));
		    	runway.setWidth(rs.getInt("width"));		    	

	        	runwayMap.put(runway.getRunway_ident(), runway);
		    }
			
		} catch (Exception e) {
			Logger.e("AirportDB.getNFDRunways", "Error getting Runways"+code+" "+code, e);
		} finally {
            DBConnector.freeResources(connection, stmt, rs);
		}
        return runwayMap;
    }
    
    /**
     * Returns one NFD runway by ident and runway ident. If several rows match, the loop keeps the
     * last; with none, or after an error, it returns null.
     */
    public static NFDRunway getNFDRunway(String code, String runway) {
    	NFDRunway aRunway = null;
	    Connection connection = null;
	    PreparedStatement  stmt = null;
	    ResultSet rs = null;
        try {
			connection = DBConnector.getConnection();
		    String query = "select * from nfd_runway where ident = ? and rwy_ident = ?";
	        stmt = connection.prepareStatement(query);
	        stmt.setString(1, code);
	        stmt.setString(2, runway);
	        rs = stmt.executeQuery();
    		
	        while (rs.next()) {
	        	aRunway = new NFDRunway();
	        	aRunway.setRunway_ident(rs.getString("rwy_ident"));
	        	aRunway.setBearing(rs.getInt("bearing")/10);
	        	aRunway.setLat(rs.getDouble("lat"));
	        	aRunway.setLon(rs.getDouble("lon"));
	        	aRunway.setLength(rs.getInt("length"));
	        	aRunway.setWidth(rs.getInt("width"));		    	
		    }
			
		} catch (Exception e) {
			Logger.e("AirportDB.getNFDRunway", "Error getting Runways"+code+" "+code+","+runway, e);
		} finally {
            DBConnector.freeResources(connection, stmt, rs);
		}
        return aRunway;
    }
    
    /**
     * Maps every global-table runway row of one airport _id to an OurRunway, with low-end (le_)
     * and high-end (he_) fields. Unlike getOurFrequencies, errors are caught and logged here, so a
     * failure gives a partial or empty list rather than an exception. The caller's connection is
     * left open.
     */
    public static List<OurRunway> getOurRunways(Connection connection, int id) {
    	List<OurRunway> runways = new ArrayList<OurRunway>();
	    PreparedStatement  stmt = null;
	    ResultSet rs = null;
        try {			
		    String query = "select * from our_runways where airport_id = ?";
	        stmt = connection.prepareStatement(query);
	        stmt.setInt(1, id);
	        rs = stmt.executeQuery();
	        
    		
	        while (rs.next()) {
	        	OurRunway runway = new OurRunway();
	        	runway.setLength(rs.getInt("length"));
	        	runway.setWidth(rs.getInt("width"));
	        	runway.setSurface(rs.getString("surface"));
	        	// Only the integer 1 counts as true for lighted and closed; 0, NULL (read as 0)
	        	// and any other value give false.
	        	runway.setLighted(1 == rs.getInt("lighted"));
	        	runway.setClosed(1 == rs.getInt("closed"));
	        	runway.setLe_ident(rs.getString("le_ident"));
	        	runway.setLe_lat(rs.getDouble("le_lat"));
	        	runway.setLe_lon(rs.getDouble("le_lon"));
	        	runway.setLe_elevation(rs.getInt("le_elevation"));
	        	runway.setLe_heading(rs.getInt("le_heading"));
	        	runway.setLe_displaced(rs.getInt("le_displaced"));
	        	runway.setHe_ident(rs.getString("he_ident"));
	        	runway.setHe_lat(rs.getDouble("he_lat"));
	        	runway.setHe_lon(rs.getDouble("he_lon"));
	        	runway.setHe_elevation(rs.getInt("he_elevation"));
	        	runway.setHe_heading(rs.getInt("he_heading"));
	        	runway.setHe_displaced(rs.getInt("he_displaced"));
		    	runways.add(runway);
		    }
			
		} catch (Exception e) {
			Logger.e("AirportDB.getOurRunways", "Error getting Our Runway Id "+id, e);
		} finally {
            DBConnector.freeResources(stmt, rs);
		}
        return runways;
    }

    /**
     * Returns the FAA remark texts for the airport whose LocationID is code or ata, joined by
     * SiteNumber, in query order. Errors are logged and give the remarks read so far.
     */
    public static List<String> getRemarks(String code, String ata) {
    	List<String> remarks = new ArrayList<String>();
	    Connection connection = null;
	    PreparedStatement  stmt = null;
	    ResultSet rs = null;
        try {
			connection = DBConnector.getConnection();
			
		    String query = 
		    		  "select r.* "
		    		+ " from faa_remarks r, faa_airport a"     
		    		+ " where locationId in (?, ?)"
		    		+ " and a.SiteNumber  = r.SiteNumber";
	        stmt = connection.prepareStatement(query);
	        stmt.setString(1, code);
	        stmt.setString(2, ata);
	        rs = stmt.executeQuery();
    		
	        while (rs.next()) {
	        	remarks.add(StringUtils.removeNull(rs.getString("rmk")));
		    }
			
		} catch (Exception e) {
			Logger.e("AirportDB.getRemarks", "Error getting Remarks"+code+" "+ata, e);			
		} finally {
            DBConnector.freeResources(connection, stmt, rs);
		}
        return remarks;
    }
    
    /**
     * Reads approach-control frequencies by FAA site number, such as the value AirportDetail holds
     * from SiteNumber; only freq and use are set, so the returned entries have no type.
     */
    public static List<Frequency> getFrequencies(String siteNumber) {
    	List<Frequency> freqs = new ArrayList<Frequency>();
	    Connection connection = null;
	    PreparedStatement  stmt = null;
	    ResultSet rs = null;
        try {
			connection = DBConnector.getConnection();
			
		    String query = "select * from approach where site_number = ?";
	        stmt = connection.prepareStatement(query);
	        stmt.setString(1, siteNumber);
	        rs = stmt.executeQuery();
	        
	        while (rs.next()) {
	        	String freq = rs.getString("freq");
	        	String use = rs.getString("use");
	        	Frequency frequency = new Frequency();
	        	frequency.setFreq(freq);
	        	frequency.setUse(use);
	        	freqs.add(frequency);
	        }
			
		} catch (Exception e) {
			Logger.e("AirportDB.getFrequencies", "Error getting frequencies for Site Number: "+siteNumber, e);			
		} finally {
            DBConnector.freeResources(connection, stmt, rs);
		}
        return freqs;
    }

    /**
     * Returns the global table's name for an ident, or the station table's site name when no
     * airport name comes back. An error returns whatever was last assigned, starting from "".
     */
    public static String getAirportName(String code) {
        Connection connection = null;
		String ret = "";
		try {
			connection = DBConnector.getConnection();
			List<String> filters = new ArrayList<String>();
			filters.add(code);
			ret = DBUtils.executeQuery(connection, "select name from airport where ident = ?", filters);
			if (ret.length() > 0) {
				// replace drops every occurrence of "Airport" but keeps the spaces around it, so a
				// name ending in " Airport" keeps a trailing space.
				ret = ret.replace("Airport", "");
			} else {
				ret = DBUtils.executeQuery(connection, "select site from station where station_id = ?", filters);
			}
		} catch (Exception e) {
			Logger.e("AirportDB.getAirportName", "Unable to get site name for: "+code, e);			
		} finally {
            DBConnector.freeResources(connection);
		}
    	return ret;
    }

    /**
     * Records a visit in the personal database: an existing code gets the current time and dirty
     * 'T', and a new code is inserted the same way, so getRecentAirports will export the change.
     * The code is stored even if no airport data exists for it.
     */
    public static void addToHistory(String code) {
    	Connection connection = null;
    	try {
	    	connection = DBConnector.getConnection(DBConnector.PERSONAL_DB);
	    	int	count = DBUtils.executeQueryInt(connection, "select count(*) from recent_airports where code = ?", DBUtils.listFromString(code));
	    	long now = Calendar.getInstance().getTimeInMillis();
	    	// One parameter list serves both statements: in each SQL text the timestamp is the
	    	// first placeholder and the code the second, with dirty written as a literal.
	    	List<Object>values = new ArrayList<Object>();
	    	values.add(now);
	    	values.add(code);
	    	if (count > 0) {
		    	DBUtils.executeUpdate(connection, "update recent_airports set event_ts = ?, dirty='T' where code = ?", values);
	    	} else {
		    	DBUtils.executeUpdate(connection, "insert into recent_airports (event_ts, dirty, code) values (?, 'T', ?)", values);
	    	}
    	} catch (Exception e) {
			Logger.e("AirportDB.addToHistory", "Unable to add to airport history: "+code, e);			
		} finally {
            DBConnector.freeResources(connection);
		}
    }

    /**
     * Deletion by row id is handed to DBUtils.deleteRecord on the personal database; errors are
     * only logged.
     */
    public static void deletefromHistory(int id) {
    	Connection connection = null;
    	try {
	    	connection = DBConnector.getConnection(DBConnector.PERSONAL_DB);
	    	DBUtils.deleteRecord(connection, id, "recent_airports");
    	} catch (Exception e) {
			Logger.e("airport", "Unable to delete from recent_airports", e);			
		} finally {
            DBConnector.freeResources(connection);
		}
    }

    /**
     * Reads history codes newest first from the personal database, treating a NULL deleted flag as
     * not deleted. Each code is resolved with getAirportSummary on the main database. Codes that
     * resolve to nothing are skipped and not counted. The loop breaks once count exceeds 30, so up
     * to 31 airports are returned. Errors end the loop and return the airports gathered so far.
     */
    public static List<Airport> loadHistory() {
    	List<Airport> airports = new ArrayList<Airport>();
    	Connection connection = null;
    	Connection connection2 = null;
    	try {
	    	connection = DBConnector.getConnection();
	    	connection2 = DBConnector.getConnection(DBConnector.PERSONAL_DB);
	    	String query = "select code from recent_airports where ifnull(deleted,'F') = 'F' order by event_ts desc";    	
	    	List<String> codes = DBUtils.getResultList(connection2, query, null);

	    	int count = 0;
	    	for (String code: codes) {
    			Airport airport = AirportDB.getAirportSummary(connection, code);
	    		if (airport != null) {
										airports.add(airport);	    					
		    		count++;
	    		} 
	    		if (count > 30) break;
	    	}
    	} catch (Exception e) {
			Logger.e("AirportDB.addToHistory", "Unable to load airport history", e);			
		} finally {
            // The two connections come from different databases and are released separately, the
            // personal one first.
            DBConnector.freeResources(connection2);
            DBConnector.freeResources(connection);
		}
    	return airports;
    }

    /**
     * Deletes history rows that have no gid unless their code is among the 30 newest gid-less
     * rows. Rows that have a gid are never removed here.
     */
    public static void purgeRecentAirports() {
    	Connection connection2 = null;
    	try {
	    	connection2 = DBConnector.getConnection(DBConnector.PERSONAL_DB);
	    	String query = 
	    			"DELETE FROM recent_airports " +
	    			"WHERE gid is null and code not IN " + 
	    					"(SELECT code FROM recent_airports " +
	    					" where gid is null ORDER BY event_ts desc LIMIT 30)";
	    	DBUtils.executeUpdate(connection2, query, null);

    	} catch (Exception e) {
			Logger.e("airport", "Unable to delete from recent_airports", e);			
		} finally {
            DBConnector.freeResources(connection2);
		}
    }

    /**
     * Exports rows whose dirty flag is 'T' or NULL, newest first, as sync objects. Each object
     * carries gid, version, event_ts, deleted and dirty flags and the type name, plus a data
     * object with code and event_ts. A NULL gid or version is read by getInt as 0. Errors are
     * logged and give the objects built so far.
     */
    public static JsonArray getRecentAirports() {
    	JsonArray array = new JsonArray();

    	Connection connection = null;
    	PreparedStatement  stmt = null;
    	ResultSet rs = null;
    	try {
	    	connection = DBConnector.getConnection(DBConnector.PERSONAL_DB);
	        stmt = connection.prepareStatement("select * from recent_airports where ifnull(dirty,'T') ='T' order by event_ts desc");
	        rs = stmt.executeQuery();
	        
			while (rs.next()) {
				JsonObject object = new JsonObject();
				object.addProperty("gid", rs.getInt("gid"));
				object.addProperty("version", rs.getInt("version"));
				object.addProperty("event_ts", rs.getLong("event_ts"));
				object.addProperty("deleted", "T".equals(rs.getString("deleted")));
				object.addProperty("dirty", "T".equals(rs.getString("dirty")));
				object.addProperty("type", "recent_airports");
				JsonObject data = new JsonObject();
				data.addProperty("code", rs.getString("code"));
				data.addProperty("event_ts", rs.getLong("event_ts"));
				object.add("data", data);
				array.add(object);
			}
	    } catch (Exception e) {
			Logger.e("airport", "Unable to getRecentAirports", e);			
		} finally {
            DBConnector.freeResources(connection, stmt, rs);
		}
	    return array;    	
    	
    }

    /**
     * Applies server sync results to the personal recent_airports table, one object at a time, by
     * its action string. Unknown actions do nothing. Reading action, gid and version happens
     * outside the inner try, so a missing one throws out of the loop into the outer catch, ending
     * the pass; a failure inside the inner try skips only that object.
     */
    public static void syncRecentAirports(JsonArray array) {
    	Connection connection = null;
    	try {
	    	connection = DBConnector.getConnection(DBConnector.PERSONAL_DB);
	    	for (int i=0; i<array.size(); i++) {
	    		JsonObject object = array.get(i).getAsJsonObject();
	    		String action = object.get("action").getAsString();
	    		int gid = object.get("gid").getAsInt();
	    		int version = object.get("version").getAsInt();
	    		JsonElement data = object.get("data");
	    		
	    		// Gson's get returns null for an absent member, so a missing event_ts falls back
	    		// to the current UTC time and a missing code to null.
	    		long event_ts = 
	    				(data!= null && 
	    				 data.getAsJsonObject().get("event_ts") != null) ? 
	    				data.getAsJsonObject().get("event_ts").getAsLong() :
	    				TimeUtils.getCurrentUTCTime();

	    		String code = 
	    				(data!= null && 
	    				 data.getAsJsonObject().get("code") != null) ? 
	    				data.getAsJsonObject().get("code").getAsString() :
	    				null;

	    		try {
		    		// Binds a server gid to the local row with the same code and clears its dirty
		    		// flag; the parameter order gid, version, event_ts, code follows the SET and
		    		// WHERE placeholders.
		    		if ("assign_gid".equals(action)) {
		    			List<Object> updateVars = new ArrayList<Object>();			
			    		updateVars.add(gid);
			    		updateVars.add(version);
			    		updateVars.add(event_ts);
			    		updateVars.add(code);
				    	String query = "update recent_airports set gid = ?, version = ?, dirty = 'F', event_ts = ? where code = ?";
						DBUtils.executeUpdate(connection, query, updateVars);
		    		} else if ("deleted".equals(action) || "delete".equals(action) || "delete_confirmed".equals(action)) {
						DBUtils.confirmedDelete(connection, "recent_airports", object.get("gid").getAsInt());
		    		} else if ("add_or_update".equals(action)) {
		    			// Inserts when no local row has this gid; otherwise it updates the row
		    			// with that gid. Either way the row ends up clean, with dirty 'F'.
		    			int count = DBUtils.getObjectCount(connection, "recent_airports", object.get("gid").getAsInt());
						if (count == 0) {
			    			List<Object> updateVars = new ArrayList<Object>();			
				    		updateVars.add(gid);
				    		updateVars.add(version);
				    		updateVars.add(code);
				    		updateVars.add(event_ts);
				    		String query = "insert into recent_airports (gid, version, code, event_ts, deleted, dirty) values (?, ?, ?, ?, 'F', 'F')";
							DBUtils.executeUpdate(connection, query, updateVars);
						} else {
			    			List<Object> parms = new ArrayList<Object>();			    		
				    		parms.add(code);
				    		parms.add(version);
				    		parms.add(event_ts);
				    		parms.add(gid);
					    	String query = "update recent_airports set code = ?, version = ?, event_ts = ?, dirty = 'F' where gid = ?";
					    	DBUtils.executeUpdate(connection, query, parms);
						}
		    		} else if ("add".equals(action)) {
		    			List<Object> updateVars = new ArrayList<Object>();			
			    		updateVars.add(gid);
			    		updateVars.add(version);
			    		updateVars.add(code);
			    		updateVars.add(event_ts);
			    		String query = "insert into recent_airports (gid, version, code, event_ts, deleted, dirty) values (?, ?, ?, ?, 'F', 'F')";
						DBUtils.executeUpdate(connection, query, updateVars);
					} else if ("update".equals(action)) {
		    			List<Object> updateVars = new ArrayList<Object>();			
			    		updateVars.add(code);
			    		updateVars.add(version);
			    		updateVars.add(event_ts);
			    		updateVars.add(gid);
				    	String query = "update recent_airports set code = ?, version = ?, event_ts = ?, dirty = 'F' where gid = ?";
						DBUtils.executeUpdate(connection, query, updateVars);
		    		} else if ("update_accepted".equals(action)) {
		    			List<Object> updateVars = new ArrayList<Object>();			
			    		updateVars.add(version);
			    		updateVars.add(gid);
				    	String query = "update recent_airports set version = ?, dirty = 'F' where gid = ?";
						DBUtils.executeUpdate(connection, query, updateVars);
		    		} 
	    		} catch (Exception ex) {
	    			// a record that fails to apply is skipped, the rest are still synced
	    		}
	    	}
    	} catch (Exception e) {
			Logger.e("airport", "Unable to syncRecentAirports", e);			
		} finally {
            DBConnector.freeResources(connection, null, null);
		}
    }

}
