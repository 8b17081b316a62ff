/*
 * Lets the user type a waypoint identifier, previews the match with its distance and bearing from
 * the current position, and starts a direct-to route to it. The input field gets a simulated tap
 * shortly after creation, then each text change runs a RoutePlanner lookup and rewrites the output
 * line; the Enter key and the OK button both end in go(). Every lookup passes the same start
 * waypoint, built once in onCreateView from the last best location and coded PPOS. go() builds a
 * separate GPS0 waypoint from a fresh fix, hands both waypoints to RoutePlanner.setDirectToRoute
 * and dismisses the dialog.
 */
package us.alvolin.efb.fragments.direct;

import android.content.DialogInterface;
import android.hardware.GeomagneticField;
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

import java.util.Calendar;

import us.alvolin.efb.R;
import us.alvolin.efb.common.FPConstants;
import us.alvolin.efb.common.KeyboardUtil;
import us.alvolin.efb.common.LocationUtils;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.fragments.MyDialogFragment;
import us.alvolin.efb.fragments.map.AdvancedMapFragment;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.model.flightplan.Waypoint;
import us.alvolin.efb.tparty.MaterialDialogBuilder;

public class DirectToAnyWaypointDialog extends MyDialogFragment {

    public DirectToAnyWaypointDialog() {
        super(0.7f, 0.3f, 0.5f, 0.5f, 0.8f, 0.4f, 0.5f, 0.6f);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.direct_to_any_wpt, container, false);

        final TextView output = (TextView) v.findViewById(R.id.output);

        final EditText wpt = (EditText) v.findViewById(R.id.wpt);
        // Simulate a tap on the input field shortly after the dialog opens so it gets focus
        Handler mHandler = new Handler();
        // Runs 100 ms later on the looper of the thread that built the Handler, after onCreateView
        // has returned the view; a DOWN then UP pair at the field's local point (0,0) acts as a
        // tap on the field.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                long time = SystemClock.uptimeMillis();
                MotionEvent motionEvent = MotionEvent.obtain(
                        time,
                        time,
                        MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0);
                wpt.dispatchTouchEvent(motionEvent);
                time = SystemClock.uptimeMillis();
                motionEvent = MotionEvent.obtain(
                        time,
                        time,
                        MotionEvent.ACTION_UP, 0.0f, 0.0f, 0);
                wpt.dispatchTouchEvent(motionEvent);
            }
        }, 100);

        // Created once per view and captured by every listener below, so all lookups share this
        // reference point even if the device moves while the dialog is open.
        final Waypoint start = new Waypoint();
        // Without a last known fix the saved Prefs position is the start.
        Location lastBestLocation = LocationUtils.getLastBestLocation(getActivity());
        start.setCode("PPOS");
        start.setLocation(GeoLocation.fromDegrees(lastBestLocation.getLatitude(), lastBestLocation.getLongitude()));

        wpt.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is consumed; returning true stops the field's own
                // Enter handling, while the key-up and every other key return false so typing
                // works normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            KeyboardUtil.hideKeyboard(getActivity());
                            String key = ((EditText) v).getText().toString();
                            // go() runs even when the text is empty, and in that case it only
                            // dismisses the dialog.
                            go(key, start);
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        wpt.addTextChangedListener(new TextWatcher() {
            // Only afterTextChanged acts; inside it, start is the captured Waypoint, whereas in
            // the two empty callbacks an int parameter shadows that name.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String key = editable.toString();
                if (key.length() > 0) {
                    Waypoint waypoint = RoutePlanner.getWaypoint(key, start);
                    if (waypoint != null) {
                        // Distance and bearing are measured from a fresh fix, not from the start
                        // waypoint used for the lookup.
                        Location lastBestLocation = LocationUtils.getLastBestLocation(getActivity());
                        GeoLocation gl = GeoLocation.fromDegrees(lastBestLocation.getLatitude(), lastBestLocation.getLongitude());
                        // The second argument scales distanceTo's result; the displayed number is
                        // that result times Prefs.distance_factor, rounded, so 12.6 with a factor
                        // of 1 shows as 13 followed by Prefs.distance_unit.
                        double distance = gl.distanceTo(waypoint.getLocation(), 3440.07019148103);
                        double bearing = gl.bearingTo(waypoint.getLocation());

                        // Bearing is rounded to whole degrees, so 359.6 shows as 360.
                        output.setText(waypoint.getName() + " (" + waypoint.getType() + ") Dist: " + Math.round(distance * Prefs.distance_factor) + Prefs.distance_unit + " @ " + Math.round(bearing) + FPConstants.degrees );
                    } else {
                        output.setText("Nothing found !");
                    }
                } else {
                    // Clearing the field clears the preview rather than leaving a stale match on
                    // screen.
                    output.setText("");
                }
            }
        });

        final Button cancel_btn = (Button) v.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.hideKeyboard(getActivity());
                DirectToAnyWaypointDialog.this.getDialog().dismiss();
            }
        });

        final Button ok_btn = (Button) v.findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String key = wpt.getText().toString();
                KeyboardUtil.hideKeyboard(getActivity());
                // An empty field leaves the dialog open with no message, unlike Enter, which
                // dismisses it.
                if (key.length() > 0) {
                    Waypoint waypoint = RoutePlanner.getWaypoint(key, start);
                    if (waypoint != null) {
                        // The lookup has already succeeded here, and go() repeats it before
                        // navigating.
                        go(key, start);
                    } else {
                        output.setText("Nothing found for " + key);
                    }
                }
            }
        });

        return v;
    }

    /**
     * Resolves key against start; on a match it navigates and closes, on no match it shows an
     * error dialog and leaves this one open, and on an empty key it only closes.
     */
    public void go(String key, Waypoint start) {
        if (key.length() > 0) {
            Waypoint waypoint = RoutePlanner.getWaypoint(key, start);
            if (waypoint != null) {
                FragmentActivity activity = getActivity();

                Waypoint ppos = new Waypoint();
                ppos.setCode("GPS0");
                ppos.setName("GPS0");
                ppos.setType(Waypoint.Type.LATLONG);

                // The GPS0 position comes from the fix at the moment of navigation, and its
                // variation is the geomagnetic declination at that fix's latitude, longitude and
                // altitude for the current time.
                Location lastBestLocation = LocationUtils.getLastBestLocation(activity);
                ppos.setLocation(GeoLocation.fromDegrees(lastBestLocation.getLatitude(), lastBestLocation.getLongitude()));
                GeomagneticField f = new GeomagneticField((float) lastBestLocation.getLatitude(), (float) lastBestLocation.getLongitude(),
                        (float)lastBestLocation.getAltitude(), Calendar.getInstance().getTimeInMillis());
                ppos.setVariation(f.getDeclination());
                Toast.makeText(activity, "Navigating Direct To " + waypoint.getCode(), Toast.LENGTH_SHORT).show();
                // Sets the static flag on AdvancedMapFragment before the direct-to route is
                // stored.
                AdvancedMapFragment.fitRoute = true;
                RoutePlanner.setDirectToRoute(activity, ppos, waypoint);
                getDialog().dismiss();
            } else {
                MaterialDialogBuilder builder = new MaterialDialogBuilder(getActivity());

                builder.setTitle("Errors: ")
                        .setMessage("Nothing found for: " + key)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }
        } else {
            getDialog().dismiss();
        }
    }

    /**
     * Hides the soft keyboard before the fragment stops, so it does not stay up after the dialog
     * goes away.
     */
    @Override
    public void onStop() {
        KeyboardUtil.hideKeyboard(getActivity());
        super.onStop();
    }

}
