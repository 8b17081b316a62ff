/*
 * Edits the aircraft performance and route-planning options. The view starts from the values in
 * GlobalStore, and a pop-up list of stored aircraft can overwrite the speed, rate and fuel fields.
 * OK checks every numeric field against a fixed range. Only when all checks pass does OK store the
 * values, ask RoutePlanner to recalculate the route and close the dialog. Any failure shows the
 * list of problems and leaves the dialog open.
 */
package us.alvolin.efb.fragments.flightplan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

import us.alvolin.efb.R;
import us.alvolin.efb.common.FormUtils;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.KeyboardUtil;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.db.DUATDB;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.fragments.MyDialogFragment;
import us.alvolin.efb.model.base.Aircraft;
import us.alvolin.efb.tparty.MaterialDialogBuilder;

/**
 * Dialog for the performance settings used in route planning; a save writes GlobalStore and the
 * "AlvoLin" preferences.
 */
public class FPSettingFragment extends MyDialogFragment {

	/**
	 * Built by setupQuickAction during onCreateView and shown from the tail button. It is null
	 * until the view has been created.
	 */
	QuickAction quickAction = null;
	
	public FPSettingFragment() {
		super(0.7F, 0.5F, 0.5F, 0.6F, 
				0.9F, 0.6F, 0.6F, 0.9F);
		
	}

	/**
	 * Builds one action item per aircraft returned by DUATDB, using the aircraft id as the action
	 * id so the click handler can load the same aircraft again. The list is read once, so aircraft
	 * added later appear only when the view is built again.
	 */
	public void setupQuickAction(Context context, View curView) {
		quickAction = new QuickAction(context, 1);
		quickAction.setAnimStyle(2);
		
		List<Aircraft> all_ac = DUATDB.getAllAircrafts();
		for (final Aircraft a : all_ac) {
			
			ActionItem ai1 = new ActionItem(a.getId(),a.getTail(), getResources().getDrawable(R.drawable.ap_proc));
			quickAction.addActionItem(ai1);
		}
		
		//setup the action item click listener
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {				
				// actionId is the aircraft id given to the ActionItem above. Only the tail,
				// cruise, climb and descent fields are overwritten. Altitude and the check boxes
				// keep what the user entered, and nothing is saved until OK.
				Aircraft a = DUATDB.getAircraft(actionId);
				
				
				((EditText)curView.findViewById(R.id.tail)).setText(a.getTail());;
				((EditText)curView.findViewById(R.id.gph)).setText(""+a.getGph());
				((EditText)curView.findViewById(R.id.kts)).setText(""+a.getTas());
				((EditText)curView.findViewById(R.id.climb_kts)).setText(""+a.getClimb_tas());
				((EditText)curView.findViewById(R.id.climb_rate)).setText(""+a.getClimb_rate());
				((EditText)curView.findViewById(R.id.climb_gph)).setText(""+a.getClimb_gph());
				((EditText)curView.findViewById(R.id.descent_kts)).setText(""+a.getDescent_tas());
				((EditText)curView.findViewById(R.id.descent_rate)).setText(""+a.getDescent_rate());
				((EditText)curView.findViewById(R.id.descent_gph)).setText(""+a.getDescent_gph());
			}
		});							
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View curView = inflater.inflate(R.layout.fp_setting_fragment, container ,false);
		
		// Every field starts from GlobalStore so the dialog shows the settings currently in force.
		// The fuel values use Double.toString and the others use string concatenation.
		final EditText tail = (EditText)curView.findViewById(R.id.tail);
		tail.setText(""+GlobalStore.tail);
		
		((EditText)curView.findViewById(R.id.kts)).setText(""+GlobalStore.airspeed);
		((EditText)curView.findViewById(R.id.alt)).setText(""+GlobalStore.altitude);
		((EditText)curView.findViewById(R.id.gph)).setText(Double.toString(GlobalStore.gph));
		((EditText)curView.findViewById(R.id.climb_kts)).setText(""+GlobalStore.climb_speed);
		((EditText)curView.findViewById(R.id.climb_rate)).setText(""+GlobalStore.climb_rate);
		((EditText)curView.findViewById(R.id.climb_gph)).setText(Double.toString(GlobalStore.climb_fuel));
		((EditText)curView.findViewById(R.id.descent_kts)).setText(""+GlobalStore.descent_speed);
		((EditText)curView.findViewById(R.id.descent_rate)).setText(""+GlobalStore.descent_rate);
		((EditText)curView.findViewById(R.id.descent_gph)).setText(Double.toString(GlobalStore.descent_fuel));

		Spinner spinner = (Spinner)curView.findViewById(R.id.etd_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity().getBaseContext(), R.array.etd_option_array, android.R.layout.simple_spinner_item);							
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// GlobalStore.etd_index is used as a position in etd_option_array, and OK writes it back
		// from getSelectedItemPosition.
		spinner.setSelection(GlobalStore.etd_index);
		
		final CheckBox bends_only = (CheckBox)curView.findViewById(R.id.checkbox_bends);
		bends_only.setChecked(GlobalStore.bends_only);
		
		final CheckBox preserve_airways = (CheckBox)curView.findViewById(R.id.checkbox_preserve_airways);
		preserve_airways.setChecked(GlobalStore.preserve_airways);
		
		// Must run after the fields are inflated, because the click handler writes into curView.
		// It must also run before the tail button can be pressed, because that button shows
		// quickAction.
		setupQuickAction(getActivity(), curView);
		
		Button tail_btn = (Button)curView.findViewById(R.id.tail_btn);
		tail_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				quickAction.show(v);
			}
		});
		
		Button cancel_btn = (Button)curView.findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getDialog().dismiss();
			}
		});
			
		Button ok_btn = (Button)curView.findViewById(R.id.ok_btn);
		ok_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Values are read through getView(), which by this point returns the curView that
				// onCreateView returned.
				List<String> errors = new ArrayList<String>();
				
				String tailstr = tail.getText().toString(); 
				int kts = FormUtils.getIntVal(getView(), R.id.kts);
				int alt = FormUtils.getIntVal(getView(), R.id.alt);
				double gph = FormUtils.getDoubleVal(getView(), R.id.gph);
				int climb_kts = FormUtils.getIntVal(getView(), R.id.climb_kts);
				int climb_rate = FormUtils.getIntVal(getView(), R.id.climb_rate);
				double climb_gph = FormUtils.getDoubleVal(getView(), R.id.climb_gph);
				int descent_kts = FormUtils.getIntVal(getView(), R.id.descent_kts);
				int descent_rate = FormUtils.getIntVal(getView(), R.id.descent_rate);
				double descent_gph = FormUtils.getDoubleVal(getView(), R.id.descent_gph);
			
				boolean bendChecked = bends_only.isChecked();
				boolean airwaysChecked = preserve_airways.isChecked();
				
				Spinner spinner = (Spinner)getView().findViewById(R.id.etd_spinner);
				String ETD = spinner.getSelectedItem().toString();
				// Only the position is stored. The item text is read just for the numeric check
				// below, and a non-numeric item makes parseInt throw NumberFormatException before
				// any validation or save.
				int selected_item_index = spinner.getSelectedItemPosition();
				// the ETD option must be numeric
				Integer.parseInt(ETD);
				
				// Bounds are inclusive: for example, kts of 30 or 2000 passes and 29 adds "Invalid
				// Airspeed". Every check runs, so one dialog can list several errors.
				if ((kts < 30) || (kts > 2000)) { errors.add("Invalid Airspeed"); }
				if (alt < 1000 || (alt > 53000)) { errors.add("Invalid Altitude"); }
				if ((gph < 1) || (gph > 500)) { errors.add("Invalid Fuel burn rate"); }
				if ((climb_kts < 30) || (climb_kts > 2000)) { errors.add("Invalid Climb Airspeed"); }
				if ((climb_rate < 100) || (climb_rate > 10000)) { errors.add("Invalid Climb rate"); }
				if ((climb_gph < 1) || (climb_gph > 500)) { errors.add("Invalid Climb Fuel burn rate"); }
				if ((descent_kts < 30) || (descent_kts > 2000)) { errors.add("Invalid descent Airspeed"); }
				if ((descent_rate < 100) || (descent_rate > 10000)) { errors.add("Invalid decsent rate"); }
				if ((descent_gph < 1) || (descent_gph > 500)) { errors.add("Invalid descent Fuel burn rate"); }
				
				// Joins the errors one per line, so an empty string means all checks passed.
				String problemlist = "";
				for (String s : errors) {
					problemlist += s + "\n";
				}

				if (problemlist.length() > 0) {
					MaterialDialogBuilder builder = new MaterialDialogBuilder(getActivity());
					builder.setTitle("Errors in Settings: ").setMessage(problemlist)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener(){		
							public void onClick(DialogInterface dia, int id) {};
					}).show();

					// Returning here leaves GlobalStore, the preferences and the route untouched,
					// and keeps the settings dialog open for correction.
					return;
				}
				
				// Written before the preferences and before recalcRoute, so the in-memory settings
				// change even if the preference commit fails.
				GlobalStore.tail = tailstr;
				GlobalStore.airspeed = kts;
				GlobalStore.altitude = alt;
				GlobalStore.gph = gph;
				GlobalStore.climb_speed = climb_kts;
				GlobalStore.climb_rate = climb_rate;
				GlobalStore.climb_fuel = climb_gph;
				GlobalStore.descent_speed = descent_kts;
				GlobalStore.descent_rate = descent_rate;
				GlobalStore.descent_fuel = descent_gph;
				GlobalStore.bends_only = bendChecked;
			
				GlobalStore.preserve_airways = airwaysChecked;
				// The ETD position goes only to GlobalStore; no preference key is written for it
				// here.
				GlobalStore.etd_index = selected_item_index;
				
				SharedPreferences preferences = getActivity().getSharedPreferences("AlvoLin",Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				
				editor.putString("FP_TAIL", tailstr);
				editor.putInt("FP_AIRSPEED", kts);
				editor.putInt("FP_ALTITUDE", alt);
				// Doubles are narrowed to float because SharedPreferences has no double type. For
				// example, 8.7 is read back as the nearest float.
				editor.putFloat("FP_GPH", (float) gph);
				editor.putInt("FP_CLIMB_AIRSPEED", climb_kts);
				editor.putInt("FP_CLIMB_RATE", climb_rate);
				editor.putFloat("FP_CLIMB_GPH", (float) climb_gph);
				editor.putInt("FP_DESCENT_AIRSPEED", descent_kts);
				editor.putInt("FP_DESCENT_RATE", descent_rate);
				editor.putFloat("FP_DESCENT_GPH", (float) descent_gph);
				editor.putBoolean("FP_BENDS", bendChecked);
				editor.putBoolean("FP_PRESERVE_AIRWAYS", airwaysChecked);
				// FP_SETTINGS_DIRTY is set true on every successful save. This line commits once,
				// and the next line commits again and logs only that second result.
				editor.putBoolean("FP_SETTINGS_DIRTY", true).commit();
				if (!editor.commit())
				{
					Logger.e("FPSettingFragment", "Failed to save prefs");
				}

				// Reached only after validation passes and the values are stored; the dialog
				// closes right after.
				RoutePlanner.recalcRoute(getActivity());
				
				getDialog().dismiss();
			}
		});
				
		return curView;
	}
	
	@Override
	public void onStop() {
		// Hides the soft keyboard on every stop, whether the dialog closed through OK, Cancel or
		// some other way, before the superclass handling runs.
		KeyboardUtil.hideKeyboard(getActivity());
		super.onStop();
	}
}
