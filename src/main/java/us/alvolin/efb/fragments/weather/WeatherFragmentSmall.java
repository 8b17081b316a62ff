/*
 * Shows one weather product at a time in weather_detail, chosen by a string key and remembered
 * across visits. onCreateView stores the activity in the static mContext and replays the saved key
 * through switchWeather, defaulting to SurfaceProgs. switchWeather saves the key, builds the
 * matching fragment and replaces the detail container using the fragment manager it is given. The
 * fragment also contributes the weather_menu_featured options menu.
 */
package us.alvolin.efb.fragments.weather;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import us.alvolin.efb.R;

/**
 * Menu-driven selector that remembers the last product in the "AlvoLin" preferences under
 * "WEATHER_FRAGMENT".
 */
public class WeatherFragmentSmall extends Fragment {
    /**
     * Keys compared in switchWeather and saved in preferences. All except GAIRMETS equal their
     * field name; GAIRMETS is saved as "G-AIRMETS". Changing a value means a key saved earlier no
     * longer matches any branch.
     */
    public static String EnrouteMetar = "EnrouteMetar";
    public static String EnrouteTAF = "EnrouteTAF";
    public static String SurfaceProgs = "SurfaceProgs";
    public static String SIGMETS = "SIGMETS";
    public static String AIRMETS = "AIRMETS";
    public static String FLIGHT_RULES = "FLIGHT_RULES";
    public static String AREA_FORECAST = "AREA_FORECAST";
    public static String WINDS_ALOFT = "WINDS_ALOFT";
    public static String PIREPS = "PIREPS";
    public static String FREEZING_LEVEL = "FREEZING_LEVEL";
    public static String RADAR_COMPOSITE = "RADAR_COMPOSITE";
    public static String RADAR_REGIONAL_STATIC = "RADAR_REGIONAL_STATIC";
    public static String RADAR_REGIONAL_LOOPING = "RADAR_REGIONAL_LOOPING";
    public static String SATELLITE = "SATELLITE";
    public static String SATELLITE_INTL = "SATELLITE_INTL";
    public static String GAIRMETS = "G-AIRMETS";

    /**
     * Set in onCreateView and read by switchWeather, so a call to switchWeather before the first
     * onCreateView throws NullPointerException.
     */
    static Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weather_menu_fragment, container, false);

        mContext = getActivity();
        // getFragmentManager is the manager this fragment belongs to, so weather_detail must be in
        // the host's layout, not in weather_menu_fragment. On a first run no key is stored, so
        // "SurfaceProgs" is read and the prog chart pager opens.
        switchWeather(mContext.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).getString("WEATHER_FRAGMENT", SurfaceProgs), getFragmentManager());
        return view;
    }

    public static void switchWeather(String what, FragmentManager manager){
        // The key is saved before the lookup, and Editor.commit writes synchronously. An unknown
        // key is still saved and leaves prg null, and the next onCreateView replays it with no
        // fragment shown.
        mContext.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).edit().putString("WEATHER_FRAGMENT", what).commit();
        // Declared final, so each branch, including the null fallback, must assign it exactly
        // once.
        final Fragment prg;

        if (EnrouteMetar.equals(what)) {
            prg = new EnRouteMetarFragment();
        } else if (EnrouteTAF.equals(what)) {
            prg = new EnRouteTAFFragment();
        } else if (SurfaceProgs.equals(what)) {
            prg = new SurfaceProgFragment();
        } else if (SIGMETS.equals(what)) {
            prg = new SigmetFragment();
        } else if (AIRMETS.equals(what)) {
            prg = new AirmetFragment();
        } else if (FLIGHT_RULES.equals(what)) {
            prg = new ShowImageViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "Flight Rules");
            bundle.putString("url", "https://aviationweather.gov/data/obs/sat/us/sat_fltcat_us.png");
            prg.setArguments(bundle);
        } else if (AREA_FORECAST.equals(what)) {
            prg = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "Graphical Forecast");
            bundle.putString("url", "https://www.aviationweather.gov/gfa?fullscreen=on");
            prg.setArguments(bundle);
        } else if (WINDS_ALOFT.equals(what)) {
            prg = new WindsAloftFragment();
        } else if (PIREPS.equals(what)) {
            prg = new PirepFragment();
        } else if (FREEZING_LEVEL.equals(what)) {
            prg = new FreezingLevels();
        } else if (RADAR_COMPOSITE.equals(what)) {
            prg = new ShowImageViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "Composite with Tops");
            bundle.putString("url", "https://aviationweather.gov/data/obs/radar/rcm_tops.gif");
            prg.setArguments(bundle);
        } else if (RADAR_REGIONAL_STATIC.equals(what)) {
            prg = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "Radar");
            bundle.putString("url", "https://radar.weather.gov/#/");
            prg.setArguments(bundle);
        } else if (RADAR_REGIONAL_LOOPING.equals(what)) {
            prg = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "Radar");
            bundle.putString("url", "https://radar.weather.gov/#/");
            prg.setArguments(bundle);
        } else if (SATELLITE.equals(what)) {
            prg = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "Satellite");
            bundle.putString("url", "https://satellitemaps.nesdis.noaa.gov/arcgis/apps/webappviewer3d/index.html?id=ced40646adeb41f1ad60786a23f03edf");
            prg.setArguments(bundle);
        } else if (SATELLITE_INTL.equals(what)) {
            prg = new SatelliteIntl();
        } else if (GAIRMETS.equals(what)) {
            prg = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "G-AIRMETS");
            bundle.putString("url", "https://www.aviationweather.gov/gairmet?fullscreen=on");
            prg.setArguments(bundle);
        } else prg = null;

        // prg is null only for a key that no branch matched; in that case whatever fragment is
        // already in the container stays.
        if (prg != null) {
            FragmentTransaction trans = manager.beginTransaction();
            // Shares the "Right" tag used by the other weather selectors, so the current detail
            // fragment can be found under that one tag.
            trans.replace(R.id.weather_detail, prg, "Right");
            trans.commit();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call, onCreateOptionsMenu below is never invoked, and the weather menu does
        // not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(
            Menu menu, MenuInflater inflater)
    {
        // Adds the weather menu items to the host's menu each time the options menu is built.
        inflater.inflate(R.menu.weather_menu_featured, menu);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
