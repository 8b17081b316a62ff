/*
 * Decodes the basic report fields first, then the eight-character call sign, but only for payload
 * types 1 and 3.
 */
package us.alvolin.efb.adsb.gdl;

/**
 * GDL 90 long UAT ADS-B report (id 31): as the basic report, with a 34-byte payload. Payload
 * types 1 and 3 carry the mode status element after the state vector, whose first 6 bytes hold
 * the emitter category and the call sign, three base-40 characters to 16 bits.
 */
public class LongReportMessage extends BasicReportMessage {
	private static final String BASE40 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ    ";

	LongReportMessage(byte[] f) {
		super(f);
		int type = Decode.bits(f, 32, 5);
		if (type != 1 && type != 3) return;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 3; i++) {
			int v = Decode.bits(f, 168 + 16 * i, 16);
			// The first word's top digit, v / 1600, is the emitter category and is skipped.
			// Example: v = 16452, which is 10 × 1600 + 11 × 40 + 12, gives "ABC".
			if (i > 0) sb.append(BASE40.charAt(v / 1600 % 40));
			sb.append(BASE40.charAt(v / 40 % 40)).append(BASE40.charAt(v % 40));
		}
		mCallSign = sb.toString();
	}
}
