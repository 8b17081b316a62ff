/*
 * Builds a focusable popup that lists an airmet's fields as label/value rows, bound by a
 * SimpleAdapter from the "attr" and "value" keys to each item's airmet_attr and airmet_value
 * views. Validity times are reparsed as UTC and reformatted with the shared Prefs.dateFormat
 * before the rows are built. The popup is returned without being shown, so the caller places and
 * displays it.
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
import us.alvolin.efb.model.weather.Airmet;

public class AirmetHelper {
	public static PopupWindow paintAirmet(Activity Context,
			LayoutInflater mInflater, Airmet airmet) {

		// Inflated with no parent, so the popup's own WRAP_CONTENT size sets the layout's
		// dimensions.
		View new_airmet_layout = mInflater.inflate(R.layout.airmet_popup_layout,
				null);
		PopupWindow airmet_pw = new PopupWindow(new_airmet_layout,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		airmet_pw.setBackgroundDrawable(new ColorDrawable());
		airmet_pw.setFocusable(true);

		// on a parse failure the raw values read so far are shown
		String localFrom = "";
		String localTo = "";
		try {

			// Needs at least 19 characters: indexes 0–9 are the date and 11–18 the time, and the
			// separator at index 10 is dropped. A null or shorter value throws into the catch, and
			// a failure here also leaves the valid-to time empty.
			localFrom = airmet.getValid_from().trim();
			String utcFrom = localFrom.substring(0, 10) + " "
					+ localFrom.substring(11, 19) + " GMT";
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss zzz");
			// Appending " GMT" makes the pattern's zone field read the time as UTC, whatever the
			// device zone.
			Date d = sdf.parse(utcFrom);
			localFrom = Prefs.dateFormat.format(d);

			localTo = airmet.getValid_to().trim();
			String utcTo = localTo.substring(0, 10) + " " + localTo.substring(11, 19)
					+ " GMT";
			d = sdf.parse(utcTo);
			localTo = Prefs.dateFormat.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ListView airmet_list = (ListView) new_airmet_layout.findViewById(R.id.airmet_list);
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("attr", "Valid From");
		map.put("value", localFrom);
		data.add(map);
		map = new HashMap<String, String>();
		map.put("attr", "Valid To");
		map.put("value", localTo);
		data.add(map);
		map = new HashMap<String, String>();
		map.put("attr", "Altitude (MSL ft)");
		// Min and max are joined by a dash, e.g. 3000 and 9000 give "3000-9000".
		String left = StringUtils.removeNull(airmet.getMin_ft());
		String top = StringUtils.removeNull(airmet.getMax_ft());
		map.put("value", left + "-" + top);
		data.add(map);
		map = new HashMap<String, String>();
		map.put("attr", "Type");
		String airmet_type = airmet.getType();
		map.put("value", airmet_type);
		data.add(map);
		map = new HashMap<String, String>();
		map.put("attr", "Hazard");
		left = airmet.getHazard_type();
		top = StringUtils.removeNull(airmet.getHazard_severity());
		map.put("value", left + "-" + top);
		data.add(map);
		// The movement row appears only when a direction exists, and reads direction@speed, e.g.
		// "270@15".
		if (StringUtils.removeNull(airmet.getMovement_dir()).length() > 0) {
			map = new HashMap<String, String>();
			map.put("attr", "Movement");
			top = StringUtils.removeNull(airmet.getMovement_dir());
			left = StringUtils.removeNull(airmet.getMovement_speed());
			map.put("value", top + "@" + left);
			data.add(map);
		}

		// The raw report text is always the last row.
		String rawText = StringUtils.removeNull(airmet.getRaw_text());
		map = new HashMap<String, String>();
		map.put("attr", "RAW");
		map.put("value", rawText);
		data.add(map);

		SimpleAdapter sa_airmet = new SimpleAdapter(Context, data,
				R.layout.airmet_item, new String[] { "attr", "value"},
				new int[] { R.id.airmet_attr, R.id.airmet_value });

		airmet_list.setAdapter(sa_airmet);
		return airmet_pw;
	}
}
