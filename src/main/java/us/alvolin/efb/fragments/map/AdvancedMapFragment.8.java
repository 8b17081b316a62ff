package us.alvolin.efb.fragments.map;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.trello.rxlifecycle2.components.support.RxFragment;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import us.alvolin.efb.R;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.KeyboardUtil;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.TimeUtils;
import us.alvolin.efb.db.ProcDB;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.fragments.flightplan.FlightPlanWizardFragment;
import us.alvolin.efb.listeners.AirmetDownloadListener;
import us.alvolin.efb.listeners.AirportInfoReadCompletedListener;
import us.alvolin.efb.listeners.FlightLogChangedListener;
import us.alvolin.efb.listeners.NexradDynamicDownloadListener;
import us.alvolin.efb.listeners.OnAirspaceReadListener;
import us.alvolin.efb.listeners.PirepDownloadListener;
import us.alvolin.efb.listeners.ProcChangeListener;
import us.alvolin.efb.listeners.RouteChangeListener;
import us.alvolin.efb.model.flightplan.Route;
import us.alvolin.efb.providers.RouteMenuProvider;
import us.alvolin.efb.tasks.AirmetParserAsyncTask;
import us.alvolin.efb.tasks.DownloadAnimatedNexradTask;
import us.alvolin.efb.tasks.LoadAirspacesTask;
import us.alvolin.efb.tasks.LogReaderTask;
import us.alvolin.efb.tasks.PirepParserAsyncTask;
import us.alvolin.efb.tasks.StartupReadDatabaseTask;
import us.alvolin.efb.tparty.MaterialDialogBuilder;
import us.alvolin.efb.tparty.UIUpdater;

import static com.mapbox.mapboxsdk.style.layers.Property.NONE;
import static com.mapbox.mapboxsdk.style.layers.Property.VISIBLE;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleOpacity;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleRadius;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeWidth;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOffset;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconRotate;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconRotationAlignment;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAllowOverlap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility;

public class AdvancedMapFragment extends RxFragment implements  RouteChangeListener,
                                                               OnAirspaceReadListener,
                                                               ProcChangeListener,
                                                               NexradDynamicDownloadListener,
                                                               AirmetDownloadListener,
                                                               PirepDownloadListener,
                                                               AirportInfoReadCompletedListener,
                                                               SharedPreferences.OnSharedPreferenceChangeListener,
                                                               FlightLogChangedListener {

    //the view we use
    private static View rootView;
    private MapView mapView;
    private MapboxMap mapboxMap;

    Menu myMenu;

    public static String BLUE = "#134074";

    static float scale;
    public static boolean fitRoute = false;

    //android context
    public static Context mContext;

    EditText editText     = null;

    UIUpdater m_AnimatedNexradUpdater = null;


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // A marker value is written into the saved state next to the map's own state.
        savedInstanceState.putString("test", "resume");
        if(mapView != null) {
            // The map view needs its own saved state to restore the camera and style after
            // recreation.
            mapView.onSaveInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // The listener registered here is paired with the "AlvoLin" preferences file used throughout
        // this class.
        SharedPreferences settings = mContext.getSharedPreferences("AlvoLin", 0);
        settings.registerOnSharedPreferenceChangeListener(this);
        TimerTask downloadTimes = new TimerTask() {
            @Override
            public void run() {
                // getActivity() returns null once the fragment is detached, and a tick can still
                // fire then. Those ticks are simply skipped.
                Activity activity = getActivity();
                if(activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                // Any failure while refreshing the display is swallowed, so one
                                // bad tick does not stop later ticks.
                                showCurrentDownloadTimes();
                            }
                            catch(Exception ex){

                            }

                        }
                    });
                }
            }
        };

        download_timer = new Timer();
        // The task runs immediately and then every 10000 ms on the Timer's own thread. That is why
        // the work is posted to the UI thread. The timer is cancelled in onDestroyView.
        download_timer.schedule(downloadTimes, 0, 10000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mapView != null) {
            mapView.onDestroy();
        }
    }

    Timer download_timer;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(download_timer != null){
            download_timer.cancel();
        }
        try {

            // The camera and the exit flag are written only if nothing below throws. On any
            // exception the catch block records MAP_CLEAN_EXIT as false instead.
            SharedPreferences.Editor editor = getActivity().getBaseContext().getSharedPreferences("AlvoLin", 0).edit();
            if(mapboxMap != null) {
                CameraPosition position = mapboxMap.getCameraPosition();
                // X stores longitude, Y stores latitude and A stores zoom. All are narrowed to
                // float.
                editor.putFloat("MAP_VIEW_CENTER_X", (float) position.target.getLongitude());
                editor.putFloat("MAP_VIEW_CENTER_Y", (float) position.target.getLatitude());
                editor.putFloat("MAP_VIEW_CENTER_A", (float) position.zoom);
                // This commit saves the camera separately, before the exit flag is committed.
                editor.commit();
            }
            editor.putBoolean("MAP_CLEAN_EXIT", true);
            editor.commit();
            // GPS updates are stopped only on the success path. If an earlier step throws, this
            // call is skipped.
            stopGPSUpdates(getActivity().getBaseContext());
        } catch (Exception mex){
            Logger.e("AlvoLin", "Exception destroying MapView", mex);
            SharedPreferences.Editor editor =getActivity().getBaseContext().getSharedPreferences("AlvoLin",0).edit();
            editor.putBoolean("MAP_CLEAN_EXIT", false).commit();
        }
        TimerUtil.stopTimerUpdates();
        PlayBackUtil.stopPlayerUpdates();
        if(m_AnimatedNexradUpdater != null) {
            m_AnimatedNexradUpdater.stopUpdates();
            m_AnimatedNexradUpdater = null;
        }
        // Every listener registered for this fragment is removed here. Without this, the static
        // registries would keep calling into a destroyed view.
        RoutePlanner.unregisterRouteChangeListener(this);
        LoadAirspacesTask.unregisterListener(this);
        ProcDB.unregisterProcChangeListener(this);
        AirmetParserAsyncTask.unRegisterListener(this);
        PirepParserAsyncTask.unRegisterListener(this);
        StartupReadDatabaseTask.unRegisterListener(this);
        LogReaderTask.unregisterListener(this);
        DownloadAnimatedNexradTask.unregisterListener(this);
        PlayBackUtil.unregisterListener(gpsListener);


        // rootView is static, so it is cleared here to stop the next instance from reusing a
        // detached view.
        rootView = null;
        // The navigation mode is reset to empty, not null, for the next view.
        currentNavigationMode = "";
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case R.id.split_screen_off:
                SharedPreferences settings_split = getActivity().getBaseContext().getSharedPreferences("AlvoLin",0);
                // Each case writes the top-view preferences before calling onToggleTopDisplay,
                // which reads the new state.
                settings_split.edit().putBoolean("MAP_SHOW_TOP_VIEW",false).commit();
                MenuHelper.onToggleTopDisplay(getView(), getActivity(),this);
                // The dirty flag and update time are set for the summary and notepad cases, but
                // not for the route or plates cases.
                settings_split.edit().putBoolean("MAP_SETTINGS_DIRTY",true).commit();
                settings_split.edit().putLong("MAP_SETTINGS_UPDATE_TIME", TimeUtils.getCurrentUTCTime()).commit();
                return(true);
            case R.id.split_screen_summary:
                SharedPreferences settings_split1 = getActivity().getBaseContext().getSharedPreferences("AlvoLin",0);
                settings_split1.edit().putBoolean("MAP_SHOW_TOP_VIEW",true).commit();
                settings_split1.edit().putString("MAP_TOP_VIEW","Summary").commit();
                MenuHelper.onToggleTopDisplay(getView(), getActivity(),this);
                settings_split1.edit().putBoolean("MAP_SETTINGS_DIRTY",true).commit();
                settings_split1.edit().putLong("MAP_SETTINGS_UPDATE_TIME", TimeUtils.getCurrentUTCTime()).commit();
                return(true);
            case R.id.split_screen_route:
                SharedPreferences settings_split2 = getActivity().getBaseContext().getSharedPreferences("AlvoLin",0);
                settings_split2.edit().putBoolean("MAP_SHOW_TOP_VIEW",true).commit();
                settings_split2.edit().putString("MAP_TOP_VIEW","Flight Plan").commit();
                MenuHelper.onToggleTopDisplay(getView(), getActivity(),this);
                return(true);
            case R.id.split_screen_notepad:
                SharedPreferences settings_split3 = getActivity().getBaseContext().getSharedPreferences("AlvoLin",0);
                settings_split3.edit().putBoolean("MAP_SHOW_TOP_VIEW",true).commit();
                settings_split3.edit().putString("MAP_TOP_VIEW","Notepad").commit();
                MenuHelper.onToggleTopDisplay(getView(), getActivity(),this);
                settings_split3.edit().putBoolean("MAP_SETTINGS_DIRTY",true).commit();
                settings_split3.edit().putLong("MAP_SETTINGS_UPDATE_TIME", TimeUtils.getCurrentUTCTime()).commit();
                return(true);
            case R.id.split_screen_plates:
                SharedPreferences settings_split4 = getActivity().getBaseContext().getSharedPreferences("AlvoLin",0);
                settings_split4.edit().putBoolean("MAP_SHOW_TOP_VIEW",true).commit();
                settings_split4.edit().putString("MAP_TOP_VIEW","Plates").commit();
                MenuHelper.onToggleTopDisplay(getView(), getActivity(),this);
                return(true);
            case R.id.new_route:
                //open the flight wizard
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Any existing wizard is removed first, so at most one wizard dialog with this tag
                // is present.
                Fragment prev = getFragmentManager().findFragmentByTag("flight_wizard_dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                // Allowing state loss lets the transaction commit even after the instance state
                // has been saved.
                ft.add(new FlightPlanWizardFragment(this), "flight_wizard_dialog").commitAllowingStateLoss();
                // This asks the map to fit the new route once it is built.
                fitRoute = true;
                return(true);
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }


    public void hideMenu() {
        if (myMenu != null) {
            for (int i = 0; i < myMenu.size(); i++) {
                myMenu.getItem(i).setVisible(false);
            }
        }
        // Clearing the options-menu flag stops the menu from being rebuilt with visible items.
        setHasOptionsMenu(false);
    }

    public void showMenu() {
        if (myMenu != null) {
            for (int i = 0; i < myMenu.size(); i++) {
                myMenu.getItem(i).setVisible(true);
            }
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // The menu is kept so that hideMenu and showMenu can toggle its items later.
        myMenu = menu;
        inflater.inflate(R.menu.map_menu, menu);
        MenuItem an = menu.findItem(R.id.map_route);
        View view = MenuItemCompat.getActionView(an);
        RelativeLayout rt = (RelativeLayout)view.findViewById(R.id.RouteTextLayout);
        ViewGroup.LayoutParams params = rt.getLayoutParams();

        MenuItem item = menu.findItem(R.id.menu_flightplan);
        try {
            RouteMenuProvider provider = (RouteMenuProvider) MenuItemCompat.getActionProvider(item);
            provider.setmContext(getActivity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if(getActivity() != null) {
            Display currentDisplay = getActivity().getWindowManager().getDefaultDisplay();
            android.graphics.Point dm =new android.graphics.Point();
            currentDisplay.getSize(dm);
            float width = (float)(dm.x);
            // The route bar and the address field are each sized to 55% of the display width. For
            // example, a 1080 px wide screen gives 594 px.
            params.width  = (int)((float)width * 0.55);
            rt.setLayoutParams(params);
            editText = (EditText)view.findViewById(R.id.action_address_bar);
            // The field is prefilled with the current route's search text, so the typed route
            // survives menu recreation.
            editText.setText(GlobalStore.getCurrentRoute().getSearch_string());
            params = editText.getLayoutParams();
            params.width  = (int)((float)width * 0.55);
            editText.setLayoutParams(params);
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // This reacts only to the key-down of the Enter/IME_NULL action, so one key
                    // press parses the route once.
                    if (actionId == EditorInfo.IME_NULL
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        KeyboardUtil.hideKeyboard(getActivity());
                        fitRoute = true;
                        // Parsing updates the global current route, which is read back on the next
                        // line to collect its errors.
                        RoutePlanner.parseRoute(getActivity(), ((EditText) v).getText().toString());
                        Route route = GlobalStore.getCurrentRoute();
                        String errors = "";
                        Iterator<String> a_iterator = route.getAirway_errors().iterator();
                        while (a_iterator.hasNext()) {
                            errors += a_iterator.next() + "\n";
                        }
                        Iterator<String> sit = route.getInvalid_tokens().iterator();
                        while (sit.hasNext()) {
                            errors += "Could not recgnoize: " + sit.next() + " - ignoring for now \n";
                        }

                        // The dialog appears only when there are airway errors or unrecognised
                        // tokens. A clean route shows nothing.
                        if (errors.length() > 0) {

                            new MaterialDialogBuilder(getActivity())
                                    .setTitle("Errors in Route: ")
                                    .setMessage(errors)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public void addOwnShipMarker(){
        final GeoJsonSource pulseSource = (GeoJsonSource)mapboxMap.getSource("pulse");
        if(pulseSource == null) {
            // Both the aircraft symbol layer and the pulse circle layer read from this one "pulse"
            // source. It must exist before either layer is created, and it starts as an empty
            // collection until the first position update.
            GeoJsonSource geoJsonSource = new GeoJsonSource("pulse", FeatureCollection.fromJson(GlobalStore.empty_geojaon));
            mapboxMap.addSource(geoJsonSource);
        }

        SymbolLayer aircraftLayer = (SymbolLayer)mapboxMap.getLayer("ownShip");
        if(aircraftLayer == null) {
            SharedPreferences settings = mContext.getSharedPreferences("AlvoLin",0);
            String icon = settings.getString("AIRCRAFT_ICON_SIZE","Medium");
            // Icon sizes map as Small=1, Medium (the default)=2, Large=2 and XLarge=2.5. Any
            // unrecognised value keeps 2.
            float zoom_level = 2;
            if ("Large".equals(icon)) {
                zoom_level = 2;
            } else if("XLarge".equals(icon)){
                zoom_level = (float)2.5;
            } else if("Small".equals(icon)){
                zoom_level = 1;
            }

            aircraftLayer = new SymbolLayer("ownShip", "pulse");
            aircraftLayer.setProperties(
                    iconImage("blueplane"),
                    iconOffset(new Float[]{0.5f,0.5f}),
                    iconRotationAlignment("map"),
                    iconAllowOverlap(true),
                    textAllowOverlap(true),
                    visibility(NONE),
                    iconSize(zoom_level)


            );
            // The aircraft layer is placed directly above the "route" layer, so a layer with that
            // id has to exist in the style before this runs. The pulse circle at 409 is then
            // stacked above "ownShip", so the aircraft layer must be added first.
            mapboxMap.addLayerAbove(aircraftLayer, "route");

        }

        CircleLayer pulseCircleLayer = (CircleLayer)mapboxMap.getLayer("pulse");
        if(pulseCircleLayer == null) {
            pulseCircleLayer = new CircleLayer("pulse", "pulse");
            pulseCircleLayer.setProperties(
                    circleRadius(30f),
                    visibility(NONE),
                    circleOpacity(0f),
                    circleStrokeColor(BLUE),
                    circleStrokeWidth(4*scale)
            );
            // This is added above "ownShip", so the ring draws over the plane icon. Its zero fill
            // opacity leaves only the stroke showing.
            mapboxMap.addLayerAbove(pulseCircleLayer,"ownShip");
        }

        // The marker is seeded at the last known fix with bearing 0, so it appears before the next
        // live update arrives.
        Location lastBestLocation = AdvancedMapFragment.getLastBestLocation();
        us.alvolin.efb.model.base.Location latlon = new us.alvolin.efb.model.base.Location(lastBestLocation.getLatitude(), lastBestLocation.getLongitude());
        updateOwnShipMarker(latlon, 0);

    }

    public void removeOwnShipMarker() {
        hideMapVisibility("heading");
        hideMapVisibility("ownShip");
    }

    public void updateOwnShipMarker(us.alvolin.efb.model.base.Location latLng, float bearing){
        // The whole source is replaced with a single point feature on each call, so only one
        // own-ship position is ever shown.
        Feature pulse_feature = Feature.fromGeometry(Point.fromLngLat(latLng.longitude, latLng.latitude));
        List<Feature> pulseFeatures = new ArrayList<>();
        pulseFeatures.add(pulse_feature);
        FeatureCollection pulseCollection = FeatureCollection.fromFeatures(pulseFeatures);
        GeoJsonSource pulseSource = (GeoJsonSource)mapboxMap.getSource("pulse");
        if (pulseSource != null) {
            pulseSource.setGeoJson(pulseCollection);
        }

        CircleLayer pulseCircleLayer = (CircleLayer)mapboxMap.getLayer("pulse");
        if(pulseCircleLayer != null) {
            // Visibility is changed only when the layer is currently hidden. This avoids setting
            // the property again on every position update. Rotation below is still applied on
            // every call.
            if(NONE.equals(pulseCircleLayer.getVisibility())){
                pulseCircleLayer.setProperties(visibility(VISIBLE));
            }
        }

        SymbolLayer aircraftLayer = (SymbolLayer)mapboxMap.getLayer("ownShip");
        if(aircraftLayer != null) {
            if(NONE.equals(aircraftLayer.getVisibility())){
                aircraftLayer.setProperties(visibility(VISIBLE));
            }
            // The bearing is in degrees. With map rotation alignment, the icon keeps pointing
            // along the bearing as the map rotates.
            aircraftLayer.setProperties(iconRotate(bearing));
        }
    }

    /**
     * This is static, so the refresh baseline is shared by all instances and persists across view
     * recreation.
     */
    static float colorBarAlt = 0.0f;
    void setDynamicColorBar(float altitude){
        long now = Calendar.getInstance().getTimeInMillis();
        // Terrain is refreshed only when altitude has moved more than 100 from the last refresh
        // altitude. For example, with a baseline of 1000, a reading of 1080 does nothing. A
        // reading of 1150 refreshes and becomes the new baseline.
        if(Math.abs(altitude - colorBarAlt) > 100) {
            refreshTerrain(altitude);
            colorBarAlt = altitude;
        }

    }


    static String currentNavigationMode;

}
