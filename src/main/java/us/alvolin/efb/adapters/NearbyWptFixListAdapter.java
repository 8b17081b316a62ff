/*
 * Fills list rows with nearby fixes, each showing the fix code, its latitude and longitude text, a
 * bearing arrow and a rounded distance, plus two buttons that hand the fix to route planning.
 * getView inflates a row only when no recycled view is passed in, caches its child views in a
 * ViewHolder kept as the row tag, and rebinds on every call. Each bind stores the current Fix in
 * both button tags, so the listeners, created once per inflated row, act on whatever fix the row
 * shows now. The add button builds a FIX waypoint and appends it, or in long-press mode may
 * replace a route slot chosen by the map fragment's static state. The direct-to button routes from
 * a "GPS0" point at the last best location to the fix.
 */
package us.alvolin.efb.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.common.LocationUtils;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.fragments.WptAroundAPointFragment;
import us.alvolin.efb.fragments.map.AdvancedMapFragment;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.geo.GeoUtils;
import us.alvolin.efb.model.base.Fix;
import us.alvolin.efb.model.flightplan.Waypoint;
import us.alvolin.efb.ui.lib.BitmapUtils;

public class NearbyWptFixListAdapter extends ArrayAdapter<Fix> {
    /**
     * The only value; a null mode sends every click down the else branches, which change the route
     * but close no dialog.
     */
    public enum Mode {
        MapPageLongPress
    }

    private Context ctx = null;
    private LayoutInflater mInflater = null;
    /**
     * The list given to ArrayAdapter; getView reads rows from it by position, so each position
     * must be below its size.
     */
    private List<Fix> fixList = null;
	private Mode mode;

    /**
     * Holds the looked-up child views so findViewById runs once per inflated row instead of on
     * every bind.
     */
    private class ViewHolder {
        TextView code;
        TextView coord;
        ImageView bearing;
        TextView distance;
        Button add;
        ImageButton directTo;
    }

    public NearbyWptFixListAdapter(Context ctx, LayoutInflater mInflater, int resourceId, List<Fix> fixList, Mode mode) {
        super(ctx, resourceId, fixList);
        this.ctx = ctx;
        this.mInflater = mInflater;
        this.fixList = fixList;
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Views are looked up and listeners attached only for a newly inflated row; recycled rows
        // reuse both.
        if(convertView == null) {
            // With a null parent, any layout attributes on the item's root are not applied against
            // the list.
            convertView = mInflater.inflate(R.layout.nearest_fix_item, null);

            holder = new ViewHolder();            

            holder.code = (TextView) convertView.findViewById(R.id.code);
            holder.coord = (TextView) convertView.findViewById(R.id.coord);
            holder.bearing = (ImageView) convertView.findViewById(R.id.bearing);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            holder.add = (Button) convertView.findViewById(R.id.add);
            holder.directTo = (ImageButton) convertView.findViewById(R.id.direct_to);

            convertView.setTag(holder);

            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the Fix bound by the most recent getView for this row, not the
                    // one shown when this listener was made.
                    Fix fix = (Fix) ((Button) v).getTag();

                    Waypoint waypoint = new Waypoint();
                    waypoint.setType(Waypoint.Type.FIX);
                    waypoint.setName(fix.getCode());
                    waypoint.setCode(fix.getCode());
                    waypoint.setLocation(GeoLocation.fromDegrees(fix.getLatitude(), fix.getLongitude()));
                    waypoint.setVariation(fix.getVariation());

					// In long-press mode the map fragment's static mode decides: Add appends, any
					// other mode overwrites the route waypoint at the static rubber-band index.
					if(mode == Mode.MapPageLongPress) {
						if(AdvancedMapFragment.mode == AdvancedMapFragment.WaypointAddMode.Add) {
							RoutePlanner.addWaypoint(getContext(), waypoint);
						}
						else {
							RoutePlanner.replaceWaypoint(getContext(), AdvancedMapFragment.rubberBandIndex, waypoint);
						}

						// dismiss the Dialog Box
                        WptAroundAPointFragment.mDlg.dismiss();
					}
					else {
						// Outside long-press mode the fix is always appended to the route.
						RoutePlanner.addWaypoint(getContext(), waypoint);
					}
                }
            });

            holder.directTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fix fix = (Fix) ((ImageButton) v).getTag();

                    Waypoint waypoint = new Waypoint();
                    waypoint.setType(Waypoint.Type.FIX);
                    waypoint.setCode(fix.getCode());
                    waypoint.setName(fix.getCode());
                    waypoint.setLocation(GeoLocation.fromDegrees(fix.getLatitude(), fix.getLongitude()));
                    waypoint.setVariation(fix.getVariation());

                    // The start point is a LATLONG waypoint that takes the fix's variation, not
                    // one for its own position.
                    Waypoint gpsWaypoint = new Waypoint();
                    gpsWaypoint.setCode("GPS0");
                    gpsWaypoint.setName("GPS0");
                    gpsWaypoint.setType(Waypoint.Type.LATLONG);

                    // Without a last location the saved Prefs position is used.
                    Location gpsLoc = LocationUtils.getLastBestLocation(ctx);
                    gpsWaypoint.setLocation(GeoLocation.fromDegrees(gpsLoc.getLatitude(), gpsLoc.getLongitude()));
                    gpsWaypoint.setVariation(fix.getVariation());

                    // Both branches build the same direct-to route; only long-press mode also
                    // closes the dialog.
                    if(mode == Mode.MapPageLongPress) {
                        RoutePlanner.setDirectToRoute(ctx, gpsWaypoint, waypoint);
                        // dismiss the Dialog Box
                        WptAroundAPointFragment.mDlg.dismiss();
                    }
                    else {
                        RoutePlanner.setDirectToRoute(ctx, gpsWaypoint, waypoint);
                    }
                }
            });
        }
        else {
            holder = (ViewHolder) convertView.getTag();            
        }

        // Read on every call, so new and recycled rows both show the fix at this position.
        Fix fix = fixList.get(position);
         
        holder.code.setText(fix.getCode());
        holder.coord.setText(GeoUtils.latToString(fix.getLatitude()) + ", " + GeoUtils.lonToString(fix.getLongitude()));
        // The distance is scaled by the unit factor and rounded to a whole number: 10.26 with a
        // factor of 1.0 shows as 10, followed by the unit text.
        holder.distance.setText(Math.round(fix.getDistance() * Prefs.distance_factor) + Prefs.distance_unit);
        // A new bearing bitmap is drawn on each bind from the bearing cast to float.
        holder.bearing.setImageBitmap(BitmapUtils.drawBearing(this.ctx, (float) fix.getBearing()));

        // Refreshing both tags on every bind keeps reused rows' buttons pointed at the current
        // fix.
        holder.add.setTag(fix);
        holder.directTo.setTag(fix);

        return convertView;
    }
}
