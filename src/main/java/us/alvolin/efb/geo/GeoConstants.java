/*
 * Earth radius in nautical miles, shared for spherical-earth calculations.
 */
package us.alvolin.efb.geo;

public class GeoConstants { 
	public static final double EarthRadius_Kts = 3440.07019148103;

}
