package us.alvolin.efb.fragments.map;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngQuad;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.RasterLayer;
import com.mapbox.mapboxsdk.style.sources.ImageSource;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import us.alvolin.efb.R;
import us.alvolin.efb.common.FPConstants;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.download.Procedure;
import us.alvolin.efb.download.UnzipUtil;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.geo.GeoUtils;
import us.alvolin.efb.geo.PointDistance;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.lib.prefs.PrefUtils;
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
import us.alvolin.efb.tparty.UIUpdater;

public class AdvancedMapFragment extends RxFragment implements
		RouteChangeListener, OnAirspaceReadListener, ProcChangeListener,
		NexradDynamicDownloadListener, AirmetDownloadListener,
		PirepDownloadListener,
		AirportInfoReadCompletedListener,
		SharedPreferences.OnSharedPreferenceChangeListener, FlightLogChangedListener {

    public static Context mContext;
    private static View rootView;
    private MapView mapView;
    private MapboxMap mapboxMap;
    Bitmap transparent_blank_png = null;
    int nexrad_mode = 0;    // 0 - Dynamic NEXRAD, 1 - Animated NEXRAD
    public boolean suspendCentering = false;
    UIUpdater m_AnimatedNexradUpdater = null;
    public static Location lastLocation = null;
    private static Waypoint lastWaypoint = null;
    public static long lastLocationTime = 0;
    public static float declination = 0;
    static String currentNavigationMode = null;
    public static boolean heading_drawn = false;
    Set<String> layers = new HashSet<String>();

    Bitmap plate = null;
    Procedure proc = null;

    /**
     * Splits a tile number into a row (x) and a column (y) of a 450-wide grid. The west edge is
     * y*360/450 - 360, so it steps by 0.8 degrees, the same as xSize. Each row is 1/15 degree
     * tall, starting at latitude 0. Example: tileNum 901 gives x=2, y=1, so west=-359.2,
     * south=0.1333, east=-358.4, north=0.2.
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

    public void onLocationChanged(Location location) {
        if (rootView == null) return;
        // m/s to knots
        float speed = (float) (location.getSpeed() * 2.2369362920544 * 0.868976);
        float bearing = location.getBearing();
        // Altitude is converted from metres to feet.
        float alt = (float) (location.getAltitude() * 3.28084);
        long now = Calendar.getInstance().getTimeInMillis();
        // A fix is dropped when the previous fix is under 3 seconds old and was more accurate.
        // getAccuracy is a radius, so a smaller value means a better fix. Both fixes must report
        // accuracy for this check to apply.
        if (lastLocation != null && lastLocation.getTime() > now - 3000 && lastLocation.hasAccuracy() && location.hasAccuracy() && lastLocation.getAccuracy() < location.getAccuracy())
            return;
        // The declination is recomputed at most once every 10 seconds, because GeomagneticField is
        // costly to build and the value changes slowly. lastLocationTime is static, so this
        // throttle is shared by all instances.
        if (now - lastLocationTime > 10000) {
            GeomagneticField geomagneticField = new GeomagneticField((float) location.getLatitude(),
                    (float) location.getLongitude(), (float) location.getAltitude(), now);
            declination = geomagneticField.getDeclination();
            lastLocationTime = now;
        }
        lastLocation = location;
        us.alvolin.efb.model.base.Location gpsLoc = new us.alvolin.efb.model.base.Location(location.getLatitude(), location.getLongitude());
        // This method needs mapboxMap to be non-null. Only rootView is checked above.
        CameraPosition p = mapboxMap.getCameraPosition();
        LatLng llTmp = p.target;
        GeoUtils.distanceInNm(location.getLatitude(), location.getLongitude(), llTmp.getLatitude(), llTmp.getLongitude());

        updateOwnShipMarker(gpsLoc, bearing);

        if (!suspendCentering) {
            // currentNavigationMode must be set before the first fix arrives, otherwise equals
            // throws. Any mode other than the three listed leaves the camera where it is.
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

        if (speed > Prefs.takeoff_threshold) {
            // The heading line length is the speed times 0.33, in knots. At 120 kt the line is
            // 39.6.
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
        Calendar c = GregorianCalendar.getInstance(TimeZone.getTimeZone("Zulu"));
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        String formattedDate = df.format(c.getTime());
        ((TextView) rootView.findViewById(R.id.utc)).setText(formattedDate);
        Waypoint curPos = new Waypoint();
        curPos.setLocation(GeoLocation.fromDegrees(location.getLatitude(), location.getLongitude()));
        // With fewer than two waypoints there is no leg to follow, so every route field shows
        // "---".
        if (waypoints.size() < 2) {
            ((TextView) rootView.findViewById(R.id.wpt)).setText("---");
            ((TextView) rootView.findViewById(R.id.dst)).setText("---");
            ((TextView) rootView.findViewById(R.id.brg)).setText("---");
            ((TextView) rootView.findViewById(R.id.ete_wpt)).setText("---");
            ((TextView) rootView.findViewById(R.id.ete_rte)).setText("---");
            ((TextView) rootView.findViewById(R.id.eta_rte)).setText("---");
            ((TextView) rootView.findViewById(R.id.eta_rte)).setText("---");
        } else {
            List<PointDistance> lst = new ArrayList<PointDistance>();
            List<PointDistance> lst2 = new ArrayList<PointDistance>();
            for (int i = 0; i < waypoints.size(); i++) {
                PointDistance d = new PointDistance();
                d.index = i;
                // 3440.07 is the Earth radius in nautical miles, so distance is in NM.
                d.distance = waypoints.get(i).getLocation().distanceTo(curPos.getLocation(), 3440.07);
                d.bearing = curPos.getLocation().bearingTo(waypoints.get(i).getLocation());
                lst.add(d);
                // angle is the relative bearing of the waypoint off the current track, in the
                // range 0 to 360. The forward cone that counts as "ahead" gets wider for closer
                // waypoints: ±75° under 10 NM, ±60° under 30 NM, and ±45° beyond that.
                double angle = bearing - d.bearing;
                if (angle < 0) angle += 360;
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
                // When the nearest waypoint ahead is within 10 NM, up to three candidates under 15
                // NM are collected. The one earliest in the route is chosen, so a later waypoint
                // that happens to be near is not picked over the next one in sequence. minindex
                // starts at 999, which assumes routes have fewer than 999 points.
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
                    // Fallback in case no candidate was picked. Since sorted.get(0) is under 10 NM
                    // it always enters lst3, so best is set by then.
                    if (best == null) best = sorted.get(0);
                } else {
                    // Unlike the branch above, this takes the first waypoint in route order among
                    // the ahead candidates, not the nearest one.
                    best = lst2.get(0);
                }
            } else {
                // When no waypoint lies ahead, the nearest waypoint in any direction is used.
                Collections.sort(lst);
                best = lst.get(0);
            }
            boolean is_dto = false;
            // An active direct-to waypoint at or after the chosen index overrides the chosen
            // waypoint. This does not apply when the chosen waypoint is the final one. Only the
            // first direct-to flag in the route is considered.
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
            // The route is redrawn only when the target waypoint changes. lastWaypoint starts as
            // null and is only assigned inside this block, so here it must be set elsewhere first.
            if (lastWaypoint != null && !lastWaypoint.getCode().equals(w.getCode())) {
                redrawRoute(mContext, w);
                lastWaypoint = w;
            }
            ((TextView) rootView.findViewById(R.id.wpt)).setText(w.getCode());
            ((TextView) rootView.findViewById(R.id.dst)).setText(Math.round(best.distance * Prefs.distance_factor) + Prefs.distance_unit);
            ((TextView) rootView.findViewById(R.id.brg)).setText(Math.round(GeoUtils.normalizeDegrees(best.bearing - declination)) + FPConstants.degrees);
            if (speed > Prefs.takeoff_threshold) {
                // ETE is distance in NM divided by speed in knots, converted to seconds. Example:
                // 20 NM at 120 kt gives 600 s. The speed check above ensures the divisor is
                // positive.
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
                // This adds legs from best.index onward. It assumes leg i starts at waypoint i, so
                // the leg ending at the next waypoint is counted on top of the direct distance to
                // it.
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
                GregorianCalendar eta = new GregorianCalendar();
                eta.add(Calendar.SECOND, (int) Math.round(secRte));
                // The ETA is shown in the device's local 12-hour time. The UTC field above is
                // formatted separately in GMT.
                SimpleDateFormat ftf = new SimpleDateFormat("hh:mm a");
                String est = ftf.format(eta.getTime());
                ((TextView) rootView.findViewById(R.id.eta_rte)).setText(est);

                // Despite its name, fuelRemaining is the fuel burned to the destination: gallons
                // per hour multiplied by the route time in hours. Example: 10 gph over 5400 s
                // gives 15.0 g.
                double fuelRemaining = GlobalStore.gph * secRte / 3600.0; //hours * gal/hr = gal
                ((TextView) rootView.findViewById(R.id.fuel_dest)).setText(String.format("%5.1fg", fuelRemaining));

                int firstAltWpt = -1;
                for (int i = best.index; i < waypoints.size(); i++) {
                    Waypoint wpt = waypoints.get(i);
                    if (wpt.hasValidAlt()) {
                        firstAltWpt = i;
                        double s = sec;
                        // The time to the first waypoint that has an altitude constraint adds leg
                        // times until a leg ends at that waypoint's code.
                        for (int k = best.index; k < firstAltWpt; k++) {
                            Leg leg = legs.get(k);
                            s += leg.getDistance() * 3600 / (double) speed;
                            if (leg.getEnd().getCode().equals(wpt.getCode())) break;
                        }
                        // Required vertical speed in feet per minute is the altitude difference
                        // times 60 divided by the seconds to reach it. Example: 1000 ft to lose in
                        // 300 s gives 200. A negative value means a climb, so the magnitude is
                        // shown with an up arrow.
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
                if (firstAltWpt == -1) {
                    ((TextView) rootView.findViewById(R.id.req_alt)).setText("--");
                    ((Button) rootView.findViewById(R.id.vsr)).setText("--");
                }
            }
        }
    }

    @Override
    public void onDynamicNexradDownloadComplete() {
        // This only reacts in dynamic mode, where nexrad_mode is 0. The first clause is already
        // covered by the second.
        if ((nexrad_mode == 1 && m_AnimatedNexradUpdater != null) || (nexrad_mode != 0)) return;

        if (MenuHelper.overlay_selected[0]) setupNexradAnimationButton();
    }

    public void rasterOpacityChanged(String name, float alpha) {
        for (String key : layers) {
            Layer next = mapboxMap.getLayer(key);
            if (next != null) {
                // Matching is by substring, so every tracked layer whose id contains the name gets
                // the new opacity.
                if (next.getId().contains(name)) {
                    next.setProperties(PropertyFactory.rasterOpacity(alpha));
                }
            }
        }
    }

    public void reloadPlateMap() {

        if (mapboxMap == null) {
            return;
        }

        proc = PrefUtils.getLastProcedure(mContext);

        boolean silent = false;

        if (proc != null && proc.getGeorefInfo() != null) {

            String chartPath = Prefs.chart_root + Prefs.chart_locations.get("FAA_DTPP") + "/" + proc.getRegion() + "/";
            String zipPath = Prefs.chart_root + Prefs.chart_locations.get("FAA_DTPP") + "/" + proc.getRegion() + ".zip";
            String procPath = chartPath + proc.getPdf();
            File temp = new File(procPath);
            // A missing plate image is extracted from the region zip if that zip exists. temp is
            // checked again afterwards because the extraction may have created it.
            if (!temp.exists()) {
                File tempZip = new File(zipPath);
                if (tempZip.exists()) {
                    UnzipUtil.unzipOne(zipPath, proc.getPdf(), procPath);
                }
            }
            if (temp.exists()) {
                silent = true;
            }
            if (silent) {
                // The layer must be removed before its source, because a source cannot be removed
                // while a layer still uses it. The old bitmap is recycled to free its native
                // memory before the new one is decoded.
                if (mapboxMap.getSource("plate") != null) {
                    mapboxMap.removeLayer("plate");
                    mapboxMap.removeSource("plate");
                }
                if (plate != null && !plate.isRecycled()) {
                    plate.recycle();
                    plate = null;
                }
                BitmapFactory.Options o = new BitmapFactory.Options();
                // The plate is decoded at half width and half height, which is a quarter of the
                // pixels.
                o.inSampleSize = 2;
                plate = BitmapFactory.decodeFile(procPath, o);
                // The georef gives only two corners, so the quad is axis-aligned in latitude and
                // longitude.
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
                mapboxMap.addLayerBelow(rasterLayer, "overlay-nexrad-static");
            }
        }
        // With no usable plate, a placeholder "plate" source still exists. It is a transparent
        // image over a fixed box (24–66N, 123–60W), so the layer can be toggled and its opacity
        // changed without a null check.
        if (!silent) {
            if (mapboxMap.getSource("plate") != null) {
                mapboxMap.removeLayer("plate");
                mapboxMap.removeSource("plate");
            }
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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        if (mapView == null || rootView == null) {
            return;
        }
        if ("MAP_NEXRAD_OPACITY".equals(key)) {
            // Preference values are percentages in the range 0–100, and they are scaled to the 0–1
            // range that raster opacity expects.
            int value = sharedPreferences.getInt("MAP_NEXRAD_OPACITY", 30);
            setRasterOpacity(MenuHelper.NEXRAD_STATIC_OVERLAY, (float) value / 100);
        } else if ("MAP_PLATE_OPACITY".equals(key)) {
            int value = sharedPreferences.getInt("MAP_PLATE_OPACITY", 70);
            setRasterOpacity("plate", (float) value / 100);
        } else if ("MAP_DRAW_RUNWAYS".equals(key)) {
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


}
