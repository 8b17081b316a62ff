/*
 * Shows NOTAMs for the most recently viewed airport, fetched in the background by NOTAMTask. The
 * list first holds a single retrieving message. The fragment then registers as a listener and
 * starts the task on the thread pool with the airport code. onNOTAMDownLoadComplete replaces the
 * adapter with the returned strings, and onDestroyView removes the listener.
 */
package us.alvolin.efb.fragments.airport;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.AlternateColorArrayAdapter;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.listeners.NOTAMDownloadListener;
import us.alvolin.efb.tasks.NOTAMTask;

public class NOTAMFragment extends Fragment implements NOTAMDownloadListener {

	Context mContext = null;
	ListView notamList = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)	{
		View view = inflater.inflate(R.layout.ap_notam_fragment, container, false);
		
		mContext = getActivity().getBaseContext();
		notamList = (ListView) view.findViewById(R.id.notam_list);


		String code = PrefUtils.getMostRecentAirport(getActivity().getBaseContext());
		
		List<String> msg = new ArrayList<String>();
		msg.add("Retreiving NOTAMs for " + code + "...");
		AlternateColorArrayAdapter adapter = new AlternateColorArrayAdapter(mContext, R.layout.ap_notam_item, R.id.notam, msg);
		notamList.setAdapter(adapter);
		
		// Registering before the task starts means the fragment is already a listener by the time
		// the task can complete.
		NOTAMTask.registerListener(this);
		
		NOTAMTask notamTask = new NOTAMTask();
		notamTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, code);
		return view;
	}
	
	@Override
	public void onNOTAMDownLoadComplete(List<String> notams) {
		// A fresh adapter replaces the placeholder one instead of updating it in place.
		AlternateColorArrayAdapter adapter = new AlternateColorArrayAdapter(mContext, R.layout.ap_notam_item, R.id.notam, notams);
		notamList.setAdapter(adapter);		
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    	NOTAMTask.unRegisterListener(this);
    }
}
