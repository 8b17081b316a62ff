package us.alvolin.efb.fragments.map;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import us.alvolin.efb.R;
import us.alvolin.efb.adsb.ADSBFacade;
import us.alvolin.efb.common.DownloadStatus;
import us.alvolin.efb.common.KeyboardUtil;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.GFSDB;
import us.alvolin.efb.lib.MapquestGeocoder;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.listeners.AirmetDownloadListener;
import us.alvolin.efb.listeners.AirportInfoReadCompletedListener;
import us.alvolin.efb.listeners.FlightLogChangedListener;
import us.alvolin.efb.listeners.NexradDynamicDownloadListener;
import us.alvolin.efb.listeners.OnAirspaceReadListener;
import us.alvolin.efb.listeners.PirepDownloadListener;
import us.alvolin.efb.listeners.ProcChangeListener;
import us.alvolin.efb.listeners.RouteChangeListener;
import us.alvolin.efb.model.flightplan.Waypoint;
import us.alvolin.efb.model.weather.Airmet;
import us.alvolin.efb.model.weather.Pirep;
import us.alvolin.efb.tparty.MaterialDialogBuilder;

public class AdvancedMapFragment extends RxFragment implements
        RouteChangeListener, OnAirspaceReadListener, ProcChangeListener,
        NexradDynamicDownloadListener, AirmetDownloadListener,
        PirepDownloadListener,
        AirportInfoReadCompletedListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        FlightLogChangedListener {

    public static String BLUE = "#134074";
    public static int CHARCOAL = Color.rgb(54, 69, 79);

    private static int COLOR_AMBER;
    private static int COLOR_DARK_RED;

    private MapboxMap mapboxMap;
    private static View rootView;
    private MapView mapView;

    String currentQuery = null;

    public static Context mContext;
    static float scale;

    static class BoundingBox {
        double minx;
        double maxx;
        double miny;
        double maxy;

        public BoundingBox(double minx, double miny, double maxx, double maxy) {
            this.minx = minx;
            this.miny = miny;
            this.maxx = maxx;
            this.maxy = maxy;
        }

        /**
         * Returns the overlap of two boxes, or null when they do not overlap. Edges count as
         * inside, so boxes that only touch give a box of zero width or height. For example,
         * (0,0,10,10) and (5,5,20,20) give (5,5,10,10).
         */
        BoundingBox intersection(BoundingBox that) {
            /* this method is inclusive */
            if (that.minx > this.maxx) {
                return null;
            }
            if (that.maxx < this.minx) {
                return null;
            }

            if (that.miny > this.maxy) {
                return null;
            }
            if (that.maxy < this.miny) {
                return null;
            }

            // The result starts as a copy of this box, and each side is then pulled in to the
            // other box's edge where that edge lies inside this one.
            BoundingBox ib = new BoundingBox(this.minx, this.miny, this.maxx,
                    this.maxy);

            if (that.minx > this.minx) {
                ib.minx = that.minx;
            }
            if (that.maxx < this.maxx) {
                ib.maxx = that.maxx;
            }
            if (that.miny > this.miny) {
                ib.miny = that.miny;
            }
            if (that.maxy < this.maxy) {
                ib.maxy = that.maxy;
            }
            return ib;
        }

    }

    /**
     * Refreshes the data-age labels for METAR, TAF, Nexrad, winds aloft and TFR, plus the ADS-B
     * heartbeat icon. Each source follows the same rule: recorded download time, else cache file
     * time, else "N/A". This does nothing until the static rootView has been set.
     */
    public void showCurrentDownloadTimes() {

        long currentTime = Calendar.getInstance().getTimeInMillis();

        if (rootView != null) {

            TextView wxtimemetar = (TextView) rootView.findViewById(R.id.metar_time);

            // A source time of 0 means nothing was recorded this session, so the age falls back to
            // the cached file's modification time, shown in amber. With no file either, "N/A" is
            // shown in dark red.
            if (DownloadStatus.getSourceTime("wxmarkers") == 0L) {

                File file = new File(Prefs.cache_location + "/METARS.tmp");
                if (file.exists()) {
                    long diff = (currentTime - file.lastModified()) / 1000;
                    String timestring = StringUtils.getFormattedTimeHrMinSec(diff);
                    wxtimemetar.setText(timestring);
                    wxtimemetar.setTextColor(COLOR_AMBER);

                } else {
                    wxtimemetar.setText("N/A");
                    wxtimemetar.setTextColor(COLOR_DARK_RED);
                }
            } else {
                // Age of the last METAR fetch in whole seconds; the division is on longs, so
                // fractions are dropped before widening to double. Over 300 seconds (five minutes)
                // turns the label dark red.
                double diff = (currentTime - DownloadStatus.getSourceTime("wxmarkers")) / 1000;
                String timestring = StringUtils.getFormattedTimeHrMinSec(diff);
                wxtimemetar.setText(timestring);

                if (diff > 300) {
                    wxtimemetar.setTextColor(COLOR_DARK_RED);
                } else {
                    wxtimemetar.setTextColor(CHARCOAL);
                }
            }

            TextView wxtimetaf = (TextView) rootView.findViewById(R.id.taf_time);
            if (DownloadStatus.getSourceTime("taf") == 0L) {

                File file = new File(Prefs.cache_location + "/TAFS.tmp");
                if (file.exists()) {
                    long diff = (currentTime - file.lastModified()) / 1000;
                    String timestring = StringUtils.getFormattedTimeHrMinSec(diff);
                    wxtimetaf.setText(timestring);
                    wxtimetaf.setTextColor(COLOR_AMBER);

                } else {
                    wxtimetaf.setText("N/A");
                    wxtimetaf.setTextColor(COLOR_DARK_RED);
                }

            } else {
                double diff = (currentTime - DownloadStatus.getSourceTime("taf")) / 1000;
                String timestring = StringUtils.getFormattedTimeHrMinSec(diff);
                wxtimetaf.setText(timestring);

                if (diff > 300) {
                    wxtimetaf.setTextColor(COLOR_DARK_RED);
                } else {
                    wxtimetaf.setTextColor(CHARCOAL);
                }
            }


            TextView nexradtime = (TextView) rootView.findViewById(R.id.nexrad_time);
            // Nexrad age uses whichever is newer of the static download and the ADS-B feed, so
            // either source alone keeps the label fresh. The 0 fallback applies only when both are
            // 0.
            long nextime = Math.max(DownloadStatus.getSourceTime("nexrad_static"), DownloadStatus.getSourceTime("adsb_nexrad"));

            if (nextime == 0L) {

                File file = new File(Prefs.cache_location + "/wx/nexrad.mbtiles");
                if (file.exists()) {
                    long diff = (currentTime - file.lastModified()) / 1000;
                    String timestring = StringUtils.getFormattedTimeHrMinSec(diff);
                    nexradtime.setText(timestring);
                    nexradtime.setTextColor(COLOR_AMBER);

                } else {
                    nexradtime.setText("N/A");
                    nexradtime.setTextColor(COLOR_DARK_RED);
                }

            } else {
                double diff = (currentTime - nextime) / 1000;
                String timestring = StringUtils.getFormattedTimeHrMinSec(diff);
                nexradtime.setText(timestring);

                if (diff > 300) {
                    nexradtime.setTextColor(COLOR_DARK_RED);
                } else {
                    nexradtime.setTextColor(CHARCOAL);
                }
            }


            TextView windsAloft = (TextView) rootView.findViewById(R.id.winds_aloft_time);
            if (DownloadStatus.getSourceTime("aloft") == 0L) {
                // The fallback checks the zipped GFS database in the wx cache folder.
                File file = new File(Prefs.cache_location + "/wx/gfs.sqlite.zip");
                if (file.exists()) {

                    long diff = (currentTime - file.lastModified()) / 1000;
                    String timestring = StringUtils.getFormattedTimeHrMinSec(diff);
                    windsAloft.setText(timestring);
                    windsAloft.setTextColor(COLOR_AMBER);
                } else {
                    windsAloft.setText("N/A");
                    windsAloft.setTextColor(COLOR_DARK_RED);
                }
            } else {
                // Winds aloft shows the forecast cycle as day and hour in GMT with a "Z" suffix
                // rather than an age, because the cycle time is what identifies the data.
                SimpleDateFormat format = new SimpleDateFormat("dd:HH");
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                long stime = GFSDB.getCycleTime();
                Date date = new Date(stime);
                windsAloft.setText(format.format(date) + "Z");

                // Winds aloft uses a 10 hour limit (36000 seconds) instead of the five minutes
                // used for the other sources.
                if ((currentTime - stime * 1000) / 1000 > 10 * 60 * 60) { //10hrs
                    windsAloft.setTextColor(COLOR_DARK_RED);
                } else {
                    windsAloft.setTextColor(CHARCOAL);
                }
            }

            TextView tfr = (TextView) rootView.findViewById(R.id.tfr_time);
            if (DownloadStatus.getSourceTime("tfr") == 0L) {

                File file = new File(Prefs.cache_location + "/wx/tfr.sqlite");
                if (file.exists()) {

                    long diff = (currentTime - file.lastModified()) / 1000;
                    String timestring = StringUtils.getFormattedTimeHrMinSec(diff);
                    tfr.setText(timestring);
                    tfr.setTextColor(COLOR_AMBER);

                } else {
                    tfr.setText("N/A");
                    tfr.setTextColor(COLOR_DARK_RED);
                }
            } else {
                double diff = (currentTime - DownloadStatus.getSourceTime("tfr")) / 1000;
                String timestring = StringUtils.getFormattedTimeHrMinSec(diff);
                tfr.setText(timestring);

                if (diff > 300) {
                    tfr.setTextColor(COLOR_DARK_RED);
                } else {
                    tfr.setTextColor(CHARCOAL);
                }
            }


            // Exactly one of the two ADS-B icons is visible at a time, chosen by whether the
            // heartbeat is on.
            if (ADSBFacade.heartBeatOn()) {
                ImageView on = (ImageView) rootView.findViewById(R.id.adsbOn);
                on.setVisibility(View.VISIBLE);

                ImageView off = (ImageView) rootView.findViewById(R.id.adsbOff);
                off.setVisibility(View.GONE);
            } else {
                ImageView on = (ImageView) rootView.findViewById(R.id.adsbOn);
                on.setVisibility(View.GONE);

                ImageView off = (ImageView) rootView.findViewById(R.id.adsbOff);
                off.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Pairs a Nexrad frame with its time label.
     */
    class NexradBitmap {

        public String time;
        public Bitmap bitmap;

        NexradBitmap(String time, Bitmap bitmap) {
            this.time = time;
            this.bitmap = bitmap;
        }
    }


    @Override
    public void onFlightChanged(int i, List<Location> flights) {

        //log of flight
        if (flights.size() > 1) {
            List<Feature> features = new ArrayList<>();
            List<Point> points = new ArrayList<>();
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (Location fl : flights) {
                points.add(Point.fromLngLat(fl.getLongitude(), fl.getLatitude()));
                boundsBuilder.include(new LatLng(fl.getLatitude(), fl.getLongitude()));
            }
            LineString lineString = LineString.fromLngLats(points);
            features.add(Feature.fromGeometry(lineString));
            FeatureCollection collection = FeatureCollection.fromFeatures(features);

            // The source and layer share the id "log". Once the layer exists, only the source data
            // is replaced, so a layer with the same id is never added twice.
            if (mapboxMap.getLayer("log") != null) {
                GeoJsonSource source = (GeoJsonSource) mapboxMap.getSource("log");
                source.setGeoJson(collection);
            } else {
                GeoJsonSource geoJsonSource = new GeoJsonSource("log", collection);
                mapboxMap.addSource(geoJsonSource);
                Layer drawLayer = new LineLayer("log", "log");
                drawLayer.setProperties(PropertyFactory.lineColor(BLUE),
                        PropertyFactory.lineDasharray(new Float[]{scale, scale * 0.25f}),
                        PropertyFactory.lineCap("butt"), PropertyFactory.lineJoin("miter"), PropertyFactory.lineOpacity(.75f));

                drawLayer.setProperties(PropertyFactory.lineWidth(2 * scale));
                mapboxMap.addLayer(drawLayer);
            }

            // Playback is set up before the live GPS signal is stopped, and both happen only when
            // a track was drawn.
            PlayBackUtil.setUpPlayer(i, flights, gpsListener, rootView);
            stopGPSSignal(mContext);

        }
    }

    public void showWaypoint(Waypoint waypoint) {
    }


    public static class PopupHelper {
        public static PopupWindow newBasicPopupWindow(Context context) {
            final PopupWindow window = new PopupWindow(context);

            // Touches outside the popup close it and are consumed. All other touches go through to
            // the popup.
            window.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_OUTSIDE) {
                        window.dismiss();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setTouchable(true);
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            // A background drawable is set, even an empty one, so that the outside-touch and
            // dismiss settings take effect on older Android versions.
            window.setBackgroundDrawable(new BitmapDrawable());

            return window;
        }

        /**
         * Centers the popup horizontally on the screen, shifted by anchorOffsetX, and vertically
         * on the anchor's center, shifted by anchorOffsetY and the menu's top gap. The popup is
         * always as wide as the screen.
         */
        public static void showLikeQuickAction(PopupWindow popup, View root, View anchor, WindowManager windowManager, int anchorOffsetX, int anchorOffsetY) {
            int screenPos[] = new int[2];
            anchor.getLocationOnScreen(screenPos);

            Rect anchorLocation = new Rect(
                    screenPos[0],
                    screenPos[1],
                    screenPos[0] + anchor.getWidth(),
                    screenPos[1] + anchor.getHeight());

            android.graphics.Point screenSize = new android.graphics.Point();
            windowManager.getDefaultDisplay().getSize(screenSize);

            int rootWidth;
            int rootHeight;
            // If measuring the root view throws, the full screen size is used as the content size
            // instead.
            try {
                root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                rootWidth = root.getMeasuredWidth();
                rootHeight = root.getMeasuredHeight();
            } catch (Exception e) {
                rootWidth = (int) screenSize.x;
                rootHeight = (int) screenSize.y;
            }

            int xPos = (screenSize.x / 2 - rootWidth / 2) - anchorOffsetX;
            if (xPos < 0) xPos = -xPos;
            // With a root 200 px high and an anchor centered at y=500, the popup is placed at y =
            // 400 + anchorOffsetY + topgap.
            int yPos = anchorLocation.centerY() - (rootHeight / 2) + anchorOffsetY + MenuHelper.topgap;

            popup.setWidth(screenSize.x);

            popup.showAtLocation(anchor, Gravity.LEFT, xPos, yPos);
        }
    }

    public enum WaypointAddMode {Add, Replace}

    private class GeocoderTask extends AsyncTask<String, Void, List<Address>> {

        @Override
        protected List<Address> doInBackground(String... params) {
            // Runs on a background thread. Any geocoding failure is logged and produces a null
            // result instead of an exception.
            MapquestGeocoder geocoder = new MapquestGeocoder();
            List<Address> foundAdresses = null;

            try {
                foundAdresses = geocoder.geocode(params[0]);
            } catch (Exception e) {
                Log.e("AlvoLin", "Geocoding not working", e);
            }

            return foundAdresses;
        }

        @Override
        protected void onPostExecute(List<Address> foundAddresses) {

            // Both a null result (a failure) and an empty list report "Nothing found" using the
            // current query text. A non-empty result does nothing here.
            if (foundAddresses == null || foundAddresses.size() == 0) {

                new MaterialDialogBuilder(getActivity())
                        .setTitle("Nothing found for: " + currentQuery)
                        .setMessage("Please enter an Airport code, VOR, Intersection or city, state etc.")
                        .setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
            }

        }
    }


    /*- * * * * * * * * * * * * * * * * * * * * * * * * * * *
    L I F E C Y C L E
     * * * * * * * * * * * * * * * * * * * * * * * * * * * -*/

    @Override
    public void onStop() {
        // The keyboard is hidden before the fragment stops, while getActivity() is still
        // available.
        KeyboardUtil.hideKeyboard(getActivity());
        super.onStop();
        // mapView may never have been created, so it is checked for null before forwarding the
        // stop.
        if (mapView != null)
            mapView.onStop();
    }

    @Override
    public void onFinishedAirspaceReading(boolean readCompleted) {

    }


    @Override
    public void onAirmetDownloadComplete(Map<String, Airmet> airmetMap) {

    }

    @Override
    public void onPirepDownloadComplete(List<Pirep> pirepList) {

    }

    @Override
    public void onAirportInfoReadCompleted() {

    }

}
