// Stand-in for net.sf.jweather.metar.MetarParser of jWeather (not served by a registry): parses the text of a METAR or SPECI report.
package net.sf.jweather.metar;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MetarParser {
	private static final Pattern STATION = Pattern.compile("[A-Z][A-Z0-9]{3}");
	private static final Pattern TIME = Pattern.compile("(\\d{2})(\\d{2})(\\d{2})Z");
	private static final Pattern WIND = Pattern.compile("(\\d{3}|VRB)(\\d{2,3})(?:G(\\d{2,3}))?(KT|MPS|KMH)");
	private static final Pattern MILES = Pattern.compile("([MP])?(?:(\\d+)/(\\d+)|(\\d+))SM");
	private static final Pattern METRES = Pattern.compile("\\d{4}");
	private static final Pattern WEATHER = Pattern.compile("(-|\\+|VC)?(MI|PR|BC|DR|BL|SH|TS|FZ)?((?:DZ|RA|SN|SG|IC|PL|GR|GS|UP|BR|FG|FU|VA|DU|SA|HZ|PY|PO|SQ|FC|SS|DS)*)");
	private static final Pattern SKY = Pattern.compile("(FEW|SCT|BKN|OVC|VV)(\\d{3}|///)(?:CB|TCU)?|CLR|SKC|NSC|NCD");
	private static final Pattern TEMPERATURE = Pattern.compile("(M?\\d{2})/(M?\\d{2})?");
	private static final Pattern PRESSURE = Pattern.compile("([AQ])(\\d{4})");
	private static final Pattern PRECISE = Pattern.compile("T([01]\\d{3})([01]\\d{3})?");

	/**
	 * Parses "KBOS 011854Z 27008G18KT 1 1/2SM -RA BR BKN008 OVC015 12/11 A2992 RMK T01220111":
	 * station and time first, then the groups in any order up to the remarks.
	 */
	public static Metar parseReport(String report) {
		String[] t = report.trim().replaceAll("=$", "").split("\\s+");
		// Fails with IllegalArgumentException here, where jWeather's parseReport declares
		// MetarParseException.
		if (t.length < 2 || !STATION.matcher(t[0]).matches() || !TIME.matcher(t[1]).matches())
			throw new IllegalArgumentException("Not a METAR: " + report);
		Metar m = new Metar();
		m.stationID = t[0];
		m.date = date(TIME.matcher(t[1]));
		boolean remarks = false;
		for (int i = 2; i < t.length; i++) {
			String s = t[i];
			Matcher x;
			if (s.equals("RMK")) remarks = true;
			else if (remarks) {
				if ((x = PRECISE.matcher(s)).matches()) {
					m.preciseTemperature = tenths(x.group(1));
					if (x.group(2) != null) m.preciseDewPoint = tenths(x.group(2));
				}
			}
			else if ((x = WIND.matcher(s)).matches()) {
				float knots = x.group(4).equals("KT") ? 1f : x.group(4).equals("MPS") ? 1.943844f : 0.539957f;
				if (!x.group(1).equals("VRB")) m.windDirection = Integer.valueOf(x.group(1));
				m.windSpeed = Integer.parseInt(x.group(2)) * knots;
				if (x.group(3) != null) m.windGusts = Integer.parseInt(x.group(3)) * knots;
			}
			else if ((x = MILES.matcher(s)).matches()) {
				float miles = x.group(4) != null ? Float.parseFloat(x.group(4)) : Float.parseFloat(x.group(2)) / Float.parseFloat(x.group(3));
				// "1 1/2SM": the whole miles stand in the token before.
				if (x.group(4) == null && i > 2 && t[i - 1].matches("\\d")) miles += Float.parseFloat(t[i - 1]);
				m.visibility = miles;
				m.visibilityLessThan = "M".equals(x.group(1));
			}
			else if (s.equals("CAVOK")) m.visibility = 10000 / 1609.344f;
			else if (METRES.matcher(s).matches()) m.visibility = Integer.parseInt(s) / 1609.344f;
			else if ((x = SKY.matcher(s)).matches()) {
				if (x.group(1) == null) m.skyConditions.add(new SkyCondition(s, 0));
				else m.skyConditions.add(new SkyCondition(x.group(1), x.group(2).equals("///") ? 0 : Integer.parseInt(x.group(2)) * 100));
			}
			else if ((x = TEMPERATURE.matcher(s)).matches()) {
				m.temperature = degrees(x.group(1));
				if (x.group(2) != null) m.dewPoint = degrees(x.group(2));
			}
			else if ((x = PRESSURE.matcher(s)).matches()) {
				int p = Integer.parseInt(x.group(2));
				m.pressure = x.group(1).equals("A") ? p / 100f : p * 0.02953f;
			}
			else if ((x = WEATHER.matcher(s)).matches() && (x.group(2) != null || x.group(3).length() > 0)) {
				m.weatherConditions.add(new WeatherCondition(x.group(1) == null ? "" : x.group(1), x.group(2) == null ? "" : x.group(2), x.group(3)));
			}
		}
		return m;
	}

	/** Day of month, hours and minutes, in the current month unless that day is still to come. */
	private static Date date(Matcher x) {
		x.matches();
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		int day = Integer.parseInt(x.group(1));
		if (day > c.get(Calendar.DAY_OF_MONTH)) {
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.add(Calendar.MONTH, -1);
		}
		c.set(Calendar.DAY_OF_MONTH, day);
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(x.group(2)));
		c.set(Calendar.MINUTE, Integer.parseInt(x.group(3)));
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/** "M05" is -5. */
	private static Float degrees(String s) {
		return s.startsWith("M") ? -Float.parseFloat(s.substring(1)) : Float.parseFloat(s);
	}

	/** "1056" is -5.6: a sign digit, then tenths. */
	private static Float tenths(String s) {
		float v = Integer.parseInt(s.substring(1)) / 10f;
		return s.charAt(0) == '1' ? -v : v;
	}
}
