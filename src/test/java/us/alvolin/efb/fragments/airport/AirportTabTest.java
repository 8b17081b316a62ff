/*
 * Drives the Airport tab end to end under Robolectric, each test acting as a user would. A GPS fix
 * is simulated, TestData writes the airport database, and then AppRun starts the app. Helpers find
 * views and fragments by id and tag, click them and idle the main looper so that posted fragment
 * transactions and dialogs have run. waitFor polls for results that background downloads and
 * parsers post. Network responses are written as files under StandinServer.root() by serve and
 * deleted in close, while downloaded charts are placed under Prefs.chart_root by the tests
 * themselves. Assertions read the shown text, the preferences, the personal database and the
 * current route.
 */
package us.alvolin.efb.fragments.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import us.alvolin.efb.AppRun;
import us.alvolin.efb.R;
import us.alvolin.efb.TestData;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.NetworkUtils;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.DBConnector;
import us.alvolin.efb.db.DBUtils;
import us.alvolin.efb.db.FBODB;
import us.alvolin.efb.fragments.map.AdvancedMapFragment;
import us.alvolin.efb.model.flightplan.Waypoint;
import us.alvolin.efb.standin.StandinServer;
import us.alvolin.efb.tasks.MetarParser;
import us.alvolin.efb.tasks.TAFParserAsyncTask;

/**
 * The Airport tab's jobs (A1 to A17), each from the start as a user reaches it, on the airport
 * database that TestData makes (Wisconsin and Illinois airports). A tall phone screen lets the
 * lists lay out all their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class AirportTabTest {

    /**
     * Set by startAt or AppRun.firstStart in each test and finished in close.
     */
    private ActivityController<TabHostActivity> run;
    private TabHostActivity activity;
    /**
     * Files written by serve. They are deleted after each test so that one test's responses do not
     * reach the next.
     */
    private final List<File> served = new ArrayList<>();

    @After
    public void close() throws Exception {
        AppRun.finish(run);
        for (File f : served) f.delete();
    }

    /** The app started by a pilot at Oshkosh. */
    private void start() throws Exception {
        startAt(43.98, -88.56);
    }

    private void startAt(double lat, double lon) throws Exception {
        // Order matters: the fix and the database must exist before AppRun.start, because the page
        // opens on the airport nearest the fix (a1 expects KMSN for a fix at 43.05, -89.45).
        fix(lat, lon);
        TestData.airportDb();
        run = AppRun.start();
        activity = run.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the background work has posted what check looks for. */
    private static void waitFor(java.util.function.BooleanSupplier check) throws InterruptedException {
        // Polls at most 200 times with 50 ms sleeps, about 10 s, idling after each sleep so that
        // work posted from background threads to the main looper gets run. The final assert fails
        // the test if check never held.
        for (int i = 0; i < 200 && !check.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(check.getAsBoolean());
    }

    /** A file the stand-in server serves for host/path. */
    private void serve(String hostPath, byte[] data) throws Exception {
        // hostPath starts with a host name, so each host gets its own folder under the root.
        File file = new File(StandinServer.root(), hostPath);
        // Parent folders are created first because Files.write does not create them.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        served.add(file);
    }

    /** A GPS fix at lat, lon with the app allowed to read it. */
    private static void fix(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        // The location permission is granted first; without it the app's location reads would be
        // refused.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    private Fragment page() {
        // The airport page is the fragment tagged airport in the activity's manager, and every
        // detail lookup starts from it.
        return activity.getSupportFragmentManager().findFragmentByTag("airport");
    }

    private String shown() {
        return text(page().getView(), R.id.airport_name);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Types into the search box, clicks search and idles so the page shows the result; searches
     * that do their work in the background also need waitFor.
     */
    private void search(String text) {
        ((EditText) page().getView().findViewById(R.id.airport_search)).setText(text);
        page().getView().findViewById(R.id.search_btn).performClick();
        idle();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Clicks tab index of the tab host in host's view and returns the fragment it shows. */
    private static Fragment tab(Fragment host, int index, String tag) {
        // Works for any fragment whose layout holds a TabWidget, including the detail host and
        // dialog fragments such as the map popup.
        TabWidget tabs = (TabWidget) host.getView().findViewById(android.R.id.tabs);
        tabs.getChildTabViewAt(index).performClick();
        idle();
        return host.getChildFragmentManager().findFragmentByTag(tag);
    }

    private View detailTab(int index, String tag) {
        // The detail tabs are a child tab host tagged airport_detail inside the page. index picks
        // the tab and tag names the fragment it shows.
        return tab(page().getChildFragmentManager().findFragmentByTag("airport_detail"), index, tag).getView();
    }

    /** The text of view id in each row of a list, as its adapter makes the rows. */
    private static String rows(View root, int listId, int id) {
        ListView list = (ListView) root.findViewById(listId);
        StringBuilder sb = new StringBuilder();
        // Rows are built from the adapter rather than from the ListView's children, so rows off
        // the screen count too. Each entry ends in |, so two rows give "A|B|".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(text(list.getAdapter().getView(i, null, list), id)).append('|');
        }
        return sb.toString();
    }

    /** The row of a list on screen whose view codeId shows code. */
    private static View row(View root, int listId, int codeId, String code) {
        ListView list = (ListView) root.findViewById(listId);
        // Unlike rows, this searches only the laid-out children, so the row must be on screen;
        // otherwise it throws AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (code.equals(text(list.getChildAt(i), codeId))) return list.getChildAt(i);
        }
        throw new AssertionError(code + " not shown");
    }

    /** Opens the row menu of an airport in a nearby-airport list and picks the item titled item. */
    private static void rowMenu(View root, int listId, String code, String item) {
        row(root, listId, R.id.code, code).findViewById(R.id.airport_info_menu).performClick();
        // The row menu opens as a popup window whose content view holds one TextView per item, and
        // every item with a matching title is clicked.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (item.equals(((TextView) menu.getChildAt(i)).getText().toString())) {
                menu.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /** The plates of volume EC1 as their download leaves them: the zip and its expanded folder. */
    private static void platesDownloaded() throws Exception {
        // Both the zip and the expanded folder are made, because some tests check for both.
        TestData.dtppZip(new File(Prefs.chart_root + "/charts/dtpp/EC1.zip"));
        new File(Prefs.chart_root + "/charts/dtpp/EC1").mkdirs();
    }

    private static DialogFragment dialog(FragmentManager fm, String tag) {
        return (DialogFragment) fm.findFragmentByTag(tag);
    }

    private static String alertTitle() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(alert).getTitle().toString();
    }

    private static String routeCodes() {
        StringBuilder sb = new StringBuilder();
        // Joins the codes of the current route's waypoints with single spaces, so a direct-to
        // route reads "GPS0 KMKE".
        for (Waypoint w : GlobalStore.getCurrentRoute().getWaypoints()) sb.append(w.getCode()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void a1OpensTheNearestAirportThenTheOneSearched() throws Exception {
        // This fix makes KMSN the nearest airport. The search then replaces it, and the searched
        // code is stored as AP_LAST_AIRPORT.
        startAt(43.05, -89.45);
        assertEquals("KMSN  Dane County Rgnl-truax Fld", shown());
        search("osh");
        assertEquals("KOSH  Wittman Rgnl", shown());
        assertEquals("Oshkosh, Wisconsin", text(page().getView(), R.id.airport_place));
        assertEquals("Elevation 808 ft,  longest runway 8002 ft", text(page().getView(), R.id.airport_facts));
        assertEquals("KOSH", activity.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).getString("AP_LAST_AIRPORT", ""));
    }

    @Test
    public void a1FirstRunShowsTheNearestAirportOnceTheDatabaseIsIn() throws Exception {
        // the pilot at Oshkosh, the airport the page names while there is no database
        fix(43.98, -88.56);
        // standin.root falls back to target/standin. The database zip and cycle.txt go into the
        // host folder that the first run downloads from.
        File host = new File(System.getProperty("standin.root", "target/standin"), "current-cycle.example/downloads/databases");
        TestData.airportZip(new File(host, "airport.v45.sqlite.zip"));
        // A code,start,end line of the form Cycle parses.
        Files.write(new File(host, "cycle.txt").toPath(), "2401,01/01/2024,01/28/2024".getBytes(StandardCharsets.UTF_8));
        run = AppRun.firstStart();
        activity = run.get();
        // Until the download has finished there is no database, so the page first reports Airport
        // not found. waitFor then waits for the nearest airport once the database is in.
        assertEquals("Airport not found", text(page().getView(), R.id.airport_place));
        waitFor(() -> "KOSH  Wittman Rgnl".equals(shown()));
        assertEquals("Oshkosh, Wisconsin", text(page().getView(), R.id.airport_place));
        assertEquals(8, ((TabWidget) page().getChildFragmentManager().findFragmentByTag("airport_detail")
                .getView().findViewById(android.R.id.tabs)).getTabCount());
    }

    @Test
    public void a1FirstRunEndsWhenTheHostHasNoCycleFile() throws Exception {
        fix(43.98, -88.56);
        // Only the zip is written, with no cycle.txt, yet the first run must still end: its
        // progress dialog closes and the nearest airport opens.
        TestData.airportZip(new File(System.getProperty("standin.root", "target/standin"), "current-cycle.example/downloads/databases/airport.v45.sqlite.zip"));
        run = AppRun.firstStart();
        activity = run.get();
        // The progress dialog is captured while it is showing, so that waitFor can watch it close.
        Dialog progress = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
        waitFor(() -> !progress.isShowing());
        waitFor(() -> "KOSH  Wittman Rgnl".equals(shown()));
    }

    @Test
    public void a1MissingAirportAndUnknownIdentifier() throws Exception {
        // an airport saved before a database that lacks it
        RuntimeEnvironment.getApplication().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).edit()
                .putString("AP_LAST_AIRPORT", "KXYZ").commit();
        start();
        // A saved code missing from the database is still shown as the name, with Airport not
        // found as the place.
        assertEquals("KXYZ", shown());
        assertEquals("Airport not found", text(page().getView(), R.id.airport_place));
        search("ZZZZ");
        // The unknown search reports through an alert; the wait ends once the latest alert differs
        // from the one AppRun.block() returns.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != AppRun.block());
        assertEquals("Nothing found for: ZZZZ", alertTitle());
        // A failed search leaves the shown airport unchanged.
        assertEquals("KXYZ", shown());
    }

    @Test
    public void a2DetailTabsOfAnNfdAirportAndOfAnAirportAbroad() throws Exception {
        start();
        TabWidget tabs = (TabWidget) page().getChildFragmentManager().findFragmentByTag("airport_detail")
                .getView().findViewById(android.R.id.tabs);
        // An airport from the US database gets eight detail tabs, the last being Nearby. CYYZ gets
        // only four, and its runway tab uses the runway2 tag.
        assertEquals(8, tabs.getTabCount());
        assertEquals("Nearby", text(tabs.getChildTabViewAt(7), R.id.title));

        search("CYYZ");
        assertEquals("CYYZ  Lester B. Pearson International Airport", shown());
        assertEquals("Toronto, CA-ON, CA", text(page().getView(), R.id.airport_place));
        tabs = (TabWidget) page().getChildFragmentManager().findFragmentByTag("airport_detail")
                .getView().findViewById(android.R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        View runways = detailTab(0, "runway2");
        assertEquals(2, ((ListView) runways.findViewById(R.id.runway_list)).getChildCount());
    }

    @Test
    public void a3InfoTab() throws Exception {
        start();
        View info = detailTab(0, "info");
        assertEquals("Winnebago County", text(info, R.id.owner));
        assertEquals("Publicly Owned", text(info, R.id.ownership));
        assertEquals("115", text(info, R.id.total_aircrafts));
        assertEquals("54%", text(info, R.id.ga_local));
        assertEquals("101/day", text(info, R.id.total_ops));
    }

    @Test
    public void a4RunwaysTab() throws Exception {
        start();
        View runways = detailTab(1, "runway");
        // the helipad left out
        String shown = rows(runways, R.id.runway_list, R.id.runway_id_title);
        // split drops the empty piece after the final |, so "A|B|C|" counts as 3 rows.
        assertEquals(3, shown.split("\\|").length);
        assertTrue(shown.contains("Runway: 18/36|") && shown.contains("Runway: 9/27|") && shown.contains("Runway: 5/23|"));
        View r1836 = row(runways, R.id.runway_list, R.id.runway_id, "18/36");
        assertEquals("8002 ft", text(r1836, R.id.runway_length));
        assertEquals("ILS/DME", text(r1836, R.id.recip_ils_type));
    }

    @Test
    public void a5ProceduresTabOpensAPlateAndKeepsAFavorite() throws Exception {
        start();
        platesDownloaded();
        View procs = detailTab(2, "procedure");
        // The shown name carries an asterisk, while the favorite is stored under the plain name,
        // as the query below checks.
        assertEquals("AIRPORT DIAGRAM|ILS OR LOC RWY 36 (I36) *|", rows(procs, R.id.procedure_list, R.id.name));
        View iap = row(procs, R.id.procedure_list, R.id.code, "IAP");
        click(iap, R.id.favorite);
        // The favorite is read straight from the personal database: exactly one fav_procs row for
        // this airport and procedure.
        assertEquals(1, DBUtils.executeQueryInt(DBConnector.getConnection(DBConnector.PERSONAL_DB),
                "select count(*) from fav_procs where ident = 'KOSH' and name = 'ILS OR LOC RWY 36'", null));
        click(iap, R.id.view);
        Fragment detail = page().getChildFragmentManager().findFragmentByTag("airport_detail");
        // The plate dialog belongs to the detail fragment's child manager, not to the activity's
        // manager.
        DialogFragment plate = dialog(detail.getChildFragmentManager(), "image_dialog");
        assertEquals("KOSH  ILS OR LOC RWY 36", text(plate.getView(), R.id.title));
        assertNotNull(((ImageView) plate.getView().findViewById(R.id.imageview)).getDrawable());
    }

    @Test
    public void a6a7WeatherTabShowsTheDownloadedMetarsAndTafs() throws Exception {
        start();
        // Downloads need a connection, so the test first waits until the app reports one.
        waitFor(() -> NetworkUtils.isConnected(activity));
        serve("aviationweather.gov/adds/dataserver_current/current/metars.cache.xml.gz", TestData.gzip(
                "<response><data>"
                + "<METAR><raw_text>KOSH 121553Z 27010KT 10SM CLR 05/M02 A3001</raw_text><station_id>KOSH</station_id>"
                + "<observation_time>2024-03-12T15:53:00Z</observation_time><flight_category>VFR</flight_category></METAR>"
                + "<METAR><raw_text>KMSN 121553Z 28012KT 10SM FEW050 04/M03 A3000</raw_text><station_id>KMSN</station_id>"
                + "<observation_time>2024-03-12T15:53:00Z</observation_time><flight_category>VFR</flight_category></METAR>"
                + "</data></response>"));
        // Called directly, after which a single idle is enough for the rows to appear, whereas the
        // TAF task below has to be waited for.
        MetarParser.downloadAndParse(activity);
        idle();
        Fragment wx = tab(page().getChildFragmentManager().findFragmentByTag("airport_detail"), 3, "weather");
        View metar = wx.getChildFragmentManager().findFragmentByTag("metar").getView();
        assertEquals("Nearby METARs", text(metar, R.id.nearby_metar_title));
        // Both stations in the served file are listed, KOSH first.
        assertEquals("KOSH|KMSN|", rows(metar, R.id.nearby_metar_list, R.id.metar1_code));

        serve("wx-files.example/downloads/wx/tafs.cache.xml.gz", TestData.gzip(
                "<response><data><TAF><raw_text>TAF KMSN 121120Z 1212/1312 28012KT P6SM FEW050</raw_text>"
                + "<station_id>KMSN</station_id></TAF></data></response>"));
        new TAFParserAsyncTask().execute();
        View taf = tab(wx, 1, "taf").getView();
        // The title is set once the task's result reaches the view, and the extra idle lets the
        // list rows follow.
        waitFor(() -> "Nearby TAFs".equals(text(taf, R.id.nearby_taf_title)));
        idle();
        assertEquals("KMSN|", rows(taf, R.id.nearby_taf_list, R.id.taf_code));
    }

    @Test
    public void a8WindsTabShowsTheModelWindsAtTheAirport() throws Exception {
        start();
        // The model-winds database is written after start but before the winds tab is opened.
        TestData.gfsDb();
        Fragment wx = tab(page().getChildFragmentManager().findFragmentByTag("airport_detail"), 3, "weather");
        View winds = tab(wx, 2, "winds").getView();
        // The station is shown with its position rounded to whole degrees: 43.98, -88.56 gives 44,
        // -89.
        assertEquals("Model winds for: KOSH (44, -89)", text(winds, R.id.station_text));
        // every altitude of the table up to 45000 ft, 34000 ft (a pressure level) included
        ListView first = (ListView) winds.findViewById(R.id.winds_aloft_6hr_list);
        assertEquals(10, first.getAdapter().getCount());
    }

    @Test
    public void a9FboTabShowsThePricesTheStartDownloaded() throws Exception {
        TestData.airportDb();
        // The FBO zip sits where the start's download fetches it, and waitFor polls FBODB until
        // KOSH has entries.
        TestData.fboZip(new File(System.getProperty("standin.root", "target/standin"), "efb-host.example/downloads/fbo/fbo.sqlite.zip"));
        start();
        waitFor(() -> !FBODB.getFBOs("KOSH").isEmpty());
        View fbo = detailTab(4, "fbo");
        assertEquals("Basler Flight Service|", rows(fbo, R.id.fbo_list, R.id.FBOCompanyName));
        assertEquals("6.10|", rows(fbo, R.id.fbo_list, R.id.Price100LLFull));
    }

    @Test
    public void a10NotamsTabShowsTheActiveNotamsInTheAirportsZone() throws Exception {
        start();
        waitFor(() -> NetworkUtils.isConnected(activity));
        // NOTAM ranges are written as yyMMddHHmm in GMT. active runs from a day before now to a
        // day after, and over ended two days ago, so only the first may be listed.
        SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmm");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        long now = System.currentTimeMillis();
        String active = f.format(new Date(now - 86400000L)) + "-" + f.format(new Date(now + 86400000L));
        String over = f.format(new Date(now - 3 * 86400000L)) + "-" + f.format(new Date(now - 2 * 86400000L));
        serve("pilotweb.nas.faa.gov/PilotWeb/notamRetrievalByICAOAction.do", ("<html><body>"
                + "<PRE>!OSH 03/001 OSH RWY 9/27 CLSD " + active + " CREATED: 11 MAR 2024 10:00:00</PRE>"
                + "<PRE>!OSH 02/001 OSH TWY A CLSD " + over + " CREATED: 01 MAR 2024 10:00:00</PRE></body></html>").getBytes(StandardCharsets.UTF_8));
        View notams = detailTab(5, "notam");
        ListView list = (ListView) notams.findViewById(R.id.notam_list);
        // Exactly one row, and it must be the active runway NOTAM; the one whose range has passed
        // is left out.
        waitFor(() -> list.getChildCount() == 1 && text(list.getChildAt(0), R.id.notam).startsWith("OSH 03/001"));
        SimpleDateFormat local = new SimpleDateFormat("EEE, MMM d, h:mm a z");
        local.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
        // The range start is parsed back from GMT, formatted in Chicago time and upper-cased, the
        // form the row shows after FROM:.
        String from = local.format(f.parse(active.substring(0, 10))).toUpperCase();
        assertTrue(text(list.getChildAt(0), R.id.notam).contains("RWY 9/27 CLSD FROM: " + from));
    }

    @Test
    public void a11RemarksTab() throws Exception {
        start();
        View remarks = detailTab(6, "remarks");
        assertEquals("DURING EAA AIRVENTURE CONVENTION SEE NOTAM FOR SPECIAL PROCEDURES.|RWY 5/23 CLSD TO ACFT OVER 12500 LBS.|",
                rows(remarks, R.id.remarks_list, R.id.notam));
    }

    @Test
    public void a11bARemarkWithATimeRangeButNoCreationStampIsListed() throws Exception {
        start();
        // Opens the airport database file directly through the SQLite JDBC driver to add a remark
        // that has a time range but no CREATED stamp.
        try (java.sql.Connection c = java.sql.DriverManager.getConnection("jdbc:sqlite:" + Prefs.storage_root + "/databases/" + DBConnector.AIRPORT_DB)) {
            c.createStatement().execute("insert into faa_remarks values ('26400.*A', 'TWR OPR FROM: 0600-2100.')");
        }
        View remarks = detailTab(6, "remarks");
        // The pipes on both sides make the match a whole row.
        assertTrue(rows(remarks, R.id.remarks_list, R.id.notam).contains("|TWR OPR FROM: 0600-2100.|"));
    }

    @Test
    public void a12NearbyTabInfoOpensTheAirportOnTabZero() throws Exception {
        start();
        View nearby = detailTab(7, "nearby");
        // Rows are ordered by distance from the fix, KOSH first at 0 nm. substring(0, 17) keeps
        // the first three distances, since "0 nm|34 nm|61 nm|" is 5 + 6 + 6 = 17 characters.
        assertEquals("KOSH|KUNU|KMSN|KMKE|KJVL|KORD|CYQG|CYYZ|", rows(nearby, R.id.ap_nearby_airport_list, R.id.code));
        assertEquals("0 nm|34 nm|61 nm|", rows(nearby, R.id.ap_nearby_airport_list, R.id.distance).substring(0, 17));
        // Switching to tab 1 first shows that the row menu item brings the tab host back to tab 0.
        activity.setCurrentTab(1);
        idle();
        rowMenu(nearby, R.id.ap_nearby_airport_list, "KMSN", "KMSN");
        assertEquals(0, ((android.widget.TabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertEquals("KMSN  Dane County Rgnl-truax Fld", shown());
    }

    @Test
    public void a13ChartSupplementOpensInAPdfViewer() throws Exception {
        start();
        click(page().getView(), R.id.afd_btn);
        // With no supplement zip in place, the button only shows a toast.
        assertEquals("A/FD not found !", ShadowToast.getTextOfLatestToast());

        TestData.afdZip(new File(Prefs.chart_root + "/charts/afd/afd.zip"));
        // The zip plus the expanded folder make the supplement count as downloaded, and the PDF
        // handed to the viewer must then exist as a file.
        new File(Prefs.chart_root + "/charts/afd/expanded").mkdirs();
        click(page().getView(), R.id.afd_btn);
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertTrue(new File(viewer.getData().getPath()).getName().equals("ec_229_OSH.pdf"));
        assertTrue(new File(viewer.getData().getPath()).exists());

        search("KMSN");
        click(page().getView(), R.id.afd_btn);
        // An airport with no page in the supplement gets an alert instead of a viewer.
        assertEquals("No A/FD for KMSN", alertTitle());
    }

    @Test
    public void a14AirportDiagramOpensInTheImageViewer() throws Exception {
        start();
        platesDownloaded();
        click(page().getView(), R.id.apd_btn);
        DialogFragment diagram = dialog(page().getChildFragmentManager(), "image_dialog");
        assertEquals("KOSH  AIRPORT DIAGRAM", text(diagram.getView(), R.id.title));
        assertNotNull(((ImageView) diagram.getView().findViewById(R.id.imageview)).getDrawable());

        search("KMKE");
        click(page().getView(), R.id.apd_btn);
        assertEquals("No APD for KMKE", alertTitle());
    }

    @Test
    public void a15RecentNearestAndGeocodedLists() throws Exception {
        startAt(42.62, -89.04);
        // This fix makes KJVL the nearest airport.
        assertEquals("KJVL  Southern Wisconsin Rgnl", shown());
        search("KORD");
        search("KMKE");
        click(page().getView(), R.id.recent_btn);
        DialogFragment recent = dialog(activity.getSupportFragmentManager(), "recent_airports_dialog");
        // Only the two searched airports are listed, newest first; KJVL, opened from the fix, is
        // absent.
        assertEquals("KMKE|KORD|", rows(recent.getView(), R.id.airport_list, R.id.code));
        click(row(recent.getView(), R.id.airport_list, R.id.code, "KORD"), R.id.info);
        assertEquals("KORD  Chicago O'hare Intl", shown());
        // Choosing info opens the airport and also dismisses the dialog.
        assertFalse(recent.isAdded());

        click(page().getView(), R.id.nearest_btn);
        DialogFragment nearest = dialog(activity.getSupportFragmentManager(), "nearest_airport_dialog");
        // substring(0, 15) keeps the three nearest codes, each four letters plus a |.
        assertEquals("KJVL|KMSN|KUNU|", rows(nearest.getView(), R.id.ap_nearest_airport_list, R.id.code).substring(0, 15));
        rowMenu(nearest.getView(), R.id.ap_nearest_airport_list, "KMSN", "KMSN");
        assertEquals("KMSN  Dane County Rgnl-truax Fld", shown());

        // Each line gives a place name followed by a latitude and a longitude, and only the second
        // line matches the search, so the dialog lists airports near it.
        serve("open.mapquestapi.com/places.csv", "Phoenix, AZ,33.45,-112.07\nMadison, WI,43.07,-89.40\n".getBytes(StandardCharsets.UTF_8));
        search("Madison, WI");
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("geocoder_airport_dialog") != null);
        DialogFragment geocoded = dialog(activity.getSupportFragmentManager(), "geocoder_airport_dialog");
        assertEquals("KMSN|", rows(geocoded.getView(), R.id.ap_geocoder_airport_list, R.id.code).substring(0, 5));
        rowMenu(geocoded.getView(), R.id.ap_geocoder_airport_list, "KMSN", "KMSN");
        // Choosing a row leaves the dialog's static mDlg null.
        assertNull(GeocoderNearbyAirport.mDlg);
    }

    @Test
    public void a16FrequenciesUnderTheSummaryAndTheMoreFrequenciesDialog() throws Exception {
        start();
        View summary = page().getView().findViewById(R.id.airport_summary);
        ViewGroup rows = (ViewGroup) summary.findViewById(R.id.frequency_rows);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.append(text(rows.getChildAt(i), R.id.type)).append(' ').append(text(rows.getChildAt(i), R.id.freq)).append('|');
        }
        // Each summary row shows a type and its frequency. The Tower row, at index 4, also shows
        // its hours in the use view.
        assertEquals("CTAF 118.5|ATIS 125.875|Clearance/Delivery 121.7|Ground 121.9|Tower 118.5|", shown.toString());
        assertEquals("0600-2200", text(rows.getChildAt(4), R.id.use));
        click(summary, R.id.more_frequencies_btn);
        DialogFragment more = dialog(activity.getSupportFragmentManager(), "frequencies_dialog");
        assertEquals("Additional Frequencies for KOSH", shadowOf(more.getDialog()).getTitle().toString());
        assertEquals("124.45|125.25|", rows(more.getView(), R.id.frequency_list, R.id.freq));

        search("KMKE");
        summary = page().getView().findViewById(R.id.airport_summary);
        // For KMKE the more-frequencies button is GONE, so it takes no space in the summary.
        assertEquals(View.GONE, summary.findViewById(R.id.more_frequencies_btn).getVisibility());
    }

    @Test
    public void a2a17MapPopupShowsTheAirportAndAddsItToTheRoute() throws Exception {
        fix(43.5, -88.9);
        start();
        // Tab 1 is made current first, so the popup opens over it.
        activity.setCurrentTab(1);
        idle();
        // as a tap on an airport of the map opens it
        AdvancedMapFragment.popupAirportInfo(TabHostActivity.getFragManager(), activity, "KMSN");
        idle();
        DialogFragment popup = dialog(activity.getSupportFragmentManager(), "airport_popup_dialog");
        assertEquals("Dane County Rgnl-truax Fld", text(popup.getView(), R.id.airport_title));
        Fragment info = tab(popup, 0, "info");
        assertEquals("KMSN  Dane County Rgnl-truax Fld", text(info.getView(), R.id.airport_name));
        click(popup.getView(), R.id.add);
        assertEquals("KMSN added to flight plan.", ShadowToast.getTextOfLatestToast());
        // Adding appends the airport to the current route and closes the popup.
        assertTrue(routeCodes().contains("KMSN"));
        assertFalse(popup.isAdded());

        AdvancedMapFragment.popupAirportInfo(TabHostActivity.getFragManager(), activity, "KOSH");
        idle();
        popup = dialog(activity.getSupportFragmentManager(), "airport_popup_dialog");
        click(popup.getView(), R.id.direct_to);
        // Direct-to replaces the whole route with two waypoints, GPS0 and then the airport.
        assertEquals("GPS0 KOSH", routeCodes());
    }

    @Test
    public void a17NearbyAirportAddedToTheRouteAndFlownDirect() throws Exception {
        fix(43.5, -88.9);
        start();
        View nearby = detailTab(7, "nearby");
        // The row menu items Route and Direct act like the popup's add and direct-to buttons.
        rowMenu(nearby, R.id.ap_nearby_airport_list, "KMSN", "Route");
        assertEquals("KMSN added to flight plan.", ShadowToast.getTextOfLatestToast());
        assertTrue(routeCodes().contains("KMSN"));
        rowMenu(nearby, R.id.ap_nearby_airport_list, "KMKE", "Direct");
        assertEquals("Navigating Direct To KMKE", ShadowToast.getTextOfLatestToast());
        // Direct-to drops the KMSN just added, leaving only GPS0 and KMKE.
        assertEquals("GPS0 KMKE", routeCodes());
    }
}
