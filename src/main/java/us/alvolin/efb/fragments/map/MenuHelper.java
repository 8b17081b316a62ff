/*
 * Builds and drives the controls around the map screen: the side menu, the top button bar, the
 * upper display frame above the map, the overlay settings popup, and quick-action menus for
 * plates, procedures, route waypoints, direct-to, navigation mode and flight logs. initMapView is
 * the entry point. It loads overlay settings into the static overlay_selected array, restores the
 * stored menu layouts, and wires the map's buttons to helpers here or to AdvancedMapFragment.
 * State lives in static fields mirrored to the "AlvoLin" SharedPreferences, so the string
 * constants also serve as stored values. Most setting changes also set MAP_SETTINGS_DIRTY and
 * stamp MAP_SETTINGS_UPDATE_TIME with the current UTC time.
 */
package us.alvolin.efb.fragments.map;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.location.Location;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

import us.alvolin.efb.R;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.common.TimeUtils;
import us.alvolin.efb.db.ProcDB;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.fragments.NotepadFragment;
import us.alvolin.efb.fragments.direct.DirectToAnyWaypointDialog;
import us.alvolin.efb.fragments.direct.DirectToFlightPlanWaypointDialog;
import us.alvolin.efb.fragments.flightplan.AddWaypointFragment;
import us.alvolin.efb.fragments.flightplan.RouteFragment;
import us.alvolin.efb.fragments.flightplan.VNAVFragmentDialog;
import us.alvolin.efb.fragments.logtrack.FlightLogFragment;
import us.alvolin.efb.fragments.prefs.LogSettingsDialog;
import us.alvolin.efb.fragments.proc.AirportProcDialog;
import us.alvolin.efb.fragments.proc.FavoriteProcDialog;
import us.alvolin.efb.fragments.proc.ProcedureFragment;
import us.alvolin.efb.fragments.proc.RecentProcDialog;
import us.alvolin.efb.fragments.proc.RouteBuilder;
import us.alvolin.efb.fragments.uwp.ShowUserWptFragment;
import us.alvolin.efb.model.flightplan.Route;
import us.alvolin.efb.model.flightplan.Waypoint;

/**
 * All members except showFlightPlan and showPlate are static. The menu state, overlay flags and
 * quick-action menus are therefore process-wide, and the most recent setup call replaces what an
 * earlier call stored.
 */
public class MenuHelper {
    /**
     * Vertical offset in pixels that getYpos adds to every position it computes. Nothing in this
     * class assigns it, so it stays 0 unless other code sets it.
     */
    public static int topgap;

    /**
     * Values stored under MAP_MENU_STATE and compared with equals. If a string here changed, a
     * previously stored value would match neither FULL nor HIDDEN in initMapView and would fall
     * through to the icon layout.
     */
    public static String MAP_MENU_STATE_FULL = "FULL";
    public static String MAP_MENU_STATE_ICON = "ICON";
    public static String MAP_MENU_STATE_HIDDEN = "HIDDEN";

    /**
     * Values stored under MAP_TOP_MENU_STATE. They hold the same strings as the side-menu states,
     * so either set of constants matches the other's stored value.
     */
    public static String TOP_MENU_STATE_FULL = "FULL";
    public static String TOP_MENU_STATE_ICON = "ICON";
    public static String TOP_MENU_STATE_HIDDEN = "HIDDEN";

    /**
     * Current side-menu layout. initMapView loads it from preferences, and the hide button's click
     * handler cycles it and writes each new value back.
     */
    static String menu_state = MAP_MENU_STATE_FULL;

    // METAR Overlay
    public static String METAR_SKY_COND = "Sky Condition";
    /**
     * Marker choices stored under MAP_METAR_OVERLAY. setupOverlayDialog and setOverlays map each
     * one to a radio button in the marker group. A stored value that matches none of them leaves
     * that group unchecked when the popup opens.
     */
    public static String METAR_FLIGHT_RULES = "Flight Rules";
    public static String METAR_TEMP = "Temperature";
    public static String METAR_DEW_PT = "Dew Pt";
    public static String METAR_SPREAD = "SPREAD";
    public static String METAR_VIS = "Visibility";
    public static String METAR_WIND = "Wind";
    // Navigation
    public static String NAVIGATION_OFF = "Off";
    /**
     * Navigation modes stored under MAP_NAV_MODE. setupNavigationQuickAction puts them into
     * navigationModes in the order Off, North Up, Track Up, Track Forward, which is also the order
     * of the action ids 0 to 3.
     */
    public static String NAVIGATION_NORTH_UP = "North Up";
    public static String NAVIGATION_TRACK_UP = "Track Up";
    public static String NAVIGATION_TRACK_FORWARD = "Track Forward";

    /**
     * Stored under SHOW_AIRMET_STATUS and mirrored in airmet_status. Each value pairs with one
     * radio button of the airmet_status group in the overlay popup.
     */
    public static String AIRMET_STATUS_NONE = "airmet_none";
    public static String AIRMET_STATUS_ALL = "airmet_all";
    public static String AIRMET_STATUS_ACTIVE_NOW = "airmet_now";

    /**
     * Stored under SHOW_SUA_STATUS and mirrored in sua_status. Each of the four values pairs with
     * one radio button of the sua_status group in the overlay popup.
     */
    public static String SUA_STATUS_NONE = "sua_none";
    public static String SUA_STATUS_ALL = "sua_all";
    public static String SUA_STATUS_ACTIVE_NOW = "sua_now";
    public static String SUA_STATUS_ACTIVE_24HR = "sua_24hr"; // Active within 24 hours

    /**
     * Stored under FUEL_PRICE and mirrored in fuel_price. When reading the popup, setOverlays
     * treats any checked button other than jet or none as avgas.
     */
    public static String FUEL_AVGAS = "avgas";
    public static String FUEL_JET = "jet";
    public static String FUEL_NONE = "none";

    /**
     * Stored under MAP_STYLE. In setOverlays, any style other than vector, including an empty
     * string from an unchecked group, leads to rasterMode.
     */
    public static String MAP_STYLE_VECTOR_ONLY = "vector";
    public static String MAP_STYLE_RASTER_ONLY = "raster";

    public static String PLATES_MAP = "Plates";

    /**
     * Basemap choices stored under MAP_BASEMAP. setupOverlayDialog checks the sectional button for
     * any stored value other than the three shown here.
     */
    public static String SECTIONAL = "sectional";
    public static String IFR_LOW = "ifr_low";
    public static String IFR_HI = "ifr_hi";

    // Indices into overlay_selected
    public final static int NEXRAD = 0;
    /**
     * Each index is used together with one checkbox id and one preference key in readOverlayPrefs,
     * setupOverlayDialog and setOverlays. A new overlay needs a matching entry in all three
     * places.
     */
    public final static int PIREP = 1;
    public final static int TRAFFIC = 2;
    public final static int ADSB_NEXRAD = 3;
    public final static int TERRAIN_HILLSHADING = 4;
    public final static int TERRAIN_COLORBAR = 5;
    public final static int PLATES_ON_MAP = 6;
    public final static int HEATMAP = 7;
    public final static int WX_ICONS = 8;

    /**
     * Current SUA, AIRMET and fuel-price selections. readOverlayPrefs reloads them from
     * preferences, and setOverlays replaces them whenever the popup selection differs.
     */
    static String sua_status = SUA_STATUS_ACTIVE_24HR;
    static String airmet_status = AIRMET_STATUS_ACTIVE_NOW;
    static String fuel_price = FUEL_AVGAS;

    /**
     * These initial values hold only until readOverlayPrefs runs. After that, keys that are
     * missing from preferences take the defaults written in readOverlayPrefs instead.
     */
    public static boolean[] overlay_selected = {true, false, false, false, false, true, true, false, true, true};

    public static String NEXRAD_STATIC_OVERLAY = "overlay-nexrad-static";
    public static String ANIMATED_NEXRAD_OVERLAY = "overlay-nexrad-animated";

    /**
     * Recreated on every setupPlateQuickAction call. The plate button's click handler reads this
     * field when it is tapped, so it always shows the most recent instance.
     */
    static QuickAction plateQuickAction = null;
    /**
     * Titles in the order of action ids 0 to 2. The click handler looks a title up with
     * plateActions.get(actionId), so the list order must match the ids.
     */
    static List<String> plateActions = new ArrayList<String>();
    private final static String PLATE_RECENT = "Recent Plates";
    private final static String PLATE_FAV = "Favorite Plates";
    private final static String PLATE_DEST = "Destination Plates";

    /**
     * Recreated by setupProcQuickAction and shown by the IAP button's click handler.
     */
    static QuickAction procQuickAction = null;
    /**
     * Looked up by item position rather than by action id. The fourth item has action id 6, and
     * procActions.get(6) would be out of range for a four-element list.
     */
    static List<String> procActions = new ArrayList<String>();
    /**
     * Built for one tapped waypoint at a time by setupWaypointQuickAction. Nothing in this class
     * calls show on it.
     */
    static QuickAction waypointQuickAction = null;
    private final static String PROCE_ROUTE_BUILDER = "Add/Replace SID/STAR/IAP";
    private final static String PROC_REMOVE_ALL_PROCEDURES = "Remove All procedures";
    private final static String PROC_REMOVE_ALL_VICTORS = "Remove All Victor Airways";
    private final static String PROC_REPLACE_WAYPOINTS = "Replace with Waypoints";
    private final static String WAYPOINT_INSERT_AFTER = "Insert After";
    private final static String WAYPOINT_ADD_BEFORE = "Insert Before";
    private final static String WAYPOINT_DELETE = "Delete";
    /**
     * Airway names that match the waypoint most recently passed to setupWaypointQuickAction. The
     * join handlers index into this field at click time.
     */
    private static List<String> airways = new ArrayList<String>();
    private final static String DIRECT_ANYWHERE = "Any Waypoint";
    private final static String DIRECT_FLT_PLAN = "Flight Plan Waypoint";
    private final static String DIRECT_NEAREST = "Nearest Waypoint";
    private final static String DIRECT_USER = "User Waypoint";
    private static final String DIRECT_CANCEL = "Cancel DirectTo";
    private static final String WAYPOINT_AIRPORT_INFO = "Airport Info";
    /**
     * Titles stored under MAP_TOP_VIEW that switchTopDisplay uses to choose the upper fragment.
     * Any title other than Summary, Flight Plan or Notepad, including Plates, gets a
     * ProcedureFragment.
     */
    public final static String TOP_VIEW_SUMMARY = "Summary";
    public final static String TOP_VIEW_FP = "Flight Plan";
    public final static String TOP_VIEW_PLATE = "Plates";
    public final static String TOP_VIEW_NOTEPAD = "Notepad";

    /**
     * Direct-to menu and its five titles. The list positions 0 to 4 match the action ids that the
     * click handler uses as indexes.
     */
    static QuickAction directToQuickAction = null;
    static List<String> directToActions = new ArrayList<String>();

    /**
     * Navigation-mode menu and its titles. The list positions 0 to 3 match the action ids that the
     * click handler uses as indexes.
     */
    static QuickAction navigationQuickAction = null;
    static List<String> navigationModes = new ArrayList<String>();

    /**
     * Log menu. Unlike the other menus, its click handler switches on item position and has no
     * parallel title list.
     */
    static QuickAction logQuickAction = null;

    /**
     * Returns the in-memory flag. It matches preferences only after readOverlayPrefs or
     * setOverlays has run.
     */
    public static boolean isPlateOverlayOn() {
        return overlay_selected[PLATES_ON_MAP];
    }

    /**
     * Restores the labels and visibility of the seven side-menu buttons. The download_wx button is
     * not touched here. Only setUpTopMenuStateFull and setUpTopMenuStateIcon make it visible
     * again.
     */
    public static void setUpMenuStateFull(View rootView) {
        Button btn = (Button) rootView.findViewById(R.id.hide);
        btn.setText("Hide Menu");
        btn.setVisibility(View.VISIBLE);

        btn = (Button) rootView.findViewById(R.id.baseMap);
        btn.setText("Layers");
        btn.setVisibility(View.VISIBLE);

        btn = (Button) rootView.findViewById(R.id.navMode);
        btn.setText("GPS");
        btn.setVisibility(View.VISIBLE);

        btn = (Button) rootView.findViewById(R.id.selectPlates);
        btn.setText("Plates");
        btn.setVisibility(View.VISIBLE);

        btn = (Button) rootView.findViewById(R.id.log);
        btn.setText("Log");
        btn.setVisibility(View.VISIBLE);

        btn = (Button) rootView.findViewById(R.id.toggleUWP);
        btn.setText("WPT");
        btn.setVisibility(View.VISIBLE);

        btn = (Button) rootView.findViewById(R.id.setting);
        btn.setText("Settings");
        btn.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves only the hide button visible and relabels it Menu. It also hides download_wx, which
     * sits in the top bar, so that button stays gone until a top-bar setup runs again.
     */
    public static void setUpMenuStateHide(View rootView) {
        Button btn = (Button) rootView.findViewById(R.id.hide);
        btn.setText("Menu");

        btn = (Button) rootView.findViewById(R.id.baseMap);
        btn.setVisibility(View.GONE);
        btn = (Button) rootView.findViewById(R.id.navMode);
        btn.setVisibility(View.GONE);
        btn = (Button) rootView.findViewById(R.id.selectPlates);
        btn.setVisibility(View.GONE);

        btn = (Button) rootView.findViewById(R.id.log);
        btn.setVisibility(View.GONE);
        btn = (Button) rootView.findViewById(R.id.toggleUWP);
        btn.setVisibility(View.GONE);
        btn = (Button) rootView.findViewById(R.id.setting);
        btn.setVisibility(View.GONE);
        btn = (Button) rootView.findViewById(R.id.download_wx);
        btn.setVisibility(View.GONE);
    }

    /**
     * Clears the labels but leaves visibility unchanged, so calling it right after
     * setUpMenuStateHide keeps the buttons gone. The hide click handler reaches this method only
     * from the FULL state, where the buttons are visible.
     */
    public static void setUpMenuStateIcon(View rootView) {
        Button btn = (Button) rootView.findViewById(R.id.hide);
        btn.setText("");

        btn = (Button) rootView.findViewById(R.id.baseMap);
        btn.setText("");
        btn = (Button) rootView.findViewById(R.id.navMode);
        btn.setText("");
        btn = (Button) rootView.findViewById(R.id.selectPlates);
        btn.setText("");

        btn = (Button) rootView.findViewById(R.id.log);
        btn.setText("");
        btn = (Button) rootView.findViewById(R.id.toggleUWP);
        btn.setText("");
        btn = (Button) rootView.findViewById(R.id.setting);
        btn.setText("");
        btn = (Button) rootView.findViewById(R.id.download_wx);
        btn.setText("");
    }

    /**
     * Shows all eight top-bar buttons with icons above their labels and rebuilds the grid from
     * scratch. removeAllViews comes first because each button may already be a child of
     * center_buttons, and addView throws for a view that already has a parent.
     */
    public static void setUpTopMenuStateFull(View rootView) {
        GridLayout center_buttons = (GridLayout) rootView.findViewById(R.id.center_buttons);

        final Button nrst = (Button) rootView.findViewById(R.id.nrst);
        // The second slot of setCompoundDrawablesWithIntrinsicBounds places the drawable above the
        // text. The icon layout uses the first slot, which places it to the left.
        nrst.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.map_nearby, 0, 0);
        nrst.setText("NRST");

        final Button gps_center = (Button) rootView.findViewById(R.id.gps_center);
        gps_center.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.map_gps_center, 0, 0);
        gps_center.setText("Center");

        final Button fit = (Button) rootView.findViewById(R.id.fit_route);
        fit.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.fit, 0, 0);
        fit.setText("Fit Route");

        final Button hide = (Button) rootView.findViewById(R.id.hideTop);
        hide.setText("Iconify");
        hide.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_information, 0, 0);

        final Button vnav = (Button) rootView.findViewById(R.id.target_alt_btn);
        vnav.setText("VNAV");
        vnav.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.alt_optimizer, 0, 0);

        final Button direct = (Button) rootView.findViewById(R.id.directToMenu);
        direct.setText("Direct");
        direct.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.direct_to, 0, 0);

        final Button proc = (Button) rootView.findViewById(R.id.procMenu);
        proc.setText("IAP");
        proc.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ap_proc, 0, 0);

        final Button download_wx = (Button) rootView.findViewById(R.id.download_wx);
        download_wx.setText("Wx");
        download_wx.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.refresh, 0, 0);

        // Visibility is restored here because setUpTopMenuStateHide leaves seven of these buttons
        // gone.
        nrst.setVisibility(View.VISIBLE);
        gps_center.setVisibility(View.VISIBLE);
        fit.setVisibility(View.VISIBLE);
        hide.setVisibility(View.VISIBLE);
        vnav.setVisibility(View.VISIBLE);
        direct.setVisibility(View.VISIBLE);
        proc.setVisibility(View.VISIBLE);
        download_wx.setVisibility(View.VISIBLE);

        // Small screens get a 2x4 grid: row 0 holds gps_center, fit, download_wx and hide, and row
        // 1 holds nrst, direct, proc and vnav. Other screens get one row of eight with hide in the
        // last column.
        center_buttons.removeAllViews();
        if (TabHostActivity.screenIsSmall) {
            center_buttons.setRowCount(2);
            center_buttons.setColumnCount(4);
            center_buttons.addView(gps_center, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(0)));
            center_buttons.addView(fit, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(1)));
            center_buttons.addView(download_wx, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(2)));
            center_buttons.addView(hide, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(3)));
            center_buttons.addView(nrst, new GridLayout.LayoutParams(GridLayout.spec(1), GridLayout.spec(0)));
            center_buttons.addView(direct, new GridLayout.LayoutParams(GridLayout.spec(1), GridLayout.spec(1)));
            center_buttons.addView(proc, new GridLayout.LayoutParams(GridLayout.spec(1), GridLayout.spec(2)));
            center_buttons.addView(vnav, new GridLayout.LayoutParams(GridLayout.spec(1), GridLayout.spec(3)));

        } else {
            center_buttons.setRowCount(1);
            center_buttons.setColumnCount(8);
            center_buttons.addView(gps_center, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(0)));
            center_buttons.addView(fit, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(1)));
            center_buttons.addView(download_wx, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(2)));
            center_buttons.addView(nrst, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(3)));
            center_buttons.addView(direct, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(4)));
            center_buttons.addView(proc, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(5)));
            center_buttons.addView(vnav, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(6)));
            center_buttons.addView(hide, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(7)));
        }

        // Resize so that the button text fits.
        final RelativeLayout rel = (RelativeLayout) rootView.findViewById(R.id.lower_fragment);
        // The width of lower_fragment is known only after layout, so a global layout listener sets
        // the button widths. The listener removes itself first, so it runs once per setup call
        // rather than on every later layout pass.
        ViewTreeObserver vto = rel.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                rel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (TabHostActivity.screenIsSmall) {
                    // Example: a lower_fragment 800 pixels wide gives each button 200 pixels, four
                    // per row. Larger screens keep whatever widths the buttons already had.
                    int w = rel.getWidth() / 4;
                    gps_center.setWidth(w);
                    fit.setWidth(w);
                    download_wx.setWidth(w);
                    hide.setWidth(w);
                    nrst.setWidth(w);
                    direct.setWidth(w);
                    proc.setWidth(w);
                    vnav.setWidth(w);
                }
            }
        });
    }

    /**
     * Uses the same single-row, eight-column order as the wide full layout, with blank labels and
     * drawables on the left. Every screen size gets this one row.
     */
    public static void setUpTopMenuStateIcon(View rootView) {
        GridLayout center_buttons = (GridLayout) rootView.findViewById(R.id.center_buttons);

        final Button nrst = (Button) rootView.findViewById(R.id.nrst);
        nrst.setCompoundDrawablesWithIntrinsicBounds(R.drawable.map_nearby, 0, 0, 0);
        nrst.setText("");

        final Button gps_center = (Button) rootView.findViewById(R.id.gps_center);
        gps_center.setCompoundDrawablesWithIntrinsicBounds(R.drawable.map_gps_center, 0, 0, 0);
        gps_center.setText("");

        final Button fit = (Button) rootView.findViewById(R.id.fit_route);
        fit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fit, 0, 0, 0);
        fit.setText("");

        final Button hide = (Button) rootView.findViewById(R.id.hideTop);
        hide.setText("");
        hide.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_information, 0, 0, 0);

        final Button vnav = (Button) rootView.findViewById(R.id.target_alt_btn);
        vnav.setText("");
        vnav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alt_optimizer, 0, 0, 0);

        final Button direct = (Button) rootView.findViewById(R.id.directToMenu);
        direct.setText("");
        direct.setCompoundDrawablesWithIntrinsicBounds(R.drawable.direct_to, 0, 0, 0);

        final Button proc = (Button) rootView.findViewById(R.id.procMenu);
        proc.setText("");
        proc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ap_proc, 0, 0, 0);

        final Button download_wx = (Button) rootView.findViewById(R.id.download_wx);
        download_wx.setText("");
        download_wx.setCompoundDrawablesWithIntrinsicBounds(R.drawable.refresh, 0, 0, 0);

        nrst.setVisibility(View.VISIBLE);
        gps_center.setVisibility(View.VISIBLE);
        fit.setVisibility(View.VISIBLE);
        hide.setVisibility(View.VISIBLE);
        vnav.setVisibility(View.VISIBLE);
        direct.setVisibility(View.VISIBLE);
        proc.setVisibility(View.VISIBLE);
        download_wx.setVisibility(View.VISIBLE);

        center_buttons.removeAllViews();
        center_buttons.setRowCount(1);
        center_buttons.setColumnCount(8);
        center_buttons.addView(gps_center, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(0)));
        center_buttons.addView(fit, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(1)));
        center_buttons.addView(download_wx, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(2)));
        center_buttons.addView(nrst, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(3)));
        center_buttons.addView(direct, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(4)));
        center_buttons.addView(proc, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(5)));
        center_buttons.addView(vnav, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(6)));
        center_buttons.addView(hide, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(7)));

        // Resize so that the button text fits
        final RelativeLayout rel = (RelativeLayout) rootView.findViewById(R.id.lower_fragment);
        // Same one-shot listener as the full layout. Here the width is divided by eight because
        // there is a single row.
        ViewTreeObserver vto = rel.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                rel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (TabHostActivity.screenIsSmall) {
                    // Example: an 800-pixel lower_fragment gives each button 100 pixels on a small
                    // screen.
                    int w = rel.getWidth() / 8;
                    gps_center.setWidth(w);
                    fit.setWidth(w);
                    download_wx.setWidth(w);
                    hide.setWidth(w);
                    nrst.setWidth(w);
                    direct.setWidth(w);
                    proc.setWidth(w);
                    vnav.setWidth(w);
                }
            }
        });
    }

    /**
     * Hides seven buttons and relabels hideTop as Menu. All eight are still re-added to the grid,
     * so the hidden buttons stay children of center_buttons and hideTop keeps column 7.
     */
    public static void setUpTopMenuStateHide(View rootView) {
        GridLayout center_buttons = (GridLayout) rootView.findViewById(R.id.center_buttons);

        final Button nrst = (Button) rootView.findViewById(R.id.nrst);
        nrst.setVisibility(View.GONE);

        final Button gps_center = (Button) rootView.findViewById(R.id.gps_center);
        gps_center.setVisibility(View.GONE);

        final Button fit = (Button) rootView.findViewById(R.id.fit_route);
        fit.setVisibility(View.GONE);

        final Button hide = (Button) rootView.findViewById(R.id.hideTop);
        hide.setText("Menu");

        final Button vnav = (Button) rootView.findViewById(R.id.target_alt_btn);
        vnav.setVisibility(View.GONE);

        final Button direct = (Button) rootView.findViewById(R.id.directToMenu);
        direct.setVisibility(View.GONE);

        final Button proc = (Button) rootView.findViewById(R.id.procMenu);
        proc.setVisibility(View.GONE);

        final Button download_wx = (Button) rootView.findViewById(R.id.download_wx);
        download_wx.setVisibility(View.GONE);

        center_buttons.removeAllViews();
        center_buttons.setRowCount(1);
        center_buttons.setColumnCount(8);
        center_buttons.addView(gps_center, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(0)));
        center_buttons.addView(fit, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(1)));
        center_buttons.addView(download_wx, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(2)));
        center_buttons.addView(nrst, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(3)));
        center_buttons.addView(direct, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(4)));
        center_buttons.addView(proc, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(5)));
        center_buttons.addView(vnav, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(6)));
        center_buttons.addView(hide, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(7)));

        // Resize so that the button text fits
        final RelativeLayout rel = (RelativeLayout) rootView.findViewById(R.id.lower_fragment);
        ViewTreeObserver vto = rel.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                rel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (TabHostActivity.screenIsSmall) {
                    // On small screens, only hideTop keeps a width: a quarter of lower_fragment,
                    // for example 200 of 800 pixels. The other seven are set to zero and get their
                    // widths back when a full or icon setup runs.
                    int w = rel.getWidth() / 4;
                    gps_center.setWidth(0);
                    fit.setWidth(0);
                    download_wx.setWidth(0);
                    hide.setWidth(w);
                    nrst.setWidth(0);
                    direct.setWidth(0);
                    proc.setWidth(0);
                    vnav.setWidth(0);
                }
            }
        });
    }

    // Splits the space between the top fragment and the map by the given weights.
    public static void setWeightToFrameView(View rootView, float map_weight, float selected_fragment_weight) {
        // Both frames get TableLayout params with full width and height plus a weight.
        // selected_fragment_weight goes to upper_fragment and map_weight goes to lower_fragment.
        // Both frames are also made visible, which undoes a hide done by onToggleTopDisplay.
        FrameLayout layout = (FrameLayout) rootView.findViewById(R.id.upper_fragment);
        TableLayout.LayoutParams layout_param = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT,
                selected_fragment_weight
        );
        layout.setLayoutParams(layout_param);
        layout.setVisibility(View.VISIBLE);

        RelativeLayout mapLayout = (RelativeLayout) rootView.findViewById(R.id.lower_fragment);
        layout_param = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT,
                map_weight
        );
        mapLayout.setLayoutParams(layout_param);
        mapLayout.setVisibility(View.VISIBLE);
    }

    public static void setSummaryWindowWeight(View rootView, Fragment frag) {
        // Phones give the upper frame weight 90 and the map weight 10. Tablets give 95 and 5.
        if (!frag.getResources().getBoolean(R.bool.isTablet))
            setWeightToFrameView(rootView, 10f, 90f);
        else
            setWeightToFrameView(rootView, 5f, 95f);
    }

    public static void setFlightPlanWindowWeight(View rootView, Fragment frag) {
        // In landscape, every device uses map 4 and upper 6. In portrait, tablets use 3 and 7 and
        // phones use 4 and 6.
        if (frag.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            setWeightToFrameView(rootView, 4f, 6f);
        else {
            if (frag.getResources().getBoolean(R.bool.isTablet))
                setWeightToFrameView(rootView, 3f, 7f);
            else
                setWeightToFrameView(rootView, 4f, 6f);
        }
    }

    /**
     * Puts a RouteFragment with the nav log off into the upper frame, then applies the flight-plan
     * weights. This uses the fragment's own manager from getFragmentManager, whereas
     * switchTopDisplay uses the child manager.
     */
    public void showFlightPlan(final View rootView, final Fragment frag) {
        FragmentManager fmanager = frag.getFragmentManager();
        FragmentTransaction ft = fmanager.beginTransaction();
        RouteFragment r = new RouteFragment();
        r.setStand_alone_mode(false);
        r.showNavLog(false);
        // The topFragment tag is how resizeFlightPlanWindow and onToggleTopDisplay find whatever
        // fragment currently occupies the upper frame.
        ft.replace(R.id.upper_fragment, r, "topFragment");
        ft.commit();
        setFlightPlanWindowWeight(rootView, frag);
    }

    /**
     * Shows a ProcedureFragment in the upper frame using the given manager, with the fixed 4 to 6
     * split.
     */
    public void showPlate(final View rootView, final FragmentManager fmanager) {
        FragmentTransaction ft = fmanager.beginTransaction();
        ProcedureFragment r = new ProcedureFragment();
        ft.replace(R.id.upper_fragment, r, "topFragment");
        ft.commit();
        setWeightToFrameView(rootView, 4f, 6f);
    }

    /**
     * Resizes the top window when it shows the flight plan.
     */
    public static void resizeFlightPlanWindow(final View rootView, final Activity c, final Fragment frag) {
        // Reads MAP_SHOW_TOP_VIEW with a default of true. onToggleTopDisplay and initMapView
        // default to false, so with no stored value this method treats the top display as shown
        // while they treat it as hidden.
        final SharedPreferences prefs = c.getBaseContext().getSharedPreferences("AlvoLin", 0);
        boolean show_top_display = prefs.getBoolean("MAP_SHOW_TOP_VIEW", true);
        FragmentManager fmanager = frag.getChildFragmentManager();
        Fragment myFragment = (Fragment) fmanager.findFragmentByTag("topFragment");
        String selected_fragment = prefs.getString("MAP_TOP_VIEW", TOP_VIEW_SUMMARY);
        // Resizes only when all three hold: the upper fragment is a RouteFragment, the stored view
        // is Flight Plan, and the display is on. A Summary view also holds a RouteFragment but
        // fails the title check, so it keeps its summary weights.
        if (myFragment instanceof RouteFragment
                && TOP_VIEW_FP.equals(selected_fragment)
                && show_top_display) {
            setFlightPlanWindowWeight(rootView, frag);
        }
    }

    /**
     * Applies the stored MAP_SHOW_TOP_VIEW flag, which toggleTopDisplay writes. toggleTopDisplay
     * must run first so that this method reads the new value.
     */
    public static void onToggleTopDisplay(final View rootView, final Activity c, final AdvancedMapFragment frag) {
        SharedPreferences prefs = c.getBaseContext().getSharedPreferences("AlvoLin", 0);
        String selected_fragment = prefs.getString("MAP_TOP_VIEW", TOP_VIEW_SUMMARY);
        boolean show_top_display = prefs.getBoolean("MAP_SHOW_TOP_VIEW", false);
        if (show_top_display) {// Show
            FrameLayout layout = (FrameLayout) rootView.findViewById(R.id.upper_fragment);
            // A gone upper frame gets weight 3 and is made visible before switchTopDisplay runs.
            // switchTopDisplay then replaces these params with the weights for the selected view.
            if (layout.getVisibility() == View.GONE) {
                TableLayout.LayoutParams layout_param = new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT, 3);
                layout.setLayoutParams(layout_param);
                layout.setVisibility(View.VISIBLE);
            }
            switchTopDisplay(rootView, selected_fragment, frag);
        } else {// Hide
            FragmentManager fmanager = frag.getChildFragmentManager();
            FragmentTransaction ft = fmanager.beginTransaction();
            Fragment myFragment = (Fragment) fmanager.findFragmentByTag("topFragment");
            // If no topFragment exists, nothing is removed and the frame keeps its current
            // visibility and weight.
            if (myFragment != null) {
                ft.remove(myFragment);
                ft.commit();
                FrameLayout layout = (FrameLayout) rootView.findViewById(R.id.upper_fragment);
                TableLayout.LayoutParams layout_param = new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT, 3);
                layout.setLayoutParams(layout_param);
                layout.setVisibility(View.GONE);
            }
        }
    }

    public static void toggleTopDisplay(final Context c, boolean on, String view) {
        SharedPreferences prefs = c.getSharedPreferences("AlvoLin", 0);
        // commit writes synchronously, so onToggleTopDisplay called right after this sees the new
        // flag.
        prefs.edit().putBoolean("MAP_SHOW_TOP_VIEW", on).commit();
        boolean show_top_display = prefs.getBoolean("MAP_SHOW_TOP_VIEW", false);
    }

    public static void switchTopDisplay(final View rootView, String title, Fragment frag) {
        // Each call replaces the upper fragment under the topFragment tag in the child manager,
        // then sets the weights that belong to the title.
        FragmentManager fmanager = frag.getChildFragmentManager();
        FragmentTransaction ft = fmanager.beginTransaction();
        // Summary and Flight Plan both show a RouteFragment with setStand_alone_mode(false).
        // Summary also turns the nav log off and uses the summary weights, which give the upper
        // frame a much larger share.
        if (TOP_VIEW_SUMMARY.equals(title)) {
            RouteFragment r = new RouteFragment();
            r.setStand_alone_mode(false);
            r.showNavLog(false);
            ft.replace(R.id.upper_fragment, r, "topFragment");
            ft.commit();
            setSummaryWindowWeight(rootView, frag);
        } else if (TOP_VIEW_FP.equals(title)) {
            RouteFragment r = new RouteFragment();
            r.setStand_alone_mode(false);
            ft.replace(R.id.upper_fragment, r, "topFragment");
            ft.commit();
            setFlightPlanWindowWeight(rootView, frag);
        } else if (TOP_VIEW_NOTEPAD.equals(title)) {
            ft.replace(R.id.upper_fragment, new NotepadFragment(), "topFragment");
            ft.commit();
            setWeightToFrameView(rootView, 4f, 6f);
        } else {
            // Any other title ends here, including Plates and values not listed in the constants,
            // and gets the ProcedureFragment with the 4 to 6 split.
            ft.replace(R.id.upper_fragment, new ProcedureFragment(), "topFragment");
            ft.commit();
            setWeightToFrameView(rootView, 4f, 6f);
        }
    }

    public static void onUWPDisplay(FragmentManager fmanager) {
        Logger.i("map", "User waypoints dialog");
        // Keeps at most one dialog under the user_wpt_dialog tag by removing an existing one in
        // the same transaction that adds the new one. The back stack entry lets Back undo it.
        // commitAllowingStateLoss lets the commit go through after state has been saved, but that
        // change is lost if the activity is restored.
        FragmentTransaction ft = fmanager.beginTransaction();
        Fragment prev = fmanager.findFragmentByTag("user_wpt_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ft.add(new ShowUserWptFragment(), "user_wpt_dialog").commitAllowingStateLoss();
    }

    public static void onVNAVDisplay(View source, Activity c, FragmentManager fmanager) {
        Logger.i("map", "VNAV dialog");
        // Uses the same remove-then-add pattern as onUWPDisplay under the vnav_dialog tag. The
        // dialog is also given a screen y just below the source button, with 10 pixels of padding.
        FragmentTransaction ft = fmanager.beginTransaction();
        Fragment prev = fmanager.findFragmentByTag("vnav_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        VNAVFragmentDialog df = new VNAVFragmentDialog();
        int ypos = getYpos(source, c.getWindowManager(), 10);
        df.setYpos(ypos);

        ft.add(df, "vnav_dialog").commitAllowingStateLoss();
    }

    public static int getYpos(View source, WindowManager windowManager, int padding) {
        // Returns the screen y just below the source view: its bottom edge, plus padding, plus
        // topgap. Example: a 48-pixel-high view at screen y 200 with padding 10 and topgap 0 gives
        // 200 + 48 + 10 = 258.
        int[] location = new int[2];
        source.getLocationOnScreen(location);
        Rect viewRect = new Rect(location[0], location[1], location[0] + source.getWidth(),
                location[1] + source.getHeight());
        int ypos = viewRect.bottom + padding;
        return ypos + topgap;
    }


    public static void readOverlayPrefs(Context context) {
        // Overwrites overlay_selected and the three status strings from preferences. For missing
        // keys, the defaults here differ from the field initializers for hillshading, plates on
        // map, heatmap and AIRMET status. For example, airmet_status starts as the active-now
        // value but loads as none when nothing is stored.
        SharedPreferences prefs = context.getSharedPreferences("AlvoLin", 0);
        overlay_selected[NEXRAD] = prefs.getBoolean("SHOW_NEXRAD", true);
        overlay_selected[PIREP] = prefs.getBoolean("SHOW_PIREP", false);
        overlay_selected[TRAFFIC] = prefs.getBoolean("SHOW_TRAFFIC", false);
        overlay_selected[ADSB_NEXRAD] = prefs.getBoolean("SHOW_ADSB_NEXRAD", false);
        overlay_selected[TERRAIN_HILLSHADING] = prefs.getBoolean("SHOW_TERRAIN_HILLSHADING", true);
        overlay_selected[TERRAIN_COLORBAR] = prefs.getBoolean("SHOW_TERRAIN_COLORBAR", true);
        overlay_selected[PLATES_ON_MAP] = prefs.getBoolean("SHOW_PLATE", false);
        overlay_selected[HEATMAP] = prefs.getBoolean("SHOW_HEATMAP", true);
        overlay_selected[WX_ICONS] = prefs.getBoolean("SHOW_WXICONS", true);
        fuel_price = prefs.getString("FUEL_PRICE", FUEL_AVGAS);
        sua_status = prefs.getString("SHOW_SUA_STATUS", SUA_STATUS_ACTIVE_24HR);
        airmet_status = prefs.getString("SHOW_AIRMET_STATUS", AIRMET_STATUS_NONE);
    }

    /**
     * Checks the controls of the overlay popup according to the stored settings.
     */
    public static void setupOverlayDialog(Context context, View popupView) {
        // Overlay flags and the SUA, AIRMET and fuel selections come from the static fields, so
        // readOverlayPrefs must have run first. Marker, basemap and style are read directly from
        // preferences.
        SharedPreferences prefs = context.getSharedPreferences("AlvoLin", 0);

        String marker = prefs.getString("MAP_METAR_OVERLAY", METAR_SKY_COND);
        String basemap = prefs.getString("MAP_BASEMAP", SECTIONAL);
        String style = prefs.getString("MAP_STYLE", MAP_STYLE_VECTOR_ONLY);
        CheckBox checkBox = (CheckBox) popupView.findViewById(R.id.nexrad);
        checkBox.setChecked(overlay_selected[NEXRAD]);
        checkBox = (CheckBox) popupView.findViewById(R.id.pirep);
        checkBox.setChecked(overlay_selected[PIREP]);
        checkBox = (CheckBox) popupView.findViewById(R.id.adsb_traffic);
        checkBox.setChecked(overlay_selected[TRAFFIC]);
        checkBox = (CheckBox) popupView.findViewById(R.id.adsb_nexrad);
        checkBox.setChecked(overlay_selected[ADSB_NEXRAD]);
        checkBox = (CheckBox) popupView.findViewById(R.id.terrain_hillshading);
        checkBox.setChecked(overlay_selected[TERRAIN_HILLSHADING]);
        checkBox = (CheckBox) popupView.findViewById(R.id.terrain_colorbar);
        checkBox.setChecked(overlay_selected[TERRAIN_COLORBAR]);
        checkBox = (CheckBox) popupView.findViewById(R.id.plates_over_map);
        checkBox.setChecked(overlay_selected[PLATES_ON_MAP]);
        checkBox = (CheckBox) popupView.findViewById(R.id.heatmap);
        checkBox.setChecked(overlay_selected[HEATMAP]);
        checkBox = (CheckBox) popupView.findViewById(R.id.wx_icons);
        checkBox.setChecked(overlay_selected[WX_ICONS]);
        RadioButton r;
        // For AIRMET, SUA, fuel and marker, a value that matches no constant checks no button.
        // Basemap and style instead fall back to sectional and vector, so those two groups always
        // have a checked button.
        if (AIRMET_STATUS_ACTIVE_NOW.equals(airmet_status)) {
            r = (RadioButton) popupView.findViewById(R.id.airmet_now);
            r.setChecked(true);
        } else if (AIRMET_STATUS_ALL.equals(airmet_status)) {
            r = (RadioButton) popupView.findViewById(R.id.airmet_all);
            r.setChecked(true);
        } else if (AIRMET_STATUS_NONE.equals(airmet_status)) {
            r = (RadioButton) popupView.findViewById(R.id.airmet_none);
            r.setChecked(true);
        }
        if (SUA_STATUS_ACTIVE_NOW.equals(sua_status)) {
            r = (RadioButton) popupView.findViewById(R.id.sua_now);
            r.setChecked(true);
        } else if (SUA_STATUS_ACTIVE_24HR.equals(sua_status)) {
            r = (RadioButton) popupView.findViewById(R.id.sua_24hr);
            r.setChecked(true);
        } else if (SUA_STATUS_ALL.equals(sua_status)) {
            r = (RadioButton) popupView.findViewById(R.id.sua_all);
            r.setChecked(true);
        } else if (SUA_STATUS_NONE.equals(sua_status)) {
            r = (RadioButton) popupView.findViewById(R.id.sua_none);
            r.setChecked(true);
        }
        if (FUEL_AVGAS.equals(fuel_price)) {
            r = (RadioButton) popupView.findViewById(R.id.avgas);
            r.setChecked(true);
        } else if (FUEL_JET.equals(fuel_price)) {
            r = (RadioButton) popupView.findViewById(R.id.jet);
            r.setChecked(true);
        } else if (FUEL_NONE.equals(fuel_price)) {
            r = (RadioButton) popupView.findViewById(R.id.fuel_none);
            r.setChecked(true);
        }

        if (METAR_FLIGHT_RULES.equals(marker)) {
            r = (RadioButton) popupView.findViewById(R.id.flight_rules);
            r.setChecked(true);
        } else if (METAR_SKY_COND.equals(marker)) {
            r = (RadioButton) popupView.findViewById(R.id.sky_condition);
            r.setChecked(true);
        } else if (METAR_TEMP.equals(marker)) {
            r = (RadioButton) popupView.findViewById(R.id.temperature);
            r.setChecked(true);
        } else if (METAR_DEW_PT.equals(marker)) {
            r = (RadioButton) popupView.findViewById(R.id.dew_pt);
            r.setChecked(true);
        } else if (METAR_VIS.equals(marker)) {
            r = (RadioButton) popupView.findViewById(R.id.visibility);
            r.setChecked(true);
        } else if (METAR_WIND.equals(marker)) {
            r = (RadioButton) popupView.findViewById(R.id.wind);
            r.setChecked(true);
        } else if (METAR_SPREAD.equals(marker)) {
            r = (RadioButton) popupView.findViewById(R.id.spread);
            r.setChecked(true);
        }

        if (SECTIONAL.equals(basemap)) {
            RadioButton btn = (RadioButton) popupView.findViewById(R.id.sectional);
            btn.setChecked(true);
        } else if (IFR_LOW.equals(basemap)) {
            RadioButton btn = (RadioButton) popupView.findViewById(R.id.ifr_low);
            btn.setChecked(true);
        } else if (IFR_HI.equals(basemap)) {
            RadioButton btn = (RadioButton) popupView.findViewById(R.id.ifr_high);
            btn.setChecked(true);
        } else {
            RadioButton btn = (RadioButton) popupView.findViewById(R.id.sectional);
            btn.setChecked(true);
        }

        if (MAP_STYLE_VECTOR_ONLY.equals(style)) {
            RadioButton btn = (RadioButton) popupView.findViewById(R.id.vector);
            btn.setChecked(true);
        } else if (MAP_STYLE_RASTER_ONLY.equals(style)) {
            RadioButton btn = (RadioButton) popupView.findViewById(R.id.raster);
            btn.setChecked(true);
        } else {
            RadioButton btn = (RadioButton) popupView.findViewById(R.id.vector);
            btn.setChecked(true);
        }
    }

    /**
     * Applies the overlay settings from the given popup view to the AdvancedMapFragment as
     * appropriate
     */
    public static void setOverlays(final View popupView, final Context context, final AdvancedMapFragment frag) {
        // Compares each popup control with the stored or in-memory value and acts only on
        // differences. For each difference it updates the field and preference, calls the matching
        // AdvancedMapFragment method, and marks the settings dirty with a UTC timestamp.
        long currentTime = Calendar.getInstance().getTimeInMillis();

        SharedPreferences prefs = context.getSharedPreferences("AlvoLin", 0);
        String marker = prefs.getString("MAP_METAR_OVERLAY", METAR_SKY_COND);
        String basemap = prefs.getString("MAP_BASEMAP", SECTIONAL);
        String style = prefs.getString("MAP_STYLE", MAP_STYLE_VECTOR_ONLY);
        RadioGroup group = (RadioGroup) popupView.findViewById(R.id.base);
        boolean dirty = false;
        int id = group.getCheckedRadioButtonId();
        // If no basemap button is checked, newbasemap stays empty. It then differs from any stored
        // constant and is written to MAP_BASEMAP as it is.
        String newbasemap = "";
        if (id == R.id.sectional) {
            newbasemap = SECTIONAL;
        } else if (id == R.id.ifr_low) {
            newbasemap = IFR_LOW;
        } else if (id == R.id.ifr_high) {
            newbasemap = IFR_HI;
        }
        // MAP_BASEMAP is written here, before showHideRasterLayers runs below, while MAP_STYLE is
        // written only after that call. A fragment reading preferences during showHideRasterLayers
        // therefore sees the new basemap with the old style.
        if (!basemap.equals(newbasemap)) {
            prefs.edit().putString("MAP_BASEMAP", newbasemap).commit();
            prefs.edit().putBoolean("MAP_SETTINGS_DIRTY", true).commit();
            prefs.edit().putLong("MAP_SETTINGS_UPDATE_TIME", TimeUtils.getCurrentUTCTime()).commit();
        }
        group = (RadioGroup) popupView.findViewById(R.id.map_style);
        id = group.getCheckedRadioButtonId();
        String newstyle = "";
        if (id == R.id.raster) {
            newstyle = "raster";
        } else if (id == R.id.vector) {
            newstyle = "vector";
        }

        // basemap still holds the old value, so a changed basemap triggers the raster refresh here
        // even though its new value is already stored.
        if (!basemap.equals(newbasemap) || !style.equals(newstyle)) {
            frag.showHideRasterLayers();
            prefs.edit().putBoolean("MAP_SETTINGS_DIRTY", true).commit();
            prefs.edit().putLong("MAP_SETTINGS_UPDATE_TIME", TimeUtils.getCurrentUTCTime()).commit();
        }

        // Any new style other than vector calls rasterMode. That includes an empty string from an
        // unchecked style group.
        if (!style.equals(newstyle)) {
            prefs.edit().putString("MAP_STYLE", newstyle).commit();
            prefs.edit().putBoolean("MAP_SETTINGS_DIRTY", true).commit();
            prefs.edit().putLong("MAP_SETTINGS_UPDATE_TIME", TimeUtils.getCurrentUTCTime()).commit();
            if (newstyle.equals(MAP_STYLE_VECTOR_ONLY)) {
                frag.vectorMode();
            } else {
                frag.rasterMode();
            }
        }
        // Reloads overlay_selected from preferences so the comparisons below are made against
        // stored values rather than in-memory flags that were never saved.
        readOverlayPrefs(context);
        // Built fresh from the checkboxes. Only nine slots are filled, which are the indices
        // declared above.
        boolean[] new_overlay_selected = {false, false, false, false, false, false, false, false, false, false};

        CheckBox checkBox = (CheckBox) popupView.findViewById(R.id.nexrad);
        new_overlay_selected[NEXRAD] = checkBox.isChecked();
        checkBox = (CheckBox) popupView.findViewById(R.id.pirep);
        new_overlay_selected[PIREP] = checkBox.isChecked();
        checkBox = (CheckBox) popupView.findViewById(R.id.adsb_traffic);
        new_overlay_selected[TRAFFIC] = checkBox.isChecked();
        checkBox = (CheckBox) popupView.findViewById(R.id.adsb_nexrad);
        new_overlay_selected[ADSB_NEXRAD] = checkBox.isChecked();
        checkBox = (CheckBox) popupView.findViewById(R.id.terrain_hillshading);
        new_overlay_selected[TERRAIN_HILLSHADING] = checkBox.isChecked();
        checkBox = (CheckBox) popupView.findViewById(R.id.terrain_colorbar);
        new_overlay_selected[TERRAIN_COLORBAR] = checkBox.isChecked();
        checkBox = (CheckBox) popupView.findViewById(R.id.plates_over_map);
        new_overlay_selected[PLATES_ON_MAP] = checkBox.isChecked();
        checkBox = (CheckBox) popupView.findViewById(R.id.heatmap);
        new_overlay_selected[HEATMAP] = checkBox.isChecked();
        checkBox = (CheckBox) popupView.findViewById(R.id.wx_icons);
        new_overlay_selected[WX_ICONS] = checkBox.isChecked();
        // Each changed overlay updates the static flag before calling the fragment. showOverlays
        // is handed the overlay_selected array itself, so it receives the new PIREP value.
        if (new_overlay_selected[NEXRAD] != overlay_selected[NEXRAD]) {
            dirty = true;
            overlay_selected[NEXRAD] = new_overlay_selected[NEXRAD];
            frag.showStaticNexradLayer(overlay_selected[NEXRAD]);
            prefs.edit().putBoolean("SHOW_NEXRAD", overlay_selected[NEXRAD]).commit();
        }
        if (new_overlay_selected[PIREP] != overlay_selected[PIREP]) {
            dirty = true;
            overlay_selected[PIREP] = new_overlay_selected[PIREP];
            frag.setMapVisibilityPrefix("pirep", overlay_selected[PIREP]);
            frag.showOverlays(overlay_selected);
            prefs.edit().putBoolean("SHOW_PIREP", overlay_selected[PIREP]).commit();
        }
        if (new_overlay_selected[TRAFFIC] != overlay_selected[TRAFFIC]) {
            dirty = true;
            overlay_selected[TRAFFIC] = new_overlay_selected[TRAFFIC];
            frag.showTraffic();
            prefs.edit().putBoolean("SHOW_TRAFFIC", overlay_selected[TRAFFIC]).commit();
        }
        if (new_overlay_selected[ADSB_NEXRAD] != overlay_selected[ADSB_NEXRAD]) {
            dirty = true;
            overlay_selected[ADSB_NEXRAD] = new_overlay_selected[ADSB_NEXRAD];
            frag.setMapVisibilityPrefix("overlay-adsb-nexrad", overlay_selected[ADSB_NEXRAD]);
            prefs.edit().putBoolean("SHOW_ADSB_NEXRAD", overlay_selected[ADSB_NEXRAD]).commit();
        }
        // Both terrain flags call showTerrainMap, and both METAR flags call showMetarOverlay.
        // Changing both flags of a pair therefore calls the same method twice.
        if (new_overlay_selected[TERRAIN_HILLSHADING] != overlay_selected[TERRAIN_HILLSHADING]) {
            dirty = true;
            overlay_selected[TERRAIN_HILLSHADING] = new_overlay_selected[TERRAIN_HILLSHADING];
            frag.showTerrainMap();
            prefs.edit().putBoolean("SHOW_TERRAIN_HILLSHADING", overlay_selected[TERRAIN_HILLSHADING]).commit();
        }
        if (new_overlay_selected[TERRAIN_COLORBAR] != overlay_selected[TERRAIN_COLORBAR]) {
            dirty = true;
            overlay_selected[TERRAIN_COLORBAR] = new_overlay_selected[TERRAIN_COLORBAR];
            frag.showTerrainMap();
            prefs.edit().putBoolean("SHOW_TERRAIN_COLORBAR", overlay_selected[TERRAIN_COLORBAR]).commit();
        }
        if (new_overlay_selected[PLATES_ON_MAP] != overlay_selected[PLATES_ON_MAP]) {
            dirty = true;
            overlay_selected[PLATES_ON_MAP] = new_overlay_selected[PLATES_ON_MAP];
            frag.reloadPlateMap();
            prefs.edit().putBoolean("SHOW_PLATE", overlay_selected[PLATES_ON_MAP]).commit();
        }
        if (new_overlay_selected[HEATMAP] != overlay_selected[HEATMAP]) {
            dirty = true;
            overlay_selected[HEATMAP] = new_overlay_selected[HEATMAP];
            frag.showMetarOverlay();
            prefs.edit().putBoolean("SHOW_HEATMAP", overlay_selected[HEATMAP]).commit();
        }
        if (new_overlay_selected[WX_ICONS] != overlay_selected[WX_ICONS]) {
            dirty = true;
            overlay_selected[WX_ICONS] = new_overlay_selected[WX_ICONS];
            frag.showMetarOverlay();
            prefs.edit().putBoolean("SHOW_WXICONS", overlay_selected[WX_ICONS]).commit();
        }
        // One dirty mark and timestamp cover all nine overlay flags, written once after every flag
        // has been checked.
        if (dirty) {
            prefs.edit().putBoolean("MAP_SETTINGS_DIRTY", true).commit();
            prefs.edit().putLong("MAP_SETTINGS_UPDATE_TIME", TimeUtils.getCurrentUTCTime()).commit();
        }

        group = (RadioGroup) popupView.findViewById(R.id.sua_status);
        id = group.getCheckedRadioButtonId();

        // Starts at the 24-hour value, so an unchecked SUA group, where the checked id is -1,
        // counts as that choice.
        String sua = SUA_STATUS_ACTIVE_24HR;
        if (id == R.id.sua_now) {
            sua = SUA_STATUS_ACTIVE_NOW;
        } else if (id == R.id.sua_24hr) {
            sua = SUA_STATUS_ACTIVE_24HR;
        } else if (id == R.id.sua_all) {
            sua = SUA_STATUS_ALL;
        } else if (id == R.id.sua_none) {
            sua = SUA_STATUS_NONE;
        }
        if (!sua.equals(sua_status)) {
            sua_status = sua;
            frag.showSUA(sua);
            prefs.edit().putString("SHOW_SUA_STATUS", sua_status).commit();
            prefs.edit().putBoolean("MAP_SETTINGS_DIRTY", true).commit();
            prefs.edit().putLong("MAP_SETTINGS_UPDATE_TIME", TimeUtils.getCurrentUTCTime()).commit();
        }
        group = (RadioGroup) popupView.findViewById(R.id.airmet_status);
        id = group.getCheckedRadioButtonId();
        // Starts at the active-now value, so an unchecked AIRMET group counts as active now.
        String airmet = AIRMET_STATUS_ACTIVE_NOW;
        if (id == R.id.airmet_now) {
            airmet = AIRMET_STATUS_ACTIVE_NOW;
        } else if (id == R.id.airmet_all) {
            airmet = AIRMET_STATUS_ALL;
        } else if (id == R.id.airmet_none) {
            airmet = AIRMET_STATUS_NONE;
        }
        if (!airmet.equals(airmet_status)) {
            airmet_status = airmet;
            frag.showAirmets(airmet);
            prefs.edit().putString("SHOW_AIRMET_STATUS", airmet_status).commit();
            prefs.edit().putBoolean("MAP_SETTINGS_DIRTY", true).commit();
            prefs.edit().putLong("MAP_SETTINGS_UPDATE_TIME", TimeUtils.getCurrentUTCTime()).commit();
        }
        group = (RadioGroup) popupView.findViewById(R.id.fuel_prices);
        id = group.getCheckedRadioButtonId();
        // Only jet and none are tested. Any other id, including the avgas button or no selection,
        // means avgas.
        String fuel = FUEL_AVGAS;
        if (id == R.id.jet) {
            fuel = FUEL_JET;
        } else if (id == R.id.fuel_none) {
            fuel = FUEL_NONE;
        }
        if (!fuel.equals(fuel_price)) {
            fuel_price = fuel;
            frag.showFuelPrices(fuel);
            prefs.edit().putString("FUEL_PRICE", fuel_price).commit();
            prefs.edit().putBoolean("MAP_SETTINGS_DIRTY", true).commit();
            prefs.edit().putLong("MAP_SETTINGS_UPDATE_TIME", TimeUtils.getCurrentUTCTime()).commit();
        }

        group = (RadioGroup) popupView.findViewById(R.id.marker);
        id = group.getCheckedRadioButtonId();
        // Starts empty. An unchecked marker group therefore differs from the stored marker and is
        // written as an empty string.
        String newmarker = "";
        if (id == R.id.flight_rules) {
            newmarker = METAR_FLIGHT_RULES;
        } else if (id == R.id.sky_condition) {
            newmarker = METAR_SKY_COND;
        } else if (id == R.id.temperature) {
            newmarker = METAR_TEMP;
        } else if (id == R.id.dew_pt) {
            newmarker = METAR_DEW_PT;
        } else if (id == R.id.visibility) {
            newmarker = METAR_VIS;
        } else if (id == R.id.wind) {
            newmarker = METAR_WIND;
        } else if (id == R.id.spread) {
            newmarker = METAR_SPREAD;
        }
        // marker was read from preferences at the top of the method. MAP_METAR_OVERLAY is written
        // before showMetarOverlay, so a fragment reading the preference during that call sees the
        // new choice.
        if (!marker.equals(newmarker)) {
            prefs.edit().putString("MAP_METAR_OVERLAY", newmarker).commit();
            frag.showMetarOverlay();
            prefs.edit().putBoolean("MAP_SETTINGS_DIRTY", true).commit();
            prefs.edit().putLong("MAP_SETTINGS_UPDATE_TIME", TimeUtils.getCurrentUTCTime()).commit();
        }
    }


    /**
     * Builds the plate menu for the given button. Recent, Favorite and Destination each open a
     * dialog. Dismissing the menu, for any reason, reapplies the plate overlay through
     * handlePlateSelection.
     */
    public static void setupPlateQuickAction(final Context context, Button btn, final AdvancedMapFragment frag) {
        plateActions.clear();
        plateActions.add(PLATE_RECENT);
        plateActions.add(PLATE_FAV);
        plateActions.add(PLATE_DEST);

        plateQuickAction = new QuickAction(context, 1);
        plateQuickAction.addActionItem(new ActionItem(0, PLATE_RECENT, frag.getResources().getDrawable(R.drawable.ap_recent)));
        plateQuickAction.addActionItem(new ActionItem(1, PLATE_FAV, frag.getResources().getDrawable(R.drawable.btn_favorite)));
        plateQuickAction.addActionItem(new ActionItem(2, PLATE_DEST, frag.getResources().getDrawable(R.drawable.ap_proc)));

        plateQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, final int pos, int actionId) {
                ActionItem action = plateQuickAction.getActionItem(pos);

                // here we can filter which action item was clicked with pos or actionId parameter
                String selected = plateActions.get(actionId);
                // Action ids 0 to 2 equal the list positions, so looking up plateActions by
                // actionId gives the tapped title.
                if (PLATE_RECENT.equals(selected)) {
                    // Uses the same remove-then-add pattern under the recent_proc_dialog tag, in
                    // the fragment's own manager.
                    FragmentManager fmanager = frag.getFragmentManager();
                    FragmentTransaction ft = fmanager.beginTransaction();
                    Fragment prev = fmanager.findFragmentByTag("recent_proc_dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    ft.add(new RecentProcDialog(), "recent_proc_dialog").commitAllowingStateLoss();

                } else if (PLATE_DEST.equals(selected)) {
                    String origin = "";
                    // If there is no destination, a toast appears and no dialog opens. A
                    // destination that is not an airport gets its own toast and likewise opens
                    // nothing.
                    Route route = GlobalStore.getCurrentRoute();
                    Waypoint waypoint = route.getDestination();
                    if (waypoint == null) {
                        Toast.makeText(frag.getActivity().getBaseContext(), "No FlightPlan.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (waypoint.getType() != Waypoint.Type.AIRPORT) {
                        Toast.makeText(frag.getActivity().getBaseContext(), "Current Destination Not an Airport.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // origin holds the destination airport's code. It is saved under PROC_AIRPORT
                    // before AirportProcDialog is added.
                    origin = waypoint.getCode();
                    SharedPreferences prefs = context.getSharedPreferences("AlvoLin", 0);
                    prefs.edit().putString("PROC_AIRPORT", origin).commit();

                    FragmentManager fmanager = frag.getFragmentManager();
                    FragmentTransaction ft = fmanager.beginTransaction();
                    Fragment prev = fmanager.findFragmentByTag("dest_proc_dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    ft.add(new AirportProcDialog(), "dest_proc_dialog").commitAllowingStateLoss();

                } else if (PLATE_FAV.equals(selected)) {
                    FragmentManager fmanager = frag.getFragmentManager();
                    FragmentTransaction ft = fmanager.beginTransaction();
                    Fragment prev = fmanager.findFragmentByTag("fav_proc_dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    ft.add(new FavoriteProcDialog(), "fav_proc_dialog").commitAllowingStateLoss();
                }
            }
        });
        // Runs on every dismissal, whether a dialog was opened or nothing was picked, so the
        // overlay and its ProcDB registration are reapplied each time the menu closes.
        plateQuickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
            @Override
            public void onDismiss() {
                handlePlateSelection(context, frag);
            }
        });

        // Shows the instance held in the static field at the moment of the tap.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plateQuickAction.show(v);
            }
        });
    }

    /**
     * Reloads the plate map and registers or unregisters it with ProcDB
     * depending on whether the plate overlay is on.
     */
    public static void handlePlateSelection(Context context, AdvancedMapFragment frag) {
        // Reloads the plate map in both branches. When the overlay is on, the fragment is
        // registered for ProcDB change notices; otherwise it is unregistered. SHOW_PLATE is then
        // saved to match the flag.
        if (isPlateOverlayOn()) {
            frag.reloadPlateMap();
            ProcDB.registerProcChangeListener(frag);
        } else {
            frag.reloadPlateMap();
            ProcDB.unregisterProcChangeListener(frag);
        }
        context.getSharedPreferences("AlvoLin", 0).edit().putBoolean("SHOW_PLATE", isPlateOverlayOn()).commit();
    }

    /**
     * Builds the procedure menu and attaches it to the IAP button. The first item opens the route
     * builder dialog. The other three call RoutePlanner directly with the context and open
     * nothing.
     */
    public static void setupProcQuickAction(final Context context, final View rootView, final AdvancedMapFragment frag) {
        procActions.clear();
        procActions.add(PROCE_ROUTE_BUILDER);
        procActions.add(PROC_REMOVE_ALL_PROCEDURES);
        procActions.add(PROC_REMOVE_ALL_VICTORS);
        procActions.add(PROC_REPLACE_WAYPOINTS);

        procQuickAction = new QuickAction(context, 1);
        procQuickAction.addActionItem(new ActionItem(0, PROCE_ROUTE_BUILDER, frag.getResources().getDrawable(R.drawable.ap_proc)));
        procQuickAction.addActionItem(new ActionItem(1, PROC_REMOVE_ALL_PROCEDURES, frag.getResources().getDrawable(R.drawable.btn_delete)));
        procQuickAction.addActionItem(new ActionItem(2, PROC_REMOVE_ALL_VICTORS, frag.getResources().getDrawable(R.drawable.btn_delete)));
        procQuickAction.addActionItem(new ActionItem(6, PROC_REPLACE_WAYPOINTS, frag.getResources().getDrawable(R.drawable.map_hide)));

        final Button btn = (Button) rootView.findViewById(R.id.procMenu);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                procQuickAction.show(v);
            }
        });
        procQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, final int pos, int actionId) {
                // here we can filter which action item was clicked with pos or actionId parameter
                final String selected = procActions.get(pos);
                // Looking up by position works for all four items even though the last one's
                // action id is 6.
                if (PROCE_ROUTE_BUILDER.equals(selected)) {
                    // The route builder opens only when the current route has a destination.
                    // Without one, a long toast appears and the handler returns.
                    Waypoint destination = GlobalStore.getCurrentRoute().getDestination();
                    if (GlobalStore.getCurrentRoute().getDestination() == null && destination == null) {
                        Toast.makeText(frag.getActivity().getBaseContext(), "No Origin or Destination in Flight Plan.", Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        Logger.i("map", "IAP Routing");
                    }

                    android.support.v4.app.FragmentManager fmanager = frag.getFragmentManager();
                    android.support.v4.app.FragmentTransaction ft = fmanager.beginTransaction();
                    android.support.v4.app.Fragment prev = fmanager.findFragmentByTag("route_builder_dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    RouteBuilder df = new RouteBuilder();
                    // The builder is placed below the IAP button, 10 pixels under its bottom edge
                    // plus topgap.
                    df.setYpos(getYpos(btn, frag.getActivity().getWindowManager(), 10));
                    ft.add(df, "route_builder_dialog").commitAllowingStateLoss();
                } else if (PROC_REMOVE_ALL_PROCEDURES.equals(selected)) {
                    // Remove all procedures
                    RoutePlanner.removeAllProcedures(context);
                } else if (PROC_REMOVE_ALL_VICTORS.equals(selected)) {
                    // Remove all victors
                    RoutePlanner.removeAllVictorAirways(context);
                } else if (PROC_REPLACE_WAYPOINTS.equals(selected)) {
                    // Replace Waypoints
                    RoutePlanner.replaceAllProcs(context);
                }
            }
        });
    }

    /**
     * Builds the tap menu for one route waypoint. Which items appear depends on the waypoint type,
     * its insert-before, insert-after and fixed flags, and the airways that match its
     * original_index. Each item's action id selects its branch in the click handler.
     */
    public static void setupWaypointQuickAction(final Context context, final Waypoint wpt, final AdvancedMapFragment frag) {
        // Replaces the shared airways list. The join handlers below read it by index at click
        // time.
        airways = RoutePlanner.findMatchingAirways(wpt.getOriginal_index());
        waypointQuickAction = new QuickAction(context, 1);
        // Airport info (id -1) appears only for airports.
        if (wpt.getType() == Waypoint.Type.AIRPORT) {
            waypointQuickAction.addActionItem(new ActionItem(-1, WAYPOINT_AIRPORT_INFO, context.getResources().getDrawable(R.drawable.tab_airport)));
        }
        // Direct To (id 11) and Set VNAV (id 12) are always present. Insert items appear only when
        // the waypoint allows them, and delete appears only for non-fixed waypoints.
        waypointQuickAction.addActionItem(new ActionItem(11, "Direct To " + wpt.getCode(), context.getResources().getDrawable(R.drawable.plus)));
        waypointQuickAction.addActionItem(new ActionItem(12, "Set VNAV", context.getResources().getDrawable(R.drawable.up_arrow)));
        if (wpt.isInsertBefore()) {
            waypointQuickAction.addActionItem(new ActionItem(0, WAYPOINT_ADD_BEFORE, context.getResources().getDrawable(R.drawable.plus)));
        }
        if (wpt.isInsertAfter()) {
            waypointQuickAction.addActionItem(new ActionItem(1, WAYPOINT_INSERT_AFTER, context.getResources().getDrawable(R.drawable.plus)));
        }
        if (!wpt.isFixed()) {
            waypointQuickAction.addActionItem(new ActionItem(2, WAYPOINT_DELETE + " " + wpt.getCode(), context.getResources().getDrawable(R.drawable.btn_delete)));
        }
        // The route is read once here and used to decide which Remove items to add.
        Route route = GlobalStore.getCurrentRoute();
        // Join/Remove items for up to four airways: ids 3/4, 5/6, 7/8, 9/10
        int corrections = 0;
        // Example: airways V1 and V2, where the route holds only V2. This adds Join V1 (id 3),
        // Join V2 (id 5) and Remove V2 (id 6). Only the first four matching airways get items.
        if (airways.size() > corrections) {
            waypointQuickAction.addActionItem(new ActionItem(3 + corrections * 2, "Join " + airways.get(corrections), context.getResources().getDrawable(R.drawable.plus)));
            if (route.hasWaypoint(airways.get(corrections))) waypointQuickAction.addActionItem(new ActionItem(4 + corrections * 2, "Remove " + airways.get(corrections), context.getResources().getDrawable(R.drawable.btn_delete)));
        }
        corrections++;
        if (airways.size() > corrections) {
            waypointQuickAction.addActionItem(new ActionItem(3 + corrections * 2, "Join " + airways.get(corrections), context.getResources().getDrawable(R.drawable.plus)));
            if (route.hasWaypoint(airways.get(corrections))) waypointQuickAction.addActionItem(new ActionItem(4 + corrections * 2, "Remove " + airways.get(corrections), context.getResources().getDrawable(R.drawable.btn_delete)));
        }
        corrections++;
        if (airways.size() > corrections) {
            waypointQuickAction.addActionItem(new ActionItem(3 + corrections * 2, "Join " + airways.get(corrections), context.getResources().getDrawable(R.drawable.plus)));
            if (route.hasWaypoint(airways.get(corrections))) waypointQuickAction.addActionItem(new ActionItem(4 + corrections * 2, "Remove " + airways.get(corrections), context.getResources().getDrawable(R.drawable.btn_delete)));
        }
        corrections++;
        if (airways.size() > corrections) {
            waypointQuickAction.addActionItem(new ActionItem(3 + corrections * 2, "Join " + airways.get(corrections), context.getResources().getDrawable(R.drawable.plus)));
            if (route.hasWaypoint(airways.get(corrections))) waypointQuickAction.addActionItem(new ActionItem(4 + corrections * 2, "Remove " + airways.get(corrections), context.getResources().getDrawable(R.drawable.btn_delete)));
        }
        waypointQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, final int pos, int actionId) {
                // here we can filter which action item was clicked with pos or actionId parameter
                switch (actionId) {
                    case -1:
                        // Airport info uses the fragment's own manager. The insert and VNAV
                        // dialogs below go through TabHostActivity's manager.
                        FragmentManager fmanager = frag.getFragmentManager();
                        AdvancedMapFragment.popupAirportInfo(fmanager, context, wpt.getCode());
                        break;
                    case 0: // Add Before
                        fmanager = TabHostActivity.getFragManager();
                        FragmentTransaction ft = fmanager.beginTransaction();
                        Fragment prev = fmanager.findFragmentByTag("add_wpt_dialog");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        ft.addToBackStack(null);
                        AddWaypointFragment df = new AddWaypointFragment();
                        // Insert Before passes original_index minus one, and Insert After passes
                        // original_index. For a waypoint at index 3, the dialog receives 2 or 3.
                        df.setIndex(wpt.getOriginal_index() - 1);
                        ft.add(df, "add_wpt_dialog").commitAllowingStateLoss();
                        break;
                    case 1: // Insert After
                        fmanager = TabHostActivity.getFragManager();
                        ft = fmanager.beginTransaction();
                        prev = fmanager.findFragmentByTag("add_wpt_dialog");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        ft.addToBackStack(null);
                        df = new AddWaypointFragment();
                        df.setIndex(wpt.getOriginal_index());
                        ft.add(df, "add_wpt_dialog").commitAllowingStateLoss();
                        break;
                    case 2: // Remove
                        // Deletes this waypoint with the flag false, whereas the remove-airway
                        // cases pass true.
                        RoutePlanner.removeWaypoint(context, wpt.getOriginal_index(), false);
                        break;
                    case 3: // Join Victor 0
                        // Each join id uses the airway in the matching slot: ids 3, 5, 7 and 9 use
                        // airways 0 to 3. The lookup happens at click time in the shared list.
                        RoutePlanner.joinVictor(context, airways.get(0), wpt.getOriginal_index());
                        break;
                    case 4: // Remove Victor 0
                        // Every remove-airway id removes the waypoint right after this one, at
                        // original_index plus one, with the flag true. The airway name is not
                        // passed.
                        RoutePlanner.removeWaypoint(context, wpt.getOriginal_index() + 1, true);
                        break;
                    case 5: // Join Victor 1
                        RoutePlanner.joinVictor(context, airways.get(1), wpt.getOriginal_index());
                        break;
                    case 6: // Remove Victor 1
                        RoutePlanner.removeWaypoint(context, wpt.getOriginal_index() + 1, true);
                        break;
                    case 7: // Join Victor 2
                        RoutePlanner.joinVictor(context, airways.get(2), wpt.getOriginal_index());
                        break;
                    case 8: // Remove Victor 2
                        RoutePlanner.removeWaypoint(context, wpt.getOriginal_index() + 1, true);
                        break;
                    case 9: // Join Victor 3
                        RoutePlanner.joinVictor(context, airways.get(3), wpt.getOriginal_index());
                        break;
                    case 10: // Remove Victor 3
                        RoutePlanner.removeWaypoint(context, wpt.getOriginal_index() + 1, true);
                        break;
                    case 11: // Direct To
                        // Sets direct-to by the waypoint's code rather than by its index.
                        RoutePlanner.setDirectTo(wpt.getCode());
                        break;
                    case 12: // VNAV To Waypoint
                        fmanager = TabHostActivity.getFragManager();
                        ft = fmanager.beginTransaction();
                        prev = fmanager.findFragmentByTag("vnav_dialog");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        ft.addToBackStack(null);
                        VNAVFragmentDialog vnav = new VNAVFragmentDialog();
                        // The VNAV dialog opens with this waypoint's code preselected.
                        vnav.setPreselected(wpt.getCode());
                        ft.add(vnav, "vnav_dialog").commitAllowingStateLoss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds the direct-to menu with five fixed items and attaches it to the Direct button. Action
     * ids 0 to 4 match the positions in directToActions.
     */
    public static void setupDirectToQuickAction(final Context context, View rootView, final AdvancedMapFragment frag) {
        directToActions.clear();
        directToActions.add(DIRECT_ANYWHERE);
        directToActions.add(DIRECT_FLT_PLAN);
        directToActions.add(DIRECT_NEAREST);
        directToActions.add(DIRECT_USER);
        directToActions.add(DIRECT_CANCEL);

        directToQuickAction = new QuickAction(context, 1);
        directToQuickAction.addActionItem(new ActionItem(0, DIRECT_ANYWHERE, frag.getResources().getDrawable(R.drawable.btn_direct_to)));
        directToQuickAction.addActionItem(new ActionItem(1, DIRECT_FLT_PLAN, frag.getResources().getDrawable(R.drawable.btn_flight_plan)));
        directToQuickAction.addActionItem(new ActionItem(2, DIRECT_NEAREST, frag.getResources().getDrawable(R.drawable.ap_nearby)));
        directToQuickAction.addActionItem(new ActionItem(3, DIRECT_USER, frag.getResources().getDrawable(R.drawable.map_uwp)));
        directToQuickAction.addActionItem(new ActionItem(4, DIRECT_CANCEL, frag.getResources().getDrawable(R.drawable.btn_delete)));

        directToQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, final int pos, int actionId) {
                // here we can filter which action item was clicked with pos or actionId parameter
                final String selected = directToActions.get(actionId);
                // Any Waypoint and Flight Plan Waypoint each open one dialog in the fragment's own
                // manager, using the usual remove-then-add pattern.
                if (DIRECT_ANYWHERE.equals(selected)) {
                    //SUBMENU: 1. Show Any Waypoint dialog
                    android.support.v4.app.FragmentManager fmanager = frag.getFragmentManager();
                    android.support.v4.app.FragmentTransaction ft = fmanager.beginTransaction();
                    android.support.v4.app.Fragment prev = fmanager.findFragmentByTag("direct_to_any_wpt_dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    ft.add(new DirectToAnyWaypointDialog(), "direct_to_any_wpt_dialog").commitAllowingStateLoss();
                } else if (DIRECT_FLT_PLAN.equals(selected)) {
                    //SUBMENU: 2. Show flight plan waypoints
                    FragmentManager fmanager = frag.getFragmentManager();
                    FragmentTransaction ft = fmanager.beginTransaction();
                    Fragment prev = fmanager.findFragmentByTag("direct_to_flt_wpt_dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    ft.add(new DirectToFlightPlanWaypointDialog(), "direct_to_flt_wpt_dialog").commitAllowingStateLoss();
                } else if (DIRECT_NEAREST.equals(selected)) {
                    //SUBMENU: 3. Show nearby options
                    Location location = AdvancedMapFragment.getLastBestLocation();
                    // The nearest search is set to Add mode and centred on the last best location
                    // from AdvancedMapFragment, converted to the app's own Location type. The NRST
                    // button in initMapView does the same steps.
                    AdvancedMapFragment.mode = AdvancedMapFragment.WaypointAddMode.Add;
                    us.alvolin.efb.model.base.Location centre = new us.alvolin.efb.model.base.Location(location.getLatitude(), location.getLongitude());
                    frag.startNearbyAction(frag.getActivity().getBaseContext(), centre);
                } else if (DIRECT_USER.equals(selected)) {
                    //SUBMENU: 4. Show Any User Waypoint dialog
                    MenuHelper.onUWPDisplay(frag.getChildFragmentManager());
                } else if (DIRECT_CANCEL.equals(selected)) {
                    //SUBMENU: cancel current direct to.
                    AdvancedMapFragment.fitRoute = true;
                    // fitRoute is raised first, then the direct-to is cancelled with the
                    // fragment's activity.
                    RoutePlanner.cancelDirectTo(frag.getActivity());
                }
            }
        });

        Button btn = (Button) rootView.findViewById(R.id.directToMenu);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                directToQuickAction.show(v);
            }
        });
    }

    public static void setupBasemapQuickAction(final Context context, View rootView, final AdvancedMapFragment frag, final String initialBasemap) {
        Button btn = (Button) rootView.findViewById(R.id.baseMap);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Builds the navigation-mode menu for the given button. The item that matches the stored
     * MAP_NAV_MODE (default North Up) is highlighted as the menu is built. The mode is read only
     * here, so the highlight shows the mode at setup time.
     */
    public static void setupNavigationQuickAction(final Context context, Button btn, final AdvancedMapFragment frag) {
        navigationModes.clear();
        navigationModes.add(NAVIGATION_OFF);
        navigationModes.add(NAVIGATION_NORTH_UP);
        navigationModes.add(NAVIGATION_TRACK_UP);
        navigationModes.add(NAVIGATION_TRACK_FORWARD);

        int highlight_color = context.getResources().getColor(
                R.color.menu_highlight_color);
        navigationQuickAction = new QuickAction(context, 1, highlight_color);
        SharedPreferences prefs = context.getSharedPreferences("AlvoLin", 0);
        String mode = prefs.getString("MAP_NAV_MODE", NAVIGATION_NORTH_UP);
        navigationQuickAction.addActionItem(new ActionItem(0, NAVIGATION_OFF, frag.getResources().getDrawable(R.drawable.navigation_off), NAVIGATION_OFF.equals(mode)));
        navigationQuickAction.addActionItem(new ActionItem(1, NAVIGATION_NORTH_UP, frag.getResources().getDrawable(R.drawable.navigation), NAVIGATION_NORTH_UP.equals(mode)));
        navigationQuickAction.addActionItem(new ActionItem(2, NAVIGATION_TRACK_UP, frag.getResources().getDrawable(R.drawable.navigation_alt), NAVIGATION_TRACK_UP.equals(mode)));
        navigationQuickAction.addActionItem(new ActionItem(3, NAVIGATION_TRACK_FORWARD, frag.getResources().getDrawable(R.drawable.navigation_alt2), NAVIGATION_TRACK_FORWARD.equals(mode)));

        navigationQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, final int pos, int actionId) {
                // Action ids 0 to 3 index navigationModes. The fragment applies the chosen mode.
                final String mode = navigationModes.get(actionId);
                frag.changeNavigationMode(context, mode);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationQuickAction.show(v);
            }
        });
    }

    /**
     * Builds the log menu and attaches it to the Log button. Its three items have positions and
     * action ids both 0 to 2, and the handler switches on position.
     */
    public static void setupLogQuickAction(final Context context, final View rootView, final AdvancedMapFragment frag) {
        int highlight_color = context.getResources().getColor(
                R.color.menu_highlight_color);
        logQuickAction = new QuickAction(context, 1);
        logQuickAction.addActionItem(new ActionItem(0, "Recorded Flights", frag.getResources().getDrawable(R.drawable.log_alt)));
        logQuickAction.addActionItem(new ActionItem(1, "Replay Settings", frag.getResources().getDrawable(R.drawable.tab_settings)));
        logQuickAction.addActionItem(new ActionItem(2, "Exit Replay/Resume Nav", frag.getResources().getDrawable(R.drawable.navigation)));

        logQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, final int pos, int actionId) {
                switch (pos) {
                    case 0:
                        // Recorded Flights opens FlightLogFragment under flight_log_dialog, and
                        // Replay Settings opens LogSettingsDialog under log_setting_dialog. Both
                        // use the remove-then-add pattern.
                        FragmentManager fmanager = frag.getFragmentManager();
                        FragmentTransaction ft = fmanager.beginTransaction();
                        Fragment prev = fmanager.findFragmentByTag("flight_log_dialog");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        ft.addToBackStack(null);
                        ft.add(new FlightLogFragment(), "flight_log_dialog").commitAllowingStateLoss();
                        break;
                    case 1:
                        fmanager = frag.getFragmentManager();
                        ft = fmanager.beginTransaction();
                        prev = fmanager.findFragmentByTag("log_setting_dialog");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        ft.addToBackStack(null);
                        ft.add(new LogSettingsDialog(), "log_setting_dialog").commitAllowingStateLoss();
                        break;
                    case 2:
                        // Stop replay and switch back to live positioning if not navOff
                        final TableLayout buttonsRL = (TableLayout) rootView.findViewById(R.id.player_buttons);
                        buttonsRL.setVisibility(View.GONE);
                        PlayBackUtil.stopPlayerUpdates();
                        PlayBackUtil.playerStatus = PlayBackUtil.PlayerMode.Stopped;
                        // If the saved mode is Off, GPS updates are stopped. Otherwise the mode is
                        // switched back, GPS resumes, any saved location is fed to the fragment's
                        // GPS listener, and the map recentres.
                        if (MenuHelper.NAVIGATION_OFF.equals(PlayBackUtil.savedNavMode)) {
                            frag.stopGPSUpdates(context);
                        } else {
                            frag.switchGPSMode(PlayBackUtil.savedNavMode);
                            frag.resumeGPSUpdates(context);
                            if (PlayBackUtil.savedLocation != null) {
                                // Sets the map at current location
                                frag.gpsListener.onLocationChanged(PlayBackUtil.savedLocation);
                            }
                            frag.centerGPS();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        Button btn = (Button) rootView.findViewById(R.id.log);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logQuickAction.show(v);
            }
        });
    }

    /**
     * Needs the map's inflated root view, since every control is looked up by id and only gotIt is
     * null-checked. It loads overlay settings, restores the top display, wires button handlers,
     * restores both menu layouts and builds the quick-action menus.
     */
    public static void initMapView(final Context context, final Activity activity, final AdvancedMapFragment frag, final View rootView) {

        final SharedPreferences prefs = context.getSharedPreferences("AlvoLin", 0);
        // Preselects the overlay checkboxes when user clicks radioButtons.
        MenuHelper.readOverlayPrefs(context);
        // Defaults to false, so the top display is restored only when the flag has been stored as
        // true.
        boolean show_top_display = prefs.getBoolean("MAP_SHOW_TOP_VIEW", false);
        if (show_top_display) {
            MenuHelper.switchTopDisplay(rootView, prefs.getString("MAP_TOP_VIEW", TOP_VIEW_SUMMARY), frag);
        }
        Button btn = (Button) rootView.findViewById(R.id.baseMap);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pop up the overlay menu, based on the PopupWindow class
                final PopupWindow basicMapPopupWindow = AdvancedMapFragment.PopupHelper.newBasicPopupWindow(frag.getActivity());
                // A new popup and content view are built on every tap. setupOverlayDialog then
                // checks the controls from the current settings, so a cancelled popup leaves
                // nothing behind.
                LayoutInflater layoutInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View popupView = layoutInflater.inflate(R.layout.overlay_menu, null);

                basicMapPopupWindow.setContentView(popupView);
                MenuHelper.setupOverlayDialog(context, popupView);
                /**
                 * Cancel button callback.
                 */
                Button btn = (Button) popupView.findViewById(R.id.cancel_btn);
                // Cancel dismisses without reading the controls, so edits made in the popup are
                // discarded.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        basicMapPopupWindow.dismiss();
                    }
                });

                /**
                 * Ok button callback.
                 */
                btn = (Button) popupView.findViewById(R.id.ok_btn);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK applies the popup's controls through setOverlays before dismissing.
                        MenuHelper.setOverlays(popupView, context, frag);
                        basicMapPopupWindow.dismiss();
                    }
                });
                // The popup is anchored to the hideTop button rather than the tapped Layers
                // button, 100 pixels down and with no horizontal offset.
                int x_offset = 0, y_offset = 100;
                Button topMenuBtn = (Button) rootView.findViewById(R.id.hideTop);
                AdvancedMapFragment.PopupHelper.showLikeQuickAction(basicMapPopupWindow, popupView, topMenuBtn, activity.getWindowManager(), x_offset, y_offset);
            }
        });

        btn = (Button) rootView.findViewById(R.id.toggleUWP);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuHelper.onUWPDisplay(frag.getChildFragmentManager());
            }
        });
        final Button vnav = (Button) rootView.findViewById(R.id.target_alt_btn);
        vnav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vnav serves as the anchor, so the VNAV dialog opens just below this button.
                MenuHelper.onVNAVDisplay(vnav, activity, frag.getChildFragmentManager());
            }
        });

        btn = (Button) rootView.findViewById(R.id.gotIt);
        // gotIt is looked up with a null check because the layout may not contain it.
        if (btn != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Don't show the warning again
                    prefs.edit().putBoolean("SHOW_WARNINGS", false).commit();
                    // Stores SHOW_WARNINGS as false before turning the warning off, so the choice
                    // persists.
                    AdvancedMapFragment.turnOffWarning();
                }
            });
        }

        // Find nearest waypoints
        btn = (Button) rootView.findViewById(R.id.nrst);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the Nearest Waypoint item of the direct-to menu: Add mode, then a
                // nearby search centred on the last best location.
                Location location = AdvancedMapFragment.getLastBestLocation();
                AdvancedMapFragment.mode = AdvancedMapFragment.WaypointAddMode.Add;
                us.alvolin.efb.model.base.Location center = new us.alvolin.efb.model.base.Location(location.getLatitude(), location.getLongitude());
                frag.startNearbyAction(activity.getBaseContext(), center);
            }
        });

        btn = (Button) rootView.findViewById(R.id.download_wx);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only raises the shared Prefs.download_wx flag and shows a toast. No download
                // runs in this handler.
                Prefs.download_wx = true;
                Toast.makeText(activity, "Weather download started.", Toast.LENGTH_LONG).show();
            }
        });

        btn = (Button) rootView.findViewById(R.id.setting);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fmanager = frag.getFragmentManager();
                FragmentTransaction ft = fmanager.beginTransaction();
                Fragment prev = fmanager.findFragmentByTag("map_setting_dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                // Opens MapSettingDialog under map_setting_dialog, using the remove-then-add
                // pattern in the fragment's own manager.
                ft.add(new MapSettingDialog(), "map_setting_dialog").commitAllowingStateLoss();
            }
        });
        // With nothing stored, tablets start with the full side menu and phones with the icon
        // menu.
        menu_state = prefs.getString("MAP_MENU_STATE", context.getResources().getBoolean(R.bool.isTablet)
                ? MenuHelper.MAP_MENU_STATE_FULL : MenuHelper.MAP_MENU_STATE_ICON);
        // Any stored value other than FULL or HIDDEN falls through to the icon layout.
        if (MenuHelper.MAP_MENU_STATE_FULL.equals(menu_state)) {
            MenuHelper.setUpMenuStateFull(rootView);
        } else if (MenuHelper.MAP_MENU_STATE_HIDDEN.equals(MenuHelper.menu_state)) {
            MenuHelper.setUpMenuStateHide(rootView);
        } else {
            MenuHelper.setUpMenuStateIcon(rootView);
        }
        btn = (Button) rootView.findViewById(R.id.hide);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles ICON to HIDDEN to FULL to ICON, with any other value treated as FULL. It
                // uses frag.getView() at click time rather than the rootView captured by
                // initMapView.
                if (MenuHelper.MAP_MENU_STATE_ICON.equals(MenuHelper.menu_state)) {
                    MenuHelper.setUpMenuStateHide(frag.getView());
                    MenuHelper.menu_state = MenuHelper.MAP_MENU_STATE_HIDDEN;
                    activity.getBaseContext().getSharedPreferences("AlvoLin", 0).edit().putString("MAP_MENU_STATE", MenuHelper.MAP_MENU_STATE_HIDDEN).commit();
                } else if (MenuHelper.MAP_MENU_STATE_HIDDEN.equals(MenuHelper.menu_state)) {
                    MenuHelper.setUpMenuStateFull(frag.getView());
                    activity.getBaseContext().getSharedPreferences("AlvoLin", 0).edit().putString("MAP_MENU_STATE", MenuHelper.MAP_MENU_STATE_FULL).commit();
                    MenuHelper.menu_state = MenuHelper.MAP_MENU_STATE_FULL;
                } else {
                    MenuHelper.setUpMenuStateIcon(frag.getView());
                    activity.getBaseContext().getSharedPreferences("AlvoLin", 0).edit().putString("MAP_MENU_STATE", MenuHelper.MAP_MENU_STATE_ICON).commit();
                    MenuHelper.menu_state = MenuHelper.MAP_MENU_STATE_ICON;
                }
                // Each side-menu change is marked dirty with a UTC timestamp.
                prefs.edit().putBoolean("MAP_SETTINGS_DIRTY", true).commit();
                prefs.edit().putLong("MAP_SETTINGS_UPDATE_TIME", TimeUtils.getCurrentUTCTime()).commit();
            }
        });
        // With nothing stored, tablets start with the full top bar and phones with the icon bar.
        // Any value other than FULL or ICON gets the hidden layout.
        String top_menu_state = prefs.getString("MAP_TOP_MENU_STATE", frag.getResources().getBoolean(R.bool.isTablet)
                ? TOP_MENU_STATE_FULL : TOP_MENU_STATE_ICON);
        if (MenuHelper.TOP_MENU_STATE_FULL.equals(top_menu_state)) {
            MenuHelper.setUpTopMenuStateFull(rootView);
        } else if (MenuHelper.TOP_MENU_STATE_ICON.equals(top_menu_state)) {
            MenuHelper.setUpTopMenuStateIcon(rootView);
        } else {
            MenuHelper.setUpTopMenuStateHide(rootView);
        }
        btn = (Button) rootView.findViewById(R.id.hideTop);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default here for phones is HIDDEN, not the ICON used at startup. So on a
                // phone with nothing stored, the first tap moves to FULL.
                String view_state = prefs.getString("MAP_TOP_MENU_STATE",
                        frag.getResources().getBoolean(R.bool.isTablet) ? MenuHelper.TOP_MENU_STATE_FULL
                                : MenuHelper.TOP_MENU_STATE_HIDDEN);
                // Cycles ICON to HIDDEN to FULL to ICON. Any unknown stored value moves to FULL.
                if (MenuHelper.TOP_MENU_STATE_ICON.equals(view_state)) {
                    MenuHelper.setUpTopMenuStateHide(frag.getView());
                    prefs.edit().putString("MAP_TOP_MENU_STATE", MenuHelper.TOP_MENU_STATE_HIDDEN).commit();
                } else if (MenuHelper.TOP_MENU_STATE_HIDDEN.equals(view_state)) {
                    MenuHelper.setUpTopMenuStateFull(frag.getView());
                    prefs.edit().putString("MAP_TOP_MENU_STATE", MenuHelper.TOP_MENU_STATE_FULL).commit();
                } else if (MenuHelper.TOP_MENU_STATE_FULL.equals(view_state)) {
                    MenuHelper.setUpTopMenuStateIcon(frag.getView());
                    prefs.edit().putString("MAP_TOP_MENU_STATE", MenuHelper.TOP_MENU_STATE_ICON).commit();
                } else {
                    MenuHelper.setUpTopMenuStateFull(frag.getView());
                    prefs.edit().putString("MAP_TOP_MENU_STATE", MenuHelper.TOP_MENU_STATE_FULL).commit();
                }
                // Each top-bar change is marked dirty with a UTC timestamp.
                prefs.edit().putBoolean("MAP_SETTINGS_DIRTY", true).commit();
                prefs.edit().putLong("MAP_SETTINGS_UPDATE_TIME", TimeUtils.getCurrentUTCTime()).commit();
            }
        });

        btn = (Button) rootView.findViewById(R.id.fit_route);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fit Route and Center simply forward to the fragment's fitRoute and centerGPS
                // methods.
                frag.fitRoute();
            }
        });

        btn = (Button) rootView.findViewById(R.id.gps_center);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frag.centerGPS();
            }
        });

        // The play and stop buttons start and stop the fragment's animated NEXRAD updates.
        btn = (Button) rootView.findViewById(R.id.playNexrad);
        Button btn2 = (Button) rootView.findViewById(R.id.stopNexrad);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                frag.startAnimatedNexradUpdates();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frag.stopAnimatedNexradUpdates();
            }
        });


        // Each setup replaces its static QuickAction and its button's click listener. Calling
        // initMapView again therefore rebuilds every menu for the new root view.
        setupDirectToQuickAction(context, rootView, frag);
        setupNavigationQuickAction(context, (Button) rootView.findViewById(R.id.navMode), frag);
        setupPlateQuickAction(context, (Button) rootView.findViewById(R.id.selectPlates), frag);
        setupProcQuickAction(context, rootView, frag);
        setupLogQuickAction(context, rootView, frag);
    }
}
