// Stand-in for the Mapbox Maps SDK 6.x MapView (the SDK's renderer has no native build for this host): a plain view holding one MapboxMap, with the style its mapbox_styleUrl attribute names (asset://), ready on the main looper.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MapView extends FrameLayout {
    private static final String STATE_CAMERA = "mapbox_camera";

    private final MapboxMap mapboxMap;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mapboxMap = new MapboxMap(this);
        // Of the XML attributes only the style is read; the camera and UI attributes the Mapbox
        // view takes are ignored.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("mapbox_styleUrl".equals(attrs.getAttributeName(i))) {
                setStyleUrl(attrs.getAttributeValue(i));
            }
        }
    }

    /** Only styles among the app's assets (asset://<path>) can be had without the network. */
    private void setStyleUrl(String url) {
        if (!url.startsWith("asset://")) {
            throw new IllegalArgumentException("Style " + url + " is not an asset");
        }
        try (InputStream in = getContext().getAssets().open(url.substring("asset://".length()))) {
            ByteArrayOutputStream json = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                json.write(buffer, 0, n);
            }
            mapboxMap.loadStyle(json.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Style " + url + " can not be loaded", e);
        }
    }

    /** The map is ready as soon as the main looper runs; the callback comes there. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        handler.post(() -> {
            if (!destroyed) {
                callback.onMapReady(mapboxMap);
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        // Only the camera comes back from the bundle here; the Mapbox view also restores its UI
        // settings.
        double[] camera = savedInstanceState != null ? savedInstanceState.getDoubleArray(STATE_CAMERA) : null;
        if (camera != null) {
            mapboxMap.setCameraPosition(new CameraPosition.Builder().target(new LatLng(camera[0], camera[1]))
                    .zoom(camera[2]).bearing(camera[3]).build());
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        outState.putDoubleArray(STATE_CAMERA, new double[]{camera.target.getLatitude(), camera.target.getLongitude(), camera.zoom, camera.bearing});
    }

    /**
     * These lifecycle calls through onStop do nothing here; the Mapbox view starts and stops
     * rendering in them.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
