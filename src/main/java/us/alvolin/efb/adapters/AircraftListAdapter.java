/*
 * Binds each Aircraft to a row showing tail, type, code, fuel burn, true airspeed and color names,
 * with edit and delete buttons. Each button carries its row's aircraft as a tag that is reset on
 * every bind. Edit opens a DuatAicraftAddUpdateFragment for that aircraft's id. Delete removes the
 * aircraft from DUATDB and from the list field, then refreshes the rows. The list field drives the
 * count, the binding and deletion, and deletion is refused while it holds a single aircraft.
 */
package us.alvolin.efb.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.common.FormUtils;
import us.alvolin.efb.db.DUATDB;
import us.alvolin.efb.fragments.duat.DuatAicraftAddUpdateFragment;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.model.base.Aircraft;

public class AircraftListAdapter extends ArrayAdapter<Aircraft> {
    private Context ctx;
    private LayoutInflater mInflater;
    private List<Aircraft> list;

    public List<Aircraft> getList() {
        return list;
    }

    public void setList(List<Aircraft> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The count comes from the list field, the same list getView and the delete handler read,
        // so rows follow whatever list setList last installed.
        return list.size();
    }

    public AircraftListAdapter(Context ctx, LayoutInflater layoutInflater, int id, List<Aircraft> aircraft) {
        super(ctx, id, aircraft);
        this.ctx = ctx;
        mInflater = layoutInflater;
        list = aircraft;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Inflation, view lookups and listener setup happen only for a fresh row. A recycled row
        // reuses its holder, and its listeners read the aircraft from the button tag set below, so
        // they act on the aircraft the row currently shows.
        if (view == null) {
            view = mInflater.inflate(R.layout.duat_aircraft_item, null);
            holder = new ViewHolder();
            holder.tail = (TextView) view.findViewById(R.id.tail);
            holder.type = (TextView) view.findViewById(R.id.type);
            holder.code = (TextView) view.findViewById(R.id.code);
            holder.gph = (TextView) view.findViewById(R.id.gph);
            holder.tas = (TextView) view.findViewById(R.id.tas);
            holder.color = (TextView) view.findViewById(R.id.color);
            holder.delete = (Button) view.findViewById(R.id.delete);
            holder.edit = (Button) view.findViewById(R.id.edit);
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Aircraft aircraft = (Aircraft) ((Button) v).getTag();
                    final FragmentManager fm = ((FragmentActivity)ctx).getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // Any earlier fragment with the same tag is removed in the same transaction
                    // that adds the new one, so only one edit dialog exists at a time;
                    // commitAllowingStateLoss lets the commit run even after state has been saved.
                    Fragment prev = fm.findFragmentByTag("duat_edit_aircraft_dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.add(new DuatAicraftAddUpdateFragment(aircraft.getId()), "duat_edit_aircraft_dialog").commitAllowingStateLoss();
                }
            });
            // The delete listener is attached to every row; the button's visibility is set on
            // every bind from the current list size.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last aircraft can never be deleted.
                    if (list.size() == 1) {
                        return;
                    }
                    // The row is deleted in DUATDB first, then the first in-memory aircraft with
                    // the same id is removed. The break matters: continuing a for-each after
                    // list.remove would throw ConcurrentModificationException.
                    Aircraft ac = (Aircraft) ((Button) v).getTag();
                    DUATDB.deleteAircraft(ac.getId());
                    for(Aircraft a : list) {
                        if(a.getId() == ac.getId()) {
                            list.remove(a);
                            break;
                        }
                    }
                    // Rebinding recomputes each row's delete visibility, so when two aircraft drop
                    // to one, the remaining row's delete button disappears.
                    notifyDataSetChanged();
                }
            });
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Aircraft a = list.get(position);
        holder.tail.setText(a.getTail());
        holder.type.setText(a.getType());
        holder.code.setText(a.getCode());
        // Fuel burn and true airspeed are shown with their units appended, e.g. a gph of 9 reads
        // "9 gph".
        holder.gph.setText(a.getGph() + " gph");
        holder.tas.setText(a.getTas() + " kts");

        // colors
        int pos = FormUtils.getIndexInSpinner(ctx, R.array.aircraft_color_codes, StringUtils.removeNull(a.getPrimary_color_code()).toLowerCase());
        String color = ctx.getResources().getStringArray(R.array.aircraft_colors)[pos];
        pos = FormUtils.getIndexInSpinner(ctx, R.array.aircraft_color_codes, StringUtils.removeNull(a.getSecondary_color_code()).toLowerCase());
        if (pos > 0) {
            color += '/' + ctx.getResources().getStringArray(R.array.aircraft_colors)[pos];
        }
        holder.color.setText(color);

        //buttons tag
        holder.delete.setVisibility(list.size() > 1 ? View.VISIBLE : View.GONE);
        holder.delete.setTag(a);
        holder.edit.setTag(a);
        return view;
    }

    private class ViewHolder {
        TextView tail, type, code, gph, tas, color;
        Button delete, edit;
    }
}
