/*
 * Lists saved routes with a Load and a Delete button per row. Each button is given its listener
 * once, when the row is inflated, and is re-tagged with the current SavedRoute on every bind, so a
 * click always acts on the route the row shows now. Load parses the route string through
 * RoutePlanner, reports any route errors and dismisses the load dialog held in
 * FPLoadFragment.mDlg. Delete removes the route from storage and from the backing list, then
 * refreshes the list.
 */
package us.alvolin.efb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.fragments.flightplan.FPLoadFragment;
import us.alvolin.efb.model.flightplan.Route;
import us.alvolin.efb.model.flightplan.SavedRoute;

public class SavedRouteListAdapter extends ArrayAdapter<SavedRoute> {

    private Context ctx;
    private List<SavedRoute> routeList;
    private LayoutInflater mInflater;

    /**
     * routeList is the same list given to ArrayAdapter, so removing from it in the delete handler
     * also changes the items the superclass counts.
     */
    public SavedRouteListAdapter(Context context, LayoutInflater inflater, int textViewResourceId, List<SavedRoute> routeList) {
        super(context, textViewResourceId, routeList);
        this.ctx = context;
        this.mInflater = inflater;
        this.routeList = routeList;

    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fp_route_item, null);

            holder = new ViewHolder();
            holder.route = (TextView) convertView.findViewById(R.id.route);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.load = (Button) convertView.findViewById(R.id.load);
            holder.delete = (Button) convertView.findViewById(R.id.delete);

            // The listener reads its route from the button's tag instead of capturing position,
            // because the row, and so the button, is reused for other positions.
            holder.load.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SavedRoute r = (SavedRoute) ((Button) v).getTag();
                    Route rte = RoutePlanner.parseRoute(ctx, r.getRoute());
                    // Errors found while parsing are shown before the dialog is closed.
                    RoutePlanner.showRouteErrors(ctx, rte);
                    FPLoadFragment.mDlg.dismiss();
                }
            });

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final SavedRoute r = (SavedRoute) ((Button) v).getTag();
                    // Storage is updated first, by id; then the first list entry with the same id
                    // is removed.
                    RoutePlanner.deleteRoute(r.getId());
                    for (SavedRoute rt : routeList) {
                        if (rt.getId() == r.getId()) {
                            routeList.remove(rt);
                            // Stopping right after the remove keeps the for-each loop from
                            // advancing over a modified list, which would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                    // Redraws the list so the deleted row disappears and the remaining rows rebind
                    // to their new positions.
                    SavedRouteListAdapter.this.notifyDataSetChanged();
                }
            });

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        SavedRoute r = routeList.get(position);

        holder.route.setText(r.getRoute());
        holder.name.setText(r.getName());
        // Both buttons carry the bound route so their shared listeners know which route was
        // clicked.
        holder.load.setTag(r);
        holder.delete.setTag(r);

        return convertView;
    }

    private class ViewHolder {
        TextView route;
        TextView name;
        Button load;
        Button delete;
    }

}
