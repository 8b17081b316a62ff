/*
 * Lists the FBOs for the most recently viewed airport. The stored airport code is resolved to an
 * airport summary, the summary's code keys the FBODB lookup, and FBOListAdapter puts the results
 * into the list.
 */
package us.alvolin.efb.fragments.airport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.fbo.FBOListAdapter;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.db.FBODB;
import us.alvolin.efb.fbo.FBO;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.model.base.Airport;

public class FBOFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)	{
		View view = inflater.inflate(R.layout.ap_fbo_fragment, container, false);
		
		String code = PrefUtils.getMostRecentAirport(getActivity().getBaseContext());
		Logger.i("airport", "Showing FBOs: " + code);		
		Airport ap = AirportDB.getAirportSummary(code);
	
		ListView fboList = (ListView) view.findViewById(R.id.fbo_list);
		// The lookup uses the code returned in the summary, not the stored preference string
		// directly.
		List<FBO> fbos = FBODB.getFBOs(ap.getCode());
		FBOListAdapter fla = new FBOListAdapter(getActivity(), inflater, R.layout.ap_fbo_item, fbos);
		fboList.setAdapter(fla);
		return view;
	}
}
