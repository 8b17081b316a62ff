/*
 * Dialog form for creating or editing an aircraft profile. A non-zero mAircraftId, kept across
 * recreation through the saved state, loads the stored aircraft into the fields; zero leaves the
 * form at its layout defaults. OK checks required fields and numeric ranges and shows every
 * problem in one error dialog. Otherwise it builds an Aircraft and saves the home base to
 * preferences. It then stores the aircraft in DUATDB and refreshes the static profile list. If
 * marked primary, its performance figures are copied into GlobalStore and the flight-plan
 * preferences, and then the dialog closes.
 */
package us.alvolin.efb.fragments.duat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.common.FormUtils;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.KeyboardUtil;
import us.alvolin.efb.db.DUATDB;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.model.base.Aircraft;
import us.alvolin.efb.tparty.MaterialDialogBuilder;

public class DuatAicraftAddUpdateFragment extends DialogFragment {
    /**
     * 0 means a new aircraft. The value is saved under "aircraft_id" so it survives recreation.
     */
    int mAircraftId = 0;
    public DuatAicraftAddUpdateFragment() {}

    public DuatAicraftAddUpdateFragment(int id) {
        mAircraftId = id;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The system recreates the dialog through the no-argument constructor, so the id is kept
        // only if it is saved here.
        outState.putInt("aircraft_id", mAircraftId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mAircraftId = savedInstanceState.getInt("aircraft_id");
        }
        // The window feature is requested before the view is returned, because it must be set
        // before the dialog's content is attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        final View rootView = inflater.inflate(R.layout.duat_aircraft_form, container, false);

        if(mAircraftId != 0) {
            Aircraft aircraft = DUATDB.getAircraft(mAircraftId);
            // If the stored aircraft cannot be found, a fresh object with gph 10.0 fills the form
            // instead, so every field still gets a value.
            if(aircraft == null) {
                aircraft = new Aircraft();
                aircraft.setGph(10.0);
            }

            EditText tail = (EditText) rootView.findViewById(R.id.tail);
            tail.setText(aircraft.getTail());

            EditText type = (EditText) rootView.findViewById(R.id.type);
            type.setText(aircraft.getType());

            EditText home = (EditText) rootView.findViewById(R.id.home);
            home.setText(aircraft.getHome());

            Spinner suffix = (Spinner) rootView.findViewById(R.id.suffix);
            // removeNull protects against a null suffix code, and getIndexInSpinner turns the code
            // into its position in the equipment_suffix_codes array.
            int selection = FormUtils.getIndexInSpinner(getActivity(), R.array.equipment_suffix_codes, StringUtils.removeNull(aircraft.getCode()));
            suffix.setSelection(selection);

            EditText ktas = (EditText) rootView.findViewById(R.id.tas);
            // Concatenating with "" turns the numeric value into text for the EditText.
            ktas.setText("" +aircraft.getTas());

            EditText gph = (EditText) rootView.findViewById(R.id.gph);
            gph.setText("" +aircraft.getGph());

            EditText climb_kts = (EditText) rootView.findViewById(R.id.climb_kts);
            climb_kts.setText("" +aircraft.getClimb_tas() );

            EditText climb_rate = (EditText) rootView.findViewById(R.id.climb_rate);
            climb_rate.setText("" +aircraft.getClimb_rate() );

            EditText climb_gph = (EditText) rootView.findViewById(R.id.climb_gph);
            climb_gph.setText("" +aircraft.getClimb_gph() );

            EditText desc_kts = (EditText) rootView.findViewById(R.id.descent_kts);
            desc_kts.setText("" +aircraft.getDescent_tas() );

            EditText desc_rate = (EditText) rootView.findViewById(R.id.descent_rate);
            desc_rate.setText("" +aircraft.getDescent_rate() );

            EditText desc_gph = (EditText) rootView.findViewById(R.id.descent_gph);
            desc_gph.setText("" +aircraft.getDescent_gph() );

            Spinner pColor = (Spinner) rootView.findViewById(R.id.pcolor);
            // The stored color code is lowercased before lookup, so the match is done on its
            // lowercase form.
            selection = FormUtils.getIndexInSpinner(getActivity(), R.array.aircraft_color_codes, StringUtils.removeNull(aircraft.getPrimary_color_code()).toLowerCase());
            pColor.setSelection(selection);

            Spinner sColor = (Spinner) rootView.findViewById(R.id.scolor);
            selection = FormUtils.getIndexInSpinner(getActivity(), R.array.aircraft_color_codes, StringUtils.removeNull(aircraft.getSecondary_color_code()).toLowerCase());
            sColor.setSelection(selection);
        }

        Button btn = (Button) rootView.findViewById(R.id.code_dlg);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getActivity().getSupportFragmentManager();

                FragmentTransaction ft2 = fm.beginTransaction();
                String tag = "duat_equipment_suffix_dialog";
                Fragment prev = fm.findFragmentByTag(tag);
                if (prev != null) {
                    ft2.remove(prev);
                }
                // The same tag-replace step as the add button is used, so only one suffix dialog
                // can be open at a time.
                DialogFragment dlg = new DuatEquipmentSuffix();
                ft2.add(dlg, tag).commitAllowingStateLoss();

            }
        });

        Button cancel = (Button) rootView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();

            }
        });

        Button ok = (Button) rootView.findViewById(R.id.ok_btn);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Aircraft aircraft = new Aircraft();
                List<String> errorList = new ArrayList<String>();

                EditText tail = (EditText) rootView.findViewById(R.id.tail);
                EditText type = (EditText) rootView.findViewById(R.id.type);
                EditText home = (EditText) rootView.findViewById(R.id.home);
                Spinner suffix_sp = (Spinner) rootView.findViewById(R.id.suffix);
                EditText ktas = (EditText) rootView.findViewById(R.id.tas);
                EditText gph = (EditText) rootView.findViewById(R.id.gph);
                // getView() returns the same tree as rootView once onCreateView has returned, so
                // these reads come from the fields of this form.
                int tas = FormUtils.getIntVal(getView(), R.id.tas);
                double gph_val = FormUtils.getDoubleVal(getView(), R.id.gph);

                int climb_kts_val = FormUtils.getIntVal(getView(), R.id.climb_kts);
                int climb_rate_val = FormUtils.getIntVal(getView(), R.id.climb_rate);
                double climb_gph_val = FormUtils.getDoubleVal(getView(), R.id.climb_gph);

                int descent_kts_val = FormUtils.getIntVal(getView(), R.id.descent_kts);
                int descent_rate_val = FormUtils.getIntVal(getView(), R.id.descent_rate);
                double descent_gph_val = FormUtils.getDoubleVal(getView(), R.id.descent_gph);


                Spinner pCol = (Spinner) rootView.findViewById(R.id.pcolor);
                Spinner sCol = (Spinner) rootView.findViewById(R.id.scolor);

                final CheckBox primary_checkbox = (CheckBox) rootView.findViewById(R.id.checkbox_primary);

                // Checks are not short-circuited, so every failed rule adds its own message and
                // all of them are reported together.
                if(tail.length() == 0)  errorList.add("Enter Aircraft Tail Number");
                if(type.length() == 0)  errorList.add("Enter Aircraft Type");
                if(home.length() == 0)  errorList.add("Enter Home Base");
                if(ktas.length() == 0)  errorList.add("TAS missing");
                if(gph.length() == 0)  errorList.add("GPH missing");

                // The limits are inclusive. For example, a TAS of 25 fails and 120 passes, a climb
                // rate of 50 fails and 500 passes, and a fuel burn of 0.5 gph fails while 1.0
                // passes.
                if(tas < 30 || tas > 2000) errorList.add("Invalid Cruise Airspeed");
                if(gph_val < 1.0 || gph_val > 500.0) errorList.add("Invalid Cruise Fuel burn rate");
                if(climb_kts_val < 30 || climb_kts_val > 2000) errorList.add("Invalid Climb Airspeed");
                if(climb_rate_val < 100 || climb_rate_val > 10000) errorList.add("Invalid Climb rate");
                if(climb_gph_val < 1.0 || climb_gph_val > 500.0) errorList.add("Invalid Climb Fuel burn rate");

                if(descent_kts_val < 30 || descent_kts_val > 2000) errorList.add("Invalid descent Airspeed");
                if(descent_rate_val < 100 || descent_rate_val > 10000) errorList.add("Invalid decsent rate");
                if(descent_gph_val < 1.0 || descent_gph_val > 500.0) errorList.add("Invalid descent Fuel burn rate");

                // Position 0 of the primary color spinner counts as no selection. The secondary
                // color has no such check, so position 0 can be saved for it.
                if(pCol.getSelectedItemPosition() == 0) errorList.add("Select a primary color");

                // Each message ends with a newline. For example, a missing home base plus a
                // missing GPH gives "Enter Home Base\nGPH missing\n".
                if(errorList.size() > 0) {
                    String message = "";
                    for (String s : errorList) {
                        message+= s + "\n";
                    }

                    new MaterialDialogBuilder(getActivity())
                            .setTitle("Errors: ")
                            .setMessage(message)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .show();
                } else {
                    // The dialog's own id is used here, so a new aircraft is saved with id 0.
                    aircraft.setId(mAircraftId);
                    aircraft.setTail(tail.getText().toString());
                    aircraft.setHome(home.getText().toString());
                    aircraft.setType(type.getText().toString());

                    String [] suffix_codes = getActivity().getResources().getStringArray(R.array.equipment_suffix_codes);
                    // Spinner positions index straight into the resource array, so the spinner
                    // entries and the array must keep the same order and length.
                    aircraft.setCode(suffix_codes[suffix_sp.getSelectedItemPosition()]);

                    // Cruise TAS and GPH are parsed from the field text at this point. The climb
                    // and descent figures use the values read earlier.
                    aircraft.setTas(Integer.parseInt(ktas.getText().toString()));
                    aircraft.setGph(Double.parseDouble(gph.getText().toString()));

                    aircraft.setClimb_tas(climb_kts_val);
                    aircraft.setClimb_rate(climb_rate_val);
                    aircraft.setClimb_gph(climb_gph_val);

                    aircraft.setDescent_tas(descent_kts_val);
                    aircraft.setDescent_rate(descent_rate_val);
                    aircraft.setDescent_gph(descent_gph_val);

                    String [] color_codes = getActivity().getResources().getStringArray(R.array.aircraft_color_codes);
                    aircraft.setPrimary_color_code(color_codes[pCol.getSelectedItemPosition()]);
                    aircraft.setSecondary_color_code(color_codes[sCol.getSelectedItemPosition()]);

                    // The home base is written to the "AlvoLin" preferences as AP_LAST_AIRPORT.
                    // commit writes synchronously before the save continues.
                    SharedPreferences preferences = getActivity().getSharedPreferences("AlvoLin",  Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("AP_LAST_AIRPORT", aircraft.getHome());
                    editor.commit();

                    // The save comes first, so the refreshed profile list includes this aircraft
                    // if the list view exists.
                    DUATDB.saveAircraft(aircraft, false);
                    AircraftProfilesFragment.updateAircraftList();

                    // Only a primary aircraft updates the shared settings. GlobalStore gets every
                    // cruise, climb and descent figure, but the preferences keep only tail,
                    // airspeed and GPH, plus FP_SETTINGS_DIRTY set to true.
                    if(primary_checkbox.isChecked()) {

                        GlobalStore.tail = aircraft.getTail();
                        GlobalStore.airspeed = aircraft.getTas();
                        GlobalStore.gph = aircraft.getGph();

                        GlobalStore.climb_speed = aircraft.getClimb_tas();
                        GlobalStore.climb_rate = aircraft.getClimb_rate();
                        GlobalStore.climb_fuel = aircraft.getClimb_gph();

                        GlobalStore.descent_speed = aircraft.getDescent_tas();
                        GlobalStore.descent_rate = aircraft.getDescent_rate();
                        GlobalStore.descent_fuel = aircraft.getDescent_gph();


                        SharedPreferences.Editor default_editor = preferences.edit();
                        default_editor.putString("FP_TAIL", aircraft.getTail());
                        default_editor.putInt("FP_AIRSPEED", aircraft.getTas());
                        // Preferences store a float, so the double GPH is narrowed by the cast.
                        default_editor.putFloat("FP_GPH", (float) aircraft.getGph());
                        default_editor.putBoolean("FP_SETTINGS_DIRTY", true);
                        default_editor.commit();
                    }

                    // The dialog closes only after a successful save. When there are validation
                    // errors the form stays open for correction.
                    getDialog().dismiss();
                }

            }
        });

        return rootView;
    }

    @Override
    public void onStop() {
        // The keyboard is hidden when the dialog stops, so it does not stay on screen over the
        // activity underneath.
        KeyboardUtil.hideKeyboard(getActivity());
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
