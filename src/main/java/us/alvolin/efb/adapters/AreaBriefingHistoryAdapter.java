/*
 * Lists saved area briefings; each row shows tail number, departure, radius and receive time, with
 * load, view and delete buttons. Buttons are wired once per inflated row and find their briefing
 * through a tag that is reset on every bind. Load and view hand the briefing to
 * StdAreaBriefingFragment's static copy and view methods. Delete removes it from DUATDB and from
 * the adapter's list, then refreshes the rows.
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
import us.alvolin.efb.fragments.duat.StdAreaBriefingFragment;
import us.alvolin.efb.model.duats.AreaBriefing;

public class AreaBriefingHistoryAdapter extends ArrayAdapter<AreaBriefing> {
    private Context ctx;
    private LayoutInflater mInflater;
    private List<AreaBriefing> briefings;

    /**
     * b is handed to ArrayAdapter as its data and also kept as briefings; since ArrayAdapter holds
     * that same list, a removal in the delete handler also lowers the count the ListView sees. The
     * id goes to ArrayAdapter, while getView inflates duat_area_briefing_item itself.
     */
    public AreaBriefingHistoryAdapter(Context ctx, LayoutInflater layoutInflater, int id, List<AreaBriefing> b) {
        super(ctx, id, b);
        this.ctx = ctx;
        mInflater = layoutInflater;
        briefings = b;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Only a fresh row inflates the layout and gets listeners; a recycled row reuses its
        // holder, and its listeners act on whatever briefing the tags below currently hold.
        if (view == null) {
            view = mInflater.inflate(R.layout.duat_area_briefing_item, null);
            holder = new ViewHolder();
            holder.tail = (TextView) view.findViewById(R.id.tail);
            holder.departure = (TextView) view.findViewById(R.id.departure);
            holder.radius = (TextView) view.findViewById(R.id.radius);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.load = (Button) view.findViewById(R.id.load);
            holder.view = (Button) view.findViewById(R.id.view);
            holder.delete = (Button) view.findViewById(R.id.delete);
            holder.load.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AreaBriefing b = (AreaBriefing) ((Button) v).getTag();
                    StdAreaBriefingFragment.copy(b);
                }
            });
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AreaBriefing b = (AreaBriefing) ((Button) v).getTag();
                    StdAreaBriefingFragment.view(b);
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the aircraft list, any briefing can be deleted here, including the
                    // last one. The break stops the for-each right after the removal, which would
                    // otherwise throw ConcurrentModificationException on the next step.
                    AreaBriefing b = (AreaBriefing) ((Button) v).getTag();
                    DUATDB.deleteAreaBriefing(b.getId());
                    for (AreaBriefing a : briefings) {
                        if (a.getId() == b.getId()) {
                            briefings.remove(a);
                            break;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AreaBriefing b = briefings.get(position);
        holder.tail.setText(b.getTailnumber());
        holder.departure.setText("From: " + b.getDeparture());
        holder.radius.setText("Radius: " + b.getRadius());
        // The event timestamp is read as milliseconds since the epoch, since Date(long) expects
        // that, and is formatted with the shared Prefs.dateFormat.
        final Date date = new Date(b.getEvent_ts());
        String timeText = Prefs.dateFormat.format(date);
        holder.time.setText("Received: " + timeText);

        //buttons tag
        holder.delete.setTag(b);
        holder.load.setTag(b);
        holder.view.setTag(b);
        return view;
    }

    private class ViewHolder {
        TextView tail, departure, radius, time;
        Button load, view, delete;
    }
}
