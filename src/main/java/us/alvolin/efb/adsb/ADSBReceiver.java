/*
 * Base receiver class exposing a protected isRunning flag through a getter.
 */
package us.alvolin.efb.adsb;

public abstract class ADSBReceiver {
	protected boolean isRunning;
	
	public boolean isRunning() {
		return isRunning;
	}
}
