/*
 * Wraps one decoded record so it can be held in a list of products.
 */
package us.alvolin.efb.adsb.gdl;

/**
 * One record of FIS-B product 13, SUA status.
 */
public class Id13Product extends Product {
	private final FisGraphics fis;

	Id13Product(FisGraphics fis) {
		this.fis = fis;
	}

	public FisGraphics getFis() {
		return fis;
	}
}
