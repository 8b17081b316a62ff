/*
 * Callback interface for code that handles a decoded HeartbeatMessage.
 */
package us.alvolin.efb.adsb;

import us.alvolin.efb.adsb.gdl.HeartbeatMessage;

public interface HeartbeatListener {
	void onHeartbeatReceived(HeartbeatMessage m);
}
