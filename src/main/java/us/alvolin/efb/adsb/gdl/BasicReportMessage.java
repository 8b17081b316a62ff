/*
 * The constructor decodes a basic report frame into address, position, pressure altitude, speed
 * and track, and LongReportMessage builds on it.
 */
package us.alvolin.efb.adsb.gdl;

/**
 * GDL 90 basic UAT ADS-B report (id 30): a 3-byte time of reception, then the 18-byte UAT payload
 * (DO-282B), its header and state vector. Bit offsets below count from the frame's start, the
 * payload starting at bit 32.
 */
public class BasicReportMessage extends Message {
	public int mIcaoAddress;
	public double mLat;
	public double mLon;
	/** Metres, 0 when unknown. */
	public double mAltitude;
	/** Track or heading in degrees. */
	public double mHeading;
	/** Knots. */
	public int mSpeed;
	/** Only a long report's mode status element carries it. */
	public String mCallSign = "";

	BasicReportMessage(byte[] f) {
		mIcaoAddress = Decode.bits(f, 40, 24);
		// 23 and 24 bits, 360/2^24 degrees a unit; southern and western values wrap.
		mLat = Decode.bits(f, 64, 23) * 360.0 / (1 << 24);
		// Example: a raw latitude of 0x200000 is 2097152 × 360 / 2^24 = 45°, and a raw longitude
		// of 0xC00000 is 270°, which becomes −90°.
		if (mLat > 90) mLat -= 180;
		mLon = Decode.bits(f, 87, 24) * 360.0 / (1 << 24);
		if (mLon > 180) mLon -= 360;
		// 25 ft a unit from -1000 ft; 0 means no altitude.
		int a = Decode.bits(f, 112, 12);
		// Example: a = 201 gives 200 × 25 − 1000 = 4000 ft, 1219.2 m.
		mAltitude = a == 0 ? 0 : ((a - 1) * 25 - 1000) * FEET;
		// A state of 3 matches neither branch below, so speed and heading stay 0.
		int airGround = Decode.bits(f, 128, 2);
		int ns = Decode.bits(f, 131, 11);
		int ew = Decode.bits(f, 142, 11);
		if (airGround == 2) {
			// On the ground: a ground speed, then a 2-bit track/heading type and a 9-bit angle.
			if ((ns & 0x3FF) != 0) mSpeed = (ns & 0x3FF) - 1;
			if ((ew >> 9) != 0) mHeading = (ew & 0x1FF) * 360.0 / 512;
		}
		else if (airGround < 2 && (ns & 0x3FF) != 0 && (ew & 0x3FF) != 0) {
			// Airborne: north and east velocity, each a sign bit (south, west) and knots + 1, times
			// 4 when supersonic.
			int scale = airGround == 1 ? 4 : 1;
			// Example: ns = 101 and ew = 0x400 | 101 mean 100 kt north and 100 kt west, giving a
			// speed of 141 kt and a heading of (−45 + 360) % 360 = 315°.
			double north = ((ns & 0x3FF) - 1) * scale * ((ns & 0x400) != 0 ? -1 : 1);
			double east = ((ew & 0x3FF) - 1) * scale * ((ew & 0x400) != 0 ? -1 : 1);
			mSpeed = (int) Math.round(Math.hypot(north, east));
			mHeading = (Math.toDegrees(Math.atan2(east, north)) + 360) % 360;
		}
	}
}
