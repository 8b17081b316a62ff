package us.alvolin.efb.adsb.gdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/**
 * The GDL 90 framing and message decoding, on frames laid out as the GDL 90 and UAT (DO-282B,
 * DO-267A) specifications give them.
 */
public class DecodeTest {
	/** The heartbeat example of the GDL 90 specification, flags and frame check included. */
	private static final byte[] SPEC_HEARTBEAT = bytes(0x7E, 0x00, 0x81, 0x41, 0xDB, 0xD0, 0x08, 0x02, 0xB3, 0x8B, 0x7E);
	private static final String DLAC = "\u0003ABCDEFGHIJKLMNOPQRSTUVWXYZ\u001A\t\u001E\n| !\"#$%&'()*+,-./0123456789:;<=>?";
	private static final String BASE40 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ ";

	@Test
	public void framesAreCutAtFlagsCheckedAndUnescaped() {
		DataBuffer buffer = new DataBuffer(1024);
		// Noise before the first flag, and a frame split across two packets.
		byte[] first = concat(bytes(0x12, 0x34), SPEC_HEARTBEAT);
		buffer.put(first, 7);
		assertNull(buffer.get());
		buffer.put(Arrays.copyOfRange(first, 7, first.length), first.length - 7);
		HeartbeatMessage h = (HeartbeatMessage) Decode.decode(buffer.get());
		assertTrue(h.mGpsPositionValid);
		assertTrue(h.mUtcOk);
		assertEquals(0xD0DB, h.mTimeStamp);

		// A frame whose data holds the flag and escape bytes arrives escaped.
		byte[] traffic = trafficReport(20, 0x7E7D7E);
		byte[] sent = frame(traffic);
		// A damaged frame is dropped, and the next one still decodes.
		byte[] bad = frame(trafficReport(20, 0x123456));
		bad[10] ^= 0x01;
		byte[] stream = concat(bad, sent);
		buffer.put(stream, stream.length);
		assertNull(Decode.decode(buffer.get()));
		assertEquals(0x7E7D7E, ((TrafficReportMessage) Decode.decode(buffer.get())).mIcaoAddress);
		assertNull(buffer.get());
	}

	@Test
	public void trafficAndOwnshipReports() {
		TrafficReportMessage t = (TrafficReportMessage) Decode.decode(withCrc(trafficReport(20, 0xA1B2C3)));
		assertEquals(0xA1B2C3, t.mIcaoAddress);
		assertEquals(45.0, t.mLat, 1e-5);
		assertEquals(-122.5, t.mLon, 1e-4);
		assertEquals(5000 * 0.3048, t.mAltitude, 1e-6);
		assertEquals(120, t.mHorizVelocity);
		assertEquals(90f, t.mHeading, 1e-6);
		assertEquals("N12345", t.mCallSign.trim());

		OwnshipMessage o = (OwnshipMessage) Decode.decode(withCrc(trafficReport(10, 0xA1B2C3)));
		assertEquals(45.0, o.mLat, 1e-5);
		assertEquals(-122.5, o.mLon, 1e-4);
		assertEquals(5000 * 0.3048, o.mAltitude, 1e-6);
		assertEquals(120 * 1852 / 3600.0, o.mHorizontalVelocity, 1e-4);
		assertEquals(90f, o.mDirection, 1e-6);

		// Geometric altitude: signed, 5 ft a unit.
		OwnshipGeometricAltitudeMessage g = (OwnshipGeometricAltitudeMessage) Decode.decode(withCrc(bytes(11, 0xFF, 0xEC, 0x00, 0x0A)));
		assertEquals(-100 * 0.3048, g.mAltitudeWGS84, 1e-6);
	}

	@Test
	public void uatBasicAndLongReports() {
		// Airborne, 100 kt north and 100 kt west.
		BasicReportMessage b = (BasicReportMessage) Decode.decode(withCrc(uatReport(30, 0, 0, 0x400 | 101)));
		assertFalse(b instanceof LongReportMessage);
		assertEquals(0xABCDEF, b.mIcaoAddress);
		assertEquals(40.0, b.mLat, 1e-4);
		assertEquals(-100.0, b.mLon, 1e-4);
		assertEquals(3000 * 0.3048, b.mAltitude, 1e-6);
		assertEquals(141, b.mSpeed);
		assertEquals(315.0, b.mHeading, 1e-6);
		assertEquals("", b.mCallSign);

		// On the ground: ground speed 12 kt, true track 180 degrees.
		BasicReportMessage onGround = (BasicReportMessage) Decode.decode(withCrc(uatReport(30, 2, 13, (1 << 9) | 256)));
		assertEquals(12, onGround.mSpeed);
		assertEquals(180.0, onGround.mHeading, 1e-6);

		// Payload type 1 carries the call sign in its mode status element.
		LongReportMessage l = (LongReportMessage) Decode.decode(withCrc(uatReport(31, 0, 0, 0x400 | 101)));
		assertEquals("UAL123", l.mCallSign.trim());
		assertEquals(141, l.mSpeed);
	}

	@Test
	public void uplinkTextReports() {
		String text = "METAR KBOS 011854Z 27008KT 10SM FEW250 22/11 A3002\u001ETAF KBOS 011720Z 0118/0224 27010KT P6SM\u001E";
		List<Product> products = uplink(apdu(413, 18, 54, dlac(text))).getFis().getProducts();
		assertEquals(2, products.size());
		GenericTextMessage metar = (GenericTextMessage) products.get(0);
		assertEquals("METAR", metar.getHeader());
		assertEquals("KBOS", metar.getLocation());
		assertEquals("011854Z 27008KT 10SM FEW250 22/11 A3002", metar.getData());
		assertEquals("TAF", ((GenericTextMessage) products.get(1)).getHeader());

		// Without the application-data-valid flag there is nothing to read.
		byte[] invalid = uplinkFrame(apdu(413, 18, 54, dlac(text)));
		invalid[10] = 0;
		assertNull(((UplinkMessage) Decode.decode(withCrc(invalid))).getFis());
	}

	@Test
	public void uplinkNexradBlocks() {
		// Block 123456, run-length encoded: 32 clear bins, 2 of intensity 4, then clear.
		Bits regional = new Bits(9).put(1, 1).put(0, 1).put(0, 2).put(123456, 20)
				.put(31, 5).put(0, 3).put(1, 5).put(4, 3).put(31, 5).put(0, 3).put(31, 5).put(0, 3).put(29, 5).put(0, 3);
		// An empty CONUS block.
		Bits conus = new Bits(3).put(0, 1).put(0, 1).put(1, 2).put(7890, 20);
		List<Product> products = uplink(apdu(63, 12, 30, regional.b), apdu(64, 0, 0, conus.b)).getFis().getProducts();
		NexradMessage n = (NexradMessage) products.get(0);
		assertFalse(n.isConus());
		assertEquals(123456, n.getBlockNumber());
		assertEquals(12, n.getTime().get(Calendar.HOUR_OF_DAY));
		assertEquals(30, n.getTime().get(Calendar.MINUTE));
		int[] bins = n.getData();
		assertEquals(128, bins.length);
		assertEquals(0, bins[31]);
		assertEquals(0xFFFFFF00, bins[32]);
		assertEquals(0xFFFFFF00, bins[33]);
		assertEquals(0, bins[34]);
		NexradMessage c = (NexradMessage) products.get(1);
		assertTrue(c.isConus());
		assertEquals(7890, c.getBlockNumber());
		assertEquals(0, c.getData()[0]);
	}

	@Test
	public void uplinkGraphicsAndTextRecords() {
		// An AIRMET polygon of 4 vertices, valid 14:00Z to 20:00Z.
		double[][] vertices = {{40.0, -100.0}, {41.0, -100.0}, {41.0, -99.0}, {40.0, -99.0}};
		Bits record = new Bits(39).put(39, 10).put(1234, 14).put(26, 7).put(0, 4).put(1, 4).put(0, 1).put(55, 16)
				.put(0, 3).put(0, 5).put(1, 4).put(0, 4)
				.put(3, 2).put(3, 2).put(3, 4).put(0, 2).put(vertices.length - 1, 6)
				.put(14, 8).put(0, 8).put(20, 8).put(0, 8);
		for (double[] v : vertices)
			record.put(Math.round((v[1] + 360) * (1 << 19) / 360) % (1 << 19), 19).put(Math.round(v[0] * (1 << 19) / 360), 19).put(30, 10);
		FisGraphics airmet = ((Id11Product) uplink(apdu(11, 0, 0, twgo(8, record.b))).getFis().getProducts().get(0)).getFis();
		assertEquals(1234, airmet.getReportNumber());
		assertEquals("", airmet.getText());
		assertEquals("14:00Z", airmet.getStartTime());
		assertEquals("20:00Z", airmet.getEndTime());
		assertEquals(4, airmet.getCoordinates().size());
		for (int i = 0; i < vertices.length; i++) {
			assertEquals(vertices[i][0], airmet.getCoordinates().get(i).lat, 1e-3);
			assertEquals(vertices[i][1], airmet.getCoordinates().get(i).lon, 1e-3);
		}

		byte[] text = dlac("NOTAM-D KXYZ RWY 09/27 CLSD");
		Bits textRecord = new Bits(5 + text.length).put(5 + text.length, 16).put(77, 14).put(26, 7).put(1, 1).put(0, 2);
		System.arraycopy(text, 0, textRecord.b, 5, text.length);
		FisGraphics notam = ((Id8Product) uplink(apdu(8, 0, 0, twgo(2, textRecord.b))).getFis().getProducts().get(0)).getFis();
		assertEquals(77, notam.getReportNumber());
		assertEquals("NOTAM-D KXYZ RWY 09/27 CLSD", notam.getText());
		assertTrue(notam.getCoordinates().isEmpty());
	}

	/** An ownship (10) or traffic (20) report: 45N 122.5W, 5000 ft, 120 kt, track 90, N12345. */
	private static byte[] trafficReport(int id, int address) {
		Bits b = new Bits(28).put(id, 8).put(0, 8).put(address, 24)
				.put(Math.round(45.0 * (1 << 23) / 180), 24).put(Math.round(-122.5 * (1 << 23) / 180), 24)
				.put((5000 + 1000) / 25, 12).put(9, 4).put(0x88, 8).put(120, 12).put(0, 12).put(64, 8).put(1, 8);
		System.arraycopy("N12345  ".getBytes(), 0, b.b, 19, 8);
		return b.b;
	}

	/** A UAT basic (30) or long (31, payload type 1) report: 40N 100W, 3000 ft, velocity fields as given. */
	private static byte[] uatReport(int id, int airGround, int ns, int ew) {
		Bits b = new Bits(id == 30 ? 22 : 38).put(id, 8).put(0, 24).put(id == 30 ? 0 : 1, 5).put(0, 3).put(0xABCDEF, 24)
				.put(Math.round(40.0 * (1 << 24) / 360), 23).put(Math.round(260.0 * (1 << 24) / 360), 24).put(0, 1)
				.put((3000 + 1000) / 25 + 1, 12).put(8, 4).put(airGround, 2).put(0, 1)
				.put(airGround == 2 ? ns : 101, 11).put(ew, 11).put(0, 11).put(0, 4);
		if (id == 31)
			b.put(1 * 1600 + base40("UA"), 16).put(base40("L12"), 16).put(base40("3  "), 16);
		return b.b;
	}

	private static int base40(String s) {
		int v = 0;
		for (char c : s.toCharArray()) v = v * 40 + BASE40.indexOf(c);
		return v;
	}

	/** A text with graphic overlay product holding one record of the given format. */
	private static byte[] twgo(int format, byte[] record) {
		return concat(new Bits(6).put(format, 4).put(1, 4).put(1, 4).put(0, 4).put(0, 24).put(0xFF, 8).b, record);
	}

	/** A FIS-B APDU with time option 0: flags, product id, hours and minutes, a 4-byte header. */
	private static byte[] apdu(int product, int hours, int minutes, byte[] payload) {
		return concat(new Bits(4).put(0, 3).put(product, 11).put(0, 1).put(0, 2).put(hours, 5).put(minutes, 6).b, payload);
	}

	private static UplinkMessage uplink(byte[]... apdus) {
		return (UplinkMessage) Decode.decode(withCrc(uplinkFrame(apdus)));
	}

	/** Uplink data (id 7): time of reception, the ground uplink header with valid application data, and one information frame of type 0 for each APDU. */
	private static byte[] uplinkFrame(byte[]... apdus) {
		byte[] f = new byte[436];
		f[0] = 7;
		f[10] = 0x20;
		int at = 12;
		for (byte[] a : apdus) {
			Bits header = new Bits(2).put(a.length, 9).put(0, 3).put(0, 4);
			System.arraycopy(header.b, 0, f, at, 2);
			System.arraycopy(a, 0, f, at + 2, a.length);
			at += 2 + a.length;
		}
		return f;
	}

	private static byte[] dlac(String text) {
		Bits b = new Bits((text.length() * 6 + 7) / 8);
		for (char c : text.toCharArray()) b.put(DLAC.indexOf(c), 6);
		return b.b;
	}

	private static byte[] withCrc(byte[] message) {
		int crc = Decode.crc(message, message.length);
		return concat(message, bytes(crc & 0xFF, crc >> 8));
	}

	/** Frame check, escapes and flags. */
	private static byte[] frame(byte[] message) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x7E);
		for (byte b : withCrc(message)) {
			if (b == 0x7E || b == 0x7D) {
				out.write(0x7D);
				out.write(b ^ 0x20);
			}
			else out.write(b);
		}
		out.write(0x7E);
		return out.toByteArray();
	}

	private static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
		return b;
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] c = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}

	/** Writes fields most significant bit first. */
	private static class Bits {
		final byte[] b;
		int at;

		Bits(int size) {
			b = new byte[size];
		}

		Bits put(long value, int count) {
			for (int i = count - 1; i >= 0; i--, at++)
				if (((value >> i) & 1) != 0) b[at >> 3] |= 0x80 >> (at & 7);
			return this;
		}
	}
}
