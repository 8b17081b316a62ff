/*
 * Lets the user give waypoints of the current route a VNAV altitude. refreshLists splits the
 * route's waypoints into two groups: those that already have a valid altitude fill the table
 * through VNAVPointsAdapter, and the codes of the others fill the selection spinner. The Set
 * button finds every waypoint with the chosen code and sets its altitude type to VNAV and its
 * first altitude. It then rebuilds both widgets, rebuilds the route strings, stores the route
 * through RoutePlanner and redraws the route on the map. setPreselected must be called before the
 * view is created, because onCreateView reads it only once.
 */
package us.alvolin.efb.fragments.flightplan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.VNAVPointsAdapter;
import us.alvolin.efb.common.FormUtils;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.fragments.MyDialogFragment;
import us.alvolin.efb.fragments.map.AdvancedMapFragment;
import us.alvolin.efb.model.flightplan.Waypoint;
import us.alvolin.efb.tparty.MaterialDialogBuilder;

public class VNAVFragmentDialog extends MyDialogFragment
{


	
	/**
	 * Kept so refreshLists can pass the inflater to VNAVPointsAdapter; it is assigned in
	 * onCreateView before the first refreshLists call.
	 */
	LayoutInflater mInflater;

	public void setPreselected(String preselected) {
		this.preselected = preselected;
	}

	View rootView = null;
	/**
	 * Defaults to empty so the length check in onCreateView needs no null test; an empty value
	 * means no spinner item is preselected.
	 */
	String preselected="";

	public String getPreselected() {
		return preselected;
	}

	public VNAVFragmentDialog() {
		super(.8f, .3f, .5f, .5f, .95f, .3f, .7f, .8f);	
	}
	@Override 
	public View onCreateView(LayoutInflater inflater, 
	    ViewGroup container, Bundle savedInstanceState) 
	{
	
		getDialog().setTitle("VNAV Settings");
		rootView = inflater.inflate(R.layout.vnav_fragment, container, false);
		mInflater = inflater;

		// Must run after rootView and mInflater are set, because refreshLists returns at once
		// while rootView is null.
		refreshLists();

		Logger.i("vnav", "Showing VNAV");
		
		ListView vnavTable = (ListView) rootView.findViewById(R.id.vnav_table);

		final Spinner selectSpinner = (Spinner) rootView.findViewById(R.id.select_waypoints);

		if (preselected.length()>0)
		{
			ArrayAdapter myAdapter = (ArrayAdapter) selectSpinner.getAdapter();


			// The loop does not stop at a match, so if a code appears twice the last one wins. A
			// code that is not in the spinner, such as the route's first waypoint or one that
			// already has a valid altitude, leaves the default selection.
			for(int ii = 0; ii < myAdapter.getCount(); ii++){
				if(myAdapter.getItem(ii).equals(preselected)){
					selectSpinner.setSelection(ii);
				}
			}


		}

        final ArrayAdapter myAdapter = (ArrayAdapter) selectSpinner.getAdapter();

		final List<Waypoint> waypoints = GlobalStore.getCurrentRoute().getAllWayPoints();

		
		final Button altitude_2 = (Button) rootView.findViewById(R.id.set_altitide);
		    altitude_2.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
					// Perform action on click


					String selected_code="";
					// The selected item is null when the spinner is empty; selected_code then
					// stays "" and matches nothing, which leads to the "select a VNAV point"
					// error.
					if (selectSpinner.getSelectedItem()!=null) {
						selected_code = selectSpinner.getSelectedItem().toString();
					}

					//////////// Validate
					List<String> errors = new ArrayList<String>();
					// -1 is both the fallback passed in and the value read as "no altitude", so a
					// typed -1 is rejected as well.
					int altitude = FormUtils.getIntVal(rootView, R.id.selected_alt ,-1);
					if ( altitude == -1)
					{
						errors.add("Please enter a VNAV Altitude");
					}
					if ( errors.size()==0 )
					{



							boolean success = false;
							// The adapter is read again on each pass because refreshLists inside
							// the loop replaces it with a new one.
							for ( int i=0; i<selectSpinner.getAdapter().getCount(); i++) {
								if (selectSpinner.getAdapter().getItem(i).equals(selected_code))
								{
									// Every waypoint with the selected code is updated, so
									// duplicate codes all receive the same altitude.
									for (Waypoint wp : waypoints)
									{
										if ( wp.getCode().equals(selected_code))
										{
											wp.setAlt_type("VNAV");
											wp.setAlt1(altitude);
										}
									}
									// Refresh Vnav Lists
									refreshLists();
									// The strings are rebuilt before replaceGlobal so the stored
									// route includes the new altitude; the map is redrawn last,
									// from that route.
									GlobalStore.getCurrentRoute().rebuildStrings();
									RoutePlanner.replaceGlobal(getActivity(), GlobalStore.getCurrentRoute());
                                    AdvancedMapFragment.getMapFragment().showRoute(getActivity());
									success=true;
								}
							}
							if (!success)
							{
								errors.add("Please select a VNAV point");
							}



					}

					// Each error ends with a newline, so for example two errors become two lines
					// in one dialog.
					String error_string="";
					for ( String error : errors)
					{
						error_string = error_string + error + "\n";
					}
					if (error_string.length()>0)
					{
						new MaterialDialogBuilder(getActivity())
								.setTitle("Errors:")
								.setMessage(error_string)
								.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									// The handler is empty, so the button only closes the error
									// dialog.
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								})
								.show();

					}

				}


			});

		// Cancel Button
		Button cancel_btn = (Button) rootView.findViewById(R.id.cancel_btn);
		if ( cancel_btn != null)
		{
			cancel_btn.setOnClickListener(new View.OnClickListener() 
	        {
				@Override 
				public void onClick(View v) 
				{	
					
					  // Closes the dialog only; altitudes set by earlier Set clicks are already
					  // stored and stay in place.
					  getDialog().dismiss();  				
				}
	        });
	    }
		
		return rootView;
 
	}
	
	
	/**
	 * Rebuilds the table and the spinner from the current route, with a new adapter for each. It
	 * does nothing before onCreateView has set rootView.
	 */
	public void refreshLists()
	{
		if (this.rootView==null) return;
		
		List<Waypoint> waypoints = GlobalStore.getCurrentRoute().getAllWayPoints();

		
		
		List<Waypoint> vnav_points = new ArrayList<Waypoint>();
		List<String> non_vnav_points = new ArrayList<String>();
		int idx=0;
		for (Waypoint wp : waypoints)
		{
			if (wp.hasValidAlt())
			{
				vnav_points.add(wp);

			}
			else
			{
				// The first waypoint (idx 0) is never offered in the spinner, but it still appears
				// in the table if it has a valid altitude.
				if (idx >0 )
				{
					non_vnav_points.add(wp.getCode());
				}
			}
			idx++;
		}
		
		// SET UP table
		ListView vnavTable = (ListView) rootView.findViewById(R.id.vnav_table);
		VNAVPointsAdapter vnavPointsAdapter = new VNAVPointsAdapter(getActivity(), mInflater, R.layout.vnav_pts_item, vnav_points, this);
	     
		vnavTable.setAdapter(vnavPointsAdapter);

		// Set up spinner
		Spinner spinner = (Spinner) rootView.findViewById(R.id.select_waypoints);
	    // Application of the Array to the Spinner
	    ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item, non_vnav_points);
	    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // The drop down vieww
	    spinner.setAdapter(spinnerArrayAdapter);
		
	}

}
