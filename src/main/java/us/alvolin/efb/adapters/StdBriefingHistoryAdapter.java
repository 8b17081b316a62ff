/*
 * Lists stored standard briefings, one row each with tail number, departure, destination, route,
 * altitude and received time, and Load, View and Delete buttons. Rows are inflated once and reused
 * through a ViewHolder tag; on each bind the buttons are re-tagged with the current StdBriefing,
 * which their shared listeners read back on click. Load and View pass the briefing to static
 * methods of StdRouteBriefingFragment, while Delete removes it from the DUATDB store and from the
 * briefings list, then refreshes the rows.
 */
package us.alvolin.efb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.DUATDB;
import us.alvolin.efb.fragments.duat.StdRouteBriefingFragment;
import us.alvolin.efb.model.duats.StdBriefing;

public class StdBriefingHistoryAdapter extends ArrayAdapter<StdBriefing> {

    /**
     * Same list ArrayAdapter holds; setLegs replaces only this reference, not the superclass's
     * data, and the count is taken from it.
     */
    private List<StdBriefing> briefings;
    private LayoutInflater mInflater;
    private Context ctx;

    public List<StdBriefing> getLegs() { return briefings; }
    /**
     * Replaces only the list this adapter reads for its count and rows; the view is not refreshed
     * until notifyDataSetChanged is called.
     */
    public void setLegs(List<StdBriefing> briefings) { this.briefings = briefings; }

    @Override
    public int getCount() { return briefings.size(); }

    /**
     * The same list goes to ArrayAdapter and to the briefings field, so until setLegs is called
     * both see the same items.
     */
    public StdBriefingHistoryAdapter(Context context, LayoutInflater inflater, int textViewResourceId, List<StdBriefing> legs) {
        super(context, textViewResourceId, legs);
        this.ctx = context;
        this.mInflater = inflater;
        this.briefings = legs;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.duat_std_briefing_item, null);

            holder = new ViewHolder();
            holder.tail = (TextView) convertView.findViewById(R.id.tail);
            holder.departure = (TextView) convertView.findViewById(R.id.departure);
            holder.dest = (TextView) convertView.findViewById(R.id.dest);
            holder.route = (TextView) convertView.findViewById(R.id.route);
            holder.altitude = (TextView) convertView.findViewById(R.id.altitude);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.load = (Button) convertView.findViewById(R.id.load);
            holder.view = (Button) convertView.findViewById(R.id.view);
            holder.delete = (Button) convertView.findViewById(R.id.delete);

            holder.load.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StdBriefing b = (StdBriefing) ((Button) v).getTag();
                    // Hands the clicked briefing to StdRouteBriefingFragment.copy.
                    StdRouteBriefingFragment.copy(b);
                }
            });

            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StdBriefing b = (StdBriefing) ((Button) v).getTag();
                    StdRouteBriefingFragment.view(b);
                }
            });

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final StdBriefing r = (StdBriefing) ((Button) v).getTag();
                    // The stored briefing is deleted by id before the matching entry, the first
                    // one with the same id, is removed from the list.
                    DUATDB.deleteStdBriefing(r.getId());
                    for (StdBriefing rt : briefings) {
                        if (rt.getId() == r.getId()) {
                            briefings.remove(rt);
                            // Leaving the loop right after the remove keeps the iterator from
                            // running over the changed list and throwing
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                    StdBriefingHistoryAdapter.this.notifyDataSetChanged();
                }
            });

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        StdBriefing b = briefings.get(position);

        holder.tail.setText(b.getTailnumber());
        holder.departure.setText("From: " + b.getDeparture());
        holder.dest.setText("To: " + b.getDest());

        // A briefing without a route is shown as "Direct".
        if (b.getRoute() == null)
            holder.route.setText("Direct");
        else
            holder.route.setText("Route: " + b.getRoute());

        // The stored altitude is read as hundreds of feet: "045" parses to 45 and is shown as
        // "4500 MSL"; text that is not an integer throws NumberFormatException here.
        int alt = Integer.parseInt(b.getAlt()) * 100;
        holder.altitude.setText(alt + " MSL");

        // The event timestamp is taken as milliseconds since the epoch, which is what the
        // Date(long) constructor expects.
        Date d = new Date(b.getEvent_ts());
        String dt = Prefs.dateFormat.format(d);

        holder.time.setText("Received: " + dt);

        // All three buttons carry the bound briefing so their listeners act on this row's current
        // item.
        holder.delete.setTag(b);
        holder.load.setTag(b);
        holder.view.setTag(b);

        return convertView;
    }

    private class ViewHolder {
        TextView tail;
        TextView departure;
        TextView dest;
        TextView route;
        TextView altitude;
        TextView time;
        Button load;
        Button view;
        Button delete;
    }

}
