// Stand-in for net.sf.jweather.metar.WeatherCondition of jWeather (not served by a registry): one present-weather group of a METAR.
package net.sf.jweather.metar;

public class WeatherCondition {
	private final String intensity;
	private final String descriptor;
	private final String phenomena;

	WeatherCondition(String intensity, String descriptor, String phenomena) {
		this.intensity = intensity;
		this.descriptor = descriptor;
		this.phenomena = phenomena;
	}

	/** "-", "+", "VC" or "". */
	public String getIntensity() {
		return intensity;
	}

	/** For example TS, SH, FZ, or "". */
	public String getDescriptor() {
		return descriptor;
	}

	/** For example RA, SN, BR, or RASN for several. */
	public String getPhenomena() {
		return phenomena;
	}
}
