/*
 * Shows a dialog about the map point the user long-pressed. It reads the point from the AlvoLin
 * shared preferences, displays its latitude and longitude, and offers six icon-only tabs of nearby
 * items in a sideways-scrolling strip, reopening on the tab last used. Cancel, delete and
 * direct-to each save the current tab, dismiss the dialog and ask AdvancedMapFragment to redraw
 * the route. Delete exists only in Replace mode, direct-to builds a route from the last known
 * location to the point, and the user-waypoint button opens AddUserWptFragment on top. The static
 * mDlg exposes the live dialog until its view is destroyed.
 */
package us.alvolin.efb.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import us.alvolin.efb.R;
import us.alvolin.efb.common.LocationUtils;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.fragments.map.AIRMETAroundAPoint;
import us.alvolin.efb.fragments.map.AdvancedMapFragment;
import us.alvolin.efb.fragments.map.AirportsAroundAPointFragment;
import us.alvolin.efb.fragments.map.FixAroundAPoint;
import us.alvolin.efb.fragments.map.NavaidAroundAPoint;
import us.alvolin.efb.fragments.map.SUAAroundAPoint;
import us.alvolin.efb.fragments.map.TFRAroundAPoint;
import us.alvolin.efb.fragments.uwp.AddUserWptFragment;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.geo.GeoUtils;
import us.alvolin.efb.model.flightplan.Waypoint;
import us.alvolin.efb.tparty.MyFragmentTabHost;

public class WptAroundAPointFragment extends MyDialogFragment {

	public static int TAB_AIRPORT = 0;
	public static int TAB_VOR = 1;
	public static int TAB_FIX = 2;
	public static int TAB_TFR = 3;
	
	/**
	 * Must equal the number of addTab calls below; it splits the width among the tab indicators
	 * and bounds the restored tab index.
	 */
	private static int NUM_TABS = 6;

	private MyFragmentTabHost mTabHost;
	/**
	 * Computed from the same fractions as MyDialogFragment's default tablet pair; width drives the
	 * indicator size below.
	 */
	private int width, height;

	/**
	 * Static handle to the dialog, set when the view is created and reset to null in
	 * onDestroyView.
	 */
	public static Dialog mDlg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mDlg = this.getDialog();
		
		// Remove the dialog title.
		this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// prevent dialog box from getting dismissed on a touch outside it
		this.getDialog().setCanceledOnTouchOutside(false);

		Display display = this.getActivity().getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		width = (int) (size.x * 0.9); // 90% screen size
		height = (int) (size.y * 0.6);

		// In landscape the proportions swap: 60% of the width and 90% of the height.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			width = (int) (size.x * 0.6); // 60% screen size
			height = (int) (size.y * 0.9);
		}

		View rootView = inflater.inflate(R.layout.nearest_wpt_fragment,
				container, false);

		// Mode 0 is Context.MODE_PRIVATE, the same file that the buttons below write.
		SharedPreferences prefs = this.getActivity().getBaseContext()
				.getSharedPreferences("AlvoLin", 0);

		// The X key holds the latitude and the Y key the longitude; missing keys fall back to 0,0.
		final float lat = prefs.getFloat("MAP_LONG_PRESS_X", 0.0f);
		final float lon = prefs.getFloat("MAP_LONG_PRESS_Y", 0.0f);

		TextView tlat = (TextView) rootView.findViewById(R.id.latitude);
		tlat.setText(GeoUtils.latToString(lat));

		TextView tlon = (TextView) rootView.findViewById(R.id.longitude);
		tlon.setText(GeoUtils.lonToString(lon));

		// The tab host uses the child fragment manager, so the tab fragments are owned by this
		// dialog fragment.
		mTabHost = (MyFragmentTabHost) rootView
				.findViewById(android.R.id.tabhost);
		mTabHost.setup(getActivity(), getChildFragmentManager(),
				android.R.id.tabcontent);

		// The TabWidget's parent must be a LinearLayout, or this cast fails.
		final TabWidget tw = (TabWidget) rootView.findViewById(android.R.id.tabs);
		final LinearLayout ll = (LinearLayout) tw.getParent();
		final HorizontalScrollView hs = new HorizontalScrollView(getActivity());
		hs.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		
		// The scroll view is inserted first so it takes the widget's place at the top. The widget
		// must be removed from its old parent before hs.addView, which throws for a child that
		// still has a parent.
		ll.addView(hs, 0);
		ll.removeView(mTabHost.getTabWidget());
		hs.addView(mTabHost.getTabWidget());
		hs.setHorizontalScrollBarEnabled(false);


		// Setup for the tabs
		final FragmentActivity c = getActivity();

		// The first tab builds the LayoutParams that every later indicator reuses.
		TabHost.TabSpec spec1 = mTabHost.newTabSpec("airport");
		View indicator = LayoutInflater.from(c).inflate(
				R.layout.tab_indicator_horizontal, mTabHost.getTabWidget(),
				false);
		LinearLayout linearLayout = (LinearLayout) indicator.findViewById(R.id.tabSpecLinearLayout);
		

		// getDimension returns pixels; the values are truncated to ints and used as minimum
		// indicator sizes.
		int tab_min_height = (int)getResources().getDimension(R.dimen.tab_height);
		int tab_min_width = (int)this.getResources().getDimension(R.dimen.tab_width);
		
		
		// This single params object is later set on all six indicators, so any change to it
		// affects every tab.
		android.view.ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
		
		// The height is a twentieth of the screen height but never below tab_height; a 1920-pixel
		// screen gives 96 unless the dimension is larger.
		params.height = Math.max(size.y/20, tab_min_height);

		// Both branches use the same formula, because width already reflects orientation. In
		// portrait on a 1080-wide screen, width is 972 and 972/6 - 1 = 161 pixels per tab, raised
		// to tab_width if that is larger.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			params.width = Math.max(width/NUM_TABS - 1, tab_min_width);
		}
		else {
			params.width = Math.max(width/NUM_TABS - 1, tab_min_width);
		}
		
		linearLayout.setLayoutParams(params);

		// The title is hidden, so each tab shows only its icon.
		TextView tv = ((TextView) indicator.findViewById(R.id.title));
		tv.setVisibility(View.GONE);

		ImageView iv = ((ImageView) indicator.findViewById(R.id.icon));
		iv.setImageResource(R.drawable.tab_airport);

		spec1.setIndicator(indicator);

		mTabHost.addTab(spec1, AirportsAroundAPointFragment.class, null);

		TabHost.TabSpec spec2 = mTabHost.newTabSpec("vors");
		indicator = LayoutInflater.from(c).inflate(
				R.layout.tab_indicator_horizontal, mTabHost.getTabWidget(),
				false);

		tv = ((TextView) indicator.findViewById(R.id.title));
		tv.setVisibility(View.GONE);

		iv = ((ImageView) indicator.findViewById(R.id.icon));
		iv.setImageResource(R.drawable.tab_vor);

		spec2.setIndicator(indicator);

		// The shared params give this indicator the same size as the first.
		linearLayout = (LinearLayout) indicator.findViewById(R.id.tabSpecLinearLayout);
		linearLayout.setLayoutParams(params);

		mTabHost.addTab(spec2, NavaidAroundAPoint.class, null);

		TabHost.TabSpec spec3 = mTabHost.newTabSpec("waypoints");
		indicator = LayoutInflater.from(c).inflate(
				R.layout.tab_indicator_horizontal, mTabHost.getTabWidget(),
				false);
		tv = ((TextView) indicator.findViewById(R.id.title));
		tv.setVisibility(View.GONE);

		iv = ((ImageView) indicator.findViewById(R.id.icon));
		iv.setImageResource(R.drawable.tab_intersection);

		spec3.setIndicator(indicator);

		linearLayout = (LinearLayout) indicator.findViewById(R.id.tabSpecLinearLayout);
		linearLayout.setLayoutParams(params);
		
		mTabHost.addTab(spec3, FixAroundAPoint.class, null);

		TabHost.TabSpec spec4 = mTabHost.newTabSpec("sua");
		indicator = LayoutInflater.from(c).inflate(
				R.layout.tab_indicator_horizontal, mTabHost.getTabWidget(),
				false);
		tv = ((TextView) indicator.findViewById(R.id.title));
		tv.setVisibility(View.GONE);

		iv = ((ImageView) indicator.findViewById(R.id.icon));
		iv.setImageResource(R.drawable.map_airspace);

		spec4.setIndicator(indicator);

		linearLayout = (LinearLayout) indicator.findViewById(R.id.tabSpecLinearLayout);
		linearLayout.setLayoutParams(params);
		
		// The order of the addTab calls fixes the indices: airports 0, navaids 1, fixes 2, SUA 3,
		// TFR 4, AIRMET 5; the saved last-tab value refers to these positions.
		mTabHost.addTab(spec4, SUAAroundAPoint.class, null);
		
		TabHost.TabSpec spec5 = mTabHost.newTabSpec("tfr");
		indicator = LayoutInflater.from(c).inflate(
				R.layout.tab_indicator_horizontal, mTabHost.getTabWidget(),
				false);
		tv = ((TextView) indicator.findViewById(R.id.title));
		tv.setVisibility(View.GONE);

		iv = ((ImageView) indicator.findViewById(R.id.icon));
		iv.setImageResource(R.drawable.tfr);

		spec5.setIndicator(indicator);

		linearLayout = (LinearLayout) indicator.findViewById(R.id.tabSpecLinearLayout);
		linearLayout.setLayoutParams(params);
		
		mTabHost.addTab(spec5, TFRAroundAPoint.class, null);
		
		TabHost.TabSpec spec6 = mTabHost.newTabSpec("airmet");
		indicator = LayoutInflater.from(c).inflate(
				R.layout.tab_indicator_horizontal, mTabHost.getTabWidget(),
				false);
		tv = ((TextView) indicator.findViewById(R.id.title));
		tv.setVisibility(View.GONE);

		iv = ((ImageView) indicator.findViewById(R.id.icon));
		iv.setImageResource(R.drawable.ap_weather);

		spec6.setIndicator(indicator);

		linearLayout = (LinearLayout) indicator.findViewById(R.id.tabSpecLinearLayout);
		linearLayout.setLayoutParams(params);
		
		mTabHost.addTab(spec6, AIRMETAroundAPoint.class, null);
		
		// Restores the tab used last time; values outside 0..NUM_TABS-1, such as -1 or 6, fall
		// back to the airport tab.
		int lastTab = prefs.getInt("LAST_NEAREST_WAYPOINT_TAB", 0);
		
		if (lastTab < 0 || lastTab > NUM_TABS - 1) {
			
			lastTab = 0;
		}
		
		mTabHost.setCurrentTab(lastTab);
		
		Button cancel = (Button) rootView.findViewById(R.id.cancel_btn);
		if (cancel != null) {
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The tab is saved before dismissing, so the next instance reopens on it.
					Activity a = getActivity();
					SharedPreferences prefs = a.getSharedPreferences(
							"AlvoLin", 0);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("LAST_NEAREST_WAYPOINT_TAB", mTabHost.getCurrentTab());
					// commit writes synchronously, so the value is stored before the dialog
					// closes.
					editor.commit();
					
					getDialog().dismiss();

					// After dismissal, the map fragment redraws the route so the map reflects any
					// change made from this dialog.
					AdvancedMapFragment fr = AdvancedMapFragment
							.getMapFragment();
					fr.showRoute(getActivity());

				}
			});
		}
		
		// The delete button is made visible and wired only when the map is replacing a waypoint.
		if (AdvancedMapFragment.mode == AdvancedMapFragment.WaypointAddMode.Replace) {
			Button delete = (Button) rootView
					.findViewById(R.id.delete_btn);
			delete.setVisibility(View.VISIBLE);
			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// Delete the chosen waypoint.
					RoutePlanner.removeWaypoint(getActivity()
							.getBaseContext(),
							AdvancedMapFragment.rubberBandIndex, false);
					
					// The waypoint at AdvancedMapFragment.rubberBandIndex is removed first, so the
					// showRoute call below draws the route without it.
					Activity a = getActivity();
					SharedPreferences prefs = a.getSharedPreferences(
							"AlvoLin", 0);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("LAST_NEAREST_WAYPOINT_TAB", mTabHost.getCurrentTab());
					editor.commit();

					getDialog().dismiss();
					AdvancedMapFragment fr = AdvancedMapFragment
							.getMapFragment();
					fr.showRoute(getActivity());

				}
			});
		}
		
		Button btn = (Button) rootView.findViewById(R.id.direct_to_btn);
		if (btn != null) {
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// The destination is a LATLONG waypoint at the pressed point; the origin below
					// is built the same way.
					Waypoint to = new Waypoint();
					to.setType(Waypoint.Type.LATLONG);
					to.setCode("GPS1");
					to.setName("GPS1");
					to.setLocation(GeoLocation.fromDegrees(lat, lon));
					to.setVariation(999.999);
					
					Waypoint from = new Waypoint();
					from.setCode("GPS0");
					from.setName("GPS0");
					from.setType(Waypoint.Type.LATLONG);
					// The origin is the device location that LocationUtils reports as the last
					// best fix.
					Location loc = LocationUtils.getLastBestLocation(getActivity().getBaseContext());
					from.setLocation(GeoLocation.fromDegrees(loc.getLatitude(), loc.getLongitude()));
					from.setVariation(999.999);
					
					// The direct-to route is set before the dialog closes, so showRoute draws it.
					RoutePlanner.setDirectToRoute(getActivity(), from, to);
					
					Activity a = getActivity();
					SharedPreferences prefs = a.getSharedPreferences(
							"AlvoLin", 0);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("LAST_NEAREST_WAYPOINT_TAB", mTabHost.getCurrentTab());
					editor.commit();
					
					getDialog().dismiss();
					AdvancedMapFragment fr = AdvancedMapFragment
							.getMapFragment();
					fr.showRoute(getActivity());

				}
			});
		}
		
		btn = (Button) rootView.findViewById(R.id.user_wpt_btn);
		if (btn != null) {
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// Writes the point read at creation back under the long-press keys, so the
					// store holds this dialog's point when the next fragment opens.
					SharedPreferences pref = getActivity().getBaseContext()
							.getSharedPreferences("AlvoLin", 0);
					SharedPreferences.Editor edit = pref.edit();
					edit.putFloat("MAP_LONG_PRESS_X", lat);
					edit.putFloat("MAP_LONG_PRESS_Y", lon);
					edit.commit();
					
					// Any existing add_user_wpt fragment is removed in the same transaction, so
					// only one is ever added; addToBackStack lets back undo the transaction.
					FragmentManager fm = getFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					// Remove existing fragments before creating a new
					// instance.
					Fragment existingfragment = getFragmentManager()
							.findFragmentByTag("add_user_wpt");
					if (existingfragment != null) {
						transaction.remove(existingfragment);
					}
					transaction.addToBackStack(null);

					Fragment newFragment = new AddUserWptFragment();
					// commitAllowingStateLoss lets the commit proceed even after the activity's
					// state has been saved; this dialog stays open underneath.
					transaction.add(newFragment, "add_user_wpt").commitAllowingStateLoss();
					
				}
			});
		}

		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Resets the static handle so it does not keep referring to this dialog after its view is
		// gone.
		mDlg = null;
		
	}
}
