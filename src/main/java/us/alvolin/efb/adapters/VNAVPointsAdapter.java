/*
 * Lists route waypoints with their code, name and altitude in feet. A delete button is shown only
 * for waypoints whose alt type is exactly "VNAV", with a spacer icon taking its place otherwise.
 * Deleting clears that waypoint's altitude constraint and asks the owning dialog to refresh its
 * lists. It then rebuilds the current route's strings from GlobalStore, stores the route through
 * RoutePlanner.replaceGlobal and redraws it on the map.
 */
package us.alvolin.efb.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.fragments.flightplan.VNAVFragmentDialog;
import us.alvolin.efb.fragments.map.AdvancedMapFragment;
import us.alvolin.efb.model.flightplan.Waypoint;

public class VNAVPointsAdapter extends ArrayAdapter<Waypoint >{

	private Activity ctx = null;
	private LayoutInflater mInflater;
	private List<Waypoint> waypoints = null;
    private VNAVFragmentDialog dlg = null;

	public VNAVPointsAdapter(Context ctx, LayoutInflater inflater, int resourceId, List<Waypoint> waypoints, VNAVFragmentDialog dlg) {
		super(ctx, resourceId, waypoints);
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		this.ctx = (Activity) ctx;
		this.mInflater = inflater;
		this.waypoints = waypoints;
        this.dlg = dlg;
	}
	
	private class ViewHolder {
		TextView code;
		TextView name;
		TextView alt;
		Button delete;
		ImageView spacer;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.vnav_pts_item, null);
			holder = new ViewHolder();
			holder.code = (TextView) convertView.findViewById(R.id.code);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.alt = (TextView) convertView.findViewById(R.id.alt);
			holder.delete = (Button) convertView.findViewById(R.id.delete);
			holder.spacer = (ImageView) convertView.findViewById(R.id.icon_spacer);

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Waypoint wp = (Waypoint)((Button)v).getTag();
                    // An altitude of -1 with an empty alt type is the cleared state; on the next
                    // bind this row's type is no longer "VNAV", so getView hides its delete
                    // button.
                    wp.setAlt1(-1);
                    wp.setAlt_type("");
                    if (!wp.isFixed()) {
                        wp.setCode(wp.getCode());
                    }
                    // The dialog refresh happens before the route is rebuilt, stored and redrawn.
                    dlg.refreshLists();

                    // The strings are rebuilt before the route is stored and shown, so both the
                    // stored and the drawn route reflect the cleared altitude.
                    GlobalStore.getCurrentRoute().rebuildStrings();
                    RoutePlanner.replaceGlobal(ctx, GlobalStore.getCurrentRoute());
                    AdvancedMapFragment.getMapFragment().showRoute(ctx);

                }
            });

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Waypoint o = waypoints.get(position);

		holder.code.setText(o.getCode());	
		holder.name.setText(o.getName());
		// A cleared altitude shows as "-1 ft".
		holder.alt.setText(o.getAlt1() + " ft");
		holder.delete.setTag(o);
		// Both visibilities are set in each branch because a recycled row may carry the other
		// state. A null alt type also takes this branch and hides the button.
		if (!"VNAV".equals(o.getAlt_type())) {
			holder.delete.setVisibility(View.GONE);
			holder.spacer.setVisibility(View.VISIBLE);
		} else {
			holder.delete.setVisibility(View.VISIBLE);
			holder.spacer.setVisibility(View.GONE);
		}

		return convertView;
		
	}

}
