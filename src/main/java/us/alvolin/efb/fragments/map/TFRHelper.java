/*
 * Builds a popup listing one TFR's NOTAM, date, facility, type, description and regions as
 * attribute/value rows. It does not show the popup, so the caller must position and show the
 * returned PopupWindow.
 */
package us.alvolin.efb.fragments.map;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.model.base.TFR;
import us.alvolin.efb.model.base.TFRRegion;

public class TFRHelper {
	
	public static PopupWindow paintTFR(Activity act,LayoutInflater inflater,TFR f){
        View layout = inflater.inflate(R.layout.tfr_popup_layout, null);
		
		// creating a popup window
		PopupWindow popup = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		// A background drawable plus focus lets the popup take key events such as back.
		// PopupWindow relies on a background to close on an outside touch on older platform
		// levels.
		popup.setBackgroundDrawable(new ColorDrawable());
		popup.setFocusable(true);

		ListView lv = (ListView)layout.findViewById(R.id.tfr_list);
		List<HashMap<String,String>> attrs = new ArrayList<HashMap<String,String>>();
		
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
		
		// Regions are joined into one value, each starting on a new line, so the value begins with
		// a line break. No regions gives an empty string.
		String t="";
		for ( TFRRegion r : f.getRegions()){
			t += "\nFrom "+r.getBase()+"("+r.getBase_type()+") to "+r.getTop()+"("+r.getTop_type()+") Effective:  "+r.getEffective();
		}
		HashMap<String,String> reg = new HashMap<String,String>();
		reg.put("attr", "Region");
		reg.put("value",StringUtils.removeNull(t));
		attrs.add(reg);

		// Uses the plain SimpleAdapter, unlike the around-a-point lists, so no group key is
		// passed.
		SimpleAdapter adapter = new SimpleAdapter(act,attrs,
												  R.layout.tfr_item,
												  new String[] {"attr", "value" }, 
												  new int[] { R.id.tfr_attr,R.id.tfr_value });
		
		lv.setAdapter(adapter);
		
		return popup;

	}
}
