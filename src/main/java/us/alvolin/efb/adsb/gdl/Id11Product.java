/*
 * Wraps one decoded record so it can be held in a list of products.
 */
package us.alvolin.efb.adsb.gdl;

/**
 * One record of FIS-B product 11, AIRMET.
 */
public class Id11Product extends Product {
	private final FisGraphics fis;

	Id11Product(FisGraphics fis) {
		this.fis = fis;
	}

	public FisGraphics getFis() {
		return fis;
	}
}
