/*
 * Robolectric tests drive the Download tab and the app's first start through AppRun, checking what
 * lands under Prefs.storage_root and Prefs.chart_root and what the rows, dialogs and notifications
 * show. Each test first writes the files a download should fetch with served() and their folder's
 * cycle.txt with cycle(), and stores any prefs, and only then starts the activity, so the started
 * app finds them in place. The UI is then steered with page(), row() and click(). Results that
 * download threads post back to the main looper are awaited with waitFor, since Robolectric runs
 * those tasks only when idle() is called. The run field, the shared prefs file and the served and
 * downloaded files are the state the steps share.
 */
package us.alvolin.efb.fragments.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TabHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import us.alvolin.efb.AppRun;
import us.alvolin.efb.R;
import us.alvolin.efb.TestData;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.fragments.map.AdvancedMapFragment;
import us.alvolin.efb.fragments.map.MenuHelper;

/**
 * The Download tab and the first run, from the start, against the chart and database hosts of the
 * stand-in server (current-cycle.example and next-cycle.example).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTabTest {

    /**
     * Controller of the activity the current test started; page() reads its activity and tearDown
     * hands it to AppRun.finish.
     */
    private ActivityController<TabHostActivity> run;

    @After
    public void tearDown() throws Exception {
        // Runs after every test, passing or failing; in the Wi-Fi test the field was reassigned,
        // so the second start is the one finished here.
        AppRun.finish(run);
    }

    @Test
    public void firstRunDownloadsAndInstallsTheAirportDatabase() throws Exception {
        // Both the zip and the folder's cycle file (0 days, so the current cycle) must exist
        // before firstStart, which begins the download at once.
        TestData.airportZip(served("current-cycle.example", "databases/airport.v45.sqlite.zip"));
        cycle("current-cycle.example", "databases", 0);
        run = AppRun.firstStart();
        // The first ProgressDialog shown; get() throws if the first run showed none.
        Dialog progress = progress();
        // waitFor polls up to 200 times with 50 ms sleeps, so the download has about 10 s to end
        // and close the dialog.
        waitFor(() -> !progress.isShowing());
        assertEquals("KOSH", AirportDB.getAirportSummary("KOSH").getCode());
        // Polled rather than asserted at once, as the dialog's closing is not taken to mean this
        // cycle file is already written.
        waitFor(() -> new File(Prefs.storage_root + "/databases/airport.v45.sqlite.zip.cycle.txt").exists());
        // the plates' descriptions, which name the states of each volume from the database
        assertEquals("Wisconsin", text(row(page("usa"), "EC-1").description));
    }

    @Test
    public void firstRunSaysWhyTheAirportDatabaseDidNotDownload() throws Exception {
        // No airport zip is served in this test, so the first run's download fails and the test
        // waits for the error AlertDialog carrying that message.
        run = AppRun.firstStart();
        Dialog progress = progress();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d)
                .getMessage()).startsWith("Download error. Could not download Airport database.")));
        // After the error, the progress dialog is closed and no installed database is left behind.
        assertFalse(progress.isShowing());
        assertFalse(new File(Prefs.storage_root + "/databases/airport.spatialite").exists());
    }

    @Test
    public void onWifiTheStartDownloadsTheVectorAndTerrainMaps() throws Exception {
        // No network is set to Wi-Fi before this first start, so the served maps must stay
        // unfetched.
        serveMaps();
        run = AppRun.start();
        File vector = new File(Prefs.storage_root + "/databases/vector.v45.mbtiles");
        // A fixed sleep gives any download thread time to run before the negative checks, because
        // waitFor can only wait for something to appear, never prove it absent.
        Thread.sleep(500);
        idle();
        assertFalse(vector.exists());
        assertTrue(welcomes().isEmpty());
        // Finished by hand so the second start gets a fresh activity; tearDown then finishes that
        // second one.
        AppRun.finish(run);

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network becomes a connected TYPE_WIFI one, the only change between the two
        // starts.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        serveMaps();
        run = AppRun.start();
        // Both welcome dialogs showing marks the end of the two map downloads; their contents are
        // then compared with what serveMaps wrote.
        waitFor(() -> welcomes().size() == 2);
        assertEquals("vector", FileUtils.readFileToString(vector));
        assertEquals("terrain", FileUtils.readFileToString(new File(Prefs.chart_root + "/terrain/terrain.mbtiles")));
        assertTrue(new File(vector + ".cycle.txt").exists());
    }

    @Test
    public void allUsaPageDownloadsAndDeletesAChart() throws Exception {
        // Stored before start, so the d/CS download is not held back for Wi-Fi.
        mobileDataToo();
        TestData.afdZip(served("current-cycle.example", "charts/afd/afd.zip"));
        // cycle() returns code, start and end; the row's dates text is built from elements 1 and
        // 2.
        String[] cycle = cycle("current-cycle.example", "charts/afd", 0);
        run = AppRun.start();
        DownloadCommonFragment page = page("usa");
        // Before any download the row offers the served cycle's dates.
        waitFor(() -> text(row(page, "d/CS (old: a/FD)").dates).equals("Not downloaded yet. Available cycle: " + cycle[1] + " to " + cycle[2]));

        // click() idles only once, while the download runs off the main thread, so the dates text
        // switching to "Downloaded" is polled.
        click(row(page, "d/CS (old: a/FD)").download);
        File afd = new File(Prefs.chart_root + "/charts/afd/afd.zip");
        waitFor(() -> text(row(page, "d/CS (old: a/FD)").dates).equals("Downloaded cycle: " + cycle[1] + " to " + cycle[2]));
        assertTrue(afd.exists());
        // A finished download leaves no file with the .tmp suffix next to the chart.
        assertFalse(new File(afd + ".tmp").exists());
        // The cycle file beside the chart holds the three fields cycle() returned, joined by
        // commas in that order.
        assertEquals(cycle[0] + "," + cycle[1] + "," + cycle[2], FileUtils.readFileToString(new File(afd + ".cycle.txt")));
        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The first notification posted in this test carries the success title.
        assertEquals("Download Successful !", shown.get(0).extras.getString(Notification.EXTRA_TITLE));

        // Checked right after click's single idle: the delete completes with no polling needed.
        click(row(page, "d/CS (old: a/FD)").delete);
        assertFalse(afd.exists());
        assertFalse(new File(afd + ".cycle.txt").exists());
        assertEquals("Deleted", text(row(page, "d/CS (old: a/FD)").status));
    }

    @Test
    public void aChartTheHostDoesNotHaveFailsAndCanBeTriedAgain() throws Exception {
        mobileDataToo();
        // Only the cycle file is served, not afd.zip, so the host answers 404.
        cycle("current-cycle.example", "charts/afd", 0);
        run = AppRun.start();
        DownloadCommonFragment page = page("usa");
        click(row(page, "d/CS (old: a/FD)").download);
        waitFor(() -> text(row(page, "d/CS (old: a/FD)").status).equals("Failed: HTTP 404"));
        // After the failure the download button is visible again, so the chart can be tried again.
        assertEquals(View.VISIBLE, row(page, "d/CS (old: a/FD)").download.getVisibility());
        assertFalse(new File(Prefs.chart_root + "/charts/afd/afd.zip").exists());
    }

    @Test
    public void aRasterWaitingForWifiPausesAndResumes() throws Exception {
        // Nothing stores LARGE_DOWNOAD_NETWORK_ALL here and the network is not Wi-Fi, so the
        // Sectional download is queued rather than started.
        run = AppRun.start();
        DownloadCommonFragment page = page("usa");
        click(row(page, "Sectional 48 States").download);
        waitFor(() -> text(row(page, "Sectional 48 States").status).equals("Queued. Waiting on network"));
        click(row(page, "Sectional 48 States").pause);
        waitFor(() -> text(row(page, "Sectional 48 States").status).equals("Paused"));
        // A paused row offers resume.
        assertEquals(View.VISIBLE, row(page, "Sectional 48 States").resume.getVisibility());
        click(row(page, "Sectional 48 States").resume);
        // Resumed, the row reports downloading, yet no file appears, as nothing is served for this
        // chart in this test.
        waitFor(() -> text(row(page, "Sectional 48 States").status).equals("Downloading.."));
        assertFalse(new File(Prefs.chart_root + "/charts/sectional/lower.mbtiles").exists());
    }

    @Test
    public void networkSwitchLetsLargeDownloadsUseTheCellNetwork() throws Exception {
        // The served chart is just the text "tiles"; no cycle file is served for this folder.
        FileUtils.writeStringToFile(served("current-cycle.example", "charts/sectional/lower.mbtiles"), "tiles");
        run = AppRun.start();
        DownloadCommonFragment page = page("usa");
        SwitchCompat all = page.getView().findViewById(R.id.network_type);
        assertFalse(all.isChecked());
        // The key is spelled LARGE_DOWNOAD_NETWORK_ALL as the app stores it; a lookup by any other
        // spelling would read the default.
        click(all);
        assertTrue(prefs().getBoolean("LARGE_DOWNOAD_NETWORK_ALL", false));
        click(row(page, "Sectional 48 States").download);
        // With the switch on, the Sectional download runs on the default network instead of
        // queuing.
        waitFor(() -> new File(Prefs.chart_root + "/charts/sectional/lower.mbtiles").exists());
        // the other pages follow the switch
        assertTrue(((SwitchCompat) page("alaska").getView().findViewById(R.id.network_type)).isChecked());
    }

    @Test
    public void nextCycleSwitchDownloadsFromTheNextCycleHost() throws Exception {
        mobileDataToo();
        // The current cycle starts today and the next one in 28 days; only the next-cycle host
        // serves afd.zip.
        String[] current = cycle("current-cycle.example", "charts/afd", 0);
        String[] next = cycle("next-cycle.example", "charts/afd", 28);
        TestData.afdZip(served("next-cycle.example", "charts/afd/afd.zip"));
        run = AppRun.start();
        DownloadCommonFragment page = page("usa");
        waitFor(() -> text(row(page, "d/CS (old: a/FD)").dates).endsWith(current[1] + " to " + current[2]));
        // Clicking chart_cycle stores "next" under CHART_CYCLE, and the row then shows the next
        // cycle's dates.
        click(page.getView().findViewById(R.id.chart_cycle));
        assertEquals("next", prefs().getString("CHART_CYCLE", "current"));
        waitFor(() -> text(row(page, "d/CS (old: a/FD)").dates).equals("Not downloaded yet. Available cycle: " + next[1] + " to " + next[2]));
        click(row(page, "d/CS (old: a/FD)").download);
        File afd = new File(Prefs.chart_root + "/charts/afd/afd.zip");
        waitFor(() -> text(row(page, "d/CS (old: a/FD)").dates).startsWith("Downloaded cycle"));
        assertTrue(afd.exists());
        // The stored cycle file matches the next cycle's three fields, so the chart came from the
        // next-cycle host.
        assertEquals(String.join(",", next), FileUtils.readFileToString(new File(afd + ".cycle.txt")));
    }

    @Test
    public void aDownloadedRasterReplacesTheOnlineChartOnTheMap() throws Exception {
        // Raster-only map style and mobile data are both stored before start.
        prefs().edit().putString("MAP_STYLE", MenuHelper.MAP_STYLE_RASTER_ONLY)
                .putBoolean("LARGE_DOWNOAD_NETWORK_ALL", true).commit();
        // an MBTiles database of more than 1 MiB, as the map takes a chart to be
        File lower = served("current-cycle.example", "charts/sectional/lower.mbtiles");
        // A minimal MBTiles-shaped SQLite file: an empty metadata table and one tile of 1,200,000
        // zero bytes, which passes 1 MiB (1,048,576 bytes).
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(lower, null);
        db.execSQL("create table metadata (name text, value text)");
        db.execSQL("create table tiles (zoom_level integer, tile_column integer, tile_row integer, tile_data blob)");
        db.execSQL("insert into tiles values (0, 0, 0, zeroblob(1200000))");
        db.close();
        cycle("current-cycle.example", "charts/sectional", 0);
        // Granted before start, as the test goes on to open the map tab.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        run = AppRun.start();
        AppRun.openTab(run.get(), "map");
        // With no downloaded raster, the map shows its warning line.
        assertEquals(View.VISIBLE, AdvancedMapFragment.getMapFragment().getView().findViewById(R.id.warning_line).getVisibility());

        DownloadCommonFragment page = page("usa");
        waitFor(() -> text(row(page, "Sectional 48 States").dates).startsWith("Not downloaded yet"));
        click(row(page, "Sectional 48 States").download);
        waitFor(() -> text(row(page, "Sectional 48 States").dates).startsWith("Downloaded cycle"));
        AppRun.openTab(run.get(), "map");
        // Reopening the map tab after the download hides the warning line.
        assertEquals(View.GONE, AdvancedMapFragment.getMapFragment().getView().findViewById(R.id.warning_line).getVisibility());
    }

    @Test
    public void individualChartPagesListTheirCharts() throws Exception {
        String[] cycle = cycle("current-cycle.example", "charts/sectional", 0);
        run = AppRun.start();
        // The Sectional page's title view names it.
        assertEquals("Individual Sectionals", text(page("sectional").getView().findViewById(R.id.title)));
        assertNotNull(row(page("sectional"), "Albuquerque"));
        assertNotNull(row(page("sectional"), "Baltimore-Washington"));
        assertNotNull(row(page("ifr"), "L06N"));
        assertNotNull(row(page("ifr"), "H12"));
        assertNotNull(row(page("alaska"), "LOW_AK"));
        DownloadCommonFragment alaska = page("alaska");
        assertNotNull(row(alaska, "Anchorage"));
        // the Sectional and Alaska pages each ask for their folder's cycle more than once: a later
        // request replaces an earlier one, which leaves the file to it
        File current = new File(Prefs.chart_root + "/charts/sectional/current.txt");
        // Waits until the sectional current.txt exists and holds the three cycle fields joined by
        // commas.
        waitFor(() -> current.exists() && String.join(",", cycle).equals(FileUtils.readFileToString(current)));
        // The Alaska rows take their dates from the same sectional cycle file.
        waitFor(() -> text(row(alaska, "Anchorage").dates).equals("Not downloaded yet. Available cycle: " + cycle[1] + " to " + cycle[2]));
    }

    @Test
    public void afterARestartTheStoredNetworkChoiceHoldsForTheAlaskaCharts() throws Exception {
        // "Download on mobile data too" left off before the restart; the device is on mobile data
        prefs().edit().putBoolean("LARGE_DOWNOAD_NETWORK_ALL", false).commit();
        // Kodiak is served under the sectional folder, as the Alaska charts download from there.
        FileUtils.writeStringToFile(served("current-cycle.example", "charts/sectional/Kodiak.mbtiles"), "tiles");
        run = AppRun.start();
        DownloadCommonFragment page = page("alaska");
        // The switch shows the stored false after the restart.
        assertFalse(((SwitchCompat) page.getView().findViewById(R.id.network_type)).isChecked());
        click(row(page, "Kodiak").download);
        waitFor(() -> text(row(page, "Kodiak").status).equals("Queued. Waiting on network"));
        assertFalse(new File(Prefs.chart_root + "/charts/sectional/Kodiak.mbtiles").exists());
    }

    /**
     * Serves both map files with known contents, each with a cycle file for the current cycle; the
     * Wi-Fi test calls it before each start.
     */
    private static void serveMaps() throws Exception {
        FileUtils.writeStringToFile(served("current-cycle.example", "databases/vector.v45.mbtiles"), "vector");
        FileUtils.writeStringToFile(served("current-cycle.example", "terrain/terrain.mbtiles"), "terrain");
        cycle("current-cycle.example", "databases", 0);
        cycle("current-cycle.example", "terrain", 0);
    }

    /** The file the host serves as https://host/downloads/path (its folder made). */
    private static File served(String host, String path) {
        // The root comes from the standin.root system property, defaulting to target/standin;
        // under it come the host name, then downloads, then the path.
        File file = new File(System.getProperty("standin.root", "target/standin"), host + "/downloads/" + path);
        // Parent folders are made so callers can write the returned file at once.
        file.getParentFile().mkdirs();
        return file;
    }

    /** Serves the folder's cycle.txt for the cycle starting days from now; returns code, start, end. */
    private static String[] cycle(String host, String folder, int days) throws Exception {
        // The cycle file is written into the folder's own cycle.txt on that host.
        return TestData.cycle(served(host, folder + "/cycle.txt"), days);
    }

    /** "Download on mobile data too" stored on: the large downloads, d/CS among them, may use the cell network. */
    private static void mobileDataToo() {
        prefs().edit().putBoolean("LARGE_DOWNOAD_NETWORK_ALL", true).commit();
    }

    private static SharedPreferences prefs() {
        // The tests read keys such as CHART_CYCLE back from this file, so it has to be the same
        // prefs file the app writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
    }

    /** Opens the Download tab at its page ("usa", "sectional", "ifr" or "alaska"). */
    private DownloadCommonFragment page(String tag) {
        // Opens the download tab on every call, so page() works from whichever tab is current.
        AppRun.openTab(run.get(), "download");
        DownloadMasterFragment master = (DownloadMasterFragment) run.get().getSupportFragmentManager().findFragmentByTag("download");
        ((TabHost) master.getView().findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        // Idling lets the tab switch attach the child fragment before the lookup; an unknown tag
        // returns null.
        idle();
        return (DownloadCommonFragment) master.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** The chart's row, scrolled into view. */
    private static DownloadCommonFragment.ItemViewHolder row(DownloadCommonFragment page, String name) {
        // Rescanned from the start on every call, so callers ask again after each change rather
        // than keeping an old holder.
        RecyclerView list = page.getView().findViewById(R.id.charts);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView binds holders only for laid-out positions, and
            // findViewHolderForAdapterPosition gives null for others, so each position is scrolled
            // to and the layout idled first.
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Holders of other types are skipped by the instanceof check.
            if (holder instanceof DownloadCommonFragment.ItemViewHolder
                    && name.equals(text(((DownloadCommonFragment.ItemViewHolder) holder).name))) {
                return (DownloadCommonFragment.ItemViewHolder) holder;
            }
        }
        // No row with that name fails the test and names the missing row.
        throw new AssertionError("No row " + name);
    }

    /**
     * Collects titles of welcome dialogs still showing; the Wi-Fi test counts them.
     */
    private static List<String> welcomes() {
        List<String> titles = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && String.valueOf(shadowOf((AlertDialog) dialog).getTitle()).startsWith("Welcome to AlvoLin")) {
                titles.add(shadowOf((AlertDialog) dialog).getTitle().toString());
            }
        }
        return titles;
    }

    private static String text(View view) {
        // A view that is not a TextView throws ClassCastException.
        return ((android.widget.TextView) view).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // One idle runs whatever the click posted to the main looper before the next check.
        idle();
    }

    /** The first run's download progress, shown under the licence block. */
    private static Dialog progress() {
        // The first ProgressDialog shown in this test, even after it is dismissed, so callers can
        // check isShowing on it later.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work that the download threads hand to it. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each sleep, so one already true returns at once;
        // otherwise at most 200 passes of 50 ms, about 10 s.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Evaluated once more so a timeout fails with an AssertionError; an exception from the
        // condition propagates.
        assertTrue(condition.call());
    }
}
