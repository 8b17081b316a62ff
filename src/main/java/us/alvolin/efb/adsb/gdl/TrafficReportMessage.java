/*
 * Holds one traffic target. The frame constructor reads the shared fields through Message and
 * narrows latitude and longitude to float, while the empty constructor leaves every field for the
 * caller to set.
 */
package us.alvolin.efb.adsb.gdl;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/**
 * A traffic target: decoded from a GDL 90 traffic report (id 20), or filled from a UAT basic or
 * long report.
 */
public class TrafficReportMessage extends Message {
	/** 24-bit participant address. */
	public int mIcaoAddress;
	public float mLat;
	public float mLon;
	/** Pressure altitude in metres, 0 when unknown. */
	public double mAltitude;
	/** Knots. */
	public int mHorizVelocity;
	/** Track or heading in degrees. */
	public float mHeading;
	/** Eight characters, padded with spaces. */
	public String mCallSign = "";
	/** Set when the target came from a UAT long report. */
	public boolean longReport;
	/**
	 * When the app received it, in milliseconds: set as it is made, as the reports ADSBFacade
	 * caches are dropped as stale by this time.
	 */
	public long recvTime = Calendar.getInstance().getTimeInMillis();

	/**
	 * Fields keep their defaults, but recvTime is still stamped at construction.
	 */
	public TrafficReportMessage() {
	}

	TrafficReportMessage(byte[] f) {
		mIcaoAddress = address(f);
		mLat = (float) degrees(f, 5);
		mLon = (float) degrees(f, 8);
		mAltitude = altitude(f);
		mHorizVelocity = velocity(f);
		mHeading = track(f);
		// Bytes 19 to 26 become the call sign, padding included.
		mCallSign = new String(f, 19, 8, StandardCharsets.US_ASCII);
	}
}
