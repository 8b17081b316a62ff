/*
 * Shows a grid of twelve regional radar thumbnails and, below them, the full radar image for one
 * region, and remembers which region was chosen between visits. onCreateView reads the saved
 * region key from private shared preferences and passes the matching title and image address to
 * showStaticRadar. It then loads each button's thumbnail and wires its click. A click calls
 * showStaticRadar with that region's full image and writes the region's key back to the same
 * preference, so the next onCreateView opens on that region. showStaticRadar swaps a new
 * ShowImageViewFragment into the radar_detail container through the child fragment manager.
 */
package us.alvolin.efb.fragments.weather;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import us.alvolin.efb.R;

/**
 * The fragment has no fields. The chosen region is kept only in shared preferences, so whenever
 * the view is recreated, the screen is rebuilt from the stored key.
 */
public class RegionalRadarStatic extends Fragment {

    /**
     * Builds a new ShowImageViewFragment on every call instead of reusing one. The caption goes
     * under "title" and the image address under "url", the two keys ShowImageViewFragment reads
     * back in its own onCreateView. The title is only displayed as text.
     */
    public void showStaticRadar(String title, String url) {
        Fragment mFragment = new ShowImageViewFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        mFragment.setArguments(args);
        // The child fragment manager is used because radar_detail is inside this fragment's own
        // layout, so the image fragment is kept and removed together with this one.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace removes whatever fragment is currently in radar_detail, so repeated clicks leave
        // one image fragment there instead of stacking them. The "Down" tag is the same one
        // SatelliteIntl uses for its detail fragment.
        transaction.replace(R.id.radar_detail, mFragment, "Down");
        // commit schedules the transaction instead of running it at once. No back stack entry is
        // added, so pressing Back does not step through regions shown earlier.
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.weather_radar_regional_static, container, false);

        // Each region button is a SimpleDraweeView showing a small thumbnail. The thumbnail
        // address is a different image from the full-size address that the same region passes to
        // showStaticRadar.
        SimpleDraweeView alaskaBtn = (SimpleDraweeView)v.findViewById(R.id.alaska_btn);
        alaskaBtn.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/alaskath.gif"));
        // Show the last selected region, Great Lakes by default
        String defaultView = getActivity()
                .getBaseContext()
                .getSharedPreferences("AlvoLin", Activity.MODE_PRIVATE)
                .getString("WEATHER_RADAR_REGION", "lakes");

        // Each key tested here is one that a button below writes, twelve in all, so the region
        // clicked last is shown again. Example: after a Hawaii click the stored value is "hawaii",
        // and the seventh test matches. A stored value that matches no key falls through every
        // branch and leaves radar_detail empty until a button is clicked.
        if ("alaska".equals(defaultView)) {
            // Uses the same title and address as the Alaska button's click, so the screen looks
            // the same whether the region came from preferences or from a click.
            showStaticRadar("AlaskaFragment", "https://radar.weather.gov/ridge/Conus/RadarImg/alaska.gif");
        } else if ("pacnw".equals(defaultView)) {
            showStaticRadar("Pacific NorthWest", "https://radar.weather.gov/ridge/Conus/RadarImg/pacnorthwest.gif");
        } else if ("nrockies".equals(defaultView)) {
            showStaticRadar("Northern Rockies", "https://radar.weather.gov/ridge/Conus/RadarImg/northrockies.gif");
        } else if ("uprmiss".equals(defaultView)) {
            showStaticRadar("Upper Mississippi Valley", "https://radar.weather.gov/ridge/Conus/RadarImg/uppermissvly.gif");
        } else if ("lakes".equals(defaultView)) {
            // This branch also runs on first use: nothing is stored yet, so getString returns the
            // "lakes" default.
            showStaticRadar("Great Lakes", "https://radar.weather.gov/ridge/Conus/RadarImg/centgrtlakes.gif");
        } else if ("northeast".equals(defaultView)) {
            showStaticRadar("North East", "https://radar.weather.gov/ridge/Conus/RadarImg/northeast.gif");
        } else if ("hawaii".equals(defaultView)) {
            showStaticRadar("Hawaii", "https://radar.weather.gov/ridge/Conus/RadarImg/hawaii.gif");
        } else if ("pacsw".equals(defaultView)) {
            showStaticRadar("South West", "https://radar.weather.gov/ridge/Conus/RadarImg/pacsouthwest.gif");
        } else if ("srockies".equals(defaultView)) {
            showStaticRadar("Southern Rockies", "https://radar.weather.gov/ridge/Conus/RadarImg/southrockies.gif");
        } else if ("splains".equals(defaultView)) {
            showStaticRadar("Southern Plains", "https://radar.weather.gov/ridge/Conus/RadarImg/southplains.gif");
        } else if ("lwrmiss".equals(defaultView)) {
            showStaticRadar("Southern Mississipi Valley", "https://radar.weather.gov/ridge/Conus/RadarImg/southmissvly.gif");
        } else if ("southeast".equals(defaultView)) {
            showStaticRadar("South East", "https://radar.weather.gov/ridge/Conus/RadarImg/southeast.gif");
        }

        // Inside onClick the parameter v hides the inflated layout v. Only the outer v is returned
        // at the end of onCreateView.
        alaskaBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The image is shown first and the choice is saved second, so the display updates
                // even before the preference write finishes.
                showStaticRadar("AlaskaFragment", "https://radar.weather.gov/ridge/Conus/RadarImg/alaska.gif");
                // commit writes the preference synchronously before onClick returns. It uses the
                // same file name and key that onCreateView reads, so changing either here would
                // stop the choice from being restored.
                getActivity()
                        .getBaseContext()
                        .getSharedPreferences("AlvoLin", Activity.MODE_PRIVATE)
                        .edit()
                        .putString("WEATHER_RADAR_REGION", "alaska")
                        .commit();
            }
        });

        // Each remaining button follows the Alaska pattern: thumbnail, then a click that shows the
        // full image and stores the key tested for that region in the startup chain.
        SimpleDraweeView pacnwBtn = (SimpleDraweeView)v.findViewById(R.id.pacnw_btn);
        pacnwBtn.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/pacnorthwestth.gif"));

        pacnwBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showStaticRadar("Pacific NorthWest", "https://radar.weather.gov/ridge/Conus/RadarImg/pacnorthwest.gif");
                getActivity()
                        .getBaseContext()
                        .getSharedPreferences("AlvoLin", Activity.MODE_PRIVATE)
                        .edit()
                        .putString("WEATHER_RADAR_REGION", "pacnw")
                        .commit();
            }
        });

        SimpleDraweeView nrockiesBtn = (SimpleDraweeView)v.findViewById(R.id.nrockies_btn);
        // SimpleDraweeView also accepts the address as a plain String, so Uri.parse is not needed
        // here; lakesBtn below does the same.
        nrockiesBtn.setImageURI("https://radar.weather.gov/ridge/graphics/northrockiesth.gif");

        nrockiesBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showStaticRadar("Northern Rockies", "https://radar.weather.gov/ridge/Conus/RadarImg/northrockies.gif");
                getActivity()
                        .getBaseContext()
                        .getSharedPreferences("AlvoLin", Activity.MODE_PRIVATE)
                        .edit()
                        .putString("WEATHER_RADAR_REGION", "nrockies")
                        .commit();
            }
        });

        SimpleDraweeView uprmissBtn = (SimpleDraweeView)v.findViewById(R.id.uprmiss_btn);
        uprmissBtn.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/uppermissvlyth.gif"));

        uprmissBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showStaticRadar("Upper Mississippi Valley", "https://radar.weather.gov/ridge/Conus/RadarImg/uppermissvly.gif");
                getActivity()
                        .getBaseContext()
                        .getSharedPreferences("AlvoLin", Activity.MODE_PRIVATE)
                        .edit()
                        .putString("WEATHER_RADAR_REGION", "uprmiss")
                        .commit();
            }
        });

        // The default region's button. Its stored key "lakes" must stay equal to the getString
        // default so that first use and a later click show the same image.
        SimpleDraweeView lakesBtn = (SimpleDraweeView)v.findViewById(R.id.lakes_btn);
        lakesBtn.setImageURI("https://radar.weather.gov/ridge/graphics/centgrtlakesth.gif");
        lakesBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showStaticRadar("Great Lakes", "https://radar.weather.gov/ridge/Conus/RadarImg/centgrtlakes.gif");
                getActivity()
                        .getBaseContext()
                        .getSharedPreferences("AlvoLin", Activity.MODE_PRIVATE)
                        .edit()
                        .putString("WEATHER_RADAR_REGION", "lakes")
                        .commit();
            }
        });

        SimpleDraweeView northeastBtn = (SimpleDraweeView)v.findViewById(R.id.northeast_btn);
        northeastBtn.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/northeastth.gif"));

        northeastBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showStaticRadar("North East", "https://radar.weather.gov/ridge/Conus/RadarImg/northeast.gif");
                getActivity()
                        .getBaseContext()
                        .getSharedPreferences("AlvoLin", Activity.MODE_PRIVATE)
                        .edit()
                        .putString("WEATHER_RADAR_REGION", "northeast")
                        .commit();
            }
        });

        SimpleDraweeView hawaiiBtn = (SimpleDraweeView)v.findViewById(R.id.hawaii_btn);
        hawaiiBtn.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/hawaiith.gif"));

        hawaiiBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showStaticRadar("Hawaii", "https://radar.weather.gov/ridge/Conus/RadarImg/hawaii.gif");
                getActivity()
                        .getBaseContext()
                        .getSharedPreferences("AlvoLin", Activity.MODE_PRIVATE)
                        .edit()
                        .putString("WEATHER_RADAR_REGION", "hawaii")
                        .commit();
            }
        });

        // The stored key "pacsw" goes with the "South West" title. Renaming a key means changing
        // both the putString here and the matching test in the startup chain.
        SimpleDraweeView pacswBtn = (SimpleDraweeView)v.findViewById(R.id.pacsw_btn);
        pacswBtn.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/pacsouthwestth.gif"));

        pacswBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showStaticRadar("South West", "https://radar.weather.gov/ridge/Conus/RadarImg/pacsouthwest.gif");
                getActivity()
                        .getBaseContext()
                        .getSharedPreferences("AlvoLin", Activity.MODE_PRIVATE)
                        .edit()
                        .putString("WEATHER_RADAR_REGION", "pacsw")
                        .commit();
            }
        });

        SimpleDraweeView srockiesBtn = (SimpleDraweeView)v.findViewById(R.id.srockies_btn);
        srockiesBtn.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/southrockiesth.gif"));
        srockiesBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showStaticRadar("Southern Rockies", "https://radar.weather.gov/ridge/Conus/RadarImg/southrockies.gif");
                getActivity()
                        .getBaseContext()
                        .getSharedPreferences("AlvoLin", Activity.MODE_PRIVATE)
                        .edit()
                        .putString("WEATHER_RADAR_REGION", "srockies")
                        .commit();
            }
        });

        SimpleDraweeView splainsBtn = (SimpleDraweeView)v.findViewById(R.id.splains_btn);
        splainsBtn.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/southplainsth.gif"));

        splainsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showStaticRadar("Southern Plains", "https://radar.weather.gov/ridge/Conus/RadarImg/southplains.gif");
                getActivity()
                        .getBaseContext()
                        .getSharedPreferences("AlvoLin", Activity.MODE_PRIVATE)
                        .edit()
                        .putString("WEATHER_RADAR_REGION", "splains")
                        .commit();
            }
        });

        // The id and stored key say lwrmiss while the title and image refer to the southern
        // valley. The key must stay "lwrmiss" to match its startup branch.
        SimpleDraweeView lwrmissBtn = (SimpleDraweeView)v.findViewById(R.id.lwrmiss_btn);
        lwrmissBtn.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/southmissvlyth.gif"));

        lwrmissBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showStaticRadar("Southern Mississipi Valley", "https://radar.weather.gov/ridge/Conus/RadarImg/southmissvly.gif");
                getActivity()
                        .getBaseContext()
                        .getSharedPreferences("AlvoLin", Activity.MODE_PRIVATE)
                        .edit()
                        .putString("WEATHER_RADAR_REGION", "lwrmiss")
                        .commit();
            }
        });

        // This is the last of the twelve buttons. Adding a region needs a button here, a branch in
        // the startup chain and the same key in both places.
        SimpleDraweeView southeastBtn = (SimpleDraweeView)v.findViewById(R.id.southeast_btn);
        southeastBtn.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/southeastth.gif"));
        southeastBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showStaticRadar("South East", "https://radar.weather.gov/ridge/Conus/RadarImg/southeast.gif");
                getActivity()
                        .getBaseContext()
                        .getSharedPreferences("AlvoLin", Activity.MODE_PRIVATE)
                        .edit()
                        .putString("WEATHER_RADAR_REGION", "southeast")
                        .commit();
            }
        });

        // Returned once every listener is wired. The image fragment committed earlier is placed
        // into radar_detail inside this view.
        return v;
    }

}
