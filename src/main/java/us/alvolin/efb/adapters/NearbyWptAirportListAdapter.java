/*
 * Shows airports as rows with code, a drawn airport icon, a name line, elevation, longest runway,
 * scaled distance and a bearing image, on alternating background colours. The constructor copies
 * the list, and getView reads only that copy. Each row's menu button reads its airport from the
 * tag set at bind time and opens the airport context actions built by MenuBuilder for the
 * adapter's mode and dialog.
 */
package us.alvolin.efb.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.model.base.Airport;
import us.alvolin.efb.ui.lib.BitmapUtils;
import us.alvolin.efb.ui.lib.MenuBuilder;

public class NearbyWptAirportListAdapter extends ArrayAdapter<Airport> {

	private Context ctx;
	private LayoutInflater mInflater;
	private ArrayList<Airport> airportList;
	private Mode mode;
	Dialog dlg;
	int highlightedColor;
	int normalColor;

    public enum Mode {AirportPageNearby, MapPageLongPress, AirportPageGeocode, AirportPageNearest }

	/**
	 * The context is cast to TabHostActivity when the menu opens, so callers must pass that
	 * activity.
	 */
	public NearbyWptAirportListAdapter(Context context,
			LayoutInflater inflater, int rowLayout,
			List<Airport> airportList, Mode mode, Dialog dlg) {
		super(context, rowLayout, airportList);
		this.ctx = context;
		this.mInflater = inflater;
		// A private copy: later changes to the caller's list do not reach the rows built here,
		// though the superclass still holds the original.
		this.airportList = new ArrayList<Airport>();
		this.airportList.addAll(airportList);
		this.mode = mode;
		this.dlg = dlg;
		highlightedColor = ctx.getResources().getColor(R.color.alternate_row_1);
		normalColor = ctx
				.getResources().getColor(R.color.windows_background_light);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		ViewHolder holder;
		View vi = convertView;
		if (convertView == null) {
			vi = mInflater.inflate(R.layout.nearest_airport_item, null);
			holder = new ViewHolder();

			holder.code = (TextView) vi.findViewById(R.id.code);
			holder.icon = (ImageView) vi.findViewById(R.id.icon);
			holder.name = (TextView) vi.findViewById(R.id.name);
			holder.elevation = (TextView) vi.findViewById(R.id.elevation);
			holder.longest_runway = (TextView) vi.findViewById(R.id.longest_runway);
			holder.distance = (TextView) vi.findViewById(R.id.distance);
			holder.bearing = (ImageView) vi.findViewById(R.id.bearing);
			holder.menu = (ImageButton) vi.findViewById(R.id.airport_info_menu);
			vi.setTag(holder);

			// Attached once per inflated row; the airport comes from the tag refreshed on every
			// bind.
			holder.menu.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					final ImageButton btn = (ImageButton) v;
					Airport arpt = (Airport) btn.getTag();
					MenuBuilder
							.setupAirportInfoContextAction(ctx,
                                    dlg, arpt, mode, (TabHostActivity)ctx)
							.show(btn);
				}

			});

		} else {
			holder = (ViewHolder) vi.getTag();
		}

		Airport arpt = airportList.get(position);
		holder.code.setText(arpt.getCode());
		holder.icon.setImageBitmap(BitmapUtils.drawAirport(ctx,
				arpt.getCode()));
		// Gives, for example, "Name, City, ST", with the country appended as below.
		String name = arpt.getName() + ", " + arpt.getMunicipality() + ", " + arpt.getState();
		if(arpt.getSource() != Airport.Source.NFD) // country is only added for non-NFD airports
			name += ", " + arpt.getCountry();
		holder.name.setText(name);
		holder.elevation.setText(arpt.getElevation() + " ft");
		holder.longest_runway.setText(arpt.getLongest_runway() + " ft");
		holder.name.setText(name);

		// Distance is scaled by Prefs.distance_factor and rounded: 7.6 with a factor of 1 shows as
		// 8 plus the unit.
		holder.distance
				.setText(Math.round(arpt.getDistance()
						* Prefs.distance_factor)
						+ Prefs.distance_unit);

		// The bearing is narrowed to float for drawing.
		holder.bearing.setImageBitmap(BitmapUtils.drawBearing(ctx,
				(float) arpt.getBearing()));
		holder.menu.setTag(arpt);
		// Even positions get the highlighted colour, odd ones the normal one.
		if (position % 2 == 0)
		{
			vi.setBackgroundColor(highlightedColor);
		}
		else
		{
			vi.setBackgroundColor(normalColor);
		}

		return vi;
	}

	private class ViewHolder {
		TextView code;
		TextView elevation;
		TextView name;
		TextView longest_runway;
		TextView distance;
		ImageView icon;
		ImageView bearing;
		ImageButton menu;
	}
}
