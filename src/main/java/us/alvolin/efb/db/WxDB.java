/*
 * Looks up weather stations from the station table and attaches station data to METAR and TAF
 * records. findStationsWithinDistance runs a latitude/longitude bounding-box query around a point,
 * widening the box until enough stations are found or a limit is reached. It then sorts the
 * results and keeps the closest ones. getNearbyMetars and getNearbyTAFs use that list to pick
 * entries from caller-supplied maps and fill in their name, bearing and distance.
 * loadWeatherStations copies the US station set into the shared GlobalStore.stations map.
 */
package us.alvolin.efb.db;

import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.model.weather.Metar;
import us.alvolin.efb.model.weather.Station;
import us.alvolin.efb.model.weather.TAF;

public class WxDB {
	/**
	 * The search box stops growing once its half-width reaches this value.
	 */
	static double MAX_NEARBY_DISTANCE = 100.0;
	/**
	 * The Metar objects in the map are updated in place, so the caller's map sees the new name,
	 * bearing and distance. The station matching icao is left out. The order follows
	 * findStationsWithinDistance.
	 */
	public static List<Metar> getNearbyMetars(String icao, double lat, double lon, Map<String, Metar> metars){
		List<Station> stations = findStationsWithinDistance(lat,lon,500.0, 30);

		List<Metar> nearby = new ArrayList<Metar>();
		for (Station station : stations){
			Metar metar = metars.get(station.getStation_id());
			if (metar != null && !metar.getStation_id().equals(icao)){
				metar.setLong_name(AirportDB.getAirportName(station.getStation_id()));
				metar.setBearing(station.getBearing());
				metar.setDistance(station.getDistance());
				nearby.add(metar);
			}
		}
		return nearby;
	}
	/**
	 * Same flow as getNearbyMetars, applied to TAFs.
	 */
	public static List<TAF> getNearbyTAFs(String icao, double lat, double lon, Map<String, TAF> tafs){
		List<Station> stations = findStationsWithinDistance(lat,lon,500.0, 30);
		List<TAF> nearby = new ArrayList<TAF>();
		for (Station station : stations){
			TAF taf = tafs.get(station.getStation_id());
			if (taf != null && !taf.getStation_id().equals(icao)){
				taf.setLong_name(AirportDB.getAirportName(taf.getStation_id()));
				taf.setBearing(station.getBearing());
				taf.setDistance(station.getDistance());
				nearby.add(taf);
			}
		}
		
		return nearby;
	}
	/**
	 * Returns at most maxstations stations with distance and bearing from the given point. If the
	 * query fails, an empty or partial list is returned.
	 */
	public static List<Station> findStationsWithinDistance(double lon, double lat, double distanceInNM, int maxstations) {
		Connection connection = null;
		PreparedStatement pstatement = null;
		ResultSet resultSet = null;
		
		double minLon;
		double maxLon;
		double radius = 3440.07019148103;  //mean radius of earth in NM
		// Distances use this radius, so station distances come out in nautical miles.
		GeoLocation myLoc = GeoLocation.fromDegrees(lon, lat);
		double time = Calendar.getInstance().getTimeInMillis();
		List<Station> stations = new ArrayList<Station>();
		try {
			connection = DBConnector.getConnection();
			double distance = 100.0;
			// With distance starting at 100 and MAX_NEARBY_DISTANCE at 100, the first pass already
			// meets the stop test. The doubling only matters if either value changes.
			while (true){
				
				GeoLocation[] bound = myLoc.boundingCoordinates(distance, radius);
	
				minLon = bound[0].getLongitudeInRadians();
				maxLon = bound[1].getLongitudeInRadians();
				
				// When the box crosses the 180° meridian, minLon is greater than maxLon. The
				// longitude test must then match either side (OR) instead of the range between
				// them (AND).
				String orlon = (minLon > maxLon)?("OR"):("AND");
				 
				pstatement = connection.prepareStatement(
						  "SELECT station.*  "
						  + "FROM station "
						  + "WHERE  (Lat_rad >= ? AND Lat_rad <= ?) "
						  + "AND (Lon_rad >= ? " + orlon + " Lon_rad <= ?) "
						  );
				List<Station> nearest = new ArrayList<Station>();
				pstatement.setDouble(1, bound[0].getLatitudeInRadians());
				pstatement.setDouble(2, bound[1].getLatitudeInRadians());
				pstatement.setDouble(3, bound[0].getLongitudeInRadians());
				pstatement.setDouble(4, bound[1].getLongitudeInRadians());
				resultSet = pstatement.executeQuery();
				while (resultSet.next()) {
					Station station = new Station();
					station.setStation_id(resultSet.getString("STATION_ID"));
					double slatrad = resultSet.getDouble("lat_rad");
					double slonrad = resultSet.getDouble("lon_rad");
					station.setDistance(myLoc.distanceTo(GeoLocation.fromRadians(slatrad, slonrad),radius));
					station.setBearing(myLoc.bearingTo(GeoLocation.fromRadians(resultSet.getDouble("lat_rad"), resultSet.getDouble("lon_rad"))));
					nearest.add(station);
				}
				// Sorting relies on Station's natural ordering, and the first maxstations entries
				// are kept. For example, 40 hits with maxstations 30 keep the first 30 after
				// sorting.
				if (nearest.size() >= maxstations || distance >= MAX_NEARBY_DISTANCE){
					Collections.sort(nearest);
					for (int x=0;x<maxstations && x<nearest.size();x++){
						stations.add(nearest.get(x));
					}
					break;
				}
				distance = distance * 2.0;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			DBConnector.freeResources(connection, pstatement, resultSet);
		}
		Log.i("AlvoLin", "Searched stations in "+(Calendar.getInstance().getTimeInMillis()-time)+" ms");
		return stations;
	}
	/**
	 * Reads every row of the station table into a map keyed by STATION_ID. A duplicate ID keeps
	 * the last row read. If the query fails, the entries read so far are returned.
	 */
	public static Map<String, Station> getWeatherStations() {
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		Map<String, Station> wxstations = new HashMap<String, Station>();

		try {
			connection = DBConnector.getConnection();
			statement = connection.createStatement();
			resultSet = statement.executeQuery("select * from station");

			while (resultSet.next()) {
				Station station = new Station();
				station.setStation_id(resultSet.getString("STATION_ID"));
				station.setWmo_id(resultSet.getString("wmo_id"));
				station.setLatitude(resultSet.getDouble("latitude"));
				station.setLongitude(resultSet.getDouble("longitude"));
				station.setElevation(resultSet.getDouble("elevation"));
				station.setSite(resultSet.getString("site"));
				station.setState(resultSet.getString("state"));
				station.setCountry(resultSet.getString("country"));
				station.setWeight(resultSet.getDouble("weight"));
				wxstations.put(station.getStation_id(), station);
			}
		} catch (Exception ex) {
			Log.e("AlvoLin", "Error getting Weather Stations", ex);
		} finally {
			DBConnector.freeResources(connection, statement, resultSet);
		}
		return wxstations;
	}
	/**
	 * Only US stations are loaded, with fewer columns plus minzoom.
	 */
	public static Map<String, Station> getMajorWeatherStations() {
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		Map<String, Station> wxstations = new HashMap<String, Station>();

		try {
			connection = DBConnector.getConnection();
			statement = connection.createStatement();
			resultSet = statement.executeQuery("select * from station s where country = 'US'");

			while (resultSet.next()) {
				Station station = new Station();
				station.setStation_id(resultSet.getString("STATION_ID"));
				station.setWmo_id(resultSet.getString("wmo_id"));
				station.setLatitude(resultSet.getDouble("latitude"));
				station.setLongitude(resultSet.getDouble("longitude"));
				station.setMinzoom(resultSet.getInt("minzoom"));
				wxstations.put(station.getStation_id(), station);
			}
		} catch (Exception ex) {
			Log.e("AlvoLin", "Error getting Weather Stations", ex);
		} finally {
			DBConnector.freeResources(connection, statement, resultSet);
		}
		return wxstations;
	}
	/**
	 * Locks the shared map while merging. Existing entries with the same ID are replaced, and
	 * other entries are kept.
	 */
	public static void loadWeatherStations(){
		synchronized (GlobalStore.stations) {
			GlobalStore.stations.putAll(getMajorWeatherStations());
		}
	}
}
