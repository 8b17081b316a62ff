// Stand-in for net.sf.jweather.metar.SkyCondition of jWeather (not served by a registry): one sky layer of a METAR.
package net.sf.jweather.metar;

public class SkyCondition {
	private final String contraction;
	private final int height;

	SkyCondition(String contraction, int height) {
		this.contraction = contraction;
		this.height = height;
	}

	/** FEW, SCT, BKN, OVC, VV, or CLR, SKC, NSC, NCD for a clear sky. */
	public String getContraction() {
		return contraction;
	}

	/** Base in feet, 0 when not given. */
	public int getHeight() {
		return height;
	}

	public boolean isBrokenClouds() {
		return contraction.equals("BKN");
	}

	public boolean isOvercast() {
		return contraction.equals("OVC");
	}

	public boolean isVerticalVisibility() {
		return contraction.equals("VV");
	}
}
