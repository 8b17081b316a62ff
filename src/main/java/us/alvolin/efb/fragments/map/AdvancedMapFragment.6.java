package us.alvolin.efb.fragments.map;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import us.alvolin.efb.R;
import us.alvolin.efb.adsb.ADSBFacade;
import us.alvolin.efb.adsb.gdl.Id8Product;
import us.alvolin.efb.adsb.gdl.NexradMessage;
import us.alvolin.efb.adsb.gdl.TrafficReportMessage;
import us.alvolin.efb.common.DownloadStatus;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.LocationUtils;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.RxCommon;
import us.alvolin.efb.db.ProcDB;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.geo.GeoUtils;
import us.alvolin.efb.listeners.AirmetDownloadListener;
import us.alvolin.efb.listeners.AirportInfoReadCompletedListener;
import us.alvolin.efb.listeners.FlightLogChangedListener;
import us.alvolin.efb.listeners.NexradDynamicDownloadListener;
import us.alvolin.efb.listeners.OnAirspaceReadListener;
import us.alvolin.efb.listeners.PirepDownloadListener;
import us.alvolin.efb.listeners.ProcChangeListener;
import us.alvolin.efb.listeners.RouteChangeListener;
import us.alvolin.efb.model.weather.Metar;
import us.alvolin.efb.model.weather.TAF;
import us.alvolin.efb.tasks.LogReaderTask;
import us.alvolin.efb.tasks.MetarParser;

public class AdvancedMapFragment extends RxFragment implements
        RouteChangeListener, OnAirspaceReadListener, ProcChangeListener, NexradDynamicDownloadListener, AirmetDownloadListener, PirepDownloadListener, AirportInfoReadCompletedListener, SharedPreferences.OnSharedPreferenceChangeListener, FlightLogChangedListener {

    public static Context mContext;
    private static LayoutInflater mInflater;
    private static AdvancedMapFragment mapFragment;
    public static String BLUE = "#134074";
    private MapView mapView;
    private MapboxMap mapboxMap;
    static float scale;
    Set<String> layers = new HashSet<String>();
    public float smallFontScale = 7.0f;
    public float fontScale = 8.0f;
    public float largeFontScale = 9.0f;
    public static Location lastLocation;
    public static long lastHeadingUpdateTime;
    public static boolean heading_drawn;
    double stable_heading = 0.0;
    private static View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Start time of view creation; the "Startup N" logs below report elapsed milliseconds from
        // here.
        final long start = Calendar.getInstance().getTimeInMillis();
        rootView = inflater.inflate(R.layout.ba3_fragment, container, false);

        mContext = getActivity();
        mInflater = inflater;



        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Screen size in inches, from pixels over dots per inch. For example, 1080 px at 400 dpi
        // is 2.7 in.
        float x = dm.widthPixels / dm.xdpi;
        float y = dm.heightPixels / dm.ydpi;
        float pixelX = dm.widthPixels;
        float pixelY = dm.heightPixels;
        float diagonal = (float)Math.sqrt((float)Math.pow(x,2) + (float)Math.pow(y,2));
        // Scale is fixed at 1.0, so the diagonal above is only logged and the font sizes become
        // 14, 17 and 22.
        scale = 1.0f;
        Log.i("startup", "density dpi : " + mContext.getResources().getDisplayMetrics().densityDpi);

        Log.i("startup", "height pix: " + pixelY);
        Log.i("startup", "width pix: " + pixelX);
        Log.i("startup", "Diag inches: " + diagonal);
        Log.i("startup", "Scale: " + scale);
        smallFontScale = 14*scale;
        fontScale = 17*scale;
        largeFontScale = 22*scale;

        final SharedPreferences prefs = mContext.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        // The static fields hold the most recently created fragment and its context, which the
        // listener registrations and static helpers use.
        mapFragment = this;
        long temp6 = Calendar.getInstance().getTimeInMillis();

        mapView = (MapView) rootView.findViewById(R.id.mapboxView);
        mapView.onCreate(savedInstanceState);

        Log.i("startup", "Startup 1: " + (Calendar.getInstance().getTimeInMillis() - start) + " ms");
        // Call mapView.getMapAsync() to prepare for map loading
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap map) {
                // Clears the "map_loading_crashed" flag only once the map is ready, so the flag
                // stays as it was if loading never gets this far.
                prefs.edit().putBoolean("map_loading_crashed", false).commit();
                Log.i("startup", "Startup 2: " + (Calendar.getInstance().getTimeInMillis() - start) + " ms");
                mapboxMap = map;
                MenuHelper.initMapView(mContext, getActivity(), mapFragment, rootView);
                MenuHelper.readOverlayPrefs(mContext);

                restorePreviousLocation();

                long temp8 = Calendar.getInstance().getTimeInMillis();
                mapboxMap.setPrefetchesTiles(true);

                mapboxMap.getUiSettings().setRotateGesturesEnabled(false);
                mapboxMap.getUiSettings().setTiltGesturesEnabled(false);


                // Records the ids of the style's layers as they are when the map first becomes
                // ready; layers added later are not included.
                for(Layer l : mapboxMap.getLayers()){
                    layers.add(l.getId());
                }
                Log.i("startup", "Startup 3: " + (Calendar.getInstance().getTimeInMillis() - start) + " ms");

                try{

                    initIcons(mContext, map);

                    // choose vector or raster mode from the saved map style
                    if (prefs.getString("MAP_STYLE", MenuHelper.MAP_STYLE_VECTOR_ONLY).
                            equals(MenuHelper.MAP_STYLE_VECTOR_ONLY)) {
                        vectorMode();
                    } else {
                        rasterMode();
                    }
                    Log.i("startup", "Startup 4: " + (Calendar.getInstance().getTimeInMillis() - start) + " ms");
                    // The map's on-screen position; its Y offset is kept as the top gap for menu
                    // placement.
                    int[] mapXY = new int[2];
                    mapView.getLocationOnScreen(mapXY);
                    MenuHelper.topgap = mapXY[1];

                    RoutePlanner.registerRouteChangeListener(mapFragment);
                    LogReaderTask.registerListener(mapFragment);


                    if (!prefs.getBoolean("MAP_SHOW_DOWNLOAD_STATUS", true))
                        rootView.findViewById(R.id.download_times).setVisibility(View.GONE);
                    if (!prefs.getBoolean("MAP_SHOW_TIMER_CONTROLS", false))
                        rootView.findViewById(R.id.timer_buttons).setVisibility(View.GONE);
                    else TimerUtil.setUpTimer(rootView);
                    if (PlayBackUtil.playerStatus == PlayBackUtil.PlayerMode.On)
                        new LogReaderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, PlayBackUtil.flight_id);


                    showHideRasterLayers();

                    reloadPlateMap();



                    showRoute(mContext);
                    ProcDB.registerProcChangeListener(mapFragment);
                    Log.i("startup", "Startup 5: " + (Calendar.getInstance().getTimeInMillis() - start) + " ms");

                    showTerrainMap();


                    showMetarOverlay();


                    showSUA(MenuHelper.sua_status);

                    showAirmets(MenuHelper.airmet_status);
                    showStaticNexradLayer(MenuHelper.overlay_selected[0]);
                    showFuelPrices(MenuHelper.fuel_price);
                    showTraffic();
                    // Navigation mode defaults to north-up when no preference is saved.
                    changeNavigationMode(getActivity(), prefs.getString("MAP_NAV_MODE", MenuHelper.NAVIGATION_NORTH_UP));

                    Log.i("startup", "Startup 6: " + (Calendar.getInstance().getTimeInMillis() - start) + " ms");

                    mapboxMap.getGesturesManager();
                    mapView.setOnTouchListener(gestureListener);
                    Logger.i("map", "Map loaded in " + (Calendar.getInstance().getTimeInMillis() - start) + " ms");


                    // save camera position when user stops moving

                    map.setOnCameraIdleListener(new MapboxMap.OnCameraIdleListener() {
                        @Override
                        public void onCameraIdle() {
                            // Runs after the camera settles, so the last viewed center and zoom
                            // survive a restart; restorePreviousLocation reads the same keys. Any
                            // failure, such as getActivity() returning null once the fragment is
                            // detached, is swallowed and the position is not saved.
                            try {
                                CameraPosition position = mapboxMap.getCameraPosition();
                                SharedPreferences.Editor edit = getActivity().getBaseContext().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).edit();
                                // Stored as floats, so the coordinates lose precision beyond float
                                // range. That is enough for restoring a view.
                                edit.putFloat("MAP_VIEW_CENTER_X", (float) position.target.getLongitude());
                                edit.putFloat("MAP_VIEW_CENTER_Y", (float) position.target.getLatitude());
                                edit.putFloat("MAP_VIEW_CENTER_A", (float) position.zoom);
                                edit.commit();
                            } catch (Exception e) {

                            }
                        }
                    });

                    // bindToLifecycle ends each subscription with the fragment's lifecycle, and
                    // onErrorResumeNext turns an upstream error into a quiet completion instead of
                    // a crash.
                    RxCommon.getInstance(mContext)
                            .getTfrGeoJsonPublication()
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(AdvancedMapFragment.this.bindToLifecycle())
                            .onErrorResumeNext(Observable.empty())
                            .subscribe(o ->
                                    showCurrentDownloadTimes());

                    RxCommon.getInstance(mContext)
                            .getMetarGeoJsonPublication()
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(AdvancedMapFragment.this.bindToLifecycle())
                            .onErrorResumeNext(Observable.empty())
                            .subscribe(o ->
                                    showCurrentDownloadTimes());

                    // Emits a list every 20 seconds, or sooner once 60 METARs have arrived, so one
                    // batch holds at most 60. A window with no METARs still emits an empty list.
                    ADSBFacade.getInstance().metars
                            .buffer(20, TimeUnit.SECONDS, 60)
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(AdvancedMapFragment.this.bindToLifecycle())
                            .onErrorResumeNext(Observable.empty())
                            .subscribe(new Consumer<List<Metar>>() {
                                @Override
                                public void accept(List<Metar> metarList) throws Exception {
                                    Map<String, Metar> wxmap = new HashMap<String, Metar>();
                                    for (Metar wx : metarList) {
                                        // Station ids are trimmed before being used as keys. If
                                        // one station appears twice in a batch, the later report
                                        // replaces the earlier one in both maps.
                                        wxmap.put(wx.getStation_id().trim(), wx);
                                        GlobalStore.metars.put(wx.getStation_id().trim(), wx);
                                    }
                                    // Skips marker preparation when the 20-second window delivered
                                    // nothing.
                                    if (metarList.size() > 0)
                                        //update with these
                                        MetarParser.prepareWxMarkers(mContext, wxmap, true, Calendar.getInstance().getTimeInMillis());
                                }
                            });

                    // Same batching as METARs: every 20 seconds or 60 TAFs. An empty batch leaves
                    // the store unchanged.
                    ADSBFacade.getInstance().tafs
                            .buffer(20, TimeUnit.SECONDS, 60)
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(AdvancedMapFragment.this.bindToLifecycle())
                            .onErrorResumeNext(Observable.empty())
                            .subscribe(new Consumer<List<TAF>>() {
                                @Override
                                public void accept(List<TAF> tafList) throws Exception {
                                    for (TAF taf : tafList) {
                                        // Unlike METARs, the TAF key is the station id untrimmed,
                                        // so ids with padding end up under different keys.
                                        GlobalStore.tafs.put(taf.getStation_id(), taf);
                                    }
                                }
                            });


                    // NEXRAD batches close after 20 seconds or 30 messages.
                    ADSBFacade.getInstance().nexrads
                            .buffer(20, TimeUnit.SECONDS, 30)
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(AdvancedMapFragment.this.bindToLifecycle())
                            .onErrorResumeNext(Observable.empty())
                            .subscribe(new Consumer<List<NexradMessage>>() {
                                @Override
                                public void accept(List<NexradMessage> nexradMessages) throws Exception {

                                    // One timestamp is shared by every message in the batch. The
                                    // source time below is set even when the batch is empty.
                                    long log_time = Calendar.getInstance().getTimeInMillis();
                                    for (NexradMessage nx : nexradMessages) {

                                        nx.recvTime = log_time;
                                        // Cached by block number, so a newer message for the same
                                        // block replaces the older one.
                                        GlobalStore.nexrad_cache.put(nx.getBlockNumber(), nx);

                                    }
                                    DownloadStatus.setSourceTime("adsb_nexrad", log_time);
                                }
                            });

                    ADSBFacade.getInstance().id8Products
                            .buffer(20, TimeUnit.SECONDS, 30)
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(AdvancedMapFragment.this.bindToLifecycle())
                            .onErrorResumeNext(Observable.empty())
                            .subscribe(new Consumer<List<Id8Product>>() {
                                @Override
                                public void accept(List<Id8Product> id8Products) throws Exception {

                                    long log_time = Calendar.getInstance().getTimeInMillis();
                                    for (Id8Product notam : id8Products) {

                                        notam.recvTime = log_time;
                                        // Keyed by the FIS report number; a repeat of a report
                                        // number overwrites the earlier product.
                                        GlobalStore.notamCache.put(notam.getFis().getReportNumber(), notam);

                                    }
                                    DownloadStatus.setSourceTime("notam", log_time);
                                }
                            });

                    // Traffic is batched each second, or after 30 reports, to keep the map close
                    // to real time.
                    ADSBFacade.getInstance().traffics
                            .buffer(1, TimeUnit.SECONDS, 30)
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(AdvancedMapFragment.this.bindToLifecycle())
                            .onErrorResumeNext(Observable.empty())
                            .subscribe(new Consumer<List<TrafficReportMessage>>() {
                                @Override
                                public void accept(List<TrafficReportMessage> trafficMessages) throws Exception {
                                    long log_time = Calendar.getInstance().getTimeInMillis();
                                    for (TrafficReportMessage tr : trafficMessages) {
                                        tr.recvTime = log_time;
                                        // One entry per ICAO address; each new report replaces
                                        // that aircraft's previous position.
                                        GlobalStore.trafficCache.put(tr.mIcaoAddress, tr);
                                    }
                                    DownloadStatus.setSourceTime("traffic", log_time);
                                }
                            });

                    // refresh nexrad image every 30 seconds
                    Observable.interval(30, TimeUnit.SECONDS)
                            .observeOn(Schedulers.computation())
                            .compose(AdvancedMapFragment.this.bindToLifecycle())
                            .onErrorResumeNext(io.reactivex.Observable.empty())
                            .subscribe(interval -> {
                                // Runs on the computation scheduler so the bitmap is built off the
                                // main thread. It only refreshes when overlay slot 3 is selected
                                // and the ADS-B NEXRAD source reports that it needs a refresh.
                                if (MenuHelper.overlay_selected[3] && DownloadStatus.sourceNeedsRefresh("adsb_nexrad")) {
                                    //load image
                                    NexradResult nx_img = NexradHelper.getNexradBitmap();
                                    if (nx_img != null) {
                                        // Hands the finished bitmap to the main thread, because
                                        // map sources may only be changed there.
                                        Observable.just(nx_img)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(result -> {
                                                    reloadNexradMap(nx_img);
                                                });
                                    }
                                }
                            });

                    // refresh traffic every 1 second

                    Observable.interval(1, TimeUnit.SECONDS)
                            .observeOn(Schedulers.computation())
                            .compose(AdvancedMapFragment.this.bindToLifecycle())
                            .onErrorResumeNext(io.reactivex.Observable.empty())
                            .subscribe(interval -> {
                                // Gated on overlay slot 2 and on the "traffic" source needing a
                                // refresh. The GeoJSON is generated off the main thread and the
                                // map is only updated on the main thread.
                                if (MenuHelper.overlay_selected[2] && DownloadStatus.sourceNeedsRefresh("traffic")) {

                                    ADSBTrafficHelper.TrafficGeojson new_traffic = ADSBTrafficHelper.generateTrafficMap(mContext, mapboxMap, getLastBestLocation());
                                    if (new_traffic != null) {
                                        Observable.just(new_traffic)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(traffic -> ADSBTrafficHelper.reloadTrafficMap(mapboxMap, mContext, new_traffic.traffic_lines, new_traffic.traffic_icons));
                                    }
                                }
                            });
                    Log.i("startup", "Startup 7: " + (Calendar.getInstance().getTimeInMillis() - start) + " ms");
                }
                catch (Exception e)
                {
                    Logger.e("map", "Map page exception", e);
                    e.printStackTrace();
                    Log.i("startup", "Startup 8: " + (Calendar.getInstance().getTimeInMillis() - start) + " ms");
                }

            }
        });





        return rootView;
    }





    @Override
    public void onCreate( Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }


    /**
     * Prefers the location stored in lastLocation and falls back to LocationUtils only when that
     * is null.
     */
    public static Location getLastBestLocation() {
        if (lastLocation != null)
            return lastLocation;
        return LocationUtils.getLastBestLocation(mContext);
    }

    public void restorePreviousLocation() {

        //determine what location we last were looking at...
        Location locationGPS = getLastBestLocation();
        SharedPreferences prefs = getActivity().getBaseContext().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        // The GPS location is read for the default values even when saved values exist, so it must
        // not be null here.
        float centerx = prefs.getFloat("MAP_VIEW_CENTER_X", (float) locationGPS.getLongitude());
        float centery = prefs.getFloat("MAP_VIEW_CENTER_Y", (float) locationGPS.getLatitude());
        float scale = prefs.getFloat("MAP_VIEW_CENTER_A", 9.0f);

        // A saved zoom of 22 or more is not restored; the camera falls back to zoom 9, the same as
        // when nothing was saved.
        if (scale < 22.0f) {
            mapboxMap.setCameraPosition(new CameraPosition.Builder()
                    .target(new LatLng(centery, centerx))   // Sets the new camera position
                    .zoom(scale) // Sets the zoom
                    .build()); // Creates a CameraPosition from the builder
        } else mapboxMap.setCameraPosition(new CameraPosition.Builder()
                .target(new LatLng(centery, centerx))   // Sets the new camera position
                .zoom(9) // Sets the zoom
                .build()); // Creates a CameraPosition from the builder
    }

    public void jumpTo(us.alvolin.efb.model.base.Location loc) {
        // Only the target is set, so the current zoom is kept.
        mapboxMap.setCameraPosition(new CameraPosition.Builder()
                .target(new LatLng(loc.latitude, loc.longitude))   // Sets the new camera position
                .build()); // Creates a CameraPosition from the builder
    }


    public void drawHeadingLine(us.alvolin.efb.model.base.Location myLast, double heading_val, double range_nm) {


        long now = Calendar.getInstance().getTimeInMillis();
        // redraw when heading changes by more than a degree or at least once a second
        if (Math.abs(heading_val - stable_heading) > 1.0 || (lastHeadingUpdateTime < (now - 1000))) {
            stable_heading = heading_val;
            lastHeadingUpdateTime = now;
            heading_drawn = true;


            List<Feature> featureList = new ArrayList<Feature>();
            GeoLocation endLoc;

            // The end point lies range_nm along the heading from the current position.
            endLoc = GeoUtils.getPointAtDistBearing(myLast.latitude, myLast.longitude, heading_val, range_nm);


            List<Point> headingLine = new ArrayList<Point>();
            // GeoJSON points are longitude first, then latitude.
            headingLine.add(Point.fromLngLat(myLast.longitude, myLast.latitude));
            headingLine.add(Point.fromLngLat(endLoc.getLongitudeInDegrees(), endLoc.getLatitudeInDegrees()));
            Feature headingFeature = Feature.fromGeometry(LineString.fromLngLats(headingLine));
            featureList.add(headingFeature);
            FeatureCollection sourceCollection = FeatureCollection.fromFeatures(featureList);
            // The source and the layer share the id "heading". The presence of the layer is taken
            // to mean the source also exists, so only the source data is replaced and the style
            // stays as it is.
            if (mapboxMap.getLayer("heading") != null) {
                GeoJsonSource source = (GeoJsonSource) mapboxMap.getSource("heading");
                showMapVisibility("heading");
                source.setGeoJson(sourceCollection);

            } else {
                GeoJsonSource geoJsonSource = new GeoJsonSource("heading", sourceCollection);
                mapboxMap.addSource(geoJsonSource);

                Layer lineLayer = new LineLayer("heading", "heading");
                // With scale at 1, the line is 6 px wide and dashed 2 on and 0.5 off.
                lineLayer.setProperties(PropertyFactory.lineColor(BLUE),
                        PropertyFactory.lineWidth(6 * scale),
                        PropertyFactory.lineDasharray(new Float[]{2 * scale, .5f * scale}),
                        PropertyFactory.lineCap(Property.LINE_CAP_BUTT),
                        PropertyFactory.lineJoin(Property.LINE_JOIN_MITER),
                        PropertyFactory.lineOpacity(.75f));
                mapboxMap.addLayer(lineLayer);
            }
        }
    }


    /**
     * Builds a single point feature carrying "number" and "ident" properties, returned in a
     * one-element list.
     */
    public List<Feature> addRunwayNumber(GeoLocation loc, String ident, String number) {

        List<Feature> markers = new ArrayList<Feature>();


        Feature startFeature = Feature.fromGeometry(
                Point.fromLngLat(loc.getLongitudeInDegrees(), loc.getLatitudeInDegrees()));
        startFeature.addStringProperty("number", number);
        startFeature.addStringProperty("ident", ident);

        markers.add(startFeature);


        return markers;
    }


}
