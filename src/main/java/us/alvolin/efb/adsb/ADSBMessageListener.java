/*
 * Callback interface for components that accept decoded GDL messages.
 */
package us.alvolin.efb.adsb;

import us.alvolin.efb.adsb.gdl.Message;

public interface ADSBMessageListener {
	void receiveADSBMessage(Message m);
}
