/*
 * Loads model winds aloft for the most recently viewed airport and shows them as three lists, one
 * for each of three consecutive three-hour forecast windows. showAlofts looks up the airport and
 * its nearest model grid. For each window it queries one wind record per altitude in
 * FPConstants.altitudes and titles the list with its validity span. It runs once while the view is
 * built and again when WindsAloftAsyncTask reports a finished download; the listener is registered
 * in onCreateView and removed in onDestroyView.
 */
package us.alvolin.efb.fragments.airport;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.WindsAloftAdapter;
import us.alvolin.efb.common.FPConstants;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.db.GFSDB;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.listeners.WindsAloftListener;
import us.alvolin.efb.model.base.Airport;
import us.alvolin.efb.model.flightplan.Waypoint;
import us.alvolin.efb.tasks.WindsAloftAsyncTask;
import us.alvolin.efb.windsaloft.WindsAloft;

public class AirportWindsAloftFragment extends Fragment implements WindsAloftListener {
	
	/**
	 * These three lists are bound to the layout's 6hr, 9hr and 12hr lists, and show the model
	 * start time and the offsets of three and six hours.
	 */
	ListView hr0_lv;
	ListView hr3_lv;
	ListView hr6_lv;
	/**
	 * Kept from onCreateView so that showAlofts can still build adapters when the download
	 * callback calls it later.
	 */
	Context mContext;
	LayoutInflater mInflater;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)	{
		View view = inflater.inflate(R.layout.ap_windsaloft_fragment, container, false);
		
	    mContext = getActivity();
	    mInflater = inflater;
	    
	    showAlofts(view);
	    	    	    
    	WindsAloftAsyncTask.registerListener(this);
    	return view;
	}
	
	/**
	 * During onCreateView, v is the freshly inflated view, because getView() does not yet return
	 * it there. A null v, as the download callback passes, falls back to the fragment's current
	 * view.
	 */
	public void showAlofts(View v) {
		View view;
		if (v != null) 
			view = v;
		else 
			view = getView();
		
		String code = PrefUtils.getMostRecentAirport(getActivity().getBaseContext());
		Airport apt = AirportDB.getAirportSummary(code);
		Waypoint wpt = new Waypoint();
		wpt.setCode(apt.getCode());
		wpt.setLocation(GeoLocation.fromDegrees(apt.getLatitude(), apt.getLongitude()));
		
		// A grid value of zero is treated as no model coverage; the else branch then only sets the
		// message text.
		int grid = GFSDB.getNearestGrid(apt.getLatitude(), apt.getLongitude());
		if (grid != 0) {
		    hr0_lv = (ListView) view.findViewById(R.id.winds_aloft_6hr_list);
		    hr3_lv = (ListView) view.findViewById(R.id.winds_aloft_9hr_list);
		    hr6_lv = (ListView) view.findViewById(R.id.winds_aloft_12hr_list);
		    
		    LinearLayout hr6_linear_id = (LinearLayout) view.findViewById(R.id.hr6_linear_id);
		    LinearLayout hr9_linear_id = (LinearLayout) view.findViewById(R.id.hr9_linear_id);
		    LinearLayout hr12_linear_id = (LinearLayout) view.findViewById(R.id.hr12_linear_id);
		    hr6_linear_id.setVisibility(View.VISIBLE);
		    hr9_linear_id.setVisibility(View.VISIBLE);
		    hr12_linear_id.setVisibility(View.VISIBLE);
		    
		    TextView stn = (TextView) view.findViewById(R.id.station_text);
		    stn.setText("Model winds for: " + apt.getCode() + " (" + Math.round(apt.getLatitude()) + ", " + Math.round(apt.getLongitude()) + ")");
		    stn.setVisibility(View.VISIBLE);


		    TextView tv = (TextView) view.findViewById(R.id.visibility_text);
		    tv.setVisibility(View.GONE);


		    /*
		     * 6 hr Winds Aloft
		     */
		    List<WindsAloft> wa6hr = new ArrayList<WindsAloft>();
		    // t is in seconds, as the later multiplication by 1000 for calendar milliseconds
		    // shows. Adding 3*3600 and 6*3600 gives the start times of the second and third
		    // windows.
		    long t = GFSDB.getCurrentModelStartTime();
		    for (int alt : FPConstants.altitudes) {
		        WindsAloft a = GFSDB.getWindsAloft(apt.getLatitude(), apt.getLongitude(), t, alt);
		        // An altitude with no record, or with a record whose altitude is zero, is skipped,
		        // so a list can be shorter than FPConstants.altitudes or empty.
		        if ((a != null) && (a.getAlt() != 0)) {
		            wa6hr.add(a);
		        }
		    }
		    WindsAloftAdapter adapter = new WindsAloftAdapter(mContext, mInflater, R.layout.winds_aloft_item, wa6hr);
		    hr0_lv.setAdapter(adapter);

		    /*
		     * 9 hr Winds Aloft
		     */
		    List<WindsAloft> wa9hr = new ArrayList<WindsAloft>();
		    for (int alt : FPConstants.altitudes) {
		        WindsAloft a = GFSDB.getWindsAloft(apt.getLatitude(), apt.getLongitude(), t+(3*3600), alt);
		        if ((a != null) && (a.getAlt() != 0)) {
		            wa9hr.add(a);
		        }
		    }
		    WindsAloftAdapter adapter9 = new WindsAloftAdapter(mContext, mInflater, R.layout.winds_aloft_item, wa9hr);
		    hr3_lv.setAdapter(adapter9);

		    /*
		     * 12 hr Winds Aloft
		     */
		    List<WindsAloft> wa12hr = new ArrayList<WindsAloft>();
		    for (int alt : FPConstants.altitudes) {
		        WindsAloft a = GFSDB.getWindsAloft(apt.getLatitude(), apt.getLongitude(), t+(6*3600), alt);
		        if ((a != null) && (a.getAlt() != 0)) {
		            wa12hr.add(a);
		        }
		    }
		    WindsAloftAdapter adapter12 = new WindsAloftAdapter(mContext, mInflater, R.layout.winds_aloft_item, wa12hr);
		    hr6_lv.setAdapter(adapter12);


		    /*
		     * 6, 9, and 12 labels
		     */

		    GregorianCalendar now6 = new GregorianCalendar();
		    now6.setTimeInMillis(t * 1000L);
		    GregorianCalendar hr6 = new GregorianCalendar();
		    // 10800 seconds is three hours, so the titles cover t to t+3h, t+3h to t+6h and t+6h
		    // to t+9h. A model start at 12:00 gives 12:00–15:00, 15:00–18:00 and 18:00–21:00.
		    hr6.setTimeInMillis((t + 10800) * 1000L);
		    tv = (TextView) view.findViewById(R.id.hr6_title);
		    tv.setText("Valid: " + Prefs.dateFormat.format(now6.getTime()) + " to " + Prefs.dateFormat.format(hr6.getTime()));

		    now6 = new GregorianCalendar();
		    now6.setTimeInMillis((t + 10800) * 1000L);
		    hr6 = new GregorianCalendar();
		    hr6.setTimeInMillis((t + 21600) * 1000L);
		    tv = (TextView) view.findViewById(R.id.hr9_title);
		    tv.setText("Valid: " + Prefs.dateFormat.format(now6.getTime()) + " to " + Prefs.dateFormat.format(hr6.getTime()));

		    now6 = new GregorianCalendar();
		    now6.setTimeInMillis((t + 21600) * 1000L);
		    hr6 = new GregorianCalendar();
		    hr6.setTimeInMillis((t + 32400) * 1000L);
		    tv = (TextView) view.findViewById(R.id.hr12_title);
		    tv.setText("Valid: " + Prefs.dateFormat.format(now6.getTime()) + " to " + Prefs.dateFormat.format(hr6.getTime()));

		}
		else {
		    TextView tv = (TextView) view.findViewById(R.id.visibility_text);
		    tv.setText("Winds aloft not available");
		}
	}
	
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        WindsAloftAsyncTask.unRegisterListener(this);
    }

	/**
	 * Passing null makes showAlofts rebuild the lists on the view that already exists.
	 */
	@Override
	public void onWindsAloftDownloadComplete() {
		showAlofts(null);
	}
}
