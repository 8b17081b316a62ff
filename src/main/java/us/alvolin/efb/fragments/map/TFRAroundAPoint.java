/*
 * Lists the temporary flight restrictions near the spot the user long-pressed on the map, reading
 * that spot from shared preferences. It builds a small box around the point and checks each TFR in
 * GlobalStore.tfrs against it. Every TFR whose extent box overlaps adds six attribute/value rows,
 * with all its regions folded into one text value. When nothing matches, a message asks the user
 * to zoom in.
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
import java.util.Map;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.MySimpleAdapter;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.geo.BoundingBox;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.model.base.TFR;
import us.alvolin.efb.model.base.TFRRegion;

public class TFRAroundAPoint extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.tfr_popup_layout,null);
		ListView lv = (ListView)rootView.findViewById(R.id.tfr_list);
		SharedPreferences prefs = getActivity().getBaseContext().getSharedPreferences("AlvoLin", 0);
		// Missing coordinates default to 0, which searches around 0,0.
		float x = prefs.getFloat("MAP_LONG_PRESS_X",0f);
		float y = prefs.getFloat("MAP_LONG_PRESS_Y",0f);
		GeoLocation g = GeoLocation.fromDegrees(x, y);
		// Same touch box as the airspace list: Prefs.TOUCH_BOX_SIZE around the point on radius
		// 3440.07, with l[0] as the low corner and l[1] as the high one.
		GeoLocation[] l = g.boundingCoordinates(Prefs.TOUCH_BOX_SIZE, 3440.07 /*Radius */);
		BoundingBox mb = new BoundingBox (l[0].getLongitudeInDegrees(),l[0].getLatitudeInDegrees(),l[1].getLongitudeInDegrees(),l[1].getLatitudeInDegrees());
		Map<String,TFR> tfrs =  GlobalStore.tfrs;
		List<HashMap<String,String>> attrs = new ArrayList<HashMap<String,String>>();
        // Rows come out in the iteration order of the tfrs map. There is no type filter, so every
        // TFR whose box overlaps is listed.
        for(Map.Entry<String,TFR> entry : tfrs.entrySet()) {
        	TFR f = entry.getValue();
        	if ( mb.inresects(new BoundingBox(f.getMinx(), f.getMiny(), f.getMaxx(), f.getMaxy()))){
        		HashMap<String,String> notam = new HashMap<String,String>();
        		notam.put("attr", "NOTAM");
        		notam.put("value",f.getNotam());
        		attrs.add(notam);
        		
        		HashMap<String,String> date = new HashMap<String,String>();
        		date.put("attr", "Date");
        		date.put("value",f.getDate());
        		attrs.add(date);
        		
        		HashMap<String,String> atc = new HashMap<String,String>();
        		atc.put("attr", "ATC");
        		atc.put("value",f.getFacility());
        		attrs.add(atc);
        		
        		HashMap<String,String> type = new HashMap<String,String>();
        		type.put("attr", "Type");
        		type.put("value",f.getType());
        		attrs.add(type);
        		
        		HashMap<String,String> desc = new HashMap<String,String>();
        		desc.put("attr", "Description");
        		desc.put("value",f.getDescription());
        		attrs.add(desc);
        		
        		// Each region appends a line that begins with a newline, so the value starts with
        		// a line break. A TFR with no regions yields an empty string.
        		String t="";
        		for ( TFRRegion r : f.getRegions()){
        			t += "\nFrom "+r.getBase()+"("+r.getBase_type()+") to "+r.getTop()+"("+r.getTop_type()+") Effective:  "+r.getEffective();
        		}
        		HashMap<String,String> reg = new HashMap<String,String>();
        		reg.put("attr", "Region");
        		reg.put("value",StringUtils.removeNull(t));
        		attrs.add(reg);
        	}
        }
        MySimpleAdapter adapter = new MySimpleAdapter(getActivity(),attrs,
				  R.layout.tfr_item,
				  new String[] {"attr", "value" }, 
				  new int[] { R.id.tfr_attr,R.id.tfr_value },"NOTAM");
		lv.setAdapter(adapter);
		TextView tv = (TextView)rootView.findViewById(R.id.tfr_notfound);
		// attrs is empty only when no TFR matched, since every match adds six rows.
		if ( attrs .size() == 0){
			tv.setText("No TFRs found around here. Please zoom in further near a TFR.");
			tv.setVisibility(View.VISIBLE);			
		}
		else {
			tv.setVisibility(View.GONE);
		}
		return rootView;
	}

}
