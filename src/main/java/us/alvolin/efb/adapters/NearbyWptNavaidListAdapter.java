/*
 * Fills list rows with nearby navaids, each showing the navaid code, a capitalized name, the
 * frequency, a bearing arrow and a rounded distance, with buttons that add the navaid to the route
 * or fly direct to it. getView inflates and wires a row only when no recycled view is supplied,
 * keeps the child views in a ViewHolder stored as the row tag, and on every call rebinds the texts
 * and puts the current Navaid into both button tags. Click listeners read that tag, build a NAVAID
 * waypoint that uses the code and the full name, and pass it to RoutePlanner. In long-press mode,
 * adding may replace a route slot instead of appending, depending on the map fragment's static
 * state, and both actions close the dialog held by WptAroundAPointFragment.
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
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.model.base.Navaid;
import us.alvolin.efb.model.flightplan.Waypoint;
import us.alvolin.efb.ui.lib.BitmapUtils;

public class NearbyWptNavaidListAdapter extends ArrayAdapter<Navaid> {
	/**
	 * The only value; any other mode, including null, takes the branches that change the route
	 * without touching a dialog.
	 */
	public enum Mode {
		MapPageLongPress
	}

    private Context ctx = null;
    private LayoutInflater mInflater = null;
    /**
     * The same list passed to ArrayAdapter; rows are bound straight from it by position.
     */
    private List<Navaid> navaidList = null;
	private Mode mode;

    /**
     * Caches the row's child views so each later bind skips the lookups.
     */
    private class ViewHolder {
        TextView code;
        TextView name;
        TextView freq;
        ImageView bearing;
        TextView distance;
        Button add;
        ImageButton directTo;
    }

    public NearbyWptNavaidListAdapter(Context ctx, LayoutInflater mInflater, int resourceId, List<Navaid> navaidList, Mode mode) {
        super(ctx, resourceId, navaidList);
        this.ctx = ctx;
        this.mInflater = mInflater;
        this.navaidList = navaidList;
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Only a freshly inflated row gets its views looked up and its listeners attached;
        // recycled rows keep both.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.nearest_navaid_item, null);

            holder = new ViewHolder();            

            holder.code = (TextView) convertView.findViewById(R.id.code);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.freq = (TextView) convertView.findViewById(R.id.freq);

            holder.bearing = (ImageView) convertView.findViewById(R.id.bearing);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            holder.add = (Button) convertView.findViewById(R.id.add);
			holder.directTo = (ImageButton) convertView.findViewById(R.id.direct_to);

            convertView.setTag(holder);

            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is shared by whatever navaid the row later shows, so the navaid
                    // comes from the tag set during the latest bind.
                    Navaid navaid = (Navaid) ((Button) v).getTag();

                    Waypoint waypoint = new Waypoint();
                    waypoint.setType(Waypoint.Type.NAVAID);
                    waypoint.setCode(navaid.getCode());
                    // Unlike the code, the name keeps the navaid's own name, so a route entry may
                    // show a longer label than the code.
                    waypoint.setName(navaid.getName());
                    waypoint.setLocation(GeoLocation.fromDegrees(navaid.getLatitude(), navaid.getLongitude()));
                    waypoint.setVariation(navaid.getVariation());

					// Long-press mode checks the map fragment's static mode: Add appends, anything
					// else overwrites the waypoint at the static rubber-band index.
					if (mode == Mode.MapPageLongPress) {
						if(AdvancedMapFragment.mode == AdvancedMapFragment.WaypointAddMode.Add)
							RoutePlanner.addWaypoint(getContext(), waypoint);
						else
							RoutePlanner.replaceWaypoint(getContext(), AdvancedMapFragment.rubberBandIndex, waypoint);

						// Closes the dialog only while the fragment holds one.
						if (WptAroundAPointFragment.mDlg != null) {
							WptAroundAPointFragment.mDlg.dismiss();
						}
					} else {
						// In any other mode the navaid is always appended.
						RoutePlanner.addWaypoint(getContext(), waypoint);
					}
				}
            });

            holder.directTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navaid bound most recently to this row, read from the button tag.
                    Navaid navaid = (Navaid) ((ImageButton) v).getTag();

                    Waypoint waypoint = new Waypoint();
                    waypoint.setType(Waypoint.Type.NAVAID);
                    waypoint.setCode(navaid.getCode());
                    waypoint.setName(navaid.getName());
                    waypoint.setLocation(GeoLocation.fromDegrees(navaid.getLatitude(), navaid.getLongitude()));
                    waypoint.setVariation(navaid.getVariation());

                    // The route start is a LATLONG point named "GPS0" that borrows the navaid's
                    // variation.
                    Waypoint gpsWaypoint = new Waypoint();
                    gpsWaypoint.setCode("GPS0");
                    gpsWaypoint.setName("GPS0");
                    gpsWaypoint.setType(Waypoint.Type.LATLONG);

                    // Without a last location the saved Prefs position is used.
                    Location gpsLoc = LocationUtils.getLastBestLocation(ctx);
                    gpsWaypoint.setLocation(GeoLocation.fromDegrees(gpsLoc.getLatitude(), gpsLoc.getLongitude()));
                    gpsWaypoint.setVariation(navaid.getVariation());

                    // The route is set the same way in both branches; long-press mode adds the
                    // dialog dismissal.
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

        // Bound again on each call, so recycled rows show this position's navaid.
        Navaid navaid = navaidList.get(position);
         
        holder.code.setText(navaid.getCode());
        // Only the displayed name is capitalized; the waypoint built on click uses the raw name.
        holder.name.setText(StringUtils.capitalizeString(navaid.getName()));
        holder.freq.setText(navaid.getFreq());
        // Scales by the unit factor and rounds: 4.6 with a factor of 1.0 becomes 5, then the unit
        // text is appended.
        holder.distance.setText(Math.round(navaid.getDistance() * Prefs.distance_factor) + Prefs.distance_unit);
        holder.bearing.setImageBitmap(BitmapUtils.drawBearing(this.ctx, (float) navaid.getBearing()));

        // Setting both tags on every bind keeps reused buttons acting on the navaid now shown.
        holder.add.setTag(navaid);
        holder.directTo.setTag(navaid);

        return convertView;
    }
}
