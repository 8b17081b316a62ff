/*
 * Shows a route's legs, each row with from/to waypoint buttons, true and magnetic heading, leg and
 * cumulative distance, ground speed, time and fuel, plus delete and insert buttons. Button tags
 * carry integers. From/to carry the row position, read against the current route's waypoints at
 * pos and pos+1 to move the map. Delete carries the end waypoint's original index, passed to
 * RoutePlanner.removeWaypoint. Plus carries the start waypoint's original index, handed to an
 * AddWaypointFragment dialog. setLegs swaps the list that getCount and getView read, while the
 * base class keeps the constructor's list.
 */
package us.alvolin.efb.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.fragments.flightplan.AddWaypointFragment;
import us.alvolin.efb.fragments.map.AdvancedMapFragment;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.model.flightplan.Leg;
import us.alvolin.efb.model.flightplan.Waypoint;

public class RouteLegAdapter extends ArrayAdapter<Leg> {

    private LayoutInflater mInflater;
    private List<Leg> legs;
    private Context ctx;
    /**
     * When true, the from/to buttons get no map-jump listeners.
     */
    boolean standalone;
    /**
     * Chooses the inset row layout at inflation; it is fixed per adapter, so recycled rows always
     * share one layout.
     */
    boolean m_inset=false;


    public List<Leg> getLegs() {
        return legs;
    }

    /**
     * Replaces only this field; the ArrayAdapter base keeps the list given to the constructor, so
     * the count is taken from this list instead.
     */
    public void setLegs(List<Leg> legs){
        this.legs = legs;
    }

    /**
     * Counting from the legs field keeps the row count in step with setLegs; the base class's
     * getItem still reads the constructor's list.
     */
    @Override
    public int getCount() {
        return legs.size();
    }

    public RouteLegAdapter(Context context, LayoutInflater inflater, int layout, List<Leg> legs, boolean standalone, boolean inset) {
        super(context, layout, legs);
        this.ctx=context;
        this.mInflater = inflater;
        this.legs = legs;
        this.standalone = standalone;
        this.m_inset=inset;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder  viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            if (m_inset)
                convertView = mInflater.inflate(R.layout.route_leg_item_inset, null);
            else
                convertView = mInflater.inflate(R.layout.route_leg_item, null);

            //TODO: clean up view & spacer buttons/imgs
            viewHolder.grabber     = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.grabber_spacer = (ImageView) convertView.findViewById(R.id.icon_spacer);
            viewHolder.from        = (Button) convertView.findViewById(R.id.from);
            viewHolder.to          = (Button) convertView.findViewById(R.id.to);
            viewHolder.heading     = (TextView) convertView.findViewById(R.id.heading);
            viewHolder.distance    = (TextView) convertView.findViewById(R.id.dist);
            viewHolder.gs          = (TextView) convertView.findViewById(R.id.gs);
            viewHolder.fuel        = (TextView) convertView.findViewById(R.id.fuel);
            viewHolder.time        = (TextView) convertView.findViewById(R.id.time);
            viewHolder.delete      = (Button) convertView.findViewById(R.id.delete);
            viewHolder.delete_spacer = (Button) convertView.findViewById(R.id.delete_spacer);
            viewHolder.plus        = (Button) convertView.findViewById(R.id.plus);
            viewHolder.plus_spacer = (Button) convertView.findViewById(R.id.plus_spacer);

            // The tag holds the leg's end waypoint's original index, so deleting a row removes the
            // waypoint that leg leads to.
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int pos  = ((Integer) ((Button)v).getTag()).intValue();
                    RoutePlanner.removeWaypoint(getContext(), pos, false);
                }});

            // standalone never changes after construction, so recycled rows are consistent about
            // having these listeners or not.
            if (!standalone) {
                viewHolder.from.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int pos = ((Integer) ((Button) v).getTag()).intValue();
                        // The row position is used as the index of the leg's start waypoint in the
                        // route's full waypoint list; for example, row 0 jumps to waypoint 0, and
                        // the to button below jumps to waypoint 1.
                        Waypoint wpt = (Waypoint) GlobalStore.getCurrentRoute().getAllWayPoints().get(pos);
                        AdvancedMapFragment mapFrag = AdvancedMapFragment.getMapFragment();
                        mapFrag.jumpTo(new us.alvolin.efb.model.base.Location(wpt.getLocation().getLatitudeInDegrees(),
                                wpt.getLocation().getLongitudeInDegrees()));
                    }
                });

                viewHolder.to.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int pos = ((Integer) ((Button) v).getTag()).intValue();
                        Waypoint wpt = (Waypoint) GlobalStore.getCurrentRoute().getAllWayPoints().get(pos + 1);
                        AdvancedMapFragment mapFrag = AdvancedMapFragment.getMapFragment();
                        mapFrag.jumpTo(new us.alvolin.efb.model.base.Location(wpt.getLocation().getLatitudeInDegrees(),
                                wpt.getLocation().getLongitudeInDegrees()));
                    }
                });
            }

            viewHolder.plus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int pos = ((Integer) ((Button) v).getTag()).intValue();

                    //begin transaction for dialog with text entry
                    FragmentTransaction ft = TabHostActivity.getFragManager().beginTransaction();
                    //Remove any previous dialogs of this type
                    Fragment prev = TabHostActivity.getFragManager().findFragmentByTag("add_wpt_dialog");
                    // Any open dialog with the same tag is removed in the same transaction, so at
                    // most one add-waypoint dialog exists.
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);

                    AddWaypointFragment awf = new AddWaypointFragment();
                    awf.setIndex(pos);

                    // commitAllowingStateLoss lets this run even after the activity's state was
                    // saved, at the cost that the change can be lost if that state is restored.
                    ft.add(awf, "add_wpt_dialog").commitAllowingStateLoss();
                }
            });

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Leg leg = legs.get(position);

        //Make sure to set correct visibility for grabber / delete button
        if (leg.getStart().isFixed() || leg.getEnd().isFixed()) {
            viewHolder.delete.setVisibility(View.GONE);
            viewHolder.delete_spacer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.delete.setVisibility(View.VISIBLE);
            viewHolder.delete_spacer.setVisibility(View.GONE);
        }

        // Unlike delete, the grabber depends on the whole route being fixed, not on this leg.
        if (GlobalStore.getCurrentRoute().isFixed()) {
            viewHolder.grabber.setVisibility(View.GONE);
            viewHolder.grabber_spacer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.grabber.setVisibility(View.VISIBLE);
            viewHolder.grabber_spacer.setVisibility(View.GONE);
        }

        //Make sure to show/hide '+' button properly
        if (leg.getEnd().isInsertBefore() && leg.getStart().isInsertAfter()) {
            viewHolder.plus.setVisibility(View.VISIBLE);
            viewHolder.plus_spacer.setVisibility(View.GONE);
        } else {
            viewHolder.plus_spacer.setVisibility(View.VISIBLE);
            viewHolder.plus.setVisibility(View.GONE);
        }

        viewHolder.from.setText(leg.getStart().getCode());
        viewHolder.to.setText(leg.getEnd().getCode());

        // Rounds, then wraps once into 0..359: 359.6 rounds to 360 and becomes 0; -3.4 rounds to
        // -3 and becomes 357. Only values within one turn outside the range are corrected.
        long mh = Math.round(leg.getMh());
        if (mh < 0 ) mh += 360;
        else if (mh >= 360 ) mh -= 360;
        // Adds the start waypoint's variation to the course unless it is unknown, in which case
        // the course is used alone. Example: course 350 and variation 15 give 365, shown as 5.
        long th = Math.round(leg.getCourse() + (leg.getStart().hasUnknownVariation()?0:leg.getStart().getVariation()));
        if (th < 0 ) th += 360;
        else if (th >= 360 ) th -= 360;
        // The first line shows th, the second mh.
        viewHolder.heading.setText(th +  "\n" + mh );

        // Leg and cumulative distances are both scaled by Prefs.distance_factor and rounded;
        // ground speed uses the same factor with the speed unit.
        viewHolder.distance.setText(Math.round(leg.getDistance()* Prefs.distance_factor) + Prefs.distance_unit + "\n" +
                Math.round(leg.getCum_distance()*Prefs.distance_factor) + Prefs.distance_unit);
        viewHolder.gs.setText(Math.round(leg.getGs()* Prefs.distance_factor ) + Prefs.speed_unit);
        viewHolder.time.setText(StringUtils.getFormattedTimeHrMin(leg.getTime()) + "\n" +
                StringUtils.getFormattedTimeHrMin(leg.getCum_time()));
        // Example: fuel 12.34 formats as " 12.3g", padded to five characters before the unit.
        viewHolder.fuel.setText(String.format("%5.1fg", leg.getFuel()) + "\n"
                              + String.format("%5.1fg",leg.getCum_fuel()));

        // All tags are reset on each bind, so listeners created for an earlier row read this row's
        // values.
        viewHolder.delete.setTag(Integer.valueOf(leg.getEnd().getOriginal_index()));
        viewHolder.from.setTag(Integer.valueOf(position));
        viewHolder.to.setTag(Integer.valueOf(position));
        viewHolder.plus.setTag(Integer.valueOf(leg.getStart().getOriginal_index()));

        return (convertView);
    }

    /*
     * holder to cache views in convertView
     *
     */
    private class ViewHolder {
        ImageView   grabber;
        ImageView   grabber_spacer;
        Button      from;
        Button      to;
        TextView    heading;
        TextView    distance;
        TextView    gs;
        TextView    fuel;
        TextView    time;
        Button      delete;
        Button      delete_spacer;
        Button      plus;
        Button      plus_spacer;
    }

}
