/*
 * Shows a list of three weather kinds beside a detail pane, and swaps the pane's child fragment
 * when a row is tapped. onCreateView fills the list from WeatherItems and then puts a METAR
 * fragment in the pane, so the pane has content on first display. Each tap reads the text of the
 * tapped row and replaces the pane content through the child fragment manager. Every replace uses
 * the same container and tag, so only one detail fragment sits in the pane at a time.
 */
package us.alvolin.efb.fragments.airport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import us.alvolin.efb.R;

public class AirportWeatherFragment extends Fragment {

	static final String METAR = "METAR";
	static final String TAF = "TAF";
	static final String WINDS_ALOFT = "Winds Aloft";

	/**
	 * The list shows its rows in the order of this array. The click handler matches rows by these
	 * same strings, so a label added here must equal one of the three constants, or taps on that
	 * row do nothing.
	 */
	static final String[] WeatherItems = new String[] {METAR, TAF, WINDS_ALOFT};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)	{
		View view = inflater.inflate(R.layout.weather_fragment, container, false);
	
		ListView lv = (ListView) view.findViewById(R.id.weather_list);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(container.getContext(), 
                android.R.layout.simple_list_item_1, WeatherItems);
		lv.setAdapter(adapter);

		AirportMetarFragment amf = new AirportMetarFragment();
		FragmentTransaction xact = getChildFragmentManager().beginTransaction();
		xact.replace(R.id.weather_detail, amf, "Right"); // metar is default
		xact.commit();
		
		lv.setOnItemClickListener(
			new AdapterView.OnItemClickListener () {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					TextView tv = (TextView) view;
					if (METAR.equals(tv.getText())) {
						AirportMetarFragment amf = new AirportMetarFragment();
						FragmentTransaction xact = getChildFragmentManager().beginTransaction();
						xact.replace(R.id.weather_detail, amf, "Right"); 
						xact.commit();
					}
					else if (TAF.equals(tv.getText())) {
						AirportTAFFragment atf = new AirportTAFFragment();
						FragmentTransaction xact = getChildFragmentManager().beginTransaction();
						xact.replace(R.id.weather_detail, atf, "Right"); 
						xact.commit();
					}
					else if (WINDS_ALOFT.equals(tv.getText())) {
						AirportWindsAloftFragment awaf = new AirportWindsAloftFragment();
						FragmentTransaction xact = getChildFragmentManager().beginTransaction();
						xact.replace(R.id.weather_detail, awaf, "Right"); 
						xact.commit();
					}
				}
			}
		);
		return view;
	}
	
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
