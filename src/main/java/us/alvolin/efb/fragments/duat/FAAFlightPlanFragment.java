/*
 * Shows a form for filing a flight plan, fills it from the active route, the global tail and
 * stored aircraft, and files it in the background. Tapping File reads and checks every field into
 * an error list. If any errors remain they are shown in a dialog. Otherwise an FAAFlightPlan is
 * built and passed to FAAFlightPlanAsyncTask, which chooses LMFS or DUATS from the DUAT_VENDOR
 * preference, saves the result to DUATDB and passes it to view() on the UI thread. The static root
 * view and context let the static copy() and view() reach the form that onCreateView last
 * inflated, and onDestroy clears that view so they then do nothing.
 */
package us.alvolin.efb.fragments.duat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.StringReader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;
import org.kobjects.base64.Base64;
import org.ksoap2.HeaderProperty;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.ExpandableListAdapter;
import us.alvolin.efb.adapters.FAAFlightPlanHistoryAdapter;
import us.alvolin.efb.common.DuatConstants;
import us.alvolin.efb.common.FormUtils;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.KeyboardUtil;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.db.DUATDB;
import us.alvolin.efb.duats.servicesBinding;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.lmfs.FileFlightPlanResponse;
import us.alvolin.efb.lmfs.NASAirportIdentifier;
import us.alvolin.efb.lmfs.NASAltitude;
import us.alvolin.efb.lmfs.NASFlightPlan;
import us.alvolin.efb.lmfs.NASLocationIdentifier;
import us.alvolin.efb.lmfs.NASSpeed;
import us.alvolin.efb.lmfs.WebServiceSoap11;
import us.alvolin.efb.model.base.Aircraft;
import us.alvolin.efb.model.duats.FAAFlightPlan;
import us.alvolin.efb.model.duats.StdBriefing;
import us.alvolin.efb.model.flightplan.Route;
import us.alvolin.efb.tparty.MaterialDialogBuilder;

/**
 * Fragment for filing FAA flight plans through LMFS or DUATS.
 */
public class FAAFlightPlanFragment extends Fragment
{
	/**
	 * Root of the most recently inflated form, shared by the static copy and view methods. It is
	 * null before onCreateView and after onDestroy, and both methods then do nothing.
	 */
	static View	mRootView;
	/**
	 * Activity captured in onCreateView, used by the static methods to look up spinner indexes and
	 * to build the result adapter.
	 */
	static Context	mCtx;

	boolean			collapsed	= true;

	/**
	 * Popup listing every stored aircraft by tail; setupPlaneQuickAction builds it before the
	 * copy_plane button can show it.
	 */
	QuickAction		planeAction	= null;
	/**
	 * Popup with the three copy sources; setupCopyQuickAction builds it before the copy button can
	 * show it.
	 */
	QuickAction		copyAction	= null;

	/**
	 * Inflates the form, publishes it through the static fields, fills it and wires every button.
	 * The fill order matters: the active route sets the ident to GlobalStore.tail, then
	 * copyAircraft overwrites the aircraft fields from the stored aircraft for that tail, if there
	 * is one.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.duat_flight_plan_form, container, false);
		FAAFlightPlanFragment.mRootView = view;
		FAAFlightPlanFragment.mCtx = getActivity();

		copyFromCurrentFlightPlan(view);
		copyAircraft(GlobalStore.tail, view);

		// The missing-credentials notice depends only on DUATDB's stored credential check,
		// whatever vendor is selected.
		if (!DUATDB.hasDuatCred(FAAFlightPlanFragment.mCtx)) {
			((TextView) view.findViewById(R.id.missing_cred)).setVisibility(View.VISIBLE);
		} else {
			((TextView) view.findViewById(R.id.missing_cred)).setVisibility(View.GONE);
		}

		((Button) view.findViewById(R.id.file)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Each failed check adds a message instead of returning, so the user sees every
				// problem at once.
				final List<String> errors = new ArrayList<String>();
				// Create the request
				final View formView = getView();
				// The plan type is the label of the checked radio button; only the exact text VFR
				// becomes V later, and any other label files as I.
				final String fpmode = ((RadioButton) formView.findViewById(((RadioGroup) formView.findViewById(R.id.type)).getCheckedRadioButtonId())).getText().toString();
				final String tail = FormUtils.getStringVal(formView, R.id.ident);
				if (tail.length() == 0)
				{
					errors.add("Please enter AIrcraft Tail Number");
				}
				final String aircraftType = FormUtils.getStringVal(formView, R.id.acft_type);
				if (aircraftType.length() == 0)
				{
					errors.add("Enter Aircraft Type");
				}
				final Spinner suffixSpinner = (Spinner) formView.findViewById(R.id.suffix);
				// The spinner position indexes the suffix code array directly, so the spinner
				// entries must stay in the same order as R.array.equipment_suffix_codes.
				final String equipment = getResources().getStringArray(R.array.equipment_suffix_codes)[suffixSpinner.getSelectedItemPosition()];
				final int tas = FormUtils.getIntVal(formView, R.id.tas);
				// Any speed below 30 is rejected; there is no upper limit.
				if (tas < 30)
				{
					errors.add("TAS Invalid");
				}
				final String color = FormUtils.getStringVal(formView, R.id.color).toUpperCase();
				if (color.length() == 0)
				{
					errors.add("No color specified");
				}
				final String homeBase = FormUtils.getStringVal(formView, R.id.home);
				if (homeBase.length() == 0)
				{
					errors.add("Please enter a Home base");
				}
				final String departure = FormUtils.getStringVal(formView, R.id.dep);
				if (departure.length() == 0)
				{
					errors.add("Please enter a Departure point");
				}
				final String destination = FormUtils.getStringVal(formView, R.id.dest);
				if (destination.length() == 0)
				{
					errors.add("Please enter a Destination");
				}
				final String route = FormUtils.getStringVal(formView, R.id.route);
				final String altDestination = FormUtils.getStringVal(formView, R.id.alternate);
				final int altitude = FormUtils.getIntVal(formView, R.id.alt);
				// Altitude is sent in hundreds of feet, zero padded to three digits: 4500 becomes
				// 45 and then 045, and 12000 becomes 120. Integer division drops the remainder, so
				// 4550 also gives 045. This is computed before the range check below.
				final String NASfiledAlt = String.format("%03d", (int) (altitude / 100));
				// The accepted range is 1000 to 53000 feet inclusive, so a filed value runs from
				// 010 to 530.
				if (altitude < 1000 || altitude > 53000)
				{
					errors.add("Invalid Altitude");
				}
				final String ete = FormUtils.getStringVal(formView, R.id.ete);
				// ETE must be exactly four characters read as HHMM. For 0130 the hour is 01 and
				// the minute is 30, which fileLMFSFlightPlan later turns into the period PT01H30M.
				if (ete.length() != 4)
				{
					errors.add("Invalid ETE - should be HHMM");
				} else
				{
					try
					{
						final int hour = Integer.parseInt(ete.substring(0, 2));
						if (hour > 23 || hour < 0)
						{
							errors.add("Invalid Hour in ETE - should between 0 and 23");
						}
					} catch (final Exception E)
					{
						errors.add("Invalid Hour in ETE - should be HHMM");
					}
					try
					{
						final int minute = Integer.parseInt(ete.substring(2, 4));
						if (minute > 59 || minute < 0)
						{
							errors.add("Invalid Min in ETE - should between 0 and 59");
						}
					} catch (final Exception E)
					{
						errors.add("Invalid Min in ETE - should be HHMM");
					}
				}
				// The ETD spinner item is a number of minutes, written as a plus sign and four
				// digits: 30 becomes +0030. fileLMFSFlightPlan reads characters 1 to 4 back as the
				// offset from now, and copy() strips the plus to find the spinner item again.
				String formattedMin = "+"
									+ String.format("%04d", Integer.parseInt(((Spinner) FAAFlightPlanFragment.this.getView().findViewById(R.id.etd_spinner)).getSelectedItem().toString()));

				final int sob = FormUtils.getIntVal(formView, R.id.sob);
				// Only zero is rejected here; the count has no other bound.
				if (sob == 0)
				{
					errors.add("Please enter Number Onboard");
				}
				final String fob = FormUtils.getStringVal(formView, R.id.fob);
				// Fuel on board uses the same HHMM format and the same hour and minute checks as
				// ETE.
				if (fob.length() != 4)
				{
					errors.add("Invalid Fuel Onboard - should be HHMM");
				} else
				{
					try
					{
						final int hour = Integer.parseInt(fob.substring(0, 2));
						if (hour > 23 || hour < 0)
						{
							errors.add("Invalid Hour in Fuel Onboard - should between 0 and 23");
						}
					} catch (final Exception E)
					{
						errors.add("Invalid Hour in Fuel - should be HHMM");
					}
					try
					{
						final int minute = Integer.parseInt(fob.substring(2, 4));
						if (minute > 59 || minute < 0)
						{
							errors.add("Invalid Min in Fuel Onboard - should between 0 and 59");
						}
					} catch (final Exception E)
					{
						errors.add("Invalid Min in Fuel Onboard- should be HHMM");
					}
				}

				boolean fpack = ((CheckBox) formView.findViewById(R.id.pfack)).isChecked();
				String remarks = FormUtils.getStringVal(formView, R.id.remarks);

				String destName = FormUtils.getStringVal(formView, R.id.destname);
				String destPhone = FormUtils.getStringVal(formView, R.id.destphone);

				// Vendor and credentials come from the AlvoLin preferences. The vendor defaults to
				// the LMFS option when unset, and doInBackground reads the same key with the same
				// default, so both choose the same path.
				SharedPreferences settings = getActivity().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
				String vendor = settings.getString("DUAT_VENDOR", "Lockheed Martin (1800wxbrief.com)");
				String user_id = settings.getString("DUAT_USER_ID", "");
				String password = settings.getString("DUAT_PASSWORD", "");
				
				// DUATS needs a user id and password in the preferences, while the LMFS vendor
				// only needs DUATDB's stored credentials. Any other vendor string adds no
				// credential error.
				if ("CSC DUATS (duats.com)".equals(vendor) && (user_id.length() == 0 || password.length() == 0)) {
					errors.add("Invalid UserName/Password - please setup your creditial first under Credentials Tab or Settings->File & Brief");
				} else if ("Lockheed Martin (1800wxbrief.com)".equals(vendor)) {
					if (!DUATDB.hasDuatCred(getActivity())) {
						errors.add("Please setup your creditial first under Credentials Tab or Settings->File & Brief");
					}
				}

				// Show a Warning if we got errors, don't file
				String errorString = "";
				// Each message ends with a newline, so a non-empty string means at least one check
				// failed.
				for (final String err : errors)
				{
					errorString += err + "\n";
				}
				if (errorString.length() > 0)
				{
					new MaterialDialogBuilder(getActivity())
					.setTitle("Errors:")
					.setMessage(errorString)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        // Ok only closes the dialog; the form keeps its values so they can be
                        // corrected.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
				} else
				{
					final FAAFlightPlan plan = new FAAFlightPlan();
					plan.setStaionId(DuatConstants.STATION_ID);
					plan.setUser_name(user_id);
					plan.setPassword(password);
					plan.setDeptime(formattedMin);
					plan.setType("VFR".equals(fpmode) ? "V" : "I");
					plan.setTailnumber(tail);
					plan.setActtype(aircraftType);
					// Any slash in the chosen suffix code is removed before filing; copy() later
					// looks the stored value up in the same code array.
					plan.setEquipment(equipment.replace("/", ""));
					plan.setTas(tas + "");
					plan.setDeparture(departure);
					plan.setDest(destination);
					plan.setAlt(NASfiledAlt);
					plan.setRoute(route);
					plan.setEte(ete);
					plan.setFob(fob);
					plan.setAlternate(altDestination);
					plan.setHomebase(homeBase);
					plan.setSob(sob + "");
					plan.setColor(color);
					// Pilot address, phone and email are read from preferences only here, at
					// filing time, so edits made in settings apply to the next filing.
					String pilotAddress = settings.getString("DUAT_PILOT_ADDRESS", "");
					String pilotPhone = settings.getString("DUAT_PILOT_PHONE", "");
					String pilotEmail = settings.getString("DUAT_PILOT_EMAIL", "");
					plan.setPilotaddress(pilotAddress);
					plan.setPilotphone(pilotPhone);
					plan.setRemarks(remarks);
					plan.setFpack(fpack ? "Y" : "N");
					plan.setFpackemail(pilotEmail);

					plan.setDestname(destName);
					plan.setDestphonenumber(destPhone);

					((TextView) FAAFlightPlanFragment.this.getView().findViewById(R.id.status)).setVisibility(View.VISIBLE);
					Logger.i("duat", "File flight plan for: " + tail + " from: " + departure + " To: " + destination + " Rte: " + route + " Alt: " + NASfiledAlt + " ETE: "
								+ ete + " Home: " + homeBase);
					// Filing runs on the shared thread pool so the network call stays off the UI
					// thread. The status label made visible just above stays until view() hides
					// it.
					new FAAFlightPlanAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, plan);
				}
			}
		});

		((Button) view.findViewById(R.id.show_history)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View arg0) {
				// Loads every saved plan from DUATDB and swaps the result list for the history
				// list; view() swaps them back when a filing completes.
				final List<FAAFlightPlan> allPlans = DUATDB.getAllFAAFlightPlans();
				ExpandableListView response = (ExpandableListView) getView().findViewById(R.id.filingResponse);
				response.setVisibility(View.GONE);
				final ListView filingHistory = ((ListView) getView().findViewById(R.id.filingHistory));
				final FAAFlightPlanHistoryAdapter adapter = new FAAFlightPlanHistoryAdapter(getActivity(), inflater, R.layout.duat_faa_filing_item, allPlans);
				filingHistory.setVisibility(View.VISIBLE);
				filingHistory.setAdapter(adapter);
			}
		});

		((Button) view.findViewById(R.id.toggleBriefing)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// Switches the form between shown and hidden, and does nothing if the layout has
				// no form container.
				LinearLayout form = (LinearLayout) getView().findViewById(R.id.form);
				if (form != null)
				{
					if (form.getVisibility() == View.GONE)
					{
						form.setVisibility(View.VISIBLE);
					} else
					{
						form.setVisibility(View.GONE);
					}
				}
			}
		});

		// Both popups must exist before their buttons can be tapped, so they are built during view
		// creation. The aircraft list is read once, so aircraft added later appear only after the
		// view is created again.
		setupPlaneQuickAction(getActivity());

		((Button) view.findViewById(R.id.copy_plane)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				FAAFlightPlanFragment.this.planeAction.show(view);
			}
		});

		setupCopyQuickAction(getActivity());

		((Button) view.findViewById(R.id.copy)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				FAAFlightPlanFragment.this.copyAction.show(view);
			}
		});
		
		((Button) view.findViewById(R.id.suffix_codes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any earlier suffix dialog under the same tag is removed in the same transaction
                // before the new one is added, so only one stays attached. commitAllowingStateLoss
                // lets this run even after state has been saved.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment prev = fm.findFragmentByTag("duat_equipment_suffix_dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                Fragment newFragment = new DuatEquipmentSuffix();
                ft.add(newFragment, "duat_equipment_suffix_dialog").commitAllowingStateLoss();
            }
        });

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared view so a late filing result or copy call does not write into a
		// destroyed layout; mCtx keeps its value.
		FAAFlightPlanFragment.mRootView = null;
	}

	@Override
	public void onStop() {
	    // Hides the soft keyboard before the fragment stops so it does not stay open over the next
	    // screen.
	    KeyboardUtil.hideKeyboard(getActivity());
		super.onStop();
	}

	/**
	 * Fills the aircraft fields from a stored aircraft; a null aircraft or view leaves the form
	 * unchanged. The colour is the primary code, plus a slash and the secondary code unless the
	 * secondary is null or NN, all in upper case. For example, primary WHT and secondary blu give
	 * WHT/BLU.
	 */
	public void copyAircraft(Aircraft ac, View view) {
		if (ac != null && view != null) {
			((EditText) view.findViewById(R.id.ident)).setText(ac.getTail());
			((EditText) view.findViewById(R.id.acft_type)).setText(ac.getType());
			((Spinner) view.findViewById(R.id.suffix)).setSelection(FormUtils.getIndexInSpinner(getActivity(), R.array.equipment_suffix_codes, StringUtils.removeNull(ac.getCode())));
			((EditText) view.findViewById(R.id.tas)).setText(ac.getTas() + "");
			String color = StringUtils.removeNull(ac.getPrimary_color_code()); 
			if (ac.getSecondary_color_code() != null && !"NN".equals(ac.getSecondary_color_code().toUpperCase())) color = color + "/" + ac.getSecondary_color_code();
			((EditText) view.findViewById(R.id.color)).setText(color.toUpperCase());
			((EditText) view.findViewById(R.id.home)).setText(ac.getHome());
		}
	}
	
	/**
	 * Looks the tail up in DUATDB and passes the result to the overload above, which ignores a
	 * null result.
	 */
	public void copyAircraft(String tail, View view) {
		copyAircraft(DUATDB.getAircraft(tail), view);
	}

	/**
	 * Splits the active route's final string on single spaces. The first token is the departure,
	 * the last is the destination, and the tokens between them form the route. For KSFO V25 SNS
	 * KLAX the route field gets V25 SNS. A single token sets only the departure and leaves the
	 * route empty.
	 */
	public void copyFromCurrentFlightPlan(View view) {
		final Route activePlan = GlobalStore.getCurrentRoute();
		final String route = activePlan.getFinal_string();
		String[] parsedRoute = route.split(" ");
		EditText dep = (EditText) view.findViewById(R.id.dep);
		if (parsedRoute.length > 0) {
			dep.setText(parsedRoute[0]);
		}

		EditText dest = (EditText) view.findViewById(R.id.dest);
		if (parsedRoute.length > 1) {
			dest.setText(parsedRoute[parsedRoute.length - 1]);
		}

		EditText routeTxt = (EditText) view.findViewById(R.id.route);
		String totalRoute = "";
		// Joins the middle tokens with single spaces; the loop body does not run when there are
		// fewer than three tokens.
		for (int i = 1; i < parsedRoute.length - 1; i++) {
			totalRoute += (i == 1 ? "" : " ") + parsedRoute[i];
		}

		// Removes .ALL and ALL. wherever they occur in the joined route, not only at its ends.
		totalRoute = totalRoute.replace(".ALL", "");
		totalRoute = totalRoute.replace("ALL.", "");
		routeTxt.setText(totalRoute);
		
		EditText ident = (EditText) view.findViewById(R.id.ident);
		ident.setText(GlobalStore.tail);

		EditText altitude = (EditText) view.findViewById(R.id.alt);
		altitude.setText(GlobalStore.altitude + "");
		
		EditText ete = (EditText) view.findViewById(R.id.ete);
		// Total route minutes become HHMM: 95 minutes gives 01 and 35, so 0135. 1500 minutes gives
		// 2500, which the ETE check on filing rejects because the hour is above 23.
		int min = (int) activePlan.getTotal_min();
		int hrs = min / 60;
		int mins = min % 60;
		ete.setText(String.format("%02d%02d", hrs, mins));
		Spinner etdSpinner = (Spinner)view.findViewById(R.id.etd_spinner);
		// The globally stored ETD index must be a valid position in the ETD spinner.
		etdSpinner.setSelection(GlobalStore.etd_index);
	}

	/**
	 * Puts a saved plan back into the shared form and reverses the encodings applied at filing. V
	 * selects VFR and any other type selects IFR, the three digit altitude is multiplied by 100
	 * (045 gives 4500), and the ETD +0030 is parsed to 30 to find its spinner item. Does nothing
	 * if no form is shown or the plan is null.
	 */
	public static void copy(FAAFlightPlan fp) {
		if (FAAFlightPlanFragment.mRootView != null && fp != null) {
			((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.ident)).setText(fp.getTailnumber());

			RadioButton type1 = (RadioButton) FAAFlightPlanFragment.mRootView.findViewById(R.id.typeVFR);
			RadioButton type2 = (RadioButton) FAAFlightPlanFragment.mRootView.findViewById(R.id.typeIFR);
			if ("V".equals(fp.getType())) {
				type1.setChecked(true);
				type2.setChecked(false);
			} else {
				type1.setChecked(false);
				type2.setChecked(true);
			}

			((Spinner) FAAFlightPlanFragment.mRootView.findViewById(R.id.suffix)).setSelection(FormUtils.getIndexInSpinner(FAAFlightPlanFragment.mCtx, R.array.equipment_suffix_codes, fp
						.getEquipment()));

			((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.tas)).setText(fp.getTas() + "");
			((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.color)).setText(fp.getColor());
			((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.home)).setText(fp.getHomebase());

			((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.dep)).setText(fp.getDeparture());
			((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.dest)).setText(fp.getDest());
			((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.alternate)).setText(fp.getAlternate());

			EditText routeTxt = ((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.route));
			String routeStr = fp.getRoute();
			// Removes the same ALL markers that copyFromCurrentFlightPlan strips.
			routeStr = routeStr.replace(".ALL", "");
			routeStr = routeStr.replace("ALL.", "");
			routeTxt.setText(routeStr);

			((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.alt)).setText((Integer.parseInt(fp.getAlt()) * 100) + "");

			((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.ete)).setText(fp.getEte());

			// Stripping the plus and parsing drops the leading zeros, so +0030 becomes 30 to match
			// the spinner's text.
			String etdString = Integer.parseInt(fp.getDeptime().replace("+", "")) + "";
			((Spinner) FAAFlightPlanFragment.mRootView.findViewById(R.id.etd_spinner)).setSelection(FormUtils.getIndexInSpinner(FAAFlightPlanFragment.mCtx, R.array.etd_option_array,
						etdString));

			((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.sob)).setText(fp.getSob());
			((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.fob)).setText(fp.getFob());

			((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.remarks)).setText(fp.getRemarks());

			CheckBox pfack = ((CheckBox) FAAFlightPlanFragment.mRootView.findViewById(R.id.pfack));
			// The checkbox is only ticked for Y; any other value leaves it in its current state.
			if ("Y".equals(fp.getFpack())) {
				pfack.setChecked(true);
			}

			((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.destname)).setText(fp.getDestname());
			((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.destphone)).setText(fp.getDestphonenumber());
		}
	}

	/**
	 * Fills the form from a briefing: the ident and aircraft fields from the stored aircraft for
	 * its tail, then the route fields, altitude and ETD, decoded as in copy(FAAFlightPlan). Unlike
	 * that method, it sets the route as stored without removing ALL markers.
	 */
	public void copy(StdBriefing b) {
		if (FAAFlightPlanFragment.mRootView != null && b != null) {
			((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.ident)).setText(b.getTailnumber());

			// copyAircraft runs after the ident is set and overwrites it with the stored tail when
			// a matching aircraft exists.
			copyAircraft(b.getTailnumber(), FAAFlightPlanFragment.mRootView);

			((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.dep)).setText(b.getDeparture());
			((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.dest)).setText(b.getDest());
			((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.alternate)).setText(b.getAlternate());
			((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.route)).setText(b.getRoute());

			((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.alt)).setText((Integer.parseInt(b.getAlt()) * 100) + "");

			((EditText) FAAFlightPlanFragment.mRootView.findViewById(R.id.ete)).setText(b.getEte());

			String etdString = Integer.parseInt(b.getDeptime().replace("+", "")) + "";
			((Spinner) FAAFlightPlanFragment.mRootView.findViewById(R.id.etd_spinner)).setSelection(FormUtils.getIndexInSpinner(FAAFlightPlanFragment.mCtx, R.array.etd_option_array,
						etdString));
		}
	}

	/**
	 * Shows a filing result on the UI thread: hides the status label, splits the response text
	 * into titled sections for the expandable list, expands every group and hides the history
	 * list.
	 */
	public static void view(FAAFlightPlan fp) {
		final View mRootView = FAAFlightPlanFragment.mRootView;
		if (mRootView != null) {
			((TextView) mRootView.findViewById(R.id.status)).setVisibility(View.GONE);

			// Split the response into sections headed by "******** " lines
			BufferedReader wxString = new BufferedReader(new StringReader(fp.getResponse()));
			final List<String> sectionHeader = new ArrayList<String>();
			final Map<String, String> wxDatas = new HashMap<String, String>();
			// Any text before the first header goes under the Welcome title.
			sectionHeader.add("Welcome");
			StringBuffer value = new StringBuffer();
			try {
				String line = null;
				String key = "Welcome";
				while (true) {
					line = wxString.readLine();
					if (line != null) {
						// A line starting with eight asterisks and a space closes the current
						// section, and all of its asterisks are removed to make the next title.
						// The section just closed is kept only if its trimmed text is non-empty
						// and is not current report not available; otherwise its title is dropped
						// from the list.
						if (line.startsWith("******** ")) {
							line = line.replaceAll("\\*", "").trim();
							key = sectionHeader.get(sectionHeader.size() - 1);
							String wxDataValue = value.toString().trim();
							if (wxDataValue == null || wxDataValue.length() == 0 || "current report not available".equals(wxDataValue)) {
								sectionHeader.remove(sectionHeader.size() - 1);
							} else {
								wxDatas.put(key, wxDataValue);
							}
							sectionHeader.add(line);
							value = new StringBuffer();
						} else {
							value.append(line + "\n");
						}
					} else {
						break;
					}
				}
			} catch (final Exception E) {
				Logger.e("SOAP", " Error postprocessing SOAP result", E);
			}
			// The last section is stored untrimmed and is always kept, even when empty, so every
			// title left in sectionHeader has an entry in wxDatas.
			wxDatas.put(sectionHeader.get(sectionHeader.size() - 1), value.toString());

			int nrSections = sectionHeader.size();
			Log.i("SOAP", "# of sections " + nrSections);

			ExpandableListView list = (ExpandableListView) FAAFlightPlanFragment.mRootView.findViewById(R.id.filingResponse);

			ExpandableListAdapter adap = new ExpandableListAdapter(FAAFlightPlanFragment.mCtx, sectionHeader, wxDatas);
			list.setVisibility(View.VISIBLE);
			list.setAdapter(adap);
			// Expands every group so the whole response is visible without tapping.
			int count = list.getExpandableListAdapter().getGroupCount();
			for (int u = 1; u <= count; u++) {
				list.expandGroup(u - 1);
			}

			ListView filingHistory = ((ListView) FAAFlightPlanFragment.mRootView.findViewById(R.id.filingHistory));
			filingHistory.setVisibility(View.GONE);
		}

	}

	/**
	 * Adds one item for each stored aircraft and uses the aircraft id as the action id. A tap
	 * looks the aircraft up again by that id and copies it into the current form.
	 */
	public void setupPlaneQuickAction(Context ctx) {
		planeAction = new QuickAction(ctx, 1);
		planeAction.setAnimStyle(2);

		final List<Aircraft> allPlanes = DUATDB.getAllAircrafts();
		for (final Aircraft f : allPlanes) {
			final ActionItem item = new ActionItem(f.getId(), f.getTail(), FAAFlightPlanFragment.this.getResources().getDrawable(R.drawable.ap_proc));
			planeAction.addActionItem(item);
		}

		planeAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

			@Override
			public void onItemClick(final QuickAction source, final int pos, final int actionId) {
				Aircraft ac = DUATDB.getAircraft(actionId);
				copyAircraft(ac, getView());
			}
		});
	}

	/**
	 * Action ids 0, 1 and 2 select the last filed plan, the last briefing and the active route;
	 * the switch below must use the same ids.
	 */
	public void setupCopyQuickAction(Context ctx) {
		copyAction = new QuickAction(ctx, 1);
		copyAction.setAnimStyle(2);

		ActionItem item1 = new ActionItem(0, "Last Filed", FAAFlightPlanFragment.this.getResources().getDrawable(R.drawable.ap_recent));
		copyAction.addActionItem(item1);

		item1 = new ActionItem(1, "Last Briefed", FAAFlightPlanFragment.this.getResources().getDrawable(R.drawable.ap_recent));
		copyAction.addActionItem(item1);
		
		item1 = new ActionItem(2, "Active Plan", FAAFlightPlanFragment.this.getResources().getDrawable(R.drawable.btn_flight_plan));
		copyAction.addActionItem(item1);

		copyAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

			@Override
			public void onItemClick(final QuickAction source, final int pos, final int actionId) {
				switch(actionId) {
				case 0:
					FAAFlightPlan lastFiledPlan = DUATDB.getLastFAAFlightPlan();
					// Uses the static copy, which writes into mRootView rather than getView().
					copy(lastFiledPlan);
					break;
				case 1:
					StdBriefing lastBrief = DUATDB.getLastStdBriefing();
					copy (lastBrief);
					break;
				case 2:
				    // Same fill as onCreateView: route first, then the aircraft for the global
				    // tail.
				    copyFromCurrentFlightPlan(getView());
				    copyAircraft(GlobalStore.tail, getView());
				    break;
				}
			}
		});
	}

	/**
	 * Files one plan off the UI thread and returns it with status and response set, whether filing
	 * worked or threw, so onPostExecute always has a result to show.
	 */
	private class FAAFlightPlanAsyncTask extends AsyncTask<FAAFlightPlan, Void, FAAFlightPlan>
	{

		/**
		 * Maps the stored string fields onto an NASFlightPlan and sends it over SOAP with a Basic
		 * authorization header. The departure instant is now in UTC plus the ETD minutes, so +0030
		 * gives now plus 1800000 ms.
		 */
		public void fileLMFSFlightPlan(FAAFlightPlan ffp, String lmfsUserId, String pilotName) throws Exception {
			final WebServiceSoap11 soap = new WebServiceSoap11();
			List httpHeaders = new ArrayList();
			String authUser = "LMFS_API_USER";
			String authpass = "LMFS_API_PASSWORD";
			// Basic authorization sends user:password encoded in Base64.
			String encodPass = new String(Base64.encode((authUser + ":" + authpass).getBytes()));
			httpHeaders.add(new HeaderProperty("Authorization", "Basic " + encodPass));
			soap.httpHeaders = httpHeaders;

			final NASFlightPlan flightPlan = new NASFlightPlan();
			flightPlan.flightRules = "I".equals(ffp.getType()) ? "IFR" : "VFR";
			flightPlan.aircraftIdentifier = ffp.getTailnumber();
			flightPlan.departure = new NASLocationIdentifier();
			flightPlan.departure.locationIdentifier = ffp.getDeparture();
			flightPlan.destination = new NASLocationIdentifier();
			flightPlan.destination.locationIdentifier = ffp.getDest();
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			long timeMillis = cal.getTimeInMillis();
			// Characters 1 to 4 of the ETD skip the plus sign: +0045 gives 45 minutes.
			int etdMinutes = Integer.parseInt(ffp.getDeptime().substring(1, 5));
			long atMillis = timeMillis + etdMinutes * 60 * 1000;
			flightPlan.departureInstant = new DateTime(atMillis, DateTimeZone.UTC);
			// HHMM becomes an ISO 8601 period: 0130 gives PT01H30M.
			flightPlan.flightDuration = Period.parse("PT" + ffp.getEte().substring(0, 2) + "H" + ffp.getEte().substring(2, 4) + "M");
			// An empty route is sent as null, and an alternate is attached only when one was
			// entered.
			flightPlan.route = ffp.getRoute().length() > 0 ? ffp.getRoute() : null;
			if (ffp.getAlternate().length() > 0)
			{
				flightPlan.altDestination1 = new NASAirportIdentifier();
				flightPlan.altDestination1.locationIdentifier = ffp.getAlternate();
			}
			flightPlan.aircraftType = ffp.getActtype();
			flightPlan.aircraftEquipment = ffp.getEquipment();
			flightPlan.numberOfAircraft = new BigInteger("1");
			flightPlan.heavyWakeTurbulence = false;
			flightPlan.speed = new NASSpeed();
			flightPlan.speed.speedKnots = ffp.getTas();
			flightPlan.altitude = new NASAltitude();
			// Altitude is sent as the three digit hundreds value, for example 045.
			flightPlan.altitude.altitudeVFRFL = ffp.getAlt();
			flightPlan.peopleOnBoard = ffp.getSob();
			flightPlan.fuelOnBoard = Period.parse("PT" + ffp.getFob().substring(0, 2) + "H" + ffp.getFob().substring(2, 4) + "M");
			flightPlan.aircraftColor = ffp.getColor();
			flightPlan.pilotData = pilotName + "; " + ffp.getPilotaddress() + "; " + ffp.getPilotphone();
			flightPlan.remarks = ffp.getRemarks();

			final FileFlightPlanResponse fileResponse = soap.FileFlightPlan(false, lmfsUserId, flightPlan, null, true, true, true, true);
			// On a failed return, each message line goes into the response. In both cases the plan
			// is saved with the returned flight identifier and version stamp joined by a pipe.
			if (!fileResponse.returnStatus) {
				ffp.setStatus("FAILED");
				StringBuffer buff = new StringBuffer();
				for (Object line : fileResponse.returnMessage) {
					buff.append(line + "\n");
				}
				ffp.setResponse(buff.toString());
			} else {
				ffp.setStatus("SUCCESS");
				ffp.setResponse("Filed sucessfully");
			}
			ffp.setVendor("Lockheed Martin (1800wxbrief.com)");
			ffp.setDuat_id(fileResponse.flightIdentifier + "|" + fileResponse.versionStamp);
			DUATDB.saveFAAFlightPlan(ffp, false);
			Log.i("SOAP", fileResponse.returnMessage + "");
		}

		/**
		 * Passes every field to the DUATS fileFAA call in that call's fixed argument order, with
		 * the literals 1 and N filling two positions. Any returned text is saved as SUCCESS; only
		 * a thrown exception, caught in doInBackground, marks a failure.
		 */
		public void fileDUATFlightPlan(FAAFlightPlan ffp) throws Exception {
			final servicesBinding services = new servicesBinding();
			String planResponse = services.fileFAA(ffp.getStaionId(), ffp.getUser_name(), ffp.getPassword(), ffp.getDeptime(),
					ffp.getType(), ffp.getTailnumber(), "1", ffp.getActtype(),
					ffp.getEquipment(), ffp.getTas(), ffp.getDeparture(), ffp.getDest(),
					ffp.getAlt(), ffp.getRoute(), ffp.getEte(), ffp.getFob(), ffp.getAlternate(),
					ffp.getHomebase(), ffp.getSob(), ffp.getColor(), ffp.getPilotaddress(),
					ffp.getPilotphone(), ffp.getRemarks(), "N", ffp.getFpack(), ffp.getFpackemail(), ffp.getDestname(),
					ffp.getDestphonenumber());

			ffp.setStatus("SUCCESS");
			ffp.setResponse(planResponse);
			ffp.setVendor("CSC DUATS (duats.com)");
			DUATDB.saveFAAFlightPlan(ffp, false);
		}

		@Override
		protected FAAFlightPlan doInBackground(final FAAFlightPlan... args) {
			final FAAFlightPlan ffp = args[0];
			try {
			    SharedPreferences settings = getActivity().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
			    String vendor = settings.getString("DUAT_VENDOR", "Lockheed Martin (1800wxbrief.com)");
			    
			    String lmfsUserId = settings.getString("LMFS_USER_ID", "");
			    String pilotName = settings.getString("DUAT_PILOT_NAME", "");
			    if ("Lockheed Martin (1800wxbrief.com)".equals(vendor)) {
				fileLMFSFlightPlan(ffp, lmfsUserId, pilotName);
			    }
			    else {
				fileDUATFlightPlan(ffp);
			    }
			} catch (final Exception e) {
				ffp.setStatus("FAILED");
				ffp.setResponse(e.toString());

				Log.e("SOAP", " Error calling SOAP service", e);

			}
			return ffp;
		}

		@Override
		public void onPostExecute(final FAAFlightPlan result) {
			// Runs on the UI thread and shows the result through the static view(), which does
			// nothing if the form has been destroyed in the meantime.
			view(result);
		}
	}
}
