/*
 * Shows twelve regional radar thumbnails and, in a child fragment, the looping radar for one
 * region. onCreateView first reads the stored region key, which defaults to "lakes". An if-chain
 * maps that key to a title and loop address for showLoopingRadar. It then loads each thumbnail
 * image and gives it a click listener that calls showLoopingRadar with the same pair and saves the
 * key. The keys in the if-chain and in the listeners form one mapping: a key saved by a button
 * must appear in the chain with the same loop, or the next visit restores a different region than
 * the one tapped.
 */
package us.alvolin.efb.fragments.weather;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import us.alvolin.efb.R;

/**
 * Regional radar loops. Each thumbnail button shows its region's loop in a child fragment and
 * stores the region key under WEATHER_RADAR_REGION in the "AlvoLin" preferences.
 */
public class RegionalRadarLooping extends Fragment {
    /**
     * Builds a new ShowImageViewFragment each time, with the title and loop address as arguments
     * under "title" and "url". replace removes whatever child is already in radar_detail, so
     * repeated taps leave one loop view rather than a stack of them.
     */
    public void showLoopingRadar(String urlName, String url) {
        ShowImageViewFragment details = new ShowImageViewFragment();

        Bundle args = new Bundle();
        args.putString("title", urlName);
        args.putString("url", url);
        details.setArguments(args);

        // The child fragment manager ties the loop view to this fragment's lifecycle. commit
        // schedules the transaction, so the new child appears after the current call returns.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.radar_detail, details, "Down");
        ft.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.weather_radar_regional_looping,
                container, false);

        // Mode 0 is private mode. With the default "lakes", the first visit shows the Great Lakes
        // loop.
        String last_selection = getActivity().getBaseContext()
                .getSharedPreferences("AlvoLin", 0)
                .getString("WEATHER_RADAR_REGION", "lakes");

        // Each branch compares a string literal against the stored value with equals. A stored key
        // that matches none of the twelve branches shows no loop until a thumbnail is tapped.
        if ("alaska".equals(last_selection)) {
            showLoopingRadar(
                    "AlaskaFragment",
                    "https://radar.weather.gov/ridge/Conus/Loop/alaska_loop.gif");
        } else if ("pacnw".equals(last_selection)) {
            showLoopingRadar("Pacific NorthWest",
                    "https://radar.weather.gov/ridge/Conus/Loop/pacnorthwest_loop.gif");
        } else if ("nrockies".equals(last_selection)) {
            showLoopingRadar("Northern Rockies",
                    "https://radar.weather.gov/ridge/Conus/Loop/northrockies_loop.gif");
        } else if ("uprmiss".equals(last_selection)) {
            showLoopingRadar(
                    "Upper Mississippi Valley",
                    "https://radar.weather.gov/ridge/Conus/Loop/uppermissvly_loop.gif");
        } else if ("lakes".equals(last_selection)) {
            showLoopingRadar("Great Lakes",
                    "https://radar.weather.gov/ridge/Conus/Loop/centgrtlakes_loop.gif");
        } else if ("northeast".equals(last_selection)) {
            showLoopingRadar("North East",
                    "https://radar.weather.gov/ridge/Conus/Loop/northeast_loop.gif");
        } else if ("hawaii".equals(last_selection)) {
            showLoopingRadar("Hawaii",
                    "https://radar.weather.gov/ridge/Conus/Loop/hawaiiLoop.gif");
        } else if ("pacsw".equals(last_selection)) {
            showLoopingRadar("South West",
                    "https://radar.weather.gov/ridge/Conus/Loop/pacsouthwest_loop.gif");
        } else if ("srockies".equals(last_selection)) {
            showLoopingRadar(
                    "Southern Rockies",
                    "https://radar.weather.gov/ridge/Conus/Loop/southrockies_loop.gif");
        } else if ("splains".equals(last_selection)) {
            showLoopingRadar("Southern Plains",
                    "https://radar.weather.gov/ridge/Conus/Loop/southplains_loop.gif");
        } else if ("lwrmiss".equals(last_selection)) {
            showLoopingRadar(
                    "Southern Mississipi Valley",
                    "https://radar.weather.gov/ridge/Conus/Loop/southmissvly_loop.gif");
        } else if ("southeast".equals(last_selection)) {
            showLoopingRadar("South East",
                    "https://radar.weather.gov/ridge/Conus/Loop/southeast_loop.gif");
        }

        // Thumbnails are fetched from the network by the Drawee, separately from the loop. Each
        // thumbnail address ends in "th.gif".
        SimpleDraweeView btn = (SimpleDraweeView) view.findViewById(R.id.alaska_btn);
        btn.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/alaskath.gif"));
        // This listener, like the others, shows the loop first and saves the key afterwards.
        // Editor.commit writes synchronously, so the key is stored before the click returns. The
        // key is saved in the listeners and not in showLoopingRadar, so the startup call above
        // does not rewrite the preference.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoopingRadar(
                        "AlaskaFragment",
                        "https://radar.weather.gov/ridge/Conus/Loop/alaska_loop.gif");
                getActivity().getBaseContext()
                        .getSharedPreferences("AlvoLin", 0).edit()
                        .putString("WEATHER_RADAR_REGION", "alaska")
                        .commit();
            }
        });
        // btn2 is a second variable that is reused below. No listener reads btn or btn2, so
        // reassigning them after setOnClickListener does not change which region a click shows.
        SimpleDraweeView btn2 = (SimpleDraweeView) view.findViewById(R.id.pacnw_btn);
        btn2.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/pacnorthwestth.gif"));
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoopingRadar("Pacific NorthWest",
                        "https://radar.weather.gov/ridge/Conus/Loop/pacnorthwest_loop.gif");
                getActivity().getBaseContext()
                        .getSharedPreferences("AlvoLin", 0).edit()
                        .putString("WEATHER_RADAR_REGION", "pacnw")
                        .commit();
            }
        });
        // The key "nrockies" pairs with the northrockies loop and the title "Northern Rockies",
        // the same pair used in its if-chain branch.
        btn2 = (SimpleDraweeView) view.findViewById(R.id.nrockies_btn);
        btn2.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/northrockiesth.gif"));
        btn2.setOnClickListener(new View.OnClickListener()             {
            @Override
            public void onClick(View v) {
                showLoopingRadar("Northern Rockies",
                        "https://radar.weather.gov/ridge/Conus/Loop/northrockies_loop.gif");
                getActivity().getBaseContext()
                        .getSharedPreferences("AlvoLin", 0).edit()
                        .putString("WEATHER_RADAR_REGION", "nrockies")
                        .commit();
            }
        });
        // The Upper Mississippi Valley thumbnail is found as an ImageView and kept in its own
        // variable, iv. Its listener follows the same show-then-save pattern with the key
        // "uprmiss".
        ImageView iv = (ImageView) view.findViewById(R.id.uprmiss_btn);
        iv.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/uppermissvlyth.gif"));
        iv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                showLoopingRadar(
                        "Upper Mississippi Valley",
                        "https://radar.weather.gov/ridge/Conus/Loop/uppermissvly_loop.gif");
                getActivity().getBaseContext()
                        .getSharedPreferences("AlvoLin", 0).edit()
                        .putString("WEATHER_RADAR_REGION", "uprmiss")
                        .commit();
            }
        });

        // btn is reused here for Great Lakes, the default region. Tapping it stores "lakes", the
        // same value as the default, so a later visit looks the same as a first run.
        btn = (SimpleDraweeView) view.findViewById(R.id.lakes_btn);
        btn.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/centgrtlakesth.gif"));
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                showLoopingRadar("Great Lakes",
                        "https://radar.weather.gov/ridge/Conus/Loop/centgrtlakes_loop.gif");
                getActivity().getBaseContext()
                        .getSharedPreferences("AlvoLin", 0).edit()
                        .putString("WEATHER_RADAR_REGION", "lakes")
                        .commit();
            }
        });
        // The key "northeast" is spelled in full and matches the word in the file name, unlike
        // shorter keys such as "pacnw".
        btn = (SimpleDraweeView) view.findViewById(R.id.northeast_btn);
        btn.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/northeastth.gif"));
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                showLoopingRadar("North East",

                        "https://radar.weather.gov/ridge/Conus/Loop/northeast_loop.gif");
                getActivity().getBaseContext()
                        .getSharedPreferences("AlvoLin", 0).edit()
                        .putString("WEATHER_RADAR_REGION", "northeast")
                        .commit();
            }
        });
        // Hawaii's loop file is hawaiiLoop.gif, without the "_loop" suffix the other files use.
        // Addresses therefore cannot be built from the key by a pattern, so each region keeps its
        // own literal in both places.
        btn = (SimpleDraweeView) view.findViewById(R.id.hawaii_btn);
        btn.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/hawaiith.gif"));
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                showLoopingRadar("Hawaii",
                        "https://radar.weather.gov/ridge/Conus/Loop/hawaiiLoop.gif");
                getActivity().getBaseContext()
                        .getSharedPreferences("AlvoLin", 0).edit()
                        .putString("WEATHER_RADAR_REGION", "hawaii")
                        .commit();
            }
        });
        // The key "pacsw" pairs with the pacsouthwest loop under the title "South West".
        btn = (SimpleDraweeView) view.findViewById(R.id.pacsw_btn);
        btn.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/pacsouthwestth.gif"));
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                showLoopingRadar("South West",
                        "https://radar.weather.gov/ridge/Conus/Loop/pacsouthwest_loop.gif");
                getActivity().getBaseContext()
                        .getSharedPreferences("AlvoLin", 0).edit()
                        .putString("WEATHER_RADAR_REGION", "pacsw")
                        .commit();
            }
        });
        // The key "srockies" pairs with the southrockies loop, matching its branch in the
        // if-chain.
        btn = (SimpleDraweeView) view.findViewById(R.id.srockies_btn);
        btn.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/southrockiesth.gif"));
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                showLoopingRadar(
                        "Southern Rockies",
                        "https://radar.weather.gov/ridge/Conus/Loop/southrockies_loop.gif");
                getActivity().getBaseContext()
                        .getSharedPreferences("AlvoLin", 0).edit()
                        .putString("WEATHER_RADAR_REGION", "srockies")
                        .commit();
            }
        });
        // The key "splains" pairs with the southplains loop and the title "Southern Plains".
        btn = (SimpleDraweeView) view.findViewById(R.id.splains_btn);
        btn.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/southplainsth.gif"));
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                showLoopingRadar("Southern Plains",
                        "https://radar.weather.gov/ridge/Conus/Loop/southplains_loop.gif");
                getActivity().getBaseContext()
                        .getSharedPreferences("AlvoLin", 0).edit()
                        .putString("WEATHER_RADAR_REGION", "splains")
                        .commit();
            }
        });
        // The key "lwrmiss" is spelled differently from the file name "southmissvly". This is one
        // reason the key-to-address mapping is written out for each region instead of derived.
        btn = (SimpleDraweeView) view.findViewById(R.id.lwrmiss_btn);
        btn.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/southmissvlyth.gif"));
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                showLoopingRadar(
                        "Southern Mississipi Valley",
                        "https://radar.weather.gov/ridge/Conus/Loop/southmissvly_loop.gif");
                getActivity().getBaseContext()
                        .getSharedPreferences("AlvoLin", 0).edit()
                        .putString("WEATHER_RADAR_REGION", "lwrmiss")
                        .commit();
            }
        });
        // This is the last thumbnail. After it the view is returned, and the startup child
        // transaction has already been committed.
        btn = (SimpleDraweeView) view.findViewById(R.id.southeast_btn);
        btn.setImageURI(Uri.parse("https://radar.weather.gov/ridge/graphics/southeastth.gif"));
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                showLoopingRadar("South East",
                        "https://radar.weather.gov/ridge/Conus/Loop/southeast_loop.gif");
                getActivity().getBaseContext()
                        .getSharedPreferences("AlvoLin", 0).edit()
                        .putString("WEATHER_RADAR_REGION", "southeast")
                        .commit();
            }
        });
        // The view is returned before any thumbnail or loop image has finished loading; all of
        // them fill in asynchronously.
        return view;
    }
}
