/*
 * Converts Celsius to Fahrenheit as 1.8 × C + 32, rounded half-up to one decimal; e.g. 21 gives
 * 69.8.
 */
package us.alvolin.efb.lib;

import java.math.BigDecimal;

public class UnitUtils {
	
	public static double toFahrenhite(double temp)
	{
		// ° F = [(9/5) x °C] + 32
		
		double temp_f = (1.8 * temp + 32);

		BigDecimal big = new BigDecimal(temp_f);
	    big = big.setScale(1,BigDecimal.ROUND_HALF_UP);
	    
	    return big.doubleValue();
		
	}

}
