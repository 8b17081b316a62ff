package us.alvolin.efb.fragments.map;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.MarkerView;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.trello.rxlifecycle2.components.support.RxFragment;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import us.alvolin.efb.common.FPConstants;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.common.URLConstants;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.download.Chart;
import us.alvolin.efb.download.Procedure;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.lib.MapquestGeocoder;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.listeners.AirmetDownloadListener;
import us.alvolin.efb.listeners.AirportInfoReadCompletedListener;
import us.alvolin.efb.listeners.FlightLogChangedListener;
import us.alvolin.efb.listeners.NexradDynamicDownloadListener;
import us.alvolin.efb.listeners.OnAirspaceReadListener;
import us.alvolin.efb.listeners.PirepDownloadListener;
import us.alvolin.efb.listeners.ProcChangeListener;
import us.alvolin.efb.listeners.RouteChangeListener;
import us.alvolin.efb.model.flightplan.Leg;
import us.alvolin.efb.model.flightplan.Route;
import us.alvolin.efb.model.flightplan.Waypoint;
import us.alvolin.efb.tparty.MaterialDialogBuilder;
import us.alvolin.efb.tparty.UIUpdater;

public class AdvancedMapFragment extends RxFragment implements RouteChangeListener, OnAirspaceReadListener,
        ProcChangeListener, NexradDynamicDownloadListener, AirmetDownloadListener, PirepDownloadListener, AirportInfoReadCompletedListener, SharedPreferences.OnSharedPreferenceChangeListener, FlightLogChangedListener {
    public static long lastHeadingUpdateTime=0;

    /**
     * These static fields hold one view and one fragment for the whole process, so a new fragment
     * instance reuses and overwrites them.
     */
    private static View rootView;
    private static LayoutInflater mInflater;
    private static AdvancedMapFragment mapFragment;
    private MapView mapView;
    private MapboxMap mapboxMap;
    Menu myMenu;
    private static final int BASE_MAP_ZORDER = 2;
    public static final String TOP_VIEW_HIDE = "Collapse";

    public static Context mContext;
    boolean rubberBandingInprogress;
    long startTime;
    public enum WaypointAddMode {Add, Replace};
    public static int CHARCOAL = Color.rgb(54, 69, 79);
    public static String GREEN ="#008e76";
    public static String WHITE="#ffffff";
    public static String BLUE = "#134074";
    public static String RED = "#E57373";
    public static String MAGENTA="#C2185B";
    public static String AMBER ="#FFA500";

    static int[] color_table={0,0xff00ff00,0xff00ff00,0xffffff00,0xffffff00,0xffff0000,0xffff00ff,0xffff00ff};

    public static Location lastLocation = null;
    private static float large_text_size,medium_text_size;
    private static String onlineChartWarning="Using Online version of raster. Download for cockpit use.";
    private static String onlineInprogressChartWarning="Raster Download in progress.";
    private static String expiredChartsExpired="Chart expired. Please download latest charts.";

    private static Waypoint lastWaypoint=null;
    public static long lastLocationTime=0;

    public static float declination=(float)0.0;

    private static int COLOR_DARK_GREEN=Color.rgb(0,0x8a,0);
    private static int COLOR_AMBER=Color.rgb(255,165,0);
    private static int COLOR_DARK_RED=Color.rgb(255,0,0);
    private static int runway_color;

    /**
     * Zoom limits for the vector base map and for raster charts. Raster tiles stop at zoom 14,
     * while vector tiles can go to 22.
     */
    static final float vectorAbsoluteMaxZoom = 22;
    static final float vectorMaxZoom = 9;
    static final float vectorMinZoom = 2;
    static final float rasterMaxZoom = 14;

    //List of cached rasters. Currently its hard coded.
    static final Map<String, Chart> rasterList = new HashMap<>();
    static {
        rasterList.put(MenuHelper.SECTIONAL, new Chart("Sectional 48 States", "2.6 GB (3-4 minutes)",
                URLConstants.us_sectional_dir + "lower.mbtiles" , Prefs.chart_root + Prefs.chart_locations.get("FAA_SEC") + "/lower.mbtiles", "raster",0)
        );
        rasterList.put(MenuHelper.IFR_LOW, new Chart("IFR EnRoute Low", "1 GB (< 2 minutes)",
                URLConstants.us_lowifr_dir + "lowifr.mbtiles" , Prefs.chart_root + Prefs.chart_locations.get("FAA_LOW_IFR") + "/lowifr.mbtiles", "raster",1)
        );
        rasterList.put(MenuHelper.IFR_HI, new Chart("IFR EnRoute High", "1 GB (<2 minutes)",
                URLConstants.us_hiifr_dir + "hiifr.mbtiles" , Prefs.chart_root + Prefs.chart_locations.get("FAA_HI_IFR") + "/hiifr.mbtiles", "raster",2)
        );
    }


    static String currentNavigationMode="";
    public static String currentMap="";
    String currentQuery = null;//This will be used to capture any search query on the combined search box
    /**
     * A value of -1 means no waypoint is being dragged.
     */
    public static int rubberBandIndex=-1,rubberBandIndexAll=-1;

    private static String METAR_MAP_NAME = "MetarOverlay";
    public static WaypointAddMode mode=WaypointAddMode.Add;


    public static boolean heading_drawn=false;
    static float colorBarAlt=-1;

    private class GeocoderTask extends AsyncTask<String, Void, List<Address>> {

        protected List<Address> doInBackground(String... inputs) {
            // Calling our Geocoder Library Search Function.
            MapquestGeocoder mapquestGeocoder = new MapquestGeocoder();
            List<Address> output = null;
            try {
                output = mapquestGeocoder.geocode(inputs[0]);
            } catch (Exception e) {
                Log.e("AlvoLin", "Geocoding not working", e);
            }
            return output;
        }

        protected void onPostExecute(final List<Address> addresses) {
            // A null result means geocoding threw an exception and the error was logged. In that
            // case, and for an empty list, the user sees a "nothing found" dialog. Results that
            // are found are not shown here.
            if (addresses == null || addresses.size() == 0) {
                new MaterialDialogBuilder(getActivity())
                        .setTitle("Nothing found for: "+currentQuery)
                        .setMessage("Please enter an Airport code, VOR, Intersection or city, state etc.")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                            }
                        })
                        .show();
            }
        }
    }

    LocationListener gpsListener = new LocationListener() {
        public void onLocationChanged(android.location.Location location) {
            AdvancedMapFragment.this.onLocationChanged(location);
        }
        public void onStatusChanged(String provider, int status, Bundle extras) {}
        public void onProviderEnabled(String provider) {}
        public void onProviderDisabled(String provider) {}
    };

    MarkerView ownshipMarker =null;
    Location markerPosition=null;
    String[] metro_bold_font = {"Metropolis Bold"};
    String[] roboto_bold_font ={"Roboto Bold"};
    String[] metro_regular = {"Metropolis Regular"};
    String[] roboto_regular = {"Roboto Regular"};
    String[] roboto_italic = {"Roboto Italic"};
    EditText editText=null;

    Bitmap transparent_blank_png=null;
    Bitmap blueplane=null;
    double stable_heading = 0;
    static float scale;
    Map<String, MarkerView> pirep_markers = new HashMap<>();

    /* Parameters for Pulsing circles */
    UIUpdater m_Pulsator = null;
    /**
     * The pulse index advances once every pulseDelay milliseconds, up to maxPulse.
     */
    float pulseIndex = 0;
    int pulseDelay = 300;    //delay in ms;
    float maxPulse = 8;

    /* Parameters for nexrad animation */

    UIUpdater m_AnimatedNexradUpdater = null;
    List<String> nexrad_file_set = new ArrayList<>();
    List<String> nexrad_animation_time_set = new ArrayList<>();
    /**
     * Frame indexes into nexrad_file_set and nexrad_animation_time_set, so both lists must stay
     * the same length.
     */
    int previous_nexrad_index = 0, current_nexrad_index = 0;
    /**
     * Delay between animation frames, in milliseconds.
     */
    int nexrad_sleep_time = 500;
    Timer download_timer;

    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(final String query) {
            // A search first tries a local waypoint lookup. Only unknown strings are sent to the
            // online geocoder, on the thread pool so the UI thread is not blocked.
            if (query != null && !query.equals("")) {
                final String q = query.toUpperCase();

                // Upper-casing matches the stored form of airport, VOR and fix identifiers, so
                // lowercase input still finds them.
                Waypoint wp = RoutePlanner.getWaypoint(q);
                if (wp == null) {
                    //Perform ASYNC geocoding here
                    new GeocoderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{q});
                    return true;
                } else{
                    showWaypoint(wp);
                    return true;
                }
            } else
                return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            if (TextUtils.isEmpty(newText)) {
                currentQuery = null;
            } else {
                currentQuery = newText;
            }
            // Returning false lets the SearchView keep its default suggestion handling.
            return false;
        }
    };
    public float smallFontScale = 7,  fontScale = 8, largeFontScale = 9;

    int nexrad_mode = 0;
    public boolean suspendCentering = false;
    boolean fillAirspaces=true;
    public static boolean fitRoute=false;

    /**
     * getActivity() is still null while field initializers run, so the detector is built without
     * an activity context.
     */
    final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
        public boolean onDoubleTap(MotionEvent e) {
            Log.i("AlvoLin", "Double Tap X, Y:" + e.getX() + " , " + e.getY() + " ");
            LatLng latLng = mapboxMap.getProjection().fromScreenLocation(new PointF(e.getX(), e.getY()));
            final us.alvolin.efb.model.base.Location loc = new us.alvolin.efb.model.base.Location(latLng.getLatitude(), latLng.getLongitude());
            mode = WaypointAddMode.Add;
            startNearbyAction(getActivity(), loc);
            return true;
        }


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            PointF pt=new PointF(e.getX(), e.getY());
            // A single tap on a marker is handled by that marker. Only a tap on empty map opens
            // the nearby action for the tapped location.
            if (!handleMarkerClick(pt))
            {
                mode = WaypointAddMode.Add;
                LatLng latLng = mapboxMap.getProjection().fromScreenLocation(pt);
                us.alvolin.efb.model.base.Location loc = new us.alvolin.efb.model.base.Location(latLng.getLatitude(), latLng.getLongitude());
                startNearbyAction(mContext, loc);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            LatLng latLng = mapboxMap.getProjection().fromScreenLocation(
                    new PointF(e.getX(), e.getY()));
            final us.alvolin.efb.model.base.Location loc = new us.alvolin.efb.model.base.Location(latLng.getLatitude(), latLng.getLongitude());
            final Route currentRoute = GlobalStore.getCurrentRoute();
            final List<Leg> legs = GlobalStore.getCurrentRoute().getLegs();
            // A long press is ignored while a rubber-band drag is already running, so a second
            // drag cannot start over the first.
            if (rubberBandingInprogress == false) {
                boolean rubberBandingMode = false;
                // Rubber-banding needs at least one leg and a route that allows it. Otherwise the
                // long press falls through to the nearby action.
                if (legs.size() > 0 && currentRoute.isRubberbandingPossible()) {
                    int closestWaypointId = -1;
                    // A nearby movable waypoint takes priority over a point on a leg. Dragging it
                    // replaces that waypoint, while dragging from a leg adds a new one.
                    closestWaypointId = isCloseToMovableWaypoint(loc);
                    if (closestWaypointId >= 0) {
                        rubberBandIndexAll = closestWaypointId;
                        // rubberBandIndexAll indexes the list of all waypoints, while
                        // rubberBandIndex is that waypoint's index in the original route. Both
                        // must point to the same waypoint.
                        rubberBandIndex = currentRoute.getAllWayPoints().get(closestWaypointId).getOriginal_index();
                        rubberBandingMode = true;
                        mode = WaypointAddMode.Replace;
                    } else if (isOnRoute(loc)) {
                        rubberBandIndexAll = getIndexOnRoute(loc);
                        // Reset first so rubberBandIndex stays -1 when no position on the route is
                        // found.
                        rubberBandIndex = -1;
                        if (rubberBandIndexAll >= 0) {
                            rubberBandIndex = currentRoute.getAllWayPoints().get(rubberBandIndexAll).getOriginal_index();
                        }
                        mode = WaypointAddMode.Add;
                        rubberBandingMode = true;
                    }
                }
                if (rubberBandingMode) {
                    rubberBandingInprogress = true;
                    // From here on, touches go to the rubber-band listener instead of the normal
                    // gesture listener until the finger lifts.
                    mapView.setOnTouchListener(rubberbandingListener);
                } else {
                    //Use a 40 ms gap, just in case the touch sneaked through.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mode = WaypointAddMode.Add;
                            startNearbyAction(getActivity(), loc);
                        }
                    }, 40);
                }
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Panning by hand stops the map from recentering on the aircraft, unless navigation is
            // off.
            if (!currentNavigationMode.equals(MenuHelper.NAVIGATION_OFF)) {
                suspendCentering = true;
            }
            return false;
        }
    });

    boolean measure_on=false;
    View.OnTouchListener gestureListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Get the action that was done on this touch event
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            List<Integer> touches = new ArrayList<>();
            // Every pointer index is collected only for down, pointer down or move actions. On up
            // or cancel the list stays empty, so the measure branch is skipped and the overlay is
            // hidden below.
            for (int i = 0; i < event.getPointerCount(); i++) {
                event.getPointerId(i);
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_MOVE) {
                    touches.add(i);
                }
            }
            // Measured from the first finger down, in milliseconds, so the time spans the whole
            // gesture and not only the current pointer event.
            long eventTime = event.getEventTime() - event.getDownTime();
            // Two or more pointers held longer than one second are treated as a measuring gesture
            // rather than a pinch zoom. Only the first two pointers are used for the line.
            if (touches.size() > 1 && eventTime > 1000) {//Looks to be a pinch motion on duration check.
                measure_on = true;
                LatLng latLng = mapboxMap.getProjection().fromScreenLocation(new PointF(event.getX(touches.get(0)), event.getY(touches.get(0))));
                LatLng latLng2 = mapboxMap.getProjection().fromScreenLocation(new PointF(event.getX(touches.get(1)), event.getY(touches.get(1))));
                GeoLocation l1 = GeoLocation.fromDegrees(latLng.getLatitude(), latLng.getLongitude());
                GeoLocation l2 = GeoLocation.fromDegrees(latLng2.getLatitude(), latLng2.getLongitude());
                List<Point> rotues = new ArrayList<>();
                rotues.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
                rotues.add(Point.fromLngLat(latLng2.getLongitude(), latLng2.getLatitude()));
                List<Feature> routePoints = new ArrayList<>();
                Feature f = Feature.fromGeometry(LineString.fromLngLats(rotues));

                // Earth radius in nautical miles
                double distance = (StringUtils.formatDouble(l1.distanceTo(l2, 3440.07019148103) * Prefs.distance_factor));
                // Bearing from the first touch point to the second, rounded to whole degrees for
                // the label.
                long heading = Math.round(l1.bearingTo(l2));
                f.addStringProperty("distance", distance + Prefs.distance_unit + " @ " + heading + FPConstants.degrees);
                routePoints.add(f);
                FeatureCollection featureCollection = FeatureCollection.fromFeatures(routePoints);

                // The "measure" source and layers are created once and afterwards only refilled
                // with new GeoJSON. Adding a source or layer with an existing id again would fail
                // in the map style.
                if (mapboxMap.getLayer("measure") != null) {
                    showMapVisibility("measure");
                    showMapVisibility("measure_distance");
                    ((GeoJsonSource) mapboxMap.getSource("measure")).setGeoJson(featureCollection);
                } else {
                    GeoJsonSource routeSource = new GeoJsonSource("measure", featureCollection);
                    mapboxMap.addSource(routeSource);
                    // The line layer and the text layer share the "measure" source, so one
                    // setGeoJson call updates both the line and its distance label.
                    LineLayer routeLayer = new LineLayer("measure", "measure");
                    routeLayer.setProperties(PropertyFactory.lineColor(BLUE));
                    routeLayer.setProperties(PropertyFactory.lineWidth(12 * scale));
                    mapboxMap.addLayer(routeLayer);

                    SymbolLayer measure_symbolLayer = new SymbolLayer("measure_distance", "measure");
                    measure_symbolLayer.setProperties(PropertyFactory.symbolPlacement("line"));
                    measure_symbolLayer.setProperties(PropertyFactory.textField("{distance}"),
                            PropertyFactory.symbolSpacing(32f),
                            PropertyFactory.textAllowOverlap(true),
                            PropertyFactory.iconAllowOverlap(true),
                            PropertyFactory.textSize(largeFontScale),
                            PropertyFactory.textFont(metro_bold_font),
                            PropertyFactory.textHaloColor(WHITE),
                            PropertyFactory.textHaloWidth(8 * scale),
                            PropertyFactory.textColor(CHARCOAL));
                    // The label is shifted one em below the line so it does not sit on top of the
                    // drawn segment.
                    measure_symbolLayer.setProperties(PropertyFactory.textOffset(new Float[]{0f, 1f}));
                    mapboxMap.addLayer(measure_symbolLayer);
                }

                // Even while measuring, the event still goes to the gesture detector so its tap
                // and scroll state keeps in step with the touch stream.
                return gestureDetector.onTouchEvent(event);
            }

            // The overlay is hidden rather than removed, so the next measuring gesture only has to
            // show it and set new data.
            if (measure_on) {
                measure_on = false;
                hideMapVisibility("measure");
                hideMapVisibility("measure_distance");
            }

            // check other gestures
            return gestureDetector.onTouchEvent(event);
        }
    };

    float mDownX,mDownY;
    float SCROLL_THRESHOLD=10;
    View.OnTouchListener rubberbandingListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Get the action that was done on this touch event
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    mDownX = event.getX();
                    mDownY = event.getY();
                    rubberBandingInprogress=true;
                    startTime = System.nanoTime();
                    return true;
                }

                case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {

                        // The flag is set by the long press, so an up or cancel without a drag in
                        // progress only logs and changes nothing.
                        if (rubberBandingInprogress) {
                            LatLng latLng = mapboxMap.getProjection().fromScreenLocation(
                                    new PointF(event.getX(), event.getY()));
                            final us.alvolin.efb.model.base.Location loc = new us.alvolin.efb.model.base.Location(latLng.getLatitude(), latLng.getLongitude());

                            rubberBandingInprogress = false;
                            // The normal touch handling is restored before the waypoint action
                            // starts, so later taps do not go into rubber-banding.
                            mapView.setOnTouchListener(gestureListener);

                            Logger.i("map","Rubber-banding");
                            startNearbyAction(getActivity().getBaseContext(), loc);
                            showRoute(mContext);
                        }
                        else
                        {
                            Log.i("AlvoLin","Unusual exit");
                        }
                        return true;
                }

                case MotionEvent.ACTION_MOVE:
                    if (rubberBandingInprogress)
                    if( (Math.abs(mDownX - event.getX()) > SCROLL_THRESHOLD || Math.abs(mDownY - event.getY()) > SCROLL_THRESHOLD) )
                    {
                        mDownX = event.getX();
                        mDownY = event.getY();
                        Log.i("AlvoLin","Moved to: ( "+event.getX()+" , "+event.getY()+" ) ");
                        LatLng latLng = mapboxMap.getProjection().fromScreenLocation(
                                new PointF(event.getX(), event.getY()));
                        final us.alvolin.efb.model.base.Location loc = new us.alvolin.efb.model.base.Location(latLng.getLatitude(), latLng.getLongitude());

                        if (rubberBandingInprogress)
                            rubberBandRoute(loc);
                    }
                    return true;

                default:
                    return false;
            }
        }
    };

    CompositeDisposable locationSubscription = null;

    Set<String> layers = new HashSet<>();

    Bitmap plate=null;
    Procedure proc=null;

}
