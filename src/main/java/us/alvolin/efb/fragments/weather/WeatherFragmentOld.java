/*
 * List-based selector for weather products. It shows WeatherItems in a ListView, and when a row is
 * tapped it compares the row's text with the five label constants. On a match, it swaps the
 * matching fragment into weather_detail through the child fragment manager, always with the tag
 * "Right". The rows come from the same array the branches test, so each row has a branch, and a
 * tap whose text matched none would change nothing.
 */
package us.alvolin.efb.fragments.weather;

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

public class WeatherFragmentOld extends Fragment {
    static final String EnRouteMetar = "En route Metar";
    static final String EnRouteTAF = "En route TAF";
    static final String SurfaceProg = "Surface Progs";
    static final String Sigmet = "SIGMETs";
    static final String Airmet = "AIRMETs";

    /**
     * Sets the order of rows in the list. Each entry must also equal one of the strings tested in
     * onItemClick, or its row opens nothing.
     */
    static final String[] WeatherItems = new String[]{
        EnRouteMetar,
        EnRouteTAF,
        SurfaceProg,
        Sigmet,
        Airmet
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View listView = inflater.inflate(R.layout.weather_fragment, container, false);
        ListView list = (ListView) listView.findViewById(R.id.weather_list);
        // Uses the parent container's context, so this view must be created with a non-null
        // container. The resource-only ArrayAdapter also requires list_weather_item to be a bare
        // TextView.
        ArrayAdapter<String> sdebugAdapter = new ArrayAdapter<String>(container.getContext(), R.layout.list_weather_item, WeatherItems);
        list.setAdapter(sdebugAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // The cast relies on each row being the TextView that the ArrayAdapter above
                // inflates.
                TextView tView = (TextView) view;

                // Dispatch goes by label text rather than by position, so reordering WeatherItems
                // does not change which fragment a label opens.
                if (SurfaceProg.equals (tView.getText() ) ) {
                    SurfaceProgFragment prg = new SurfaceProgFragment();
                    FragmentTransaction trans = WeatherFragmentOld.this.getChildFragmentManager().beginTransaction();
                    // replace drops the previous detail fragment in weather_detail, and no back
                    // stack entry is kept.
                    trans.replace(R.id.weather_detail, prg, "Right");
                    trans.commit();
                }
                else if (Sigmet.equals (tView.getText() ) ) {
                    SigmetFragment prg = new SigmetFragment();
                    FragmentTransaction trans = WeatherFragmentOld.this.getChildFragmentManager().beginTransaction();
                    trans.replace(R.id.weather_detail, prg, "Right");
                    trans.commit();
                }          
                else if (Airmet.equals (tView.getText() ) ) {
                    AirmetFragment prg = new AirmetFragment();
                    FragmentTransaction trans = WeatherFragmentOld.this.getChildFragmentManager().beginTransaction();
                    trans.replace(R.id.weather_detail, prg, "Right");
                    trans.commit();
                }    
                else if (EnRouteMetar.equals (tView.getText() ) ) {
                    EnRouteMetarFragment prg = new EnRouteMetarFragment();
                    FragmentTransaction trans = WeatherFragmentOld.this.getChildFragmentManager().beginTransaction();
                    trans.replace(R.id.weather_detail, prg, "Right");
                    trans.commit();
                }                   
                else if (EnRouteTAF.equals (tView.getText() ) ) {
                    EnRouteTAFFragment prg = new EnRouteTAFFragment();
                    FragmentTransaction trans = WeatherFragmentOld.this.getChildFragmentManager().beginTransaction();
                    trans.replace(R.id.weather_detail, prg, "Right");
                    trans.commit();
                }                   
            }
        });
        return listView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
