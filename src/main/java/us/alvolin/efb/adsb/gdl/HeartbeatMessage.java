/*
 * The constructor reads the two status flags and the time stamp from the first five bytes.
 */
package us.alvolin.efb.adsb.gdl;

/**
 * GDL 90 heartbeat (id 0), sent by the receiver once a second.
 */
public class HeartbeatMessage extends Message {
	/** Status byte 1, bit 7: the receiver has a valid GPS position. */
	public boolean mGpsPositionValid;
	/** Status byte 2, bit 0: the receiver's UTC time is valid. */
	public boolean mUtcOk;
	/** Seconds since 0000Z: 17 bits, the highest in status byte 2. */
	public int mTimeStamp;

	HeartbeatMessage(byte[] f) {
		mGpsPositionValid = (f[1] & 0x80) != 0;
		mUtcOk = (f[2] & 0x01) != 0;
		// The low 16 bits come least significant byte first. Example: f[2] = 0x81, f[3] = 0x10,
		// f[4] = 0x0E give 65536 + 3600 = 69136 s, which is 19:12:16Z.
		mTimeStamp = ((f[2] & 0x80) << 9) | ((f[4] & 0xFF) << 8) | (f[3] & 0xFF);
	}

	@Override
	public String toString() {
		return "Heartbeat gps=" + mGpsPositionValid + " utc=" + mUtcOk + " time=" + mTimeStamp;
	}
}
