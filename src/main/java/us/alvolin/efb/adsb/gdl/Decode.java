package us.alvolin.efb.adsb.gdl;

/**
 * Checks and decodes one GDL 90 frame as DataBuffer returns it: message id, message data, and the
 * frame check sequence (CRC-CCITT, sent least significant byte first).
 */
public class Decode {
	private static final int[] CRC_TABLE = new int[256];

	static {
		for (int i = 0; i < 256; i++) {
			int crc = i << 8;
			for (int bit = 0; bit < 8; bit++)
				crc = ((crc << 1) ^ ((crc & 0x8000) != 0 ? 0x1021 : 0)) & 0xFFFF;
			CRC_TABLE[i] = crc;
		}
	}

	/**
	 * DLAC, the 6-bit alphabet of FIS-B text: 0 ends the text, 28 is a tab, 29 separates records.
	 */
	private static final String DLAC = "\u0003ABCDEFGHIJKLMNOPQRSTUVWXYZ\u001A\t\u001E\n| !\"#$%&'()*+,-./0123456789:;<=>?";

	/**
	 * Returns the decoded message, or null for a frame that is too short, fails the frame check or
	 * carries a message this app does not use.
	 */
	public static Message decode(byte[] frame) {
		if (frame == null || frame.length < 3) return null;
		int n = frame.length - 2;
		int fcs = (frame[n] & 0xFF) | ((frame[n + 1] & 0xFF) << 8);
		if (crc(frame, n) != fcs) return null;
		switch (frame[0]) {
			case 0:
				return n >= 7 ? new HeartbeatMessage(frame) : null;
			case 7:
				return n >= 436 ? new UplinkMessage(frame) : null;
			case 10:
				return n >= 28 ? new OwnshipMessage(frame) : null;
			case 11:
				return n >= 5 ? new OwnshipGeometricAltitudeMessage(frame) : null;
			case 20:
				return n >= 28 ? new TrafficReportMessage(frame) : null;
			case 30:
				return n >= 22 ? new BasicReportMessage(frame) : null;
			case 31:
				return n >= 38 ? new LongReportMessage(frame) : null;
			default:
				return null;
		}
	}

	static int crc(byte[] data, int length) {
		int crc = 0;
		for (int i = 0; i < length; i++)
			crc = (CRC_TABLE[crc >>> 8] ^ (crc << 8) ^ (data[i] & 0xFF)) & 0xFFFF;
		return crc;
	}

	/**
	 * Reads count bits (at most 31) starting at bit offset from, most significant bit first.
	 */
	static int bits(byte[] data, int from, int count) {
		int v = 0;
		for (int i = from; i < from + count; i++)
			v = (v << 1) | ((data[i >> 3] >> (7 - (i & 7))) & 1);
		return v;
	}

	/**
	 * Two's complement value of the count-bit field value.
	 */
	static int signed(int value, int count) {
		return (value & (1 << (count - 1))) != 0 ? value - (1 << count) : value;
	}

	/**
	 * Decodes length bytes of DLAC text from offset, four characters in every three bytes, up to
	 * the end character. A tab stands for as many spaces as the value of the character after it.
	 */
	static String dlac(byte[] data, int offset, int length) {
		StringBuilder sb = new StringBuilder();
		boolean tab = false;
		for (int i = 0; i + 6 <= length * 8; i += 6) {
			int c = bits(data, offset * 8 + i, 6);
			if (tab) {
				for (int k = 0; k < c; k++) sb.append(' ');
				tab = false;
			}
			else if (c == 0) break;
			else if (c == 28) tab = true;
			else sb.append(DLAC.charAt(c));
		}
		return sb.toString();
	}
}
