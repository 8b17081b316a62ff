/*
 * Reads bytes 1 and 2 as a big-endian signed count. Example: 0xFFFE is −2, that is −10 ft or
 * −3.048 m.
 */
package us.alvolin.efb.adsb.gdl;

/**
 * GDL 90 ownship geometric altitude (id 11): height above the WGS-84 ellipsoid.
 */
public class OwnshipGeometricAltitudeMessage extends Message {
	/** Metres: a signed 16-bit count of 5 ft. */
	public double mAltitudeWGS84;

	OwnshipGeometricAltitudeMessage(byte[] f) {
		mAltitudeWGS84 = (short) (((f[1] & 0xFF) << 8) | (f[2] & 0xFF)) * 5 * FEET;
	}

	@Override
	public String toString() {
		return "Ownship geometric altitude " + Math.round(mAltitudeWGS84 / FEET) + " ft";
	}
}
