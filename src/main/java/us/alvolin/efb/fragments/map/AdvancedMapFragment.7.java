package us.alvolin.efb.fragments.map;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.widget.EditText;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.trello.rxlifecycle2.components.support.RxFragment;
import java.util.ArrayList;
import java.util.List;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.geo.GeoUtils;
import us.alvolin.efb.geo.GreatCircle;
import us.alvolin.efb.listeners.AirmetDownloadListener;
import us.alvolin.efb.listeners.AirportInfoReadCompletedListener;
import us.alvolin.efb.listeners.FlightLogChangedListener;
import us.alvolin.efb.listeners.NexradDynamicDownloadListener;
import us.alvolin.efb.listeners.OnAirspaceReadListener;
import us.alvolin.efb.listeners.PirepDownloadListener;
import us.alvolin.efb.listeners.ProcChangeListener;
import us.alvolin.efb.listeners.RouteChangeListener;
import us.alvolin.efb.model.base.Airport;
import us.alvolin.efb.model.base.Approach;
import us.alvolin.efb.model.base.NFDRunway;
import us.alvolin.efb.model.base.OurRunway;
import us.alvolin.efb.model.base.Runway;
import us.alvolin.efb.model.flightplan.Leg;
import us.alvolin.efb.model.flightplan.Route;
import us.alvolin.efb.model.flightplan.Waypoint;
import us.alvolin.efb.ui.lib.BitmapUtils;

/**
 * Map display for AlvoLin EFB, based on Mapbox.
 */

public class AdvancedMapFragment extends RxFragment
        implements RouteChangeListener,
        OnAirspaceReadListener,
        ProcChangeListener,
        NexradDynamicDownloadListener,
        AirmetDownloadListener,
        PirepDownloadListener,
        AirportInfoReadCompletedListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        FlightLogChangedListener
{
    public static Context mContext;
    public  static boolean fitRoute;
    private MapboxMap mapboxMap;
    private MapView mapView;
    EditText editText = null;
    public boolean suspendCentering = false;

    private static Waypoint lastWaypoint;

    public static String GREEN = "#008e76";
    public static String AMBER = "#FFA500";
    public static String BLUE =  "#134074";

    /**
     * Draws one extension wedge and label for the runway of the destination's approach. It returns
     * without adding anything when the destination, its approach or the matching runway is null.
     * Results are appended to the caller's lists.
     */
    public void drawApproachRunway(Waypoint dest,
                                   List<Feature> features,
                                   List<Feature> runwayNumberFeatures) {
        if (dest==null) return;
        Approach appch = dest.getAppch();
        if (appch==null) return;
        NFDRunway rwy = AirportDB.getNFDRunway(appch.getIdent(), appch.getRwy_ident());
        if (rwy !=null) {
            // Bearing pointing away from the runway threshold along the extended centerline:
            // runway bearing plus 180, minus the destination's variation. Example: bearing 90,
            // variation 10 gives 260. Only values above 360 are folded back, so a result between
            // -180 and 0 stays negative.
            Double wpBearing = rwy.getBearing() + 180 - dest.getVariation();
            if (wpBearing>360.0) {
                wpBearing -=360.0;
            }
            // Half-angle of the extension wedge in degrees; the two outer corners sit 5 degrees
            // either side of the centerline bearing.
            Double runwaySpread = 5.0;
            Double leftRunwayBearing = wpBearing - runwaySpread;
            // Left and right corners are wrapped into 0..360 on their own. Example: a centerline
            // of 3 gives a left corner of 358 and a right corner of 8.
            if (leftRunwayBearing < 0.0) leftRunwayBearing += 360.0;
            Double rightRunwayBearing = wpBearing + runwaySpread;
            if (rightRunwayBearing > 360.0) rightRunwayBearing -= 360.0;
            // The ring starts and ends on the runway point, so the polygon closes: threshold, left
            // corner at 15, center at 14, right corner at 15, threshold. The center point is
            // shorter than the corners, which gives the far edge a notch.
            List<Point> baseExtensionPoints = new ArrayList<>();
            baseExtensionPoints.add(Point.fromLngLat(rwy.getLon(),
                    rwy.getLat()));
            GeoLocation eft_base = GeoUtils.getPointAtDistBearing(rwy.getLat(),
                    rwy.getLon(),
                    leftRunwayBearing,
                    15.0);
            baseExtensionPoints.add(Point.fromLngLat(eft_base.getLongitudeInDegrees(),
                    eft_base.getLatitudeInDegrees()));
            GeoLocation center_base = GeoUtils.getPointAtDistBearing(rwy.getLat(),
                    rwy.getLon(),
                    wpBearing,
                    14.0);
            baseExtensionPoints.add(Point.fromLngLat(center_base.getLongitudeInDegrees(),
                    center_base.getLatitudeInDegrees()));
            GeoLocation right_base = GeoUtils.getPointAtDistBearing(rwy.getLat(),
                    rwy.getLon(),
                    rightRunwayBearing,
                    15.0);
            baseExtensionPoints.add(Point.fromLngLat(right_base.getLongitudeInDegrees(),
                    right_base.getLatitudeInDegrees()));
            baseExtensionPoints.add(Point.fromLngLat(rwy.getLon(),
                    rwy.getLat()));
            List<List<Point>> basePartPoints = new ArrayList<>();
            basePartPoints.add(baseExtensionPoints);
            features.add(Feature.fromGeometry(Polygon.fromLngLats(basePartPoints)));
            // The runway label sits at 16 along the centerline, just past the 14 to 15 reach of
            // the wedge, so it does not overlap the polygon.
            GeoLocation geoLocation = GeoUtils.getPointAtDistBearing(rwy.getLat(),
                    rwy.getLon(),
                    wpBearing,
                    16.0);
            runwayNumberFeatures.addAll(
                    addRunwayNumber(geoLocation,
                            appch.getIdent(),
                            rwy.getRunway_ident()));
        }
    }

    /**
     * Draws extension wedges and labels for every runway end at an airport waypoint and appends
     * them to the caller's lists. Non-airport waypoints and unknown airports add nothing. The
     * runway source depends on the airport summary's source.
     */
    public void drawRunways(Waypoint wp,
                            List<Feature> features,
                            List<Feature> runwayNumberFeatures) {
        if (wp.getType()==Waypoint.Type.AIRPORT) {
            Airport airport = AirportDB.getAirportSummary(wp.getCode());
            if (airport==null) return;
            if (airport.getSource()== Airport.Source.NFD) {
                List<Runway> rwys = AirportDB.getFAARunways(
                        airport.getCode(),airport.getAta());
                for (Runway rwy:rwys){
                    // A base end is drawn only when it has a positive true heading and nonzero
                    // coordinates. A zero heading or a zero latitude or longitude is treated as
                    // missing data, so such an end is skipped.
                    if (rwy.getBaseTrueHeading()>0 &&
                            rwy.getBaseLatitude()!=0.0 &&
                            rwy.getBaseLongitude()!=0.0
                    )
                     {
                        // These headings are true, so no variation is applied, unlike the approach
                        // case. Example: heading 270 gives an extension bearing of 90.
                        Double wpBearing = Double.valueOf(rwy.getBaseTrueHeading()+180);
                        if (wpBearing>360) {
                            wpBearing-=360;
                        }
                        Double runwaySpread = 5.0;
                        Double leftRunwayBearing = wpBearing - runwaySpread;
                        if (leftRunwayBearing < 0.0) leftRunwayBearing += 360.0;
                        Double rightRunwayBearing = wpBearing + runwaySpread;
                        if (rightRunwayBearing > 360.0) rightRunwayBearing -= 360.0;
                        List<Point> baseExtensionPoints = new ArrayList<>();
                        baseExtensionPoints.add(Point.fromLngLat(rwy.getBaseLongitude(),
                                rwy.getBaseLatitude()));
                        GeoLocation eft_base = GeoUtils.getPointAtDistBearing(rwy.getBaseLatitude(),
                                rwy.getBaseLongitude(),
                                leftRunwayBearing,
                                15.0);
                        baseExtensionPoints.add(Point.fromLngLat(eft_base.getLongitudeInDegrees(),
                                eft_base.getLatitudeInDegrees()));
                        GeoLocation center_base = GeoUtils.getPointAtDistBearing(rwy.getBaseLatitude(),
                                rwy.getBaseLongitude(),
                                wpBearing,
                                14.0);
                        baseExtensionPoints.add(Point.fromLngLat(center_base.getLongitudeInDegrees(),
                                center_base.getLatitudeInDegrees()));
                        GeoLocation right_base = GeoUtils.getPointAtDistBearing(rwy.getBaseLatitude(),
                                rwy.getBaseLongitude(),
                                rightRunwayBearing,
                                15.0);
                        baseExtensionPoints.add(Point.fromLngLat(right_base.getLongitudeInDegrees(),
                                right_base.getLatitudeInDegrees()));
                        baseExtensionPoints.add(Point.fromLngLat(rwy.getBaseLongitude(),
                                rwy.getBaseLatitude()));
                        List<List<Point>> basePartPoints = new ArrayList<>();
                        basePartPoints.add(baseExtensionPoints);
                        features.add(Feature.fromGeometry(Polygon.fromLngLats(basePartPoints)));
                        GeoLocation geoLocation = GeoUtils.getPointAtDistBearing(rwy.getBaseLatitude(),
                                rwy.getBaseLongitude(),
                                wpBearing,
                                16.0);
                        runwayNumberFeatures.addAll(
                                addRunwayNumber(geoLocation,
                                        wp.getCode(),
                                        rwy.getBaseID()));
                    }
                    // The reciprocal end is checked on its own, so a runway can show one wedge,
                    // both wedges or none.
                    if (rwy.getRecipTrueHeading()>0 &&
                            rwy.getRecipLatitude()!=0.0 &&
                            rwy.getRecipLongitude()!=0.0

                    ) {
                        Double wpBearing = Double.valueOf(rwy.getRecipTrueHeading()+180);
                        if (wpBearing>360) {
                            wpBearing-=360;
                        }
                        Double runwaySpread = 5.0;
                        Double leftRunwayBearing = wpBearing - runwaySpread;
                        if (leftRunwayBearing < 0.0) leftRunwayBearing += 360.0;
                        Double rightRunwayBearing = wpBearing + runwaySpread;
                        if (rightRunwayBearing > 360.0) rightRunwayBearing -= 360.0;
                        List<Point> baseExtensionPoints = new ArrayList<>();
                        baseExtensionPoints.add(Point.fromLngLat(rwy.getRecipLongitude(),
                                rwy.getRecipLatitude()));
                        GeoLocation eft_base = GeoUtils.getPointAtDistBearing(rwy.getRecipLatitude(),
                                rwy.getRecipLongitude(),
                                leftRunwayBearing,
                                15.0);
                        baseExtensionPoints.add(Point.fromLngLat(eft_base.getLongitudeInDegrees(),
                                eft_base.getLatitudeInDegrees()));
                        GeoLocation center_base = GeoUtils.getPointAtDistBearing(rwy.getRecipLatitude(),
                                rwy.getRecipLongitude(),
                                wpBearing,
                                14.0);
                        baseExtensionPoints.add(Point.fromLngLat(center_base.getLongitudeInDegrees(),
                                center_base.getLatitudeInDegrees()));
                        GeoLocation right_base = GeoUtils.getPointAtDistBearing(rwy.getRecipLatitude(),
                                rwy.getRecipLongitude(),
                                rightRunwayBearing,
                                15.0);
                        baseExtensionPoints.add(Point.fromLngLat(right_base.getLongitudeInDegrees(),
                                right_base.getLatitudeInDegrees()));
                        baseExtensionPoints.add(Point.fromLngLat(rwy.getRecipLongitude(),
                                rwy.getRecipLatitude()));
                        List<List<Point>> basePartPoints = new ArrayList<>();
                        basePartPoints.add(baseExtensionPoints);
                        features.add(Feature.fromGeometry(Polygon.fromLngLats(basePartPoints)));
                        GeoLocation geoLocation = GeoUtils.getPointAtDistBearing(rwy.getRecipLatitude(),
                                rwy.getRecipLongitude(),
                                wpBearing,
                                16.0);
                        runwayNumberFeatures.addAll(
                                addRunwayNumber(geoLocation,
                                        wp.getCode(),
                                        rwy.getRecipID()));
                    }
                }

            }
            else {
                List<OurRunway> rwys = AirportDB.getOurRunways(airport.getId());
                for (OurRunway rwy:rwys) {
                    // Closed runways are skipped completely. Both ends of an open runway are drawn
                    // with no check for a zero heading or zero coordinates.
                    if (rwy.isClosed()) continue;
                    Double wpBearing = Double.valueOf(rwy.getLe_heading()+180);
                    if (wpBearing>360.0) {
                        wpBearing-=360;
                    }
                    Double runwaySpread = 5.0;
                    Double leftRunwayBearing = wpBearing - runwaySpread;
                    if (leftRunwayBearing < 0.0) leftRunwayBearing += 360.0;
                    Double rightRunwayBearing = wpBearing + runwaySpread;
                    if (rightRunwayBearing > 360.0) rightRunwayBearing -= 360.0;
                    List<Point> baseExtensionPoints = new ArrayList<>();
                    baseExtensionPoints.add(Point.fromLngLat(rwy.getLe_lon(),
                            rwy.getLe_lat()));
                    GeoLocation eft_base = GeoUtils.getPointAtDistBearing(rwy.getLe_lat(),
                            rwy.getLe_lon(),
                            leftRunwayBearing,
                            15.0);
                    baseExtensionPoints.add(Point.fromLngLat(eft_base.getLongitudeInDegrees(),
                            eft_base.getLatitudeInDegrees()));
                    GeoLocation center_base = GeoUtils.getPointAtDistBearing(rwy.getLe_lat(),
                            rwy.getLe_lon(),
                            wpBearing,
                            14.0);
                    baseExtensionPoints.add(Point.fromLngLat(center_base.getLongitudeInDegrees(),
                            center_base.getLatitudeInDegrees()));
                    GeoLocation right_base = GeoUtils.getPointAtDistBearing(rwy.getLe_lat(),
                            rwy.getLe_lon(),
                            rightRunwayBearing,
                            15.0);
                    baseExtensionPoints.add(Point.fromLngLat(right_base.getLongitudeInDegrees(),
                            right_base.getLatitudeInDegrees()));
                    baseExtensionPoints.add(Point.fromLngLat(rwy.getLe_lon(),
                            rwy.getLe_lat()));
                    List<List<Point>> basePartPoints = new ArrayList<>();
                    basePartPoints.add(baseExtensionPoints);
                    features.add(Feature.fromGeometry(Polygon.fromLngLats(basePartPoints)));
                    GeoLocation geoLocation = GeoUtils.getPointAtDistBearing(rwy.getLe_lat(),
                            rwy.getLe_lon(),
                            wpBearing,
                            16.0);
                    runwayNumberFeatures.addAll(
                            addRunwayNumber(geoLocation,
                                    wp.getCode(),
                                    rwy.getLe_ident()));

                    // The second end reuses the variables from the first end. runwaySpread keeps
                    // its value of 5, and new lists are created, so the feature that was already
                    // added is not changed.
                    wpBearing = Double.valueOf(rwy.getHe_heading()+180);
                    if (wpBearing>360.0) {
                        wpBearing-=360;
                    }
                    leftRunwayBearing = wpBearing - runwaySpread;
                    if (leftRunwayBearing < 0.0) leftRunwayBearing += 360.0;
                    rightRunwayBearing = wpBearing + runwaySpread;
                    if (rightRunwayBearing > 360.0) rightRunwayBearing -= 360.0;
                    baseExtensionPoints = new ArrayList<>();
                    baseExtensionPoints.add(Point.fromLngLat(rwy.getHe_lon(),
                            rwy.getHe_lat()));
                    eft_base = GeoUtils.getPointAtDistBearing(rwy.getHe_lat(),
                            rwy.getHe_lon(),
                            leftRunwayBearing,
                            15.0);
                    baseExtensionPoints.add(Point.fromLngLat(eft_base.getLongitudeInDegrees(),
                            eft_base.getLatitudeInDegrees()));
                    center_base = GeoUtils.getPointAtDistBearing(rwy.getHe_lat(),
                            rwy.getHe_lon(),
                            wpBearing,
                            14.0);
                    baseExtensionPoints.add(Point.fromLngLat(center_base.getLongitudeInDegrees(),
                            center_base.getLatitudeInDegrees()));
                    right_base = GeoUtils.getPointAtDistBearing(rwy.getHe_lat(),
                            rwy.getHe_lon(),
                            rightRunwayBearing,
                            15.0);
                    baseExtensionPoints.add(Point.fromLngLat(right_base.getLongitudeInDegrees(),
                            right_base.getLatitudeInDegrees()));
                    baseExtensionPoints.add(Point.fromLngLat(rwy.getHe_lon(),
                            rwy.getHe_lat()));
                    basePartPoints = new ArrayList<>();
                    basePartPoints.add(baseExtensionPoints);
                    features.add(Feature.fromGeometry(Polygon.fromLngLats(basePartPoints)));
                    geoLocation = GeoUtils.getPointAtDistBearing(rwy.getHe_lat(),
                            rwy.getHe_lon(),
                            wpBearing,
                            16.0);
                    runwayNumberFeatures.addAll(
                            addRunwayNumber(geoLocation,
                                    wp.getCode(),
                                    rwy.getHe_ident()));
                }


            }

        }
    }

    /**
     * Update the current flight plan
     */
    public void redrawRoute(Context context, Waypoint currentLeg) {

        // Each leg becomes its own LineString feature with a "color" property. The first leg that
        // ends at currentLeg's code is green, fixed legs are blue, and all other legs are amber.
        Route currentRoute = GlobalStore.getCurrentRoute();
        List<Leg> legs = currentRoute.getLegs();
        List<Feature> routeFeatures = new ArrayList<>();
        boolean isNextLeg = false;
        for (Leg leg : legs) {
            Waypoint from = leg.getStart();
            Waypoint to = leg.getEnd();

            List<Waypoint> waypoints = new ArrayList<>();
            waypoints.add(from);
            waypoints.add(to);

            List<us.alvolin.efb.model.base.Location> locations = new ArrayList<>();
            try {
                // Any failure in the great-circle calculation falls back to a straight segment
                // between the two endpoints. If either endpoint is null, the leg is dropped.
                locations.addAll(GreatCircle.getGreatCircle(waypoints));
            } catch (Exception e) {
                if ((from!=null)&&(to!=null)) {

                    locations.add(new us.alvolin.efb.model.base.Location(from.getLocation()));
                    locations.add(new us.alvolin.efb.model.base.Location(to.getLocation()));
                }
                else continue;
            }

            List<Point> routeCoordinates = new ArrayList<>();
            for (us.alvolin.efb.model.base.Location location : locations) {
                routeCoordinates.add(Point.fromLngLat(location.longitude, location.latitude));
            }

            Feature legFeature = Feature.fromGeometry(LineString.fromLngLats(routeCoordinates));
            // isNextLeg makes only the first matching leg green. A later leg that ends at the same
            // code is colored like any other leg.
            if ((currentLeg!=null) &&
                    (to.getCode().equals(currentLeg.getCode())) &&
                    (!isNextLeg)
                    ) {
                isNextLeg = true;
                legFeature.addStringProperty("color",GREEN);
            }
            else {
               if (leg.isFixed()) legFeature.addStringProperty("color", BLUE);
               else legFeature.addStringProperty("color",AMBER);
            }
            routeFeatures.add(legFeature);
        }

        FeatureCollection routeFeatureCollection = FeatureCollection.fromFeatures(routeFeatures);
        // This assumes the style already has a GeoJSON source named "route". If that source is
        // absent, the cast result is null and setGeoJson throws.
        GeoJsonSource routeSource = (GeoJsonSource) mapboxMap.getSource("route");
        routeSource.setGeoJson(routeFeatureCollection);
        for (Leg leg : legs) {
            Waypoint from = leg.getStart();
            Waypoint to = leg.getEnd();

            List<Waypoint> waypoints = new ArrayList<>();
            waypoints.add(from);
            waypoints.add(to);
        }
    }

    // handlers for menu items

    public void showFuelPrices(String fuelType){
        // show only the overlay of the selected fuel type
        setMapVisibility("overlay-fbo-avgas", MenuHelper.FUEL_AVGAS.equals(fuelType));
        setMapVisibility("overlay-fbo-jet", MenuHelper.FUEL_JET.equals(fuelType));
    }

    /**
     * Rebuilds the route lines, the runway extensions and the waypoint markers from the current
     * route in GlobalStore. Routes with fewer than two waypoints skip the route and runway drawing
     * but still refresh the markers.
     */
    public void showRoute(Context context) {
        Route currentRoute = GlobalStore.getCurrentRoute();
        List<Waypoint> wps = currentRoute.getAllWayPoints();
        List<Feature> runwayFeatures = new ArrayList<>();
        List<Feature> runwayNumberFeatures = new ArrayList<> ();
        if (wps.size()>1) {
            // lastWaypoint is static. It is set to the second waypoint the first time only, and
            // after that the same waypoint drives the green leg on later redraws.
            if (lastWaypoint==null) {
                redrawRoute(context, wps.get(1));
                lastWaypoint=wps.get(1);
            }
            else {
                redrawRoute(context, lastWaypoint);
            }

            int runwayfound;
            // Accepted values are "dest" (the default), "all" and "none". Any other value draws no
            // runways.
            String s_draw_runways = mContext.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).getString("MAP_DRAW_RUNWAYS", "dest");
            if (("dest".equals(s_draw_runways)) ||
                    ("all".equals(s_draw_runways))
            ) {
                runwayfound = 0;
                // runwayfound is set whenever a destination exists, even if no runway is found in
                // the database.
                if (currentRoute.getDestination() != null && currentRoute.getDestination().hasApproach()) {
                    drawApproachRunway(currentRoute.getDestination(),runwayFeatures, runwayNumberFeatures);
                    runwayfound = 1;
                }
                else if (currentRoute.getDestination()!=null) {
                    drawRunways(currentRoute.getDestination(),runwayFeatures, runwayNumberFeatures);
                    runwayfound = 1;
                }
            }
            else runwayfound = 0;
            if ("all".equals(s_draw_runways)) {

                for (int wpindex = 1; wpindex < wps.size(); wpindex++) {
                    Waypoint wp = wps.get(wpindex);
                    if (wp.getType() == Waypoint.Type.AIRPORT) {
                        // When the destination has already been drawn, the last waypoint is
                        // skipped so its runways are not added twice. Index 0 is never drawn here.
                        if (runwayfound == 0 ||
                                (runwayfound !=0 && wpindex<wps.size()-1)
                            ) {
                            drawRunways(wp, runwayFeatures, runwayNumberFeatures);
                        }

                    }
                }
            }
            else if ("none".equals(s_draw_runways)) {

            }
        }
        /** update runway extensions */
        if (runwayFeatures.size() > 0) {
            FeatureCollection runwayFeatureCollection = FeatureCollection.fromFeatures(runwayFeatures);
            GeoJsonSource runwaySource = (GeoJsonSource) mapboxMap.getSource("runways_extensions");
            runwaySource.setGeoJson(runwayFeatureCollection);

            FeatureCollection runwayNumberFeatureCollection = FeatureCollection.fromFeatures(runwayNumberFeatures);
            GeoJsonSource runwayNumberSource = (GeoJsonSource) mapboxMap.getSource("runways_extension_numbers");
            runwayNumberSource.setGeoJson(runwayNumberFeatureCollection);
        }

        List<Waypoint> allWps = new ArrayList<>();
        allWps.addAll(wps);

        // The destination is added again when it has an approach, which gives it a second marker.
        // Climb and descent points of each leg also get markers.
        if (currentRoute.getDestination() != null && currentRoute.getDestination().hasApproach()) {
            allWps.add(currentRoute.getDestination());
        }
        for (Leg leg : currentRoute.getLegs()) {
            if (leg.getClimb() != null) allWps.add(leg.getClimb());
            if (leg.getDescent() != null) allWps.add(leg.getDescent());
        }

        /** update the waypoint layer*/
        List<Feature> markers = new ArrayList<>();
        for (Waypoint wp : allWps) {

            if (wp.getLocation()==null) continue;
            String image_name = wp.getCode();
            String icon_image = "";

            if (wp.getType() == Waypoint.Type.AIRPORT) {
                // A new airport icon image is made only the first time a code is seen. If the
                // image already exists, icon_image stays empty instead of reusing the stored
                // image.
                if (mapboxMap.getImage(image_name) == null) {
                    mapboxMap.addImage(image_name, BitmapUtils.drawAirport(context, image_name));
                    icon_image = image_name;
                } else icon_image = "";
            } else if (wp.getType() == Waypoint.Type.NAVAID) {
                icon_image = "VOR";
            } else {
                icon_image = "waypoint";
            }

            Feature marker = Feature.fromGeometry(Point.fromLngLat(wp.getLocation().getLongitudeInDegrees(), wp.getLocation().getLatitudeInDegrees()));
            marker.addStringProperty("icon_image", icon_image);
            marker.addStringProperty("code", wp.getCode());
            markers.add(marker);
            }
        FeatureCollection collection = FeatureCollection.fromFeatures(markers);

        /** update the map*/
        GeoJsonSource source = (GeoJsonSource) mapboxMap.getSource("route_waypoints");
        // Unlike the route and runway sources, a missing "route_waypoints" source is tolerated.
        if (source != null) {
            source.setGeoJson(collection);
        }

    }

    public void centerGPS() {
        // The camera is only moved when a location is available. Recentring clears
        // suspendCentering.
        Location location = getLastBestLocation();
        if (location != null) {
            mapboxMap.setCameraPosition(new CameraPosition.Builder()
                    .target(new LatLng(location.getLatitude(), location.getLongitude()))
                    .build());
            suspendCentering = false;
        }
    }

    /**
     * Fits the camera to every waypoint, with padding in the order left, top, right, bottom.
     * Example: a 1000x800 view gives padding of 50, 80, 50, 40. Any exception from the fit is
     * ignored and leaves the camera unchanged.
     */
    public void fitRoute() {
        Route currentRoute = GlobalStore.getCurrentRoute();
        List<Waypoint> allWps = currentRoute.getAllWayPoints();

        if (allWps.size() > 1) {
            LatLngBounds.Builder lbld = new LatLngBounds.Builder();
            // Every waypoint here must have a location, because a null location throws before the
            // try block is reached.
            for (Waypoint wp : allWps) {
                lbld.include(new LatLng(wp.getLocation().getLatitudeInDegrees(),
                        wp.getLocation().getLongitudeInDegrees()));
            }
            try {
                this.mapboxMap
                        .setCameraPosition(mapboxMap.getCameraForLatLngBounds(
                                lbld.build(),
                                new int[]{(mapView.getWidth() / 20), (mapView.getHeight() / 10), (mapView.getWidth() / 20), (mapView.getHeight() / 20)}
                        ));
            } catch (Exception ignored) {
            }

        }
    }

    @Override
    public void onRouteChange() {
        // Redraws only while the fragment is attached and the map view exists, because the
        // callback can arrive after detach.
        Activity activity = getActivity();
        if (activity == null) return;
        if ((mapView != null) &&
                (activity != null) && ((activity.getBaseContext() != null))
        ) {
            showRoute(activity);
            Route currentRoute = GlobalStore.getCurrentRoute();
            List<Waypoint> wps = currentRoute.getWaypoints();

            if (wps.size() == 1) {
                Waypoint wp = wps.get(0);
                if (wp.getType() != Waypoint.Type.AIRWAY &&
                        wp.getType() != Waypoint.Type.STAR &&
                        wp.getType() != Waypoint.Type.DP &&
                        wp.hasApproach()
                ) {
                }
            }
            // fitRoute is a one-shot static flag. It is cleared after one fit, so later route
            // changes keep the user's camera.
            if (fitRoute) {
                fitRoute();
                fitRoute = false;
            }
            //redraw flight plan window
            MenuHelper.resizeFlightPlanWindow(this.getView(),getActivity(),this);

            if(this.editText != null) {
                this.editText.setText(GlobalStore.getCurrentRoute().getSearch_string());
            }
            setDynamicColorBar(GlobalStore.altitude);
        }
    }

        @Override
        public void onPause(){
            super.onPause();
            mapView.onPause();
            // This unregisters from the same "AlvoLin" preferences file that showRoute reads the
            // runway setting from.
            SharedPreferences prefs = mContext.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }

}
