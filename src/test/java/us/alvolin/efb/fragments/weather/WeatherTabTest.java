/*
 * Runs the whole TabHostActivity against the fake feeds of WeatherFeeds: a test serves bytes for
 * each URL with put, starts the app, picks a product and then inspects the fragment tagged
 * "Right". Image products are checked by the width of the first bitmap shown, and each test serves
 * its image at a width of its own, so the asserted width shows which URL was fetched. Web products
 * are checked by the URL their WebView last loaded. Each test gets a new feed run and a new
 * temporary folder before it starts, and its activity is finished after it ends.
 */
package us.alvolin.efb.fragments.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.alvolin.efb.WeatherFeeds.find;
import static us.alvolin.efb.WeatherFeeds.gzip;
import static us.alvolin.efb.WeatherFeeds.text;
import static us.alvolin.efb.WeatherFeeds.image;
import static us.alvolin.efb.WeatherFeeds.pick;
import static us.alvolin.efb.WeatherFeeds.put;
import static us.alvolin.efb.WeatherFeeds.waitFor;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import us.alvolin.efb.AppRun;
import us.alvolin.efb.R;
import us.alvolin.efb.TestData;
import us.alvolin.efb.WeatherFeeds;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.NetworkUtils;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.model.weather.Metar;
import us.alvolin.efb.model.weather.TAF;

/** The Weather tab: each product picked from the action bar's menus (buttons on a tablet) shows its charts or page. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTabTest {

    /**
     * A fresh folder for every test, handed to WeatherFeeds.newRun before the test body runs.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Reassigned by every start, so tearDown always finishes the latest activity, including the
     * second one in the restart test.
     */
    private ActivityController<TabHostActivity> run;
    private TabHostActivity activity;

    /**
     * Runs before the test body, so the put calls made in a test go into this new run.
     */
    @Before
    public void serve() throws Exception {
        WeatherFeeds.newRun(folder.getRoot());
    }

    @After
    public void tearDown() throws Exception {
        AppRun.finish(run);
    }

    /** Starts the app and waits for its internet check, which the image pagers need to download. */
    private void start() throws Exception {
        run = WeatherFeeds.start();
        activity = run.get();
        // waitFor polls the condition until it holds.
        waitFor(() -> NetworkUtils.isConnected(activity));
    }

    /**
     * Looks only in the activity's own fragment manager. On the tablet layout the page is nested
     * in the "weather" fragment's child manager instead.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentByTag("Right");
    }

    /** The width of the first image that the product shows, once downloaded. */
    private int shownImageWidth() throws Exception {
        // A one-element array lets the lambda keep the view it finds, because a local captured by
        // a lambda must be effectively final.
        ImageView[] loaded = new ImageView[1];
        // The search is repeated until a bitmap is in place, and the assignment inside the
        // condition keeps the view found on the passing try.
        waitFor(() -> (loaded[0] = loaded(shown().getView())) != null);
        // The cast holds because loaded only returns views whose drawable is a BitmapDrawable.
        return ((BitmapDrawable) loaded[0].getDrawable()).getBitmap().getWidth();
    }

    /**
     * Depth-first search in child order that returns the first ImageView already holding a
     * BitmapDrawable. Views holding any other drawable are passed over, and it returns null when
     * none matches.
     */
    private static ImageView loaded(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = loaded(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String loadedUrl() {
        // Reads the URL that Robolectric's shadow recorded as last loaded by the WebView found in
        // the shown page.
        return shadowOf(find(shown().getView(), WebView.class)).getLastLoadedUrl();
    }

    @Test
    public void thePickedProductReopensAtTheNextStart() throws Exception {
        start();
        pick(activity, "Weather", "SIGMETs");
        assertTrue(shown() instanceof SigmetFragment);
        // The pick is saved under WEATHER_FRAGMENT as "SIGMETS". The next start reads it from
        // there.
        assertEquals("SIGMETS", activity.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).getString("WEATHER_FRAGMENT", ""));

        AppRun.finish(run);
        // A new activity that has only the stored choice to go on.
        start();
        // Switching to tab 3 opens the weather screen without any menu pick, so what it shows must
        // come from the stored choice.
        activity.setCurrentTab(3);
        // Drains the main looper so the posted fragment transactions run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof SigmetFragment);
    }

    @Test
    public void surfaceProgsOpenFirstWithTheCurrentChart() throws Exception {
        // Only the first chart is served. With no stored choice, surface progs are what the
        // weather tab opens on.
        put("https://aviationweather.gov/data/products/progs/F000_wpc_sfc.gif", image(7));
        start();
        activity.setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof SurfaceProgFragment);
        assertEquals(7, shownImageWidth());
        // The pager holds 14 pages even though only one chart is served, so its count does not
        // wait on downloads.
        assertEquals(14, find(shown().getView(), ViewPager.class).getAdapter().getCount());
    }

    @Test
    public void sigmetsShowTheHazardCharts() throws Exception {
        put("https://aviationweather.gov/data/products/sigmet/sigmet_all.gif", image(8));
        start();
        pick(activity, "Weather", "SIGMETs");
        assertEquals(8, shownImageWidth());
    }

    @Test
    public void airmetsPageTheForecastHoursOfTheDateList() throws Exception {
        // The date list has two timestamps, and the AIRMET pager below has one page for each, two
        // in all.
        put("https://rest.flightdata.example/downloads/wx/adds/gairmet/datestamplist.txt", "202401011200\n202401011500\n".getBytes());
        // The F00 chart is the image on the first page.
        put("https://rest.flightdata.example/downloads/wx/adds/gairmet/F00_gairmet_tango_us.gif", image(9));
        start();
        pick(activity, "Weather", "AIRMETs");
        assertTrue(shown() instanceof AirmetFragment);
        assertEquals(9, shownImageWidth());
        assertEquals(2, find(shown().getView(), ViewPager.class).getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp-land")
    public void tabletButtonOpensTheGAirmetPage() throws Exception {
        start();
        activity.setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.g_airmets).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On this layout the page lives under the "weather" fragment's child manager, so shown()
        // would not find it.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("weather").getChildFragmentManager().findFragmentByTag("Right");
        assertEquals("https://www.aviationweather.gov/gairmet?fullscreen=on", shadowOf(find(page.getView(), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void webProductsLoadTheirPages() throws Exception {
        start();
        pick(activity, "More", "Graphical Forecast");
        assertEquals("https://www.aviationweather.gov/gfa?fullscreen=on", loadedUrl());
        pick(activity, "Radar", "Radar Regional Static");
        assertEquals("https://radar.weather.gov/#/", loadedUrl());
        pick(activity, "Radar", "Satellite USA");
        // Only the host prefix is checked, not the full URL.
        assertTrue(loadedUrl().startsWith("https://satellitemaps.nesdis.noaa.gov/"));
    }

    @Test
    public void imageProductsShowTheirImage() throws Exception {
        // Two images with different widths, so each assertion below tells which product's image is
        // on screen after the second pick replaces the first.
        put("https://aviationweather.gov/data/obs/sat/us/sat_fltcat_us.png", image(5));
        put("https://aviationweather.gov/data/obs/radar/rcm_tops.gif", image(6));
        start();
        pick(activity, "More", "Flight Rules");
        assertEquals(5, shownImageWidth());
        pick(activity, "Radar", "Radar Composite");
        assertEquals(6, shownImageWidth());
    }

    @Test
    public void w16SatelliteInternationalOpensOnTheAmericas() throws Exception {
        put("https://aviationweather.gov/data/obs/sat/intl/ir_ICAO-A_bw.jpg", image(13));
        start();
        pick(activity, "Radar", "Satellite International");
        assertTrue(shown() instanceof SatelliteIntl);
        assertEquals(13, shownImageWidth());
    }

    @Test
    public void windsAloftShowTheLevelsOfTheChosenHour() throws Exception {
        put("https://www.aviationweather.gov/data/products/wind/F24_nam_sfc_wind.gif", image(10));
        start();
        pick(activity, "More", "Winds Aloft");
        // The btn_24 button picks hour 24, whose F24 chart is the only one served. The pager's 12
        // pages are the levels of that hour.
        shown().getView().findViewById(R.id.btn_24).performClick();
        assertEquals(10, shownImageWidth());
        assertEquals(12, find(shown().getView(), ViewPager.class).getAdapter().getCount());
    }

    @Test
    public void pirepsShowTheChosenRegionAndRememberIt() throws Exception {
        put("https://rest.alvolin.com/downloads/wx/adds/pirep/pireps_ice_sw.gif", image(11));
        start();
        pick(activity, "More", "PIREPs");
        // Choosing the SW region both fetches its image and saves "SW" under WEATHER_PIREP_REGION.
        shown().getView().findViewById(R.id.sw_btn).performClick();
        assertEquals(11, shownImageWidth());
        assertEquals("SW", activity.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).getString("WEATHER_PIREP_REGION", ""));
    }

    @Test
    public void freezingLevelsPageTheLastHoursRun() throws Exception {
        // This local run hides the field of the same name, and tearDown still finishes the field
        // that start set. The time is one hour before now, and the date and hour come from the
        // same Date, so near midnight both roll back together: at 00:20 GMT the path holds the
        // previous day and hour 23.
        Date run = new Date(System.currentTimeMillis() - 3600 * 1000);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat hour = new SimpleDateFormat("HH");
        // SimpleDateFormat uses the device's zone unless told otherwise. GMT makes the path the
        // same wherever the test runs.
        day.setTimeZone(TimeZone.getTimeZone("GMT"));
        hour.setTimeZone(TimeZone.getTimeZone("GMT"));
        String d = day.format(run);
        String h = hour.format(run);
        put("https://aviationweather.gov/data/products/icing/" + d + "/" + h + "/" + d + "_" + h + "_F00_rap_frz_hght.gif", image(12));
        start();
        pick(activity, "More", "Freezing Levels");
        assertEquals(12, shownImageWidth());
        // 19 pages, while only the first is served.
        assertEquals(19, find(shown().getView(), ViewPager.class).getAdapter().getCount());
    }

    /** The METARs and TAFs downloaded at start, the airports with their stations, and a route KJVL MSN KOSH. */
    private void startWithRoute() throws Exception {
        TestData.airportDb();
        // The full METAR feed is served gzip-compressed and the since-feed uncompressed, both from
        // the same file.
        put(WeatherFeeds.METARS, gzip(text("wx/metars.xml")));
        put(WeatherFeeds.METARS_SINCE, text("wx/metars.xml").getBytes());
        put(WeatherFeeds.TAFS, gzip(text("wx/tafs.xml")));
        start();
        // Waits until KOSH is present in all three stores, the METARs, the TAFs and the stations,
        // before the route is parsed.
        waitFor(() -> GlobalStore.metars.containsKey("KOSH") && GlobalStore.tafs.containsKey("KOSH") && GlobalStore.stations.containsKey("KOSH"));
        // the tasks that store them one by one have ended
        WeatherFeeds.settle();
        // The route is parsed only after the data is stored.
        RoutePlanner.parseRoute(activity, "KJVL MSN KOSH");
    }

    private List<Object> shownList(int list) throws Exception {
        ListView view = (ListView) shown().getView().findViewById(list);
        // The adapter is set some time after the list view exists, so the items are copied only
        // once it appears.
        waitFor(() -> view.getAdapter() != null);
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            items.add(view.getAdapter().getItem(i));
        }
        return items;
    }

    @Test
    public void enRouteMetarsListTheStationsAlongTheRouteFromItsStart() throws Exception {
        startWithRoute();
        pick(activity, "Weather", "En Route METARs");
        List<String> stations = new ArrayList<>();
        for (Object metar : shownList(R.id.enroute_metar_list)) {
            stations.add(((Metar) metar).getStation_id());
        }
        // KMKE lies off the route
        assertEquals(Arrays.asList("KJVL", "KMSN", "KUNU", "KOSH"), stations);
    }

    @Test
    public void enRouteTafsListTheForecastsAlongTheRoute() throws Exception {
        startWithRoute();
        pick(activity, "Weather", "En Route TAFs");
        List<String> stations = new ArrayList<>();
        for (Object taf : shownList(R.id.enroute_taf_list)) {
            stations.add(((TAF) taf).getStation_id());
        }
        // KJVL and KUNU, which the METAR list has, do not appear here.
        assertEquals(Arrays.asList("KMSN", "KOSH"), stations);
    }
}
