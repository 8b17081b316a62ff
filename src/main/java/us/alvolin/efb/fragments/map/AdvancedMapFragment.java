/*
 * Runs the Mapbox moving-map screen: it builds and toggles style layers for charts, weather,
 * airspace, traffic, the flight plan and the own-ship marker, and turns touches into route edits,
 * distance measurements and lookup dialogs. Most setup happens in onMapReady. It snapshots the
 * style's layer ids into the layers set that the prefix-based show and hide methods rely on,
 * registers icon images, applies the saved overlay settings and subscribes to live feeds. Position
 * fixes from device GPS, ADS-B or a replayed log all reach onLocationChanged, which moves the
 * marker and camera, picks the next waypoint and fills the instrument strip. Static fields such as
 * rootView, mapFragment, mContext, lastLocation and mode are shared across the process, and most
 * settings go through one shared preferences file. Most drawing methods need mapboxMap, which
 * stays null until the map is ready; only some methods, such as the visibility helpers and
 * reloadPlateMap, check for that.
 */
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
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.TextView;
import com.mapbox.mapboxsdk.http.MBTilesServer;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.RasterLayer;
import com.mapbox.mapboxsdk.style.sources.ImageSource;
import com.mapbox.mapboxsdk.style.sources.TileSet;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;
import us.alvolin.efb.R;
import us.alvolin.efb.common.DownloadStatus;
import us.alvolin.efb.common.NexradUtils;
import us.alvolin.efb.common.TimeUtils;
import us.alvolin.efb.tasks.DownloadAnimatedNexradTask;
import us.alvolin.efb.tparty.MBTilesUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.widget.LinearLayout;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import java.util.Collections;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.fragments.WptAroundAPointFragment;
import us.alvolin.efb.fragments.airport.AirportDetailDialog;
import us.alvolin.efb.geo.PointDistance;
import us.alvolin.efb.model.weather.Pirep;
import us.alvolin.efb.tasks.PirepParserAsyncTask;
import com.mapbox.mapboxsdk.style.layers.Property;
import static com.mapbox.mapboxsdk.style.expressions.Expression.get;
import static com.mapbox.mapboxsdk.style.expressions.Expression.literal;
import static com.mapbox.mapboxsdk.style.expressions.Expression.match;
import static com.mapbox.mapboxsdk.style.expressions.Expression.stop;
import static com.mapbox.mapboxsdk.style.expressions.Expression.toNumber;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOffset;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOptional;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconRotate;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconTranslate;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAllowOverlap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAnchor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textField;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textFont;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textHaloColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textHaloWidth;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textOffset;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textOptional;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textSize;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility;
import android.location.LocationManager;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.style.sources.RasterSource;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import us.alvolin.efb.common.RxCommon;
import us.alvolin.efb.download.AWSTransferUtility;
import us.alvolin.efb.download.Cycle;
import us.alvolin.efb.lib.MapUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import io.reactivex.functions.Consumer;
import java.util.concurrent.TimeUnit;
import us.alvolin.efb.adsb.ADSBFacade;
import us.alvolin.efb.adsb.gdl.Id8Product;
import us.alvolin.efb.adsb.gdl.NexradMessage;
import us.alvolin.efb.adsb.gdl.TrafficReportMessage;
import us.alvolin.efb.common.LocationUtils;
import us.alvolin.efb.db.ProcDB;
import us.alvolin.efb.geo.GeoUtils;
import us.alvolin.efb.model.weather.Metar;
import us.alvolin.efb.model.weather.TAF;
import us.alvolin.efb.tasks.LogReaderTask;
import us.alvolin.efb.tasks.MetarParser;
import android.app.Activity;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import us.alvolin.efb.geo.GreatCircle;
import us.alvolin.efb.model.base.Airport;
import us.alvolin.efb.model.base.Approach;
import us.alvolin.efb.model.base.NFDRunway;
import us.alvolin.efb.model.base.OurRunway;
import us.alvolin.efb.model.base.Runway;
import us.alvolin.efb.ui.lib.BitmapUtils;
import android.support.v4.view.MenuItemCompat;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import java.util.TimerTask;
import us.alvolin.efb.common.KeyboardUtil;
import us.alvolin.efb.fragments.flightplan.FlightPlanWizardFragment;
import us.alvolin.efb.providers.RouteMenuProvider;
import us.alvolin.efb.tasks.AirmetParserAsyncTask;
import us.alvolin.efb.tasks.LoadAirspacesTask;
import us.alvolin.efb.tasks.StartupReadDatabaseTask;
import static com.mapbox.mapboxsdk.style.layers.Property.NONE;
import static com.mapbox.mapboxsdk.style.layers.Property.VISIBLE;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleOpacity;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleRadius;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeWidth;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconRotationAlignment;
import android.hardware.GeomagneticField;
import com.mapbox.mapboxsdk.geometry.LatLngQuad;
import java.util.GregorianCalendar;
import us.alvolin.efb.download.UnzipUtil;
import us.alvolin.efb.lib.prefs.PrefUtils;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import us.alvolin.efb.db.GFSDB;
import us.alvolin.efb.model.weather.Airmet;

/**
 * Map display for AlvoLin EFB, based on Mapbox.
 */
public class AdvancedMapFragment extends RxFragment implements RouteChangeListener, OnAirspaceReadListener,
        ProcChangeListener, NexradDynamicDownloadListener, AirmetDownloadListener, PirepDownloadListener, AirportInfoReadCompletedListener, SharedPreferences.OnSharedPreferenceChangeListener, FlightLogChangedListener {
    /**
     * Time of the last heading-line redraw, in milliseconds. drawHeadingLine redraws when this is
     * more than a second old or the heading has moved more than a degree, so the line is not
     * rebuilt on every fix.
     */
    public static long lastHeadingUpdateTime=0;

    /**
     * These static fields hold one view and one fragment for the whole process, so a new fragment
     * instance reuses and overwrites them.
     */
    //the view we use
    private static View rootView;
    /**
     * Kept from onCreateView so handleMarkerClick can inflate PIREP popups with it.
     */
    private static LayoutInflater mInflater;
    /**
     * Set to the newest instance in onCreateView. getMapFragment returns it, and the listener
     * registrations in onMapReady pass it instead of this.
     */
    private static AdvancedMapFragment mapFragment;
    private MapView mapView;
    /**
     * Null until the OnMapReadyCallback in onCreateView assigns it. The visibility helpers return
     * early while it is null, but most drawing methods dereference it directly, so they may only
     * run after the map is ready.
     */
    private MapboxMap mapboxMap;
    /**
     * Captured in onCreateOptionsMenu so hideMenu and showMenu can toggle every item; it stays
     * null until the menu is first created.
     */
    Menu myMenu;
    private static final int BASE_MAP_ZORDER = 2;
    public static final String TOP_VIEW_HIDE = "Collapse";

    //android context
    public static Context mContext;
    /**
     * True from a long press that starts a route drag until the finger lifts. While it is true,
     * rubberbandingListener replaces the normal touch listener and onLongPress ignores new
     * presses.
     */
    boolean rubberBandingInprogress;
    long startTime;
    /**
     * Tells rubberBandRoute whether the dragged point overwrites the waypoint at
     * rubberBandIndexAll (Replace) or is inserted right after it (Add).
     */
    public enum WaypointAddMode {Add, Replace};
    /**
     * CHARCOAL is an ARGB int used for TextView and label text colour. The strings are hex colours
     * handed to Mapbox layer properties and to the "color" property of route features.
     */
    public static int CHARCOAL = Color.rgb(54, 69, 79);
    public static String GREEN ="#008e76";
    public static String WHITE="#ffffff";
    public static String BLUE = "#134074";
    public static String RED = "#E57373";
    public static String MAGENTA="#C2185B";
    public static String AMBER ="#FFA500";

    static int[] color_table={0,0xff00ff00,0xff00ff00,0xffffff00,0xffffff00,0xffff0000,0xffff00ff,0xffff00ff};

    /**
     * Most recent fix accepted by onLocationChanged. getLastBestLocation prefers it over the
     * platform's cached location.
     */
    public static Location lastLocation = null;
    private static float large_text_size,medium_text_size;
    /**
     * Texts for the chart warning banner. showChartWarning prefixes them with the selected chart's
     * name, while showExpiredChartWarning shows the expired text alone.
     */
    private static String onlineChartWarning="Using Online version of raster. Download for cockpit use.";
    private static String onlineInprogressChartWarning="Raster Download in progress.";
    private static String expiredChartsExpired="Chart expired. Please download latest charts.";

    /**
     * The waypoint last used to colour the active leg. showRoute seeds it with the second
     * waypoint, and onLocationChanged redraws the route only when the next waypoint it picks has a
     * different code.
     */
    private static Waypoint lastWaypoint=null;
    /**
     * When the magnetic declination was last recomputed; onLocationChanged recomputes it at most
     * every 10 seconds.
     */
    public static long lastLocationTime=0;

    /**
     * Magnetic declination in degrees at the last fix. It is subtracted from the true track and
     * the bearing to show magnetic values.
     */
    public static float declination=(float)0.0;

    /**
     * showCurrentDownloadTimes uses amber when only a cache file date is known and dark red when
     * data is old or missing.
     */
    private static int COLOR_DARK_GREEN=Color.rgb(0,0x8a,0);
    private static int COLOR_AMBER=Color.rgb(255,165,0);
    private static int COLOR_DARK_RED=Color.rgb(255,0,0);
    private static int runway_color;

    static final float vectorAbsoluteMaxZoom = 22;
    static final float vectorMaxZoom = 9;
    static final float vectorMinZoom = 2;
    static final float rasterMaxZoom = 14;

    //List of cached rasters. Currently its hard coded.
    static final Map<String, Chart> rasterList = new HashMap<>();
    static {
        // Each entry maps a base-map menu key to the Chart for its full-coverage mbtiles file. The
        // local path joins chart_root with the directory from Prefs.chart_locations, which is the
        // same file showHideRasterLayers validates; showChartWarning prints the chart's name.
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


    /**
     * Empty until a mode is first applied. changeNavigationMode treats "" like NAVIGATION_OFF when
     * deciding whether to start GPS, and onDestroyView resets it so the next view starts GPS
     * again.
     */
    static String currentNavigationMode="";
    public static String currentMap="";
    String currentQuery = null;//This will be used to capture any search query on the combined search box
    /**
     * rubberBandIndexAll is a position in getAllWayPoints and is what rubberBandRoute edits.
     * rubberBandIndex is that waypoint's original index, or -1 when the drag inserts before the
     * first waypoint.
     */
    public static int rubberBandIndex=-1,rubberBandIndexAll=-1;

    private static String METAR_MAP_NAME = "MetarOverlay";
    /**
     * Static and public, so it is shared beyond this instance. Each tap, search result and long
     * press sets it before opening the nearby-points dialog.
     */
    public static WaypointAddMode mode=WaypointAddMode.Add;


    /**
     * Set once a heading line exists, so onLocationChanged knows to hide it when speed falls below
     * the takeoff threshold.
     */
    public static boolean heading_drawn=false;
    /**
     * Altitude used for the last colour-bar refresh. Because it starts at -1, the first refresh
     * only happens for an altitude more than 100 feet away from -1.
     */
    static float colorBarAlt=-1;

    /**
     * Forwards fixes into onLocationChanged. It is handed to PlayBackUtil when a logged flight is
     * replayed and unregistered in onDestroyView.
     */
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
    /**
     * Single-font stacks passed to textFont on the labels built in this class.
     */
    String[] metro_bold_font = {"Metropolis Bold"};
    String[] roboto_bold_font ={"Roboto Bold"};
    String[] metro_regular = {"Metropolis Regular"};
    String[] roboto_regular = {"Roboto Regular"};
    String[] roboto_italic = {"Roboto Italic"};
    EditText editText=null;

    /**
     * A 256x256 fully transparent bitmap made in initIcons. It stands in for a missing nexrad
     * image and for the plate overlay when no plate can be drawn, so those sources and layers
     * still exist.
     */
    Bitmap transparent_blank_png=null;
    Bitmap blueplane=null;
    /**
     * Heading in degrees of the last heading line drawn. switchGPSMode uses it as the camera
     * bearing for the track modes.
     */
    double stable_heading = 0;
    /**
     * Screen multiplier for line widths, radii and offsets. onCreateView sets it to 1.0, so every
     * size built here is its base value.
     */
    static float scale;
    Map<String, MarkerView> pirep_markers = new HashMap<>();

    /* Parameters for Pulsing circles */
    UIUpdater m_Pulsator = null;
    /**
     * Pulse animation step from 0 to maxPulse. Each tick of m_Pulsator, every pulseDelay
     * milliseconds, grows the own-ship ring and fades it, then wraps back to 0.
     */
    float pulseIndex = 0;
    int pulseDelay = 300;    //delay in ms;
    float maxPulse = 8;

    /* Parameters for nexrad animation */

    UIUpdater m_AnimatedNexradUpdater = null;
    /**
     * Paths of the mbtiles frames being animated and their display labels. Both lists are rebuilt
     * together in startAnimatedNexradUpdates, so index i refers to the same frame in each.
     */
    List<String> nexrad_file_set = new ArrayList<>();
    List<String> nexrad_animation_time_set = new ArrayList<>();
    /**
     * The frame faded on the next tick and the frame to show; reloadAnimatedNexradMap reads both.
     */
    int previous_nexrad_index = 0, current_nexrad_index = 0;
    /**
     * Milliseconds between animation frames, so eight frames loop in 4 seconds.
     */
    int nexrad_sleep_time = 500;
    /**
     * Created in onResume to refresh download ages every 10 seconds, and cancelled in
     * onDestroyView.
     */
    Timer download_timer;

    /**
     * Handles the map search box. A submitted query is upper-cased and looked up as a waypoint; if
     * none matches, it is geocoded in the background.
     */
    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(final String query) {
            // A null or empty query returns false so the SearchView does its default handling.
            if (query != null && !query.equals("")) {
                final String q = query.toUpperCase();

                // Upper-casing lets lowercase identifiers match; for example, "abc" is looked up
                // as "ABC".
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
            // Records the current text so GeocoderTask can name it in its "Nothing found" title.
            // Returning false leaves the SearchView's own handling in place.
            if (TextUtils.isEmpty(newText)) {
                currentQuery = null;
            } else {
                currentQuery = newText;
            }
            return false;
        }
    };
    /**
     * Label sizes. onCreateView replaces these defaults with 14, 17 and 22 times scale.
     */
    public float smallFontScale = 7,  fontScale = 8, largeFontScale = 9;

    /**
     * 0 while the static nexrad layer is in use and 1 while frames are animating.
     * onDynamicNexradDownloadComplete and showStaticNexradLayer check it.
     */
    int nexrad_mode = 0;
    /**
     * Set by a scroll gesture while navigation is on, so onLocationChanged stops recentring the
     * camera; centerGPS clears it.
     */
    public boolean suspendCentering = false;
    boolean fillAirspaces=true;
    /**
     * One-shot request to fit the camera to the route. It is set before a route is typed in or the
     * wizard opens, and onRouteChange consumes and clears it.
     */
    public static boolean fitRoute=false;

    /**
     * Interprets the gestures that gestureListener passes on. Double and single taps open the
     * nearby-points dialog for the touched point unless a marker was hit, a long press may start
     * dragging the route, and scrolling suspends GPS centring.
     */
    final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
        public boolean onDoubleTap(MotionEvent e) {
            // Screen coordinates become a map position through the current projection, so the
            // result depends on where the camera was at the time of the tap.
            Log.i("AlvoLin", "Double Tap X, Y:" + e.getX() + " , " + e.getY() + " ");
            LatLng latLng = mapboxMap.getProjection().fromScreenLocation(new PointF(e.getX(), e.getY()));
            final us.alvolin.efb.model.base.Location loc = new us.alvolin.efb.model.base.Location(latLng.getLatitude(), latLng.getLongitude());
            mode = WaypointAddMode.Add;
            startNearbyAction(getActivity(), loc);
            return true;
        }


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // handleMarkerClick runs first; only a tap that hits no marker or label opens the
            // nearby dialog.
            PointF pt=new PointF(e.getX(), e.getY());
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
            // A press near a movable waypoint starts dragging that waypoint (Replace). A press
            // close to a route leg starts inserting a new point (Add). Anything else opens the
            // nearby dialog after a short delay.
            LatLng latLng = mapboxMap.getProjection().fromScreenLocation(
                    new PointF(e.getX(), e.getY()));
            final us.alvolin.efb.model.base.Location loc = new us.alvolin.efb.model.base.Location(latLng.getLatitude(), latLng.getLongitude());
            final Route currentRoute = GlobalStore.getCurrentRoute();
            final List<Leg> legs = GlobalStore.getCurrentRoute().getLegs();
            if (rubberBandingInprogress == false) {
                boolean rubberBandingMode = false;
                // Rubber-banding needs at least one leg and a route that allows it; otherwise the
                // press falls through to the nearby dialog.
                if (legs.size() > 0 && currentRoute.isRubberbandingPossible()) {
                    int closestWaypointId = -1;
                    closestWaypointId = isCloseToMovableWaypoint(loc);
                    // Waypoint proximity is checked before leg proximity, so a press near both
                    // moves the waypoint instead of inserting a new one.
                    if (closestWaypointId >= 0) {
                        rubberBandIndexAll = closestWaypointId;
                        rubberBandIndex = currentRoute.getAllWayPoints().get(closestWaypointId).getOriginal_index();
                        rubberBandingMode = true;
                        mode = WaypointAddMode.Replace;
                    } else if (isOnRoute(loc)) {
                        // getIndexOnRoute can return -1, meaning the new point goes before the
                        // first waypoint; rubberBandIndex then stays -1.
                        rubberBandIndexAll = getIndexOnRoute(loc);
                        rubberBandIndex = -1;
                        if (rubberBandIndexAll >= 0) {
                            rubberBandIndex = currentRoute.getAllWayPoints().get(rubberBandIndexAll).getOriginal_index();
                        }
                        mode = WaypointAddMode.Add;
                        rubberBandingMode = true;
                    }
                }
                // Swapping the map's touch listener sends the drag to rubberbandingListener, which
                // restores gestureListener when the finger lifts.
                if (rubberBandingMode) {
                    rubberBandingInprogress = true;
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
            // Panning while navigation is on stops auto-centring. Returning false lets the map
            // still scroll.
            if (!currentNavigationMode.equals(MenuHelper.NAVIGATION_OFF)) {
                suspendCentering = true;
            }
            return false;
        }
    });

    /**
     * True while the two-finger measuring line is drawn, so the next ordinary touch hides it once.
     */
    boolean measure_on=false;
    /**
     * Runs on every map touch. A two-finger hold longer than one second draws a measuring line
     * between the fingers, labelled with its distance and bearing. Every event is then passed to
     * gestureDetector.
     */
    View.OnTouchListener gestureListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Get the action that was done on this touch event
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            // Collects pointer indices only for down, pointer-down and move events, so a lift or
            // cancel never starts a measurement.
            List<Integer> touches = new ArrayList<>();
            for (int i = 0; i < event.getPointerCount(); i++) {
                event.getPointerId(i);
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_MOVE) {
                    touches.add(i);
                }
            }
            // Time since the first finger went down. A measurement needs more than one pointer and
            // more than 1000 ms.
            long eventTime = event.getEventTime() - event.getDownTime();
            if (touches.size() > 1 && eventTime > 1000) {//Looks to be a pinch motion on duration check.
                measure_on = true;
                // Both fingers are converted to map positions. The line runs from the first
                // pointer to the second, so the bearing is measured in that direction.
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
                // Bearing from the first finger to the second, rounded to whole degrees.
                long heading = Math.round(l1.bearingTo(l2));
                // The label reads like "12.3" plus the distance unit, then " @ 270" and a degree
                // sign. The distance is nautical miles scaled by Prefs.distance_factor before
                // formatting.
                f.addStringProperty("distance", distance + Prefs.distance_unit + " @ " + heading + FPConstants.degrees);
                routePoints.add(f);
                FeatureCollection featureCollection = FeatureCollection.fromFeatures(routePoints);

                // The measure source and its two layers are created on the first measurement;
                // later measurements only refill and show them.
                if (mapboxMap.getLayer("measure") != null) {
                    showMapVisibility("measure");
                    showMapVisibility("measure_distance");
                    ((GeoJsonSource) mapboxMap.getSource("measure")).setGeoJson(featureCollection);
                } else {
                    GeoJsonSource routeSource = new GeoJsonSource("measure", featureCollection);
                    mapboxMap.addSource(routeSource);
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
                    measure_symbolLayer.setProperties(PropertyFactory.textOffset(new Float[]{0f, 1f}));
                    mapboxMap.addLayer(measure_symbolLayer);
                }

                // The detector still sees the event, so pinch-to-zoom and the other gestures keep
                // working during a measurement.
                return gestureDetector.onTouchEvent(event);
            }

            // The first touch that is not a measurement hides the line and its label.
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
    /**
     * Distance in pixels a finger must move before the preview is redrawn, so small jitter does
     * not rebuild the route line.
     */
    float SCROLL_THRESHOLD=10;
    /**
     * Active only during a route drag started by onLongPress. Moves redraw a preview line; lifting
     * the finger opens the nearby dialog at the drop point and restores gestureListener.
     */
    View.OnTouchListener rubberbandingListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Get the action that was done on this touch event
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // Stores the start point that SCROLL_THRESHOLD is measured from.
                case MotionEvent.ACTION_DOWN: {
                    mDownX = event.getX();
                    mDownY = event.getY();
                    rubberBandingInprogress=true;
                    startTime = System.nanoTime();
                    return true;
                }

                // A cancel is handled like a lift, so the normal listener is always handed back.
                case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {

                        if (rubberBandingInprogress) {
                            LatLng latLng = mapboxMap.getProjection().fromScreenLocation(
                                    new PointF(event.getX(), event.getY()));
                            final us.alvolin.efb.model.base.Location loc = new us.alvolin.efb.model.base.Location(latLng.getLatitude(), latLng.getLongitude());

                            // The flag is cleared and the normal listener restored before the
                            // dialog opens, so later touches are not taken as drag moves.
                            rubberBandingInprogress = false;
                            mapView.setOnTouchListener(gestureListener);

                            Logger.i("map","Rubber-banding");
                            // The nearby dialog receives the drop point. showRoute then refills
                            // the same "route" source, replacing the red preview with the route's
                            // own colours.
                            startNearbyAction(getActivity().getBaseContext(), loc);
                            showRoute(mContext);
                        }
                        else
                        {
                            Log.i("AlvoLin","Unusual exit");
                        }
                        return true;
                }

                // Each move past the threshold resets the reference point, so the preview redraws
                // about every 10 pixels of travel.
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

    /**
     * Ids of the style's layers, read once in onMapReady. The prefix-based show and hide methods
     * and rasterOpacityChanged only see layers that were present then.
     */
    Set<String> layers = new HashSet<>();

    /**
     * The decoded plate image behind the "plate" source. reloadPlateMap recycles it before
     * decoding a new one.
     */
    Bitmap plate=null;
    Procedure proc=null;




    /**
     * Returns the instance last created by onCreateView, or null before any has been created.
     */
    public static AdvancedMapFragment getMapFragment()
    {
        return mapFragment;
    }


    /**
     * Stops the pulse timer and hides the pulse ring and own-ship icon. A second call does
     * nothing, because the body only runs while m_Pulsator exists.
     */
    public void stopPulse()
    {
        if (m_Pulsator != null)
        {
            m_Pulsator.stopUpdates();
            m_Pulsator = null;
            hideMapVisibility("pulse");
            hideMapVisibility("ownShip");
        }
    }

    /**
     * The updater is built once and reused. Each tick it looks up the "pulse" layer and steps the
     * ring's radius and stroke opacity.
     */
    public void startPulse()
    {
        showMapVisibility("pulse");
        showMapVisibility("ownShip");
        if ( m_Pulsator == null ) {
            m_Pulsator = new UIUpdater(new Runnable() {
                @Override
                public void run() {
                    CircleLayer pulse =
                            (CircleLayer) mapboxMap.getLayer("pulse");
                    if ( pulse != null ) {
                        // With scale 1 and maxPulse 8, step 0 gives radius 5 + 20 × 0.1 = 7 and
                        // opacity 1.0, and step 8 gives 5 + 20 × 1.0 = 25 and opacity 0.1. Steps 0
                        // to 8 repeat, so one cycle is 9 ticks of 300 ms.
                        pulse.setProperties(
                                PropertyFactory.circleRadius(
                                        scale * 5 +
                                                scale * 20 * ((0.9f * (pulseIndex / maxPulse)) + 0.1f)),
                                PropertyFactory.circleStrokeOpacity(
                                        1.0f - 0.9f * (pulseIndex / maxPulse))
                        );
                        pulseIndex++;
                        if (pulseIndex > maxPulse) {
                            pulseIndex = 0;
                        }
                    }
                }
            },pulseDelay);
        }

        m_Pulsator.startUpdates();
    }

    /**
     * Shows the traffic icon and heading layers through the static instance from getMapFragment.
     */
    public void startTrafficUpdates(){
        getMapFragment().showMapVisibility(ADSBTrafficHelper.TRAFFIC_OVERLAY);
        getMapFragment().showMapVisibility("traffic_heading");
    }


    public void stopTrafficUpdates(){
        getMapFragment().hideMapVisibility(ADSBTrafficHelper.TRAFFIC_OVERLAY);
        getMapFragment().hideMapVisibility("traffic_heading");
    }

    /**
     * Index 2 of overlay_selected is the traffic overlay.
     */
    public void showTraffic(){
        if (MenuHelper.overlay_selected[2]) {
            startTrafficUpdates();
        } else {
            stopTrafficUpdates();
        }
    }



    /**
     * Draws the ADS-B nexrad image built by NexradHelper, visible only when overlay 3 is selected.
     * It records the display time under the same "adsb_nexrad" key that the 30-second refresh
     * passes to DownloadStatus.sourceNeedsRefresh.
     */
    void reloadNexradMap(NexradResult nexradResult){
        Log.i("nexrad", "Painting nexrad Nexrad Buffer size: " +
                GlobalStore.nexrad_cache.size());
        showADSBNexrad("adsb_nexrad", nexradResult.bitmap,
                Prefs.nexrad_alpha,
                MenuHelper.overlay_selected[3],
                nexradResult.minx, nexradResult.miny,
                nexradResult.maxx, nexradResult.maxy);
        DownloadStatus.setSourceDisplayTime("adsb_nexrad",  Calendar.getInstance().getTimeInMillis());
    }
    /**
     * Reads a bitmap from the app's assets. An open failure is only printed, and the stream is
     * closed whether or not decoding succeeds.
     */
    public Bitmap loadBitmap(String filename) {
        AssetManager assetManager = getActivity().getAssets();

        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(filename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bitmap = BitmapFactory.decodeStream(istr);

        if (istr != null) {
            try {
                istr.close();
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    /**
     * Shows the play button only when at least 8 animation frames are on disk; with fewer, the
     * buttons are left as they are.
     */
    public void setupNexradAnimationButton(){

        Log.i("nexrad","Adding Nexrad animation");
        View thisView = getView();
        // getView is null before the view is attached or after it is destroyed, so the static
        // rootView is used instead.
        if (thisView == null){
            thisView = rootView;
        }
        Button playNexrad = (Button) thisView.findViewById(R.id.playNexrad);
        Button stopNexrad = (Button) thisView.findViewById(R.id.stopNexrad);
        List<String> animationSet = NexradUtils.getNexradAnimationSet(getActivity());

        if (animationSet.size() >= 8){
            playNexrad.setVisibility(View.VISIBLE);
            stopNexrad.setVisibility(View.GONE);
            TextView nexradFrameTime = (TextView) thisView.findViewById(R.id.nexradFrameTime);
            nexradFrameTime.setText("");
        }
    }

    /**
     * Hides both animation buttons and clears the frame-time label.
     */
    public void disableNexradAnimationButton(){
        View thisView = getView();
        if (thisView == null){
            thisView = rootView;
        }
        Button playNexrad = (Button) thisView.findViewById(R.id.playNexrad);
        Button stopNexrad = (Button) thisView.findViewById(R.id.stopNexrad);
        playNexrad.setVisibility(View.GONE);
        stopNexrad.setVisibility(View.GONE);
        TextView nexradFrameTime = (TextView) thisView.findViewById(R.id.nexradFrameTime);
        nexradFrameTime.setText("");
    }


    /**
     * Switches nexrad to animated mode. With at least 8 frames it registers each frame file with
     * the MBTiles server, fills the time labels, swaps the play button for stop, hides the static
     * layer and starts the frame timer.
     */
    public void startAnimatedNexradUpdates(){

        nexrad_mode =1;
        View view =  getView();

        long nowBase = Calendar.getInstance().getTimeInMillis();

        List<String> animationSet = NexradUtils.getNexradAnimationSet(getActivity());
        // With fewer than 8 frames the method changes nothing else.
        if (animationSet.size() >= 8) {

            nexrad_file_set.clear();
            nexrad_file_set.addAll(animationSet);

            nexrad_animation_time_set.clear();

            // Labels are shown in the time zone at the last known position, while file names are
            // parsed as GMT.
            Location last_location = AdvancedMapFragment.getLastBestLocation();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm a");
            sdf.setTimeZone(TimeZone.getTimeZone(TimeUtils.getTimeZone(last_location.getLongitude(),last_location.getLatitude())));
            SimpleDateFormat sdf_file = new SimpleDateFormat("yy-MM-dd-HH-mm");
            sdf_file.setTimeZone(TimeZone.getTimeZone("GMT"));

            for (int i=0;i<nexrad_file_set.size();i++){
                String filename = nexrad_file_set.get(i);
                try{
                    // The frame time is the part of the file name between the last "/" and
                    // ".mbtiles", read with the pattern yy-MM-dd-HH-mm.
                    Date filetime = sdf_file.parse(filename.substring(filename.lastIndexOf("/")+1,filename.indexOf(".mbtiles")));
                    String timeString = sdf.format(filetime);
                    nexrad_animation_time_set.add(timeString);
                } catch (Exception e){
                    // A name that does not parse is labelled with its frame number instead.
                    nexrad_animation_time_set.add(""+i);
                    e.printStackTrace();
                }
                String name = "nexrad_animated_" + i;
               // Registers the frame file with the shared MBTiles server under "nexrad_animated_"
               // plus its index.
               MBTilesServer.singleton().addMBTiles(name,filename,true,false,"");
            }



            Button playNexrad = (Button) getView().findViewById(R.id.playNexrad);
            Button stopNexrad = (Button) getView().findViewById(R.id.stopNexrad);
            playNexrad.setVisibility(View.GONE);
            stopNexrad.setVisibility(View.VISIBLE);

            previous_nexrad_index = 0;
            // The animation starts at the last frame in the list, the oldest. The previous index
            // starts at 0, so the first tick fades frame 0, which is not shown yet.
            current_nexrad_index = nexrad_file_set.size() - 1;

            // Hides the static radar so only the animated frames show.
            hideMapVisibility(MenuHelper.NEXRAD_STATIC_OVERLAY);

            // The updater is created once per animation run. stopAnimatedNexradUpdates sets it to
            // null, so the next start builds a fresh one.
            if (m_AnimatedNexradUpdater == null) {
                m_AnimatedNexradUpdater = new UIUpdater(new Runnable() {
                    public void run() {
                        reloadAnimatedNexradMap();
                        // The frame index counts down from the last frame to 0, the newest, and
                        // then wraps back to the last.
                        // For 8 frames the order is 7, 6, 5, 4, 3, 2, 1, 0, then 7 again.
                        previous_nexrad_index = current_nexrad_index;
                        current_nexrad_index--;
                        if (current_nexrad_index < 0){
                            current_nexrad_index = nexrad_file_set.size()-1;
                        }
                    }
                }, nexrad_sleep_time);

            }
            m_AnimatedNexradUpdater.startUpdates();


        }
    }

    /**
     * Stops the timer, makes every frame fully transparent, restores the play button, returns to
     * static mode and shows the static layer again.
     */
    public void stopAnimatedNexradUpdates(){
        if (m_AnimatedNexradUpdater != null) {
            m_AnimatedNexradUpdater.stopUpdates();
            m_AnimatedNexradUpdater = null;
        }
        for (int i=0;i<nexrad_file_set.size();i++) {
            abslutelyHideViaOpacity(MenuHelper.ANIMATED_NEXRAD_OVERLAY + "_" + i);
        }

        setupNexradAnimationButton();
        nexrad_mode=0;
        showMapVisibility(MenuHelper.NEXRAD_STATIC_OVERLAY);
    }


    /**
     * Fades a layer to 5% raster opacity; the animation uses this for the frame it is leaving.
     */
    public void hideViaOpacity(String id)
    {
        if ( mapboxMap == null)
            return;
        Layer m = mapboxMap.getLayer(id);
        if ( m != null ) {
            m.setProperties(PropertyFactory.rasterOpacity(0.05f));
        }
    }
    /**
     * Sets raster opacity to 0, which the animation uses when it stops so that no frame remains on
     * screen.
     */
    public void abslutelyHideViaOpacity(String id)
    {
        if ( mapboxMap == null)
            return;
        Layer m = mapboxMap.getLayer(id);
        if ( m != null ) {
            m.setProperties(PropertyFactory.rasterOpacity(0.0f));
        }
    }


    /**
     * Only changes a layer that exists and is currently "visible", so repeated calls make no style
     * changes. A missing layer or a null map is ignored.
     */
    public void hideMapVisibility(String id)
    {
        if ( mapboxMap == null)
            return;
        Layer m = mapboxMap.getLayer(id);
        if ( m != null ) {
            String visibility = (String) m.getVisibility().getValue();
            if ( visibility.equals("visible")) {
                Log.i("map", "Making " + id + " none ");
                m.setProperties(PropertyFactory.visibility("none"));
            }
        }
    }

    public void setRasterOpacity(String id, float opacity){
        if ( mapboxMap == null)
            return;
        Layer m = mapboxMap.getLayer(id);
        if ( m != null ) {
            Log.i("map", "Making raster opacity for " + id + " : " + opacity);
            m.setProperties(PropertyFactory.rasterOpacity(opacity));
        }
    }

    public void showMapVisibility(String id)
    {
        if ( mapboxMap == null)
            return;
        Layer m = mapboxMap.getLayer(id);
        if ( m != null ) {
            String visibility = (String) m.getVisibility().getValue();
            if ( visibility.equals("none")) {
                Log.i("map", "Making " + id + " visible ");
                m.setProperties(PropertyFactory.visibility("visible"));
            }
        }
    }

    /**
     * Applies the requested visibility only when it differs from the current one; missing layers
     * are ignored.
     */
    public void setMapVisibility(String id, boolean visible)
    {
        if ( mapboxMap == null)
            return;
        Layer m = mapboxMap.getLayer(id);
        if ( m != null ) {
            String visibility = (String) m.getVisibility().getValue();
            if ( (visible && visibility.equals("none")) ||
                    (!visible && visibility.equals("visible"))) {

                Log.i("map", "Making " + id + " " + (visible ? "visible" : "none"));
                m.setProperties(PropertyFactory.visibility( visible ? "visible" : "none"));
            }
        }
    }



    /**
     * Called by the animation timer. It shows the current frame's time, fades the previous frame
     * and raises the current one to Prefs.nexrad_alpha.
     */
    public void reloadAnimatedNexradMap(){

        View view = getView();
        // Returns when the view is gone or the index is past the end of the current frame list.
        if (view == null || nexrad_file_set.size() <= current_nexrad_index){
            return;
        }

        TextView nexradFrameTime = (TextView) view.findViewById(R.id.nexradFrameTime);
        nexradFrameTime.setText(nexrad_animation_time_set.get(current_nexrad_index));

        String nextName = MenuHelper.ANIMATED_NEXRAD_OVERLAY + "_" + current_nexrad_index;

        // The frame shown before is faded when the animation moves on.
        if (previous_nexrad_index >= 0) {
            String previousName = MenuHelper.ANIMATED_NEXRAD_OVERLAY + "_" + previous_nexrad_index;
            hideViaOpacity(previousName);
        }

        setRasterOpacity(nextName, Prefs.nexrad_alpha);
    }


    /**
     * Writes the bitmap as a PNG to chart_root/adsb/nexrad.png, replacing any earlier file. Errors
     * are printed, and the stream is closed in finally.
     */
    public void saveNexradBitMap(Bitmap bitmap)
    {
        FileOutputStream out = null;
        try {

            out = new FileOutputStream(Prefs.chart_root + "/adsb/nexrad.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // PNG is a lossless format, the compression factor (100) is ignored
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The layer and source for url are removed and rebuilt on each call, so the image's corners
     * follow each new bounding box. The new layer goes directly above "overlay-nexrad-static"; any
     * failure is printed and the map is left as it is.
     */
    public void showADSBNexrad(
            String url,
            Bitmap bitmap,
            float opacity, boolean style,
            double minx, double miny, double maxx, double maxy) {
        try {


            RasterLayer rasterLayer = (RasterLayer) mapboxMap.getLayer(url);
            ImageSource currentSource = (ImageSource)mapboxMap.getSource(url);
            if (currentSource != null) {
                mapboxMap.removeLayer(rasterLayer);
                mapboxMap.removeSource(currentSource);
            }


            // Corners run top-left, top-right, bottom-right, bottom-left, which as latitude and
            // longitude is (maxy, minx), (maxy, maxx), (miny, maxx), (miny, minx).
            ImageSource imageSource = new ImageSource(url,
                    new com.mapbox.mapboxsdk.geometry.LatLngQuad(
                            new com.mapbox.mapboxsdk.geometry.LatLng(maxy, minx),
                            new com.mapbox.mapboxsdk.geometry.LatLng(maxy, maxx),
                            new com.mapbox.mapboxsdk.geometry.LatLng(miny, maxx),
                            new com.mapbox.mapboxsdk.geometry.LatLng(miny, minx)),
                    bitmap);
            mapboxMap.addSource(imageSource);

            PropertyValue<Float> tileOpacity = PropertyFactory.rasterOpacity(opacity);
            PropertyValue<String> visibility = PropertyFactory.visibility( style ? "visible" : "none");

            RasterLayer layer = new RasterLayer(url,url);
            layer.setProperties(tileOpacity,visibility);


            mapboxMap.addLayerAbove(layer,"overlay-nexrad-static");



        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reuses an existing source by swapping its image; otherwise it creates one pinned to a fixed
     * box of about 23 to 50 degrees north and 126 to 66 degrees west. The layer is created once
     * and afterwards only gets new opacity and visibility.
     */
    public void showImageSource(MapboxMap mapboxMap,String name, Bitmap bitmap,float opacity, boolean style)
    {
        ImageSource imageSource =  (ImageSource) mapboxMap.getSource(name);
        if (imageSource != null){
            imageSource.setImage(bitmap);
        } else {
            mapboxMap.addSource(new ImageSource(
                    name,
                    new com.mapbox.mapboxsdk.geometry.LatLngQuad(
                            new com.mapbox.mapboxsdk.geometry.LatLng(50.0025, -126.0025),

                            new com.mapbox.mapboxsdk.geometry.LatLng(50.0025, -66.0025),
                            new com.mapbox.mapboxsdk.geometry.LatLng(23.0025, -66.0025),
                            new com.mapbox.mapboxsdk.geometry.LatLng(23.0025, -126.0050)),
                    bitmap)
            );
        }


        RasterLayer rasterLayer = (RasterLayer) mapboxMap.getLayer(name);
        PropertyValue<Float> tileOpacity = PropertyFactory.rasterOpacity(opacity);
        PropertyValue<String> visibility = PropertyFactory.visibility( style ? "visible" : "none");
        if ( rasterLayer == null ) {
            RasterLayer layer = new RasterLayer(name,name);

            layer.setProperties(tileOpacity,visibility);
            mapboxMap.addLayer(layer);
        } else {
            rasterLayer.setProperties(tileOpacity,visibility);
        }
    }

    /**
     * Loads the image from disk, falling back to the transparent blank when the file is missing or
     * empty.
     */
    public void showImageSource(MapboxMap mapboxMap,String name, String path, float opacity, boolean style)
    {



        File f = new File(path);
        Bitmap bitmap = null;
        bitmap = transparent_blank_png;
        if (f.exists() && f.length() > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Down-samples by Prefs.bitmapFactor × 4 in each dimension. With a factor of 1 the
            // bitmap is a quarter as wide and a quarter as high, so it has 1/16 of the pixels.
            options.inSampleSize = Prefs.bitmapFactor * 4;
            Log.e("nexrad", "Loading : " + path + " size: " + (int) (f.length() / 1024));
            bitmap = BitmapFactory.decodeFile(path, options);
        }

        showImageSource(mapboxMap,name,bitmap,opacity,style);
    }




    /**
     * Same as the bitmap version, but the source loads from a URL. Its fixed box covers about 24
     * to 50 degrees north and 126 to 66 degrees west, and any exception is printed and ignored.
     */
    public void showImageSourceURL(MapboxMap mapboxMap,String name, URL url, float opacity, boolean style)
    {
        try {

            Log.i("nexrad", "Adding source 1: " + name);
            ImageSource imageSource =  (ImageSource) mapboxMap.getSource(name);
            if (imageSource != null){
                imageSource.setUrl(url);
            } else {

                Log.i("nexrad", "Adding source 2: " + name);

                imageSource = new ImageSource(
                        name,
                        new com.mapbox.mapboxsdk.geometry.LatLngQuad(
                                new com.mapbox.mapboxsdk.geometry.LatLng(50.0050, -126.0050),

                                new com.mapbox.mapboxsdk.geometry.LatLng(50.0050, -66.0050),
                                new com.mapbox.mapboxsdk.geometry.LatLng(24.0050, -66.0050),
                                new com.mapbox.mapboxsdk.geometry.LatLng(24.0050, -126.0050)),
                        url);
                mapboxMap.addSource(imageSource);

                Log.i("nexrad", "Adding source 3: " + name);

            }


                if (imageSource != null) {

                    RasterLayer rasterLayer = (RasterLayer) mapboxMap.getLayer(name);
                    PropertyValue<Float> tileOpacity = PropertyFactory.rasterOpacity(opacity);
                    PropertyValue<String> visibility = PropertyFactory.visibility(style ? "visible" : "none");
                    if (rasterLayer == null) {
                        Log.i("nexrad", "Adding source 4: " + name);

                        RasterLayer layer = new RasterLayer(name, name);

                        layer.setProperties(tileOpacity, visibility);
                        mapboxMap.addLayer(layer);
                        Log.i("nexrad", "Adding source 5: " + name);

                    } else {
                        rasterLayer.setProperties(tileOpacity, visibility);
                    }
                    Log.i("nexrad", "Adding source 6: " + name);

                }
        } catch (Exception e){
                    e.printStackTrace();
         }
    }



    /**
     * Builds a tile set served by the local MBTiles server under mbtilesid, with zoom limits and
     * bounds read from the file at path.
     */
    public TileSet getMBTilesSet(String mbtilesid, String path, float opacity, float bbox_expansion, String style)
    {
        String endpoint = "mbtiles://" + mbtilesid + "/{z}/{x}/{y}.png";
        TileSet ti = new TileSet("",endpoint);
        Float minZoom = MBTilesUtils.getMinZoom(path);
        Float maxZoom = MBTilesUtils.getMaxZoom(path);
        // A value of -1 means the file records no zoom limit; the defaults are then 0 for the
        // minimum and 11 for the maximum.
        if ( minZoom == -1.0f )
            ti.setMinZoom(0);
        else
            ti.setMinZoom(minZoom);
        if ( maxZoom == -1.0f )
            ti.setMaxZoom(11);
        else
            ti.setMaxZoom(maxZoom);
        ti.setBounds(MBTilesUtils.getBoundsFromFile(path));
        return ti;
    }



    /**
     * Sets the colour-bar layer to 0.3 opacity in the vector-only style and 0.7 in any other
     * style.
     */
    public void refreshTerrain(float val)
    {
        SharedPreferences preferences = mContext.getSharedPreferences("AlvoLin", android.content.Context.MODE_PRIVATE);
        String map_style = preferences.getString("MAP_STYLE", MenuHelper.MAP_STYLE_VECTOR_ONLY);


        RasterLayer vl =
                (RasterLayer) mapboxMap.getLayer("colorbar");

        float default_opacity = 0.3f;
        if ( !map_style.equals(MenuHelper.MAP_STYLE_VECTOR_ONLY) ) {
            default_opacity = 0.7f;
        }

        if ( vl != null ) {
            vl.setProperties(
                    PropertyFactory.rasterOpacity(default_opacity)
            );
        }
    }

    /**
     * Turning nexrad on selects static mode, shows and dims the static layer, listens for
     * animation downloads and offers the play button. Turning it off also stops any running
     * animation and hides the buttons.
     */
    public void showStaticNexradLayer(boolean show){
        if (show){

            nexrad_mode = 0;
            showMapVisibility(MenuHelper.NEXRAD_STATIC_OVERLAY);
            DownloadAnimatedNexradTask.registerListener(AdvancedMapFragment.this);
            setRasterOpacity(MenuHelper.NEXRAD_STATIC_OVERLAY, Prefs.nexrad_alpha);

            setupNexradAnimationButton();

        } else {
            hideMapVisibility(MenuHelper.NEXRAD_STATIC_OVERLAY);
            if (nexrad_mode == 1){
                stopAnimatedNexradUpdates();
            }
            disableNexradAnimationButton();
            nexrad_mode = 0;

        }
    }


    /**
     * Filters the layer-id snapshot taken in onMapReady.
     */
    public Set<String> getLayersWithPrefix(String prefix){
        return  filterSetWithPrefix(layers, prefix);
    }

    /**
     * Returns a new set holding the items that start with prefix; the input set is not changed.
     */
    public Set<String> filterSetWithPrefix(Set<String> unfilteredSet, String prefix){
        Set<String> targetList = new HashSet<>();

        for (String item : unfilteredSet){
            if (item.startsWith(prefix)){
                targetList.add(item);
            }
        }
        return targetList;
     }

    public Set<String> filterSetWithoutPrefix(Set<String> unfilteredSet, String prefix){
        Set<String> targetList = new HashSet<>();

        for (String item : unfilteredSet){
            if (!item.startsWith(prefix)){
                targetList.add(item);
            }
        }
        return targetList;
    }


    public void showLayerSet(Set<String> layerSet){
        Iterator<String> keySetIterator = layerSet.iterator();
        while(keySetIterator.hasNext()) {
            setMapVisibility(keySetIterator.next(), true);
        }
    }

    public void hideLayerSet(Set<String> layerSet){
        Iterator<String> keySetIterator = layerSet.iterator();
        while(keySetIterator.hasNext()) {
            setMapVisibility(keySetIterator.next(), false);
        }
    }



    /**
     * SUA layers are grouped by id prefix into "-24hr", "-now" and "-all" variants under
     * "overlay-sua-active". The chosen group is shown and every other SUA layer hidden, NONE hides
     * all, and an unknown setting leaves them alone. TFRs then get the same setting.
     */
    public void showSUA(String setting) {
        Set<String> SUASet = getLayersWithPrefix("overlay-sua-active");

        if (MenuHelper.SUA_STATUS_ACTIVE_24HR.equals(setting)) {
            showLayerSet(filterSetWithPrefix(SUASet, "overlay-sua-active-24hr"));

            // Hide the others
            Set<String> hideLayers = filterSetWithoutPrefix(SUASet, "overlay-sua-active-24hr");
            hideLayerSet(hideLayers);

        } else if (MenuHelper.SUA_STATUS_ACTIVE_NOW.equals(setting)) {
            showLayerSet(filterSetWithPrefix(SUASet, "overlay-sua-active-now"));

            // Hide the others
            Set<String> hideLayers = filterSetWithoutPrefix(SUASet, "overlay-sua-active-now");
            hideLayerSet(hideLayers);

        } else if (MenuHelper.SUA_STATUS_ALL.equals(setting)) {
            showLayerSet(filterSetWithPrefix(SUASet, "overlay-sua-active-all"));

            // Hide the others
            Set<String> hideLayers = filterSetWithoutPrefix(SUASet, "overlay-sua-active-all");
            hideLayerSet(hideLayers);

        } else if (MenuHelper.SUA_STATUS_NONE.equals(setting)) {
            hideLayerSet(SUASet);
        }

        showTFRs(setting);
    }

    /**
     * Same scheme for layers under "overlay-tfr-active"; an unknown setting changes nothing.
     */
    public void showTFRs(String setting) {

        Calendar c= Calendar.getInstance();
		long now= c.getTimeInMillis();

		SharedPreferences prefs = mContext.getSharedPreferences("AlvoLin", 0);

        Set<String> SUASet = getLayersWithPrefix("overlay-tfr-active");

        if (MenuHelper.SUA_STATUS_ACTIVE_24HR.equals(setting)) {
            showLayerSet(filterSetWithPrefix(SUASet, "overlay-tfr-active-24hr"));

            // Hide the others
            Set<String> hideLayers = filterSetWithoutPrefix(SUASet, "overlay-tfr-active-24hr");
            hideLayerSet(hideLayers);

        } else if (MenuHelper.SUA_STATUS_ACTIVE_NOW.equals(setting)) {
            showLayerSet(filterSetWithPrefix(SUASet, "overlay-tfr-active-now"));

            // Hide the others
            Set<String> hideLayers = filterSetWithoutPrefix(SUASet, "overlay-tfr-active-now");
            hideLayerSet(hideLayers);

        } else if (MenuHelper.SUA_STATUS_ALL.equals(setting)) {
            showLayerSet(filterSetWithPrefix(SUASet, "overlay-tfr-active-all"));

            // Hide the others
            Set<String> hideLayers = filterSetWithoutPrefix(SUASet, "overlay-tfr-active-all");
            hideLayerSet(hideLayers);

        } else if (MenuHelper.SUA_STATUS_NONE.equals(setting)) {
            hideLayerSet(SUASet);
        }

    }

    /**
     * Sets the visibility of every snapshot layer whose id starts with p.
     */
    public void setMapVisibilityPrefix(String p, boolean show){

        for(String key : this.layers){
            if(key.startsWith(p)){
                setMapVisibility(key, show);
            }
        }
    }

    /**
     * Same prefix scheme as showSUA, with "-now" and "-all" groups under "overlay-airmet-active".
     */
    public void showAirmets(String setting) {
        Set<String> AIRMETSet = getLayersWithPrefix("overlay-airmet-active");

        if (MenuHelper.AIRMET_STATUS_ACTIVE_NOW.equals(setting)) {
            showLayerSet(filterSetWithPrefix(AIRMETSet, "overlay-airmet-active-now"));

            // Hide the others
            Set<String> hideLayers = filterSetWithoutPrefix(AIRMETSet, "overlay-airmet-active-now");
            hideLayerSet(hideLayers);

        } else if (MenuHelper.AIRMET_STATUS_ALL.equals(setting)) {
            showLayerSet(filterSetWithPrefix(AIRMETSet, "overlay-airmet-active-all"));

            // Hide the others
            Set<String> hideLayers = filterSetWithoutPrefix(AIRMETSet, "overlay-airmet-active-all");
            hideLayerSet(hideLayers);

        } else if (MenuHelper.AIRMET_STATUS_NONE.equals(setting)) {
            hideLayerSet(AIRMETSet);
        }
    }

    /**
     * Index 4 of overlay_selected is hillshading and index 5 the colour bar. The colour bar's
     * opacity may then be refreshed for the current altitude.
     */
    void showTerrainMap(){
        Logger.i("map", "Hillshading: " + MenuHelper.overlay_selected[4] +
                " Colorbar: " + MenuHelper.overlay_selected[5]);

        setMapVisibility("hillshading", MenuHelper.overlay_selected[4]);
        setMapVisibility("colorbar", MenuHelper.overlay_selected[5]);
        setDynamicColorBar(GlobalStore.altitude);
    }

    /**
     * Draws the stored PIREPs right away and keeps listening for new ones while that overlay is
     * on; otherwise it stops listening.
     */
    public void showOverlays(boolean[] selected){

        // Index 1 is the PIREP overlay
        if (selected[1]) {
            onPirepDownloadComplete(GlobalStore.pireps);
            PirepParserAsyncTask.registerListener(this);
        } else {
            PirepParserAsyncTask.unRegisterListener(this);
        }

    }

    /**
     * Touch targets are checked in a fixed order: route waypoints, PIREPs, airport weather labels,
     * fuel labels, and then base airports. The first match that returns wins.
     */
    public boolean handleMarkerClick(PointF screenPoint) {

        // Ask for Waypoint Features the screen Point is touching
        List<Feature> features = new ArrayList<>();
        // queryRenderedFeatures only returns features drawn at that screen point in the named
        // layer.
        features.addAll(mapboxMap.queryRenderedFeatures(screenPoint, "route_waypoints"));

        // If a route waypoint was touched, show the quick actions for the matching waypoint
        if (features.size() > 0) {

            // Matching is by waypoint code, so when two waypoints share a code the first one in
            // route order wins.
            if(features.get(0).hasProperty("code") ) {

                String featureCode = features.get(0).getStringProperty("code");

                List<Waypoint> coords = GlobalStore.getCurrentRoute().getAllWayPoints();

                Route currentRoute = GlobalStore.getCurrentRoute();

                // The approach destination is added so its marker, which showRoute also draws, can
                // be matched too.
                if(currentRoute.getDestination() != null && currentRoute.getDestination().hasApproach()){
                    coords.add(currentRoute.getDestination());
                }

                for (Waypoint wp : coords) {

                    if (featureCode.equals(wp.getCode())) {

                        int[] location = new int[2];

                        // Get the x, y location of the mapView
                        mapView.getLocationOnScreen(location);

                        // The quick-action popup is placed at the touch point shifted down by the
                        // map view's screen offset, because screenPoint is relative to the map
                        // view.
                        MenuHelper.setupWaypointQuickAction(mContext, wp, mapFragment);

                        MenuHelper.waypointQuickAction.show(mapView, new PointF(screenPoint.x, screenPoint.y + location[1]), 10, 10);

                        return true;
                    }
                }

            }
        }

        // Check to see if the PIREP layer was touched
        features.clear();
        features.addAll(mapboxMap.queryRenderedFeatures(screenPoint, new String[]{"pirep"}));

        // If a PIREP was touched, show its popup at the marker position
        if (features.size() > 0) {
            if(features.get(0).hasProperty("id")) {

                // The id is the PIREP's position in GlobalStore.pireps, assigned in
                // onPirepDownloadComplete.
                int id = features.get(0).getNumberProperty("id").intValue();
                Pirep pirep = GlobalStore.pireps.get(id);
                Point latlong = (Point) features.get(0).geometry();
                PointF location = mapboxMap.getProjection().toScreenLocation(new LatLng(latlong.latitude(), latlong.longitude()));
                // The popup appears at the marker's own screen position, shifted by
                // MenuHelper.topgap, which onMapReady measures.
                PirepHelper.paintPirep(getActivity(), mInflater, pirep)
                        .showAtLocation(mapView, Gravity.NO_GRAVITY, (int) location.x, (int) location.y + MenuHelper.topgap);
                return true;
            }else{
                Logger.e("pirep","Pirep marker missing id"+((Feature)(features.get(0))).toJson());
            }
        }


        // Check to see if one of the airport weather layers were touched
        List<String> airportWXlayers = new ArrayList<>();
        airportWXlayers.add("sky_cond");
        airportWXlayers.add("sky_cond_high");
        airportWXlayers.add("temp_c");
        airportWXlayers.add("tempc_high");
        airportWXlayers.add("temp_f");
        airportWXlayers.add("tempf_high");
        airportWXlayers.add("dew_c");
        airportWXlayers.add("dewc_high");
        airportWXlayers.add("dew_f");
        airportWXlayers.add("dewf_high");
        airportWXlayers.add("spread_c");
        airportWXlayers.add("spread_f");
        airportWXlayers.add("flight_rule");
        airportWXlayers.add("wind");
        airportWXlayers.add("wind_high");
        airportWXlayers.add("vis");
        airportWXlayers.add("vis_high");
        airportWXlayers.add("wx");

        features.clear();
        features.addAll(mapboxMap.queryRenderedFeatures(screenPoint, airportWXlayers.toArray(new String[airportWXlayers.size()])));

        // If the features are not empty, look up the airport with the code from the feature
        if (features.size() > 0 && features.get(0).hasProperty("code")) {

            String featureCode = features.get(0).getStringProperty("code");

            // An airport code with no summary in the database falls through to the next check
            // instead of returning.
            if (AirportDB.getAirportSummary(featureCode) != null) {

                SharedPreferences prefs = getActivity().getSharedPreferences("AlvoLin", 0);
                // LAST_AIRPORT_DETAIL_TAB is written before the dialog opens: the weather tab
                // here, the FBO tab for fuel labels and the info tab for base airports.
                prefs.edit().putInt("LAST_AIRPORT_DETAIL_TAB", AirportDetailDialog.TAB_WX).commit();

                popupAirportInfo(TabHostActivity.getFragManager(), mContext, featureCode);

                return true;
            }

        }

        // Check to see if one of the airport fuel layers were touched
        List<String> airportFBOlayers = new ArrayList<>();
        airportFBOlayers.add("avgas");
        airportFBOlayers.add("jet");


        features.clear();
        features.addAll(mapboxMap.queryRenderedFeatures(screenPoint, airportFBOlayers.toArray(new String[airportFBOlayers.size()])));

        // If the features are not empty, look up the airport with the code from the feature
        if (features.size() > 0 && features.get(0).hasProperty("code")) {

            String featureCode = features.get(0).getStringProperty("code");

            if (AirportDB.getAirportSummary(featureCode) != null) {

                SharedPreferences prefs = getActivity().getSharedPreferences("AlvoLin", 0);
                prefs.edit().putInt("LAST_AIRPORT_DETAIL_TAB", AirportDetailDialog.TAB_FBO).commit();

                popupAirportInfo(TabHostActivity.getFragManager(), mContext, featureCode);

                return true;
            }

        }
        // Check to see if the base Airport layer was touched

        List<String> airportLayers = new ArrayList<>();
        airportLayers.add("vector_airport-circle");
        airportLayers.add("vector_airport-name");

        features.clear();
        features.addAll(mapboxMap.queryRenderedFeatures(screenPoint, airportLayers.toArray(new String[airportLayers.size()])));

        // If the features are not empty, show the airport with the ident from the feature
        if (features.size() > 0 && features.get(0).hasProperty("ident")) {

            // Base airport features carry "ident" rather than "code", and this branch does not
            // check the airport database first.
            String featureCode = features.get(0).getStringProperty("ident");

            SharedPreferences prefs = getActivity().getSharedPreferences("AlvoLin", 0);
            prefs.edit().putInt("LAST_AIRPORT_DETAIL_TAB", AirportDetailDialog.TAB_INFO).commit();


            popupAirportInfo(TabHostActivity.getFragManager(), mContext, featureCode);

            return true;
        }
        // No markers were touched
        return false;
    }

    /**
     * Saves the chosen point to preferences and opens WptAroundAPointFragment, replacing any one
     * already open. With no fragment manager, only the point is saved.
     */
    public void startNearbyAction(Context context, us.alvolin.efb.model.base.Location l) {

        SharedPreferences prefs = context.getSharedPreferences("AlvoLin", 0);
        SharedPreferences.Editor edit = prefs.edit();
        // MAP_LONG_PRESS_X holds the latitude and MAP_LONG_PRESS_Y the longitude.
        edit.putFloat("MAP_LONG_PRESS_X", (float) l.latitude);
        edit.putFloat("MAP_LONG_PRESS_Y", (float) l.longitude);
        edit.commit();

        if(getFragmentManager() != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("nearest_dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            WptAroundAPointFragment fragment = new WptAroundAPointFragment();
            try {
                // commitAllowingStateLoss lets the dialog open even after the activity has saved
                // its state. A failure is logged and ignored.
                ft.add(fragment, "nearest_dialog").commitAllowingStateLoss();
            }
            catch (Exception e)
            {
                Logger.e("map","duplicat fragment",e);
                return;
            }
        }
    }
    /**
     * Stores the airport code in AP_LAST_AIRPORT and shows a new AirportDetailDialog, removing any
     * earlier one. The dialog is created without arguments, so the preference is the only place
     * the code is passed. Failures are logged.
     */
    public static void popupAirportInfo(FragmentManager fm, Context context, String code) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("AlvoLin", 0);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("AP_LAST_AIRPORT", code);
            edit.commit();

            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("airport_popup_dialog");
            if (prev != null) {
                ft.remove(prev);
            }

            ft.addToBackStack(null);
            // Create and show the dialog.
            AirportDetailDialog fragment = new AirportDetailDialog();
            ft.add(fragment, "airport_popup_dialog").commitAllowingStateLoss();
        }
        catch (Exception e)
        {
            Logger.e("map","Can't popup aiport dialog",e);
        }
    }

    // Find where in the route the location gives the shortest total distance when inserted.
    // Returns -1 for inserting before the first waypoint, otherwise the index of the waypoint to insert after.
    public int getIndexOnRoute(us.alvolin.efb.model.base.Location point){

        Waypoint location = new Waypoint();
        location.setLocation(GeoLocation.fromDegrees(point.latitude, point.longitude));

        List<Waypoint> coords = GlobalStore.getCurrentRoute().getAllWayPoints();

        List<PointDistance> distances = new ArrayList<>();

        List<Waypoint> insertWp = new ArrayList<>();
        insertWp.add(location);
        insertWp.addAll(coords);

        // Candidate -1 puts the point before the first waypoint. For waypoints A, B and C with new
        // point P, the candidates are P-A-B-C (-1), A-P-B-C (0) and A-B-P-C (1), each scored by
        // total route distance.
        PointDistance first = new PointDistance();
        first.index = -1;
        first.distance = RoutePlanner.getTotalDistance(insertWp);
        distances.add(first);

        // With a single waypoint this loop does not run, so -1 is the only answer.
        for(int i = 0; i < coords.size() - 1; i++) {
            insertWp.clear();
            insertWp.addAll(coords);
            insertWp.add(i + 1, location);

            PointDistance dist = new PointDistance();
            dist.index = i;

            // Only legs that allow inserting between their waypoints are candidates
            if(insertWp.get(i).isInsertAfter() && insertWp.get(i + 2).isInsertBefore()){
                dist.distance = RoutePlanner.getTotalDistance(insertWp);
            }
            else {
                // A distance no real route reaches, so legs closed to insertion sort after every
                // allowed one.
                dist.distance = 344007.0;
            }
            distances.add(dist);
        }

        Collections.sort(distances);

        // The first entry after sorting gives the chosen insertion index.
        return distances.get(0).index;
    }

    // Test to see if the location selected is close enough to the route to consider an action on the route:
    // inserting it must add less than 3% to the length of a leg
    public boolean isOnRoute(us.alvolin.efb.model.base.Location point){

        // Tolerance in percent. For example, a 100 nm leg that becomes 102 nm with the point
        // inserted is 2% longer, so the point is on the route; 104 nm would not be.
        final double tolerance = 3.0;
        List<Leg> legs = GlobalStore.getCurrentRoute().getLegs();


        for(Leg l : legs){

            // Legs that do not allow insertion are never tested, and the first qualifying leg
            // returns true.
            if(l.getStart().isInsertAfter() && l.getEnd().isInsertBefore()) {
                List<Waypoint> legList = new ArrayList<>();
                legList.add(l.getStart());
                legList.add(l.getEnd());

                double legDistance = RoutePlanner.getTotalDistance(legList);

                Waypoint location = new Waypoint();
                location.setLocation(GeoLocation.fromDegrees(point.latitude, point.longitude));
                legList.add(1, location);

                double distance = RoutePlanner.getTotalDistance(legList);

                // A zero-length leg gives an infinite or NaN percentage, which never passes the
                // test.
                double perc = (distance - legDistance)*100 / legDistance;

                if (perc < tolerance) {
                    return true;
                }
            }

        }

        return false;
    }

    // if the current location is within 20 dp of the nearest movable flight plan waypoint, return its index
    public int isCloseToMovableWaypoint(us.alvolin.efb.model.base.Location point){

        Waypoint location = new Waypoint();
        location.setLocation(GeoLocation.fromDegrees(point.latitude, point.longitude));

        List<Waypoint> coords = GlobalStore.getCurrentRoute().getAllWayPoints();

        List<PointDistance> distances = new ArrayList<>();

        // Fixed waypoints get the sentinel distance so the nearest movable one sorts first. The
        // route needs at least one waypoint, which onLongPress ensures by checking for legs.
        for(int i = 0; i < coords.size(); i++) {
            PointDistance dist = new PointDistance();
            dist.index = i;

            Waypoint w = coords.get(i);

            if(w.isFixed()){
                dist.distance = 344007.0;
            }
            else {
                dist.distance = w.getLocation().distanceTo(location.getLocation(), 3440.07);
            }
            distances.add(dist);
        }

        Collections.sort(distances);

        int index = distances.get(0).index;

        // Get the screen location of where we clicked
        PointF touch = mapboxMap.getProjection().toScreenLocation(new LatLng(point.latitude, point.longitude));

        // get the screen location of the closest waypoint
        Waypoint wp = coords.get(index);
        PointF wpLoc = mapboxMap.getProjection().toScreenLocation(new LatLng(wp.getLocation().getLatitudeInDegrees(), wp.getLocation().getLongitudeInDegrees()));

        // How close are we?
        double distancePixels = Math.sqrt( (touch.x - wpLoc.x) * (touch.x - wpLoc.x) +
                        (touch.y - wpLoc.y) * (touch.y - wpLoc.y)
        );

        // Convert to Density independent pixels
        int dpDist = (int)Math.ceil( (distancePixels / getResources().getDisplayMetrics().density) );

        // Check the distance
        if(dpDist < 20) {
           // Example: on a screen with density 2.0, a waypoint 30 pixels from the touch is 15 dp
           // away and is picked; at 50 pixels it is 25 dp away and -1 is returned.
           return index;
        }else{
            return -1;
        }
    }



    /**
     * Draws a red preview of the route with the dragged point applied; the route itself is not
     * changed. The preview goes into the "route" source, which redrawRoute refills later.
     */
    public boolean rubberBandRoute(us.alvolin.efb.model.base.Location newPoint){

        Log.i("AlvoLin", "Modifying route");

        Waypoint location = new Waypoint();
        location.setLocation(GeoLocation.fromDegrees(newPoint.latitude, newPoint.longitude));

        List<Waypoint> coords = GlobalStore.getCurrentRoute().getAllWayPoints();

        List<Waypoint> insertWp = new ArrayList<>();

        // Inserting into the flight plan
        if(mode == WaypointAddMode.Replace){

            insertWp.clear();
            insertWp.addAll(coords);
            // Replace overwrites the waypoint at rubberBandIndexAll with the drag point.
            insertWp.set(rubberBandIndexAll, location);

        }else{

            insertWp.clear();
            insertWp.addAll(coords);
            // Add inserts after rubberBandIndexAll, so an index of -1 puts the point first.
            insertWp.add(rubberBandIndexAll + 1, location);

        }

        List<us.alvolin.efb.model.base.Location> locations = new ArrayList<>();

        for (Waypoint i : insertWp) {
            locations.add(new us.alvolin.efb.model.base.Location(i.getLocation().getLatitudeInDegrees(),
                    i.getLocation().getLongitudeInDegrees()));
        }

        List<Feature> features = new ArrayList<>();

        List<Point> coordinates = new ArrayList<>();
        for (us.alvolin.efb.model.base.Location location1 : locations) {

            coordinates.add(Point.fromLngLat(location1.longitude, location1.latitude));
        }

        Feature feature = (Feature.fromGeometry(LineString.fromLngLats(coordinates)));
        // The route layer reads its line colour from each feature's "color" property, so the
        // preview draws red.
        feature.addStringProperty("color",RED);

        features.add(feature);

        FeatureCollection collection = FeatureCollection.fromFeatures(features);

        // The "route" source and layer are made here only if the style does not have them yet.
        if(mapboxMap.getLayer("route") != null){
            ((GeoJsonSource) mapboxMap.getSource("route")).setGeoJson(collection);
        }else {
            GeoJsonSource source = new GeoJsonSource("route", collection);
            mapboxMap.addSource(source);

            LineLayer routeLayer = new LineLayer("route", "route");
            routeLayer.setProperties(
                    PropertyFactory.lineColor(Expression.get("color")),
                    PropertyFactory.lineWidth(scale * 6.0f)
            );
            mapboxMap.addLayer(routeLayer);
        }

        return true;
    }

    /**
     * Shows the chart banner unless the user chose not to be reminded. The text names the selected
     * base chart and says it is expired when expiredCharts is true; otherwise it says an online
     * raster is in use.
     */
    public void showChartWarning(boolean onlineCharts, boolean expiredCharts){
        SharedPreferences prefs = mContext.getSharedPreferences("AlvoLin", 0);
        String selected = prefs.getString("MAP_BASEMAP", MenuHelper.SECTIONAL);
        // If the user turned off notifications, do not show it.
        if(!prefs.getBoolean("SHOW_WARNINGS", true)){
            return;
        }
        // Without a view there is no banner to show.
        if(rootView == null)
            return;
        Chart theChart = rasterList.get(selected);
        LinearLayout warning = (LinearLayout) rootView.findViewById(R.id.warning_line);
        if( warning != null)
        {
                warning.setVisibility(View.VISIBLE);
        }
                TextView helperText = (TextView) rootView.findViewById(R.id.warning_text);
                Button dontRemind = (Button) rootView.findViewById(R.id.dontRemind);
                Button gotIt = (Button) rootView.findViewById(R.id.gotIt);

                // "Don't remind" turns warnings off in preferences for good; "Got it" only hides
                // this banner.
                dontRemind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences prefs = getActivity().getSharedPreferences("AlvoLin", 0);
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putBoolean("SHOW_WARNINGS", false);
                        edit.commit();
                        turnOffWarning();
                    }
                });

                gotIt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        turnOffWarning();
                    }
                });

                if(helperText != null){
                    if(expiredCharts) {
                        helperText.setText(rasterList.get(selected).getName() + " : " + expiredChartsExpired);
                    }
                    else{
                        helperText.setText(rasterList.get(selected).getName() + " : " + onlineChartWarning);
                    }
                }
    }

    /**
     * Static, so code that has no instance can hide the banner; it does nothing when there is no
     * view.
     */
    public static void turnOffWarning(){
        if(AdvancedMapFragment.rootView != null){
            LinearLayout warning = (LinearLayout) rootView.findViewById(R.id.warning_line);
            if( warning != null)
            {
                warning.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the banner with the expired text alone, without a chart name or button handlers.
     */
    public static void showExpiredChartWarning(){
        if(AdvancedMapFragment.rootView != null){
            LinearLayout warning = (LinearLayout) rootView.findViewById(R.id.warning_line);
            if( warning != null)
            {
               warning.setVisibility(View.VISIBLE);
            }
            TextView helperText = (TextView) rootView.findViewById(R.id.warning_text);
            if(helperText != null){
                helperText.setText(expiredChartsExpired);
            }
        }
    }

    public void toggleLayer(String layer, boolean on){
        if(on)
            showMapVisibility(layer);
        else
            hideMapVisibility(layer);
    }




    /**
     * Builds the METAR marker layers once, then sets their visibility from preferences.
     * MAP_METAR_OVERLAY picks which low-zoom "_high" layer shows, overlay 8 turns the markers on
     * or off, and overlay 7 does the same for the heatmaps. Every layer reads the "wxmarkers"
     * source layer of the "wx" source, and most are stacked above "overlay_metar-heatmap-wind".
     */
    public void showMetarOverlay() {
        Long tsStartMetar=Calendar.getInstance().getTimeInMillis();
        String selected_metar_overlay = mContext.getSharedPreferences("AlvoLin", 0)
                .getString("MAP_METAR_OVERLAY",MenuHelper.METAR_SKY_COND);

        Logger.i("map", "Metar overlay: " + selected_metar_overlay + " Heatmap: " + MenuHelper.overlay_selected[7] +
                " WxIcons: " + MenuHelper.overlay_selected[7]);

        // Screen-scaled unit used for icon offsets and translations
        float fontSize = 16f * scale;
        float marker_scale = scale;

        // Layers come in zoom pairs. The plain layer shows from zoom 9, and the "_high" one from
        // zoom 2 up to 9 with its label nearer the station.
        SymbolLayer sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("sky_cond");
        // The halo colour follows the feature's "ceiling_color" property: green, red or amber, and
        // black for any other value.
        PropertyValue[] sky_cond_props = {

                textField("{ceiling}"),
                iconOptional(true),
                textHaloColor( match( get( "ceiling_color" ), literal("black"), stop( "green", "green" ), stop( "red", "red" ),
                        stop( "amber", AMBER))),
                textHaloWidth(6f), textColor (Color.WHITE), textFont(roboto_regular), textSize(fontScale), textAnchor(Property.TEXT_ANCHOR_LEFT),
                iconSize(marker_scale), textAllowOverlap(true), iconAllowOverlap(true),
                iconImage(get("coverage_bitmap"))

        };
        // Layers are only created when missing, so later calls keep the properties set the first
        // time.
        if(sky_cond_layer==null) {
            Float[] text_offset = new Float[]{1.0f, -1.75f};
            Float[] icon_offset = new Float[]{0.0f*fontSize, -1.75f*fontSize};
            sky_cond_layer = new SymbolLayer("sky_cond", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(sky_cond_props);
            sky_cond_layer.setProperties(
                    iconTranslate(icon_offset),
                    textOffset(text_offset));
            sky_cond_layer.setMinZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");


        }
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("sky_cond_high");
        if(sky_cond_layer==null) {
            sky_cond_layer = new SymbolLayer("sky_cond_high", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(sky_cond_props);
            Float[] text_offset = new Float[]{1.0f, -1.25f};
            sky_cond_layer.setProperties(
                    iconOffset(new Float[]{0.0f, -1.25f* fontSize}),
                    textOffset(text_offset)
            );
            sky_cond_layer.setMinZoom(2);
            sky_cond_layer.setMaxZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }

        // Visibility

        sky_cond_props = new PropertyValue[] {
                textField("{visibility}"),
                iconOptional(true),
                textHaloColor( match( get( "visibility_color" ), literal("black"), stop( "green", "green" ), stop( "red", "red" ),
                        stop( "amber", AMBER))),
                textHaloWidth(6f), textColor (Color.WHITE), textFont(roboto_regular),
                textOffset(new Float[]{-0.0f, -3.8f}), textAllowOverlap(true), textSize(fontScale)
        };
        // Visibility uses the same pattern, with its own halo colour property.
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("vis");
        if(sky_cond_layer==null) {
            sky_cond_layer = new SymbolLayer("vis", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    sky_cond_props
            );
            sky_cond_layer.setMinZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("vis_high");
        if(sky_cond_layer==null) {
            sky_cond_layer = new SymbolLayer("vis_high", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    sky_cond_props);
            sky_cond_layer.setProperties(textOffset(new Float[]{0.0f, -1.25f}));
            sky_cond_layer.setMinZoom(2);
            sky_cond_layer.setMaxZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }

        // Current weather string
        sky_cond_props = new PropertyValue[] {
                textField("{wx}"), iconOptional(true), textHaloColor(Color.rgb(218, 112, 214)),
                textHaloWidth(6f), textColor (Color.WHITE), textFont(roboto_regular),
                 textAllowOverlap(true), textSize(fontScale)
        };
        // Present-weather text, shown only from zoom 9 with a fixed purple halo.
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("metar_wx");
        if(sky_cond_layer==null) {
            Float[] text_offset = new Float[]{0.1f, -4.9f};
            sky_cond_layer = new SymbolLayer("metar_wx", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    sky_cond_props);
            sky_cond_layer.setProperties(textOffset(text_offset));
            sky_cond_layer.setMinZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }

        // Temps
        float fontYOffset = -2.7f;

        // Temperatures anchor on the right and dew points on the left at the same height, so the
        // two values sit side by side.
        sky_cond_props = new PropertyValue[] {
                iconOptional(true),
                textHaloWidth(6f), textHaloColor(match( get( "temp_color" ), literal("black"),
                        stop( "green", "green" ), stop( "red", "red" ), stop( "amber", AMBER))),
                textColor (Color.WHITE), textFont(roboto_regular), textAnchor(Property.TEXT_ANCHOR_RIGHT),
                textAllowOverlap(true), textSize(fontScale),
                textOffset(new Float[]{-0.2f, fontYOffset}),
        };
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("temp_c");
        // Only the layer for the unit set in Prefs.temp_type is created.
        if(sky_cond_layer==null && Prefs.temp_type == Prefs.TempTypes.Centigrade) {
            sky_cond_layer = new SymbolLayer("temp_c", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    textField("{temp_c}"));
            sky_cond_layer.setProperties(sky_cond_props);
            sky_cond_layer.setMinZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("temp_f");
        if(sky_cond_layer==null && Prefs.temp_type == Prefs.TempTypes.Fahrenheit) {
            sky_cond_layer = new SymbolLayer("temp_f", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    textField("{temp_f}"));
            sky_cond_layer.setProperties(sky_cond_props);
            sky_cond_layer.setMinZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }

        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("tempc_high");
        if(sky_cond_layer==null && Prefs.temp_type == Prefs.TempTypes.Centigrade) {
            sky_cond_layer = new SymbolLayer("tempc_high", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    textField("{temp_c}"));
            sky_cond_layer.setProperties(sky_cond_props);
            sky_cond_layer.setProperties(
                    textOffset(new Float[]{0.0f, -1.25f}),
                    iconOffset(new Float[]{0.0f, -1.25f*fontSize}));
            sky_cond_layer.setMinZoom(2);
            sky_cond_layer.setMaxZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }

        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("tempf_high");
        if(sky_cond_layer==null && Prefs.temp_type == Prefs.TempTypes.Fahrenheit) {
            sky_cond_layer = new SymbolLayer("tempf_high", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    textField("{temp_f}"));
            sky_cond_layer.setProperties(sky_cond_props);
            sky_cond_layer.setProperties(
                    textOffset(new Float[]{0.0f, -1.25f}),
                    iconOffset(new Float[]{0.0f, -1.25f* fontSize}));
            sky_cond_layer.setMinZoom(2);
            sky_cond_layer.setMaxZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }

        // dewpoint

        sky_cond_props = new PropertyValue[] {
                iconOptional(true),
                textHaloWidth(6f), textHaloColor( match( get( "dew_color" ), literal("black"),
                        stop( "green", "green" ), stop( "red", "red" ), stop( "amber", AMBER))),
                textColor (Color.WHITE), textFont(roboto_regular), textAnchor(Property.TEXT_ANCHOR_LEFT),
                textAllowOverlap(true), textSize(fontScale),
                textOffset(new Float[]{0.2f, fontYOffset}),
        };
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("dew_c");
        if(sky_cond_layer==null && Prefs.temp_type == Prefs.TempTypes.Centigrade) {
            sky_cond_layer = new SymbolLayer("dew_c", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    textField("{dew_c}"));
            sky_cond_layer.setProperties(sky_cond_props);
            sky_cond_layer.setMinZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("dew_f");
        if(sky_cond_layer==null && Prefs.temp_type == Prefs.TempTypes.Fahrenheit) {
            sky_cond_layer = new SymbolLayer("dew_f", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    textField("{dew_f}"));
            sky_cond_layer.setProperties(sky_cond_props);
            sky_cond_layer.setMinZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("dewc_high");
        // Unlike the temperature layers, both dew point "_high" layers are always created, with
        // the layer for the other unit hidden.
        if(sky_cond_layer==null) {
            sky_cond_layer = new SymbolLayer("dewc_high", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    textField("{dew_c}"));
            sky_cond_layer.setProperties(sky_cond_props);
            sky_cond_layer.setProperties(visibility(Prefs.temp_type == Prefs.TempTypes.Centigrade ? Property.VISIBLE : Property.NONE));
            sky_cond_layer.setProperties(
                    textOffset(new Float[]{0.0f, -1.25f}),
                    iconOffset(new Float[]{0.0f, -1.25f * fontSize}));
            sky_cond_layer.setMinZoom(2);
            sky_cond_layer.setMaxZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }

        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("dewf_high");
        if(sky_cond_layer==null) {
            sky_cond_layer = new SymbolLayer("dewf_high", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    textField("{dew_f}"));
            sky_cond_layer.setProperties(sky_cond_props);
            sky_cond_layer.setProperties(visibility(Prefs.temp_type == Prefs.TempTypes.Fahrenheit ? Property.VISIBLE : Property.NONE));
            sky_cond_layer.setProperties(
                    textOffset(new Float[]{0.0f, -1.25f}),
                    iconOffset(new Float[]{0.0f, -1.25f* fontSize}));
            sky_cond_layer.setMinZoom(2);
            sky_cond_layer.setMaxZoom(9);
            mapboxMap.addLayer(sky_cond_layer);
        }

        // dewpoint spread
        sky_cond_props = new PropertyValue[] {
                iconOptional(true),
                textHaloWidth(6f), textHaloColor( match( get( "spread_color" ), literal("black"),
                        stop( "green", "green" ), stop( "red", "red" ), stop( "amber", AMBER))),
                textColor (Color.WHITE), textFont(roboto_regular), textAnchor(Property.TEXT_ANCHOR_LEFT),
                textAllowOverlap(true), textSize(fontScale),
                textOffset(new Float[]{0.2f, -1.25f}),
        };
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("spread_c");
        // Spread layers also exist for both units, with the other unit's layer hidden.
        if(sky_cond_layer==null) {
            sky_cond_layer = new SymbolLayer("spread_c", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    textField("{spread_c}"));
            sky_cond_layer.setProperties(sky_cond_props);
            sky_cond_layer.setMinZoom(2);
            sky_cond_layer.setMaxZoom(9);
            sky_cond_layer.setProperties(visibility(Prefs.temp_type == Prefs.TempTypes.Centigrade ? Property.VISIBLE : Property.NONE));

            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("spread_f");
        if(sky_cond_layer==null) {
            sky_cond_layer = new SymbolLayer("spread_f", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    textField("{spread_f}"));
            sky_cond_layer.setProperties(sky_cond_props);
            sky_cond_layer.setMinZoom(2);
            sky_cond_layer.setMaxZoom(9);
            sky_cond_layer.setProperties(visibility(Prefs.temp_type == Prefs.TempTypes.Fahrenheit ? Property.VISIBLE : Property.NONE));
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }
        // Wind

        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("wind");
        // Wind arrows are rotated by the numeric "wind_dir" property, and the text is anchored on
        // its right side.
        sky_cond_props = new PropertyValue[] {
                textField("{wind}"),
                iconOptional(true),
                textHaloColor( match( get( "wind_color" ), literal("black"), stop( "green", "green" ), stop( "red", "red" ),
                        stop( "amber", AMBER))),
                textHaloWidth(6f), textColor (Color.WHITE), textFont(roboto_regular),
                textAllowOverlap(true), iconImage(get("wind_arrow")),textAnchor(Property.TEXT_ANCHOR_RIGHT),
                textAllowOverlap(true),iconSize(marker_scale), iconAllowOverlap(true),
                textSize(fontScale),
                iconRotate(toNumber(get("wind_dir")))
        };

        if(sky_cond_layer==null) {
            Float[] icon_translate = new Float[]{-1.3f * fontSize, -1.75f * fontSize};
            Float[] text_offset = new Float[]{-2.0f, -1.75f};
            sky_cond_layer = new SymbolLayer("wind", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(sky_cond_props);

            sky_cond_layer.setProperties(
                    textOffset(text_offset),
                    iconTranslate(icon_translate));
            sky_cond_layer.setMinZoom(2);
            sky_cond_layer.setMinZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");

        }
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("wind_high");
        if(sky_cond_layer==null) {
            sky_cond_layer = new SymbolLayer("wind_high", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(sky_cond_props);
            Float[] icon_translate = new Float[]{-1.3f*fontSize, -1.25f*fontSize};
            sky_cond_layer.setProperties(
                    textOffset(new Float[]{-2.0f,-1.25f}),
                    iconTranslate(icon_translate));
            sky_cond_layer.setMinZoom(2);
            sky_cond_layer.setMaxZoom(9);

            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }

        // Flight rule status icons
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("flight_rule");
        // Flight-rule dots use the images registered in initIcons: green for VFR, blue for MVFR,
        // red for IFR and the lifr dot for LIFR. Any other value gets no icon.
        if(sky_cond_layer==null) {
            Float[] text_offset = new Float[]{0.0f*fontSize, -1.25f*fontSize};
            sky_cond_layer = new SymbolLayer("flight_rule", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    iconImage(
                            match(get("flight_rule"),
                                    literal(""),
                                    stop("VFR", "green_dot"),
                                    stop("MVFR", "blue_dot"),
                                    stop("IFR", "red_dot"),
                                    stop("LIFR", "lifr_dot"))));

            sky_cond_layer.setProperties(
                    iconSize(marker_scale),
                    iconAllowOverlap(true),
                    textOptional(true),
                    iconTranslate(text_offset));
            sky_cond_layer.setMinZoom(2);
            sky_cond_layer.setMaxZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }


        // The low-zoom layers that compete for one slot. turfOffAlElse shows one of them below,
        // and an unrecognised setting falls back to sky condition.
        List<String> layers = new ArrayList<>();
        layers.add("sky_cond_high");
        layers.add("tempc_high");
        layers.add("tempf_high");
        layers.add("dewc_high");
        layers.add("dewf_high");
        layers.add("spread_c");
        layers.add("spread_f");
        layers.add("flight_rule");
        layers.add("wind_high");
        layers.add("vis_high");

        if (MenuHelper.METAR_SKY_COND.equals(selected_metar_overlay)) {
            turfOffAlElse(layers, "sky_cond_high");
        }
        else if (MenuHelper.METAR_TEMP.equals(selected_metar_overlay)) {
            if (Prefs.temp_type == Prefs.TempTypes.Centigrade) {
                turfOffAlElse(layers, "tempc_high");
            }
            else {
                turfOffAlElse(layers, "tempf_high");
            }
        }
        else if (MenuHelper.METAR_DEW_PT.equals(selected_metar_overlay)) {
            if (Prefs.temp_type == Prefs.TempTypes.Centigrade) {
                turfOffAlElse(layers, "dewc_high");
            }
            else {
                turfOffAlElse(layers, "dewf_high");
            }
        }
        else if (MenuHelper.METAR_SPREAD.equals(selected_metar_overlay)) {
            if (Prefs.temp_type == Prefs.TempTypes.Centigrade) {
                turfOffAlElse(layers, "spread_c");
            }
            else {
                turfOffAlElse(layers, "spread_f");
            }
        }
        else if (MenuHelper.METAR_WIND.equals(selected_metar_overlay)) {
            turfOffAlElse(layers, "wind_high");
        }
        else if (MenuHelper.METAR_VIS.equals(selected_metar_overlay)) {
            turfOffAlElse(layers, "vis_high");
        }
        else if (MenuHelper.METAR_FLIGHT_RULES.equals(selected_metar_overlay)) {
            turfOffAlElse(layers, "flight_rule");
        }
        else {
            turfOffAlElse(layers, "sky_cond_high");
        }

        // Turn off or on the wind, temperature, and sky cond distinct layers

        if (!MenuHelper.overlay_selected[8]) {
            hideMapVisibility("sky_cond");
            hideMapVisibility("temp_c");
            hideMapVisibility("temp_f");
            hideMapVisibility("dew_c");
            hideMapVisibility("dew_f");
            hideMapVisibility("wind");
            hideMapVisibility("vis");
            hideMapVisibility("metar_wx");
            hideMapVisibility("sky_cond_high");
            hideMapVisibility("tempc_high");
            hideMapVisibility("tempf_high");
            hideMapVisibility("dewc_high");
            hideMapVisibility("dewf_high");
            hideMapVisibility("spread_c");
            hideMapVisibility("spread_f");
            hideMapVisibility("flight_rule");
            hideMapVisibility("wind_high");
            hideMapVisibility("vis_high");
        }
        else {
            // Only the detailed layers are shown here; the "_high" layers keep the single choice
            // made above.
            showMapVisibility("sky_cond");
            showMapVisibility("temp_c");
            showMapVisibility("temp_f");
            showMapVisibility("dew_c");
            showMapVisibility("dew_f");
            showMapVisibility("wind");
            showMapVisibility("vis");
            showMapVisibility("metar_wx");
        }

        // Turn off or on the heatmap layers
        if (!MenuHelper.overlay_selected[7]) {
            // With heatmaps off, all seven are hidden. With them on, only the one matching the
            // selected METAR overlay is shown.
            hideMapVisibility("overlay_metar-heatmap-flight-rule");
            hideMapVisibility("overlay_metar-heatmap-temp");
            hideMapVisibility("overlay_metar-heatmap-wind");
            hideMapVisibility("overlay_metar-heatmap-sky-cond");
            hideMapVisibility("overlay_metar-heatmap-vis");
            hideMapVisibility("overlay_metar-heatmap-dew");
            hideMapVisibility("overlay_metar-heatmap-spread");
        }
        else {
            layers.clear();

            layers.add("overlay_metar-heatmap-sky-cond");
            layers.add("overlay_metar-heatmap-temp");
            layers.add("overlay_metar-heatmap-dew");
            layers.add("overlay_metar-heatmap-spread");
            layers.add("overlay_metar-heatmap-wind");
            layers.add("overlay_metar-heatmap-vis");
            layers.add("overlay_metar-heatmap-flight-rule");


            if (MenuHelper.METAR_SKY_COND.equals(selected_metar_overlay)) {
                turfOffAlElse(layers, "overlay_metar-heatmap-sky-cond");
            }
            else if (MenuHelper.METAR_TEMP.equals(selected_metar_overlay)) {
                turfOffAlElse(layers, "overlay_metar-heatmap-temp");
            }
            else if (MenuHelper.METAR_DEW_PT.equals(selected_metar_overlay)) {
                turfOffAlElse(layers, "overlay_metar-heatmap-dew");
            }
            else if (MenuHelper.METAR_SPREAD.equals(selected_metar_overlay)) {
                turfOffAlElse(layers, "overlay_metar-heatmap-spread");
            }
            else if (MenuHelper.METAR_WIND.equals(selected_metar_overlay)) {
                turfOffAlElse(layers, "overlay_metar-heatmap-wind");
            }
            else if (MenuHelper.METAR_VIS.equals(selected_metar_overlay)) {
                turfOffAlElse(layers, "overlay_metar-heatmap-vis");
            }
            else if (MenuHelper.METAR_FLIGHT_RULES.equals(selected_metar_overlay)) {
                turfOffAlElse(layers, "overlay_metar-heatmap-flight-rule");
            }
            else {
                turfOffAlElse(layers, "sky_cond_high");
            }


        }

        // How long this method took is logged for startup timing.
        Long tsEndMetar=Calendar.getInstance().getTimeInMillis();
        Log.i("startup", "Wx markers total time "+(tsEndMetar-tsStartMetar)+ " ms");

    }



    /**
     * Shows the layer named show and hides every other layer in the list. A name that is not in
     * the list shows nothing.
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

    /**
     * Ends the GPS subscriptions, hides the strips above and below the map, stops the pulse and
     * hides the own-ship and heading layers.
     */
    public void stopGPSUpdates(Context context){
        stopGPSSignal(context);
        if (rootView != null){
            LinearLayout lower_line = rootView.findViewById(R.id.lower_line);
            lower_line.setVisibility(View.GONE);
            LinearLayout upper_line = rootView.findViewById(R.id.upper_line);
            upper_line.setVisibility(View.GONE);
        }
        stopPulse();
        removeOwnShipMarker();
    }

    /**
     * Only the camera bearing changes; target and zoom are copied from the current position.
     * Track-up and track-forward both use the last stable heading.
     */
    public void switchGPSMode(String newNavigationMode) {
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
     * The composite is created lazily, and again once stopGPSSignal has disposed it, so callers
     * never see null and subscriptions added later are kept.
     */
    public CompositeDisposable getLocationDisposable(){
        if (locationSubscription == null || locationSubscription.isDisposed()){
            locationSubscription = new CompositeDisposable();
        }
        return locationSubscription;
    }

    /**
     * Subscribes to the ADS-B position when Prefs.use_as_gps is set and to device GPS when its
     * provider is enabled. Both can run together, and both feed onLocationChanged on the main
     * thread. A stream error ends that stream quietly.
     */
    public void resumeGPSUpdates(Context context){
        LocationManager locationManager = (LocationManager) context.getSystemService( Context.LOCATION_SERVICE );
        boolean isGPS_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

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
     * Disposing the composite ends every location subscription; getLocationDisposable hands out a
     * fresh one afterwards.
     */
    public void stopGPSSignal(Context context){
        Disposable d = getLocationDisposable();
        if (!d.isDisposed()) {
            d.dispose();
        }
    }

    /**
     * Only acts while the navigation mode is NAVIGATION_OFF.
     */
    public void resumeGPSUpdatesAfterLogReplay(){
        if (currentNavigationMode.equals(MenuHelper.NAVIGATION_OFF)){
            resumeGPSUpdates(mContext);
        }
    }

    /**
     * Shows the strips, adds the own-ship marker, starts the pulse and sets the camera bearing.
     * rootView must exist.
     */
    public void startGPSdisplay(Context context, String newNavigationMode){
        LinearLayout lower_line = rootView.findViewById(R.id.lower_line);
        lower_line.setVisibility(View.VISIBLE);
        LinearLayout upper_line = rootView.findViewById(R.id.upper_line);
        upper_line.setVisibility(View.VISIBLE);

        addOwnShipMarker();
        startPulse();
        switchGPSMode(newNavigationMode);
    }

    /**
     * Same as the three-argument form, with GPS updates resumed.
     */
    public void changeNavigationMode(Context context, String newNavigationMode){
        changeNavigationMode(context, newNavigationMode, true);
    }

    /**
     * A request for the mode already in use does nothing. Switching to off stops GPS, unless a
     * replay is playing, in which case the request is dropped and not saved. Going from off or
     * unset to a live mode starts GPS and the display; going between live modes only changes the
     * camera bearing. The new mode is then saved, together with the settings-dirty flag and its
     * time.
     */
    public void changeNavigationMode(Context context, String newNavigationMode, boolean resumeTrackUpdate){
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
                if (currentNavigationMode.length() > 0 && !MenuHelper.NAVIGATION_OFF.equals(currentNavigationMode)){
                    switchGPSMode(newNavigationMode);
                }else{
                    if (resumeTrackUpdate) {
                        resumeGPSUpdates(context);
                    }
                    startGPSdisplay(context, newNavigationMode);
                }
            }
            currentNavigationMode = newNavigationMode;

            SharedPreferences prefs = context.getSharedPreferences("AlvoLin", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("MAP_NAV_MODE", currentNavigationMode);
            editor.commit();

            prefs.edit().putBoolean("MAP_SETTINGS_DIRTY", true).commit();
            prefs.edit().putLong("MAP_SETTINGS_UPDATE_TIME", TimeUtils.getCurrentUTCTime()).commit();

        }
    }

    /**
     * Registers the images that layers refer to by name, the flight-rule dots and the "blueplane"
     * own-ship icon, and creates the transparent placeholder. It also reads the runway colour and
     * text sizes from resources.
     */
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

        transparent_blank_png = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        transparent_blank_png.eraseColor(Color.TRANSPARENT);

        medium_text_size = getResources().getDimension(R.dimen.medium_text_size);
        large_text_size = getResources().getDimension(R.dimen.large_text_size);

        Bitmap blue_plane = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.blueplane);
        mapboxMap.addImage("blueplane", blue_plane);

    }

    /**
     * Raster mode hides the base vector layers, meaning ids that contain "vector" but not
     * "overlay", then lets showHideRasterLayers choose the raster layers.
     */
    public void rasterMode(){
        Logger.i("map", "Raster mode on");

        for (Layer layer: mapboxMap.getLayers()){
            if (layer.getId().contains("vector") && !layer.getId().contains("overlay")){
                hideMapVisibility(layer.getId());
            }

        }
        showHideRasterLayers();
    }

    /**
     * Vector mode hides every layer whose id contains "raster" and shows the base vector layers,
     * then runs showHideRasterLayers and finally hides the banner.
     */
    public void vectorMode(){
        Logger.i("map", "Vector mode on");

        for (Layer layer: mapboxMap.getLayers()){
            if (layer.getId().contains("raster")){
                hideMapVisibility(layer.getId());
            }
        }

        for (Layer layer: mapboxMap.getLayers()){
            if (layer.getId().contains("vector") && !layer.getId().contains("overlay")){
                showMapVisibility(layer.getId());
            }
        }

        // The banner is turned off after showHideRasterLayers runs, so a warning it raises does
        // not stay on screen in vector mode.
        showHideRasterLayers();
        turnOffWarning();
    }

    /**
     * Decides which chart rasters show. A base can only be current in raster-only style. For the
     * current base, a valid full mbtiles file is shown as one layer; otherwise each valid
     * individual chart file gets its own source and layer above the base. Charts not in use are
     * hidden, and removed when their files are no longer valid. The banner then reports missing or
     * expired charts.
     */
    public void showHideRasterLayers() {
        SharedPreferences prefs = mContext.getSharedPreferences("AlvoLin", 0);
        String basemap = prefs.getString("MAP_BASEMAP", MenuHelper.SECTIONAL);

        Set<String> basemaps = new HashSet<>();
        basemaps.add(MenuHelper.SECTIONAL);
        basemaps.add(MenuHelper.IFR_LOW);
        basemaps.add(MenuHelper.IFR_HI);

        // An unknown base map is reset to the sectional and saved.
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

        // The full-coverage file for each base, relative to chart_root.
        Map<String, String> base_name_to_mbtiles_names = new HashMap<>();
        base_name_to_mbtiles_names.put(MenuHelper.SECTIONAL, Prefs.chart_locations.get("FAA_SEC") + "/lower.mbtiles");
        base_name_to_mbtiles_names.put(MenuHelper.IFR_LOW, Prefs.chart_locations.get("FAA_LOW_IFR") + "/lowifr.mbtiles");
        base_name_to_mbtiles_names.put(MenuHelper.IFR_HI, Prefs.chart_locations.get("FAA_HI_IFR") + "/hiifr.mbtiles");

        boolean warning = false;
        boolean is_expired = false;
        for (Map.Entry<String, String> entry : base_name_to_mbtiles_names.entrySet()) {
            String base_name = entry.getKey();
            String mbtile_name = Prefs.chart_root + entry.getValue();

            // In vector style no base is current, so every base layer and individual chart layer
            // ends up hidden.
            boolean is_current_base = rastersOnlyBase && base_name.equals(basemap);

            boolean base_mbtiles_valid = MapUtils.isValidMbTilesFiles(mbtile_name);
            List<Chart> individual_chart_names = base_name_to_individual_chart_names.get(base_name);

            // The cycle file next to the mbtiles decides expiry. Each cycle file read overwrites
            // is_expired, so it holds the result of the last one read.
            if (is_current_base && base_mbtiles_valid) {
                //If we properly seeded base full sectional/low/hi mbtiles
                Cycle cycle = AWSTransferUtility.parseCycle(mbtile_name + ".cycle.txt");
                if (cycle != null){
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

                    // The layer is hidden even when its source stays; a chart whose file has
                    // become invalid loses both layer and source.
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

                    // Validity is checked per chart, so a partly downloaded set shows only the
                    // charts present.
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

                        // A new chart is served by the local MBTiles server under its file name
                        // and drawn with 256-pixel tiles. Its layer is placed directly above the
                        // base layer id.
                        if (source == null && MapUtils.isValidMbTilesFiles(individual_mbtile_name)) {

                            String id = "raster_" + individual_chart.getFile_name();
                            String chart_id = "raster_" + individual_chart.getFile_name();

                            Log.i("map", "Adding source and layer for " + "raster_" + individual_chart.getFile_name());

                            TileSet tileSet = new TileSet("", "mbtiles://" + individual_chart.getFile_name() + "/{z}/{x}/{y}.png");

                            tileSet.setMinZoom(MBTilesUtils.getMinZoom(individual_mbtile_name));
                            tileSet.setMaxZoom(MBTilesUtils.getMaxZoom(individual_mbtile_name));
                            tileSet.setBounds(MBTilesUtils.getBoundsFromFile(individual_mbtile_name));

                            MBTilesServer.singleton().addMBTiles(individual_chart.getFile_name(), individual_mbtile_name, true, false, null);
                            RasterSource individual_source = new RasterSource(id, tileSet, 256);

                            mapboxMap.addSource(individual_source);

                            // The layer is only added once the source is confirmed in the style.
                            if (mapboxMap.getSource(id) != null) {
                                RasterLayer topographic = new RasterLayer(chart_id, id);
                                topographic.setProperties(PropertyFactory.visibility(is_current_base ? "visible" : "none"));
                                mapboxMap.addLayerAbove(topographic, "raster_" + base_name);
                            }
                        //Now set layer to reflect what is selected as needed if we are not creating the layer above
                        }else if (layer != null) {
                            showMapVisibility("raster_" + individual_chart.getFile_name());
                        }
                        // chart_loaded records that at least one individual chart is usable, which
                        // keeps the missing-chart warning off for this base.
                        chart_loaded = true;
                    } else {
                        mapboxMap.removeLayer("raster_" + individual_chart.getFile_name());
                        mapboxMap.removeSource("raster_" + individual_chart.getFile_name());
                    }
                }
            }

            // With no individual chart loaded, the current base layer is shown even when its own
            // file is not valid.
            if (!chart_loaded) {
                if (is_current_base){
                    showMapVisibility("raster_" + base_name);
                }
            }
            // The warning is raised only when the current base has neither a valid full file nor
            // any valid individual chart.
            if (is_current_base && !chart_loaded && !base_mbtiles_valid){
                warning = true;
            }

        }
        // The census layer is hidden in raster-only style.
        if (rastersOnlyBase){
            hideMapVisibility("census");
        }
        // The banner stays off only when nothing is missing and the last cycle read was not
        // expired.
        if (!warning && !is_expired){
            turnOffWarning();
        }else{
            showChartWarning(false, is_expired);
        }
    }


    /**
     * Inflates the map view, sets the shared statics and font sizes, then leaves almost all setup
     * to onMapReady. The order there matters: the layer-id snapshot is taken before any
     * prefix-based show or hide, icons are registered before the layers that use them, and the
     * touch listener is attached last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        final long start = Calendar.getInstance().getTimeInMillis();
        // rootView is static, so a second instance replaces the first one's view.
        rootView = inflater.inflate(R.layout.ba3_fragment, container, false);

        mContext = getActivity();
        mInflater = inflater;



        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        float x = dm.widthPixels / dm.xdpi;
        float y = dm.heightPixels / dm.ydpi;
        float pixelX = dm.widthPixels;
        float pixelY = dm.heightPixels;
        // The physical size in inches is only logged; scale stays 1.0.
        float diagonal = (float)Math.sqrt((float)Math.pow(x,2) + (float)Math.pow(y,2));
        scale = 1.0f;
        Log.i("startup", "density dpi : " + mContext.getResources().getDisplayMetrics().densityDpi);

        Log.i("startup", "height pix: " + pixelY);
        Log.i("startup", "width pix: " + pixelX);
        Log.i("startup", "Diag inches: " + diagonal);
        Log.i("startup", "Scale: " + scale);
        // Font sizes are 14, 17 and 22 at scale 1.
        smallFontScale = 14*scale;
        fontScale = 17*scale;
        largeFontScale = 22*scale;

        final SharedPreferences prefs = mContext.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        mapFragment = this;
        long temp6 = Calendar.getInstance().getTimeInMillis();

        mapView = (MapView) rootView.findViewById(R.id.mapboxView);
        mapView.onCreate(savedInstanceState);

        Log.i("startup", "Startup 1: " + (Calendar.getInstance().getTimeInMillis() - start) + " ms");
        // Call mapView.getMapAsync() to prepare for map loading
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap map) {
                // Clears the crash marker as soon as the map has loaded.
                prefs.edit().putBoolean("map_loading_crashed", false).commit();
                Log.i("startup", "Startup 2: " + (Calendar.getInstance().getTimeInMillis() - start) + " ms");
                mapboxMap = map;
                // MenuHelper gets this fragment and view before the overlay preferences are read
                // and applied below.
                MenuHelper.initMapView(mContext, getActivity(), mapFragment, rootView);
                MenuHelper.readOverlayPrefs(mContext);

                restorePreviousLocation();

                long temp8 = Calendar.getInstance().getTimeInMillis();
                mapboxMap.setPrefetchesTiles(true);

                // Rotation and tilt gestures are off, so the bearing only changes through the
                // navigation modes.
                mapboxMap.getUiSettings().setRotateGesturesEnabled(false);
                mapboxMap.getUiSettings().setTiltGesturesEnabled(false);


                // Snapshot of the layer ids in the loaded style; layers added later by this class
                // are not in it.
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
                    // The map view's screen Y offset becomes MenuHelper.topgap, which is used to
                    // place popups.
                    int[] mapXY = new int[2];
                    mapView.getLocationOnScreen(mapXY);
                    MenuHelper.topgap = mapXY[1];

                    // These registrations pass the static mapFragment, which here is this
                    // instance.
                    RoutePlanner.registerRouteChangeListener(mapFragment);
                    LogReaderTask.registerListener(mapFragment);


                    // Download ages and timer buttons are hidden according to preferences, and the
                    // timer controls are set up only when shown.
                    if (!prefs.getBoolean("MAP_SHOW_DOWNLOAD_STATUS", true))
                        rootView.findViewById(R.id.download_times).setVisibility(View.GONE);
                    if (!prefs.getBoolean("MAP_SHOW_TIMER_CONTROLS", false))
                        rootView.findViewById(R.id.timer_buttons).setVisibility(View.GONE);
                    else TimerUtil.setUpTimer(rootView);
                    // When playback is on, the log for PlayBackUtil.flight_id is read again on the
                    // thread pool.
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
                    showOverlays(MenuHelper.overlay_selected);
                    // Applied last among the overlays, so GPS starts with the map and marker
                    // layers ready; the saved mode defaults to north-up.
                    changeNavigationMode(getActivity(), prefs.getString("MAP_NAV_MODE", MenuHelper.NAVIGATION_NORTH_UP));

                    Log.i("startup", "Startup 6: " + (Calendar.getInstance().getTimeInMillis() - start) + " ms");

                    mapboxMap.getGesturesManager();
                    // Touches go through gestureListener only after setup has finished.
                    mapView.setOnTouchListener(gestureListener);
                    Logger.i("map", "Map loaded in " + (Calendar.getInstance().getTimeInMillis() - start) + " ms");


                    // save camera position when user stops moving

                    map.setOnCameraIdleListener(new MapboxMap.OnCameraIdleListener() {
                        @Override
                        public void onCameraIdle() {
                            // Saves the camera for restorePreviousLocation. Failures, such as a
                            // detached fragment with no activity, are ignored.
                            try {
                                CameraPosition position = mapboxMap.getCameraPosition();
                                SharedPreferences.Editor edit = getActivity().getBaseContext().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).edit();
                                edit.putFloat("MAP_VIEW_CENTER_X", (float) position.target.getLongitude());
                                edit.putFloat("MAP_VIEW_CENTER_Y", (float) position.target.getLatitude());
                                edit.putFloat("MAP_VIEW_CENTER_A", (float) position.zoom);
                                edit.commit();
                            } catch (Exception e) {

                            }
                        }
                    });

                    // New TFR or METAR publications refresh the age display. bindToLifecycle ends
                    // these subscriptions along with the fragment.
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

                    // ADS-B METARs are batched for up to 20 seconds or 60 reports, stored globally
                    // by trimmed station id, and turned into map markers in one pass.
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
                                        wxmap.put(wx.getStation_id().trim(), wx);
                                        GlobalStore.metars.put(wx.getStation_id().trim(), wx);
                                    }
                                    // Empty batches are skipped, so a batch with no reports does
                                    // not rebuild the markers.
                                    if (metarList.size() > 0)
                                        //update with these
                                        MetarParser.prepareWxMarkers(mContext, wxmap, true, Calendar.getInstance().getTimeInMillis());
                                }
                            });

                    // TAFs are only stored; nothing is redrawn.
                    ADSBFacade.getInstance().tafs
                            .buffer(20, TimeUnit.SECONDS, 60)
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(AdvancedMapFragment.this.bindToLifecycle())
                            .onErrorResumeNext(Observable.empty())
                            .subscribe(new Consumer<List<TAF>>() {
                                @Override
                                public void accept(List<TAF> tafList) throws Exception {
                                    for (TAF taf : tafList) {
                                        GlobalStore.tafs.put(taf.getStation_id(), taf);
                                    }
                                }
                            });


                    // Nexrad blocks are stamped with the batch time and cached by block number, so
                    // a later block with the same number replaces the earlier one. The image
                    // itself is rebuilt by the 30-second timer below.
                    ADSBFacade.getInstance().nexrads
                            .buffer(20, TimeUnit.SECONDS, 30)
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(AdvancedMapFragment.this.bindToLifecycle())
                            .onErrorResumeNext(Observable.empty())
                            .subscribe(new Consumer<List<NexradMessage>>() {
                                @Override
                                public void accept(List<NexradMessage> nexradMessages) throws Exception {

                                    long log_time = Calendar.getInstance().getTimeInMillis();
                                    for (NexradMessage nx : nexradMessages) {

                                        nx.recvTime = log_time;
                                        GlobalStore.nexrad_cache.put(nx.getBlockNumber(), nx);

                                    }
                                    DownloadStatus.setSourceTime("adsb_nexrad", log_time);
                                }
                            });

                    // Same batching for these products. They are cached by report number, and the
                    // feed time is recorded under "notam".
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
                                        GlobalStore.notamCache.put(notam.getFis().getReportNumber(), notam);

                                    }
                                    DownloadStatus.setSourceTime("notam", log_time);
                                }
                            });

                    // Traffic is batched every second or every 30 reports and cached by ICAO
                    // address, so each aircraft keeps only its latest report.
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
                                // Runs on a computation thread. The bitmap is built there and only
                                // drawn on the main thread, and only when overlay 3 is on and the
                                // source has new data.
                                if (MenuHelper.overlay_selected[3] && DownloadStatus.sourceNeedsRefresh("adsb_nexrad")) {
                                    //load image
                                    NexradResult nx_img = NexradHelper.getNexradBitmap();
                                    if (nx_img != null) {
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
                                // When overlay 2 is on and there is new traffic data, the traffic
                                // GeoJSON is built off the main thread once a second and then
                                // drawn on the main thread.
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
                    // Any failure ends setup at that step, and the steps already done stay
                    // applied.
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
     * Prefers the last fix seen here, then the platform's last known location.
     */
    public static Location getLastBestLocation() {
        if (lastLocation != null)
            return lastLocation;
        return LocationUtils.getLastBestLocation(mContext);
    }

    /**
     * Centres on the saved camera position, or on the last known location when none was saved.
     */
    public void restorePreviousLocation() {

        //determine what location we last were looking at...
        Location locationGPS = getLastBestLocation();
        SharedPreferences prefs = getActivity().getBaseContext().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        float centerx = prefs.getFloat("MAP_VIEW_CENTER_X", (float) locationGPS.getLongitude());
        float centery = prefs.getFloat("MAP_VIEW_CENTER_Y", (float) locationGPS.getLatitude());
        float scale = prefs.getFloat("MAP_VIEW_CENTER_A", 9.0f);

        // A saved zoom of 22 or more is replaced by 9.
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
        mapboxMap.setCameraPosition(new CameraPosition.Builder()
                .target(new LatLng(loc.latitude, loc.longitude))   // Sets the new camera position
                .build()); // Creates a CameraPosition from the builder
    }


    /**
     * Draws a dashed blue line from the position along the heading for range_nm nautical miles.
     * onLocationChanged passes speed × 0.33, so 120 knots gives 39.6 nm.
     */
    public void drawHeadingLine(us.alvolin.efb.model.base.Location myLast, double heading_val, double range_nm) {


        long now = Calendar.getInstance().getTimeInMillis();
        // redraw when heading changes by more than a degree or at least once a second
        if (Math.abs(heading_val - stable_heading) > 1.0 || (lastHeadingUpdateTime < (now - 1000))) {
            // The line is redrawn at least once a second even with a steady heading, so its start
            // follows the aircraft.
            stable_heading = heading_val;
            lastHeadingUpdateTime = now;
            heading_drawn = true;


            List<Feature> featureList = new ArrayList<Feature>();
            GeoLocation endLoc;

            endLoc = GeoUtils.getPointAtDistBearing(myLast.latitude, myLast.longitude, heading_val, range_nm);


            List<Point> headingLine = new ArrayList<Point>();
            headingLine.add(Point.fromLngLat(myLast.longitude, myLast.latitude));
            headingLine.add(Point.fromLngLat(endLoc.getLongitudeInDegrees(), endLoc.getLatitudeInDegrees()));
            Feature headingFeature = Feature.fromGeometry(LineString.fromLngLats(headingLine));
            featureList.add(headingFeature);
            FeatureCollection sourceCollection = FeatureCollection.fromFeatures(featureList);
            // The heading source and layer are made on first use and only refilled after that.
            if (mapboxMap.getLayer("heading") != null) {
                GeoJsonSource source = (GeoJsonSource) mapboxMap.getSource("heading");
                showMapVisibility("heading");
                source.setGeoJson(sourceCollection);

            } else {
                GeoJsonSource geoJsonSource = new GeoJsonSource("heading", sourceCollection);
                mapboxMap.addSource(geoJsonSource);

                Layer lineLayer = new LineLayer("heading", "heading");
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
     * Returns a one-point list for the runway-number labels, with the number and the airport ident
     * as properties.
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




    /**
     * Draws the approach runway's extended-centreline wedge and its number for a destination with
     * an approach. It returns quietly when the destination, approach or runway is missing.
     */
    public void drawApproachRunway(Waypoint dest,
                                   List<Feature> features,
                                   List<Feature> runwayNumberFeatures) {
        if (dest==null) return;
        Approach appch = dest.getAppch();
        if (appch==null) return;
        NFDRunway rwy = AirportDB.getNFDRunway(appch.getIdent(), appch.getRwy_ident());
        if (rwy !=null) {
            // Reverse of the runway bearing, corrected by the destination's variation. Example: a
            // runway bearing of 90 and a variation of 10 give 90 + 180 - 10 = 260.
            Double wpBearing = rwy.getBearing() + 180 - dest.getVariation();
            if (wpBearing>360.0) {
                wpBearing -=360.0;
            }
            // The wedge spreads 5 degrees each side, so 260 gives sides at 255 and 265, wrapped
            // into 0 to 360.
            Double runwaySpread = 5.0;
            Double leftRunwayBearing = wpBearing - runwaySpread;
            if (leftRunwayBearing < 0.0) leftRunwayBearing += 360.0;
            Double rightRunwayBearing = wpBearing + runwaySpread;
            if (rightRunwayBearing > 360.0) rightRunwayBearing -= 360.0;
            List<Point> baseExtensionPoints = new ArrayList<>();
            // The ring runs from the threshold to the left point 15 nm out, the centre point 14 nm
            // out and the right point 15 nm out, then back to the threshold, which closes the
            // polygon as GeoJSON requires.
            baseExtensionPoints.add(Point.fromLngLat(rwy.getLon(),
                    rwy.getLat()));
            GeoLocation eft_base = GeoUtils.getPointAtDistBearing(rwy.getLat(),
                    rwy.getLon(),
                    leftRunwayBearing,
                    15.0);
            baseExtensionPoints.add(Point.fromLngLat(eft_base.getLongitudeInDegrees(),
                    eft_base.getLatitudeInDegrees()));
            GeoLocation center_base = GeoUtils.getPointAtDistBearing(rwy.getLat(),
                    rwy.getLon(),
                    wpBearing,
                    14.0);
            baseExtensionPoints.add(Point.fromLngLat(center_base.getLongitudeInDegrees(),
                    center_base.getLatitudeInDegrees()));
            GeoLocation right_base = GeoUtils.getPointAtDistBearing(rwy.getLat(),
                    rwy.getLon(),
                    rightRunwayBearing,
                    15.0);
            baseExtensionPoints.add(Point.fromLngLat(right_base.getLongitudeInDegrees(),
                    right_base.getLatitudeInDegrees()));
            baseExtensionPoints.add(Point.fromLngLat(rwy.getLon(),
                    rwy.getLat()));
            List<List<Point>> basePartPoints = new ArrayList<>();
            basePartPoints.add(baseExtensionPoints);
            features.add(Feature.fromGeometry(Polygon.fromLngLats(basePartPoints)));
            // The number sits 16 nm out, just past the wedge's centre point.
            GeoLocation geoLocation = GeoUtils.getPointAtDistBearing(rwy.getLat(),
                    rwy.getLon(),
                    wpBearing,
                    16.0);
            runwayNumberFeatures.addAll(
                    addRunwayNumber(geoLocation,
                            appch.getIdent(),
                            rwy.getRunway_ident()));
        }
    }

    /**
     * Draws wedges and numbers at both ends of each runway of an airport waypoint. Airports from
     * the NFD source use FAA runway records, and others use AirportDB.getOurRunways. Non-airports
     * and airports not in the database draw nothing.
     */
    public void drawRunways(Waypoint wp,
                            List<Feature> features,
                            List<Feature> runwayNumberFeatures) {
        if (wp.getType()==Waypoint.Type.AIRPORT) {
            Airport airport = AirportDB.getAirportSummary(wp.getCode());
            if (airport==null) return;
            if (airport.getSource()== Airport.Source.NFD) {
                List<Runway> rwys = AirportDB.getFAARunways(
                        airport.getCode(),airport.getAta());
                for (Runway rwy:rwys){
                    // An end is skipped when its heading is 0 or less or either of its coordinates
                    // is exactly 0.
                    if (rwy.getBaseTrueHeading()>0 &&
                            rwy.getBaseLatitude()!=0.0 &&
                            rwy.getBaseLongitude()!=0.0
                    )
                     {
                        // Same wedge as drawApproachRunway, built from the runway's true heading
                        // with no variation applied.
                        Double wpBearing = Double.valueOf(rwy.getBaseTrueHeading()+180);
                        if (wpBearing>360) {
                            wpBearing-=360;
                        }
                        Double runwaySpread = 5.0;
                        Double leftRunwayBearing = wpBearing - runwaySpread;
                        if (leftRunwayBearing < 0.0) leftRunwayBearing += 360.0;
                        Double rightRunwayBearing = wpBearing + runwaySpread;
                        if (rightRunwayBearing > 360.0) rightRunwayBearing -= 360.0;
                        List<Point> baseExtensionPoints = new ArrayList<>();
                        baseExtensionPoints.add(Point.fromLngLat(rwy.getBaseLongitude(),
                                rwy.getBaseLatitude()));
                        GeoLocation eft_base = GeoUtils.getPointAtDistBearing(rwy.getBaseLatitude(),
                                rwy.getBaseLongitude(),
                                leftRunwayBearing,
                                15.0);
                        baseExtensionPoints.add(Point.fromLngLat(eft_base.getLongitudeInDegrees(),
                                eft_base.getLatitudeInDegrees()));
                        GeoLocation center_base = GeoUtils.getPointAtDistBearing(rwy.getBaseLatitude(),
                                rwy.getBaseLongitude(),
                                wpBearing,
                                14.0);
                        baseExtensionPoints.add(Point.fromLngLat(center_base.getLongitudeInDegrees(),
                                center_base.getLatitudeInDegrees()));
                        GeoLocation right_base = GeoUtils.getPointAtDistBearing(rwy.getBaseLatitude(),
                                rwy.getBaseLongitude(),
                                rightRunwayBearing,
                                15.0);
                        baseExtensionPoints.add(Point.fromLngLat(right_base.getLongitudeInDegrees(),
                                right_base.getLatitudeInDegrees()));
                        baseExtensionPoints.add(Point.fromLngLat(rwy.getBaseLongitude(),
                                rwy.getBaseLatitude()));
                        List<List<Point>> basePartPoints = new ArrayList<>();
                        basePartPoints.add(baseExtensionPoints);
                        features.add(Feature.fromGeometry(Polygon.fromLngLats(basePartPoints)));
                        GeoLocation geoLocation = GeoUtils.getPointAtDistBearing(rwy.getBaseLatitude(),
                                rwy.getBaseLongitude(),
                                wpBearing,
                                16.0);
                        runwayNumberFeatures.addAll(
                                addRunwayNumber(geoLocation,
                                        wp.getCode(),
                                        rwy.getBaseID()));
                    }
                    // The reciprocal end is handled the same way, with its own heading, position
                    // and identifier.
                    if (rwy.getRecipTrueHeading()>0 &&
                            rwy.getRecipLatitude()!=0.0 &&
                            rwy.getRecipLongitude()!=0.0

                    ) {
                        Double wpBearing = Double.valueOf(rwy.getRecipTrueHeading()+180);
                        if (wpBearing>360) {
                            wpBearing-=360;
                        }
                        Double runwaySpread = 5.0;
                        Double leftRunwayBearing = wpBearing - runwaySpread;
                        if (leftRunwayBearing < 0.0) leftRunwayBearing += 360.0;
                        Double rightRunwayBearing = wpBearing + runwaySpread;
                        if (rightRunwayBearing > 360.0) rightRunwayBearing -= 360.0;
                        List<Point> baseExtensionPoints = new ArrayList<>();
                        baseExtensionPoints.add(Point.fromLngLat(rwy.getRecipLongitude(),
                                rwy.getRecipLatitude()));
                        GeoLocation eft_base = GeoUtils.getPointAtDistBearing(rwy.getRecipLatitude(),
                                rwy.getRecipLongitude(),
                                leftRunwayBearing,
                                15.0);
                        baseExtensionPoints.add(Point.fromLngLat(eft_base.getLongitudeInDegrees(),
                                eft_base.getLatitudeInDegrees()));
                        GeoLocation center_base = GeoUtils.getPointAtDistBearing(rwy.getRecipLatitude(),
                                rwy.getRecipLongitude(),
                                wpBearing,
                                14.0);
                        baseExtensionPoints.add(Point.fromLngLat(center_base.getLongitudeInDegrees(),
                                center_base.getLatitudeInDegrees()));
                        GeoLocation right_base = GeoUtils.getPointAtDistBearing(rwy.getRecipLatitude(),
                                rwy.getRecipLongitude(),
                                rightRunwayBearing,
                                15.0);
                        baseExtensionPoints.add(Point.fromLngLat(right_base.getLongitudeInDegrees(),
                                right_base.getLatitudeInDegrees()));
                        baseExtensionPoints.add(Point.fromLngLat(rwy.getRecipLongitude(),
                                rwy.getRecipLatitude()));
                        List<List<Point>> basePartPoints = new ArrayList<>();
                        basePartPoints.add(baseExtensionPoints);
                        features.add(Feature.fromGeometry(Polygon.fromLngLats(basePartPoints)));
                        GeoLocation geoLocation = GeoUtils.getPointAtDistBearing(rwy.getRecipLatitude(),
                                rwy.getRecipLongitude(),
                                wpBearing,
                                16.0);
                        runwayNumberFeatures.addAll(
                                addRunwayNumber(geoLocation,
                                        wp.getCode(),
                                        rwy.getRecipID()));
                    }
                }

            }
            else {
                List<OurRunway> rwys = AirportDB.getOurRunways(airport.getId());
                for (OurRunway rwy:rwys) {
                    // Closed runways are skipped. Both the low and high ends are drawn, without
                    // the zero checks used for FAA records.
                    if (rwy.isClosed()) continue;
                    Double wpBearing = Double.valueOf(rwy.getLe_heading()+180);
                    if (wpBearing>360.0) {
                        wpBearing-=360;
                    }
                    Double runwaySpread = 5.0;
                    Double leftRunwayBearing = wpBearing - runwaySpread;
                    if (leftRunwayBearing < 0.0) leftRunwayBearing += 360.0;
                    Double rightRunwayBearing = wpBearing + runwaySpread;
                    if (rightRunwayBearing > 360.0) rightRunwayBearing -= 360.0;
                    List<Point> baseExtensionPoints = new ArrayList<>();
                    baseExtensionPoints.add(Point.fromLngLat(rwy.getLe_lon(),
                            rwy.getLe_lat()));
                    GeoLocation eft_base = GeoUtils.getPointAtDistBearing(rwy.getLe_lat(),
                            rwy.getLe_lon(),
                            leftRunwayBearing,
                            15.0);
                    baseExtensionPoints.add(Point.fromLngLat(eft_base.getLongitudeInDegrees(),
                            eft_base.getLatitudeInDegrees()));
                    GeoLocation center_base = GeoUtils.getPointAtDistBearing(rwy.getLe_lat(),
                            rwy.getLe_lon(),
                            wpBearing,
                            14.0);
                    baseExtensionPoints.add(Point.fromLngLat(center_base.getLongitudeInDegrees(),
                            center_base.getLatitudeInDegrees()));
                    GeoLocation right_base = GeoUtils.getPointAtDistBearing(rwy.getLe_lat(),
                            rwy.getLe_lon(),
                            rightRunwayBearing,
                            15.0);
                    baseExtensionPoints.add(Point.fromLngLat(right_base.getLongitudeInDegrees(),
                            right_base.getLatitudeInDegrees()));
                    baseExtensionPoints.add(Point.fromLngLat(rwy.getLe_lon(),
                            rwy.getLe_lat()));
                    List<List<Point>> basePartPoints = new ArrayList<>();
                    basePartPoints.add(baseExtensionPoints);
                    features.add(Feature.fromGeometry(Polygon.fromLngLats(basePartPoints)));
                    GeoLocation geoLocation = GeoUtils.getPointAtDistBearing(rwy.getLe_lat(),
                            rwy.getLe_lon(),
                            wpBearing,
                            16.0);
                    runwayNumberFeatures.addAll(
                            addRunwayNumber(geoLocation,
                                    wp.getCode(),
                                    rwy.getLe_ident()));

                    // The high end reuses the variables and the spread set for the low end.
                    wpBearing = Double.valueOf(rwy.getHe_heading()+180);
                    if (wpBearing>360.0) {
                        wpBearing-=360;
                    }
                    leftRunwayBearing = wpBearing - runwaySpread;
                    if (leftRunwayBearing < 0.0) leftRunwayBearing += 360.0;
                    rightRunwayBearing = wpBearing + runwaySpread;
                    if (rightRunwayBearing > 360.0) rightRunwayBearing -= 360.0;
                    baseExtensionPoints = new ArrayList<>();
                    baseExtensionPoints.add(Point.fromLngLat(rwy.getHe_lon(),
                            rwy.getHe_lat()));
                    eft_base = GeoUtils.getPointAtDistBearing(rwy.getHe_lat(),
                            rwy.getHe_lon(),
                            leftRunwayBearing,
                            15.0);
                    baseExtensionPoints.add(Point.fromLngLat(eft_base.getLongitudeInDegrees(),
                            eft_base.getLatitudeInDegrees()));
                    center_base = GeoUtils.getPointAtDistBearing(rwy.getHe_lat(),
                            rwy.getHe_lon(),
                            wpBearing,
                            14.0);
                    baseExtensionPoints.add(Point.fromLngLat(center_base.getLongitudeInDegrees(),
                            center_base.getLatitudeInDegrees()));
                    right_base = GeoUtils.getPointAtDistBearing(rwy.getHe_lat(),
                            rwy.getHe_lon(),
                            rightRunwayBearing,
                            15.0);
                    baseExtensionPoints.add(Point.fromLngLat(right_base.getLongitudeInDegrees(),
                            right_base.getLatitudeInDegrees()));
                    baseExtensionPoints.add(Point.fromLngLat(rwy.getHe_lon(),
                            rwy.getHe_lat()));
                    basePartPoints = new ArrayList<>();
                    basePartPoints.add(baseExtensionPoints);
                    features.add(Feature.fromGeometry(Polygon.fromLngLats(basePartPoints)));
                    geoLocation = GeoUtils.getPointAtDistBearing(rwy.getHe_lat(),
                            rwy.getHe_lon(),
                            wpBearing,
                            16.0);
                    runwayNumberFeatures.addAll(
                            addRunwayNumber(geoLocation,
                                    wp.getCode(),
                                    rwy.getHe_ident()));
                }


            }

        }
    }

    /**
     * Update the current flight plan
     */
    public void redrawRoute(Context context, Waypoint currentLeg) {

        Route currentRoute = GlobalStore.getCurrentRoute();
        List<Leg> legs = currentRoute.getLegs();
        List<Feature> routeFeatures = new ArrayList<>();
        // Ensures only the first leg ending at currentLeg turns green when a code appears more
        // than once.
        boolean isNextLeg = false;
        for (Leg leg : legs) {
            Waypoint from = leg.getStart();
            Waypoint to = leg.getEnd();

            List<Waypoint> waypoints = new ArrayList<>();
            waypoints.add(from);
            waypoints.add(to);

            List<us.alvolin.efb.model.base.Location> locations = new ArrayList<>();
            try {
                // Each leg follows the great-circle path. If that fails it falls back to a
                // straight line, and a leg missing either end is skipped.
                locations.addAll(GreatCircle.getGreatCircle(waypoints));
            } catch (Exception e) {
                if ((from!=null)&&(to!=null)) {

                    locations.add(new us.alvolin.efb.model.base.Location(from.getLocation()));
                    locations.add(new us.alvolin.efb.model.base.Location(to.getLocation()));
                }
                else continue;
            }

            List<Point> routeCoordinates = new ArrayList<>();
            for (us.alvolin.efb.model.base.Location location : locations) {
                routeCoordinates.add(Point.fromLngLat(location.longitude, location.latitude));
            }

            Feature legFeature = Feature.fromGeometry(LineString.fromLngLats(routeCoordinates));
            // Colour rule: the active leg is green, fixed legs blue and the rest amber; the route
            // layer reads the "color" property.
            if ((currentLeg!=null) &&
                    (to.getCode().equals(currentLeg.getCode())) &&
                    (!isNextLeg)
                    ) {
                isNextLeg = true;
                legFeature.addStringProperty("color",GREEN);
            }
            else {
               if (leg.isFixed()) legFeature.addStringProperty("color", BLUE);
               else legFeature.addStringProperty("color",AMBER);
            }
            routeFeatures.add(legFeature);
        }

        FeatureCollection routeFeatureCollection = FeatureCollection.fromFeatures(routeFeatures);
        // The "route" source must exist at this point, and all legs are replaced at once.
        GeoJsonSource routeSource = (GeoJsonSource) mapboxMap.getSource("route");
        routeSource.setGeoJson(routeFeatureCollection);
        for (Leg leg : legs) {
            Waypoint from = leg.getStart();
            Waypoint to = leg.getEnd();

            List<Waypoint> waypoints = new ArrayList<>();
            waypoints.add(from);
            waypoints.add(to);
        }
    }

    // handlers for menu items

    public void showFuelPrices(String fuelType){
        // show only the overlay of the selected fuel type
        setMapVisibility("overlay-fbo-avgas", MenuHelper.FUEL_AVGAS.equals(fuelType));
        setMapVisibility("overlay-fbo-jet", MenuHelper.FUEL_JET.equals(fuelType));
    }

    /**
     * Redraws legs, runway wedges and waypoint markers from the current route. Legs and runways
     * need at least two waypoints; markers are drawn for any number.
     */
    public void showRoute(Context context) {
        Route currentRoute = GlobalStore.getCurrentRoute();
        List<Waypoint> wps = currentRoute.getAllWayPoints();
        List<Feature> runwayFeatures = new ArrayList<>();
        List<Feature> runwayNumberFeatures = new ArrayList<> ();
        if (wps.size()>1) {
            // Until a fix has chosen a next waypoint, the second waypoint is treated as active.
            if (lastWaypoint==null) {
                redrawRoute(context, wps.get(1));
                lastWaypoint=wps.get(1);
            }
            else {
                redrawRoute(context, lastWaypoint);
            }

            int runwayfound;
            // MAP_DRAW_RUNWAYS is "dest" by default, "all" or "none". The destination gets an
            // approach wedge when it has an approach, and its runways otherwise.
            String s_draw_runways = mContext.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).getString("MAP_DRAW_RUNWAYS", "dest");
            if (("dest".equals(s_draw_runways)) ||
                    ("all".equals(s_draw_runways))
            ) {
                runwayfound = 0;
                if (currentRoute.getDestination() != null && currentRoute.getDestination().hasApproach()) {
                    drawApproachRunway(currentRoute.getDestination(),runwayFeatures, runwayNumberFeatures);
                    runwayfound = 1;
                }
                else if (currentRoute.getDestination()!=null) {
                    drawRunways(currentRoute.getDestination(),runwayFeatures, runwayNumberFeatures);
                    runwayfound = 1;
                }
            }
            else runwayfound = 0;
            // In "all" mode every airport from the second waypoint on is drawn. When the
            // destination was already drawn, the last waypoint is skipped so its wedges are not
            // doubled.
            if ("all".equals(s_draw_runways)) {

                for (int wpindex = 1; wpindex < wps.size(); wpindex++) {
                    Waypoint wp = wps.get(wpindex);
                    if (wp.getType() == Waypoint.Type.AIRPORT) {
                        if (runwayfound == 0 ||
                                (runwayfound !=0 && wpindex<wps.size()-1)
                            ) {
                            drawRunways(wp, runwayFeatures, runwayNumberFeatures);
                        }

                    }
                }
            }
            else if ("none".equals(s_draw_runways)) {

            }
        }
        /** update runway extensions */
        if (runwayFeatures.size() > 0) {
            // The runway sources are only replaced when there is something to draw.
            FeatureCollection runwayFeatureCollection = FeatureCollection.fromFeatures(runwayFeatures);
            GeoJsonSource runwaySource = (GeoJsonSource) mapboxMap.getSource("runways_extensions");
            runwaySource.setGeoJson(runwayFeatureCollection);

            FeatureCollection runwayNumberFeatureCollection = FeatureCollection.fromFeatures(runwayNumberFeatures);
            GeoJsonSource runwayNumberSource = (GeoJsonSource) mapboxMap.getSource("runways_extension_numbers");
            runwayNumberSource.setGeoJson(runwayNumberFeatureCollection);
        }

        List<Waypoint> allWps = new ArrayList<>();
        allWps.addAll(wps);

        // Markers also cover the approach destination and each leg's climb and descent points.
        if (currentRoute.getDestination() != null && currentRoute.getDestination().hasApproach()) {
            allWps.add(currentRoute.getDestination());
        }
        for (Leg leg : currentRoute.getLegs()) {
            if (leg.getClimb() != null) allWps.add(leg.getClimb());
            if (leg.getDescent() != null) allWps.add(leg.getDescent());
        }

        /** update the waypoint layer*/
        List<Feature> markers = new ArrayList<>();
        for (Waypoint wp : allWps) {

            // A waypoint without a location gets no marker.
            if (wp.getLocation()==null) continue;
            String image_name = wp.getCode();
            String icon_image = "";

            // An airport marker uses an image drawn from its code and registered under that name.
            // Navaids use "VOR", and everything else uses "waypoint".
            if (wp.getType() == Waypoint.Type.AIRPORT) {
                if (mapboxMap.getImage(image_name) == null) {
                    mapboxMap.addImage(image_name, BitmapUtils.drawAirport(context, image_name));
                    icon_image = image_name;
                } else icon_image = "";
            } else if (wp.getType() == Waypoint.Type.NAVAID) {
                icon_image = "VOR";
            } else {
                icon_image = "waypoint";
            }

            Feature marker = Feature.fromGeometry(Point.fromLngLat(wp.getLocation().getLongitudeInDegrees(), wp.getLocation().getLatitudeInDegrees()));
            marker.addStringProperty("icon_image", icon_image);
            marker.addStringProperty("code", wp.getCode());
            markers.add(marker);
            }
        FeatureCollection collection = FeatureCollection.fromFeatures(markers);

        /** update the map*/
        GeoJsonSource source = (GeoJsonSource) mapboxMap.getSource("route_waypoints");
        // handleMarkerClick matches these markers by their "code" property.
        if (source != null) {
            source.setGeoJson(collection);
        }

    }

    /**
     * Moves the camera to the last fix and resumes auto-centring.
     */
    public void centerGPS() {
        Location location = getLastBestLocation();
        if (location != null) {
            mapboxMap.setCameraPosition(new CameraPosition.Builder()
                    .target(new LatLng(location.getLatitude(), location.getLongitude()))
                    .build());
            suspendCentering = false;
        }
    }

    /**
     * Fits all route waypoints with padding. For example, a 1200 x 800 view gets 60 pixels left
     * and right, 80 at the top and 40 at the bottom. Failures are ignored.
     */
    public void fitRoute() {
        Route currentRoute = GlobalStore.getCurrentRoute();
        List<Waypoint> allWps = currentRoute.getAllWayPoints();

        if (allWps.size() > 1) {
            LatLngBounds.Builder lbld = new LatLngBounds.Builder();
            for (Waypoint wp : allWps) {
                lbld.include(new LatLng(wp.getLocation().getLatitudeInDegrees(),
                        wp.getLocation().getLongitudeInDegrees()));
            }
            try {
                this.mapboxMap
                        .setCameraPosition(mapboxMap.getCameraForLatLngBounds(
                                lbld.build(),
                                new int[]{(mapView.getWidth() / 20), (mapView.getHeight() / 10), (mapView.getWidth() / 20), (mapView.getHeight() / 20)}
                        ));
            } catch (Exception ignored) {
            }

        }
    }

    /**
     * Runs when RoutePlanner reports a change. It redraws the route, fits the camera once if
     * fitRoute was set, resizes the flight-plan panel, refreshes the route text and checks the
     * colour bar.
     */
    @Override
    public void onRouteChange() {
        Activity activity = getActivity();
        if (activity == null) return;
        if ((mapView != null) &&
                (activity != null) && ((activity.getBaseContext() != null))
        ) {
            showRoute(activity);
            Route currentRoute = GlobalStore.getCurrentRoute();
            List<Waypoint> wps = currentRoute.getWaypoints();

            if (wps.size() == 1) {
                Waypoint wp = wps.get(0);
                if (wp.getType() != Waypoint.Type.AIRWAY &&
                        wp.getType() != Waypoint.Type.STAR &&
                        wp.getType() != Waypoint.Type.DP &&
                        wp.hasApproach()
                ) {
                }
            }
            if (fitRoute) {
                fitRoute();
                fitRoute = false;
            }
            //redraw flight plan window
            MenuHelper.resizeFlightPlanWindow(this.getView(),getActivity(),this);

            if(this.editText != null) {
                this.editText.setText(GlobalStore.getCurrentRoute().getSearch_string());
            }
            setDynamicColorBar(GlobalStore.altitude);
        }
    }

        @Override
        public void onPause(){
            super.onPause();
            mapView.onPause();
            // This unregisters from the same "AlvoLin" preferences file that showRoute reads the
            // runway setting from.
            SharedPreferences prefs = mContext.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }




    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("test", "resume");
        if(mapView != null) {
            mapView.onSaveInstanceState(savedInstanceState);
        }
    }

    /**
     * MapView needs each lifecycle call forwarded; start, resume, pause, stop, destroy and state
     * saving are all passed on in this class.
     */
    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    /**
     * Resumes the map and listens for preference changes. It then starts a timer that refreshes
     * the download ages at once and every 10 seconds on the UI thread.
     */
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
                // The timer runs on its own thread. A detached fragment has no activity, so that
                // tick is skipped.
                Activity activity = getActivity();
                if(activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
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
        download_timer.schedule(downloadTimes, 0, 10000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Cancels the timer, saves the camera and a clean-exit flag, stops GPS and the timers,
     * unregisters the listeners, and clears rootView and the navigation mode.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(download_timer != null){
            download_timer.cancel();
        }
        try {

            SharedPreferences.Editor editor = getActivity().getBaseContext().getSharedPreferences("AlvoLin", 0).edit();
            if(mapboxMap != null) {
                CameraPosition position = mapboxMap.getCameraPosition();
                editor.putFloat("MAP_VIEW_CENTER_X", (float) position.target.getLongitude());
                editor.putFloat("MAP_VIEW_CENTER_Y", (float) position.target.getLatitude());
                editor.putFloat("MAP_VIEW_CENTER_A", (float) position.zoom);
                editor.commit();
            }
            // The flag is written true before GPS is stopped; if that step throws, the catch block
            // writes false.
            editor.putBoolean("MAP_CLEAN_EXIT", true);
            editor.commit();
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
        RoutePlanner.unregisterRouteChangeListener(this);
        LoadAirspacesTask.unregisterListener(this);
        ProcDB.unregisterProcChangeListener(this);
        AirmetParserAsyncTask.unRegisterListener(this);
        PirepParserAsyncTask.unRegisterListener(this);
        StartupReadDatabaseTask.unRegisterListener(this);
        LogReaderTask.unregisterListener(this);
        DownloadAnimatedNexradTask.unregisterListener(this);
        PlayBackUtil.unregisterListener(gpsListener);


        rootView = null;
        // Reset so the next view treats navigation as not started and starts GPS again.
        currentNavigationMode = "";
    }


    /**
     * Split-screen items store whether the top view shows and which one, then MenuHelper redraws
     * it; some items also mark the settings dirty with a time. New route opens the flight-plan
     * wizard and asks for the route to be fitted once it changes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case R.id.split_screen_off:
                SharedPreferences settings_split = getActivity().getBaseContext().getSharedPreferences("AlvoLin",0);
                settings_split.edit().putBoolean("MAP_SHOW_TOP_VIEW",false).commit();
                MenuHelper.onToggleTopDisplay(getView(), getActivity(),this);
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
                Fragment prev = getFragmentManager().findFragmentByTag("flight_wizard_dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                ft.add(new FlightPlanWizardFragment(this), "flight_wizard_dialog").commitAllowingStateLoss();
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


    /**
     * setHasOptionsMenu(false) also drops this fragment's menu when the menu is next rebuilt;
     * showMenu reverses both steps.
     */
    public void hideMenu() {
        if (myMenu != null) {
            for (int i = 0; i < myMenu.size(); i++) {
                myMenu.getItem(i).setVisible(false);
            }
        }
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

    /**
     * Wires up the search box, sizes the route text field to 55% of the display width, and parses
     * the route when Enter is pressed in it.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        myMenu = menu;
        inflater.inflate(R.menu.map_menu, menu);
        ((SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.map_search))).setOnQueryTextListener(queryListener);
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
            // Example: a display 1200 pixels wide gives a field 660 pixels wide.
            params.width  = (int)((float)width * 0.55);
            rt.setLayoutParams(params);
            editText = (EditText)view.findViewById(R.id.action_address_bar);
            editText.setText(GlobalStore.getCurrentRoute().getSearch_string());
            params = editText.getLayoutParams();
            params.width  = (int)((float)width * 0.55);
            editText.setLayoutParams(params);
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only a key-down Enter reported as IME_NULL is handled; other editor actions
                    // return false.
                    if (actionId == EditorInfo.IME_NULL
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        KeyboardUtil.hideKeyboard(getActivity());
                        fitRoute = true;
                        // fitRoute is set before parsing, so the next route change fits the
                        // camera.
                        RoutePlanner.parseRoute(getActivity(), ((EditText) v).getText().toString());
                        Route route = GlobalStore.getCurrentRoute();
                        String errors = "";
                        // Airway errors and unrecognised tokens are gathered into one dialog; a
                        // route with neither shows no dialog.
                        Iterator<String> a_iterator = route.getAirway_errors().iterator();
                        while (a_iterator.hasNext()) {
                            errors += a_iterator.next() + "\n";
                        }
                        Iterator<String> sit = route.getInvalid_tokens().iterator();
                        while (sit.hasNext()) {
                            errors += "Could not recgnoize: " + sit.next() + " - ignoring for now \n";
                        }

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

    /**
     * Creates the "pulse" source and the own-ship icon and ring layers if they are missing, hidden
     * at first. It then places them at the last known location with bearing 0, and
     * updateOwnShipMarker makes them visible.
     */
    public void addOwnShipMarker(){
        final GeoJsonSource pulseSource = (GeoJsonSource)mapboxMap.getSource("pulse");
        if(pulseSource == null) {
            GeoJsonSource geoJsonSource = new GeoJsonSource("pulse", FeatureCollection.fromJson(GlobalStore.empty_geojaon));
            mapboxMap.addSource(geoJsonSource);
        }

        SymbolLayer aircraftLayer = (SymbolLayer)mapboxMap.getLayer("ownShip");
        if(aircraftLayer == null) {
            SharedPreferences settings = mContext.getSharedPreferences("AlvoLin",0);
            // Icon size comes from AIRCRAFT_ICON_SIZE: 1 for Small, 2 for Medium and Large, 2.5
            // for XLarge. The setting is only read when the layer is first created.
            String icon = settings.getString("AIRCRAFT_ICON_SIZE","Medium");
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
            // The icon sits above the route line, and the pulse ring above the icon.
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
            mapboxMap.addLayerAbove(pulseCircleLayer,"ownShip");
        }

        Location lastBestLocation = AdvancedMapFragment.getLastBestLocation();
        us.alvolin.efb.model.base.Location latlon = new us.alvolin.efb.model.base.Location(lastBestLocation.getLatitude(), lastBestLocation.getLongitude());
        updateOwnShipMarker(latlon, 0);

    }

    /**
     * Hides the heading line and the aircraft icon; stopPulse hides the pulse ring.
     */
    public void removeOwnShipMarker() {
        hideMapVisibility("heading");
        hideMapVisibility("ownShip");
    }

    /**
     * Moves the single point in the "pulse" source, which both the ring and the icon draw from,
     * shows them if hidden and rotates the icon to the bearing.
     */
    public void updateOwnShipMarker(us.alvolin.efb.model.base.Location latLng, float bearing){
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
            if(NONE.equals(pulseCircleLayer.getVisibility().getValue())){
                pulseCircleLayer.setProperties(visibility(VISIBLE));
            }
        }

        SymbolLayer aircraftLayer = (SymbolLayer)mapboxMap.getLayer("ownShip");
        if(aircraftLayer != null) {
            if(NONE.equals(aircraftLayer.getVisibility().getValue())){
                aircraftLayer.setProperties(visibility(VISIBLE));
            }
            // With map rotation alignment the angle is measured from north, so it stays right when
            // the map rotates.
            aircraftLayer.setProperties(iconRotate(bearing));
        }
    }
    /**
     * Refreshes the terrain colour bar only after the altitude changes by more than 100 feet:
     * starting from 3000, 3050 does nothing and 3150 refreshes.
     */
    void setDynamicColorBar(float altitude){
        long now = Calendar.getInstance().getTimeInMillis();
        if(Math.abs(altitude - colorBarAlt) > 100) {
            refreshTerrain(altitude);
            colorBarAlt = altitude;
        }

    }



    /**
     * Maps a tile number to a box, with x = tileNum / 450 and y = tileNum - 450x. Example: 452
     * gives x 1 and y 2, so west is 2 × 360 / 450 - 360 = -358.4 and south is 1/15, in a box 0.8
     * wide and 1/15 high.
     */
    public static BoundingBox getBoundingBox(int tileNum) {
        int maxXTiles = 450;
        int maxYTiles = 15;
        int x = (int)(tileNum / maxXTiles);
        int y = tileNum - maxXTiles * x;
        double xSize = 8.0 / 10;
        double ySize = 1.0 / maxYTiles;
        double west = y * 360.0 / maxXTiles - 360.0;
        double south = x / (double)maxYTiles;
        return new BoundingBox(west, south, west + xSize, south + ySize);
    }

    /**
     * Shared handler for every position source. It filters the fix, updates declination, marker
     * and camera and draws the heading line. It then picks the next waypoint and fills the speed,
     * heading, altitude, time and route fields.
     */
    public void onLocationChanged(Location location) {
        if (rootView == null) return;
        // m/s to knots
        float speed = (float) (location.getSpeed() * 2.2369362920544 * 0.868976);
        // Speed goes from metres per second to miles per hour to knots, so 10 m/s is about 19.4
        // knots. Altitude goes from metres to feet, so 1000 m is about 3281 ft.
        float bearing = location.getBearing();
        float alt = (float) (location.getAltitude() * 3.28084);
        long now = Calendar.getInstance().getTimeInMillis();
        // A fix is dropped when the previous one is under 3 seconds old and reported a smaller
        // accuracy radius, so a worse fix does not replace a better recent one.
        if (lastLocation != null && lastLocation.getTime() > now - 3000 && lastLocation.hasAccuracy() && location.hasAccuracy() && lastLocation.getAccuracy() < location.getAccuracy())
            return;
        // Declination is recomputed from GeomagneticField at the fix position, at most every 10
        // seconds.
        if (now - lastLocationTime > 10000) {
            GeomagneticField geomagneticField = new GeomagneticField((float) location.getLatitude(),
                    (float) location.getLongitude(), (float) location.getAltitude(), now);
            declination = geomagneticField.getDeclination();
            lastLocationTime = now;
        }
        lastLocation = location;
        us.alvolin.efb.model.base.Location gpsLoc = new us.alvolin.efb.model.base.Location(location.getLatitude(), location.getLongitude());
        CameraPosition p = mapboxMap.getCameraPosition();
        LatLng llTmp = p.target;
        GeoUtils.distanceInNm(location.getLatitude(), location.getLongitude(), llTmp.getLatitude(), llTmp.getLongitude());

        updateOwnShipMarker(gpsLoc, bearing);

        // Centring is skipped after the user has scrolled. North-up keeps bearing 0, and the track
        // modes turn the map to the GPS bearing.
        if (!suspendCentering) {
            if (currentNavigationMode.equals(MenuHelper.NAVIGATION_NORTH_UP)) {
                CameraPosition pos = new CameraPosition.Builder()
                        .target(new LatLng(location.getLatitude(), location.getLongitude()))
                        .bearing(0)
                        .build();
                mapboxMap.setCameraPosition(pos);
            } else if (currentNavigationMode.equals(MenuHelper.NAVIGATION_TRACK_UP) || currentNavigationMode.equals(MenuHelper.NAVIGATION_TRACK_FORWARD)) {
                CameraPosition pos = new CameraPosition.Builder()
                        .target(new LatLng(location.getLatitude(), location.getLongitude()))
                        .bearing(bearing)
                        .build();
                mapboxMap.setCameraPosition(pos);
            }
        }

        // Above the takeoff threshold the heading line reaches speed × 0.33 nm ahead; below it the
        // line is hidden.
        if (speed > Prefs.takeoff_threshold) {
            drawHeadingLine(gpsLoc, bearing, speed * 0.33F);
            setDynamicColorBar(alt);
        } else if (heading_drawn) {
            hideMapVisibility("heading");
        }
        Route r = GlobalStore.getCurrentRoute();
        List<Waypoint> waypoints = r.getAllWayPoints();

        ((TextView) rootView.findViewById(R.id.speed)).setText("" + Math.round(Prefs.distance_factor * (double) speed));
        ((TextView) rootView.findViewById(R.id.hdg)).setText(Math.round(GeoUtils.normalizeDegrees(bearing - declination)) + FPConstants.degrees);
        ((TextView) rootView.findViewById(R.id.alt)).setText("" + Math.round(alt));
        // The clock is shown in UTC as hours and minutes.
        Calendar c = GregorianCalendar.getInstance(TimeZone.getTimeZone("Zulu"));
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        String formattedDate = df.format(c.getTime());
        ((TextView) rootView.findViewById(R.id.utc)).setText(formattedDate);
        Waypoint curPos = new Waypoint();
        curPos.setLocation(GeoLocation.fromDegrees(location.getLatitude(), location.getLongitude()));
        // With fewer than two waypoints, all the route fields show dashes.
        if (waypoints.size() < 2) {
            ((TextView) rootView.findViewById(R.id.wpt)).setText("---");
            ((TextView) rootView.findViewById(R.id.dst)).setText("---");
            ((TextView) rootView.findViewById(R.id.brg)).setText("---");
            ((TextView) rootView.findViewById(R.id.ete_wpt)).setText("---");
            ((TextView) rootView.findViewById(R.id.ete_rte)).setText("---");
            ((TextView) rootView.findViewById(R.id.eta_rte)).setText("---");
            ((TextView) rootView.findViewById(R.id.eta_rte)).setText("---");
        } else {
            // lst holds the distance and bearing to every waypoint; lst2 only those ahead of the
            // track.
            List<PointDistance> lst = new ArrayList<PointDistance>();
            List<PointDistance> lst2 = new ArrayList<PointDistance>();
            for (int i = 0; i < waypoints.size(); i++) {
                PointDistance d = new PointDistance();
                d.index = i;
                d.distance = waypoints.get(i).getLocation().distanceTo(curPos.getLocation(), 3440.07);
                d.bearing = curPos.getLocation().bearingTo(waypoints.get(i).getLocation());
                lst.add(d);
                // Angle between the track and the bearing to the waypoint, in the range 0 to 360.
                // Example: a track of 90 and a bearing of 130 give 320.
                double angle = bearing - d.bearing;
                if (angle < 0) angle += 360;
                // The cone counted as ahead narrows with distance: ±75 degrees under 10 nm, ±60
                // under 30 nm and ±45 beyond. An angle of 320 is within 45 degrees, so that
                // waypoint counts at any distance.
                if (d.distance < 10) {
                    if (angle >= 285 || angle <= 75) {
                        lst2.add(d);
                    }
                } else if (d.distance < 30) {
                    if (angle >= 300 || angle <= 60) {
                        lst2.add(d);
                    }
                } else {
                    if (angle >= 315 || angle <= 45) {
                        lst2.add(d);
                    }
                }
            }
            PointDistance best = null;
            if (lst2.size() > 0) {
                List<PointDistance> sorted = new ArrayList<PointDistance>();
                sorted.addAll(lst2);
                Collections.sort(sorted);
                List<PointDistance> lst3 = new ArrayList<PointDistance>();
                // When the nearest waypoint ahead is within 10 nm, up to three waypoints ahead
                // within 15 nm are compared, and the one earliest in the route wins.
                if (sorted.get(0).distance < 10) {
                    int points = 0;
                    for (int i = 0; points < 3 && i < sorted.size(); i++) {
                        if (sorted.get(i).distance < 15) {
                            lst3.add(sorted.get(i));
                            points++;
                        }
                    }
                    int minindex = 999;
                    for (int i = 0; i < lst3.size(); i++) {
                        if (lst3.get(i).index < minindex) {
                            minindex = lst3.get(i).index;
                            best = lst3.get(i);
                        }
                    }
                    if (best == null) best = sorted.get(0);
                } else {
                    // Otherwise the first waypoint ahead in route order is chosen, not the nearest
                    // one.
                    best = lst2.get(0);
                }
            } else {
                // With nothing ahead, the nearest waypoint overall is used.
                Collections.sort(lst);
                best = lst.get(0);
            }
            boolean is_dto = false;
            // Unless the chosen waypoint is the last one, the first direct-to waypoint at or after
            // it replaces it, and the label then reads "Direct".
            if (best.index != waypoints.size() - 1) {
                int dto_index = -1;
                for (int i = 0; i < waypoints.size(); i++) {
                    if (waypoints.get(i).isDirectTo()) {
                        dto_index = i;
                        break;
                    }
                }
                if (dto_index >= 0 && dto_index >= best.index) {
                    for (PointDistance pd : lst) {
                        if (pd.index == dto_index) {
                            is_dto = true;
                            best = pd;
                            break;
                        }
                    }
                }
            }
            if (is_dto) {
                ((TextView) rootView.findViewById(R.id.wpt_label)).setText("Direct");
            } else {
                ((TextView) rootView.findViewById(R.id.wpt_label)).setText("NEXT");
            }
            Waypoint w = waypoints.get(best.index);
            // A new active waypoint recolours the legs, so the leg into it turns green.
            if (lastWaypoint != null && !lastWaypoint.getCode().equals(w.getCode())) {
                redrawRoute(mContext, w);
                lastWaypoint = w;
            }
            ((TextView) rootView.findViewById(R.id.wpt)).setText(w.getCode());
            ((TextView) rootView.findViewById(R.id.dst)).setText(Math.round(best.distance * Prefs.distance_factor) + Prefs.distance_unit);
            ((TextView) rootView.findViewById(R.id.brg)).setText(Math.round(GeoUtils.normalizeDegrees(best.bearing - declination)) + FPConstants.degrees);
            if (speed > Prefs.takeoff_threshold) {
                // Time to the waypoint in seconds: 30 nm at 120 knots is 900 s, shown as minutes
                // and seconds. Times over an hour include hours.
                double sec = best.distance * 3600 / (double) speed;
                String ete;
                if (sec > 3600) {
                    ete = StringUtils.getFormattedTimeHrMinSec(sec);
                } else {
                    ete = StringUtils.getFormattedTimeMinSec(sec);
                }
                ((TextView) rootView.findViewById(R.id.ete_wpt)).setText(ete);
                List<Leg> legs = r.getLegs();
                double secRte = sec;
                // Route time adds each leg from the chosen waypoint's index onward at the current
                // speed.
                for (int i = best.index; i < legs.size(); i++) {
                    Leg leg = legs.get(i);
                    secRte += leg.getDistance() * 3600 / (double) speed;
                }
                String ete_rte;
                if (secRte > 3600) {
                    ete_rte = StringUtils.getFormattedTimeHrMinSec(secRte);
                } else {
                    ete_rte = StringUtils.getFormattedTimeMinSec(secRte);
                }
                ((TextView) rootView.findViewById(R.id.ete_rte)).setText(ete_rte);
                // The ETA uses the device's local time in 12-hour format.
                GregorianCalendar eta = new GregorianCalendar();
                eta.add(Calendar.SECOND, (int) Math.round(secRte));
                SimpleDateFormat ftf = new SimpleDateFormat("hh:mm a");
                String est = ftf.format(eta.getTime());
                ((TextView) rootView.findViewById(R.id.eta_rte)).setText(est);

                // Example: 10 gallons per hour over 5400 seconds of route time gives 15.0 g.
                double fuelRemaining = GlobalStore.gph * secRte / 3600.0; //hours * gal/hr = gal
                ((TextView) rootView.findViewById(R.id.fuel_dest)).setText(String.format("%5.1fg", fuelRemaining));

                // Finds the first waypoint from the active one on that has a valid altitude, and
                // computes the vertical speed needed to reach it.
                int firstAltWpt = -1;
                for (int i = best.index; i < waypoints.size(); i++) {
                    Waypoint wpt = waypoints.get(i);
                    if (wpt.hasValidAlt()) {
                        firstAltWpt = i;
                        // Time to that waypoint is the time to the active one plus the legs in
                        // between, stopping early at a leg that ends at its code.
                        double s = sec;
                        for (int k = best.index; k < firstAltWpt; k++) {
                            Leg leg = legs.get(k);
                            s += leg.getDistance() * 3600 / (double) speed;
                            if (leg.getEnd().getCode().equals(wpt.getCode())) break;
                        }
                        // Result in feet per minute. Example: at 5500 ft with a 3000 ft target and
                        // 600 s to go, (5500 - 3000) × 60 / 600 = 250, shown with a down arrow. A
                        // negative value means climbing and shows the up arrow.
                        double vsr = Math.round((alt - wpt.getAlt1()) * 60f / s);
                        ((TextView) rootView.findViewById(R.id.req_alt)).setText(wpt.getCode() + "/" + wpt.getAlt1());
                        Button vsrBtn = ((Button) rootView.findViewById(R.id.vsr));
                        if (vsr < 0) {
                            vsrBtn.setText("" + (-vsr));
                            vsrBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up_arrow, 0, 0, 0);
                        } else {
                            vsrBtn.setText("" + (vsr));
                            vsrBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.down_arrow, 0, 0, 0);
                        }
                        break;
                    }
                }
                // Shows dashes when no waypoint ahead has an altitude.
                if (firstAltWpt == -1) {
                    ((TextView) rootView.findViewById(R.id.req_alt)).setText("--");
                    ((Button) rootView.findViewById(R.id.vsr)).setText("--");
                }
            }
        }
    }

    /**
     * Returns whenever nexrad_mode is not 0, so a finished download does not disturb a running
     * animation. Otherwise it offers the play button if nexrad is on.
     */
    @Override
    public void onDynamicNexradDownloadComplete() {
        if ((nexrad_mode == 1 && m_AnimatedNexradUpdater != null) || (nexrad_mode != 0)) return;

        if (MenuHelper.overlay_selected[0]) setupNexradAnimationButton();
    }

    /**
     * Sets raster opacity on every snapshot layer whose id contains name, so a short name can
     * match several layers.
     */
    public void rasterOpacityChanged(String name, float alpha) {
        for (String key : layers) {
            Layer next = mapboxMap.getLayer(key);
            if (next != null) {
                if (next.getId().contains(name)) {
                    next.setProperties(PropertyFactory.rasterOpacity(alpha));
                }
            }
        }
    }

    /**
     * Loads the last chosen procedure plate as a georeferenced image layer, extracting its file
     * from the region zip when needed. Without a usable plate, a transparent placeholder is added
     * so a "plate" layer still exists for the opacity and visibility settings.
     */
    public void reloadPlateMap() {

        if (mapboxMap == null) {
            return;
        }

        proc = PrefUtils.getLastProcedure(mContext);

        boolean silent = false;

        if (proc != null && proc.getGeorefInfo() != null) {

            // Files live under chart_root, in the chart directory for "FAA_DTPP", in the
            // procedure's region.
            String chartPath = Prefs.chart_root + Prefs.chart_locations.get("FAA_DTPP") + "/" + proc.getRegion() + "/";
            String zipPath = Prefs.chart_root + Prefs.chart_locations.get("FAA_DTPP") + "/" + proc.getRegion() + ".zip";
            String procPath = chartPath + proc.getPdf();
            File temp = new File(procPath);
            if (!temp.exists()) {
                File tempZip = new File(zipPath);
                if (tempZip.exists()) {
                    UnzipUtil.unzipOne(zipPath, proc.getPdf(), procPath);
                }
            }
            // exists is checked again after extraction, so a file that was just unzipped counts.
            if (temp.exists()) {
                silent = true;
            }
            if (silent) {
                // The old layer and source are removed before the old bitmap is recycled.
                if (mapboxMap.getSource("plate") != null) {
                    mapboxMap.removeLayer("plate");
                    mapboxMap.removeSource("plate");
                }
                if (plate != null && !plate.isRecycled()) {
                    plate.recycle();
                    plate = null;
                }
                BitmapFactory.Options o = new BitmapFactory.Options();
                // Decoded at half the width and half the height, so a quarter of the pixels.
                o.inSampleSize = 2;
                plate = BitmapFactory.decodeFile(procPath, o);
                // The georeference's top-left and bottom-right corners give all four corners of
                // the image.
                ImageSource plateSource = new ImageSource("plate", new LatLngQuad(
                        new LatLng(proc.getGeorefInfo().getTop_left_lat(), proc.getGeorefInfo().getTop_left_lon()),  // Top left
                        new LatLng(proc.getGeorefInfo().getTop_left_lat(), proc.getGeorefInfo().getBotom_right_lon()),  // Top right
                        new LatLng(proc.getGeorefInfo().getBottom_right_lat(), proc.getGeorefInfo().getBotom_right_lon()),  // Bottom right
                        new LatLng(proc.getGeorefInfo().getBottom_right_lat(), proc.getGeorefInfo().getTop_left_lon())),  // Bottom left
                        plate);
                mapboxMap.addSource(plateSource);
                RasterLayer rasterLayer = new RasterLayer("plate", "plate");
                rasterLayer.setProperties(PropertyFactory.rasterOpacity(Prefs.plate_alpha),
                        PropertyFactory.visibility(MenuHelper.isPlateOverlayOn() ? "visible" : "none"));
                // The plate goes below the static nexrad layer, so radar draws over it.
                mapboxMap.addLayerBelow(rasterLayer, "overlay-nexrad-static");
            }
        }
        if (!silent) {
            if (mapboxMap.getSource("plate") != null) {
                mapboxMap.removeLayer("plate");
                mapboxMap.removeSource("plate");
            }
            // The placeholder covers a fixed box from 24 to 66 degrees north and 123 to 60 degrees
            // west, above the "raster_ifr_hi" layer.
            ImageSource plateSource = new ImageSource("plate", new LatLngQuad(
                    new LatLng(66, -123),  // Top left
                    new LatLng(66, -60),  // Top right
                    new LatLng(24, -60),  // Bottom right
                    new LatLng(24, -123)),  // Bottom left
                    this.transparent_blank_png);
            mapboxMap.addSource(plateSource);
            RasterLayer rasterLayer = new RasterLayer("plate", "plate");
            rasterLayer.setProperties(PropertyFactory.rasterOpacity(Prefs.plate_alpha),
                    PropertyFactory.visibility(MenuHelper.isPlateOverlayOn() ? "visible" : "none"));
            mapboxMap.addLayerAbove(rasterLayer, "raster_ifr_hi");
        }
        Layer next = mapboxMap.getLayer("plate");
        if (!MenuHelper.isPlateOverlayOn() && next != null) {
            hideMapVisibility("plate");
        }
    }

    @Override
    public void onProcChange() {
        reloadPlateMap();
    }

    /**
     * Reacts to a few preference keys while the view exists. Opacities are stored as 0 to 100 and
     * applied as fractions, so 30 becomes 0.3.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        if (mapView == null || rootView == null) {
            return;
        }
        if ("MAP_NEXRAD_OPACITY".equals(key)) {
            int value = sharedPreferences.getInt("MAP_NEXRAD_OPACITY", 30);
            setRasterOpacity(MenuHelper.NEXRAD_STATIC_OVERLAY, (float) value / 100);
        } else if ("MAP_PLATE_OPACITY".equals(key)) {
            int value = sharedPreferences.getInt("MAP_PLATE_OPACITY", 70);
            setRasterOpacity("plate", (float) value / 100);
        } else if ("MAP_DRAW_RUNWAYS".equals(key)) {
        	// The runway drawing mode changed, and showRoute reads it again.
        	showRoute(mContext);
        } else if ("MAP_SHOW_DOWNLOAD_STATUS".equals(key)) {
            rootView.findViewById(R.id.download_times).setVisibility(sharedPreferences.getBoolean(
                    "MAP_SHOW_DOWNLOAD_STATUS", true) ? View.VISIBLE : View.GONE);
        } else if ("MAP_SHOW_TIMER_CONTROLS".equals(key)) {
            View timer_ll = rootView.findViewById(R.id.timer_buttons);
            if (sharedPreferences.getBoolean("MAP_SHOW_TIMER_CONTROLS", false)) {
                timer_ll.setVisibility(View.VISIBLE);
                TimerUtil.setUpTimer(rootView);
            } else {
                timer_ll.setVisibility(View.GONE);
            }
        }
    }




    /**
     * Axis-aligned box: minx and maxx are west and east, miny and maxy south and north, as
     * getBoundingBox fills them.
     */
    static class BoundingBox {
        double minx;
        double maxx;
        double miny;
        double maxy;

        public BoundingBox(double minx, double miny, double maxx, double maxy) {
            this.minx = minx;
            this.miny = miny;
            this.maxx = maxx;
            this.maxy = maxy;
        }

        /**
         * Returns the overlap of two boxes, or null when they do not touch. Shared edges count, so
         * boxes meeting at x = 1 give a box of zero width. Example: (0,0)-(2,2) and (1,1)-(3,3)
         * give (1,1)-(2,2).
         */
        BoundingBox intersection(BoundingBox that) {
            /* this method is inclusive */
            if (that.minx > this.maxx) {
                return null;
            }
            if (that.maxx < this.minx) {
                return null;
            }

            if (that.miny > this.maxy) {
                return null;
            }
            if (that.maxy < this.miny) {
                return null;
            }

            BoundingBox ib = new BoundingBox(this.minx, this.miny, this.maxx,
                    this.maxy);

            if (that.minx > this.minx) {
                ib.minx = that.minx;
            }
            if (that.maxx < this.maxx) {
                ib.maxx = that.maxx;
            }
            if (that.miny > this.miny) {
                ib.miny = that.miny;
            }
            if (that.maxy < this.maxy) {
                ib.maxy = that.maxy;
            }
            return ib;
        }

    }

    /**
     * Shows, for each feed, the age of its last download. If no time is recorded, the cache file's
     * age is shown in amber, or "N/A" in dark red when the file is missing. Recorded ages over 300
     * seconds turn dark red. The ADS-B icons show whether a heartbeat is being received.
     */
    public void showCurrentDownloadTimes() {

        long currentTime = Calendar.getInstance().getTimeInMillis();

        if (rootView != null) {

            TextView wxtimemetar = (TextView) rootView.findViewById(R.id.metar_time);

            if (DownloadStatus.getSourceTime("wxmarkers") == 0L) {

                File file = new File(Prefs.cache_location + "/METARS.tmp");
                if (file.exists()) {
                    long diff = (currentTime - file.lastModified()) / 1000;
                    String timestring = StringUtils.getFormattedTimeHrMinSec(diff);
                    wxtimemetar.setText(timestring);
                    wxtimemetar.setTextColor(COLOR_AMBER);

                } else {
                    wxtimemetar.setText("N/A");
                    wxtimemetar.setTextColor(COLOR_DARK_RED);
                }
            } else {
                // The division is done on longs before conversion, so the age is in whole seconds.
                double diff = (currentTime - DownloadStatus.getSourceTime("wxmarkers")) / 1000;
                String timestring = StringUtils.getFormattedTimeHrMinSec(diff);
                wxtimemetar.setText(timestring);

                if (diff > 300) {
                    wxtimemetar.setTextColor(COLOR_DARK_RED);
                } else {
                    wxtimemetar.setTextColor(CHARCOAL);
                }
            }

            TextView wxtimetaf = (TextView) rootView.findViewById(R.id.taf_time);
            if (DownloadStatus.getSourceTime("taf") == 0L) {

                File file = new File(Prefs.cache_location + "/TAFS.tmp");
                if (file.exists()) {
                    long diff = (currentTime - file.lastModified()) / 1000;
                    String timestring = StringUtils.getFormattedTimeHrMinSec(diff);
                    wxtimetaf.setText(timestring);
                    wxtimetaf.setTextColor(COLOR_AMBER);

                } else {
                    wxtimetaf.setText("N/A");
                    wxtimetaf.setTextColor(COLOR_DARK_RED);
                }

            } else {
                double diff = (currentTime - DownloadStatus.getSourceTime("taf")) / 1000;
                String timestring = StringUtils.getFormattedTimeHrMinSec(diff);
                wxtimetaf.setText(timestring);

                if (diff > 300) {
                    wxtimetaf.setTextColor(COLOR_DARK_RED);
                } else {
                    wxtimetaf.setTextColor(CHARCOAL);
                }
            }


            TextView nexradtime = (TextView) rootView.findViewById(R.id.nexrad_time);
            // The nexrad age uses the newer of the static download and the ADS-B feed.
            long nextime = Math.max(DownloadStatus.getSourceTime("nexrad_static"), DownloadStatus.getSourceTime("adsb_nexrad"));

            if (nextime == 0L) {

                File file = new File(Prefs.cache_location + "/wx/nexrad.mbtiles");
                if (file.exists()) {
                    long diff = (currentTime - file.lastModified()) / 1000;
                    String timestring = StringUtils.getFormattedTimeHrMinSec(diff);
                    nexradtime.setText(timestring);
                    nexradtime.setTextColor(COLOR_AMBER);

                } else {
                    nexradtime.setText("N/A");
                    nexradtime.setTextColor(COLOR_DARK_RED);
                }

            } else {
                double diff = (currentTime - nextime) / 1000;
                String timestring = StringUtils.getFormattedTimeHrMinSec(diff);
                nexradtime.setText(timestring);

                if (diff > 300) {
                    nexradtime.setTextColor(COLOR_DARK_RED);
                } else {
                    nexradtime.setTextColor(CHARCOAL);
                }
            }


            TextView windsAloft = (TextView) rootView.findViewById(R.id.winds_aloft_time);
            if (DownloadStatus.getSourceTime("aloft") == 0L) {
                File file = new File(Prefs.cache_location + "/wx/gfs.sqlite.zip");
                if (file.exists()) {

                    long diff = (currentTime - file.lastModified()) / 1000;
                    String timestring = StringUtils.getFormattedTimeHrMinSec(diff);
                    windsAloft.setText(timestring);
                    windsAloft.setTextColor(COLOR_AMBER);
                } else {
                    windsAloft.setText("N/A");
                    windsAloft.setTextColor(COLOR_DARK_RED);
                }
            } else {
                // Winds aloft shows the model cycle time as day:hour Z instead of an age. The
                // cycle time is in seconds, and the text turns dark red once it is more than 10
                // hours old.
                SimpleDateFormat format = new SimpleDateFormat("dd:HH");
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                long stime = GFSDB.getCycleTime();
                Date date = new Date(stime * 1000);
                windsAloft.setText(format.format(date) + "Z");

                if ((currentTime - stime * 1000) / 1000 > 10 * 60 * 60) { //10hrs
                    windsAloft.setTextColor(COLOR_DARK_RED);
                } else {
                    windsAloft.setTextColor(CHARCOAL);
                }
            }

            TextView tfr = (TextView) rootView.findViewById(R.id.tfr_time);
            if (DownloadStatus.getSourceTime("tfr") == 0L) {

                File file = new File(Prefs.cache_location + "/wx/tfr.sqlite");
                if (file.exists()) {

                    long diff = (currentTime - file.lastModified()) / 1000;
                    String timestring = StringUtils.getFormattedTimeHrMinSec(diff);
                    tfr.setText(timestring);
                    tfr.setTextColor(COLOR_AMBER);

                } else {
                    tfr.setText("N/A");
                    tfr.setTextColor(COLOR_DARK_RED);
                }
            } else {
                double diff = (currentTime - DownloadStatus.getSourceTime("tfr")) / 1000;
                String timestring = StringUtils.getFormattedTimeHrMinSec(diff);
                tfr.setText(timestring);

                if (diff > 300) {
                    tfr.setTextColor(COLOR_DARK_RED);
                } else {
                    tfr.setTextColor(CHARCOAL);
                }
            }


            if (ADSBFacade.heartBeatOn()) {
                ImageView on = (ImageView) rootView.findViewById(R.id.adsbOn);
                on.setVisibility(View.VISIBLE);

                ImageView off = (ImageView) rootView.findViewById(R.id.adsbOff);
                off.setVisibility(View.GONE);
            } else {
                ImageView on = (ImageView) rootView.findViewById(R.id.adsbOn);
                on.setVisibility(View.GONE);

                ImageView off = (ImageView) rootView.findViewById(R.id.adsbOff);
                off.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Pairs a frame's time label with its bitmap.
     */
    class NexradBitmap {

        public String time;
        public Bitmap bitmap;

        NexradBitmap(String time, Bitmap bitmap) {
            this.time = time;
            this.bitmap = bitmap;
        }
    }


    /**
     * Draws a logged flight as a dashed blue track. It hands the points to PlayBackUtil with
     * gpsListener, so replayed fixes go through onLocationChanged, and stops live GPS so only the
     * replay moves the display. A log of one point or none is ignored.
     */
    @Override
    public void onFlightChanged(int i, List<Location> flights) {

        //log of flight
        if (flights.size() > 1) {
            List<Feature> features = new ArrayList<>();
            List<Point> points = new ArrayList<>();
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (Location fl : flights) {
                points.add(Point.fromLngLat(fl.getLongitude(), fl.getLatitude()));
                boundsBuilder.include(new LatLng(fl.getLatitude(), fl.getLongitude()));
            }
            LineString lineString = LineString.fromLngLats(points);
            features.add(Feature.fromGeometry(lineString));
            FeatureCollection collection = FeatureCollection.fromFeatures(features);

            if (mapboxMap.getLayer("log") != null) {
                GeoJsonSource source = (GeoJsonSource) mapboxMap.getSource("log");
                source.setGeoJson(collection);
            } else {
                GeoJsonSource geoJsonSource = new GeoJsonSource("log", collection);
                mapboxMap.addSource(geoJsonSource);
                Layer drawLayer = new LineLayer("log", "log");
                drawLayer.setProperties(PropertyFactory.lineColor(BLUE),
                        PropertyFactory.lineDasharray(new Float[]{scale, scale * 0.25f}),
                        PropertyFactory.lineCap("butt"), PropertyFactory.lineJoin("miter"), PropertyFactory.lineOpacity(.75f));

                drawLayer.setProperties(PropertyFactory.lineWidth(2 * scale));
                mapboxMap.addLayer(drawLayer);
            }

            PlayBackUtil.setUpPlayer(i, flights, gpsListener, rootView);
            stopGPSSignal(mContext);

        }
    }

    /**
     * Opens the nearby dialog centred on a waypoint found by search.
     */
    public void showWaypoint(Waypoint waypoint) {
        mode = WaypointAddMode.Add;
        startNearbyAction(getActivity(), new us.alvolin.efb.model.base.Location(waypoint.getLocation()));
    }


    /**
     * Helpers for popups that close on outside touches and are shown centred on the screen.
     */
    public static class PopupHelper {
        public static PopupWindow newBasicPopupWindow(Context context) {
            final PopupWindow window = new PopupWindow(context);

            // A touch outside the window dismisses it, and the touch is consumed.
            window.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_OUTSIDE) {
                        window.dismiss();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setTouchable(true);
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            window.setBackgroundDrawable(new BitmapDrawable());

            return window;
        }

        /**
         * Centres the popup horizontally, offset by anchorOffsetX, and vertically on the anchor,
         * offset by anchorOffsetY and MenuHelper.topgap; the popup is as wide as the screen.
         */
        public static void showLikeQuickAction(PopupWindow popup, View root, View anchor, WindowManager windowManager, int anchorOffsetX, int anchorOffsetY) {
            int screenPos[] = new int[2];
            anchor.getLocationOnScreen(screenPos);

            Rect anchorLocation = new Rect(
                    screenPos[0],
                    screenPos[1],
                    screenPos[0] + anchor.getWidth(),
                    screenPos[1] + anchor.getHeight());

            android.graphics.Point screenSize = new android.graphics.Point();
            windowManager.getDefaultDisplay().getSize(screenSize);

            int rootWidth;
            int rootHeight;
            // If measuring fails, the screen size stands in for the content size.
            try {
                root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                rootWidth = root.getMeasuredWidth();
                rootHeight = root.getMeasuredHeight();
            } catch (Exception e) {
                rootWidth = (int) screenSize.x;
                rootHeight = (int) screenSize.y;
            }

            // Example: on a 1080-pixel screen with 600-pixel content and no offset, xPos is 540 -
            // 300 = 240.
            int xPos = (screenSize.x / 2 - rootWidth / 2) - anchorOffsetX;
            if (xPos < 0) xPos = -xPos;
            int yPos = anchorLocation.centerY() - (rootHeight / 2) + anchorOffsetY + MenuHelper.topgap;

            popup.setWidth(screenSize.x);

            popup.showAtLocation(anchor, Gravity.LEFT, xPos, yPos);
        }
    }

    /**
     * Geocodes the search text in the background and opens the nearby dialog at the first place
     * found.
     */
    private class GeocoderTask extends AsyncTask<String, Void, List<Address>> {

        @Override
        protected List<Address> doInBackground(String... params) {
            MapquestGeocoder geocoder = new MapquestGeocoder();
            List<Address> foundAdresses = null;

            // Any geocoder error gives null, which onPostExecute reports as nothing found.
            try {
                foundAdresses = geocoder.geocode(params[0]);
            } catch (Exception e) {
                Log.e("AlvoLin", "Geocoding not working", e);
            }

            return foundAdresses;
        }

        @Override
        protected void onPostExecute(List<Address> foundAddresses) {

            // Both a null result (a failure) and an empty list report "Nothing found" using the
            // current query text. A place found opens what is near it.
            if (foundAddresses == null || foundAddresses.size() == 0) {

                new MaterialDialogBuilder(getActivity())
                        .setTitle("Nothing found for: " + currentQuery)
                        .setMessage("Please enter an Airport code, VOR, Intersection or city, state etc.")
                        .setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
            } else {
                mode = WaypointAddMode.Add;
                // Only the first address is used.
                startNearbyAction(getActivity(), new us.alvolin.efb.model.base.Location(foundAddresses.get(0).getLatitude(), foundAddresses.get(0).getLongitude()));
            }

        }
    }


    /*- * * * * * * * * * * * * * * * * * * * * * * * * * * *
    L I F E C Y C L E
     * * * * * * * * * * * * * * * * * * * * * * * * * * * -*/

    @Override
    public void onStop() {
        // The keyboard is hidden before the fragment stops.
        KeyboardUtil.hideKeyboard(getActivity());
        super.onStop();
        if (mapView != null)
            mapView.onStop();
    }

    /**
     * Nothing is redrawn when airspace reading finishes.
     */
    @Override
    public void onFinishedAirspaceReading(boolean readCompleted) {

    }


    /**
     * A finished AIRMET download triggers no drawing here.
     */
    @Override
    public void onAirmetDownloadComplete(Map<String, Airmet> airmetMap) {

    }

    /**
     * Replaces the contents of the "pirep" source, which must already exist in the style.
     * showOverlays passes GlobalStore.pireps, the same list handleMarkerClick indexes.
     */
    @Override
    public void onPirepDownloadComplete(List<Pirep> pirepList) {
        // One point a PIREP; its id is the index that handleMarkerClick reads back.
        List<Feature> markers = new ArrayList<>();
        for (int i = 0; i < pirepList.size(); i++) {
            try {
                // GeoJSON points take longitude first, so the longitude string is parsed before
                // the latitude.
                Feature marker = Feature.fromGeometry(Point.fromLngLat(Double.parseDouble(pirepList.get(i).getLongitude()),
                        Double.parseDouble(pirepList.get(i).getLatitude())));
                marker.addNumberProperty("id", i);
                markers.add(marker);
            } catch (Exception e) {
                // a report without a position is not drawn
            }
        }
        ((GeoJsonSource) mapboxMap.getSource("pirep")).setGeoJson(FeatureCollection.fromFeatures(markers));
    }

    /**
     * Nothing is redrawn when airport info has been read.
     */
    @Override
    public void onAirportInfoReadCompleted() {

    }

}
