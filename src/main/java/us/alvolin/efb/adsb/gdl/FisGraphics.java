/*
 * Splits one text-with-graphics product into FisGraphics records. decode reads the header and
 * walks the records by their own length fields: format 2 fills the text, and format 8 goes through
 * overlay for the times and vertices. The walk stops at an unknown format, at a size under 5, or
 * at a record that runs past the product's end. Fields are set only during decode, and
 * getCoordinates returns the live list.
 */
package us.alvolin.efb.adsb.gdl;

import java.util.ArrayList;
import java.util.List;

/**
 * One record of a FIS-B text with graphic overlay product (NOTAM, AIRMET, SUA): its text or its
 * shape. The product opens with a 6-byte header, the record format (2 = text, 8 = graphical
 * overlay) and version, the record count, a location and a reference point, and then holds that
 * many records of that format.
 */
public class FisGraphics {
	/**
	 * A vertex of the overlay, in degrees.
	 */
	public static class Coordinate {
		public double lat;
		public double lon;

		Coordinate(double lat, double lon) {
			this.lat = lat;
			this.lon = lon;
		}
	}

	/** Time fields (a byte each) of the four date/time formats: none, month to minute, day to minute, hours and minutes. */
	private static final int[] TIME_FIELDS = {0, 4, 3, 2};

	private int reportNumber;
	private String text = "";
	private String startTime = "";
	private String endTime = "";
	private final List<Coordinate> coordinates = new ArrayList<Coordinate>();

	/**
	 * at is the product's first byte and length its size in bytes.
	 */
	static List<FisGraphics> decode(byte[] f, int at, int length) {
		List<FisGraphics> records = new ArrayList<FisGraphics>();
		int format = Decode.bits(f, at * 8, 4);
		int count = Decode.bits(f, at * 8 + 8, 4);
		int end = at + length;
		int r = at + 6;
		// The r + 5 <= end test makes sure a whole record header is present before its length is
		// read.
		for (int i = 0; i < count && r + 5 <= end; i++) {
			FisGraphics g = new FisGraphics();
			int size;
			if (format == 2) {
				// Text record: 16-bit length, 14-bit report number, 7-bit year, status, then text.
				size = Decode.bits(f, r * 8, 16);
				if (size < 5 || r + size > end) break;
				g.reportNumber = Decode.bits(f, r * 8 + 16, 14);
				// The text follows the 5 header bytes, so a size of 5 gives empty text.
				g.text = Decode.dlac(f, r + 5, size - 5);
			}
			else if (format == 8) {
				size = Decode.bits(f, r * 8, 10);
				if (size < 5 || r + size > end) break;
				g.reportNumber = Decode.bits(f, r * 8 + 10, 14);
				g.overlay(f, r, size);
			}
			else break;
			records.add(g);
			r += size;
		}
		return records;
	}

	/**
	 * Graphical overlay record: 10-bit length, 14-bit report number, 7-bit year, 4 bits, 4-bit
	 * overlay record id, label flag, a 16-bit numeric or 9-byte text label, then the element,
	 * qualifier and parameter flags, 5-bit object element, 4-bit object type and status, a 3-byte
	 * qualifier when flagged, 2-bit applicability options (1 start, 2 end, 3 both), 2-bit
	 * date/time format, 4-bit geometry option, 2-bit overlay operator, 6-bit vertex count less
	 * one, the start and end times, and the vertices. Extended range polygons and polylines
	 * (geometry 3 to 6) give 6 bytes a vertex: 19-bit longitude, 19-bit latitude, 360/2^19
	 * degrees a unit, and a 10-bit altitude.
	 */
	private void overlay(byte[] f, int r, int size) {
		int b = r * 8;
		// Skips the 40 fixed bits up to and including the label flag, then the label itself: 72
		// bits for text or 16 for a number. b then points at the element flag.
		b += 40 + (Decode.bits(f, b + 39, 1) == 1 ? 72 : 16);
		boolean qualifier = Decode.bits(f, b + 1, 1) == 1;
		// Skips the 16 bits of flags, object element, type and status, then the qualifier when one
		// is present.
		b += 16 + (qualifier ? 24 : 0);
		int applicability = Decode.bits(f, b, 2);
		int dateFormat = Decode.bits(f, b + 2, 2);
		int geometry = Decode.bits(f, b + 4, 4);
		int vertices = Decode.bits(f, b + 10, 6) + 1;
		// Skips the 16 bits of applicability, date format, geometry, operator and vertex count,
		// landing on the first time.
		b += 16;
		if (applicability == 1 || applicability == 3) {
			startTime = time(f, b, TIME_FIELDS[dateFormat]);
			b += 8 * TIME_FIELDS[dateFormat];
		}
		if (applicability >= 2) {
			endTime = time(f, b, TIME_FIELDS[dateFormat]);
			b += 8 * TIME_FIELDS[dateFormat];
		}
		// Other geometries keep the times but leave the vertex list empty.
		if (geometry < 3 || geometry > 6) return;
		for (int v = 0; v < vertices && b + 48 <= (r + size) * 8; v++, b += 48) {
			// Each 48-bit vertex starts with the longitude, then the latitude 19 bits later; the
			// altitude bits are skipped.
			coordinates.add(new Coordinate(angle(Decode.bits(f, b + 19, 19)), angle(Decode.bits(f, b, 19))));
		}
	}

	private static double angle(int raw) {
		// Example: a raw value of 393216 is 270°, returned as −90°.
		double a = raw * 360.0 / (1 << 19);
		return a > 180 ? a - 360 : a;
	}

	/**
	 * For example "05/14 16:30Z" for month to minute, "14 16:30Z" from the day.
	 */
	private static String time(byte[] f, int b, int fields) {
		if (fields == 0) return "";
		StringBuilder sb = new StringBuilder();
		// Every leading field but the last is followed by "/", and the last by a space. The final
		// two bytes are the hours and minutes; with only two fields the loop does nothing and the
		// result is "16:30Z".
		for (int i = 0; i < fields - 2; i++)
			sb.append(String.format("%02d", f[b / 8 + i] & 0xFF)).append(i == fields - 3 ? " " : "/");
		return sb.append(String.format("%02d:%02dZ", f[b / 8 + fields - 2] & 0xFF, f[b / 8 + fields - 1] & 0xFF)).toString();
	}

	public int getReportNumber() {
		return reportNumber;
	}

	public String getText() {
		return text;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public List<Coordinate> getCoordinates() {
		return coordinates;
	}
}
