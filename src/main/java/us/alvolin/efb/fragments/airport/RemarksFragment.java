/*
 * Lists the remarks for the most recently viewed airport, looked up with the airport's code and
 * its getAta value.
 */
package us.alvolin.efb.fragments.airport;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.AlternateColorArrayAdapter;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.model.base.Airport;

public class RemarksFragment extends Fragment {
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)	{
		View view = inflater.inflate(R.layout.ap_remarks_fragment, container, false);
		
		Context mContext = getActivity().getBaseContext();
		ListView remarksList = (ListView) view.findViewById(R.id.remarks_list);
		
		String code = PrefUtils.getMostRecentAirport(getActivity().getBaseContext());
		Airport apt = AirportDB.getAirportSummary(code);
		// When the summary lookup returns null, the list is left without an adapter and stays
		// empty.
		if (apt != null) {
			List<String> remarks = AirportDB.getRemarks(apt.getCode(), apt.getAta());
			// Reuses the NOTAM row layout and text id to show each remark string.
			AlternateColorArrayAdapter adapter = new AlternateColorArrayAdapter(mContext, R.layout.ap_notam_item, R.id.notam, remarks);
			remarksList.setAdapter(adapter);		
		}
		return view;
	}
}
