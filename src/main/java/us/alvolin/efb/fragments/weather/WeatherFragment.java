/*
 * Builds a panel of weather product buttons. On each tap, it swaps the matching detail fragment
 * into the weather_detail container through this fragment's child fragment manager. Some products
 * get a dedicated fragment created with no arguments. Others use a generic WebViewFragment or
 * ShowImageViewFragment, configured through a Bundle holding a "title" and a "url". Every listener
 * uses replace with the tag "Right", so these listeners leave at most one detail fragment in the
 * container, and it can be found under that tag.
 */
package us.alvolin.efb.fragments.weather;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import us.alvolin.efb.R;

public class WeatherFragment extends Fragment {
    static final String EnRouteMetar = "En route Metar";
    static final String EnRouteTAF = "En route TAF";
    static final String SurfaceProg = "Surface Progs";
    static final String Sigmet = "SIGMETs";
    static final String Airmet = "AIRMETs";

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
        // The inflated layout must contain every button id looked up below. findViewById returns
        // null for a missing id, and the setOnClickListener call that follows would then throw
        // NullPointerException.
        View buttonView = inflater.inflate(R.layout.weather_buton_fragment, container, false);
        Button metar = (Button) buttonView.findViewById(R.id.enroute_metar);
        metar.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                EnRouteMetarFragment prg = new EnRouteMetarFragment();
                // With the child fragment manager, the container id is looked up inside this
                // fragment's own view, so weather_detail has to be part of weather_buton_fragment
                // rather than the activity layout.
                FragmentTransaction trans = WeatherFragment.this.getChildFragmentManager().beginTransaction();
                // replace removes whatever this manager placed in weather_detail before adding the
                // new fragment, so repeated taps never stack fragments. There is no
                // addToBackStack, so Back does not return to the previous product.
                trans.replace(R.id.weather_detail, prg, "Right");
                // commit schedules the change to run later on the main thread rather than at once,
                // and it throws IllegalStateException if called after the host has saved its
                // instance state.
                trans.commit();
            }
        });

        Button taf = (Button) buttonView.findViewById(R.id.enroute_taf);
        taf.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Same steps as the METAR button; only the fragment class created differs.
                EnRouteTAFFragment prg = new EnRouteTAFFragment();
                FragmentTransaction trans = WeatherFragment.this.getChildFragmentManager().beginTransaction();
                trans.replace(R.id.weather_detail, prg, "Right");
                trans.commit();
            }
        });

        Button srfprog = (Button) buttonView.findViewById(R.id.prog_chart);
        srfprog.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Opens the pager of prog chart images that SurfaceProgFragment builds from its
                // parallel arrays.
                SurfaceProgFragment prg = new SurfaceProgFragment();
                FragmentTransaction trans = WeatherFragment.this.getChildFragmentManager().beginTransaction();
                trans.replace(R.id.weather_detail, prg, "Right");
                trans.commit();
            }
        });

        Button sigmet = (Button) buttonView.findViewById(R.id.sigmet);
        sigmet.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Dedicated fragment created with no arguments, then swapped in under the shared
                // "Right" tag.
                SigmetFragment prg = new SigmetFragment();
                FragmentTransaction trans = WeatherFragment.this.getChildFragmentManager().beginTransaction();
                trans.replace(R.id.weather_detail, prg, "Right");
                trans.commit();
            }
        });

        Button airmet = (Button) buttonView.findViewById(R.id.airmet);
        airmet.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Same pattern as the SIGMET button, with AirmetFragment as the detail fragment.
                AirmetFragment prg = new AirmetFragment();
                FragmentTransaction trans = WeatherFragment.this.getChildFragmentManager().beginTransaction();
                trans.replace(R.id.weather_detail, prg, "Right");
                trans.commit();
            }
        });

        Button gAirmets = (Button) buttonView.findViewById(R.id.g_airmets);
        gAirmets.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                // WebViewFragment reads "title" and "url" from its arguments in its own
                // onCreateView. The Bundle must therefore hold both keys before the transaction
                // runs, or that fragment fails when it creates its view.
                Fragment prg = new WebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", "G-AIRMETS");
                bundle.putString("url", "https://www.aviationweather.gov/gairmet?fullscreen=on");
                // setArguments must come before the fragment is added, because the support library
                // rejects it once the fragment is active.
                prg.setArguments(bundle);
                FragmentTransaction trans = WeatherFragment.this.getChildFragmentManager().beginTransaction();
                trans.replace(R.id.weather_detail, prg, "Right");
                trans.commit();
            }
        });

        Button radarStatic = (Button) buttonView.findViewById(R.id.radar_coded);
        radarStatic.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                // A single image rather than a web page, passed to ShowImageViewFragment under the
                // same "title" and "url" keys the web products use.
                Fragment prg = new ShowImageViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", "Composite with Tops");
                bundle.putString("url", "https://aviationweather.gov/data/obs/radar/rcm_tops.gif");
                prg.setArguments(bundle);
                FragmentTransaction trans = WeatherFragment.this.getChildFragmentManager().beginTransaction();
                trans.replace(R.id.weather_detail, prg, "Right");
                trans.commit();
            }
        });


        // Opens the radar page in a WebViewFragment labelled "Radar".
        Button radarRegional = (Button) buttonView.findViewById(R.id.radar_regional_static);
        radarRegional.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                Fragment prg = new WebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", "Radar");
                bundle.putString("url", "https://radar.weather.gov/#/");
                prg.setArguments(bundle);
                FragmentTransaction trans = WeatherFragment.this.getChildFragmentManager().beginTransaction();
                trans.replace(R.id.weather_detail, prg, "Right");
                trans.commit();
            }
        });


        // Passes the same title and url as the regional static button above, so both buttons open
        // the same page.
        Button radarRegionalLooping = (Button) buttonView.findViewById(R.id.radar_regional_looping);
        radarRegionalLooping.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                Fragment prg = new WebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", "Radar");
                bundle.putString("url", "https://radar.weather.gov/#/");
                prg.setArguments(bundle);
                FragmentTransaction trans = WeatherFragment.this.getChildFragmentManager().beginTransaction();
                trans.replace(R.id.weather_detail, prg, "Right");
                trans.commit();
            }
        });


        // The forecast page is requested with its fullscreen query parameter and shown in a
        // WebViewFragment.
        Button afa = (Button) buttonView.findViewById(R.id.area_forecast);
        afa.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                Fragment prg = new WebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", "Graphical Forecast");
                bundle.putString("url", "https://www.aviationweather.gov/gfa?fullscreen=on");
                prg.setArguments(bundle);
                FragmentTransaction trans = WeatherFragment.this.getChildFragmentManager().beginTransaction();
                trans.replace(R.id.weather_detail, prg, "Right");
                trans.commit();
            }
        });

        Button fzlvl = (Button) buttonView.findViewById(R.id.fzlvl);
        fzlvl.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                // FreezingLevels is a dedicated fragment that needs no arguments, unlike the
                // WebViewFragment products.
                FreezingLevels prg = new FreezingLevels();
                FragmentTransaction trans = WeatherFragment.this.getChildFragmentManager().beginTransaction();
                trans.replace(R.id.weather_detail, prg, "Right");
                trans.commit();
            }
        });

        Button pirep = (Button) buttonView.findViewById(R.id.pireps);
        pirep.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Dedicated PIREP fragment, created without arguments.
                PirepFragment prg = new PirepFragment();
                FragmentTransaction trans = WeatherFragment.this.getChildFragmentManager().beginTransaction();
                trans.replace(R.id.weather_detail, prg, "Right");
                trans.commit();
            }
        });

        Button winds = (Button) buttonView.findViewById(R.id.winds_aloft);
        winds.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Dedicated winds aloft fragment, created without arguments.
                WindsAloftFragment prg = new WindsAloftFragment();
                FragmentTransaction trans = WeatherFragment.this.getChildFragmentManager().beginTransaction();
                trans.replace(R.id.weather_detail, prg, "Right");
                trans.commit();
            }
        });

        Button satellite = (Button) buttonView.findViewById(R.id.satellite_us);
        satellite.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The satellite viewer is a web page, so it goes through WebViewFragment with the
                // "Satellite Imagery" title.
                Fragment prg = new WebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", "Satellite Imagery");
                bundle.putString("url", "https://satellitemaps.nesdis.noaa.gov/arcgis/apps/webappviewer3d/index.html?id=ced40646adeb41f1ad60786a23f03edf");
                prg.setArguments(bundle);
                prg.setArguments(bundle);
                FragmentTransaction trans = WeatherFragment.this.getChildFragmentManager().beginTransaction();
                trans.replace(R.id.weather_detail, prg, "Right");
                trans.commit();
            }
        });

        Button flightrules = (Button) buttonView.findViewById(R.id.flight_rules);
        flightrules.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Another single-image product, handed to ShowImageViewFragment with its title and
                // image address.
                Fragment prg = new ShowImageViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", "Flight Rules");
                bundle.putString("url", "https://aviationweather.gov/data/obs/sat/us/sat_fltcat_us.png");
                prg.setArguments(bundle);
                FragmentTransaction trans = WeatherFragment.this.getChildFragmentManager().beginTransaction();
                trans.replace(R.id.weather_detail, prg, "Right");
                trans.commit();
            }
        });

        // inflate was called with attachToRoot false, so the framework attaches this returned view
        // to the container.
        return buttonView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
