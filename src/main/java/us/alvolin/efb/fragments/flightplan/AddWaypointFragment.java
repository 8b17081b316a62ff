/*
 * Dialog that inserts one waypoint into the current route at the position held in index, which the
 * caller sets with setIndex before the view is created. onCreateView picks a reference waypoint
 * from the route and offers up to two airway-join buttons when a following waypoint exists. It
 * also wires the text field so each edit looks the typed code up against that reference and shows
 * the match's name, type, distance and bearing from the last fix. Enter or the OK button hands the
 * text to go, which inserts the match through RoutePlanner and closes the dialog.
 */
package us.alvolin.efb.fragments.flightplan;

import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.common.FPConstants;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.KeyboardUtil;
import us.alvolin.efb.common.LocationUtils;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.fragments.MyDialogFragment;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.model.flightplan.Route;
import us.alvolin.efb.model.flightplan.Waypoint;
import us.alvolin.efb.tparty.MaterialDialogBuilder;

public class AddWaypointFragment extends MyDialogFragment {

    /**
     * Insertion position passed to RoutePlanner.insertWaypoint; -1 means no route position was
     * chosen, which makes the first waypoint the lookup reference.
     */
    int index = -1;
    /**
     * Reference waypoint for lookups and airway joins; it may become an expanded child of the
     * route waypoint at index, or stay null when the route is empty or index is out of range.
     */
    Waypoint start = null;

    public AddWaypointFragment() {
        super(0.7f, .25f, 0.5f, 0.5f, .8f, .3f, .5f, .5f);
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View v = inflater.inflate(R.layout.add_wpt_fragment, container, false);


        final TextView output = (TextView) v.findViewById(R.id.output);

        final EditText editText = (EditText) v.findViewById(R.id.wpt);


        // Down is sent before up so the field receives a complete press at its top-left corner;
        // posting with a delay runs it after onCreateView has returned the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Simulate a tap on the input field after 100ms

                float downX = 0, downY = 0;
                int action = MotionEvent.ACTION_DOWN;
                MotionEvent motionEvent  = MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), action, downX, downY, 0);
                editText.dispatchTouchEvent(motionEvent);

                action = MotionEvent.ACTION_UP;
                motionEvent  = MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), action, downX, downY, 0);
                editText.dispatchTouchEvent(motionEvent);

            }
        }, 100);


        Route r = GlobalStore.getCurrentRoute();
        // Index must lie inside the waypoint list to pick a reference; otherwise start stays null
        // here.
        if (index >= 0 && index < r.getWaypoints().size()) {
            start = r.getWaypoints().get(index);
        }
        // Airway matching needs a following waypoint, so index must be below size - 1: with three
        // waypoints, index 1 pairs waypoints 1 and 2, while index 2 skips this block and shows no
        // join buttons.
        if (start != null && index < r.getWaypoints().size() - 1) {
            Waypoint wpt_end = r.getWaypoints().get(index + 1);

            if (start.isExpandible()) {
                //Expandable waypoint: use its last expanded waypoint as the start
                List<Waypoint> expanded_waypoints = start.getExpanded_waypoints();

                if (expanded_waypoints.size() > 0) {
                    start = expanded_waypoints.get(expanded_waypoints.size() - 1);
                }

            }
            if (wpt_end.isExpandible()) {

                //Expandable waypoint: use its first expanded waypoint as the end
                List<Waypoint> expanded_waypoints = wpt_end.getExpanded_waypoints();

                if (expanded_waypoints.size() > 0) {
                    wpt_end = expanded_waypoints.get(0);
                }

            }
            // Airways are matched between the boundary points, so an expandable segment
            // contributes its last child as start and the next one its first child as end.
            final List<String> airways = RoutePlanner.findMatchingAirways(start, wpt_end);

            // Only the first two matches get buttons; any further airways are ignored.
            if (airways.size() > 0) {

                Button b = (Button) v.findViewById(R.id.victor1);
                b.setVisibility(View.VISIBLE);
                b.setText("Join: " + airways.get(0));

                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        KeyboardUtil.hideKeyboard(getActivity());
                        // getOriginal_index is used because start may be an expanded child rather
                        // than the route waypoint at index.
                        RoutePlanner.joinVictor(getActivity(), airways.get(0), start.getOriginal_index());
                        getDialog().dismiss();

                    }
                });

                output.setText("Airways Available: " + airways.get(0));
            }

            if (airways.size() > 1) {

                Button b = (Button) v.findViewById(R.id.victor2);
                b.setVisibility(View.VISIBLE);
                b.setText("Join: " + airways.get(1));

                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        KeyboardUtil.hideKeyboard(getActivity());
                        RoutePlanner.joinVictor(getActivity(), airways.get(1), start.getOriginal_index());
                        getDialog().dismiss();

                    }
                });

                // Appends to the first airway's text, giving for example "Airways Available: A :
                // B".
                output.setText(output.getText() + " : " + airways.get(1));
            }

        } else if (index == -1 && r.getWaypoints().size() > 0) {
            // Reached when start is null or has no following waypoint; only the -1 case with a
            // non-empty route sets the first waypoint as reference, and any other out-of-range
            // index leaves start null.
            start = r.getWaypoints().get(0);
        }


        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down of Enter acts, so the matching key-up does not run go a second
                // time; returning true consumes the event.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    KeyboardUtil.hideKeyboard(getActivity());
                    String text = ((EditText) (v)).getText().toString();
                    go(text);
                    return true;

                }
                return false;
            }
        });


        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String text = s.toString();

                if (text.length() > 0) {
                    // Runs a lookup on every edit, relative to start, to preview the match without
                    // changing the route.
                    Waypoint sr = RoutePlanner.getWaypoint(text, start);

                    if (sr != null && sr.getLocation() != null) {

                        Location last_fix = LocationUtils.getLastBestLocation(getActivity());

                        // Without a fix, for example when none has ever been obtained, this is
                        // the saved Prefs position.
                        GeoLocation glc = GeoLocation.fromDegrees(last_fix.getLatitude(), last_fix.getLongitude());
                        // Earth radius in nautical miles, so distanceTo returns nautical miles
                        // before Prefs.distance_factor converts them to the display unit.
                        final double earthRadiusNm = 3440.07019148103;

                        double distance = glc.distanceTo(sr.getLocation(), earthRadiusNm);
                        double bearing = glc.bearingTo(sr.getLocation());

                        // Distance and bearing are rounded to whole numbers: 12.6 nm with a factor
                        // of 1 shows as 13.
                        output.setText(sr.getName() + " (" + sr.getType() + ") Dist: " + Math.round(distance * Prefs.distance_factor) + Prefs.distance_unit + " @ " + Math.round(bearing) + FPConstants.degrees);
                    } else {
                        output.setText("Nothing found !");
                    }

                } else {
                    output.setText("");
                }
            }
        });

        Button b = (Button) v.findViewById(R.id.cancel_btn);

        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(getActivity());
                getDialog().dismiss();
            }
        });


        b = (Button) v.findViewById(R.id.ok_btn);

        b.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String text = editText.getText().toString();
                KeyboardUtil.hideKeyboard(getActivity());


                // Empty text leaves the dialog open here, unlike go, which dismisses on empty
                // text.
                if (text.length() > 0) {
                    Waypoint pointSearchResult = RoutePlanner.getWaypoint(text, start);

                    // A failed lookup only updates the output line; go repeats the same lookup
                    // before inserting.
                    if (pointSearchResult != null) {

                        go(text);
                    } else {
                        output.setText("Nothing found for " + text);
                    }

                }


            }


        });

        return v;
    }


    /**
     * Looks text up against start; on a match it shows a short toast with the code, inserts the
     * waypoint at index and dismisses, on no match it opens an error dialog and stays open, and on
     * empty text it just dismisses.
     */
    public void go(String text) {

        if (text.length() > 0) {
            Waypoint pointSearchResult = RoutePlanner.getWaypoint(text, start);

            if (pointSearchResult != null) {

                FragmentActivity act = getActivity();
                Toast.makeText(act, "Adding " + pointSearchResult.getCode(), Toast.LENGTH_SHORT).show();
                RoutePlanner.insertWaypoint(act, index, pointSearchResult);
                getDialog().dismiss();
            } else {

                MaterialDialogBuilder dlg = new MaterialDialogBuilder(getActivity());
                // The click handler does nothing, so this dialog stays open for another entry.
                dlg.setTitle("Errors: ").setMessage("Nothing found for: " + text).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }

        } else {

            getDialog().dismiss();

        }

    }

    @Override
    public void onStop() {
        // Hides the keyboard whenever the dialog stops, including exits other than the cancel and
        // OK paths, which hide it themselves.
        KeyboardUtil.hideKeyboard(getActivity());
        super.onStop();
    }
}
