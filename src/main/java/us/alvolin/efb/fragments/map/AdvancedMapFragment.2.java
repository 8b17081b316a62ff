package us.alvolin.efb.fragments.map;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.mapbox.mapboxsdk.http.MBTilesServer;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.RasterLayer;
import com.mapbox.mapboxsdk.style.sources.ImageSource;
import com.mapbox.mapboxsdk.style.sources.TileSet;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import us.alvolin.efb.R;
import us.alvolin.efb.common.DownloadStatus;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.NexradUtils;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.common.TimeUtils;
import us.alvolin.efb.listeners.AirmetDownloadListener;
import us.alvolin.efb.listeners.AirportInfoReadCompletedListener;
import us.alvolin.efb.listeners.FlightLogChangedListener;
import us.alvolin.efb.listeners.NexradDynamicDownloadListener;
import us.alvolin.efb.listeners.OnAirspaceReadListener;
import us.alvolin.efb.listeners.PirepDownloadListener;
import us.alvolin.efb.listeners.ProcChangeListener;
import us.alvolin.efb.listeners.RouteChangeListener;
import us.alvolin.efb.tasks.DownloadAnimatedNexradTask;
import us.alvolin.efb.tparty.MBTilesUtils;
import us.alvolin.efb.tparty.UIUpdater;

public class AdvancedMapFragment extends RxFragment implements
        RouteChangeListener, OnAirspaceReadListener, ProcChangeListener,
        NexradDynamicDownloadListener, AirmetDownloadListener,
        PirepDownloadListener, AirportInfoReadCompletedListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        FlightLogChangedListener {

    static float scale;
    public static Context mContext;
    Bitmap transparent_blank_png = null;
    private com.mapbox.mapboxsdk.maps.MapboxMap mapboxMap;

    static private AdvancedMapFragment mapFragment = null;


    int nexrad_mode = 0;

    UIUpdater m_Pulsator = null;
    float pulseIndex = 0.0f;
    int pulseDelay = 300;
    float maxPulse = 8.0f;

    UIUpdater m_AnimatedNexradUpdater = null;

    List<String> nexrad_file_set = new ArrayList<String>();
    List<String> nexrad_animation_time_set = new ArrayList<>();
    int previous_nexrad_index = 0;
    int current_nexrad_index = 0;

    int nexrad_sleep_time = 500;

    Set<String> layers = new HashSet<>();


    public static AdvancedMapFragment getMapFragment()
    {
        return mapFragment;
    }

    private static View rootView;


    public void stopPulse()
    {
        if (m_Pulsator != null)
        {
            m_Pulsator.stopUpdates();
            // Clearing the reference makes the next startPulse build a new updater. The pulse and
            // own-ship layers are hidden only when a pulse was actually running.
            m_Pulsator = null;
            hideMapVisibility("pulse");
            hideMapVisibility("ownShip");
        }
    }

    public void startPulse()
    {
        showMapVisibility("pulse");
        showMapVisibility("ownShip");
        // An updater that already exists is restarted instead of being built again.
        if ( m_Pulsator == null ) {
            m_Pulsator = new UIUpdater(new Runnable() {
                @Override
                public void run() {
                    CircleLayer pulse =
                            (CircleLayer) mapboxMap.getLayer("pulse");
                    if ( pulse != null ) {
                        pulse.setProperties(
                                PropertyFactory.circleRadius(
                                        scale * 5 +
                                                scale * 20 * ((0.9f * (pulseIndex / maxPulse)) + 0.1f)),
                                PropertyFactory.circleStrokeOpacity(
                                        1.0f - 0.9f * (pulseIndex / maxPulse))
                        );
                        pulseIndex++;
                        // The index resets only after it passes maxPulse, so the value 8 itself is
                        // drawn once per cycle.
                        if (pulseIndex > maxPulse) {
                            pulseIndex = 0;
                        }
                    }
                }
            },pulseDelay);
        }

        m_Pulsator.startUpdates();
    }

    public void startTrafficUpdates(){
        getMapFragment().showMapVisibility(ADSBTrafficHelper.TRAFFIC_OVERLAY);
        getMapFragment().showMapVisibility("traffic_heading");
    }


    public void stopTrafficUpdates(){
        getMapFragment().hideMapVisibility(ADSBTrafficHelper.TRAFFIC_OVERLAY);
        getMapFragment().hideMapVisibility("traffic_heading");
    }

    public void showTraffic(){
        if (MenuHelper.overlay_selected[2]) {
            startTrafficUpdates();
        } else {
            stopTrafficUpdates();
        }
    }



    void reloadNexradMap(NexradResult nexradResult){
        Log.i("nexrad", "Painting nexrad Nexrad Buffer size: " +
                GlobalStore.nexrad_cache.size());
        showADSBNexrad("adsb_nexrad", nexradResult.bitmap,
                Prefs.nexrad_alpha,
                MenuHelper.overlay_selected[3],
                nexradResult.minx, nexradResult.miny,
                nexradResult.maxx, nexradResult.maxy);
        // This records when the ADS-B nexrad image was last shown, for the download status
        // display.
        DownloadStatus.setSourceDisplayTime("adsb_nexrad",  Calendar.getInstance().getTimeInMillis());
    }
    public Bitmap loadBitmap(String filename) {
        AssetManager assetManager = getActivity().getAssets();

        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(filename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bitmap = BitmapFactory.decodeStream(istr);

        if (istr != null) {
            try {
                istr.close();
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    public void setupNexradAnimationButton(){

        Log.i("nexrad","Adding Nexrad animation");
        View thisView = getView();
        // When the fragment has no attached view, the static rootView is used to find the buttons.
        if (thisView == null){
            thisView = rootView;
        }
        Button playNexrad = (Button) thisView.findViewById(R.id.playNexrad);
        Button stopNexrad = (Button) thisView.findViewById(R.id.stopNexrad);
        List<String> animationSet = NexradUtils.getNexradAnimationSet(getActivity());

        // The play button is shown only when at least 8 animation frames exist, the same threshold
        // that startAnimatedNexradUpdates uses.
        if (animationSet.size() >= 8){
            playNexrad.setVisibility(View.VISIBLE);
            stopNexrad.setVisibility(View.GONE);
            TextView nexradFrameTime = (TextView) thisView.findViewById(R.id.nexradFrameTime);
            nexradFrameTime.setText("");
        }
    }

    public void disableNexradAnimationButton(){
        View thisView = getView();
        if (thisView == null){
            thisView = rootView;
        }
        Button playNexrad = (Button) thisView.findViewById(R.id.playNexrad);
        Button stopNexrad = (Button) thisView.findViewById(R.id.stopNexrad);
        playNexrad.setVisibility(View.GONE);
        stopNexrad.setVisibility(View.GONE);
        TextView nexradFrameTime = (TextView) thisView.findViewById(R.id.nexradFrameTime);
        nexradFrameTime.setText("");
    }


    public void startAnimatedNexradUpdates(){

        nexrad_mode =1;
        View view =  getView();

        long nowBase = Calendar.getInstance().getTimeInMillis();

        List<String> animationSet = NexradUtils.getNexradAnimationSet(getActivity());
        // Animation needs at least 8 frame files. With fewer, the method only sets the mode and
        // changes nothing else.
        if (animationSet.size() >= 8) {

            nexrad_file_set.clear();
            nexrad_file_set.addAll(animationSet);

            nexrad_animation_time_set.clear();

            Location last_location = AdvancedMapFragment.getLastBestLocation();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm a");
            // The display zone comes from the longitude and latitude of the last best location.
            sdf.setTimeZone(TimeZone.getTimeZone(TimeUtils.getTimeZone(last_location.getLongitude(),last_location.getLatitude())));
            SimpleDateFormat sdf_file = new SimpleDateFormat("yy-MM-dd-HH-mm");
            sdf_file.setTimeZone(TimeZone.getTimeZone("GMT"));

            for (int i=0;i<nexrad_file_set.size();i++){
                String filename = nexrad_file_set.get(i);
                try{
                    // Each frame time is read from the file name between the last "/" and
                    // ".mbtiles". The name is parsed as yy-MM-dd-HH-mm in GMT and then shown in
                    // the local zone of the last known location. If parsing fails, the frame index
                    // is shown as its label instead.
                    Date filetime = sdf_file.parse(filename.substring(filename.lastIndexOf("/")+1,filename.indexOf(".mbtiles")));
                    String timeString = sdf.format(filetime);
                    nexrad_animation_time_set.add(timeString);
                } catch (Exception e){
                    nexrad_animation_time_set.add(""+i);
                    e.printStackTrace();
                }
                String name = "nexrad_animated_" + i;
               // Each frame is registered with the tile server under its own name,
               // "nexrad_animated_" plus the frame's index.
               MBTilesServer.singleton().addMBTiles(name,filename,true,false,"");
            }



            Button playNexrad = (Button) getView().findViewById(R.id.playNexrad);
            Button stopNexrad = (Button) getView().findViewById(R.id.stopNexrad);
            playNexrad.setVisibility(View.GONE);
            stopNexrad.setVisibility(View.VISIBLE);

            previous_nexrad_index = 0;
            // The animation starts at the last frame in the list. The previous index starts at 0,
            // so nothing is faded on the first tick.
            current_nexrad_index = nexrad_file_set.size() - 1;

            // The static nexrad layer is hidden while the animation runs.
            // stopAnimatedNexradUpdates shows it again.
            hideMapVisibility(MenuHelper.NEXRAD_STATIC_OVERLAY);

            // An updater that already exists is reused, so repeated starts do not stack timers.
            if (m_AnimatedNexradUpdater == null) {
                m_AnimatedNexradUpdater = new UIUpdater(new Runnable() {
                    public void run() {
                        reloadAnimatedNexradMap();
                        // The frame index counts down from the last frame and wraps back to the
                        // last once it reaches 0 or below. So index 0 is never shown by this loop.
                        // For 8 frames the order is 7, 6, 5, 4, 3, 2, 1, then 7 again.
                        previous_nexrad_index = current_nexrad_index;
                        current_nexrad_index--;
                        if (current_nexrad_index <=0){
                            current_nexrad_index = nexrad_file_set.size()-1;
                        }
                    }
                }, nexrad_sleep_time);

            }
            m_AnimatedNexradUpdater.startUpdates();


        }
    }

    public void stopAnimatedNexradUpdates(){
        if (m_AnimatedNexradUpdater != null) {
            m_AnimatedNexradUpdater.stopUpdates();
            m_AnimatedNexradUpdater = null;
        }
        // Every animated frame is set to opacity 0 rather than 0.05, so no faint frames stay on
        // the map after stopping.
        for (int i=0;i<nexrad_file_set.size();i++) {
            abslutelyHideViaOpacity(MenuHelper.ANIMATED_NEXRAD_OVERLAY + "_" + i);
        }

        // The buttons are restored before the mode is reset and the static layer is shown again.
        setupNexradAnimationButton();
        nexrad_mode=0;
        showMapVisibility(MenuHelper.NEXRAD_STATIC_OVERLAY);
    }


    public void hideViaOpacity(String id)
    {
        if ( mapboxMap == null)
            return;
        Layer m = mapboxMap.getLayer(id);
        if ( m != null ) {
            // Opacity 0.05 leaves the frame faintly visible. abslutelyHideViaOpacity uses 0.0
            // instead.
            m.setProperties(PropertyFactory.rasterOpacity(0.05f));
        }
    }
    public void abslutelyHideViaOpacity(String id)
    {
        if ( mapboxMap == null)
            return;
        Layer m = mapboxMap.getLayer(id);
        if ( m != null ) {
            m.setProperties(PropertyFactory.rasterOpacity(0.0f));
        }
    }


    public void hideMapVisibility(String id)
    {
        if ( mapboxMap == null)
            return;
        Layer m = mapboxMap.getLayer(id);
        if ( m != null ) {
            // Visibility is changed only when it differs from the current state, so unchanged
            // layers are neither updated nor logged.
            String visibility = (String) m.getVisibility().getValue();
            if ( visibility.equals("visible")) {
                Log.i("map", "Making " + id + " none ");
                m.setProperties(PropertyFactory.visibility("none"));
            }
        }
    }

    public void setRasterOpacity(String id, float opacity){
        if ( mapboxMap == null)
            return;
        Layer m = mapboxMap.getLayer(id);
        if ( m != null ) {
            Log.i("map", "Making raster opacity for " + id + " : " + opacity);
            m.setProperties(PropertyFactory.rasterOpacity(opacity));
        }
    }

    public void showMapVisibility(String id)
    {
        if ( mapboxMap == null)
            return;
        Layer m = mapboxMap.getLayer(id);
        if ( m != null ) {
            String visibility = (String) m.getVisibility().getValue();
            if ( visibility.equals("none")) {
                Log.i("map", "Making " + id + " visible ");
                m.setProperties(PropertyFactory.visibility("visible"));
            }
        }
    }

    public void setMapVisibility(String id, boolean visible)
    {
        if ( mapboxMap == null)
            return;
        Layer m = mapboxMap.getLayer(id);
        if ( m != null ) {
            String visibility = (String) m.getVisibility().getValue();
            // A layer is switched only when its state differs from the requested one, in either
            // direction.
            if ( (visible && visibility.equals("none")) ||
                    (!visible && visibility.equals("visible"))) {

                Log.i("map", "Making " + id + " " + (visible ? "visible" : "none"));
                m.setProperties(PropertyFactory.visibility( visible ? "visible" : "none"));
            }
        }
    }



    public void reloadAnimatedNexradMap(){

        View view = getView();
        // Nothing is drawn until the fragment has a view and the current index falls inside the
        // frame list. This covers ticks that arrive after the view is gone or after the list has
        // shrunk.
        if (view == null || nexrad_file_set.size() <= current_nexrad_index){
            return;
        }

        TextView nexradFrameTime = (TextView) view.findViewById(R.id.nexradFrameTime);
        nexradFrameTime.setText(nexrad_animation_time_set.get(current_nexrad_index));

        String nextName = MenuHelper.ANIMATED_NEXRAD_OVERLAY + "_" + current_nexrad_index;

        // Frame 0 is never dimmed here. Only frames 1 and above are faded when the animation moves
        // on.
        if (previous_nexrad_index > 0) {
            String previousName = MenuHelper.ANIMATED_NEXRAD_OVERLAY + "_" + previous_nexrad_index;
            hideViaOpacity(previousName);
        }

        // The new frame is raised to the user's nexrad opacity while the previous frame stays at
        // the faint 0.05 level.
        setRasterOpacity(nextName, Prefs.nexrad_alpha);
    }


    public void saveNexradBitMap(Bitmap bitmap)
    {
        FileOutputStream out = null;
        try {

            out = new FileOutputStream(Prefs.chart_root + "/adsb/nexrad.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // PNG is a lossless format, the compression factor (100) is ignored
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public void showADSBNexrad(
            String url,
            Bitmap bitmap,
            float opacity, boolean style,
            double minx, double miny, double maxx, double maxy) {
        try {


            RasterLayer rasterLayer = (RasterLayer) mapboxMap.getLayer(url);
            ImageSource currentSource = (ImageSource)mapboxMap.getSource(url);
            // The old layer is removed before its source, because a source cannot be removed while
            // a layer still uses it.
            if (currentSource != null) {
                mapboxMap.removeLayer(rasterLayer);
                mapboxMap.removeSource(currentSource);
            }


            // The quad corners go in order: top-left, top-right, bottom-right, bottom-left.
            // Latitude is taken from y and longitude from x.
            ImageSource imageSource = new ImageSource(url,
                    new com.mapbox.mapboxsdk.geometry.LatLngQuad(
                            new com.mapbox.mapboxsdk.geometry.LatLng(maxy, minx),
                            new com.mapbox.mapboxsdk.geometry.LatLng(maxy, maxx),
                            new com.mapbox.mapboxsdk.geometry.LatLng(miny, maxx),
                            new com.mapbox.mapboxsdk.geometry.LatLng(miny, minx)),
                    bitmap);
            mapboxMap.addSource(imageSource);

            PropertyValue<Float> tileOpacity = PropertyFactory.rasterOpacity(opacity);
            PropertyValue<String> visibility = PropertyFactory.visibility( style ? "visible" : "none");

            RasterLayer layer = new RasterLayer(url,url);
            layer.setProperties(tileOpacity,visibility);


            // The new layer is placed directly above "overlay-nexrad-static". If that layer is
            // missing, the resulting exception is caught below and nothing more is added.
            mapboxMap.addLayerAbove(layer,"overlay-nexrad-static");



        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void showImageSource(MapboxMap mapboxMap,String name, Bitmap bitmap,float opacity, boolean style)
    {
        // An existing source keeps its quad and only has its image swapped. A new source is
        // created only on the first call for a given name.
        ImageSource imageSource =  (ImageSource) mapboxMap.getSource(name);
        if (imageSource != null){
            imageSource.setImage(bitmap);
        } else {
            mapboxMap.addSource(new ImageSource(
                    name,
                    new com.mapbox.mapboxsdk.geometry.LatLngQuad(
                            new com.mapbox.mapboxsdk.geometry.LatLng(50.0025, -126.0025),

                            new com.mapbox.mapboxsdk.geometry.LatLng(50.0025, -66.0025),
                            new com.mapbox.mapboxsdk.geometry.LatLng(23.0025, -66.0025),
                            new com.mapbox.mapboxsdk.geometry.LatLng(23.0025, -126.0050)),
                    bitmap)
            );
        }


        RasterLayer rasterLayer = (RasterLayer) mapboxMap.getLayer(name);
        PropertyValue<Float> tileOpacity = PropertyFactory.rasterOpacity(opacity);
        PropertyValue<String> visibility = PropertyFactory.visibility( style ? "visible" : "none");
        // A layer is created only once per name. Later calls only update its opacity and
        // visibility.
        if ( rasterLayer == null ) {
            RasterLayer layer = new RasterLayer(name,name);

            layer.setProperties(tileOpacity,visibility);
            mapboxMap.addLayer(layer);
        } else {
            rasterLayer.setProperties(tileOpacity,visibility);
        }
    }

    public void showImageSource(MapboxMap mapboxMap,String name, String path, float opacity, boolean style)
    {



        File f = new File(path);
        Bitmap bitmap = null;
        // A missing or zero-length file falls back to the transparent placeholder bitmap, so the
        // layer is still created or updated.
        bitmap = transparent_blank_png;
        if (f.exists() && f.length() > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize reduces each dimension by that factor. With a bitmapFactor of 1, the
            // value is 4 and the image decodes at a quarter of its width and height.
            options.inSampleSize = Prefs.bitmapFactor * 4;
            Log.e("nexrad", "Loading : " + path + " size: " + (int) (f.length() / 1024));
            bitmap = BitmapFactory.decodeFile(path, options);
        }

        showImageSource(mapboxMap,name,bitmap,opacity,style);
    }




    public void showImageSourceURL(MapboxMap mapboxMap,String name, URL url, float opacity, boolean style)
    {
        try {

            Log.i("nexrad", "Adding source 1: " + name);
            ImageSource imageSource =  (ImageSource) mapboxMap.getSource(name);
            // An existing source only gets its URL replaced. The quad given below is used only
            // when the source is first created.
            if (imageSource != null){
                imageSource.setUrl(url);
            } else {

                Log.i("nexrad", "Adding source 2: " + name);

                imageSource = new ImageSource(
                        name,
                        new com.mapbox.mapboxsdk.geometry.LatLngQuad(
                                new com.mapbox.mapboxsdk.geometry.LatLng(50.0050, -126.0050),

                                new com.mapbox.mapboxsdk.geometry.LatLng(50.0050, -66.0050),
                                new com.mapbox.mapboxsdk.geometry.LatLng(24.0050, -66.0050),
                                new com.mapbox.mapboxsdk.geometry.LatLng(24.0050, -126.0050)),
                        url);
                mapboxMap.addSource(imageSource);

                Log.i("nexrad", "Adding source 3: " + name);

            }


                if (imageSource != null) {

                    RasterLayer rasterLayer = (RasterLayer) mapboxMap.getLayer(name);
                    PropertyValue<Float> tileOpacity = PropertyFactory.rasterOpacity(opacity);
                    PropertyValue<String> visibility = PropertyFactory.visibility(style ? "visible" : "none");
                    if (rasterLayer == null) {
                        Log.i("nexrad", "Adding source 4: " + name);

                        RasterLayer layer = new RasterLayer(name, name);

                        layer.setProperties(tileOpacity, visibility);
                        mapboxMap.addLayer(layer);
                        Log.i("nexrad", "Adding source 5: " + name);

                    } else {
                        rasterLayer.setProperties(tileOpacity, visibility);
                    }
                    Log.i("nexrad", "Adding source 6: " + name);

                }
        } catch (Exception e){
                    e.printStackTrace();
         }
    }



    public TileSet getMBTilesSet(String mbtilesid, String path, float opacity, float bbox_expansion, String style)
    {
        String endpoint = "mbtiles://" + mbtilesid + "/{z}/{x}/{y}.png";
        TileSet ti = new TileSet("",endpoint);
        Float minZoom = MBTilesUtils.getMinZoom(path);
        Float maxZoom = MBTilesUtils.getMaxZoom(path);
        // A value of -1 marks a zoom level that is missing from the file. The defaults are then 0
        // for minimum zoom and 11 for maximum zoom.
        if ( minZoom == -1.0f )
            ti.setMinZoom(0);
        else
            ti.setMinZoom(opacity);
        if ( maxZoom == -1.0f )
            ti.setMaxZoom(11);
        else
            ti.setMaxZoom(bbox_expansion);
        ti.setBounds(MBTilesUtils.getBoundsFromFile(path));
        return ti;
    }



    public void refreshTerrain(float val)
    {
        SharedPreferences preferences = mContext.getSharedPreferences("AlvoLin", android.content.Context.MODE_PRIVATE);
        String map_style = preferences.getString("MAP_STYLE", MenuHelper.MAP_STYLE_VECTOR_ONLY);


        RasterLayer vl =
                (RasterLayer) mapboxMap.getLayer("colorbar");

        float default_opacity = 0.3f;
        if ( !map_style.equals(preferences.getString("MAP_STYLE", MenuHelper.MAP_STYLE_VECTOR_ONLY)) ) {
            default_opacity = 0.7f;
        }

        if ( vl != null ) {
            vl.setProperties(
                    PropertyFactory.rasterOpacity(default_opacity + val + 1.0f)
            );
        }
    }

    public void showStaticNexradLayer(boolean show){
        if (show){

            nexrad_mode = 0;
            showMapVisibility(MenuHelper.NEXRAD_STATIC_OVERLAY);
            // The fragment registers as a listener for animated nexrad downloads each time the
            // static layer is shown.
            DownloadAnimatedNexradTask.registerListener(AdvancedMapFragment.this);
            setRasterOpacity(MenuHelper.NEXRAD_STATIC_OVERLAY, Prefs.nexrad_alpha);

            setupNexradAnimationButton();

        } else {
            hideMapVisibility(MenuHelper.NEXRAD_STATIC_OVERLAY);
            // A running animation is stopped before the mode is reset, so its timer does not keep
            // running while the static layer is hidden.
            if (nexrad_mode == 1){
                stopAnimatedNexradUpdates();
            }
            disableNexradAnimationButton();
            nexrad_mode = 0;

        }
    }


    public Set<String> getLayersWithPrefix(String prefix){
        return  filterSetWithPrefix(layers, prefix);
    }

    /**
     * A new set is always returned. The input set is never changed.
     */
    public Set<String> filterSetWithPrefix(Set<String> unfilteredSet, String prefix){
        Set<String> targetList = new HashSet<>();

        for (String item : unfilteredSet){
            if (item.startsWith(prefix)){
                targetList.add(item);
            }
        }
        return targetList;
     }

    public Set<String> filterSetWithoutPrefix(Set<String> unfilteredSet, String prefix){
        Set<String> targetList = new HashSet<>();

        for (String item : unfilteredSet){
            if (!item.startsWith(prefix)){
                targetList.add(item);
            }
        }
        return targetList;
    }


    /**
     * Each layer is passed through setMapVisibility, so layers that are already visible, or that
     * are missing from the map, are skipped.
     */
    public void showLayerSet(Set<String> layerSet){
        Iterator<String> keySetIterator = layerSet.iterator();
        while(keySetIterator.hasNext()) {
            setMapVisibility(keySetIterator.next(), true);
        }
    }

    public void hideLayerSet(Set<String> layerSet){
        Iterator<String> keySetIterator = layerSet.iterator();
        while(keySetIterator.hasNext()) {
            setMapVisibility(keySetIterator.next(), false);
        }
    }

}
