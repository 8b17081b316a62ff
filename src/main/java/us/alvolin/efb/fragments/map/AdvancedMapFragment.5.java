package us.alvolin.efb.fragments.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.http.MBTilesServer;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.RasterLayer;
import com.mapbox.mapboxsdk.style.sources.RasterSource;
import com.mapbox.mapboxsdk.style.sources.TileSet;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import us.alvolin.efb.R;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.common.RxCommon;
import us.alvolin.efb.common.TimeUtils;
import us.alvolin.efb.download.AWSTransferUtility;
import us.alvolin.efb.download.Chart;
import us.alvolin.efb.download.Cycle;
import us.alvolin.efb.lib.MapUtils;
import us.alvolin.efb.listeners.AirmetDownloadListener;
import us.alvolin.efb.listeners.AirportInfoReadCompletedListener;
import us.alvolin.efb.listeners.FlightLogChangedListener;
import us.alvolin.efb.listeners.NexradDynamicDownloadListener;
import us.alvolin.efb.listeners.OnAirspaceReadListener;
import us.alvolin.efb.listeners.PirepDownloadListener;
import us.alvolin.efb.listeners.ProcChangeListener;
import us.alvolin.efb.listeners.RouteChangeListener;
import us.alvolin.efb.tparty.MBTilesUtils;

public class AdvancedMapFragment extends RxFragment implements RouteChangeListener,
                       OnAirspaceReadListener, ProcChangeListener, NexradDynamicDownloadListener,
                       AirmetDownloadListener, PirepDownloadListener, AirportInfoReadCompletedListener,
                       SharedPreferences.OnSharedPreferenceChangeListener, FlightLogChangedListener {

    private static float large_text_size;
    private static float medium_text_size;
    private static int runway_color;
    static String currentNavigationMode;
    private MapboxMap mapboxMap;
    private static View rootView;

    Bitmap transparent_blank_png = null;

    double stable_heading = 0.0;

    public static Context mContext;
    CompositeDisposable locationSubscription = null;

    /**
     * Every layer in the list is hidden except the one equal to show, which is made visible.
     * Layers not in the list are untouched.
     */
    public void turfOffAlElse(List<String> layers, String show) {
        for (String l: layers) {
            if (show.equals(l)) {
                showMapVisibility(show);
            } else {
                hideMapVisibility(l);
            }
        }
    }

    public void stopGPSUpdates(Context context){
        stopGPSSignal(context);
        // rootView may be null before the view exists, so the info lines are hidden only when it
        // is present.
        if (rootView != null){
            LinearLayout lower_line = rootView.findViewById(R.id.lower_line);
            lower_line.setVisibility(View.GONE);
            LinearLayout upper_line = rootView.findViewById(R.id.upper_line);
            upper_line.setVisibility(View.GONE);
        }
        stopPulse();
        removeOwnShipMarker();
    }

    public void switchGPSMode(String newNavigationMode) {
        // North-up fixes bearing at 0. Both track modes use the last stable_heading, and any other
        // mode string leaves the camera unchanged.
        if (MenuHelper.NAVIGATION_NORTH_UP.equals(newNavigationMode)) {
            CameraPosition position = new CameraPosition.Builder(mapboxMap.getCameraPosition())
                    .bearing(0) // Rotate the camera
                    .build(); // Creates a CameraPosition from the builder

            mapboxMap.setCameraPosition(position);
        } else if (MenuHelper.NAVIGATION_TRACK_UP.equals(newNavigationMode)) {
            CameraPosition position = new CameraPosition.Builder(mapboxMap.getCameraPosition())
                    .bearing(stable_heading) // Rotate the camera
                    .build(); // Creates a CameraPosition from the builder

            mapboxMap.setCameraPosition(position);
        } else if (MenuHelper.NAVIGATION_TRACK_FORWARD.equals(newNavigationMode)) {
            CameraPosition position = new CameraPosition.Builder(mapboxMap.getCameraPosition())
                    .bearing(stable_heading) // Rotate the camera
                    .build(); // Creates a CameraPosition from the builder

            mapboxMap.setCameraPosition(position);
        }
    }

    /**
     * The composite is created lazily, so callers never see null.
     */
    public CompositeDisposable getLocationDisposable(){
        if (locationSubscription == null){
            locationSubscription = new CompositeDisposable();
        }
        return locationSubscription;
    }

    public void resumeGPSUpdates(Context context){
        LocationManager locationManager = (LocationManager) context.getSystemService( Context.LOCATION_SERVICE );
        boolean isGPS_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // ADS-B position and device GPS can both feed onLocationChanged at the same time. Errors
        // end a stream quietly instead of crashing the subscriber.
        if (Prefs.use_as_gps) {
            getLocationDisposable().add(RxCommon.getInstance(mContext)
                    .getADSBGps()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(Observable.empty())
                    .subscribe(locationChanged -> {
                        onLocationChanged(locationChanged);
                    }));
        }

        // Device GPS is subscribed only if the provider is enabled when this is called. Enabling
        // it later needs another call.
        if (isGPS_enabled) {
            getLocationDisposable().add(RxCommon.getInstance(context)
                    .getGps()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(Observable.empty())
                    .subscribe(locationChanged -> {
                        onLocationChanged(locationChanged);
                    }));
        }
    }

    /**
     * This disposes the shared composite that holds every location subscription.
     */
    public void stopGPSSignal(Context context){
        Disposable d = getLocationDisposable();
        if (!d.isDisposed()) {
            d.dispose();
        }
    }

    public void resumeGPSUpdatesAfterLogReplay(){
        // Replay ending restores live GPS only when navigation mode is OFF.
        if (currentNavigationMode.equals(MenuHelper.NAVIGATION_OFF)){
            resumeGPSUpdates(mContext);
        }
    }

    public void startGPSdisplay(Context context, String newNavigationMode){
        LinearLayout lower_line = rootView.findViewById(R.id.lower_line);
        lower_line.setVisibility(View.VISIBLE);
        LinearLayout upper_line = rootView.findViewById(R.id.upper_line);
        upper_line.setVisibility(View.VISIBLE);

        addOwnShipMarker();
        startPulse();
        switchGPSMode(newNavigationMode);
    }

    public void changeNavigationMode(Context context, String newNavigationMode){
        changeNavigationMode(context, newNavigationMode, true);
    }

    public void changeNavigationMode(Context context, String newNavigationMode, boolean resumeTrackUpdate){
        // Selecting the mode already in use does nothing, so no preference write or GPS restart
        // happens.
        if (!currentNavigationMode.equals(newNavigationMode)){

            if (MenuHelper.NAVIGATION_OFF.equals(newNavigationMode)){
                //See if replay timeline being used
                if (PlayBackUtil.playerStatus == PlayBackUtil.PlayerMode.On) {
                    //Do not change now
                    return;
                }else{
                  stopGPSUpdates(context);
                }
            }else{
                // Going from one active mode to another only rotates the camera. Coming from empty
                // or OFF also starts location updates and the on-map display.
                if (currentNavigationMode.length() > 0 && !MenuHelper.NAVIGATION_OFF.equals(currentNavigationMode)){
                    switchGPSMode(newNavigationMode);
                }else{
                    if (resumeTrackUpdate) {
                        resumeGPSUpdates(context);
                    }
                    startGPSdisplay(context, newNavigationMode);
                }
            }
            // The new mode is stored and the settings are marked dirty with a UTC timestamp after
            // the map has been changed.
            currentNavigationMode = newNavigationMode;

            SharedPreferences prefs = context.getSharedPreferences("AlvoLin", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("MAP_NAV_MODE", currentNavigationMode);
            editor.commit();

            prefs.edit().putBoolean("MAP_SETTINGS_DIRTY", true).commit();
            prefs.edit().putLong("MAP_SETTINGS_UPDATE_TIME", TimeUtils.getCurrentUTCTime()).commit();

        }
    }

    public void initIcons(Context context, MapboxMap mapboxMap){

        runway_color = getResources().getColor(R.color.dark_orange);

        Bitmap green_dot = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.map_green);
        Bitmap blue_dot = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.map_blue);
        Bitmap red_dot = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.map_red);
        Bitmap lifr_dot = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.map_lifr);

        mapboxMap.addImage("green_dot", green_dot);
        mapboxMap.addImage("blue_dot", blue_dot);
        mapboxMap.addImage("red_dot", red_dot);
        mapboxMap.addImage("lifr_dot", lifr_dot);

        // A 256x256 fully transparent bitmap, kept for use as a blank tile.
        transparent_blank_png = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        transparent_blank_png.eraseColor(Color.TRANSPARENT);

        medium_text_size = getResources().getDimension(R.dimen.medium_text_size);
        large_text_size = getResources().getDimension(R.dimen.large_text_size);

        Bitmap blue_plane = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.blueplane);
        mapboxMap.addImage("blueplane", blue_plane);

    }

    public void rasterMode(){
        Logger.i("map", "Raster mode on");

        for (Layer layer: mapboxMap.getLayers()){
            // Overlay layers are kept out of the vector mode switch and keep their own visibility.
            if (layer.getId().contains("vector") && !layer.getId().contains("overlay")){
                hideMapVisibility(layer.getId());
            }

        }
        showHideRasterLayers();
    }

    public void vectorMode(){
        Logger.i("map", "Vector mode on");

        for (Layer layer: mapboxMap.getLayers()){
            if (layer.getId().contains("raster")){
                hideMapVisibility(layer.getId());
            }
        }

        // Raster layers are hidden first so that showHideRasterLayers can then re-show only the
        // selected raster base.
        for (Layer layer: mapboxMap.getLayers()){
            if (layer.getId().contains("vector") && !layer.getId().contains("overlay")){
                showMapVisibility(layer.getId());
            }
        }

        showHideRasterLayers();
        turnOffWarning();
    }

    public void showHideRasterLayers() {
        SharedPreferences prefs = mContext.getSharedPreferences("AlvoLin", 0);
        String basemap = prefs.getString("MAP_BASEMAP", MenuHelper.SECTIONAL);

        Set<String> basemaps = new HashSet<>();
        basemaps.add(MenuHelper.SECTIONAL);
        basemaps.add(MenuHelper.IFR_LOW);
        basemaps.add(MenuHelper.IFR_HI);

        // An unknown stored basemap is reset to sectional and written back, so later reads agree
        // with what is displayed.
        if (!basemaps.contains(basemap)) {
            basemap = MenuHelper.SECTIONAL;
            prefs.edit().putString("MAP_BASEMAP", basemap).commit();
        }

        String mapStyle = prefs.getString("MAP_STYLE", MenuHelper.MAP_STYLE_VECTOR_ONLY);
        boolean rastersOnlyBase = MenuHelper.MAP_STYLE_RASTER_ONLY.equals(mapStyle);

        Map<String, List<Chart>> base_name_to_individual_chart_names = new HashMap<>();
        Map<String, String> base_name_to_chart_dirs = new HashMap<>();

        base_name_to_chart_dirs.put(MenuHelper.SECTIONAL, Prefs.chart_locations.get("FAA_SEC"));
        base_name_to_chart_dirs.put(MenuHelper.IFR_LOW, Prefs.chart_locations.get("FAA_LOW_IFR"));
        base_name_to_chart_dirs.put(MenuHelper.IFR_HI, Prefs.chart_locations.get("FAA_HI_IFR"));

        List<Chart> sectional_charts = AWSTransferUtility.getUSSectionalCharts();
        // Sectional, TAC and Alaska lists are merged into the list returned for US sectionals.
        // They are all searched in the FAA_SEC directory.
        sectional_charts.addAll(AWSTransferUtility.getUSTACCharts());
        sectional_charts.addAll(AWSTransferUtility.getAlaskaSectionalCharts());
        sectional_charts.addAll(AWSTransferUtility.getAlaskaTACCharts());

        base_name_to_individual_chart_names.put(MenuHelper.SECTIONAL, sectional_charts);
        base_name_to_chart_dirs.put(MenuHelper.SECTIONAL, Prefs.chart_locations.get("FAA_SEC"));

        List<Chart> low_ifr = AWSTransferUtility.getUSLowIFRCharts();
        low_ifr.addAll(AWSTransferUtility.getAlaskaLowIFRCharts());
        base_name_to_individual_chart_names.put(MenuHelper.IFR_LOW, low_ifr);
        base_name_to_chart_dirs.put(MenuHelper.IFR_LOW, Prefs.chart_locations.get("FAA_LOW_IFR"));

        List<Chart> hi_ifr = AWSTransferUtility.getUSHighIFRCharts();
        hi_ifr.addAll(AWSTransferUtility.getAlaskaHighIFRCharts());
        base_name_to_individual_chart_names.put(MenuHelper.IFR_HI, hi_ifr);
        base_name_to_chart_dirs.put(MenuHelper.IFR_HI, Prefs.chart_locations.get("FAA_HI_IFR"));

        Map<String, String> base_name_to_mbtiles_names = new HashMap<>();
        base_name_to_mbtiles_names.put(MenuHelper.SECTIONAL, Prefs.chart_locations.get("FAA_SEC") + "/lower.mbtiles");
        base_name_to_mbtiles_names.put(MenuHelper.IFR_LOW, Prefs.chart_locations.get("FAA_LOW_IFR") + "/lowifr.mbtiles");
        base_name_to_mbtiles_names.put(MenuHelper.IFR_HI, Prefs.chart_locations.get("FAA_HI_IFR") + "/hiifr.mbtiles");

        boolean warning = false;
        boolean is_expired = false;
        for (Map.Entry<String, String> entry : base_name_to_mbtiles_names.entrySet()) {
            String base_name = entry.getKey();
            // Each mbtiles path is chart_root, then the chart directory, then the file name, e.g.
            // root + sec dir + "/lower.mbtiles".
            String mbtile_name = Prefs.chart_root + entry.getValue();

            // A base counts as current only in raster-only style and when it matches the stored
            // basemap, so in any other style every base layer is hidden and no individual charts
            // are loaded.
            boolean is_current_base = rastersOnlyBase && base_name.equals(basemap);

            boolean base_mbtiles_valid = MapUtils.isValidMbTilesFiles(mbtile_name);
            List<Chart> individual_chart_names = base_name_to_individual_chart_names.get(base_name);

            if (is_current_base && base_mbtiles_valid) {
                //If we properly seeded base full sectional/low/hi mbtiles
                Cycle cycle = AWSTransferUtility.parseCycle(mbtile_name + ".cycle.txt");
                if (cycle != null){
                    // Each valid cycle file overwrites is_expired, so the last one read decides
                    // the warning, not any of them.
                    is_expired = cycle.expired();
                }
                showMapVisibility("raster_" + base_name);
            }else{
                hideMapVisibility("raster_" + base_name);
            }

            //Hide individual charts when this base is not shown or its full mbtiles are valid
            if ((!is_current_base || base_mbtiles_valid) && individual_chart_names != null){

                for (Chart individual_chart : individual_chart_names) {

                    String individual_mbtile_name = Prefs.chart_root + base_name_to_chart_dirs.get(base_name) +
                            "/" + individual_chart.getFile_name() + ".mbtiles";

                    RasterSource source = (RasterSource)  mapboxMap.getSource("raster_" + individual_chart.getFile_name());

                    RasterLayer layer = (RasterLayer)  mapboxMap.getLayer("raster_" + individual_chart.getFile_name());
                    if (layer != null){
                        hideMapVisibility(layer.getId());
                    }

                    if (source != null){
                        //Remove source and layer when the chart file is no longer valid
                        if (!MapUtils.isValidMbTilesFiles(individual_mbtile_name)){
                            mapboxMap.removeLayer(layer);
                            mapboxMap.removeSource(source);
                        }
                    }
                }
            }

            boolean chart_loaded = false;

            //Load individual chart raster tiles if the base mbtiles are missing
            if ((is_current_base && !base_mbtiles_valid) && (individual_chart_names != null) && (base_name_to_chart_dirs.get(base_name) != null)){

                for (Chart individual_chart: individual_chart_names) {

                    String individual_mbtile_name = Prefs.chart_root + base_name_to_chart_dirs.get(base_name) +
                            "/" + individual_chart.getFile_name() + ".mbtiles";

                    boolean individual_mbtile_valid = MapUtils.isValidMbTilesFiles(individual_mbtile_name);

                    //Check to see if sources / layers exists. If not create them
                    //if they do not exist and they are now valid, create them
                    if (individual_mbtile_valid) {

                        Cycle cycle = AWSTransferUtility.parseCycle(individual_mbtile_name + ".cycle.txt");
                        if (cycle != null){
                            is_expired = cycle.expired();
                        }

                        RasterSource source = (RasterSource)  mapboxMap.getSource("raster_" + individual_chart.getFile_name());
                        RasterLayer layer = (RasterLayer)  mapboxMap.getLayer("raster_" + individual_chart.getFile_name());

                        // A source is created only once per chart. If it already exists, only its
                        // layer visibility is touched in the branch below.
                        if (source == null && MapUtils.isValidMbTilesFiles(individual_mbtile_name)) {

                            String id = "raster_" + individual_chart.getFile_name();
                            String chart_id = "raster_" + individual_chart.getFile_name();

                            Log.i("map", "Adding source and layer for " + "raster_" + individual_chart.getFile_name());

                            TileSet tileSet = new TileSet("", "mbtiles://" + individual_chart.getFile_name() + "/{z}/{x}/{y}.png");

                            tileSet.setMinZoom(MBTilesUtils.getMinZoom(individual_mbtile_name));
                            tileSet.setMaxZoom(MBTilesUtils.getMaxZoom(individual_mbtile_name));
                            tileSet.setBounds(MBTilesUtils.getBoundsFromFile(individual_mbtile_name));

                            // The file is registered with the tile server before the source is
                            // added, so the first tile requests from the new source can be
                            // resolved.
                            MBTilesServer.singleton().addMBTiles(individual_chart.getFile_name(), individual_mbtile_name, true, false, null);
                            // 256 is the tile size in pixels. It matches the 256x256 transparent
                            // blank tile built in initIcons.
                            RasterSource individual_source = new RasterSource(id, tileSet, 256);

                            mapboxMap.addSource(individual_source);

                            // The layer is added only if the source really went in, and it is
                            // stacked directly above this base's raster layer.
                            if (mapboxMap.getSource(id) != null) {
                                RasterLayer topographic = new RasterLayer(chart_id, id);
                                topographic.setProperties(PropertyFactory.visibility(is_current_base ? "visible" : "none"));
                                mapboxMap.addLayerAbove(topographic, "raster_" + base_name);
                            }
                        //Now set layer to reflect what is selected as needed if we are not creating the layer above
                        }else if (layer != null) {
                            showMapVisibility("raster_" + individual_chart.getFile_name());
                        }
                        // Any valid individual chart counts as loaded, even one whose source was
                        // just created. This suppresses both the base fallback and the warning
                        // below.
                        chart_loaded = true;
                    } else {
                        // Invalid chart files lose their layer and source by id, so a stale chart
                        // is never left on the map.
                        mapboxMap.removeLayer("raster_" + individual_chart.getFile_name());
                        mapboxMap.removeSource("raster_" + individual_chart.getFile_name());
                    }
                }
            }

            // With no individual chart loaded, the base layer is shown again as a placeholder for
            // the selected base.
            if (!chart_loaded) {
                if (is_current_base){
                    showMapVisibility("raster_" + base_name);
                }
            }
            // A warning is raised only when the selected base has neither a valid combined file
            // nor any valid individual chart.
            if (is_current_base && !chart_loaded && !base_mbtiles_valid){
                warning = true;
            }

        }
        if (rastersOnlyBase){
            hideMapVisibility("census");
        }
        // The warning bar is also shown when a chart cycle is expired, even if all tiles loaded.
        if (!warning && !is_expired){
            turnOffWarning();
        }else{
            showChartWarning(false, is_expired);
        }
    }
}
