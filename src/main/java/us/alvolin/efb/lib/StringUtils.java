/*
 * Static helpers that turn strings and numbers into display text. They cover trimming, labeled
 * fields, lenient parsing, yes/no codes, feet, title case, clock-style times, duplicate detection
 * and one-decimal rounding.
 */
package us.alvolin.efb.lib;

import android.database.Cursor;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StringUtils {

	public static String removeNull(String source) {
		if (source == null)
			return "";
		else
			return source.trim();
	}

	/**
	 * e.g. attr("Elev", "120") gives " Elev: 120"; a null or empty value gives "", so fields can
	 * be concatenated freely.
	 */
	public static String attr(String label, String value) {
		if (value != null && value.length() > 0) {
			return " " + label + ": " + value;
		} else
			return "";
	}

	/**
	 * Trims before parsing; blank, null or non-integer text such as "12.5" yields 0.
	 */
	public static int getInt(String s) {
		String s1 = removeNull(s);
		if (s1.length() > 0) {
			try {
				return Integer.parseInt(s1);
			} catch (Exception e) {
			}
		}

		return 0;
	}

	public static double getDouble(String s) {
		String s1 = removeNull(s);
		if (s1.length() > 0) {
			try {
				return Double.parseDouble(s1);
			} catch (Exception e) {
			}
		}

		return 0.0d;
	}

	public static String yesNo(final String code) {
		String s = removeNull(code);
		// Matching is case-sensitive, so "y" comes back unchanged; other codes come back trimmed.
		if ("Y".equals(s) || "T".equals(s))
			s = "Yes";
		else if ("N".equals(s) || "F".equals(s))
			s = "No";

		return s;
	}

	public static String showFt(int i) {
		String s = "N/A";
		if (i > 0)
			s = i + " ft";

		return s;
	}

	/**
	 * Lowercases, then uppercases the first letter at the start or after whitespace, '.' or '/'.
	 * e.g. "SAN JOSE/INTL" gives "San Jose/Intl", and "1ST" gives "1St" because digits do not
	 * reset the flag.
	 */
	public static String capitalizeString(String string) {
		char[] chars = string.toLowerCase().toCharArray();
		boolean found = false;
		for (int i = 0; i < chars.length; i++) {
			if (!found && Character.isLetter(chars[i])) {
				chars[i] = Character.toUpperCase(chars[i]);
				found = true;
			} else if (Character.isWhitespace(chars[i]) || chars[i] == '.'
					|| chars[i] == '/') { // You can add other chars here
				found = false;
			}
		}
		return String.valueOf(chars);
	}

	public static String getFormattedTimeHrMin(double dtime) {

		// Seconds are rounded, then split into minutes and seconds; 125.4 gives "02:05".
		int min = (int) Math.round(dtime) / 60;
		int sec = (int) Math.round(dtime) % 60;

		String tmp = min < 10 ? "0" : "";
		tmp += min + ":";
		tmp += sec < 10 ? "0" : "";
		tmp += sec;

		return tmp;
	};

	public static String getFormattedTimeMinSec(double dtime) {

		int min = (int) Math.round(dtime) / 60;
		int sec = (int) Math.round(dtime) % 60;

		String tmp = min < 10 ? "0" : "";
		tmp += min + ":";
		tmp += sec < 10 ? "0" : "";
		tmp += sec;

		return tmp;
	};

	public static String getFormattedTimeHrMinSec(double dtime) {

		// 3725 seconds gives "01:02:05"; hours are not wrapped, so 360000 gives "100:00:00".
		int hr = (int) Math.round(dtime) / 3600;
		int sec = (int) Math.round(dtime) % 3600;

		String tmp = hr < 10 ? "0" : "";
		tmp += hr + ":";

		int min = sec / 60;
		sec = sec % 60;

		tmp += min < 10 ? "0" : "";
		tmp += min + ":";
		tmp += sec < 10 ? "0" : "";
		tmp += sec;

		return tmp;
	};

	/**
	 * A value repeated any number of times appears once; [a, b, a, a] gives {a}.
	 */
	public static Set<String> findDuplicates(List<String> listContainingDuplicates) {
		final Set<String> setToReturn = new HashSet<String>();
		final Set<String> set1 = new HashSet<String>();

		for (String yourInt : listContainingDuplicates) {
			if (!set1.add(yourInt)) {
				setToReturn.add(yourInt);
			}
		}
		return setToReturn;
	}
	
	public static double formatDouble(double num)
	{
	     // BigDecimal(double) keeps the exact binary value, so 0.15, stored just below, rounds to
	     // 0.1 while 2.25 rounds to 2.3.
	     BigDecimal big = new BigDecimal(num);
	     big = big.setScale(1,BigDecimal.ROUND_HALF_UP);
	     return big.doubleValue();	
	}

	/**
	 * The column's value as text; null for SQL NULL.
	 */
	public static String getString(Cursor cursor, int column) {
		return cursor.getString(column);
	}
}
