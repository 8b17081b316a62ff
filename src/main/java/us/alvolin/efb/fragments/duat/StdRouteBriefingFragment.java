/*
 * Builds a weather-briefing request form, fills it from the active route, checks the input and
 * runs the briefing on a background task, then shows the reply as collapsible sections. The
 * get-briefing click handler reads the fields and the stored preferences, packs them into a
 * StdBriefing and hands it to StandardBriefingAsyncTask. That task picks one of two SOAP services
 * by the DUAT_VENDOR preference, saves the result through DUATDB and passes it to view. The static
 * mRootView and mCtx let the static copy and view methods fill the form or show a reply without an
 * instance, and both do nothing while mRootView is null. A quick-action menu on the copy button
 * refills the form from the last filed plan, the last briefing or the active route.
 */
package us.alvolin.efb.fragments.duat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.StringReader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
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
import us.alvolin.efb.adapters.StdBriefingHistoryAdapter;
import us.alvolin.efb.common.DuatConstants;
import us.alvolin.efb.common.FormUtils;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.KeyboardUtil;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.db.DUATDB;
import us.alvolin.efb.duats.servicesBinding;
import us.alvolin.efb.lmfs.Enums;
import us.alvolin.efb.lmfs.NASAltitude;
import us.alvolin.efb.lmfs.NASLocationIdentifier;
import us.alvolin.efb.lmfs.NASRouteBriefingFields;
import us.alvolin.efb.lmfs.RouteBriefingRequest;
import us.alvolin.efb.lmfs.RouteBriefingResponse;
import us.alvolin.efb.lmfs.WebServiceSoap11;
import us.alvolin.efb.model.duats.FAAFlightPlan;
import us.alvolin.efb.model.duats.StdBriefing;
import us.alvolin.efb.model.flightplan.Route;
import us.alvolin.efb.tparty.MaterialDialogBuilder;

public class StdRouteBriefingFragment extends Fragment{
	
	/**
	 * Direction of the next expand/collapse toggle: true means the next press expands every group,
	 * and each press flips it.
	 */
	boolean collapsed = true;
	/**
	 * Static so the static copy and view methods can reach the context and layout; set in
	 * onCreateView, and mRootView is cleared in onDestroy.
	 */
	static Context mCtx;
	static View mRootView;
	/**
	 * Built in setupCopyQuickAction before the copy button listener is attached, because that
	 * listener shows it.
	 */
	QuickAction copyAction = null;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
    	View rootView = inflater.inflate(R.layout.duat_briefing_form,container, false);
    	mRootView = rootView;
    	mCtx = this.getActivity();
    	// Pre-fills the form before the listeners exist, so the form always opens showing the
    	// active route.
    	copyFromCurrentFlightPlan(rootView);
    	if (!DUATDB.hasDuatCred(mCtx))
    	{
    		((TextView) rootView.findViewById(R.id.missing_cred)).setVisibility(View.VISIBLE);
    	}
    	else{
    		((TextView) rootView.findViewById(R.id.missing_cred)).setVisibility(View.GONE);
    	}
    	Button gbtn = (Button) rootView.findViewById(R.id.get_briefing);
    	gbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every failed check is collected here so the user sees all problems in one dialog
				// rather than one at a time.
				List<String> errors = new ArrayList<String>();
				
				View view = getView();
				String dep = FormUtils.getStringVal(view, R.id.dep);
				if (dep.length() == 0) {
					errors.add("Please enter a Departure point");
				}
				String dest = FormUtils.getStringVal(view, R.id.dest);
				if (dest.length() == 0) {
					errors.add("Please enter a Destination");
				}
				String route = FormUtils.getStringVal(view, R.id.route);
				String alternate = FormUtils.getStringVal(view, R.id.alternate);
				String ident = FormUtils.getStringVal(view, R.id.ident);
				if (ident.length() ==0 ) {
					errors.add("Please enter AIrcraft Tail Number");
				}
				int alt = FormUtils.getIntVal(view, R.id.alt);
				// The service takes altitude in hundreds of feet, three digits: 8500 becomes 85
				// and then "085".
				String alts = String.format("%03d", alt/100);
				
				String ete = FormUtils.getStringVal(view,R.id.ete);
				// ETE must be exactly four characters HHMM; hour 0-23 and minute 0-59 are checked
				// separately, and a non-numeric part adds its own error instead of throwing.
				if (ete.length() != 4) {
					errors.add("Invalid ETE - should be HHMM");
				}else{
					try{
						int h = Integer.parseInt(ete.substring(0, 2));
						if (h >23 || h< 0) {
							errors.add("Invalid Hour in ETE - should between 0 and 23");
						}
					}catch (Exception ex) {
						errors.add("Invalid Hour in ETE - should be HHMM");
					}
					try{
						int m = Integer.parseInt(ete.substring(2, 4));
						if (m >59 || m< 0) {
							errors.add("Invalid Min in ETE - should between 0 and 59");
						}
					}catch (Exception ex) {
						errors.add("Invalid Min in ETE - should be HHMM");
					}
				}
				// Turns the selected minutes-ahead option into a signed four-digit offset, e.g.
				// "30" becomes "+0030"; the LMFS path later reads digits 1-4 of it back as
				// minutes.
				String etd_approx = String.format("+%04d", Integer.parseInt(((Spinner)getView().findViewById(R.id.etd_spinner)).getSelectedItem().toString()));
				// The raw feet value is range-checked here; alts was already formatted above, but
				// it is only used when no errors were added.
				if (alt < 1000 || alt > 53000) {
					errors.add("Invalid Altitude");
				}
				SharedPreferences settings = getActivity().getSharedPreferences("AlvoLin",0);;
				String vendor = settings.getString("DUAT_VENDOR", "Lockheed Martin (1800wxbrief.com)");
				
				String duat_userName = settings.getString("DUAT_USER_ID", "");
				String duat_password = settings.getString("DUAT_PASSWORD", "");
				
				// Credentials are checked by vendor: the duats.com value needs a stored user name
				// and password, and the default vendor needs DUATDB credentials. Any other vendor
				// value gets no credential check.
				if ("CSC DUATS (duats.com)".equals(vendor))
				{
					
					if(duat_userName.length() == 0 || duat_password.length() == 0) {
						errors.add("Invalid UserName/Password - please setup your creditial first under Credentials Tab or Settings->File & Brief");
					}
				}else if("Lockheed Martin (1800wxbrief.com)".equals(vendor)){
					if(!DUATDB.hasDuatCred(getActivity())) {
						errors.add("Please setup your creditial first under Credentials Tab or Settings->File & Brief");
					}
				}
				
				String str = "";
				for (String error : errors) {
					str += error + "\n";
				}
				// A non-empty error text means at least one check failed, so the request is not
				// sent.
				if (str.length() > 0) {
					new MaterialDialogBuilder(getActivity()).setTitle("Errors: ")
							.setMessage(str)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).show();
				}else{
					
					StdBriefing briefing = new StdBriefing();
					briefing.setStaionId(DuatConstants.STATION_ID);
					briefing.setUser_name(duat_userName);
					briefing.setPassword(duat_password);
					briefing.setDeptime(etd_approx);
					briefing.setTailnumber(ident);
					briefing.setDeparture(dep);
					briefing.setDest(dest);
					briefing.setAlternate(alternate);
					
					briefing.setAlt(alts);
					briefing.setRoute(route);
					briefing.setEte(ete);
					briefing.setWxwidth(settings.getString("DUAT_WXWIDTH", "50"));
					briefing.setWawidth(settings.getString("DUAT_WAWIDTH", "200"));
					boolean atcadv = settings.getBoolean("DUAT_ATCADV", false);
					briefing.setAtcadv(atcadv? "Y" : "N");
					
					boolean nafdc = settings.getBoolean("DUAT_NAFDC", false);
					briefing.setNafdc(nafdc? "Y" : "N");
					
					boolean hurricane = settings.getBoolean("DUAT_HURRICANE", false);
					briefing.setHurricane(hurricane? "Y" : "N");
					
					// One preference covers two fields: "N" turns plain language off with an empty
					// time zone, and any other value turns it on and is sent as the time zone.
					String plaintimezone = settings.getString("DUAT_PLAINTIMEZONE", "N");
					if ("N".equals(plaintimezone))
					{
						briefing.setPlainlanguage("N");
						briefing.setPlaintimezone("");
					}else{
						briefing.setPlainlanguage("Y");
						briefing.setPlaintimezone(plaintimezone);
					}
					
					boolean adversewx = settings.getBoolean("DUAT_ADVERSEWX", false);
					briefing.setAdversewx(adversewx ? "Y" : "N");
					
					((TextView) getView().findViewById(R.id.status)).setVisibility(View.VISIBLE);
					
					Logger.i("duat", "Route briefing for: " + ident + " from: " + dep + " To: " + dest + " Rte: " + route + " Alt: " + alts + " ETE: " + ete);
					// Runs on the thread-pool executor so the request is not queued behind other
					// AsyncTasks on the default serial executor.
					new StandardBriefingAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, briefing);
					
				}
			}
		});
    	Button brflip = (Button) rootView.findViewById(R.id.toggleBriefing);
    	brflip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LinearLayout vw = (LinearLayout) getView().findViewById(R.id.form);
				if (vw != null)
				{
					// Each press shows or hides the input form, so a long reply can use the full
					// screen.
					if (vw.getVisibility() == View.GONE)
					{
						vw.setVisibility(View.VISIBLE);
					}else{
						vw.setVisibility(View.GONE);
					}
					
				}
			}
		
    	});
    	
    	Button toggle = (Button) rootView.findViewById(R.id.toggleExpand);
    	toggle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ExpandableListView vw = (ExpandableListView) getView().findViewById(R.id.briefingResponse);
				// Acts only when a reply list is showing and has an adapter, so a press before the
				// first briefing does not flip the collapsed flag.
				if (vw != null && vw.getExpandableListAdapter()!= null && vw.getVisibility() == View.VISIBLE)
				{
					int count = vw.getExpandableListAdapter().getGroupCount();
					// Counts from 1 but passes i-1, so groups 0 to count-1 are each expanded or
					// collapsed.
					for (int i =1 ; i<= count; i++)
					{
						if (collapsed)
						{
							vw.expandGroup(i-1);
						}else{
							vw.collapseGroup(i-1);
						}
					}
					collapsed = !collapsed;
				}
				
			}
		
    	});
    	
    	Button settings = (Button) rootView.findViewById(R.id.settings);
    	settings.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				String TAG = "duat_settings_dialog";
				// Any dialog already open under the same tag is removed first so a second press
				// never stacks two settings dialogs.
				Fragment prev = getFragmentManager().findFragmentByTag(TAG);
				if (prev != null) {
				    ft.remove(prev);
				}

				// commitAllowingStateLoss lets the transaction go through even if the activity has
				// already saved its state, instead of throwing.
				ft.add(new DuatBriefingSetting(), TAG).commitAllowingStateLoss();
				
			}
		});
    	
    	Button historyBtn = (Button) rootView.findViewById(R.id.show_history);
    	historyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replaces the reply list with the stored briefing history; view swaps the two
				// lists back when a new reply is shown.
				List<StdBriefing> lists = DUATDB.getStdBriefings();
				ExpandableListView vw = (ExpandableListView) getView().findViewById(R.id.briefingResponse);
				vw.setVisibility(View.GONE);
				ListView vw1 = (ListView) getView().findViewById(R.id.briefingHistory);
				vw1.setVisibility(View.VISIBLE);
				
			
				StdBriefingHistoryAdapter adapter = new StdBriefingHistoryAdapter(getActivity(), inflater, R.layout.duat_std_briefing_item, lists);
				
				vw1.setAdapter(adapter);
				
				
			}
		});
    	// Must run before the copy button can be pressed, since its listener calls show on
    	// copyAction.
    	setupCopyQuickAction(this.getActivity());
    	Button copyBtn = (Button) rootView.findViewById(R.id.copy);
    	copyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyAction.show(v);
				
			}
		});
        return rootView;
    }
    @Override
	public void onStop() {
		KeyboardUtil.hideKeyboard(getActivity());
		super.onStop();
	}

    @Override
	public void onDestroy() {
		super.onDestroy();

		mRootView = null;

	}
    
    /**
     * Fills the form from the active route and the globally stored tail, altitude and ETD choice.
     * It is called on create and from the "Active Plan" quick action.
     */
    public void copyFromCurrentFlightPlan(View rootView) {
    	Route plan = GlobalStore.getCurrentRoute();
    	String route = plan.getFinal_string();
    	// The route string is split on spaces: first token is the departure, last is the
    	// destination, and the tokens between are the route, e.g. "KSFO V25 SAC KRNO" gives KSFO,
    	// KRNO and "V25 SAC".
    	String arr[] = route.split(" ");
    	EditText dep_txt = (EditText)rootView.findViewById(R.id.dep);
    	if (arr.length > 0) {
    		dep_txt.setText(arr[0]);
		}
    	EditText dest_txt = (EditText)rootView.findViewById(R.id.dest);
    	// A single-token route sets only the departure; the destination field keeps its previous
    	// text and the route becomes empty.
    	if (arr.length > 1) {
    		dest_txt.setText(arr[arr.length -1]);
    	}
    	EditText route_txt = (EditText)rootView.findViewById(R.id.route);
    	String tmpr = "";
    	for (int i = 1; i< arr.length -1 ; i++) {
			tmpr += (i == 1 ? "" : " ") + arr[i];
		}
    	route_txt.setText(tmpr);
    	EditText ident_txt = (EditText)rootView.findViewById(R.id.ident);
    	ident_txt.setText(GlobalStore.tail);
    	EditText alt_txt = (EditText)rootView.findViewById(R.id.alt);
    	alt_txt.setText("" + GlobalStore.altitude);
    	EditText ete_txt = (EditText)rootView.findViewById(R.id.ete);
    	// Total minutes become HHMM for the ETE field, e.g. 105 minutes gives "0145".
    	int ttl_min = (int)plan.getTotal_min();
    	int hr = ttl_min/60;
    	int min = ttl_min%60;
    	ete_txt.setText(String.format("%02d%02d", hr, min));
    	
    	Spinner sp = (Spinner)rootView.findViewById(R.id.etd_spinner);
    	sp.setSelection(GlobalStore.etd_index);

	}

	/**
	 * Sends one briefing request off the UI thread and returns the same StdBriefing object, with
	 * status and response filled in, to onPostExecute.
	 */
	private class StandardBriefingAsyncTask extends AsyncTask<StdBriefing, Void, StdBriefing>
	{
		/**
		 * Builds a RouteBriefingRequest for the default vendor, sends it with a Basic
		 * Authorization header and records SUCCESS with the simple briefing text, or FAILED with
		 * the returned messages joined by newlines. The result is saved either way.
		 */
		public void getLMFSStdBreifing(StdBriefing briefing, String webUserName) throws Exception
		{
			WebServiceSoap11 web = new WebServiceSoap11();
			List<HeaderProperty> headers = new ArrayList<HeaderProperty>();
			
			String userPW = "LMFS_USER:LMFS_PASSWORD";
			// Basic authentication sends "user:password" Base64-encoded after the word "Basic".
			String encodedUserPW = new String(Base64.encode(userPW.getBytes()));
			headers.add(new HeaderProperty("Authorization", "Basic " + encodedUserPW));
			web.httpHeaders = headers;
			
			RouteBriefingRequest request  =new RouteBriefingRequest();
			request.includeCodedMessages = false;
			request.briefingType = Enums.BriefingType.SIMPLE;
			request.nasRouteBriefingFields = new NASRouteBriefingFields();
			request.nasRouteBriefingFields.flightRules = "VFR";
			request.nasRouteBriefingFields.aircraftIdentifier = briefing.getTailnumber();
			request.nasRouteBriefingFields.departure = new NASLocationIdentifier();
			request.nasRouteBriefingFields.departure.locationIdentifier = briefing.getDeparture();
			// The HHMM ETE becomes an ISO-8601 period, e.g. "0145" gives "PT01H45M".
			request.nasRouteBriefingFields.flightDuration = Period.parse("PT" + briefing.getEte().substring(0,2)+"H" + briefing.getEte().substring(2,4) + "M");
			
			request.nasRouteBriefingFields.destination = new NASLocationIdentifier();
			request.nasRouteBriefingFields.destination.locationIdentifier = briefing.getDest();
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			// Departure time is now in UTC plus the ETD offset in minutes: "+0030" gives digits
			// "0030", so 30*60*1000 ms are added.
			request.nasRouteBriefingFields.departureInstant = new DateTime(calendar.getTimeInMillis()+ 60*1000*Integer.parseInt(briefing.getDeptime().substring(1, 5)),DateTimeZone.UTC);
			request.nasRouteBriefingFields.altitude = new NASAltitude();
			request.nasRouteBriefingFields.altitude.altitudeVFR = briefing.getAlt();
			
			// Corridor width comes from the DUAT_WXWIDTH preference; a non-numeric value throws
			// here and doInBackground records the briefing as FAILED.
			request.routeCorridorWidth = new BigInteger(briefing.getWxwidth());
			// The "Y"/"N" flags set on the form's StdBriefing become Booleans for the request.
			request.includeFlowControlMessages = new Boolean("Y".equals(briefing.getAtcadv()));
			request.includeNhcBulletins = new Boolean("Y".equals(briefing.getHurricane()));
			request.includeNonLocationFdcNotams = new Boolean("Y".equals(briefing.getNafdc()));
			request.icaoRouteBriefingFields = null;
			request.webUserName = webUserName;
			request.plainText = new Boolean("Y".equals(briefing.getPlainlanguage()));
			
			RouteBriefingResponse response = web.RouteBriefing(request);
			
			
			if(!response.returnStatus)
			{
				StringBuffer sb = new StringBuffer();
				for (String err : response.returnMessage)
				{
					sb.append(err + "\n");
					
				}
				briefing.setStatus("FAILED");
				briefing.setResponse(sb.toString());
			}else{
				
				briefing.setStatus("SUCCESS");
				briefing.setResponse(response.SimpleWeatherBriefing);
			}
			
			// The vendor is stored with the briefing because view picks its parsing rule by this
			// value.
			briefing.setVendor("Lockheed Martin (1800wxbrief.com)");
			DUATDB.saveBriefing(briefing);
		}
		
		/**
		 * Calls the other vendor's service, choosing the low or high altitude call from the
		 * altitude in hundreds: "085" gives 8500, below 18000, so wxStdLo; "180" gives 18000, so
		 * wxStdHi.
		 */
		public void getDUATStdBriefing(StdBriefing briefing) throws Exception
		{
			String ret;
			int alt = Integer.parseInt(briefing.getAlt());
			if (alt * 100 < 18000) {
				servicesBinding binding = new servicesBinding();
				 ret = binding.wxStdLo(briefing.getStaionId(),briefing.getUser_name(), briefing.getPassword(), 
						briefing.getDeptime(),briefing.getTailnumber(),
						briefing.getDeparture(), briefing.getDest(), briefing.getAlternate(),
						briefing.getAlt(), briefing.getRoute(),briefing.getEte(),
						briefing.getWxwidth(), briefing.getWawidth(),
						briefing.getAtcadv(), briefing.getNafdc(),
						briefing.getHurricane(), briefing.getPlainlanguage(),
						briefing.getPlaintimezone(), briefing.getAdversewx());
				 
			}else{
				servicesBinding binding = new servicesBinding();
				 ret = binding.wxStdHi(briefing.getStaionId(),briefing.getUser_name(), briefing.getPassword(), 
							briefing.getDeptime(),briefing.getTailnumber(),
							briefing.getDeparture(), briefing.getDest(), briefing.getAlternate(),
							briefing.getAlt(), briefing.getRoute(),briefing.getEte(),
							briefing.getWxwidth(), briefing.getWawidth(),
							briefing.getAtcadv(), briefing.getNafdc(),
							briefing.getHurricane(), briefing.getPlainlanguage(),
							briefing.getPlaintimezone(), briefing.getAdversewx());
			}
			// This path has no failure status from the service; only an exception, caught in
			// doInBackground, marks it FAILED.
			briefing.setStatus("SUCCESS");
			briefing.setResponse(ret);
			briefing.setVendor("CSC DUATS (duats.com)");
			DUATDB.saveBriefing(briefing);
		}

		@Override
		 protected StdBriefing doInBackground(StdBriefing... briefing1) {
			StdBriefing briefing = briefing1[0];
			try {
				// getActivity is read on the background thread; if the fragment has been detached
				// it returns null and the resulting exception is handled by the catch below.
				SharedPreferences settings = getActivity().getSharedPreferences("AlvoLin",0);;
				String vendor = settings.getString("DUAT_VENDOR", "Lockheed Martin (1800wxbrief.com)");
				String lmfs_userName = settings.getString("LMFS_USER_ID", "");
				if ("Lockheed Martin (1800wxbrief.com)".equals(vendor)) {
					getLMFSStdBreifing(briefing,lmfs_userName);
				}else{
					getDUATStdBriefing(briefing);
				}
			} catch (Exception e) {
				briefing.setStatus("FAILED");
				briefing.setResponse(e.toString());
				Logger.e("SOAP", " Error calling SOAP service",e);
			}
			return briefing;
			
		}
		
		@Override
        public void onPostExecute(StdBriefing result) {
			// view is static and uses mRootView, so a result arriving after onDestroy is dropped
			// without touching a layout.
			view(result);
        }
	
	}
	
	/**
	 * Refills the form from a stored briefing, converting its stored values back into form units.
	 * It does nothing when the form is gone or the briefing is null.
	 */
	public static void copy(StdBriefing briefing) {
		final View rootView = mRootView;
		if (rootView != null && briefing != null)
		{
			
	    	EditText dep_txt = (EditText)rootView.findViewById(R.id.dep);
	    	dep_txt.setText(briefing.getDeparture());
	    	EditText dest_txt = (EditText)rootView.findViewById(R.id.dest);
	    	dest_txt.setText(briefing.getDest());
	    	EditText arlt_txt = (EditText)rootView.findViewById(R.id.alternate);
	    	arlt_txt.setText(briefing.getAlternate());
	    	EditText route_txt = (EditText)rootView.findViewById(R.id.route);
	    	route_txt.setText(briefing.getRoute());
	    	EditText ident_txt = (EditText)rootView.findViewById(R.id.ident);
	    	ident_txt.setText(briefing.getTailnumber());
	    	EditText alt_txt = (EditText)rootView.findViewById(R.id.alt);
	    	// Stored altitude is in hundreds of feet, so "085" is shown as 8500.
	    	alt_txt.setText("" + (Integer.parseInt(briefing.getAlt()) * 100));
	    	EditText ete_txt = (EditText)rootView.findViewById(R.id.ete);
	    	ete_txt.setText(briefing.getEte());
	    	// The "+0030" offset becomes "30", which is then looked up in the ETD spinner options
	    	// to find its position.
	    	String etd_approx = "" + Integer.parseInt(briefing.getDeptime().replace("+", ""));
	    	int etd = FormUtils.getIndexInSpinner(mCtx, R.array.etd_option_array, etd_approx);
	    	Spinner sp = (Spinner)rootView.findViewById(R.id.etd_spinner);
	    	sp.setSelection(etd);
		}
	}
	
	/**
	 * Same field mapping as the StdBriefing overload, applied to the last filed flight plan.
	 */
	public static void copy(FAAFlightPlan briefing) {
		final View rootView = mRootView;
		if (rootView != null && briefing != null)
		{
			
	    	EditText dep_txt = (EditText)rootView.findViewById(R.id.dep);
	    	dep_txt.setText(briefing.getDeparture());
	    	EditText dest_txt = (EditText)rootView.findViewById(R.id.dest);
	    	dest_txt.setText(briefing.getDest());
	    	EditText arlt_txt = (EditText)rootView.findViewById(R.id.alternate);
	    	arlt_txt.setText(briefing.getAlternate());
	    	EditText route_txt = (EditText)rootView.findViewById(R.id.route);
	    	route_txt.setText(briefing.getRoute());
	    	EditText ident_txt = (EditText)rootView.findViewById(R.id.ident);
	    	ident_txt.setText(briefing.getTailnumber());
	    	EditText alt_txt = (EditText)rootView.findViewById(R.id.alt);
	    	alt_txt.setText("" + (Integer.parseInt(briefing.getAlt()) * 100));
	    	EditText ete_txt = (EditText)rootView.findViewById(R.id.ete);
	    	ete_txt.setText(briefing.getEte());
	    	String etd_approx = "" + Integer.parseInt(briefing.getDeptime().replace("+", ""));
	    	int etd = FormUtils.getIndexInSpinner(mCtx, R.array.etd_option_array, etd_approx);
	    	Spinner sp = (Spinner)rootView.findViewById(R.id.etd_spinner);
	    	sp.setSelection(etd);
		}
		
	}
	
	/**
	 * Shows a briefing reply as an expandable list of titled sections and hides the history list.
	 * It does nothing when the form is gone.
	 */
	public static void view(StdBriefing b1)
    {
		final View rootView = mRootView;
		if (rootView != null)
		{
			((TextView) rootView.findViewById(R.id.status)).setVisibility(View.GONE);
			
			List<String> sections = new ArrayList<String>();
	        HashMap<String, String> resps = new HashMap<String, String>();
	    	// Text before the first header goes under "Welcome"; if there is none, that section is
	    	// dropped when the first header is met.
	    	sections.add("Welcome");
	    	
	    	// Split the response into sections at each "******** " header line; empty sections are dropped
	    	StringBuffer resp = new StringBuffer();
	    	try {
	    		// Replies from the other vendor are split on real line breaks; replies from the
	    		// default vendor are split on the "_NL_" token below.
	    		if (!"Lockheed Martin (1800wxbrief.com)".equals(b1.getVendor())) {
					
		    		BufferedReader bureader = new BufferedReader(new StringReader(b1.getResponse()));
		    		String line;
					
					while ((line = bureader.readLine()) != null) {
						   if (line.startsWith("******** ")){
							   String head= line.replaceAll("\\*", "") .trim();
							   String fn = sections.get(sections.size() - 1);
							   
							   String bodyResp = resp.toString().trim();
							   
							   // When a new header arrives, the text gathered since the previous
							   // header is trimmed; if it is empty or "current report not
							   // available", the previous section name is removed instead of being
							   // stored.
							   if (bodyResp == null || bodyResp.length() == 0 || "current report not available".equals(bodyResp)) {
								   sections.remove(sections.size() - 1);
							   }else{
								   resps.put(fn,bodyResp );
							   }
							   
							   sections.add(head);
							   resp = new StringBuffer();
						   }else{
							   resp.append(line + "\n");
						   }
					}
		    	}else{
					// Resets both collections, so this branch starts from the same state as the
					// other one.
					sections = new ArrayList<String>();
			        resps = new HashMap<String, String>();
			    	sections.add("Welcome");
					// Example: "hi_NL_******** METARS_NL_KSFO" gives "Welcome" with "hi" and
					// "METARS" with "KSFO".
					String[] lines = b1.getResponse().split("_NL_");
					for (int i = 0; i < lines.length; i++) {
						String line = lines[i];
						   if (line.startsWith("******** ")){
							   String head= line.replaceAll("\\*", "") .trim();
							   String fn = sections.get(sections.size() - 1);
							   
							   String bodyResp = resp.toString().trim();
							   
							   if (bodyResp == null || bodyResp.length() == 0 || "current report not available".equals(bodyResp)) {
								   sections.remove(sections.size() - 1);
							   }else{
								   resps.put(fn,bodyResp );
							   }
							   
							   sections.add(head);
							   resp = new StringBuffer();
						   }else{
							   resp.append(line + "\n");
						   }
					}
					
		    		
					
				}
			} catch (Exception e) {
	    		Logger.e("SOAP", " Error postprocessing SOAP result",e);
			}
	    	
	    	// The text after the last header is stored untrimmed and even when empty; after a
	    	// parse error it keeps whatever was collected before the failure.
	    	resps.put(sections.get(sections.size() - 1),resp.toString());
	        	
	    	Log.i("SOAP", "# of sections " + sections.size());
	    	
	    	ExpandableListView vw = (ExpandableListView) rootView.findViewById(R.id.briefingResponse);
	    	ExpandableListAdapter listAdapter = new ExpandableListAdapter(mCtx, sections, resps);
	    	vw.setVisibility(View.VISIBLE);
	    	vw.setAdapter(listAdapter);
	    	ListView vw1 = (ListView) rootView.findViewById(R.id.briefingHistory);
	    	vw1.setVisibility(View.GONE);
		}
    }
	
	/**
	 * Builds the three-entry copy menu; the action ids 0, 1 and 2 given here are what the click
	 * switch below matches on.
	 */
	public void setupCopyQuickAction(Context ctx)
	{
		copyAction= new QuickAction(ctx,QuickAction.VERTICAL);
		 
		copyAction.setAnimStyle(2);
		
		
		ActionItem recentFiled = new ActionItem(0, "Last Filed", this.getResources().getDrawable(R.drawable.ap_recent));
		ActionItem recentBrief = new ActionItem(1, "Last Briefed", this.getResources().getDrawable(R.drawable.ap_recent));
		ActionItem active = new ActionItem(2, "Active Plan", this.getResources().getDrawable(R.drawable.btn_flight_plan));
		
		copyAction.addActionItem(recentFiled);
		copyAction.addActionItem(recentBrief);
		copyAction.addActionItem(active);
		copyAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// Each id refills the form from a different source: the last filed plan, the last
				// stored briefing or the active route.
				switch (actionId) {
				case 0:
					copy(DUATDB.getLastFAAFlightPlan());
					break;
				case 1:
					copy(DUATDB.getLastStdBriefing());
					break;
				case 2:
					copyFromCurrentFlightPlan(getView());
					break;

				default:
					break;
				}
				
			}
		});
	}
   
}
