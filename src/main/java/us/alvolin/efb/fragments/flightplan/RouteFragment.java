/*
 * Shows the current route from GlobalStore as a leg table with a one-line summary, and offers
 * controls to edit, clear, reverse, optimize, load and save it. Most controls open a dialog
 * fragment using the same pattern: remove any fragment with the same tag, then add a new one.
 * Clear, reverse and reorder act directly through RoutePlanner. In stand-alone mode a row of
 * buttons and an options-menu route text box are used; otherwise a single menu button opens a
 * QuickAction popup. onCreateView builds the view and registers the fragment for route-change and
 * winds-aloft callbacks, which rebuild the table through updateRouteTable until onDestroyView
 * unregisters it.
 */
package us.alvolin.efb.fragments.flightplan;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

import us.alvolin.efb.R;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.adapters.RouteLegAdapter;
import us.alvolin.efb.common.DownloadStatus;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.KeyboardUtil;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.fragments.FPSaveFragment;
import us.alvolin.efb.fragments.map.AdvancedMapFragment;
import us.alvolin.efb.listeners.RouteChangeListener;
import us.alvolin.efb.listeners.WindsAloftListener;
import us.alvolin.efb.model.flightplan.Leg;
import us.alvolin.efb.model.flightplan.Route;
import us.alvolin.efb.tasks.WindsAloftAsyncTask;
import us.alvolin.efb.tparty.MaterialDialogBuilder;
import us.alvolin.efb.tparty.TouchListView;

/**
 * Implements both listener interfaces so that RoutePlanner and WindsAloftAsyncTask can call back
 * and refresh the table; onCreateView registers the fragment with them.
 */
public class RouteFragment extends Fragment implements RouteChangeListener, WindsAloftListener {

    /**
     * Ids for the QuickAction popup items. The click listener in setupQuickAction switches on
     * these values, so each one must stay distinct.
     */
    private static final int SETTING=0;
    private static final int OPTIMIZER=1;
    private static final int CLEAR=2;
    private static final int REVERSE=3;
    private static final int LOAD=4;
    private static final int SAVE=5;

    /**
     * Kept from onCreateView so that updateRouteTable can build a fresh adapter later without an
     * inflater argument.
     */
    LayoutInflater mInflater;
    /**
     * Assigned only in onCreateOptionsMenu and null until then, which is why onRouteChange checks
     * it before use.
     */
    EditText editText = null;

    /**
     * Chooses between the button row and the popup menu, whether the options menu is shown, and
     * whether landscape uses the inset layout. It is also passed to RouteLegAdapter.
     */
    boolean stand_alone_mode = true;
    /**
     * When false, onCreateView hides the leg table and its header; the other controls are still
     * built.
     */
    boolean show_nav_log = true;

    /**
     * Built by setupQuickAction during onCreateView and shown by the fpMenu button when not in
     * stand-alone mode.
     */
    QuickAction quickAction = null;

    /**
     * Must be called before onCreateView and onActivityCreated for the layout and the options menu
     * to follow it; a later change affects only updateRouteTable and onRouteChange.
     */
    public void setStand_alone_mode(boolean b) {
        stand_alone_mode = b;
    }

    /**
     * Read only in onCreateView, so it must be set before the view is created.
     */
    public void showNavLog(boolean b) {
        show_nav_log = b;
    }

  /**
   * Removing the old fragment and adding the new one in one transaction leaves at most one
   * settings dialog under this tag. commitAllowingStateLoss lets the commit run after the activity
   * state is saved, at the cost of possibly losing the transaction on restore.
   */
  public static void actionSetting(FragmentManager fragManager) {
      FragmentTransaction ft = fragManager.beginTransaction();

      // Remove existing dialog
      Fragment prev = fragManager.findFragmentByTag("fp_settings_dialog");
      if (prev != null) {ft.remove(prev);}

      // Create and show the dialog
      ft.add(new FPSettingFragment(), "fp_settings_dialog").commitAllowingStateLoss();
  }

    /**
     * Same remove-then-add pattern as actionSetting, under the optimizer dialog tag.
     */
    public static void actionOptimizer(FragmentManager fragManager) {
        FragmentTransaction ft = fragManager.beginTransaction();

        // Remove existing dialog
        Fragment prev = fragManager.findFragmentByTag("fp_aloft_dialog");
        if (prev != null) {
            ft.remove(prev);
        }

        // Create and show the dialog
        ft.add(new FPOptimizerFragment(), "fp_aloft_dialog").commitAllowingStateLoss();
    }


    /**
     * Same single-instance pattern, under the preferred-route tag.
     */
    public static void actionPreferredRoute(FragmentManager fragManager) {
        FragmentTransaction ft = fragManager.beginTransaction();

        // Remove existing dialog
        Fragment prev = fragManager.findFragmentByTag("fp_preferred_route_dialog");
        if (prev != null) {
            ft.remove(prev);
        }

        // Create and show the dialog
        ft.add(new FPPreferredRouteFragment(), "fp_preferred_route_dialog").commitAllowingStateLoss();
    }

    /**
     * Asks for confirmation first. Yes passes an empty route string to RoutePlanner.parseRoute; No
     * has an empty handler, so the dialog just closes.
     */
    public static void actionClear(final Context fCtx) {

        MaterialDialogBuilder builder = new MaterialDialogBuilder(fCtx);
        builder.setTitle("Clear Route");
        builder.setMessage("Delete all the waypoints and clear the route ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RoutePlanner.parseRoute(fCtx, "");

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();

    }

    /**
     * Reverses at once, with no confirmation, and then confirms with a short toast.
     */
    public static void actionReverse(Activity fCtx){
        RoutePlanner.ReverseRoute(fCtx);
        Toast.makeText(fCtx, "Flight plan reversed.", Toast.LENGTH_SHORT).show();
    }

   /**
    * Logs the request, then uses the same single-instance dialog pattern under the load tag.
    */
   public static void actionLoad(FragmentManager fragManager)
    {
        Logger.i("flightplan", "load");
        FragmentTransaction ft = fragManager.beginTransaction();

        // Remove existing dialog
        Fragment prev = fragManager.findFragmentByTag("fp_load_dialog");
        if (prev != null){ft.remove(prev);}

        // Create and show the dialog
        ft.add(new FPLoadFragment(), "fp_load_dialog").commitAllowingStateLoss();
    }

     /**
      * Same single-instance pattern under the save tag.
      */
     public static void actionSave(FragmentManager fragManager)
     {
         FragmentTransaction ft = fragManager.beginTransaction();

         // Remove existing dialog
         Fragment prev = fragManager.findFragmentByTag("fp_save_dialog");
         if (prev != null) {ft.remove(prev);}

         // Create and show the dialog
         ft.add(new FPSaveFragment(), "fp_save_dialog").commitAllowingStateLoss();
     }

    /**
     * Unlike the other dialog actions, this adds the transaction to the back stack, so Back pops
     * the wizard. The wizard is created with a null argument.
     */
    public static void newPlan(FragmentManager fragManager)
     {
         FragmentTransaction ft = fragManager.beginTransaction();

         // Remove existing dialog
         Fragment prev = fragManager.findFragmentByTag("flight_wizard_dialog");
         if (prev != null) {ft.remove(prev);}
         ft.addToBackStack(null);

         // Create and show the dialog
         ft.add(new FlightPlanWizardFragment(null), "flight_wizard_dialog").commitAllowingStateLoss();
     }

    /**
     * Builds the popup for the embedded mode. ctx is captured for the clear dialog, while the
     * other actions use this fragment's manager or activity at click time. getResources requires
     * the fragment to be attached.
     */
    public void setupQuickAction(final Context ctx) {

        quickAction = new QuickAction(ctx, 0);

        quickAction.setAnimStyle(2);

         //---add buttons
        quickAction.addActionItem(new ActionItem(SETTING, "Setting", getResources().getDrawable(R.drawable.tab_settings)));
        quickAction.addActionItem(new ActionItem(OPTIMIZER, "Optimizer", getResources().getDrawable(R.drawable.fp_optimizer)));
        quickAction.addActionItem(new ActionItem(CLEAR, "Clear", getResources().getDrawable(R.drawable.btn_clear)));
        quickAction.addActionItem(new ActionItem(REVERSE, "Reverse", getResources().getDrawable(R.drawable.fp_reverse)));
        quickAction.addActionItem(new ActionItem(LOAD, "Load", getResources().getDrawable(R.drawable.fp_load)));
        quickAction.addActionItem(new ActionItem(SAVE, "Save", getResources().getDrawable(R.drawable.fp_save)));

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction quickAction, int pos, int actionId) {
                // Routes each popup id to the same static action used by the stand-alone buttons;
                // an id not listed here is ignored.
                switch(actionId){
                    case SETTING:
                        actionSetting(getFragmentManager());
                        break;
                    case OPTIMIZER:
                        actionOptimizer(getFragmentManager());
                        break;
                    case CLEAR:
                        actionClear(ctx);
                        break;
                    case REVERSE:
                        actionReverse(getActivity());
                        break;
                    case LOAD:
                        actionLoad(getFragmentManager());
                        break;
                    case SAVE:
                        actionSave(getFragmentManager());
                        break;
                }
            }
        });

    }

    /**
     * Layout, adapter, drop listener, mode-specific controls and the add-waypoint buttons are all
     * set up here. Listener registration comes last, so callbacks only arrive once the view
     * exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rv;
        // True only in landscape when embedded. It picks the compact inset layout and is also
        // passed to the adapter so that rows can match.
        final boolean inset = (
                getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE && !stand_alone_mode
        );

        if (inset) {
            rv = inflater.inflate(R.layout.route_fragment_inset, container, false);
        } else {
            rv = inflater.inflate(R.layout.route_fragment, container, false);
        }

        mInflater = inflater;
        LinearLayout normalHeader = (LinearLayout) rv.findViewById(R.id.normal_header);
        TouchListView route_table = (TouchListView) rv.findViewById(R.id.route_legs);

        if (!show_nav_log){
            route_table.setVisibility(View.GONE);
            normalHeader.setVisibility(View.GONE);
        }

            // Assumes GlobalStore already holds a non-null current route; its legs list is handed
            // straight to the adapter.
            final Route rte = GlobalStore.getCurrentRoute();
            List<Leg> legs = rte.getLegs();
            RouteLegAdapter routeLegAdapter = new RouteLegAdapter(getActivity(),inflater, R.layout.route_leg_item, legs, stand_alone_mode, inset);
            route_table.setAdapter(routeLegAdapter);
            updateSummary((TextView)rv.findViewById(R.id.summary));
            routeLegAdapter.notifyDataSetChanged();
            TextView actionText = (TextView)rv.findViewById(R.id.action);
            // A fixed route gets no drop listener, so its legs cannot be dragged into a new order.
            if (!rte.isFixed()) {
                route_table.setDropListener(onDrop);
            } else {
                route_table.setDropListener(null);
            }

            // The popup is built in both modes but is only reachable through fpMenu when embedded.
            setupQuickAction(getActivity());
            Button fpMenu = (Button)rv.findViewById(R.id.fpMenu);
            // Stand-alone: the full button row is shown and the single menu button is hidden. Each
            // button calls the same static action as its popup counterpart.
            if (stand_alone_mode) {
                LinearLayout buttonRow = (LinearLayout) rv.findViewById(R.id.fpButtonRow);
                buttonRow.setVisibility(View.VISIBLE);
                fpMenu.setVisibility(View.GONE);

                Button fpSetting = (Button) rv.findViewById(R.id.fpSetting);
                fpSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionSetting(getFragmentManager());
                    }
                });

                Button fpPreferred = (Button) rv.findViewById(R.id.fpPreferred);
                fpPreferred.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionPreferredRoute(getFragmentManager());
                    }
                });

                Button fpOptimizer = (Button) rv.findViewById(R.id.fpOptimizer);
                fpOptimizer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionOptimizer(getFragmentManager());
                    }
                });

                Button fpClear = (Button) rv.findViewById(R.id.fpClear);
                fpClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionClear(getActivity());
                    }
                });

                Button fpReverse = (Button) rv.findViewById(R.id.fpReverse);
                fpReverse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionReverse(getActivity());
                    }
                });

                Button fpLoad = (Button) rv.findViewById(R.id.fpLoad);
                fpLoad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionLoad(getFragmentManager());
                    }
                });

                Button fpSave = (Button) rv.findViewById(R.id.fpSave);
                fpSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionSave(getFragmentManager());
                    }
                });

            }
            else {
                // Embedded: the menu button opens the popup anchored to itself.
                fpMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        quickAction.show(v);
                    }
                });
            }

        /**
         * Click handlers to open AddWaypointFragment dialog
         */

            Button firstPlus = (Button) rv.findViewById(R.id.first_plus);
            // Opens the add-waypoint dialog through TabHostActivity's fragment manager rather than
            // this fragment's, with index -1 for insertion before the first waypoint. The
            // transaction is added to the back stack.
            firstPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentTransaction ft = TabHostActivity.getFragManager().beginTransaction();
                    // Remove existing dialog
                    Fragment prev = TabHostActivity.getFragManager().findFragmentByTag("add_wpt_dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);

                    // Create and show the dialog
                    AddWaypointFragment newFragment = new AddWaypointFragment();
                    newFragment.setIndex(-1);
                    ft.add(newFragment, "add_wpt_dialog").commitAllowingStateLoss();
                }
            });

            final LinearLayout lastLine = (LinearLayout) rv.findViewById(R.id.last_line);
            // The trailing add button only makes sense once there is at least one waypoint to
            // append after; updateRouteTable shows or hides it as the route changes.
            lastLine.setVisibility(rte.getWaypoints().size() > 0 ? View.VISIBLE : View.GONE);
                Button lastPlus = (Button) rv.findViewById(R.id.last_plus);
                lastPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentTransaction ft = TabHostActivity.getFragManager().beginTransaction();
                        // Remove existing dialog
                        Fragment prev = TabHostActivity.getFragManager().findFragmentByTag("add_wpt_dialog");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        ft.addToBackStack(null);

                        // Create and show the dialog
                        AddWaypointFragment newFragment = new AddWaypointFragment();
                        // The index is read at click time, not when the view was built, so it
                        // follows route changes. For example, 3 waypoints give index 2, which
                        // means append after the last one.
                        newFragment.setIndex(GlobalStore.getCurrentRoute().getWaypoints().size() - 1);
                        ft.add(newFragment, "add_wpt_dialog").commitAllowingStateLoss();
                    }
                });


        // Paired with the unregister calls in onDestroyView. This keeps callbacks, which call
        // getView through updateRouteTable, inside the view's lifetime.
        RoutePlanner.registerRouteChangeListener(this);
        WindsAloftAsyncTask.registerListener(this);
        return rv;
    }


    /**
     * Only the new-route item is handled here; any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId())
        {
            case R.id.new_route:
                newPlan(getFragmentManager());
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The options menu is only used in stand alone mode
        setHasOptionsMenu(stand_alone_mode);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the summary from the current route and GlobalStore values. Distance and speeds are
     * scaled by Prefs.distance_factor, while fuel and temperature are not. For ETE, total_min 135
     * gives h = 2 and m = 15, shown as "02 hr 15min".
     */
    public void updateSummary(TextView summary){
        Route rte = GlobalStore.getCurrentRoute();
        String show_temp = "    Temp:";
        String temp = "N/A";

        // The summary is cleared when the route has no legs or zero distance.
        if (rte.getLegs().size() > 0 && rte.getTotal_distance() > 0) {
            int h = (int)((double) rte.getTotal_min())/60;
            int m = (int)((double) rte.getTotal_min())%60;
            String hr = h < 10 ? "0"+h : h+"";
            String min = m < 10 ? "0"+m : m+"";
            String text = "Dist:" + String.format("%7.1f", rte.getTotal_distance() * Prefs.distance_factor) + Prefs.distance_unit +
                    "    Alt:" + GlobalStore.altitude + " ft" +
                    "    TAS:" + Math.round(GlobalStore.airspeed * Prefs.distance_factor) + Prefs.speed_unit +
                    "    GS:" + String.format("%5.1f", rte.getAvg_gs() * Prefs.distance_factor)+Prefs.speed_unit +
                    "    ETE:" + hr + " hr " + min+ "min" +
                    "    GPH:"+ GlobalStore.gph + " g/h" +
                    "    Fuel:"+ String.format("%5.1f", rte.getTotal_fuel()) + "g";
            // 9999 marks a temperature that is not known yet
            if (!DownloadStatus.hasSourceTime("aloft")
                    && rte.getAvg_temp() == 9999) {
                text += "    Waiting for winds aloft..";
            } else {
                if (rte.getAvg_temp() != 9999) {
                    temp = String.format("%5.1fC", rte.getAvg_temp());
                }
                text += show_temp+temp;
            }
            summary.setText(text);
        } else {
            summary.setText("");
        }
    }

    /**
     * Rebuilds the table with a new adapter rather than notifying the old one, and repeats
     * onCreateView's inset and drop-listener choices and the last-line visibility. It needs
     * getView to be non-null, so it must only run between onCreateView and onDestroyView.
     */
    public void updateRouteTable() {
        View rv = getView();
        final Route rte = GlobalStore.getCurrentRoute();
        TouchListView route_table = (TouchListView)rv.findViewById(R.id.route_legs);
        final boolean inset = (
                getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE && !stand_alone_mode
        );
        RouteLegAdapter routeLegAdapter = new RouteLegAdapter(getActivity(),mInflater, R.layout.route_leg_item, rte.getLegs(), stand_alone_mode, inset);
        route_table.setAdapter(routeLegAdapter);
        TextView actionText = (TextView)rv.findViewById(R.id.action);
        if (!rte.isFixed()) {
            route_table.setDropListener(onDrop);
        } else {
            route_table.setDropListener(null);
        }
        rv.findViewById(R.id.last_line).setVisibility(rte.getWaypoints().size() > 0 ? View.VISIBLE : View.GONE);
        updateSummary((TextView)rv.findViewById(R.id.summary));
    }

    /**
     * Passes the from and to list positions of a drag straight to RoutePlanner.moveWaypoint;
     * nothing in this fragment changes the table here.
     */
    private TouchListView.DropListener onDrop = new TouchListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            RoutePlanner.moveWaypoint(getActivity(), from, to);
        }
    };

    /**
     * Returns early when detached, because the body needs the activity for the keyboard, the
     * display size and the route parse.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getActivity() == null) {
            return;
        }

        inflater.inflate(R.menu.route_menu, menu);
        final MenuItem searchItem = menu.findItem(R.id.menu_route);
        View search = MenuItemCompat.getActionView(searchItem);
        editText = (EditText)search.findViewById(R.id.action_address_bar);
        editText.setImeActionLabel("Go !", 66);
        // Starts the bar with the route's current search string so that the text matches what is
        // shown in the table.
        editText.setText(GlobalStore.getCurrentRoute().getSearch_string());
        // Stand-alone mode sizes the bar from the screen width. For example, a 1000 px wide
        // display gives a 650 px layout and a 600 px text field.
        if (stand_alone_mode) {
            RelativeLayout TextLayout =(RelativeLayout)search.findViewById(R.id.RouteTextLayout);
            ViewGroup.LayoutParams params = TextLayout.getLayoutParams();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            params.width = (int)(size.x*0.65);
            TextLayout.setLayoutParams(params);
            ViewGroup.LayoutParams params2 = editText.getLayoutParams();
            params2.width = (int)(size.x * 0.6);
            editText.setLayoutParams(params2);
            editText.setLayoutParams(params2);
        }


        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                // Only an Enter key-down triggers a parse. It sets AdvancedMapFragment.fitRoute,
                // parses the typed string, then reports errors for the route that results.
                // Returning true consumes that event; every other key returns false and goes on to
                // normal handling.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_ENTER) {
                    KeyboardUtil.hideKeyboard(getActivity());
                    AdvancedMapFragment.fitRoute = true;
                    EditText eBar = (EditText)view;
                    String search_string = eBar.getText().toString();
                    RoutePlanner.parseRoute(getActivity(), search_string);
                    Route rte = GlobalStore.getCurrentRoute();
                    RoutePlanner.showRouteErrors(getActivity(),rte);
                    return true;
                }
                return false;
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                // Hides the keyboard whenever the route bar loses focus.
                if (view.getId() == R.id.action_address_bar && focus == false) {
                    KeyboardUtil.hideKeyboard(getActivity());
                }
            }
        });
    }

    /**
     * The table is always rebuilt. The route bar text and the menu are refreshed only in
     * stand-alone mode, and only after the menu has created editText.
     */
    @Override
    public void onRouteChange() {
        updateRouteTable();
        if (stand_alone_mode && editText != null && GlobalStore.getCurrentRoute() != null) {
            editText.setText(GlobalStore.getCurrentRoute().getSearch_string());
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Stops route and winds-aloft callbacks once the view is gone, since updateRouteTable would
     * otherwise call getView on a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RoutePlanner.unregisterRouteChangeListener(this);
        WindsAloftAsyncTask.unRegisterListener(this);
    }

    /**
     * A completed winds-aloft download is handled like a route change for the table, so the
     * summary picks up the new temperature and ground speed values.
     */
    @Override
    public void onWindsAloftDownloadComplete() {
        // Rebuilds the whole route table
        updateRouteTable();
    }

    /**
     * Hides any open keyboard before the fragment stops, while getActivity is still available.
     */
    @Override
    public void onStop() {
        KeyboardUtil.hideKeyboard(getActivity());
        super.onStop();
    }

}
