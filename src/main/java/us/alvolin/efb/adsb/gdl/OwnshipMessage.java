/*
 * The constructor fills position, pressure altitude, track and speed through the shared Message
 * readers.
 */
package us.alvolin.efb.adsb.gdl;

/**
 * GDL 90 ownship report (id 10). Latitude and longitude are both 0 when the receiver has no fix.
 */
public class OwnshipMessage extends Message {
	public double mLat;
	public double mLon;
	/** Pressure altitude in metres, 0 when unknown. */
	public double mAltitude;
	/** Track or heading in degrees. */
	public float mDirection;
	/** Ground speed in metres per second, the unit of android.location.Location. */
	public float mHorizontalVelocity;

	OwnshipMessage(byte[] f) {
		mLat = degrees(f, 5);
		mLon = degrees(f, 8);
		mAltitude = altitude(f);
		mDirection = track(f);
		// Example: 100 kt is 100 × 1852 / 3600 ≈ 51.4 m/s.
		mHorizontalVelocity = (float) (velocity(f) * 1852.0 / 3600);
	}
}
