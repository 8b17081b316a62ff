/*
 * Lists the special-use airspaces near the spot the user long-pressed on the map, reading that
 * spot from shared preferences. It builds a small box around the point and keeps airspaces of type
 * class_q, class_r or class_p whose extent box overlaps it. Each match becomes seven
 * attribute/value rows for the list. When nothing matches, a message asks the user to zoom in.
 */
package us.alvolin.efb.fragments.map;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.MySimpleAdapter;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.geo.BoundingBox;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.model.base.Airspace;

public class SUAAroundAPoint extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.tfr_popup_layout,null);
		ListView lv = (ListView)rootView.findViewById(R.id.tfr_list);
		SharedPreferences prefs = getActivity().getBaseContext().getSharedPreferences("AlvoLin", 0);
		// Both coordinates default to 0 when no long press has been stored, which searches around
		// 0,0.
		float x = prefs.getFloat("MAP_LONG_PRESS_X",0f);
		float y = prefs.getFloat("MAP_LONG_PRESS_Y",0f);
		GeoLocation g = GeoLocation.fromDegrees(x, y);
		// Expands the point by Prefs.TOUCH_BOX_SIZE on a sphere of radius 3440.07. l[0] supplies
		// the low corner and l[1] the high one, matching the minx, miny, maxx, maxy order of
		// BoundingBox.
		GeoLocation[] l = g.boundingCoordinates(Prefs.TOUCH_BOX_SIZE, 3440.07 /*Radius */);
		BoundingBox mb = new BoundingBox (l[0].getLongitudeInDegrees(),l[0].getLatitudeInDegrees(),l[1].getLongitudeInDegrees(),l[1].getLatitudeInDegrees());
		List<HashMap<String,String>> attrs = new ArrayList<HashMap<String,String>>();
        for(Airspace a : GlobalStore.airspaces){
        	// Only extents are compared, so an airspace whose box overlaps the touch box is listed
        	// even if its outline does not reach the point.
        	if ((a.getType().equals("class_q") || a.getType().equals("class_r") || a.getType().equals("class_p")) && 
        		mb.inresects(new BoundingBox(a.getMinx(), a.getMiny(), a.getMaxx(), a.getMaxy()))) {
        		HashMap<String,String> name = new HashMap<String,String>();
        		name.put("attr", "Name");
        		name.put("value",a.getCity());
        		attrs.add(name);
        		
        		HashMap<String,String> freq = new HashMap<String,String>();
        		freq.put("attr", "Frequencies");
        		// removeNull wraps only the frequency, authority and usage values, and the name,
        		// base, top and note values go in as returned.
        		freq.put("value",StringUtils.removeNull(a.getFreq()));
        		attrs.add(freq);
        		
        		HashMap<String,String> autho= new HashMap<String,String>();
        		autho.put("attr", "Controlling Authority");
        		autho.put("value",StringUtils.removeNull(a.getAuthority()));
        		attrs.add(autho);
        		
        		HashMap<String,String> base = new HashMap<String,String>();
        		base.put("attr", "Base");
        		base.put("value",a.getBase());
        		attrs.add(base);

        		HashMap<String,String> top = new HashMap<String,String>();
        		top.put("attr", "Top");
        		top.put("value",a.getTop());
        		attrs.add(top);

        		HashMap<String,String> usage = new HashMap<String,String>();
        		usage.put("attr", "Usage:");
        		usage.put("value",StringUtils.removeNull(a.getUsage()));
        		attrs.add(usage);

        		HashMap<String,String> notes = new HashMap<String,String>();
        		notes.put("attr", "Note");
        		notes.put("value",a.getNote());
        		attrs.add(notes);

        	}
        }
        // The final argument is the attr key that opens each airspace's group of rows.
        MySimpleAdapter adapter = new MySimpleAdapter(getActivity(),attrs,
				  R.layout.tfr_item,
				  new String[] {"attr", "value" }, 
				  new int[] { R.id.tfr_attr,R.id.tfr_value },"Name");
		lv.setAdapter(adapter);
		TextView tv = (TextView)rootView.findViewById(R.id.tfr_notfound);
		// attrs is empty only when no airspace matched, since every match adds seven rows.
		if ( attrs .size() == 0){
			tv.setText("No SUA found around here. Please zoom in further near a SUA.");
			tv.setVisibility(View.VISIBLE);			
		}
		else {
			tv.setVisibility(View.GONE);
		}
		return rootView;
	}

}
