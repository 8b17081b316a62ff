/*
 * Picks the freshest known position by comparing the timestamps of the map fragment's last
 * location, the GPS provider's fix and the network provider's fix. It falls back to a "SELF"
 * location built from Prefs.latitude and Prefs.longitude when there is no context, when no fix
 * exists or when anything throws. The ExternalIP task fills those Prefs coordinates.
 */
package us.alvolin.efb.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import us.alvolin.efb.fragments.map.AdvancedMapFragment;

public class LocationUtils {

    public static Location getLastBestLocation(Context ctx) {
        try {
            if (ctx == null) {
                Location lastKnownLoc = new Location("SELF");
                lastKnownLoc.setLatitude(Prefs.latitude);
                lastKnownLoc.setLongitude(Prefs.longitude);
                return lastKnownLoc ;
            }
            LocationManager mLocationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);

            Location locationGPS = null ;
            // The GPS fix is read only when fine-location permission is granted; otherwise it
            // stays null and its time stays 0.
            if (ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationGPS = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            Location locationNet = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            Location lastFuseLoc = AdvancedMapFragment.lastLocation;
            long lastTimeTrackGet = AdvancedMapFragment.lastLocationTime;

            // A missing fix keeps time 0, so it loses every comparison below against a real fix.
            long GPSLocationTime = 0;
            if (null != locationGPS) {
                GPSLocationTime = locationGPS.getTime();
            }
            long NetLocationTime = 0;
            if (null != locationNet) {
                NetLocationTime = locationNet.getTime();
            }

            // The map fragment's location wins when it is present and its timestamp is newer
            // than both the GPS and the network fix.
            if (null != lastFuseLoc && 0 < lastTimeTrackGet - GPSLocationTime && 0 < lastTimeTrackGet - NetLocationTime) {
                return lastFuseLoc;
            } else if (GPSLocationTime - NetLocationTime > 0) {
                // GPS wins only when it is strictly newer than the network fix. On a tie, for
                // example both at 5000, the network fix is used. If both are missing, both times
                // are 0 and the fallback below is taken.
                return locationGPS;
            } else {
                if (null != locationNet) {
                    return locationNet;
                } else {
                    Location lastKnownLoc = new Location("SELF");
                    lastKnownLoc.setLatitude(Prefs.latitude);
                    lastKnownLoc.setLongitude(Prefs.longitude);
                    return lastKnownLoc;
                }
            }
        }
        catch (Exception e) {
            Location lastKnownLoc = new Location("SELF");
            lastKnownLoc.setLatitude(Prefs.latitude);
            lastKnownLoc.setLongitude(Prefs.longitude);
            return lastKnownLoc;
        }

    }

}
