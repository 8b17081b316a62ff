/*
 * Shows a title-less dialog for the most recently viewed airport, whose code comes from PrefUtils
 * and whose summary is loaded through AirportDB. onCreateView builds a scrollable tab host whose
 * tabs depend on the airport's source: seven icon tabs for NFD airports and three for any other,
 * each tab a fragment class the host creates in the child fragment manager. The close button
 * writes the selected tab index to shared preferences, and it is read back when the tabs are
 * built, so the dialog reopens on the same tab. Two image buttons turn the airport into Waypoint
 * objects, hand them to RoutePlanner and dismiss the dialog.
 */
package us.alvolin.efb.fragments.airport;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import us.alvolin.efb.R;
import us.alvolin.efb.common.LocationUtils;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.fragments.MyDialogFragment;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.model.base.Airport;
import us.alvolin.efb.model.flightplan.Waypoint;
import us.alvolin.efb.tparty.MyFragmentTabHost;

public class AirportDetailDialog extends MyDialogFragment{	
	
	/**
	 * Indices of the first five tabs in the order the NFD branch of onCreateView adds them: info,
	 * runway, procedures, weather, FBO.
	 */
	public static int TAB_INFO = 0;
	public static int TAB_RUNWAY = 1;
	public static int TAB_PROC = 2;
	public static int TAB_WX = 3;
	public static int TAB_FBO = 4;

	/**
	 * Static, so one reference is shared by every instance; each onCreateView call replaces it,
	 * and the close listener reads the current tab from whichever host was set last.
	 */
	private static MyFragmentTabHost mTabHost;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Window features have to be requested before the dialog's content view is set, and the
		// DialogFragment only sets it from the view this method returns, so this call has to stay
		// inside onCreateView.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		View view = inflater.inflate(R.layout.ap_detail_popup_fragment, container, false);
		
		// Close button
		Button cancel = (Button) view.findViewById(R.id.cancel_btn);
		// The listener is attached only if the inflated layout contains a close button.
		if (cancel != null) {
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Saves the selected tab under LAST_AIRPORT_DETAIL_TAB in the AlvoLin
					// preferences file (mode 0, private) before dismissing; the tab-building code
					// below reads this key back, and commit() writes synchronously. The add and
					// direct-to buttons dismiss without saving, so only this button remembers the
					// tab.
					SharedPreferences prefs = getActivity().getSharedPreferences("AlvoLin", 0);
		    		Editor ed = prefs.edit();
		    		ed.putInt("LAST_AIRPORT_DETAIL_TAB", mTabHost.getCurrentTab());
		    		ed.commit();
		    		
		    		getDialog().dismiss();
				}
			});
		}
		
		// apt is final so the button listeners below can capture it; it holds the summary of the
		// airport whose code PrefUtils last stored, and its source decides which tab set is built.
		final Airport apt = AirportDB.getAirportSummary(PrefUtils.getMostRecentAirport(getActivity().getBaseContext()));
		TextView title = (TextView) view.findViewById(R.id.airport_title);
		title.setText(apt.getName());
		
		// setup() has to run before any addTab call: it gives the host the activity, the child
		// fragment manager that will own the tab fragments, and the tabcontent container they are
		// placed in.
		mTabHost = (MyFragmentTabHost) view.findViewById(android.R.id.tabhost);
		mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

		// Starts from an empty tab list so the only tabs are those added below each time the view
		// is created.
		mTabHost.clearAllTabs();

		// Wrap tab widget inside a horizontal scroll view
		TabWidget tw = (TabWidget) view.findViewById(android.R.id.tabs);
		// The layout is expected to place the TabWidget inside a LinearLayout; that parent
		// receives the scroll view.
		LinearLayout ll = (LinearLayout)tw.getParent();
		HorizontalScrollView hs = new HorizontalScrollView(getActivity());

		hs.setLayoutParams(new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.WRAP_CONTENT));

		// The scroll view goes in at index 0 of that LinearLayout, then the TabWidget is detached
		// and added to the scroll view; detaching first is required because a view that still has
		// a parent can't be added to another one. The strip can then scroll sideways when the tabs
		// are wider than the screen.
		ll.addView(hs, 0);
		ll.removeView(mTabHost.getTabWidget());
		hs.addView(mTabHost.getTabWidget());
		hs.setHorizontalScrollBarEnabled(false);
			    
		// Roughly calculate tab size (do we know a better way??)
		int numTabs =3;
		if (apt.getSource() == us.alvolin.efb.model.base.Airport.Source.NFD)
			numTabs = 7;
		
		// This indicator is inflated only to borrow its layout params; the same lp object is then
		// changed and handed to every real indicator below, so all tabs share one width and
		// height.
		View tabMeasure = inflater.inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
		LinearLayout  ll2 = (LinearLayout) tabMeasure.findViewById(R.id.tabSpecLinearLayout);

		// Get size of the screen
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point screenSize = new Point();
		display.getSize(screenSize);
		int minHeight = (int) getResources().getDimension(R.dimen.tab_height);
		int minWidth = (int) getResources().getDimension(R.dimen.tab_width);

    	ViewGroup.LayoutParams lp = ll2.getLayoutParams();
    	// Width is a share of the screen split across the tabs, never below minWidth: landscape
    	// uses 60 percent, portrait 90. A 1080-pixel portrait width with seven tabs gives 0.9 *
    	// 1080 / 7 - 1 = 137.86, truncated to 137; a 1920-pixel landscape width gives 0.6 * 1920 /
    	// 7 - 1 = 163.57, so 163.
    	if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
    		lp.width = Math.max((int)(0.6 * screenSize.x / numTabs - 1),minWidth);  // set to screen size / numtabs
    	else
    		lp.width = Math.max((int)(0.9 * screenSize.x / numTabs - 1),minWidth);  // set to screen size / numtabs
    	// Height is a twentieth of the screen height with integer division, or minHeight if that
    	// is larger; a 1920-pixel height gives 96.
    	lp.height = Math.max(screenSize.y / 20,minHeight);
    	ll2.setLayoutParams(lp);

    	// NFD airports get seven tabs: info, runways, procedures, weather, FBO, NOTAM and remarks,
    	// at indices 0 to 6.
    	if (apt.getSource() == us.alvolin.efb.model.base.Airport.Source.NFD)
    	{
	    	// Tab 1: INFO
	    	TabSpec infoSpec = mTabHost.newTabSpec("info");

	        // Custom tab indicator
	        View tabview = inflater.inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
	        // Each indicator is a tab_indicator layout with a title and an icon; setting lp on its
	        // tabSpecLinearLayout applies the shared size.
	        TextView tv = (TextView) tabview.findViewById(R.id.title);
	        tv.setText("Info");
	        ImageView i = (ImageView) tabview.findViewById(R.id.icon);
			i.setImageResource(R.drawable.ap_runway);
	        // end of indicator
	
	        infoSpec.setIndicator(tabview);
	        LinearLayout layout = (LinearLayout) tabview.findViewById(R.id.tabSpecLinearLayout);
			layout.setLayoutParams(lp);
	    			    	
	        // The host creates AirportSummaryFragment for this tab itself; the arguments bundle is
	        // null, so nothing about the airport is passed from here.
	        mTabHost.addTab(infoSpec, AirportSummaryFragment.class, null);
	        
	    	// Tab 2: RUNWAY
	        TabSpec runwaySpec = mTabHost.newTabSpec("runway");
	        
	        // Custom tab indicator
	        View rwyview = inflater.inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
	        tv = (TextView) rwyview.findViewById(R.id.title);
	        tv.setText("Rwys");
	        i = (ImageView) rwyview.findViewById(R.id.icon);
			i.setImageResource(R.drawable.ap_runway);
	        // end of indicator
	        
	        runwaySpec.setIndicator(rwyview);
	        layout = (LinearLayout) rwyview.findViewById(R.id.tabSpecLinearLayout);
			layout.setLayoutParams(lp);
	        
	        mTabHost.addTab(runwaySpec, AirportRunwayFragment.class, null);
	        
	        // Tab 3: PROCEDURES
	        TabSpec procSpec = mTabHost.newTabSpec("procedure");
	        
	        // Custom tab indicator
	        View procview = inflater.inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
	        tv = (TextView) procview.findViewById(R.id.title);
	        tv.setText("Proc");
	        i = (ImageView) procview.findViewById(R.id.icon);
			i.setImageResource(R.drawable.ap_proc);
	        // end of indicator
	        
	        procSpec.setIndicator(procview);
	        layout = (LinearLayout) procview.findViewById(R.id.tabSpecLinearLayout);
			layout.setLayoutParams(lp);
	        
	        mTabHost.addTab(procSpec, AirportProceduresFragment.class, null);
	        
	        // Tab 4: WEATHER
	        TabSpec wxSpec = mTabHost.newTabSpec("weather");
	        
	        // Custom tab indicator
	        View wxview = inflater.inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
	        tv = (TextView) wxview.findViewById(R.id.title);
	        tv.setText("Wx");
	        i = (ImageView) wxview.findViewById(R.id.icon);
			i.setImageResource(R.drawable.ap_weather);
	        // end of indicator
	        
	        wxSpec.setIndicator(wxview);
	        layout = (LinearLayout) wxview.findViewById(R.id.tabSpecLinearLayout);
			layout.setLayoutParams(lp);
	        
	        mTabHost.addTab(wxSpec, AirportWxFragmentTabbed.class, null);

	        // Tab 5: FBO
	        TabSpec fboSpec = mTabHost.newTabSpec("fbo");

	        // Custom tab indicator
	        View fboView = inflater.inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
	        tv = (TextView) fboView.findViewById(R.id.title);
	        tv.setText("FBO");
	        i = (ImageView) fboView.findViewById(R.id.icon);
			i.setImageResource(R.drawable.tab_subscription);
	        // end of indicator

	        fboSpec.setIndicator(fboView);
	        layout = (LinearLayout) fboView.findViewById(R.id.tabSpecLinearLayout);
			layout.setLayoutParams(lp);

	        mTabHost.addTab(fboSpec, FBOFragment.class, null);


	        // Notam Tab
	        TabSpec notamSpec = mTabHost.newTabSpec("notam");

	        // Custom tab indicator
	        View notamView = inflater.inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
	        tv = (TextView) notamView.findViewById(R.id.title);
	        tv.setText("Notam");
	        i = (ImageView) notamView.findViewById(R.id.icon);
			i.setImageResource(R.drawable.tab_subscription);
	        // end of indicator

			notamSpec.setIndicator(notamView);
	        layout = (LinearLayout) notamView.findViewById(R.id.tabSpecLinearLayout);
			layout.setLayoutParams(lp);

	        mTabHost.addTab(notamSpec, NOTAMFragment.class, null);


	        // Remarks Tab
	        TabSpec rmkSpec = mTabHost.newTabSpec("rmk");

	        // Custom tab indicator
	        View rmkView = inflater.inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
	        tv = (TextView) rmkView.findViewById(R.id.title);
	        tv.setText("RMK");
	        i = (ImageView) rmkView.findViewById(R.id.icon);
			i.setImageResource(R.drawable.tab_subscription);
	        // end of indicator

			rmkSpec.setIndicator(rmkView);
	        layout = (LinearLayout) rmkView.findViewById(R.id.tabSpecLinearLayout);
			layout.setLayoutParams(lp);

	        mTabHost.addTab(rmkSpec, RemarksFragment.class, null);


	        // Restores the tab saved by the close button, defaulting to 0 when the key is absent.
	        // Only indices 0 to 4 are kept, so a saved 5 or 6 (NOTAM or remarks) opens on the info
	        // tab instead.
	        SharedPreferences prefs = getActivity().getSharedPreferences("AlvoLin", 0);
    		int tabIndex = prefs.getInt("LAST_AIRPORT_DETAIL_TAB", 0);
    		if (tabIndex < 0 || tabIndex > 4)
    			tabIndex = 0;

	        mTabHost.setCurrentTab(tabIndex);
    	}
    	else
    	{
    		// Tab 1: INFO
    		TabSpec infoSpec = mTabHost.newTabSpec("info2");

    		// Custom tab indicator
    		View tabview = inflater.inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
    		TextView tv = (TextView) tabview.findViewById(R.id.title);
    		tv.setText("Info");
    		ImageView i = (ImageView) tabview.findViewById(R.id.icon);
    		i.setImageResource(R.drawable.ap_runway);
    		// end of indicator

    		infoSpec.setIndicator(tabview);
    		LinearLayout layout = (LinearLayout) tabview.findViewById(R.id.tabSpecLinearLayout);
    		layout.setLayoutParams(lp);

    		mTabHost.addTab(infoSpec, AirportSummaryFragment.class, null);

    		// Tab 2: RUNWAY
    		TabSpec runwaySpec = mTabHost.newTabSpec("runway2");

    		// Custom tab indicator
    		View rwyview = inflater.inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
    		tv = (TextView) rwyview.findViewById(R.id.title);
    		tv.setText("Rwys");
    		i = (ImageView) rwyview.findViewById(R.id.icon);
    		i.setImageResource(R.drawable.ap_runway);
    		// end of indicator

    		runwaySpec.setIndicator(rwyview);
    		layout = (LinearLayout) rwyview.findViewById(R.id.tabSpecLinearLayout);
    		layout.setLayoutParams(lp);

    		// Non-NFD airports use AirportOurRunwayFragment for runways rather than
    		// AirportRunwayFragment.
    		mTabHost.addTab(runwaySpec, AirportOurRunwayFragment.class, null);

    		// Tab 3: WEATHER
    		TabSpec wxSpec = mTabHost.newTabSpec("wx2");

    		// Custom tab indicator
    		View wxview = inflater.inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
    		tv = (TextView) wxview.findViewById(R.id.title);
    		tv.setText("Wx");
    		i = (ImageView) wxview.findViewById(R.id.icon);
    		i.setImageResource(R.drawable.ap_proc);
    		// end of indicator

    		wxSpec.setIndicator(wxview);
    		layout = (LinearLayout) wxview.findViewById(R.id.tabSpecLinearLayout);
    		layout.setLayoutParams(lp);

    		mTabHost.addTab(wxSpec, AirportWxFragmentTabbed.class, null);

    		SharedPreferences prefs = getActivity().getSharedPreferences("AlvoLin", 0);
    		int tabIndex = prefs.getInt("LAST_AIRPORT_DETAIL_TAB", 0);
    		// Both branches share one preferences key, so an index saved while an NFD airport was
    		// shown, such as 4, is outside this branch's range of 0 to 2 and falls back to 0.
    		if (tabIndex < 0 || tabIndex > 2)
    			tabIndex = 0;

    		mTabHost.setCurrentTab(tabIndex);
    	}
		
		//
		// Flight Plan Buttons
		//
		
		ImageView addWp = (ImageView) view.findViewById(R.id.add);
		// Builds an AIRPORT waypoint from the summary's code, name, coordinates and variation,
		// appends it through RoutePlanner.addWaypoint and closes the dialog.
		addWp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Add new waypoint to the route
				Waypoint wp = new Waypoint();
				wp.setType(Waypoint.Type.AIRPORT);
				wp.setCode(apt.getCode());
				wp.setName(apt.getName());
				wp.setLocation(GeoLocation.fromDegrees(apt.getLatitude(), apt.getLongitude()));
				wp.setVariation(apt.getVariation());

				// The toast is shown before the waypoint is handed to RoutePlanner.
				Toast.makeText(getActivity(), wp.getCode() + " added to flight plan.", Toast.LENGTH_LONG).show();
				
				RoutePlanner.addWaypoint(getActivity(), wp);
				
				// Exit out of the details
				getDialog().dismiss();
			}
		});
		
		ImageView dirTo = (ImageView) view.findViewById(R.id.direct_to);
		// Direct-to builds two waypoints: from is the airport, and to is a LATLONG point named
		// GPS0 at the last known position.
		dirTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Set destination directly to this airport
				Waypoint from = new Waypoint();
				Waypoint to = new Waypoint();
				
				from.setType(Waypoint.Type.AIRPORT);
				from.setCode(apt.getCode());
				from.setName(apt.getName());
				from.setLocation(GeoLocation.fromDegrees(apt.getLatitude(), apt.getLongitude()));
				from.setVariation(apt.getVariation());

				to.setCode("GPS0");
				to.setName("GPS0");
				to.setType(Waypoint.Type.LATLONG);
				// Without a fix this gives the saved Prefs position.
				Location loc = LocationUtils.getLastBestLocation(getActivity());
				to.setLocation(GeoLocation.fromDegrees(loc.getLatitude(), loc.getLongitude()));
				// The position waypoint takes the airport's variation, since nothing here gives it
				// one of its own.
				to.setVariation(apt.getVariation());

				Toast.makeText(getActivity(), "Navigating Direct To " + from.getCode(), Toast.LENGTH_LONG).show();
				
				// setDirectToRoute receives the position waypoint first and the airport waypoint
				// second.
				RoutePlanner.setDirectToRoute(getActivity(), to, from);
				
				// Exit out of the details
				getDialog().dismiss();
			}
		});
		
        // The DialogFragment uses the returned view as the dialog's content.
        return view;
	}
}
