/*
 * Edits the route and area briefing options held in DUAT_* preferences. The form opens with the
 * stored values or their defaults: flags false, corridor widths 50 and 200, and time zone code
 * "N". OK writes the form back and sets DUAT_SETTING_DIRTY with an update time so the next sync
 * picks the change up; Cancel only closes.
 */
package us.alvolin.efb.fragments.duat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import us.alvolin.efb.R;
import us.alvolin.efb.common.FormUtils;
import us.alvolin.efb.common.TimeUtils;
import us.alvolin.efb.fragments.MyDialogFragment;

/**
 * Briefing options of the route and area briefings, kept in the DUAT_* prefs they read when a
 * briefing is requested: the NOTAM, flow control, adverse weather and hurricane flags, the weather
 * and winds corridor widths (nm) and the plain-language time zone ("N" for coded text). Saving
 * marks the DUAT settings for the next profile sync.
 */
public class DuatBriefingSetting extends MyDialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setTitle("Briefing Settings");
		final View view = inflater.inflate(R.layout.duat_briefing_setting, container, false);
		final SharedPreferences prefs = getActivity().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);

		((CheckBox) view.findViewById(R.id.nafdc)).setChecked(prefs.getBoolean("DUAT_NAFDC", false));
		((CheckBox) view.findViewById(R.id.atcadv)).setChecked(prefs.getBoolean("DUAT_ATCADV", false));
		((CheckBox) view.findViewById(R.id.adversewx)).setChecked(prefs.getBoolean("DUAT_ADVERSEWX", false));
		((CheckBox) view.findViewById(R.id.hurricane)).setChecked(prefs.getBoolean("DUAT_HURRICANE", false));
		((EditText) view.findViewById(R.id.wxwidth)).setText(prefs.getString("DUAT_WXWIDTH", "50"));
		((EditText) view.findViewById(R.id.wawidth)).setText(prefs.getString("DUAT_WAWIDTH", "200"));
		((Spinner) view.findViewById(R.id.plaintimezone)).setSelection(FormUtils.getIndexInSpinner(getActivity(),
				R.array.duat_plaintimezone_codes, prefs.getString("DUAT_PLAINTIMEZONE", "N")));

		((Button) view.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes without writing, so the stored preferences keep their earlier
				// values.
				getDialog().dismiss();
			}
		});
		((Button) view.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor ed = prefs.edit();
				ed.putBoolean("DUAT_NAFDC", ((CheckBox) view.findViewById(R.id.nafdc)).isChecked());
				ed.putBoolean("DUAT_ATCADV", ((CheckBox) view.findViewById(R.id.atcadv)).isChecked());
				ed.putBoolean("DUAT_ADVERSEWX", ((CheckBox) view.findViewById(R.id.adversewx)).isChecked());
				ed.putBoolean("DUAT_HURRICANE", ((CheckBox) view.findViewById(R.id.hurricane)).isChecked());
				// The briefings send the widths as whole numbers; an emptied field keeps its value.
				String width = FormUtils.getStringVal(view, R.id.wxwidth);
				// The length check skips the write, so an empty field leaves the previous stored
				// width.
				if (width.length() > 0)
					ed.putString("DUAT_WXWIDTH", width);
				width = FormUtils.getStringVal(view, R.id.wawidth);
				if (width.length() > 0)
					ed.putString("DUAT_WAWIDTH", width);
				// The spinner's position indexes the code array directly, so the spinner entries
				// must be listed in the same order as duat_plaintimezone_codes.
				String[] zones = getResources().getStringArray(R.array.duat_plaintimezone_codes);
				ed.putString("DUAT_PLAINTIMEZONE", zones[((Spinner) view.findViewById(R.id.plaintimezone)).getSelectedItemPosition()]);
				// The dirty flag and the UTC time of this save mark the settings as changed for
				// syncing.
				ed.putBoolean("DUAT_SETTING_DIRTY", true);
				ed.putLong("DUAT_SETTING_UPDATE_TIME", TimeUtils.getCurrentUTCTime());
				// commit writes synchronously, so the values are stored before the dialog closes.
				ed.commit();
				getDialog().dismiss();
			}
		});
		return view;
	}
}
