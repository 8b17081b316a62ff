/*
 * Cuts the DLAC text of one generic text product at the record separators. Each record is trimmed
 * and split into type, location and report, and one GenericTextMessage is added to out per record.
 */
package us.alvolin.efb.adsb.gdl;

import java.util.List;

/**
 * One report of FIS-B product 413, generic text (METAR, SPECI, TAF, PIREP, winds): DLAC text of
 * records split by record separators, each a report type, a location and the report itself.
 */
public class GenericTextMessage extends Product {
	private final String header;
	private final String location;
	private final String data;

	private GenericTextMessage(String header, String location, String data) {
		this.header = header;
		this.location = location;
		this.data = data;
	}

	static void decode(byte[] f, int at, int length, List<Product> out) {
		for (String record : Decode.dlac(f, at, length).split("\u001E")) {
			// The limit of 3 keeps the report's own spaces inside data. Records with fewer than
			// three parts, such as an empty trailing one, are skipped.
			String[] parts = record.trim().split("\\s+", 3);
			if (parts.length == 3) out.add(new GenericTextMessage(parts[0], parts[1], parts[2]));
		}
	}

	public String getHeader() {
		return header;
	}

	public String getLocation() {
		return location;
	}

	public String getData() {
		return data;
	}

	@Override
	public String toString() {
		return header + " " + location + " " + data;
	}
}
