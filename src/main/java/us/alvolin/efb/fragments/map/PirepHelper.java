/*
 * Builds a focusable popup listing a pilot report as label/value rows, bound through a
 * SimpleAdapter from the "attr" and "value" keys to the pirep_attr and pirep_value views. Receipt
 * and observation times are reparsed as UTC and reformatted with Prefs.dateFormat. The other rows
 * come straight from the report, and optional ones are added only when their gating field is
 * non-empty. The popup is returned without being shown, for the caller to place.
 */
package us.alvolin.efb.fragments.map;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.model.weather.Pirep;

public class PirepHelper {

	public static PopupWindow paintPirep(Activity Context,
			LayoutInflater mInflater, Pirep pirep) {

		View new_pirep_layout = mInflater.inflate(R.layout.pirep_popup_layout,
				null);
		PopupWindow pirep_pw = new PopupWindow(new_pirep_layout,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pirep_pw.setBackgroundDrawable(new ColorDrawable());
		pirep_pw.setFocusable(true);

		// on a parse failure the raw values read so far are shown
		String localObRT = "";
		String localObT = "";
		try {

			// Needs at least 19 characters: indexes 0–9 are the date, 11–18 the time, and index 10
			// is skipped. A null or short value throws into the catch; both times share one try,
			// so a failure on the receipt time leaves the observed time empty.
			localObRT = pirep.getReceipt_time();
			String utcRT = localObRT.substring(0, 10) + " " + localObRT.substring(11, 19)
					+ " GMT";
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss zzz");
			// The appended GMT zone makes the parse treat the time as UTC.
			Date d = sdf.parse(utcRT);
			localObRT = Prefs.dateFormat.format(d);

			localObT = pirep.getObservation_time();
			String utcOT = localObT.substring(0, 10) + " " + localObT.substring(11, 19)
					+ " GMT";
			d = sdf.parse(utcOT);
			localObT = Prefs.dateFormat.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ListView pirep_list = (ListView) new_pirep_layout.findViewById(R.id.pirep_list);
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("attr", "Received");
		map.put("value", localObRT);
		data.add(map);
		map = new HashMap<String, String>();
		map.put("attr", "Observed");
		map.put("value", localObT);
		data.add(map);
		map = new HashMap<String, String>();
		map.put("attr", "Aircraft");
		// Aircraft and altitude rows are always added, using the report's values as they are.
		map.put("value", pirep.getAircraft_ref());
		data.add(map);
		map = new HashMap<String, String>();
		map.put("attr", "Altitude(MSL)");
		map.put("value", pirep.getAltitude_ft_msl());
		data.add(map);
		// left is reused as the gate for each optional row, which appears only when its value is
		// non-empty after removeNull.
		String left = StringUtils.removeNull(pirep.getTemp_c());
		if (left.length() > 0) {
			map = new HashMap<String, String>();
			map.put("attr", "Temp (C)");
			map.put("value", left);
			data.add(map);
		}
		left = StringUtils.removeNull(pirep.getWind_dir_degrees());
		if (left.length() > 0) {
			map = new HashMap<String, String>();
			map.put("attr", "Wind Direction");
			map.put("value", left);
			data.add(map);
		}
		left = StringUtils.removeNull(pirep.getWind_speed_kt());
		if (left.length() > 0) {
			map = new HashMap<String, String>();
			map.put("attr", "Wind Speed (KT)");
			map.put("value", left);
			data.add(map);
		}
		left = StringUtils.removeNull(pirep.getVisibility_statute_mi());
		if (left.length() > 0) {
			map = new HashMap<String, String>();
			map.put("attr", "Visibility (SM)");
			map.put("value", left);
			data.add(map);
		}

		left = StringUtils.removeNull(pirep.getSky_cover());
		if (left.length() > 0) {
			map = new HashMap<String, String>();
			map.put("attr", "Sky Condition");
			// Sky condition joins the cover with Base and Top parts built by StringUtils.attr.
			map.put("value",
					StringUtils.removeNull(left
							+ StringUtils.attr("Base",
									pirep.getCloud_base_ft())
							+ StringUtils.attr("Top", pirep.getCloud_top_ft())));
			data.add(map);
		}

		// The turbulence row is gated on intensity alone, though its value also lists type, range
		// and frequency.
		left = StringUtils.removeNull(pirep.getTurbulence_intensity());
		if (left.length() > 0) {
			map = new HashMap<String, String>();
			map.put("attr", "Turbulence");
			map.put("value",
					StringUtils.removeNull(StringUtils.removeNull(pirep.getTurbulence_type())
							+ StringUtils.attr("Intensity",
									pirep.getTurbulence_intensity())
							+ StringUtils.attr("From",
									pirep.getTurbulence_base_ft_msl())
							+ StringUtils.attr("To",
									pirep.getTurbulence_top_ft_msl())
							+ StringUtils.attr("Freq",
									pirep.getTurbulence_freq())));
			data.add(map);
		}

		// The icing row is likewise gated on icing intensity only.
		left = StringUtils.removeNull(pirep.getIcing_intensity());
		if (left.length() > 0) {
			map = new HashMap<String, String>();
			map.put("attr", "Icing");
			map.put("value",
					StringUtils.removeNull(StringUtils.removeNull(pirep.getIcing_type())
							+ StringUtils.attr("Intensity",
									pirep.getIcing_intensity())
							+ StringUtils.attr("From",
									pirep.getIcing_base_ft_msl())
							+ StringUtils.attr("To",
									pirep.getIcing_top_ft_msl())
							+ StringUtils.attr("Freq",
									pirep.getTurbulence_freq())));
			data.add(map);
		}

		// The raw report text always closes the list.
		map = new HashMap<String, String>();
		map.put("attr", "RAW");
		map.put("value", StringUtils.removeNull(pirep.getRaw_text()));
		data.add(map);

		SimpleAdapter sa_pirep = new SimpleAdapter(Context, data,
				R.layout.pirep_item, new String[] { "attr", "value"},
				new int[] { R.id.pirep_attr, R.id.pirep_value });

		pirep_list.setAdapter(sa_pirep);
		return pirep_pw;
	}
}
