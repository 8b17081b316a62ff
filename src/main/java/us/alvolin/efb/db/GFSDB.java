package us.alvolin.efb.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import us.alvolin.efb.common.FPConstants;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.windsaloft.WindsAloft;

public class GFSDB {

	
	/**
	 * This method gets grid id for requested lat and long.
	 *
	 * @param argLatitude  latitude in degrees
	 * @param argLongitude longitude in degrees, negative values are mapped to 0..360
	 *
	 * @return the grid id, or 0 if none was found
	 */
	public static int getNearestGrid(double argLatitude, double argLongitude) {
		// Every database access in this class holds windsAloftMutex, so lookups do not overlap
		// with other users of that lock.
		synchronized (GlobalStore.windsAloftMutex) {
			int gridId = 0;
			Connection gfsDBConnection = null;
			
		    try {
		    	gfsDBConnection = DBConnector.getConnection(DBConnector.GFS_DB);
				// Grid longitudes are stored as 0..360, so -75 becomes 285. Both coordinates are
				// rounded to whole degrees, which means only a one-degree grid can match.
				if (argLongitude < 0) {
					argLongitude = 360 + argLongitude;
				}
				
				List<Object> params = new ArrayList<Object>();
				params.add(Math.round(argLatitude));
				params.add(Math.round(argLongitude));
				// A gridId of 0 doubles as "not found" and is also what is returned on an
				// exception.
				gridId =  DBUtils.executeQueryInt(gfsDBConnection, "select id from grid where latitude = ? and longitude = ?", params);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				DBConnector.freeResources(gfsDBConnection);
			}
		    
			return gridId;
		}

	}

	/**
	 * This method gets wind record for requested grid id and pressure level, using the model nearest to the requested time
	 *
	 * @param argGridId    grid id
	 * @param argStartTime requested time in seconds since epoch
	 * @param argAltitude  pressure level
	 *
	 * @return the wind record, empty if none was found
	 */
	public static WindsAloft getModelWind(int argGridId, long argStartTime, int argAltitude) {
		WindsAloft windsAloft = new WindsAloft();
		
		synchronized (GlobalStore.windsAloftMutex) {
			Connection gfsDBConnection = null;
			PreparedStatement gfsQuery = null;
			ResultSet gfsResult = null;
			
			try {
				gfsDBConnection = DBConnector.getConnection(DBConnector.GFS_DB);
				String fcstModel = "";

				/* get the nearest model to requested time */
				List<Object> params = new ArrayList<Object>();
				params.add(argStartTime);
				params.add(argStartTime);
				// The parameter is bound twice because the time appears both in the outer
				// comparison and in the subquery. If two models are equally near, more than one
				// row can match.
				String modelSelect = "select * from models where abs(time_since_epoch - ?) =  (select min(abs(time_since_epoch - ?)) from models)";
				fcstModel = DBUtils.executeQuery(gfsDBConnection, modelSelect, params); 
				
				/* if match is found */
				if ((fcstModel != null) && (fcstModel.length() > 0)) {
					String gfsQueryStr = "select * from forecast where grid_id = ? and model = ? and level = ?";
					gfsQuery = gfsDBConnection.prepareStatement(gfsQueryStr);
					gfsQuery.setInt(1, argGridId);
					gfsQuery.setString(2, fcstModel);
					gfsQuery.setInt(3, argAltitude);
					gfsResult = gfsQuery.executeQuery();
				
					// Only the first matching row is used. Values are rounded to whole numbers
					// before they are stored.
					if (gfsResult.next()) {
						windsAloft.setSpeed((int) Math.round(gfsResult.getDouble("wind")));
						windsAloft.setDirection((int) Math.round(gfsResult.getDouble("dir")));
						windsAloft.setTemp((int) Math.round(gfsResult.getDouble("temp")));
					}
				}						
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				DBConnector.freeResources(gfsDBConnection, gfsQuery, gfsResult);
			}
		}
	
		return windsAloft;
	}

	/**
	 * Gets the earliest model time in the GFS database.
	 *
	 * @return the earliest model time in seconds since epoch, or 0 on failure
	 */
	public static long getCycleTime() {
		WindsAloft windsAloft = new WindsAloft();
		synchronized (GlobalStore.windsAloftMutex) {
			Connection gfsDBConnection = null;
			long cycleTime = 0L ;

			try {
				gfsDBConnection = DBConnector.getConnection(DBConnector.GFS_DB);
				cycleTime = DBUtils.executeQueryLong(gfsDBConnection, "select min(time_since_epoch) from models", null); 
			} catch (Exception e) {
			} finally {
				DBConnector.freeResources(gfsDBConnection, null, null);
			}

			return cycleTime;
		}
	}

	
	/**
	 * Gets the time of the model nearest to the current time.
	 *
	 * @return the model time in seconds since epoch, or 0 on failure
	 */
	public static long getCurrentModelStartTime() {
		WindsAloft windsAloft = new WindsAloft();
		synchronized (GlobalStore.windsAloftMutex) {
			Connection gfsDBConnection = null;
			long cycleTime = 0 ;

			try {
				gfsDBConnection = DBConnector.getConnection(DBConnector.GFS_DB);
				List<Object> params = new ArrayList<Object>();
				Calendar rightNow = Calendar.getInstance();
				
				// Milliseconds are converted to seconds to match time_since_epoch.
				long gfsRequest = (rightNow.getTimeInMillis()/1000);								
				params.add(gfsRequest);
				params.add(gfsRequest);
				cycleTime = DBUtils.executeQueryLong(gfsDBConnection, "select time_since_epoch from models where abs(time_since_epoch - ?) =  (select min(abs(time_since_epoch - ?)) from models)", params);  
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				DBConnector.freeResources(gfsDBConnection, null, null);
			}

			return cycleTime;
		}
	}
		
	
	
	/**
	 * This method gets the winds aloft at latitude, longitude, time and altitude.
	 *
	 * @param argLatitude  latitude in degrees
	 * @param argLongitude longitude in degrees
	 * @param argTime      requested time in seconds since epoch
	 * @param argAltitude  altitude in feet
	 *
	 * @return the interpolated winds aloft, empty if not available
	 */
	public static WindsAloft getWindsAloft(double argLatitude, double argLongitude, long argTime, double argAltitude) {
		
		int[] alts = FPConstants.alts;
		int[] mbars = FPConstants.mbars;

		/* calculate the nearest grid id */
		int nearestGridId = getNearestGrid(argLatitude, argLongitude);
		
		/* create early return if no grid id found */
		WindsAloft returnWindsAloft = new WindsAloft();
		if (nearestGridId == 0) {
			return returnWindsAloft;
		}
			
		/* check for invalid altitude */
		boolean foundNearestAltitudeMatch = false;
		
		// The 51800 limit and alts[0] bound the pressure-level table. Below the lowest table
		// altitude, the lowest level is returned as-is with no interpolation.
		if ((argAltitude < 0) || (argAltitude > 51800)) {
			return returnWindsAloft;
		} else if (argAltitude < alts[0]) { 
			return getModelWind(nearestGridId, argTime, mbars[0]);
		}

		
		int lowAltitudeIndex = 0;
		int highAltitudeIndex = 0;
		int lowAltitude = 0;
		int highAltitude = 0;
		
		/* find the altitudes bracketing the requested one */
		for(int i = 0; i < 14; i++) {
			// An altitude equal to a table entry takes that level as the lower end. The loop reads
			// alts[i + 1] up to index 14, so alts and mbars need at least 15 entries.
			if ((alts[i] <= argAltitude) && (alts[i + 1] > argAltitude)) {
				lowAltitude = alts[i];
				highAltitude = alts[i + 1];
				lowAltitudeIndex = i;
				highAltitudeIndex = i + 1;
				
				foundNearestAltitudeMatch = true;
				break;
			}
			
		}
		
		
		/* create early return if no match found */
		if (foundNearestAltitudeMatch == false) {
			System.out.println("No suitable altitude for " + argAltitude);
			return returnWindsAloft;
		}

		
		WindsAloft windsAloftLowAltitude = getModelWind(nearestGridId, argTime, mbars[lowAltitudeIndex]);
		WindsAloft windsAloftHighAltitude = getModelWind(nearestGridId, argTime, mbars[highAltitudeIndex]);
		
		if (windsAloftLowAltitude == null) {
		    windsAloftLowAltitude = new WindsAloft();
		}

		if (windsAloftHighAltitude == null) {
		    windsAloftHighAltitude = new WindsAloft();
		}


		/* calculate the interpolated values */
		double tempAtAltitude, dirAtAltitude, spdAtAltitude;
		// The value 9999 marks a missing direction. If either level has no direction, all three
		// outputs are set to 9999. Temperature is then reconsidered on its own below.
		if ((windsAloftLowAltitude.getDirection() != 9999) && (windsAloftHighAltitude.getDirection() != 9999)) {
			dirAtAltitude = windsAloftLowAltitude.getDirection() - 180;
			if (dirAtAltitude < 0) {
				dirAtAltitude = 360 + dirAtAltitude;
			}

			// Each wind becomes a u/v component pair before interpolating, because averaging
			// direction angles directly breaks across north: 350 and 10 degrees would average to
			// 180 instead of 0. The 180 shift turns the from-direction into the direction the air
			// moves toward. 0.0174532925 converts degrees to radians.
			double uSpeedLowAlt = windsAloftLowAltitude.getSpeed() * Math.cos(dirAtAltitude * 0.0174532925);
			double vSpeedLowAlt = windsAloftLowAltitude.getSpeed() * Math.sin(dirAtAltitude * 0.0174532925);
			dirAtAltitude = windsAloftHighAltitude.getDirection() - 180;

			if (dirAtAltitude < 0) {
				dirAtAltitude = 360 + dirAtAltitude;
			}

			double uSpeedHighAlt = windsAloftHighAltitude.getSpeed() * Math.cos(dirAtAltitude * 0.0174532925);
			double vSpeedHighAlt = windsAloftHighAltitude.getSpeed() * Math.sin(dirAtAltitude * 0.0174532925);
			// This is a linear blend by how far the altitude lies between the two levels. For
			// example, with levels at 6000 and 9000 and a request for 7000, the weight is
			// 1000/3000, so a third of the way from the low value to the high value.
			double uSpeedAtAlt = uSpeedLowAlt + ((uSpeedHighAlt - uSpeedLowAlt) * (argAltitude - lowAltitude) / (highAltitude - lowAltitude));
			double vSpeedAtAlt = vSpeedLowAlt + ((vSpeedHighAlt - vSpeedLowAlt) * (argAltitude - lowAltitude) / (highAltitude - lowAltitude));
			spdAtAltitude = Math.sqrt((uSpeedAtAlt * uSpeedAtAlt) + (vSpeedAtAlt * vSpeedAtAlt));
			// The atan2 result is in -180..180 degrees, so adding 180 puts the direction back in
			// 0..360 and undoes the earlier shift. 57.2957 converts radians to degrees.
			dirAtAltitude = (Math.atan2(vSpeedAtAlt, uSpeedAtAlt) * 57.2957) + 180;

			tempAtAltitude = windsAloftLowAltitude.getTemp() + (int) (((argAltitude - lowAltitude) * (windsAloftHighAltitude.getTemp() - windsAloftLowAltitude.getTemp())) / (highAltitude - lowAltitude));
		} else {
			dirAtAltitude = 9999;
			spdAtAltitude = 9999;
			tempAtAltitude = 9999;
		}

		// Temperature is interpolated whenever both levels have one, even when the wind is
		// missing. In that case it replaces the 9999 set above.
		if ((windsAloftLowAltitude.getTemp() != 9999) && (windsAloftHighAltitude.getTemp() != 9999)) {
			tempAtAltitude = windsAloftLowAltitude.getTemp() + (int) (((argAltitude - lowAltitude) * (windsAloftHighAltitude.getTemp() - windsAloftLowAltitude.getTemp())) / (highAltitude - lowAltitude));
		}
		

		return new WindsAloft((int) argAltitude, dirAtAltitude, spdAtAltitude, tempAtAltitude);
	}

}
