/*
 * Renders METAR reports as list rows, picking a layout according to where the list is shown. Each
 * bind formats station code and name, clouds, wind, weather, flight category, visibility,
 * altimeter, age and temperatures. The station code and category are coloured by flight category,
 * and distance and bearing are filled only in Airport mode. Rows alternate background colours by
 * position and are recycled through a ViewHolder in the view tag.
 */
package us.alvolin.efb.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.alvolin.efb.R;
import us.alvolin.efb.common.FPConstants;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.lib.UnitUtils;
import us.alvolin.efb.model.weather.Metar;

public class MetarBaseAdapter extends BaseAdapter
{

	/**
	 * Static and shared by all instances; keys are trimmed category strings, and a category not
	 * listed gets no colour set.
	 */
	private static Map<String, Integer> cond_color = new HashMap<>();

	static
	{
		cond_color.put("VFR", Color.rgb(0, 138, 0));
		cond_color.put("MVFR", Color.rgb(123, 104, 238));
		cond_color.put("IFR", Color.rgb(218, 112, 214));
		cond_color.put("LIFR", Color.RED);
	}

	public enum MetarType
	{
		EnRoute,
		NearBy,
		Airport
	}

	private LayoutInflater mInflater;
	private List<Metar> searchArrayList = new ArrayList<>();
	private MetarType where;
	/**
	 * Used for even positions, normalColor for odd ones.
	 */
	int highlightedColor;
	int normalColor;

	public MetarBaseAdapter(Context context, List<Metar> list, MetarType where)
	{
		// The caller's list is used directly, so its changes show up on the next bind.
		searchArrayList = list;
		mInflater = LayoutInflater.from(context);
		this.where = where;
		highlightedColor = context.getResources().getColor(R.color.alternate_row_1);
		normalColor = context.getResources().getColor(R.color.windows_background_light);
	}

	@Override
	public int getCount()
	{
		return searchArrayList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return searchArrayList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			// EnRoute inflates the route layout; Airport and NearBy inflate the airport layout.
			if (where == MetarType.EnRoute)
			{
				convertView = mInflater.inflate(R.layout.metar_route_item, null);

			}
			else
			{
				convertView = mInflater.inflate(R.layout.ap_metar, null);

			}

			holder = new ViewHolder();

			holder.distance = (TextView) convertView.findViewById(R.id.metar1_dist);
			holder.radial = (TextView) convertView.findViewById(R.id.metar1_radial);
			holder.code = (TextView) convertView.findViewById(R.id.metar1_code);
			holder.long_name = (TextView) convertView.findViewById(R.id.metar1_long_name);
			holder.cond = (TextView) convertView.findViewById(R.id.metar1_cond);
			holder.age = (TextView) convertView.findViewById(R.id.metar1_age);
			holder.wind = (TextView) convertView.findViewById(R.id.metar1_wind);
			holder.visibility = (TextView) convertView.findViewById(R.id.metar1_visibility);
			holder.hg = (TextView) convertView.findViewById(R.id.metar1_hg);
			holder.cloud = (TextView) convertView.findViewById(R.id.metar1_cloud);
			holder.wx = (TextView) convertView.findViewById(R.id.metar1_wx_string);
			holder.temp = (TextView) convertView.findViewById(R.id.metar1_temp);
			holder.dew_pt = (TextView) convertView.findViewById(R.id.metar1_dew_pt);
			holder.adsb = (Button) convertView.findViewById(R.id.adsb);

			convertView.setTag(holder);

		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}


		Metar metar = searchArrayList.get(position);
		String code = StringUtils.removeNull(metar.getStation_id());
		String long_name = metar.getLong_name();

		// When there is no long name, the station code is shown twice.
		if (long_name == null)
		{
			long_name = code;
		}

		// Set code
		holder.code.setText(code);
		holder.long_name.setText(long_name);

		String clouds = metar.getParsedClouds();

		// Left-justified and padded to at least 20 characters: "FEW050" gets 14 trailing spaces.
		holder.cloud.setText(String.format("%-20s", clouds));

		String wind_speed = "";
		// Zero speed reads "Calm" and ignores direction. Direction 270, speed 12.7, gust 20 gives
		// "270" + degrees + " @ 12-->20 kt"; the int casts truncate, and the gust part appears
		// only when above zero.
		if (metar.getWind_speed() == 0)
		{
			wind_speed += "Calm";
		}
		else
		{
			wind_speed += String.format("%.0f",
					metar.getWind_dir()) + FPConstants.degrees + " @ ";
			wind_speed += (int) metar.getWind_speed();

			if (metar.getWind_gust() > 0)
			{
				wind_speed += "-->" + (int) metar.getWind_gust();
			}

			wind_speed += " kt";
		}

		holder.wind.setText(wind_speed);
		String wx_string = metar.getParsedWxString();
		holder.wx.setText(wx_string);
		holder.wx.setTextColor(Color.rgb(218, 112, 214));
		// The category is trimmed here and again at the colour lookup so both use the same key.
		holder.cond.setText(metar.getCond().trim());
		// %.0f rounds half up, so 1.5 becomes "2 SM"; the altimeter keeps two decimals, 29.921
		// becoming "29.92Hg".
		String visibility = String.format("%.0f SM", metar.getVisibility());
		String hg = String.format("%.2fHg", metar.getAlt_hg());

		holder.visibility.setText(visibility);
		holder.hg.setText(hg);
		String age = String.format("%.0f min", metar.getAge());
		holder.age.setText(age);

		Integer col = cond_color.get(metar.getCond().trim());

		if (col != null)
		{
			holder.code.setTextColor(col);
			holder.cond.setTextColor(col);
		}

		// Any temp_type other than Fahrenheit falls through to Celsius.
		if (Prefs.temp_type == Prefs.TempTypes.Fahrenheit)
		{
			String temp = UnitUtils.toFahrenhite(metar.getTemp_c()) + FPConstants.degrees_f;
			String dew_point = UnitUtils.toFahrenhite(metar.getDew_pt()) + FPConstants.degrees_f;

			holder.temp.setText(temp);
			holder.dew_pt.setText(dew_point);
		}
		else
		{
			String temp = StringUtils.formatDouble(metar.getTemp_c()) + FPConstants.degrees_c;
			String dew_point = StringUtils.formatDouble(metar.getDew_pt()) + FPConstants.degrees_c;
			holder.temp.setText(temp);
			holder.dew_pt.setText(dew_point);
		}
		
		// The ADS-B button exists only in some layouts, hence the null check; it is shown for a
		// METAR with ADS-B and hidden otherwise, since rows are recycled.
		if (holder.adsb != null)
		{
			holder.adsb.setVisibility(metar.isAdsb() ? View.VISIBLE : View.GONE);
		}

		// Only Airport mode fills distance and radial. Distance is scaled and rounded: 10 with a
		// factor of 1.5 gives 15 plus the unit.
		if (where == MetarType.Airport)
		{
			String dist = Math.round(metar.getDistance()
					* Prefs.distance_factor)
					+ Prefs.distance_unit;
			holder.distance.setText(dist);
			holder.radial.setText(Math.round(metar.getBearing())
					+ FPConstants.degrees);
		}

		// Even positions get the highlighted colour, odd ones the normal one.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(highlightedColor);
		} else {
			convertView.setBackgroundColor(normalColor);
		}

        return convertView;

    }


	static class ViewHolder
	{

		TextView code;
		TextView long_name;
		TextView distance;
		TextView radial;
		TextView cond;
		TextView age;
		TextView visibility;
		TextView dew_pt;
		TextView temp;
		TextView hg;
		TextView wind;
		TextView cloud;
		TextView wx;
		Button adsb;
	}
}
