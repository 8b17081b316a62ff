/*
 * Turns cached ADS-B traffic reports into map features and draws them as rotated icons plus short
 * heading lines. generateTrafficMap drops reports older than three minutes from the shared cache,
 * keeps aircraft within the preferred distance and altitude band, and gives each a threat level.
 * It sorts them by threat and then by distance, and builds a one-minute projection line for each.
 * reloadTrafficMap then either swaps the data in the existing sources or, on first use, registers
 * the images, sources and layers. It also records the paint time that the refresh check reads.
 */
package us.alvolin.efb.fragments.map;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.util.Log;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.alvolin.efb.R;
import us.alvolin.efb.adsb.gdl.TrafficReportMessage;
import us.alvolin.efb.common.DownloadStatus;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.NetworkUtils;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.geo.GeoUtils;

import static com.mapbox.mapboxsdk.style.expressions.Expression.get;
import static com.mapbox.mapboxsdk.style.expressions.Expression.literal;
import static com.mapbox.mapboxsdk.style.expressions.Expression.lt;
import static com.mapbox.mapboxsdk.style.expressions.Expression.match;
import static com.mapbox.mapboxsdk.style.expressions.Expression.number;
import static com.mapbox.mapboxsdk.style.expressions.Expression.stop;

public class ADSBTrafficHelper {
    /**
     * Id of the icon layer; reloadTrafficMap treats its presence as a sign that all traffic
     * sources and layers already exist.
     */
    public static String TRAFFIC_OVERLAY = "Traffic";

    /**
     * Two lists built together: one point feature per aircraft and one heading line per point, in
     * the same order.
     */
    public static class TrafficGeojson {
        public List<Feature> traffic_lines;
        public List<Feature> traffic_icons;
    }

    /**
     * Returns null when the "traffic" source does not need a refresh, so callers must skip
     * painting in that case.
     */
    static TrafficGeojson generateTrafficMap(Context ctx, MapboxMap map, Location loc) {
        long current_time = Calendar.getInstance().getTimeInMillis();

        // Skip if the traffic source doesn't need a refresh.
        if (!DownloadStatus.sourceNeedsRefresh("traffic")) {
            return null;
        }

        List<Feature> traffic_points = new ArrayList<Feature>();
        List<Feature> traffic_points_lines = new ArrayList<Feature>(); // Holds traffic headings.
        // Keys are collected first and removed after the loop, so the cache is not changed while
        // its entry set is being iterated.
        List<Integer> to_be_removed = new ArrayList<Integer>();
        for (Map.Entry<Integer, TrafficReportMessage> entry : GlobalStore.trafficCache.entrySet()) {
            TrafficReportMessage msg = entry.getValue();
            // 3*60*1000 = 180000 ms, so any report received more than three minutes ago is dropped
            // from the shared cache.
            if(msg.recvTime < current_time - 3*60*1000)
                to_be_removed.add(msg.mIcaoAddress);
        }
        Log.i("adsb", "Removing old traffic: " + to_be_removed.size() + " out of " + GlobalStore.trafficCache.size());
        for (int icao : to_be_removed) {
            GlobalStore.trafficCache.remove(icao);
        }

        int count = 0;
        int ccount = 0;
        for (Map.Entry<Integer, TrafficReportMessage> entry : GlobalStore.trafficCache.entrySet()) {
            TrafficReportMessage msg = entry.getValue();
            double dist_nm = GeoUtils.distanceInNm(loc.getLatitude(), loc.getLongitude(),
                    msg.mLat, msg.mLon);
            // Altitude difference in metres, positive when the traffic is above; multiplying by
            // 3.28084 gives feet, e.g. 300 m becomes about 984 ft.
            double vdist_m = msg.mAltitude - loc.getAltitude();
            // Both limits come from Prefs: distance in nm and altitude tolerance in feet, compared
            // by absolute value.
            if(dist_nm<=Prefs.traffic_radius && Math.abs(vdist_m * 3.28084)< Prefs.altitude_tolerance) {
                Feature f = Feature.fromGeometry(Point.fromLngLat(msg.mLon, msg.mLat));
                if(msg.longReport)
                    ccount++;
                float heading_deg = msg.mHeading;
                f.addNumberProperty("icao", msg.mIcaoAddress);
                f.addStringProperty("callSign", msg.mCallSign.trim());
                f.addNumberProperty("heading", heading_deg);
                f.addNumberProperty("distance", NetworkUtils.round(dist_nm, 0));
                f.addStringProperty("elevation", String.format("%+.0f", vdist_m * 3.28084));
                // Within 1000 ft vertically, under 2 nm is red (threat 1) and under 3 nm is yellow
                // (threat 2); all else is green. E.g. 1.5 nm and +500 ft gives red, 2.5 nm gives
                // yellow, and 1.5 nm at +1200 ft gives green.
                if(Math.abs(vdist_m * 3.28084) < 1000 && dist_nm < 2.0) {
                    f.addStringProperty("icon", "traffic_red");
                    f.addNumberProperty("threat", 1);
                } else if(Math.abs(vdist_m * 3.28084) < 1000 && dist_nm < 3.0) {
                    f.addStringProperty("icon", "traffic_yellow");
                    f.addNumberProperty("threat", 2);
                } else {
                    f.addStringProperty("icon", "traffic_green");
                    f.addNumberProperty("threat", 3);
                }
                traffic_points.add(f);
                count ++;
            }
        }
        Log.i("adsb", "Traffic count: " + count + " Long:" + ccount);

        // Sort traffic points by the threat first and then by the distance.

        final Map<String, Integer> levels = new HashMap<>();
        levels.put("traffic_red", 0);
        levels.put("traffic_yellow", 1);
        levels.put("traffic_green", 2);
        Collections.sort(traffic_points, new Comparator<Feature>() {
            @Override
            public int compare(Feature o1, Feature o2) {
                if(o1.hasProperty("icon") && o2.hasProperty("icon")) {
                    // The key is level*1000 plus distance, e.g. red at 1.8 nm gives 1.8 and yellow
                    // at 2.4 nm gives 1002.4, so red sorts first. The difference is cast to int,
                    // so keys less than 1 apart compare as equal.
                    return (int)((levels.get(o1.getStringProperty("icon")) * 1000 + o1.getProperty("distance").getAsDouble()) - (levels.get(o2.getStringProperty("icon")) * 1000 + o2.getProperty("distance").getAsDouble()));
                }

                return 0;
            }
        });

        // Prepare heading lines.
        for (Feature f: traffic_points) {
            TrafficReportMessage msg = GlobalStore.trafficCache.get(f.getNumberProperty("icao"));
            // At 120 kt this gives 2 nm, so the line ends where the aircraft would be after one
            // minute on its current heading.
            float gs_nmpm = msg.mHorizVelocity / 60; // in NMs per minute.
            GeoLocation geoLoc = GeoUtils.getPointAtDistBearing(msg.mLat, msg.mLon, msg.mHeading, gs_nmpm);
            List<Point> points = new ArrayList<>();
            points.add(Point.fromLngLat(msg.mLon, msg.mLat));
            points.add(Point.fromLngLat(geoLoc.getLongitudeInDegrees(), geoLoc.getLatitudeInDegrees()));
            Feature piece = Feature.fromGeometry(LineString.fromLngLats(points));
            piece.addNumberProperty("gs", msg.mHorizVelocity);
            // The threat level is copied onto the line so the heading layers can filter and colour
            // by it.
            piece.addNumberProperty("threat", f.getNumberProperty("threat"));
            traffic_points_lines.add(piece);
        }



        Log.i("adsb", "ADSB Traffic computation in " + (Calendar.getInstance().getTimeInMillis() - current_time) +" ms");
        TrafficGeojson b = new TrafficGeojson();
        b.traffic_lines = traffic_points_lines;
        b.traffic_icons = traffic_points;
        return b;
    }


    /**
     * The caller must pass the two lists from the same TrafficGeojson. Only the first call builds
     * the map objects; later calls just replace the GeoJSON data.
     */
    public static void reloadTrafficMap(MapboxMap map, Context ctx,
                                 List<Feature> traffic_points_lines, List<Feature> traffic_points) {

        long current_time = Calendar.getInstance().getTimeInMillis();
        if (map.getLayer(TRAFFIC_OVERLAY) != null) {
            GeoJsonSource source = (GeoJsonSource) map.getSource("traffic");
            // Update data
            source.setGeoJson(FeatureCollection.fromFeatures(traffic_points));

            GeoJsonSource source2 = (GeoJsonSource) map.getSource("traffic_lines");
            source2.setGeoJson(FeatureCollection.fromFeatures(traffic_points_lines));
        } else {
            // Image names match the "icon" values set in generateTrafficMap, so
            // iconImage(get("icon")) can resolve each feature's image.
            map.addImage("traffic_yellow",
                    BitmapFactory.decodeResource(ctx.getResources(), R.drawable.traffic_yellow));
            map.addImage("traffic_green",
                    BitmapFactory.decodeResource(ctx.getResources(), R.drawable.traffic_green));
            map.addImage("traffic_red",
                    BitmapFactory.decodeResource(ctx.getResources(), R.drawable.traffic_red));
            GeoJsonSource source = new GeoJsonSource("traffic", new GeoJsonOptions());
            source.setGeoJson(FeatureCollection.fromFeatures(traffic_points));
            map.addSource(source);

            GeoJsonSource source2 = new GeoJsonSource("traffic_lines");
            source2.setGeoJson(FeatureCollection.fromFeatures(traffic_points_lines));
            map.addSource(source2);

            // The filter threat < 2 means only red traffic gets heading lines and speed labels.
            if(map.getLayer("traffic_heading") == null) {
                // Create heading layer
                LineLayer line_layer = new LineLayer("traffic_heading", "traffic_lines").withFilter(
                        lt(number(get("threat")), 2)
                );
                line_layer.setProperties(
                        PropertyFactory.lineWidth(6.0f * AdvancedMapFragment.scale),
                        PropertyFactory.lineColor(match(get("threat"), literal("black"),
                                stop(1, "red"),
                                stop(2, AdvancedMapFragment.AMBER),
                                stop(3, "#70C041")
                        ))
                );
                // Requires a layer with id "route" to be on the map already.
                map.addLayerAbove(line_layer, "route");
            }

            // Create heading speed title layer
            SymbolLayer heading_titles = new SymbolLayer("traffic_heading_title", "traffic_lines").withFilter(
                    lt(number(get("threat")), 2)
            );
            heading_titles.setProperties(
                    PropertyFactory.textField("{gs} kt"),
                    PropertyFactory.symbolPlacement("line"),
                    PropertyFactory.iconOptional(true),
                    PropertyFactory.textAnchor("center"),
                    PropertyFactory.textOffset(new Float[]{-0.75f, -0.75f}),
                    PropertyFactory.textFont(new String[]{"Metropolis Bold"}),
                    PropertyFactory.textHaloWidth(AdvancedMapFragment.scale),
                    PropertyFactory.textColor(AdvancedMapFragment.getMapFragment().CHARCOAL)
            );
            map.addLayerAbove(heading_titles, "traffic_heading");


            // Icons are rotated by heading with map alignment, so they keep pointing along the
            // track as the map turns, and are drawn above every other traffic layer.
            SymbolLayer traffic = new SymbolLayer(TRAFFIC_OVERLAY, "traffic")
                    .withProperties(
                            PropertyFactory.iconImage(get("icon")),
                            PropertyFactory.textField("{elevation}' ({distance}nm)"),
                            PropertyFactory.textSize(AdvancedMapFragment.getMapFragment().fontScale),
                            PropertyFactory.textAllowOverlap(true),
                            PropertyFactory.iconAllowOverlap(true),
                            PropertyFactory.symbolPlacement("point"),
                            PropertyFactory.iconRotationAlignment("map"),
                            PropertyFactory.textOptional(true),
                            PropertyFactory.iconOffset(new Float[]{0.5f, 0.5f}),
                            PropertyFactory.iconSize(2.0f),
                            PropertyFactory.iconAllowOverlap(true),
                            PropertyFactory.textAllowOverlap(true),
                            PropertyFactory.textFont(new String[]{"Metropolis Bold"}),
                            PropertyFactory.iconRotate(get("heading"))
                    );
            map.addLayerAbove(traffic, "traffic_heading_title");
        }

        // Recorded under the same "traffic" key that generateTrafficMap passes to
        // sourceNeedsRefresh.
        DownloadStatus.setSourceDisplayTime("traffic", Calendar.getInstance().getTimeInMillis());
        long future_time = Calendar.getInstance().getTimeInMillis();
        Log.i("adsb", "Paint ADSB Traffic in " + (future_time - current_time) +" ms");
    }

}
