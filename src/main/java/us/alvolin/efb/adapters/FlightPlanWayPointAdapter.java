/*
 * Lists waypoints for a direct-to choice: each row shows an icon by waypoint type, the waypoint
 * name and a select button. Select sets the direct-to target from the waypoint code and dismisses
 * the dialog fragment. The list can be swapped with setWpts, and getCount and getView read that
 * swapped field.
 */
package us.alvolin.efb.adapters;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.model.flightplan.Waypoint;

public class FlightPlanWayPointAdapter extends ArrayAdapter<Waypoint>
{

	private Context ctx;
	private LayoutInflater mInflater;
	private List<Waypoint> wpts;
	/**
	 * Dismissed after a waypoint is selected.
	 */
	private DialogFragment dlg;

	public List<Waypoint> getWpts()
	{
		return wpts;
	}

	public void setWpts(List<Waypoint> wpts)
	{
		// This swaps only the field read by getView; getCount reads the same field.
		this.wpts = wpts;
	}

	/**
	 * Overridden because the superclass still holds the constructor's list after setWpts.
	 */
	@Override
	public int getCount()
	{
		return wpts.size();
	}

	public FlightPlanWayPointAdapter(Context context,
			LayoutInflater inflater, int rowLayout,
			List<Waypoint> waypoints, DialogFragment dialog)
	{
		super(context, rowLayout, waypoints);
		this.ctx = context;
		this.mInflater = inflater;
		this.wpts = waypoints;
		this.dlg = dialog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent)
	{
		ViewHolder holder;
		View vi = convertView;
		if (convertView == null)
		{
			vi = mInflater.inflate(R.layout.direct_to_flt_wpt_item, null);
			holder = new ViewHolder();

			holder.icon = (ImageView) vi.findViewById(R.id.icon);
			holder.name = (TextView) vi.findViewById(R.id.name);
			holder.select = (Button) vi.findViewById(R.id.select);
			
			// Set once per inflated row; each click reads the waypoint code from the tag set at
			// the latest bind.
			holder.select.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					final Button btn = (Button) v;
					String code = (String) btn.getTag();
					// The target is set before the dialog closes.
					RoutePlanner.setDirectTo(code);
					dlg.dismiss();
				}
			});

			
			vi.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) vi.getTag();
		}

		Waypoint wpt = wpts.get(position);
		// AIRPORT shows the airport icon, NAVAID the VOR icon, and any other type, null included,
		// the intersection icon.
		if (wpt.getType() == Waypoint.Type.AIRPORT) 
		{
			holder.icon.setImageResource(R.drawable.map_airport);
		}
		else if (wpt.getType() == Waypoint.Type.NAVAID)
		{
			holder.icon.setImageResource(R.drawable.map_vor);
		}
		else
		{
			holder.icon.setImageResource(R.drawable.map_intersection);
		}
				
		holder.name.setText(wpt.getName());
		// The select tag is the waypoint code string, refreshed on every bind.
		holder.select.setTag(wpt.getCode());

		return vi;
	}

	private class ViewHolder
	{
		ImageView icon;
		TextView name;
		Button select;
	}
}
