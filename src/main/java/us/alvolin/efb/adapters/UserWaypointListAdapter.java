/*
 * Binds user waypoints to list rows that show the name, the description and the latitude and
 * longitude, with three action buttons. Each button's tag holds the waypoint of its row. The click
 * listeners read that tag when clicked, so one set of listeners per inflated view serves whichever
 * waypoint the row currently shows. Direct-to builds a UWP waypoint and a LATLONG start point
 * named GPS0 at the last best location, then hands both to RoutePlanner. Add-to-plan appends the
 * waypoint alone. Both of these close the dialog held by ShowUserWptFragment. Delete removes the
 * waypoint from storage and from the shown list, then refreshes the rows.
 */
package us.alvolin.efb.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.common.LocationUtils;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.fragments.uwp.ShowUserWptFragment;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.geo.GeoUtils;
import us.alvolin.efb.model.flightplan.UserWaypoint;
import us.alvolin.efb.model.flightplan.Waypoint;

public class UserWaypointListAdapter extends ArrayAdapter<UserWaypoint> {

    private LayoutInflater mInflater;
    /**
     * Kept for the direct-to handler, which passes it to the location lookup and to RoutePlanner.
     */
    private Context ctx = null;
    /**
     * This is the same list object given to the ArrayAdapter superclass, so the delete handler's
     * removal also shrinks the row count the superclass reports.
     */
    private List<UserWaypoint> uwpList = null;

    public UserWaypointListAdapter(Context ctx, LayoutInflater inflater,
                                   int resourceId, List<UserWaypoint> uwpList) {
        super(ctx, resourceId, uwpList);
        this.ctx = ctx;
        this.mInflater = inflater;
        this.uwpList = uwpList;
    }

    private class ViewHolder {
        TextView name;
        TextView description;
        TextView location;
        Button direct_to;
        Button add_fp;
        Button delete;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Listeners are attached only when a row is first inflated. Because they read the waypoint
        // from the clicked button's tag rather than capturing one, a recycled row acts on the
        // waypoint getView last bound to it.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fp_uwp_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.description = (TextView) convertView.findViewById(R.id.description);
            holder.location = (TextView) convertView.findViewById(R.id.location);

            holder.direct_to = (Button) convertView.findViewById(R.id.direct_to);
            holder.add_fp = (Button) convertView.findViewById(R.id.add_fp);
            holder.delete = (Button) convertView.findViewById(R.id.delete);

            convertView.setTag(holder);

            holder.direct_to.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final UserWaypoint uwp = (UserWaypoint)((Button)v).getTag();
                    Waypoint wp = new Waypoint();
                    wp.setType(Waypoint.Type.UWP);
                    wp.setCode(uwp.getName());
                    wp.setName(uwp.getDescription());
                    wp.setLocation(GeoLocation.fromDegrees(uwp.getLatitude(), uwp.getLongitude()));
                    // The GPS0 start point below gets this same variation value.
                    wp.setVariation(999.999);

                    Waypoint wpGPS = new Waypoint();
                    wpGPS.setCode("GPS0");
                    wpGPS.setName("GPS0");
                    wpGPS.setType(Waypoint.Type.LATLONG);

                    // The route starts from the last known position, or the saved Prefs
                    // position without one.
                    Location loc = LocationUtils.getLastBestLocation(ctx);
                    wpGPS.setLocation(GeoLocation.fromDegrees(loc.getLatitude(), loc.getLongitude()));
                    wpGPS.setVariation(999.999);

                    // The start point is passed before the destination.
                    RoutePlanner.setDirectToRoute(ctx,wpGPS,wp);

                    // mDlg is a static field of ShowUserWptFragment; the dialog closes only after
                    // the route has been handed to RoutePlanner.
                    ShowUserWptFragment.mDlg.dismiss();
                }
            });

            holder.add_fp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final UserWaypoint uwp = (UserWaypoint)((Button)v).getTag();
                    Waypoint wp = new Waypoint();
                    wp.setType(Waypoint.Type.UWP);
                    wp.setCode(uwp.getName());
                    wp.setName(uwp.getDescription());
                    wp.setLocation(GeoLocation.fromDegrees(uwp.getLatitude(), uwp.getLongitude()));
                    wp.setVariation(999.999);

                    // Unlike direct-to, this only appends the waypoint; no start point is built.
                    RoutePlanner.addWaypoint(getContext(), wp);

                    ShowUserWptFragment.mDlg.dismiss();
                }
            });

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final UserWaypoint uwp = (UserWaypoint)((Button)v).getTag();
                    RoutePlanner.deleteUserWaypoint(uwp.getId());
                    Iterator<UserWaypoint> itr = uwpList.iterator();
                    while (itr.hasNext()) {
                        UserWaypoint tmp = itr.next();
                        // Matches by id rather than by object, so an equal-id copy in the list is
                        // also found.
                        if (uwp.getId() == tmp.getId()) {
                            uwpList.remove(tmp);
                            // Leaving right after the removal matters, because calling itr.next()
                            // after removing through the list itself would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                    // Makes the list redraw so the deleted waypoint's row disappears.
                    notifyDataSetChanged();
                }
            });


        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position indexes the same list the delete handler shrinks, so the count and the rows
        // stay in step.
        final UserWaypoint o = uwpList.get(position);

        holder.description.setText(o.getDescription());
        holder.name.setText(o.getName());
        holder.location.setText(GeoUtils.latToString(o.getLatitude()) + "\n" + GeoUtils.lonToString(o.getLongitude()));

        // Tags are refreshed on every bind, whether the row is new or recycled, because all three
        // click listeners depend on them.
        holder.direct_to.setTag(o);
        holder.add_fp.setTag(o);
        holder.delete.setTag(o);

        return convertView;

    }

}
