package us.alvolin.efb.fragments.map;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.trello.rxlifecycle2.components.support.RxFragment;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import us.alvolin.efb.R;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.download.Chart;
import us.alvolin.efb.fragments.WptAroundAPointFragment;
import us.alvolin.efb.fragments.airport.AirportDetailDialog;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.geo.PointDistance;
import us.alvolin.efb.listeners.AirmetDownloadListener;
import us.alvolin.efb.listeners.AirportInfoReadCompletedListener;
import us.alvolin.efb.listeners.FlightLogChangedListener;
import us.alvolin.efb.listeners.NexradDynamicDownloadListener;
import us.alvolin.efb.listeners.OnAirspaceReadListener;
import us.alvolin.efb.listeners.PirepDownloadListener;
import us.alvolin.efb.listeners.ProcChangeListener;
import us.alvolin.efb.listeners.RouteChangeListener;
import us.alvolin.efb.model.base.Location;
import us.alvolin.efb.model.flightplan.Leg;
import us.alvolin.efb.model.flightplan.Route;
import us.alvolin.efb.model.flightplan.Waypoint;
import us.alvolin.efb.model.weather.Pirep;
import us.alvolin.efb.tasks.PirepParserAsyncTask;

public class AdvancedMapFragment extends RxFragment implements RouteChangeListener, OnAirspaceReadListener,
        ProcChangeListener,
        NexradDynamicDownloadListener, AirmetDownloadListener,
        PirepDownloadListener,
        AirportInfoReadCompletedListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        FlightLogChangedListener {

    private static AdvancedMapFragment mapFragment;
    private MapView mapView;
    private MapboxMap mapboxMap;

    static float scale;

    /**
     * For each setting, the layers matching the chosen prefix are shown and every other active SUA
     * layer is hidden. An unrecognised setting leaves the layers as they are. The TFR layers
     * always follow the same setting.
     */
    public void showSUA(String setting) {
        Set<String> SUASet = getLayersWithPrefix("overlay-sua-active");

        if (MenuHelper.SUA_STATUS_ACTIVE_24HR.equals(setting)) {
            showLayerSet(filterSetWithPrefix(SUASet, "overlay-sua-active-24hr"));

            // Hide the others
            Set<String> hideLayers = filterSetWithoutPrefix(SUASet, "overlay-sua-active-24hr");
            hideLayerSet(hideLayers);

        } else if (MenuHelper.SUA_STATUS_ACTIVE_NOW.equals(setting)) {
            showLayerSet(filterSetWithPrefix(SUASet, "overlay-sua-active-now"));

            // Hide the others
            Set<String> hideLayers = filterSetWithoutPrefix(SUASet, "overlay-sua-active-now");
            hideLayerSet(hideLayers);

        } else if (MenuHelper.SUA_STATUS_ALL.equals(setting)) {
            showLayerSet(filterSetWithPrefix(SUASet, "overlay-sua-active-all"));

            // Hide the others
            Set<String> hideLayers = filterSetWithoutPrefix(SUASet, "overlay-sua-active-all");
            hideLayerSet(hideLayers);

        } else if (MenuHelper.SUA_STATUS_NONE.equals(setting)) {
            hideLayerSet(SUASet);
        }

        showTFRs(setting);
    }

    public void showTFRs(String setting) {

        Calendar c= Calendar.getInstance();
		long now= c.getTimeInMillis();

		SharedPreferences prefs = mContext.getSharedPreferences("AlvoLin", 0);

        Set<String> SUASet = getLayersWithPrefix("overlay-tfr-active");

        if (MenuHelper.SUA_STATUS_ACTIVE_24HR.equals(setting)) {
            showLayerSet(filterSetWithPrefix(SUASet, "overlay-tfr-active-24hr"));

            // Hide the others
            Set<String> hideLayers = filterSetWithoutPrefix(SUASet, "overlay-tfr-active-24hr");
            hideLayerSet(hideLayers);

        } else if (MenuHelper.SUA_STATUS_ACTIVE_NOW.equals(setting)) {
            showLayerSet(filterSetWithPrefix(SUASet, "overlay-tfr-active-now"));

            // Hide the others
            Set<String> hideLayers = filterSetWithoutPrefix(SUASet, "overlay-tfr-active-now");
            hideLayerSet(hideLayers);

        } else if (MenuHelper.SUA_STATUS_ALL.equals(setting)) {
            showLayerSet(filterSetWithPrefix(SUASet, "overlay-tfr-active-all"));

            // Hide the others
            Set<String> hideLayers = filterSetWithoutPrefix(SUASet, "overlay-tfr-active-all");
            hideLayerSet(hideLayers);

        } else if (MenuHelper.SUA_STATUS_NONE.equals(setting)) {
            hideLayerSet(SUASet);
        }

    }

    /**
     * Matches on the layer id prefix, so one call can switch a whole family of layers that share a
     * prefix.
     */
    public void setMapVisibilityPrefix(String p, boolean show){

        for(String key : this.layers){
            if(key.startsWith(p)){
                setMapVisibility(key, show);
            }
        }
    }

    public void showAirmets(String setting) {
        Set<String> AIRMETSet = getLayersWithPrefix("overlay-airmet-active");

        if (MenuHelper.AIRMET_STATUS_ACTIVE_NOW.equals(setting)) {
            showLayerSet(filterSetWithPrefix(AIRMETSet, "overlay-airmet-active-now"));

            // Hide the others
            Set<String> hideLayers = filterSetWithoutPrefix(AIRMETSet, "overlay-airmet-active-now");
            hideLayerSet(hideLayers);

        } else if (MenuHelper.AIRMET_STATUS_ALL.equals(setting)) {
            showLayerSet(filterSetWithPrefix(AIRMETSet, "overlay-airmet-active-all"));

            // Hide the others
            Set<String> hideLayers = filterSetWithoutPrefix(AIRMETSet, "overlay-airmet-active-all");
            hideLayerSet(hideLayers);

        } else if (MenuHelper.AIRMET_STATUS_NONE.equals(setting)) {
            hideLayerSet(AIRMETSet);
        }
    }

    void showTerrainMap(){
        Logger.i("map", "Hillshading: " + MenuHelper.overlay_selected[4] +
                " Colorbar: " + MenuHelper.overlay_selected[5]);

        setMapVisibility("hillshading", MenuHelper.overlay_selected[4]);
        setMapVisibility("colorbar", MenuHelper.overlay_selected[5]);
        setDynamicColorBar(GlobalStore.altitude);
    }

    /**
     * Only index 1 is read here. When it is turned on, the PIREPs already held are drawn at once
     * and the fragment is registered so that later downloads redraw them.
     */
    public void showOverlays(boolean[] selected){

        // Index 1 is the PIREP overlay
        if (selected[1]) {
            onPirepDownloadComplete(GlobalStore.pireps);
            PirepParserAsyncTask.registerListener(this);
        } else {
            PirepParserAsyncTask.unRegisterListener(this);
        }

    }

    /**
     * Touch targets are checked in a fixed order: route waypoints, PIREPs, airport weather labels,
     * fuel labels, and then base airports. The first match that returns wins. A PIREP popup does
     * not return, so an airport under it can still open as well.
     */
    public boolean handleMarkerClick(PointF screenPoint) {

        // Ask for Waypoint Features the screen Point is touching
        List<Feature> features = new ArrayList<>();
        features.addAll(mapboxMap.queryRenderedFeatures(screenPoint, "route_waypoints"));

        // If a route waypoint was touched, show the quick actions for the matching waypoint
        if (features.size() > 0) {

            if(features.get(0).hasProperty("code") ) {

                String featureCode = features.get(0).getStringProperty("code");

                List<Waypoint> coords = GlobalStore.getCurrentRoute().getAllWayPoints();

                Route currentRoute = GlobalStore.getCurrentRoute();

                // An approach destination is also matched so that its marker can be tapped. The
                // add goes straight into the list returned by getAllWayPoints().
                if(currentRoute.getDestination() != null && currentRoute.getDestination().hasApproach()){
                    coords.add(currentRoute.getDestination());
                }

                for (Waypoint wp : coords) {

                    if (featureCode.equals(wp.getCode())) {

                        int[] location = new int[2];

                        // Get the x, y location of the mapView
                        mapView.getLocationOnScreen(location);

                        MenuHelper.setupWaypointQuickAction(mContext, wp, mapFragment);

                        // The popup is positioned in window coordinates. The map view's vertical
                        // screen offset is added to the touch y, which is relative to the map.
                        MenuHelper.waypointQuickAction.show(mapView, new PointF(screenPoint.x, screenPoint.y + location[1]), 10, 10);

                        return true;
                    }
                }

            }
        }

        // Check to see if the PIREP layer was touched
        features.clear();
        features.addAll(mapboxMap.queryRenderedFeatures(screenPoint, new String[]{"pirep"}));

        // If a PIREP was touched, show its popup at the marker position
        if (features.size() > 0) {
            if(features.get(0).hasProperty("id")) {

                int id = features.get(0).getNumberProperty("id").intValue();
                Pirep pirep = GlobalStore.pireps.get(id);
                Point latlong = (Point) features.get(0).geometry();
                PointF location = mapboxMap.getProjection().toScreenLocation(new LatLng(latlong.latitude(), latlong.longitude()));
                PirepHelper.paintPirep(getActivity(), mInflater, pirep)
                        .showAtLocation(mapView, Gravity.NO_GRAVITY, (int) location.x, (int) location.y + MenuHelper.topgap);
            }else{
                Logger.e("pirep","Pirep marker missing id"+((Feature)(features.get(0))).toJson());
            }
        }


        // Check to see if one of the airport weather layers were touched
        List<String> airportWXlayers = new ArrayList<>();
        airportWXlayers.add("sky_cond");
        airportWXlayers.add("sky_cond_high");
        airportWXlayers.add("temp_c");
        airportWXlayers.add("tempc_high");
        airportWXlayers.add("temp_f");
        airportWXlayers.add("tempf_high");
        airportWXlayers.add("dew_c");
        airportWXlayers.add("dewc_high");
        airportWXlayers.add("dew_f");
        airportWXlayers.add("dewf_high");
        airportWXlayers.add("spread_c");
        airportWXlayers.add("spread_f");
        airportWXlayers.add("flight_rule");
        airportWXlayers.add("wind");
        airportWXlayers.add("wind_high");
        airportWXlayers.add("vis");
        airportWXlayers.add("vis_high");
        airportWXlayers.add("wx");

        features.clear();
        features.addAll(mapboxMap.queryRenderedFeatures(screenPoint, airportWXlayers.toArray(new String[airportWXlayers.size()])));

        // If the features are not empty, look up the airport with the code from the feature
        if (features.size() > 0 && features.get(0).hasProperty("code")) {

            String featureCode = features.get(0).getStringProperty("code");

            // Weather and fuel labels open the dialog only when the airport database knows the
            // code. Base airport features skip this check.
            if (AirportDB.getAirportSummary(featureCode) != null) {

                SharedPreferences prefs = getActivity().getSharedPreferences("AlvoLin", 0);
                // Remembering the tab before opening the dialog lets it open on weather, FBO or
                // info depending on which layer was tapped.
                prefs.edit().putInt("LAST_AIRPORT_DETAIL_TAB", AirportDetailDialog.TAB_WX).commit();

                popupAirportInfo(TabHostActivity.getFragManager(), mContext, featureCode);

                return true;
            }

        }

        // Check to see if one of the airport fuel layers were touched
        List<String> airportFBOlayers = new ArrayList<>();
        airportFBOlayers.add("avgas");
        airportFBOlayers.add("jet");


        features.clear();
        features.addAll(mapboxMap.queryRenderedFeatures(screenPoint, airportFBOlayers.toArray(new String[airportFBOlayers.size()])));

        // If the features are not empty, look up the airport with the code from the feature
        if (features.size() > 0 && features.get(0).hasProperty("code")) {

            String featureCode = features.get(0).getStringProperty("code");

            if (AirportDB.getAirportSummary(featureCode) != null) {

                SharedPreferences prefs = getActivity().getSharedPreferences("AlvoLin", 0);
                prefs.edit().putInt("LAST_AIRPORT_DETAIL_TAB", AirportDetailDialog.TAB_FBO).commit();

                popupAirportInfo(TabHostActivity.getFragManager(), mContext, featureCode);

                return true;
            }

        }
        // Check to see if the base Airport layer was touched

        List<String> airportLayers = new ArrayList<>();
        airportLayers.add("vector_airport-circle");
        airportLayers.add("vector_airport-name");

        features.clear();
        features.addAll(mapboxMap.queryRenderedFeatures(screenPoint, airportLayers.toArray(new String[airportLayers.size()])));

        // If the features are not empty, show the airport with the ident from the feature
        if (features.size() > 0 && features.get(0).hasProperty("ident")) {

            String featureCode = features.get(0).getStringProperty("ident");

            SharedPreferences prefs = getActivity().getSharedPreferences("AlvoLin", 0);
            prefs.edit().putInt("LAST_AIRPORT_DETAIL_TAB", AirportDetailDialog.TAB_INFO).commit();


            popupAirportInfo(TabHostActivity.getFragManager(), mContext, featureCode);

            return true;
        }
        // No markers were touched
        return false;
    }

    public void startNearbyAction(Context context, Location l) {

        SharedPreferences prefs = context.getSharedPreferences("AlvoLin", 0);
        SharedPreferences.Editor edit = prefs.edit();
        // The latitude is stored under the X key and the longitude under the Y key. Readers of
        // these preferences must use the same pairing.
        edit.putFloat("MAP_LONG_PRESS_X", (float) l.latitude);
        edit.putFloat("MAP_LONG_PRESS_Y", (float) l.longitude);
        edit.commit();

        // Any dialog already showing under the same tag is removed in the same transaction, so
        // only one is ever open. commitAllowingStateLoss lets this run after the state has been
        // saved, at the cost of the change being lost on restore.
        if(getFragmentManager() != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("nearest_dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            WptAroundAPointFragment fragment = new WptAroundAPointFragment();
            try {
                ft.add(fragment, "nearest_dialog").commitAllowingStateLoss();
            }
            catch (Exception e)
            {
                Logger.e("map","duplicat fragment",e);
                return;
            }
        }
    }
    /**
     * The airport code is passed to the dialog only through the "AP_LAST_AIRPORT" preference. It
     * is committed before the dialog is created so that the dialog can read it.
     */
    public static void popupAirportInfo(FragmentManager fm, Context context, String code) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("AlvoLin", 0);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("AP_LAST_AIRPORT", code);
            edit.commit();

            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("airport_popup_dialog");
            if (prev != null) {
                ft.remove(prev);
            }

            ft.addToBackStack(null);
            // Create and show the dialog.
            AirportDetailDialog fragment = new AirportDetailDialog();
            ft.add(fragment, "airport_popup_dialog").commitAllowingStateLoss();
        }
        catch (Exception e)
        {
            Logger.e("map","Can't popup aiport dialog",e);
        }
    }

    // Find where in the route the location gives the shortest total distance when inserted.
    // Returns -1 for inserting before the first waypoint, otherwise the index of the waypoint to insert after.
    public int getIndexOnRoute(Location point){

        Waypoint location = new Waypoint();
        location.setLocation(GeoLocation.fromDegrees(point.latitude, point.longitude));

        List<Waypoint> coords = GlobalStore.getCurrentRoute().getAllWayPoints();

        List<PointDistance> distances = new ArrayList<>();

        List<Waypoint> insertWp = new ArrayList<>();
        insertWp.add(location);
        insertWp.addAll(coords);

        // The candidate with index -1 is the route with the point placed in front of the first
        // waypoint. It is always added, so the list is never empty when sorted.
        PointDistance first = new PointDistance();
        first.index = -1;
        first.distance = RoutePlanner.getTotalDistance(insertWp);
        distances.add(first);

        // Each pass rebuilds the list from coords and places the point after waypoint i. After the
        // insert, i + 2 is the waypoint that originally followed i, which is why the end-of-leg
        // check reads that slot.
        for(int i = 0; i < coords.size() - 1; i++) {
            insertWp.clear();
            insertWp.addAll(coords);
            insertWp.add(i + 1, location);

            PointDistance dist = new PointDistance();
            dist.index = i;

            // Only legs that allow inserting between their waypoints are candidates
            if(insertWp.get(i).isInsertAfter() && insertWp.get(i + 2).isInsertBefore()){
                dist.distance = RoutePlanner.getTotalDistance(insertWp);
            }
            else {
                // Legs that refuse an insertion get this constant instead of a measured total, so
                // they sort behind any real candidate shorter than it.
                dist.distance = 344007.0;
            }
            distances.add(dist);
        }

        // The sort relies on how PointDistance orders itself. Taking element 0 assumes the
        // smallest distance sorts first. With an empty or one-waypoint route only the -1 candidate
        // exists, so -1 is returned.
        Collections.sort(distances);

        return distances.get(0).index;
    }

    // Test to see if the location selected is close enough to the route to consider an action on the route:
    // inserting it must add less than 3% to the length of a leg
    public boolean isOnRoute(Location point){

        // The test is relative to the leg being checked. For example, a 100 nm leg that becomes
        // 102.5 nm with the point inserted grows by 2.5%, which is under 3 and counts as on the
        // route. The same 2.5 nm detour on a 50 nm leg is 5% and does not count.
        final double tolerance = 3.0;
        List<Leg> legs = GlobalStore.getCurrentRoute().getLegs();


        for(Leg l : legs){

            // Only legs whose start allows inserting after it and whose end allows inserting
            // before it are measured. A point near any other leg is never reported as on the
            // route.
            if(l.getStart().isInsertAfter() && l.getEnd().isInsertBefore()) {
                List<Waypoint> legList = new ArrayList<>();
                legList.add(l.getStart());
                legList.add(l.getEnd());

                double legDistance = RoutePlanner.getTotalDistance(legList);

                Waypoint location = new Waypoint();
                location.setLocation(GeoLocation.fromDegrees(point.latitude, point.longitude));
                legList.add(1, location);

                double distance = RoutePlanner.getTotalDistance(legList);

                // The extra length is expressed as a percentage of the original leg, so short legs
                // need the point much closer to the line than long legs do.
                double perc = (distance - legDistance)*100 / legDistance;

                if (perc < tolerance) {
                    return true;
                }
            }

        }

        return false;
    }

    // if the current location is within 20 dp of the nearest movable flight plan waypoint, return its index
    public int isCloseToMovableWaypoint(Location point){

        Waypoint location = new Waypoint();
        location.setLocation(GeoLocation.fromDegrees(point.latitude, point.longitude));

        List<Waypoint> coords = GlobalStore.getCurrentRoute().getAllWayPoints();

        List<PointDistance> distances = new ArrayList<>();

        for(int i = 0; i < coords.size(); i++) {
            PointDistance dist = new PointDistance();
            dist.index = i;

            Waypoint w = coords.get(i);

            // Fixed waypoints are not measured. They get the same constant used for blocked legs
            // so that movable waypoints sort ahead of them.
            if(w.isFixed()){
                dist.distance = 344007.0;
            }
            else {
                dist.distance = w.getLocation().distanceTo(location.getLocation(), 3440.07);
            }
            distances.add(dist);
        }

        Collections.sort(distances);

        // The nearest waypoint is picked by geographic distance, but whether it is close enough is
        // decided below in screen space. The result therefore depends on the current zoom.
        int index = distances.get(0).index;

        // Get the screen location of where we clicked
        PointF touch = mapboxMap.getProjection().toScreenLocation(new LatLng(point.latitude, point.longitude));

        // get the screen location of the closest waypoint
        Waypoint wp = coords.get(index);
        PointF wpLoc = mapboxMap.getProjection().toScreenLocation(new LatLng(wp.getLocation().getLatitudeInDegrees(), wp.getLocation().getLongitudeInDegrees()));

        // How close are we?
        double distancePixels = Math.sqrt( (touch.x - wpLoc.x) * (touch.x - wpLoc.x) +
                        (touch.y - wpLoc.y) * (touch.y - wpLoc.y)
        );

        // Convert to Density independent pixels
        int dpDist = (int)Math.ceil( (distancePixels / getResources().getDisplayMetrics().density) );

        // Check the distance
        if(dpDist < 20) {
           // The result is an index into getAllWayPoints(), or -1 when nothing movable is within
           // 20 dp.
           return index;
        }else{
            return -1;
        }
    }


    public enum WaypointAddMode{
        Add,
        Replace
    }

    public static WaypointAddMode mode;



    public static int rubberBandIndexAll;


    public static String RED = "#E57373";



    /**
     * Draws a preview of the route with the point applied, in red, without changing the stored
     * route. Replace mode overwrites the waypoint at rubberBandIndexAll. Any other mode inserts
     * the point after that index. The static mode and index must be set before this is called.
     */
    public boolean rubberBandRoute(Location newPoint){

        Log.i("AlvoLin", "Modifying route");

        Waypoint location = new Waypoint();
        location.setLocation(GeoLocation.fromDegrees(newPoint.latitude, newPoint.longitude));

        List<Waypoint> coords = GlobalStore.getCurrentRoute().getAllWayPoints();

        List<Waypoint> insertWp = new ArrayList<>();

        // Inserting into the flight plan
        if(mode == WaypointAddMode.Replace){

            insertWp.clear();
            insertWp.addAll(coords);
            insertWp.set(rubberBandIndexAll, location);

        }else{

            insertWp.clear();
            insertWp.addAll(coords);
            // An index of -1 inserts at the front, which matches the value getIndexOnRoute returns
            // for "before the first waypoint".
            insertWp.add(rubberBandIndexAll + 1, location);

        }

        List<Location> locations = new ArrayList<>();

        for (Waypoint i : insertWp) {
            locations.add(new Location(i.getLocation().getLatitudeInDegrees(),
                    i.getLocation().getLongitudeInDegrees()));
        }

        List<Feature> features = new ArrayList<>();

        List<Point> coordinates = new ArrayList<>();
        for (Location location1 : locations) {

            // GeoJSON points take longitude first, so the order here is the reverse of Location's
            // latitude and longitude fields.
            coordinates.add(Point.fromLngLat(location1.longitude, location1.latitude));
        }

        Feature feature = (Feature.fromGeometry(LineString.fromLngLats(coordinates)));
        feature.addStringProperty("color",RED);

        features.add(feature);

        FeatureCollection collection = FeatureCollection.fromFeatures(features);

        // The existing "route" source is reused when the layer exists. This avoids adding a second
        // source or layer with the same id.
        if(mapboxMap.getLayer("route") != null){
            ((GeoJsonSource) mapboxMap.getSource("route")).setGeoJson(collection);
        }else {
            GeoJsonSource source = new GeoJsonSource("route", collection);
            mapboxMap.addSource(source);

            // The line color is read from each feature's "color" property, so the preview and any
            // other route feature can share the same layer. The width scales with the static
            // scale, so a scale of 2 gives a 12 px line.
            LineLayer routeLayer = new LineLayer("route", "route");
            routeLayer.setProperties(
                    PropertyFactory.lineColor(Expression.get("color")),
                    PropertyFactory.lineWidth(scale * 6.0f)
            );
            mapboxMap.addLayer(routeLayer);
        }

        return true;
    }

    public void showChartWarning(boolean onlineCharts, boolean expiredCharts){
        SharedPreferences prefs = mContext.getSharedPreferences("AlvoLin", 0);
        String selected = prefs.getString("MAP_BASEMAP", MenuHelper.SECTIONAL);
        // If the user turned off notifications, do not show it.
        if(!prefs.getBoolean("SHOW_WARNINGS", true)){
            return;
        }
        if(rootView == null)
            return;
        // theChart is looked up but not used. The warning text reads the chart name again and so
        // requires the selected basemap to be present in rasterList.
        Chart theChart = rasterList.get(selected);
        LinearLayout warning = (LinearLayout) rootView.findViewById(R.id.warning_line);
        if( warning != null)
        {
                warning.setVisibility(View.VISIBLE);
        }
                TextView helperText = (TextView) rootView.findViewById(R.id.warning_text);
                Button dontRemind = (Button) rootView.findViewById(R.id.dontRemind);
                Button gotIt = (Button) rootView.findViewById(R.id.gotIt);

                dontRemind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Don't remind persists SHOW_WARNINGS as false, so later calls return
                        // early. Got it only hides the warning for now.
                        SharedPreferences prefs = getActivity().getSharedPreferences("AlvoLin", 0);
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putBoolean("SHOW_WARNINGS", false);
                        edit.commit();
                        turnOffWarning();
                    }
                });

                gotIt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        turnOffWarning();
                    }
                });

                if(helperText != null){
                    if(expiredCharts) {
                        helperText.setText(rasterList.get(selected).getName() + " : " + expiredChartsExpired);
                    }
                    else{
                        helperText.setText(rasterList.get(selected).getName() + " : " + onlineChartWarning);
                    }
                }
    }

    /**
     * These are static so that they can act on the last inflated rootView without a fragment
     * instance. They do nothing when no view exists.
     */
    public static void turnOffWarning(){
        if(AdvancedMapFragment.rootView != null){
            LinearLayout warning = (LinearLayout) rootView.findViewById(R.id.warning_line);
            if( warning != null)
            {
                warning.setVisibility(View.GONE);
            }
        }
    }

    public static void showExpiredChartWarning(){
        if(AdvancedMapFragment.rootView != null){
            LinearLayout warning = (LinearLayout) rootView.findViewById(R.id.warning_line);
            if( warning != null)
            {
               warning.setVisibility(View.VISIBLE);
            }
            TextView helperText = (TextView) rootView.findViewById(R.id.warning_text);
            if(helperText != null){
                helperText.setText(expiredChartsExpired);
            }
        }
    }

    public static Context mContext;
    private static View rootView;
    private static String onlineChartWarning;
    private static String expiredChartsExpired;

    static final Map<String, Chart> rasterList = new HashMap<>();
    private static LayoutInflater mInflater;

    Set<String> layers = new HashSet<>();

    public void toggleLayer(String layer, boolean on){
        if(on)
            showMapVisibility(layer);
        else
            hideMapVisibility(layer);
    }

}
