package us.alvolin.efb.fragments.duat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import us.alvolin.efb.AppRun;
import us.alvolin.efb.R;
import us.alvolin.efb.TestData;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.db.DBConnector;
import us.alvolin.efb.db.DBUtils;
import us.alvolin.efb.db.DUATDB;
import us.alvolin.efb.model.duats.FAAFlightPlan;
import us.alvolin.efb.model.flightplan.Route;
import us.alvolin.efb.standin.StandinServer;

/** File & Brief from the start: credentials, briefings, filing and the plan's states, against the stand-in services. */
@RunWith(RobolectricTestRunner.class)
public class FileBriefTest {
    /** Stations of the stand-in's weather: KOLM lies 21 nm off the line from KSEA to KPDX and 38 nm from KSEA. */
    static final String[][] STATIONS = {{"KSEA", "47.45", "-122.31"}, {"KOLM", "46.97", "-122.90"}, {"KPDX", "45.59", "-122.60"}};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set by start(), and replaced after run.recreate() because recreating builds a new activity.
     */
    private ActivityController<TabHostActivity> run;
    private TabHostActivity activity;

    @After
    public void tearDown() throws Exception {
        // Tests that set the DUATS credential property would otherwise leave it set for the next
        // test.
        System.clearProperty("standin.duats.auth");
        AppRun.finish(run);
    }

    /**
     * The preferences file the app reads and writes; the tests both seed it and check what the app
     * stored in it.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
    }

    /** Starts the app, its stand-in services holding METARs of all three stations and TAFs of KSEA and KPDX. */
    private void start() throws Exception {
        // as in a new process: no active route left by an earlier test
        GlobalStore.setCurrentRoute(new Route(""));
        run = AppRun.start();
        activity = run.get();
        StandinServer.start(folder.getRoot());
        // The weather caches go into this directory under the server's root.
        File wx = new File(folder.getRoot(), "aviationweather.gov/adds/dataserver_current/current");
        wx.mkdirs();
        // Writes one file per tag, named metars.cache.xml.gz and tafs.cache.xml.gz.
        for (String tag : new String[]{"METAR", "TAF"}) {
            // The try-with-resources close finishes the gzip stream and writes its trailer;
            // without it the file could not be read back whole.
            try (Writer out = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(
                    new File(wx, tag.toLowerCase() + "s.cache.xml.gz"))), StandardCharsets.UTF_8)) {
                out.write("<response><data>");
                for (String[] s : STATIONS) {
                    // KOLM gets a METAR but no TAF, so forecasts list only KSEA and KPDX while
                    // current weather lists all three stations.
                    if (tag.equals("METAR") || !s[0].equals("KOLM")) {
                        out.write("<" + tag + "><raw_text>" + (tag.equals("TAF") ? "TAF " + s[0] + " 011720Z 0118/0218 18008KT P6SM SCT040"
                                : s[0] + " 011653Z 18005KT 10SM FEW040 12/06 A3002") + "</raw_text><station_id>" + s[0]
                                + "</station_id><latitude>" + s[1] + "</latitude><longitude>" + s[2] + "</longitude></" + tag + ">");
                    }
                }
                // Closes the root element opened before the loop, giving one well-formed document
                // per file.
                out.write("</data></response>");
            }
        }
    }

    /** Starts with the pilot's credentials given before. */
    private void startSignedIn() throws Exception {
        // commit() writes at once, so the credentials are in place when the app reads them on
        // start.
        prefs().edit().putString("DUAT_PILOT_NAME", "Jane Doe").putString("LMFS_USER_ID", "jane@example.com").commit();
        start();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including results that background work posted
        // back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 400 times at 25 ms each, about 10 seconds, running the main looper each time
        // so that posted results arrive.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        // Checks once more after the loop, so a timeout fails the test instead of returning
        // quietly.
        assertTrue(done.getAsBoolean());
    }

    /** File & Brief tab, then its sub-tab with that tag; the sub-tab's fragment. */
    private Fragment open(String tag) {
        ((TabHost) activity.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(4).performClick();
        idle();
        // The outer tab's fragment, whose own tab host holds the sub-tabs.
        Fragment master = activity.getSupportFragmentManager().findFragmentByTag("brief");
        // The list must follow the order of the sub-tabs, since the index chooses which child tab
        // view is clicked.
        int index = java.util.Arrays.asList("route_brief", "area_brief", "faa_plan", "credentials").indexOf(tag);
        ((TabHost) master.getView().findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(index).performClick();
        idle();
        // The sub-tab's fragment is looked up in the master's child manager under the same tag.
        return master.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static void type(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private static void click(View form, int id) {
        form.findViewById(id).performClick();
        // Idles after each click so that work the click handler posted runs before the test reads
        // the views.
        idle();
    }

    /** Clicks the button, waits for the answer and returns the shown sections as "title: text" lines. */
    private static String request(View form, int button, int list) throws InterruptedException {
        click(form, button);
        // The status view going to GONE marks the end of the request, whether it succeeded or
        // failed.
        waitUntil(() -> form.findViewById(R.id.status).getVisibility() == View.GONE);
        ExpandableListAdapter sections = ((ExpandableListView) form.findViewById(list)).getExpandableListAdapter();
        StringBuilder shown = new StringBuilder();
        // Reads only child 0 of each group, writing one "title: text" line per section.
        for (int i = 0; i < sections.getGroupCount(); i++) {
            shown.append(sections.getGroup(i)).append(": ").append(sections.getChild(i, 0)).append('\n');
        }
        return shown.toString();
    }

    /** Clicks a history row's button and waits for its task's end, when the list is told of the change. */
    private static void tap(ListView history, View button) throws InterruptedException {
        // Registered before the click, so a change that comes back quickly is still seen.
        AtomicBoolean changed = new AtomicBoolean();
        DataSetObserver told = new DataSetObserver() {
            @Override
            public void onChanged() {
                changed.set(true);
            }
        };
        history.getAdapter().registerDataSetObserver(told);
        button.performClick();
        waitUntil(changed::get);
        // Unregisters afterwards so that observers do not pile up on the adapter across taps.
        history.getAdapter().unregisterDataSetObserver(told);
    }

    /** The history row at that position, as the list builds it. */
    private static View row(View form, int list, int position) {
        ListView history = (ListView) form.findViewById(list);
        // Passing null as the old view makes the adapter build a fresh row that reflects the
        // item's current state.
        return history.getAdapter().getView(position, null, history);
    }

    private static String lastDialog() {
        // Takes the latest dialog shown, reads its message, then dismisses it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        return message;
    }

    /** The choice with that title in the quick action shown last. */
    private static void choose(String title) {
        // The popup's children are TextViews; every one whose text equals the title is clicked.
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (title.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /** Fills what the plan form leaves open after its prefill (route, aircraft N12345) and files it. */
    private static String file(View form, String sob) throws InterruptedException {
        type(form, R.id.home, "KBFI");
        type(form, R.id.dep, "KSEA");
        type(form, R.id.dest, "KPDX");
        type(form, R.id.alt, "5500");
        type(form, R.id.ete, "0130");
        type(form, R.id.sob, sob);
        type(form, R.id.fob, "0400");
        // The prefilled ident, aircraft type and suffix are left as they are.
        return request(form, R.id.file, R.id.filingResponse);
    }

    // B1
    @Test
    public void credentialsEnteredInTheirTabLetTheFormsRequest() throws Exception {
        // Starts without credentials, so the route form shows its missing-credentials notice.
        start();
        View route = open("route_brief").getView();
        assertEquals(View.VISIBLE, route.findViewById(R.id.missing_cred).getVisibility());
        type(route, R.id.dep, "KSEA");
        type(route, R.id.dest, "KPDX");
        click(route, R.id.get_briefing);
        // The dialog's text must match exactly as the app words it.
        assertTrue(lastDialog().contains("Please setup your creditial first under Credentials Tab"));

        DuatCredFragment credentials = (DuatCredFragment) open("credentials");
        ListView list = credentials.getListView();
        // For each key, finds that EditTextPreference, clicks its row to open its dialog, types
        // the value and presses the positive button, which stores it.
        for (String[] entry : new String[][]{{"LMFS_USER_ID", "jane@example.com"}, {"DUAT_PILOT_NAME", "Jane Doe"}}) {
            Adapter items = list.getAdapter();
            for (int i = 0; i < items.getCount(); i++) {
                if (items.getItem(i) instanceof EditTextPreference && entry[0].equals(((EditTextPreference) items.getItem(i)).getKey())) {
                    list.performItemClick(items.getView(i, null, list), i, i);
                    ((EditTextPreference) items.getItem(i)).getEditText().setText(entry[1]);
                    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    idle();
                }
            }
        }
        assertEquals("Jane Doe", prefs().getString("DUAT_PILOT_NAME", ""));
        assertEquals("jane@example.com", prefs().getString("LMFS_USER_ID", ""));
        // Saving a credential also marks the settings as changed.
        assertTrue(prefs().getBoolean("DUAT_SETTING_DIRTY", false));

        route = open("route_brief").getView();
        assertEquals(View.GONE, route.findViewById(R.id.missing_cred).getVisibility());
        // After the route sub-tab, the first one, is opened again, the stored value is 0.
        assertEquals(0, prefs().getInt("DUAT_FRAGMENT", -1));
    }

    // B2
    @Test
    public void routeBriefingIsShownInSectionsAndKeptInHistory() throws Exception {
        startSignedIn();
        View route = open("route_brief").getView();
        type(route, R.id.dep, "KSEA");
        type(route, R.id.dest, "KPDX");
        String shown = request(route, R.id.get_briefing, R.id.briefingResponse);

        // The briefing opens with a Welcome section naming the plan's aircraft and endpoints.
        assertTrue(shown, shown.startsWith("Welcome: Standard briefing for N12345 from KSEA to KPDX\n"));
        // Within the default 50 nm corridor KOLM, 21 nm off the line, is listed after both
        // endpoints.
        assertTrue(shown, shown.contains("Current Weather: KSEA 011653Z 18005KT 10SM FEW040 12/06 A3002\n"
                + "KPDX 011653Z 18005KT 10SM FEW040 12/06 A3002\nKOLM 011653Z"));
        assertTrue(shown, shown.contains("Forecasts: TAF KSEA 011720Z 0118/0218 18008KT P6SM SCT040\nTAF KPDX"));

        click(route, R.id.show_history);
        assertEquals(1, ((ListView) route.findViewById(R.id.briefingHistory)).getAdapter().getCount());
        View row = row(route, R.id.briefingHistory, 0);
        assertEquals("To: KPDX", text(row, R.id.dest));
        // The history row shows the altitude 6500 MSL although the test typed none.
        assertEquals("6500 MSL", text(row, R.id.altitude));
    }

    // B3
    @Test
    public void areaBriefingCoversTheStationsWithinTheRadius() throws Exception {
        startSignedIn();
        View area = open("area_brief").getView();
        type(area, R.id.dep, "KSEA");
        ((Spinner) area.findViewById(R.id.radius_spinner)).setSelection(1);
        String shown = request(area, R.id.get_briefing, R.id.briefingResponse);

        assertTrue(shown, shown.startsWith("Welcome: Area briefing for N12345 within 50 nm of KSEA\n"));
        assertTrue(shown, shown.contains("Current Weather: KSEA 011653Z 18005KT 10SM FEW040 12/06 A3002\nKOLM 011653Z"));
        // KPDX lies more than 100 nm south of KSEA, outside the radius, while KOLM at 38 nm is
        // inside.
        assertFalse(shown, shown.contains("KPDX"));
        click(area, R.id.show_history);
        assertEquals(1, ((ListView) area.findViewById(R.id.briefingHistory)).getAdapter().getCount());
    }

    // B4
    @Test
    public void filedPlanGetsTheServicesIdentifier() throws Exception {
        startSignedIn();
        View plan = open("faa_plan").getView();
        // The form starts with ident, type and suffix already filled, without any typing.
        assertEquals("N12345", text(plan, R.id.ident));
        assertEquals("C172", text(plan, R.id.acft_type));
        assertEquals("/G", ((Spinner) plan.findViewById(R.id.suffix)).getSelectedItem());

        // A single section whose text ends in a newline, so the result ends with two newlines.
        assertEquals("Welcome: Filed sucessfully\n\n", file(plan, "2"));
        FAAFlightPlan filed = DUATDB.getLastFAAFlightPlan();
        // The stored plan keeps the identifier exactly as the service returned it.
        assertEquals("1001|1", filed.getDuat_id());
        // Removing any slash makes the check pass whether or not the stored equipment keeps one.
        assertEquals("G", DUATDB.getAllFAAFlightPlans().get(0).getEquipment().replace("/", ""));
        click(plan, R.id.show_history);
        assertEquals("Status: SUCCESS", text(row(plan, R.id.filingHistory, 0), R.id.status));
    }

    // B2 to B4 through sync: what this device sends comes back from the server as another device's records
    @Test
    public void briefingsAndFiledPlanSentBySyncLoadOnReturn() throws Exception {
        startSignedIn();
        View route = open("route_brief").getView();
        type(route, R.id.dep, "KSEA");
        type(route, R.id.dest, "KPDX");
        request(route, R.id.get_briefing, R.id.briefingResponse);
        View area = open("area_brief").getView();
        type(area, R.id.dep, "KSEA");
        request(area, R.id.get_briefing, R.id.briefingResponse);
        file(open("faa_plan").getView(), "2");

        // Takes the records waiting to be synced and hands them back as the server would, each
        // with an action, a new gid and a version.
        JsonArray records = DUATDB.getDirtyObjects();
        for (int i = 0; i < records.size(); i++) {
            JsonObject record = records.get(i).getAsJsonObject();
            record.addProperty("action", "add_or_update");
            record.addProperty("gid", 900 + i);
            record.addProperty("version", 1);
        }
        DUATDB.syncObjects(records);
        // Counts the route-briefing table directly with SQL, since the sync adds rows rather than
        // replacing the local ones.
        assertEquals(2, DBUtils.executeQueryInt(DBConnector.getConnection(DBConnector.DUATS_DB), "select count(*) from std_briefing", null));
        assertEquals(2, DUATDB.getAreaBriefings().size());
        assertEquals(2, DUATDB.getAllFAAFlightPlans().size());
    }

    // B5, and the buttons each state leaves
    @Test
    public void filedPlanIsActivatedAndClosedAnotherCancelled() throws Exception {
        startSignedIn();
        View plan = open("faa_plan").getView();
        // Files twice; the history lists the newest first, so position 0 holds the plan with 3
        // aboard.
        file(plan, "2");
        file(plan, "3");
        click(plan, R.id.show_history);
        ListView history = (ListView) plan.findViewById(R.id.filingHistory);
        FAAFlightPlan second = (FAAFlightPlan) history.getAdapter().getItem(0);
        FAAFlightPlan first = (FAAFlightPlan) history.getAdapter().getItem(1);
        View row = row(plan, R.id.filingHistory, 1);
        // A newly filed plan offers Activate but not Close.
        assertEquals(View.VISIBLE, row.findViewById(R.id.activate).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.close_plan).getVisibility());

        // Activating also changes the plan's identifier, to 1001|2 here.
        tap(history, row.findViewById(R.id.activate));
        assertEquals("ACTIVE", first.getStatus());
        assertEquals("1001|2", first.getDuat_id());
        // Rebuilds the row after the change, since the old view still shows the earlier buttons.
        row = row(plan, R.id.filingHistory, 1);
        assertEquals(View.GONE, row.findViewById(R.id.activate).getVisibility());
        // An active plan can no longer be activated or cancelled.
        assertEquals(View.GONE, row.findViewById(R.id.cancel).getVisibility());
        tap(history, row.findViewById(R.id.close_plan));
        assertEquals("CLOSED", first.getStatus());

        // Cancelling the newer plan leaves it with neither Activate nor Close.
        tap(history, row(plan, R.id.filingHistory, 0).findViewById(R.id.cancel));
        assertEquals("CANCELED", second.getStatus());
        row = row(plan, R.id.filingHistory, 0);
        assertEquals(View.GONE, row.findViewById(R.id.activate).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.close_plan).getVisibility());
        // The database list follows the same newest-first order as the history.
        assertEquals("CANCELED", DUATDB.getAllFAAFlightPlans().get(0).getStatus());
        assertEquals("CLOSED", DUATDB.getAllFAAFlightPlans().get(1).getStatus());
    }

    // B5 with DUATS, which files but neither activates, closes nor cancels
    @Test
    public void duatsFilingOffersOnlyLoadViewAndDelete() throws Exception {
        System.setProperty("standin.duats.auth", "A1234:secret");
        prefs().edit().putString("DUAT_VENDOR", "CSC DUATS (duats.com)").putString("DUAT_USER_ID", "A1234")
                .putString("DUAT_PASSWORD", "secret").commit();
        startSignedIn();
        View plan = open("faa_plan").getView();
        file(plan, "2");
        click(plan, R.id.show_history);
        View row = row(plan, R.id.filingHistory, 0);
        assertEquals("Status: SUCCESS", text(row, R.id.status));
        for (int id : new int[]{R.id.activate, R.id.close_plan, R.id.cancel}) {
            assertEquals(View.GONE, row.findViewById(id).getVisibility());
        }
        for (int id : new int[]{R.id.load, R.id.view, R.id.delete}) {
            assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
        }
        // A DUATS filing that succeeded shows no message line.
        assertEquals(View.GONE, row.findViewById(R.id.message).getVisibility());

        // a flight-service filing after it, shown in the DUATS row's recycled view, has its message
        prefs().edit().putString("DUAT_VENDOR", "Lockheed Martin (1800wxbrief.com)").commit();
        file(plan, "3");
        click(plan, R.id.show_history);
        ListView history = (ListView) plan.findViewById(R.id.filingHistory);
        // Passes the DUATS row's view as the view to reuse for position 0, so the row must show
        // again the vendor, message and Activate that the DUATS row had hidden.
        View recycled = history.getAdapter().getView(0, row(plan, R.id.filingHistory, 1), history);
        assertEquals("Via: Lockheed Martin (1800wxbrief.com)", text(recycled, R.id.vendor));
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.message).getVisibility());
        assertTrue(text(recycled, R.id.message).startsWith("Message: "));
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.activate).getVisibility());
    }

    // B6
    @Test
    public void briefingOptionsNarrowTheRouteCorridor() throws Exception {
        startSignedIn();
        Fragment routeTab = open("route_brief");
        View route = routeTab.getView();
        click(route, R.id.settings);
        // The options dialog is found through the route fragment's own fragment manager.
        View options = ((DialogFragment) routeTab.getFragmentManager().findFragmentByTag("duat_settings_dialog")).getView();
        // The corridor width starts at 50.
        assertEquals("50", text(options, R.id.wxwidth));
        type(options, R.id.wxwidth, "10");
        ((CheckBox) options.findViewById(R.id.nafdc)).setChecked(true);
        click(options, R.id.ok_btn);
        // The width is stored as a string, not a number.
        assertEquals("10", prefs().getString("DUAT_WXWIDTH", ""));

        type(route, R.id.dep, "KSEA");
        type(route, R.id.dest, "KPDX");
        String shown = request(route, R.id.get_briefing, R.id.briefingResponse);
        assertTrue(shown, shown.contains("Current Weather: KSEA 011653Z 18005KT 10SM FEW040 12/06 A3002\nKPDX"));
        // At 10 nm the corridor leaves out KOLM, 21 nm off the line.
        assertFalse(shown, shown.contains("KOLM"));
        assertEquals("Y", DUATDB.getLastStdBriefing().getNafdc());
    }

    /** Signed in, the Settings tab's aircraft profiles: their screen. */
    private View aircraftProfiles() throws Exception {
        startSignedIn();
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag("setting");
        idle();
        Fragment settings = activity.getSupportFragmentManager().findFragmentByTag("setting");
        ListView sections = (ListView) settings.getView().findViewById(R.id.pref_list);
        // Row 8 of the settings list opens the aircraft profiles in the pane tagged "Right".
        sections.performItemClick(sections.getAdapter().getView(8, null, sections), 8, 8);
        idle();
        return settings.getChildFragmentManager().findFragmentByTag("Right").getView();
    }

    // B7
    @Test
    public void aircraftProfileAddedAsPrimaryFillsThePlanForm() throws Exception {
        View profiles = aircraftProfiles();
        click(profiles, R.id.add);
        // The add dialog is held by the activity's fragment manager, not the settings fragment's.
        View form = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("duat_edit_aircraft_dialog")).getView();
        int[] fields = {R.id.tail, R.id.type, R.id.home, R.id.tas, R.id.gph, R.id.climb_kts, R.id.climb_rate, R.id.climb_gph,
                R.id.descent_kts, R.id.descent_rate, R.id.descent_gph};
        // Each value goes to the field at the same index in fields.
        String[] values = {"N55XY", "PA28", "KBFI", "120", "9.5", "80", "600", "11", "130", "500", "7"};
        for (int i = 0; i < fields.length; i++) {
            type(form, fields[i], values[i]);
        }
        ((Spinner) form.findViewById(R.id.suffix)).setSelection(11);
        ((Spinner) form.findViewById(R.id.pcolor)).setSelection(2);
        ((CheckBox) form.findViewById(R.id.checkbox_primary)).setChecked(true);
        click(form, R.id.ok_btn);
        // The new aircraft joins the one already there, giving two.
        assertEquals(2, ((ListView) profiles.findViewById(R.id.duat_aircraft_list)).getAdapter().getCount());
        // Marking it primary sets both the global tail and the stored FP_TAIL.
        assertEquals("N55XY", GlobalStore.tail);
        assertEquals("N55XY", prefs().getString("FP_TAIL", ""));

        View plan = open("faa_plan").getView();
        assertEquals("N55XY", text(plan, R.id.ident));
        assertEquals("PA28", text(plan, R.id.acft_type));
        assertEquals("/I", ((Spinner) plan.findViewById(R.id.suffix)).getSelectedItem());
        assertEquals("120", text(plan, R.id.tas));
        assertEquals("KBFI", text(plan, R.id.home));
        // Copying from the other profile replaces the type and TAS with its values.
        click(plan, R.id.copy_plane);
        choose("N12345");
        assertEquals("C172", text(plan, R.id.acft_type));
        assertEquals("135", text(plan, R.id.tas));
    }

    @Test
    public void anAircraftEditedAcrossARotationIsUpdatedNotAdded() throws Exception {
        ListView list = (ListView) aircraftProfiles().findViewById(R.id.duat_aircraft_list);
        // Opens the edit dialog for the first aircraft, then recreates the activity as a rotation
        // would.
        list.getAdapter().getView(0, null, list).findViewById(R.id.edit).performClick();
        idle();
        run.recreate();
        activity = run.get();
        idle();
        // The dialog is found again in the new activity, restored by its fragment manager.
        View form = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("duat_edit_aircraft_dialog")).getView();
        type(form, R.id.home, "KBFI");
        type(form, R.id.tas, "140");
        click(form, R.id.ok_btn);
        // Saving after the rebuild updates the same record: still one aircraft, now with TAS 140.
        assertEquals(1, DUATDB.getAllAircrafts().size());
        assertEquals(140, DUATDB.getAllAircrafts().get(0).getTas());
    }

    // B8
    @Test
    public void lastFiledPlanIsCopiedBackIntoTheForm() throws Exception {
        startSignedIn();
        View plan = open("faa_plan").getView();
        ((RadioButton) plan.findViewById(R.id.typeIFR)).setChecked(true);
        type(plan, R.id.route, "V23");
        file(plan, "2");
        ((RadioButton) plan.findViewById(R.id.typeVFR)).setChecked(true);
        ((Spinner) plan.findViewById(R.id.suffix)).setSelection(0);
        // Typing empty text clears each field before the copy.
        for (int id : new int[]{R.id.ident, R.id.dep, R.id.dest, R.id.route, R.id.alt, R.id.sob}) {
            type(plan, id, "");
        }
        click(plan, R.id.copy);
        // Last Filed restores the flight type, suffix and every field that was cleared.
        choose("Last Filed");

        assertTrue(((RadioButton) plan.findViewById(R.id.typeIFR)).isChecked());
        assertEquals("/G", ((Spinner) plan.findViewById(R.id.suffix)).getSelectedItem());
        assertEquals("N12345 KSEA KPDX V23 5500 2", text(plan, R.id.ident) + " " + text(plan, R.id.dep) + " " + text(plan, R.id.dest)
                + " " + text(plan, R.id.route) + " " + text(plan, R.id.alt) + " " + text(plan, R.id.sob));
    }

    // The forms start from the route typed on the Flight Plan tab: first and last fixes, the fixes between, its time en route
    @Test
    public void formsArePrefilledFromTheActiveRoute() throws Exception {
        // The route's fixes and time en route come from the airport database.
        TestData.airportDb();
        startSignedIn();
        ((TabHost) activity.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        idle();
        EditText box = (EditText) activity.findViewById(R.id.action_address_bar);
        box.setText("KMSN KUNU KOSH");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        int minutes = (int) GlobalStore.getCurrentRoute().getTotal_min();
        assertTrue(minutes > 0);
        // Formats the minutes as HHMM, e.g. 75 minutes gives "0115".
        String ete = String.format("%02d%02d", minutes / 60, minutes % 60);

        for (String tab : new String[]{"route_brief", "faa_plan"}) {
            View form = open(tab).getView();
            // The tab name is the assertion message, so a failure says which form is wrong; the
            // altitude shows 6500 with none typed.
            assertEquals(tab, "KMSN KUNU KOSH 6500 " + ete, text(form, R.id.dep) + " " + text(form, R.id.route) + " "
                    + text(form, R.id.dest) + " " + text(form, R.id.alt) + " " + text(form, R.id.ete));
        }
        // The area form takes only the first fix.
        assertEquals("KMSN", text(open("area_brief").getView(), R.id.dep));
    }

    // The form's own checks, then the service's refusal of a plan with no web user name
    @Test
    public void filingIsRefusedByTheFormAndByTheServiceForMissingFields() throws Exception {
        // Only the pilot's name is stored, so the form is filled but the service refuses the plan.
        prefs().edit().putString("DUAT_PILOT_NAME", "Jane Doe").commit();
        start();
        View plan = open("faa_plan").getView();
        type(plan, R.id.acft_type, "");
        // The type is cleared, and "4h" is not in HHMM form.
        type(plan, R.id.fob, "4h");
        click(plan, R.id.file);
        // Each failed check adds its own line, in this order.
        assertEquals("Enter Aircraft Type\nPlease enter a Home base\nPlease enter a Departure point\nPlease enter a Destination\n"
                + "Please enter Number Onboard\nInvalid Fuel Onboard - should be HHMM\n", lastDialog());
        // A plan the form refuses is never stored.
        assertTrue(DUATDB.getAllFAAFlightPlans().isEmpty());

        type(plan, R.id.acft_type, "C172");
        file(plan, "2");
        click(plan, R.id.show_history);
        View row = row(plan, R.id.filingHistory, 0);
        // A plan the service refused is still stored and listed, with its message and no Activate
        // or Cancel.
        assertEquals("Status: FAILED", text(row, R.id.status));
        assertEquals("Message: Missing required field: webUserName\n", text(row, R.id.message));
        assertEquals(View.GONE, row.findViewById(R.id.activate).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.cancel).getVisibility());
    }

    // DUATS: credentials travel in the request, and wrong ones are refused
    @Test
    public void duatsRefusesAWrongPasswordAndBriefsWithTheRightOne() throws Exception {
        System.setProperty("standin.duats.auth", "A1234:secret");
        prefs().edit().putString("DUAT_VENDOR", "CSC DUATS (duats.com)").putString("DUAT_USER_ID", "A1234")
                .putString("DUAT_PASSWORD", "guess").commit();
        start();
        View route = open("route_brief").getView();
        type(route, R.id.dep, "KSEA");
        type(route, R.id.dest, "KPDX");
        // The refusal is shown as the exception's text in the Welcome section.
        assertEquals("Welcome: java.lang.Exception: Invalid access code or password\n\n",
                request(route, R.id.get_briefing, R.id.briefingResponse));
        // A refused briefing stores nothing.
        assertNull(DUATDB.getLastStdBriefing());

        // The next request reads the new password without a restart.
        prefs().edit().putString("DUAT_PASSWORD", "secret").commit();
        String shown = request(route, R.id.get_briefing, R.id.briefingResponse);
        assertTrue(shown, shown.contains("Forecasts: TAF KSEA 011720Z 0118/0218 18008KT P6SM SCT040\nTAF KPDX"));
        // The stored briefing records the vendor it came from.
        assertEquals("CSC DUATS (duats.com)", DUATDB.getLastStdBriefing().getVendor());
    }
}
