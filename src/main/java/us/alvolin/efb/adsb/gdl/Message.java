/*
 * Holds the feet-to-metres factor and static readers that subclass constructors call on their own
 * frame.
 */
package us.alvolin.efb.adsb.gdl;

/**
 * A decoded GDL 90 message. The helpers read the fields that the ownship report (id 10) and the
 * traffic report (id 20) share; both are 28 bytes laid out alike.
 */
public abstract class Message {
	static final double FEET = 0.3048;

	static int address(byte[] f) {
		return Decode.bits(f, 16, 24);
	}

	/**
	 * Latitude or longitude at offset: 24-bit two's complement, 180/2^23 degrees a unit.
	 */
	static double degrees(byte[] f, int offset) {
		// Example: 0x200000 is 2097152 × 180 / 2^23 = 45°, and 0xE00000 is −45°.
		return Decode.signed(Decode.bits(f, offset * 8, 24), 24) * 180.0 / (1 << 23);
	}

	/**
	 * Pressure altitude in metres: 25 ft a unit from -1000 ft; 0xFFF, no altitude, gives 0.
	 */
	static double altitude(byte[] f) {
		int a = Decode.bits(f, 88, 12);
		// Example: a = 200 gives 200 × 25 − 1000 = 4000 ft, 1219.2 m.
		return a == 0xFFF ? 0 : (a * 25 - 1000) * FEET;
	}

	/**
	 * Horizontal velocity in knots; 0xFFF, no velocity, gives 0.
	 */
	static int velocity(byte[] f) {
		int v = Decode.bits(f, 112, 12);
		return v == 0xFFF ? 0 : v;
	}

	/**
	 * Track or heading in degrees, 360/256 a unit.
	 */
	static float track(byte[] f) {
		// Example: a byte of 64 gives 90°.
		return (f[17] & 0xFF) * 360f / 256;
	}
}
