/*
 * Shows a list of preference categories and, when one is tapped, loads that category's settings
 * fragment into the detail pane. A tap picks the fragment by comparing the tapped row's visible
 * text with fixed strings, so each entry in PrefsItems needs a matching branch in the click
 * handler. Each new fragment replaces whatever sits in the pref_detail container through the child
 * fragment manager. "ADS-B" is the only choice that also fills and shows the separate pref_main
 * container; every other choice removes that fragment and hides the container.
 */
package us.alvolin.efb.fragments.prefs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import us.alvolin.efb.R;
import us.alvolin.efb.billing.BillingFragment;
import us.alvolin.efb.fragments.duat.AircraftProfilesFragment;
import us.alvolin.efb.fragments.duat.DuatCredFragment;

public class PreferenceMasterFragment extends Fragment {

    static final String AIRCRAFT = "Aircraft Profiles";
    static final String DUAT = "File & Brief";
    static final String Download = "Background Weather Data";
    static final String FlightPlan = "Flight Planning";
    static final String ADSB = "ADS-B";
    static final String Maps = "Map Page";
    static final String General = "General";
    static final String System = "System";
    static final String Subscription = "Subscription";

    /**
     * Array order is the on-screen list order, so Subscription is the top row and Aircraft
     * Profiles the bottom one.
     */
    final static String[] PrefsItems = new String[] {Subscription, System, General, Maps, ADSB, FlightPlan, Download, DUAT, AIRCRAFT};

    public PreferenceMasterFragment() {
        // Empty constructor required for fragment subclasses
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.preference_fragment, container, false);
        ListView lv = (ListView) rootView.findViewById(R.id.pref_list);
        // Each row is a pref_list_item view showing one string, which is why the click handler can
        // cast the clicked view to TextView and read the label.
        lv.setAdapter(new ArrayAdapter<String>(container.getContext(), R.layout.pref_list_item, PrefsItems));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The label text picks the branch: tapping "Map Page" matches the Map Page literal and
            // loads a new MapSettingsFragment. If a category's display string changes here but not
            // in its constant, or the reverse, the row does nothing.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;
                if ("Flight Planning".equals(tv.getText().toString())) {
                    Fragment fragment = new FPSettingsFragment();
                    FragmentTransaction trans = getChildFragmentManager().beginTransaction();
                    // replace removes any fragment already in pref_detail, so only one detail
                    // fragment is live at a time; each tap builds a new instance, even when the
                    // same row is tapped again.
                    trans.replace(R.id.pref_detail, fragment, "Right");
                    // commit is asynchronous, so the swap takes effect on a later pass of the main
                    // thread, not before onItemClick returns.
                    trans.commit();
                }
                else if ("Subscription".equals(tv.getText().toString())) {
                    Fragment fragment = new BillingFragment();
                    FragmentTransaction trans = getChildFragmentManager().beginTransaction();
                    trans.replace(R.id.pref_detail, fragment, "Right");
                    trans.commit();
                }
                else if ("System".equals(tv.getText().toString())) {
                    Fragment fragment = new SystemSettingsFragment();
                    FragmentTransaction trans = getChildFragmentManager().beginTransaction();
                    trans.replace(R.id.pref_detail, fragment, "Right");
                    trans.commit();
                }
                else if ("General".equals(tv.getText().toString())) {
                    Fragment fragment = new GeneralSettingsFragment();
                    FragmentTransaction trans = getChildFragmentManager().beginTransaction();
                    trans.replace(R.id.pref_detail, fragment, "Right");
                    trans.commit();
                }
                else if ("Map Page".equals(tv.getText().toString())) {
                    Fragment fragment = new MapSettingsFragment();
                    FragmentTransaction trans = getChildFragmentManager().beginTransaction();
                    trans.replace(R.id.pref_detail, fragment, "Right");
                    trans.commit();
                }
                else if ("Background Weather Data".equals(tv.getText().toString())) {
                    Fragment fragment = new DownloadSettingsFragment();
                    FragmentTransaction trans = getChildFragmentManager().beginTransaction();
                    trans.replace(R.id.pref_detail, fragment, "Right");
                    trans.commit();
                }
                else if ("ADS-B".equals(tv.getText().toString())) {
                    Fragment fragment = new ADSBSettingsFragment();
                    FragmentTransaction trans = getChildFragmentManager().beginTransaction();
                    trans.replace(R.id.pref_detail, fragment, "Right");
                    trans.commit();
                }
                else if ("File & Brief".equals(tv.getText().toString())) {
                    Fragment fragment = new DuatCredFragment();
                    FragmentTransaction trans = getChildFragmentManager().beginTransaction();
                    trans.replace(R.id.pref_detail, fragment, "Right");
                    trans.commit();
                }
                else if ("Aircraft Profiles".equals(tv.getText().toString())) {
                    Fragment fragment = new AircraftProfilesFragment();
                    FragmentTransaction trans = getChildFragmentManager().beginTransaction();
                    trans.replace(R.id.pref_detail, fragment, "Right");
                    trans.commit();
                }

                // This check runs after the chain above, so an ADS-B tap loads two fragments: the
                // detail settings in pref_detail and ADSBSettingsMainFragment in pref_main.
                if ("ADS-B".equals(tv.getText().toString())) {
                    Fragment fragment = new ADSBSettingsMainFragment();
                    FragmentTransaction trans = getChildFragmentManager().beginTransaction();
                    trans.replace(R.id.pref_main, fragment, "PrefTop");
                    trans.commit();
                    FrameLayout f = (FrameLayout)rootView.findViewById(R.id.pref_main);
                    // pref_main stays hidden until ADS-B is chosen; this makes the newly filled
                    // container visible.
                    f.setVisibility(View.VISIBLE);
                }
                else {
                    // On any other choice the "PrefTop" fragment is removed and pref_main hidden;
                    // if no such fragment exists, the container's visibility is left as it was.
                    Fragment f = getChildFragmentManager().findFragmentByTag("PrefTop");
                    if (f != null) {
                        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
                        trans.remove(f);
                        trans.commit();
                        FrameLayout fl = (FrameLayout)rootView.findViewById(R.id.pref_main);
                        fl.setVisibility(View.GONE);
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
