/*
 * Builds a three-item QuickAction popup for an airport (info, add to route, direct-to) whose click
 * listener acts on the chosen action id. The mode argument decides how each action behaves. Map
 * long-press shows an info popup and follows the map fragment's static add-or-replace state, while
 * the other modes switch tabs or append to the route. Route changes go through RoutePlanner, and
 * the dialog passed in is dismissed only in the modes each branch names.
 */
package us.alvolin.efb.ui.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.widget.Toast;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

import us.alvolin.efb.R;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.adapters.NearbyWptAirportListAdapter;
import us.alvolin.efb.common.LocationUtils;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.fragments.map.AdvancedMapFragment;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.model.base.Airport;
import us.alvolin.efb.model.flightplan.Waypoint;

public class MenuBuilder {
    /**
     * The menu is only built and returned here, so the caller must show it. The captured dialog
     * may be null, and every branch checks for that before dismissing it.
     */
    public static QuickAction setupAirportInfoContextAction(final Context ctx, final Dialog _Dialog, final Airport airport, final NearbyWptAirportListAdapter.Mode mode, final TabHostActivity activity) {
        final QuickAction waypointActionsMenu = new QuickAction(ctx, 0);
        String waypointLabel = airport.getCode();

        // Action ids 0, 1 and 2 must match the cases in the listener below. The first item is
        // labeled with the airport code.
        waypointActionsMenu.addActionItem(new ActionItem(0, waypointLabel, ctx.getResources().getDrawable(R.drawable.btn_information)));
        waypointActionsMenu.addActionItem(new ActionItem(1, "Route", ctx.getResources().getDrawable(R.drawable.plus)));
        waypointActionsMenu.addActionItem(new ActionItem(2, "Direct", ctx.getResources().getDrawable(R.drawable.btn_direct_to)));


        waypointActionsMenu.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {

                switch (actionId) {
                    case 0:
                        // commit writes synchronously, so the last-airport code is stored before
                        // the info popup opens or the tab changes.
                        SharedPreferences prefs = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("AP_LAST_AIRPORT", airport.getCode());
                        editor.commit();

                        if (mode == NearbyWptAirportListAdapter.Mode.MapPageLongPress)
                            AdvancedMapFragment.popupAirportInfo(TabHostActivity.getFragManager(), ctx, airport.getCode());
                        else {
                            // Outside map long-press, info is shown by switching to tab 0. The
                            // dialog is closed only for the geocode and nearest airport page
                            // modes.
                            activity.setCurrentTab(0);

                            if (mode == NearbyWptAirportListAdapter.Mode.AirportPageGeocode || mode == NearbyWptAirportListAdapter.Mode.AirportPageNearest) {
                                if (_Dialog != null)
                                    _Dialog.dismiss();
                            }
                        }
                        break;
                    case 1:
                        // The waypoint copies the code, name, position and variation from the
                        // airport.
                        Waypoint waypoint = new Waypoint();
                        waypoint.setType(Waypoint.Type.AIRPORT);
                        waypoint.setCode(airport.getCode());
                        waypoint.setName(airport.getName());
                        waypoint.setLocation(GeoLocation.fromDegrees(airport.getLatitude(), airport.getLongitude()));
                        waypoint.setVariation(airport.getVariation());

                        Toast.makeText(ctx, waypoint.getCode() + " added to flight plan.", Toast.LENGTH_SHORT).show();

                        if (mode == NearbyWptAirportListAdapter.Mode.MapPageLongPress) {
                            // In map long-press mode, the static AdvancedMapFragment.mode decides
                            // between appending the waypoint and replacing the one at
                            // rubberBandIndex. Every other mode appends.
                            if (AdvancedMapFragment.mode == AdvancedMapFragment.WaypointAddMode.Add)
                                RoutePlanner.addWaypoint(ctx, waypoint);
                            else
                                RoutePlanner.replaceWaypoint(ctx, AdvancedMapFragment.rubberBandIndex, waypoint);

                            if (_Dialog != null)
                                _Dialog.dismiss();
                        } else
                            RoutePlanner.addWaypoint(ctx, waypoint);

                        break;
                    case 2:
                        Waypoint waypoint1 = new Waypoint();
                        waypoint1.setType(Waypoint.Type.AIRPORT);
                        waypoint1.setCode(airport.getCode());
                        waypoint1.setName(airport.getName());
                        waypoint1.setLocation(GeoLocation.fromDegrees(airport.getLatitude(), airport.getLongitude()));
                        waypoint1.setVariation(airport.getVariation());

                        // Direct-to starts from a synthetic GPS0 fix at the last known location,
                        // or at the saved Prefs position if no location is known.
                        Waypoint gps = new Waypoint();
                        gps.setCode("GPS0");
                        gps.setName("GPS0");
                        gps.setType(Waypoint.Type.LATLONG);
                        Location loc = LocationUtils.getLastBestLocation(ctx);
                        gps.setLocation(GeoLocation.fromDegrees(loc.getLatitude(), loc.getLongitude()));
                        // GPS0 takes the airport's variation rather than one for its own position,
                        // and the direct-to route runs from it to the airport.
                        gps.setVariation(airport.getVariation());

                        Toast.makeText(ctx, "Navigating Direct To " + waypoint1.getCode(), Toast.LENGTH_SHORT).show();

                        // Both branches set the same direct-to route; only map long-press mode
                        // also closes the dialog.
                        if (mode == NearbyWptAirportListAdapter.Mode.MapPageLongPress) {
                            RoutePlanner.setDirectToRoute(ctx, gps, waypoint1);

                            if (_Dialog != null)
                                _Dialog.dismiss();
                        } else
                            RoutePlanner.setDirectToRoute(ctx, gps, waypoint1);

                        break;

                }
            }
        });

        return waypointActionsMenu;
    }
}
