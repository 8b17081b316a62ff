/*
 * Lists the details of each AIRMET whose first area touches a small box around the last
 * long-pressed map point. The point is read from shared preferences and expanded into a rectangle.
 * Each cached AIRMET's area is tested against that rectangle with JTS. Every match adds a group of
 * attribute/value rows to a list, and a message is shown when nothing matches.
 */
package us.alvolin.efb.fragments.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.impl.CoordinateArraySequence;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.MySimpleAdapter;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.model.weather.Airmet;
import us.alvolin.efb.model.weather.Point;

public class AIRMETAroundAPoint extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.airmet_popup_layout, null);
        // Get all airmet to display by computing a bounding box around the touch point.
        ListView list = (ListView) v.findViewById(R.id.airmet_list);
        final List<Map<String, String>> data = new ArrayList<>();
        // The long-press position is read from preferences and defaults to 0,0 when none was
        // stored.
        SharedPreferences settings = getActivity().getBaseContext().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        float x = settings.getFloat("MAP_LONG_PRESS_X", 0.0f);
        float y = settings.getFloat("MAP_LONG_PRESS_Y", 0.0f);
        // x is used as the latitude and y as the longitude, matching the Coordinate(y, x) order
        // further down; locs[0] and locs[1] are opposite corners of the box.
        GeoLocation[] locs = GeoLocation.fromDegrees(x, y).boundingCoordinates(Prefs.TOUCH_BOX_SIZE, 3440.07);

        GeometryFactory geometryFactory = new GeometryFactory();
        List<Coordinate> coordList = new ArrayList<>();
        // The four corners are listed in order and the first is repeated at the end, because a JTS
        // LinearRing must be closed.
        coordList.add(new Coordinate(locs[0].getLongitudeInDegrees(), locs[0].getLatitudeInDegrees()));
        coordList.add(new Coordinate(locs[1].getLongitudeInDegrees(), locs[0].getLatitudeInDegrees()));
        coordList.add(new Coordinate(locs[1].getLongitudeInDegrees(), locs[1].getLatitudeInDegrees()));
        coordList.add(new Coordinate(locs[0].getLongitudeInDegrees(), locs[1].getLatitudeInDegrees()));
        coordList.add(new Coordinate(locs[0].getLongitudeInDegrees(), locs[0].getLatitudeInDegrees()));
        Coordinate[] coordArray = coordList.toArray(new Coordinate[coordList.size()]);
        Polygon poly = geometryFactory.createPolygon(
                geometryFactory.createLinearRing(new CoordinateArraySequence(coordArray)), null);

        Coordinate coord = new Coordinate(y, x); // lng, lat
        geometryFactory.createPoint(coord);

        for (Map.Entry<String, Airmet> entry : GlobalStore.airmets.entrySet()) {
            Airmet airmet = entry.getValue();
            List<Coordinate> airmetCoList = new ArrayList<>();
            // Only the first area of each AIRMET is tested. Its points must form a closed ring of
            // at least four points, or createLinearRing throws.
            for (Point p : airmet.getAreas().get(0).getPoints()) {
                airmetCoList.add(new Coordinate(p.getLon(), p.getLat()));
            }
            Coordinate[] airmetCoarr = airmetCoList.toArray(new Coordinate[airmetCoList.size()]);
            Polygon airmetPoly = geometryFactory.createPolygon(
                    geometryFactory.createLinearRing(new CoordinateArraySequence(airmetCoarr)), null);

            // A match is any shared point between the touch box and the area, including either one
            // lying inside the other.
            if (poly.intersects(airmetPoly) || poly.within(airmetPoly) || poly.overlaps(airmetPoly)) {
                String valid_from = "";
                String valid_to = "";
                try {
                    valid_from = airmet.getValid_from().trim();
                    // The value is expected to hold the date in its first 10 characters and the
                    // time in characters 11 to 18; it is parsed as GMT and shown in
                    // Prefs.dateFormat. If anything fails, the strings keep whatever they held at
                    // that point.
                    String dateString = valid_from.substring(0, 10) + " " + valid_from.substring(11, 19) + " GMT";
                    SimpleDateFormat zulu_dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");
                    Date date = zulu_dateformat.parse(dateString);
                    valid_from = Prefs.dateFormat.format(date);
                    valid_to = airmet.getValid_to().trim();
                    dateString = valid_to.substring(0, 10) + " " + valid_to.substring(11, 19) + " GMT";
                    date = zulu_dateformat.parse(dateString);
                    valid_to = Prefs.dateFormat.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Create HashMap
                HashMap<String, String> item = new HashMap<String, String>();
                item.put("attr", "Valid");
                item.put("value", valid_from + " To " + valid_to);
                data.add(item);
                item = new HashMap<String, String>();
                item.put("attr", "Altitude (MSL ft)");
                item.put("value", StringUtils.removeNull(airmet.getMin_ft()) + "-" + StringUtils.removeNull(airmet.getMax_ft()));
                data.add(item);
                item = new HashMap<String, String>();
                item.put("attr", "Type");
                item.put("value", airmet.getType());
                data.add(item);
                item = new HashMap<String, String>();
                item.put("attr", "Hazard");
                item.put("value", airmet.getHazard_type() + "-" + StringUtils.removeNull(airmet.getHazard_severity()));
                data.add(item);
                String movement = StringUtils.removeNull(airmet.getMovement_dir());
                // StringUtils.removeNull gives an empty string here when there is no direction, so
                // the Movement row is left out.
                if(movement.length() > 0) {
                    item = new HashMap<String, String>();
                    item.put("attr", "Movement");
                    item.put("value", movement + "@" + StringUtils.removeNull(airmet.getMovement_speed()));
                    data.add(item);
                }
                String raw = StringUtils.removeNull(airmet.getRaw_text());
                item = new HashMap<String, String>();
                item.put("attr", "RAW");
                item.put("value", raw);
                data.add(item);
            }
        }
        MySimpleAdapter adapter = new MySimpleAdapter(getActivity(), data,
                R.layout.airmet_item,
                new String[]{"attr", "value"}, new int[]{R.id.airmet_attr, R.id.airmet_value},
                "Valid");
        list.setAdapter(adapter);

        TextView notfound = (TextView) v.findViewById(R.id.notfound);
        // Data is empty only when no AIRMET matched the touch box.
        if (data.size() == 0) {
            notfound.setText("No AIRMETs found around here. Please zoom in further near an AIRMET.");
            notfound.setVisibility(View.VISIBLE);
        } else
            notfound.setVisibility(View.GONE);

        return v;
    }
}
