// Stand-in for net.sf.jweather.metar.Metar of jWeather (not served by a registry): the values of one parsed METAR.
package net.sf.jweather.metar;

import java.util.ArrayList;
import java.util.Date;

public class Metar {
	String stationID;
	Date date;
	Float temperature;
	Float dewPoint;
	Float preciseTemperature;
	Float preciseDewPoint;
	Integer windDirection;
	Float windSpeed;
	Float windGusts;
	Float visibility;
	boolean visibilityLessThan;
	Float pressure;
	final ArrayList<WeatherCondition> weatherConditions = new ArrayList<WeatherCondition>();
	final ArrayList<SkyCondition> skyConditions = new ArrayList<SkyCondition>();

	public String getStationID() {
		return stationID;
	}

	/** Observation time, UTC. */
	public Date getDate() {
		return date;
	}

	/** From the remarks' tenths when given, else the whole degrees of the body. */
	public Float getTemperatureMostPreciseInCelsius() {
		return preciseTemperature != null ? preciseTemperature : temperature;
	}

	public Float getDewPointMostPreciseInCelsius() {
		return preciseDewPoint != null ? preciseDewPoint : dewPoint;
	}

	/** Degrees true, null when variable. */
	public Integer getWindDirection() {
		return windDirection;
	}

	public Float getWindSpeedInKnots() {
		return windSpeed;
	}

	public Float getWindGustsInKnots() {
		return windGusts;
	}

	/** Statute miles. */
	public Float getVisibility() {
		return visibility;
	}

	public boolean getVisibilityLessThan() {
		return visibilityLessThan;
	}

	/** Altimeter setting, inches of mercury. */
	public Float getPressure() {
		return pressure;
	}

	public ArrayList<WeatherCondition> getWeatherConditions() {
		return weatherConditions;
	}

	public ArrayList<SkyCondition> getSkyConditions() {
		return skyConditions;
	}
}
