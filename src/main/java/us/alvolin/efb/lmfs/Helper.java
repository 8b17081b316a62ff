/*
 * Adds date and time readers to the DUATS Helper, built on Joda-Time's ISO parsers. Text that does
 * not match throws IllegalArgumentException.
 */
package us.alvolin.efb.lmfs;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.ISODateTimeFormat;

/**
 * The flight service's conversions. getKeyByValue and ConvertFromWebService are the DUATS
 * client's; xsd:date and xsd:time text is read here. An offset after a date or time is read and
 * left out.
 */
public class Helper extends us.alvolin.efb.duats.Helper {

	public static LocalDate ConvertFromWebServiceDate(String string) {
		// The local date parser is followed by an optional zone part, either Z or an offset of two
		// to four digits; the result keeps only the date.
		return new DateTimeFormatterBuilder().append(ISODateTimeFormat.localDateParser())
				.appendOptional(new DateTimeFormatterBuilder().appendTimeZoneOffset("Z", true, 2, 4).toParser())
				.toFormatter().parseLocalDate(string);
	}

	public static LocalTime ConvertFromWebServiceTime(String string) {
		// timeParser accepts an optional leading T, so "T12:30:00" and "12:30:00-05:00" both give
		// 12:30.
		return ISODateTimeFormat.timeParser().parseLocalTime(string);
	}
}
