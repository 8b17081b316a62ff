/*
 * Reports whether location updates are wanted: only the stored off navigation mode turns them off,
 * and an unset mode defaults to north-up, which leaves them on.
 */
package us.alvolin.efb.service;

import android.content.Context;
import android.content.SharedPreferences;

import us.alvolin.efb.fragments.map.MenuHelper;

public class Utils {

  public static boolean requestingLocationUpdates(Context context) {
    SharedPreferences sp = context.getSharedPreferences("AlvoLin", 0);
    boolean tf = true;
    String nav_mode = sp.getString("MAP_NAV_MODE", MenuHelper.NAVIGATION_NORTH_UP);
    if (MenuHelper.NAVIGATION_OFF.equals(nav_mode)) {
      tf = false;
    }
    return tf;
  }

}
