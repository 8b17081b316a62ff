/*
 * Wraps one decoded record. Its receive time is left at 0 until a caller sets it.
 */
package us.alvolin.efb.adsb.gdl;

/**
 * One record of FIS-B product 8, NOTAM.
 */
public class Id8Product extends Product {
	/** When the app received it, in milliseconds. */
	public long recvTime;
	private final FisGraphics fis;

	Id8Product(FisGraphics fis) {
		this.fis = fis;
	}

	public FisGraphics getFis() {
		return fis;
	}
}
