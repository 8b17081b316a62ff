/*
 * Test helper that starts the app under Robolectric, switches the host activity to tab index 1,
 * and then drives the map view with synthetic touch events. Screen points come from the map's
 * current projection through at() and feed tap(), press() and touch(), which all hand events
 * straight to the MapView. Every action ends by running the main looper, so listeners and posted
 * work finish before a test asserts. The view helpers reach the map fragment's view, so app() plus
 * openMap(), or start(), must run first.
 */
package us.alvolin.efb.fragments.map;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import us.alvolin.efb.AppRun;
import us.alvolin.efb.TestData;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.R;
import us.alvolin.efb.activities.TabHostActivity;

/**
 * Starts the app with the location permission granted and opens the Map tab; then acts on the map
 * as a finger does. The tests share one process, where the app keeps its location source and its
 * route across runs: each run starts them afresh, as a new process would.
 */
class MapRun {

    static ActivityController<TabHostActivity> start() throws Exception {
        // Runs app() and then openMap(), so the map fragment has a view before any other helper is
        // used.
        ActivityController<TabHostActivity> run = app();
        openMap(run);
        return run;
    }

    /** The app at its start, before the Map tab is opened. */
    static ActivityController<TabHostActivity> app() throws Exception {
        // Granted before AppRun.start(), so any permission check made while the activity is
        // created already sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TestData.airportDb();
        return AppRun.start();
    }

    /** The route as the flight plan's route box sets it. */
    static void route(String plan) {
        RoutePlanner.parseRoute(fragment().getActivity(), plan);
        // Runs the posted work so the map has reacted to the new route before the test looks at
        // it.
        idle();
    }

    /** Where the place is drawn on the map view. */
    static PointF at(double latitude, double longitude) {
        // The result is in MapView pixels and depends on the camera at the moment of the call, so
        // take it again after the map moves.
        return map().getProjection().toScreenLocation(new LatLng(latitude, longitude));
    }

    static void tap(PointF p) {
        long down = SystemClock.uptimeMillis();
        // DOWN and UP share one down time, as a real tap does.
        touch(down, MotionEvent.ACTION_DOWN, p.x, p.y);
        touch(down, MotionEvent.ACTION_UP, p.x, p.y);
        // Advances the clock 400 ms while idling, so delayed work the gesture handling posted has
        // run before the caller asserts.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    /** A finger held down at the point until the map takes it as a long press; returns its down time. */
    static long press(PointF p) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, p.x, p.y);
        // With no UP sent, advancing 800 ms lets a long-press timer fire; the caller ends the
        // gesture with touch(down, ACTION_UP, ...).
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        return down;
    }

    static void openMap(ActivityController<TabHostActivity> run) {
        run.get().setCurrentTab(1);
        idle();
    }

    /** Idles the main looper until the condition holds, for work that other threads hand to it. */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // The condition is checked before each wait, so it returns at once if it already holds.
        // After 100 tries of 50 ms (about 5 s) it returns quietly, so the caller must assert the
        // condition itself.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    static void idle() {
        // Runs the tasks due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AdvancedMapFragment fragment() {
        return AdvancedMapFragment.getMapFragment();
    }

    static View view(int id) {
        return fragment().getView().findViewById(id);
    }

    static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    static MapView mapView() {
        return (MapView) view(R.id.mapboxView);
    }

    static MapboxMap map() {
        // A one-element array lets the lambda store the map. If the callback hasn't run by the
        // time idle() returns, the result is null.
        final MapboxMap[] map = new MapboxMap[1];
        mapView().getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    static String visibility(String layer) {
        // Yields the layer's visibility property, such as "visible" or "none".
        return (String) map().getLayer(layer).getVisibility().getValue();
    }

    static void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Clicks the item of the popup menu that shows the title. */
    static void choose(String title) {
        // The latest popup is the menu the previous click opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View item = find(popup.getContentView(), title);
        if (item == null) {
            throw new AssertionError("No menu item " + title);
        }
        item.performClick();
        idle();
    }

    static View find(View v, String title) {
        // Depth-first in child order. The first view whose text equals the title exactly wins.
        if (v instanceof TextView && title.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** One finger (or more, at the points x0,y0,x1,y1...) touching the map at a time since the first went down. */
    static void touch(long downTime, int action, float... xy) {
        // Coordinates come in x,y pairs. A trailing odd value is ignored; for example, 5 floats
        // give 2 pointers.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids run 0..n-1 in the order of the pairs.
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // The action goes through as given, so a second finger needs ACTION_POINTER_DOWN with its
        // index encoded by the caller. The event time is now, so events sent after idling are
        // later than downTime.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        mapView().dispatchTouchEvent(e);
        // Dispatch is synchronous, so the event can go back to the pool once the view returns.
        e.recycle();
    }
}
