// Stand-in for the Mapbox Maps SDK 6.x Projection (the SDK's renderer has no native build for this host): Web Mercator, 512 dp tiles, around the camera and the map view's size.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Projection {
    static final double TILE_SIZE = 512;
    static final double MAX_LATITUDE = 85.051128779806;

    private final MapboxMap map;

    Projection(MapboxMap map) {
        this.map = map;
    }

    /** World x and y (0..1) of a position. */
    static double[] project(double latitude, double longitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return new double[]{(longitude + 180) / 360, (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2};
    }

    static LatLng unproject(double x, double y) {
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360 - 180);
    }

    /** Pixels across the whole world at the camera's zoom. */
    private double worldSize(CameraPosition camera) {
        return TILE_SIZE * map.density() * Math.pow(2, camera.zoom);
    }

    /**
     * Ignores the camera's tilt, so with the map pitched the point differs from Mapbox, whose
     * native transform applies the pitch.
     */
    public PointF toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize(camera);
        double[] p = project(latLng.getLatitude(), latLng.getLongitude());
        double[] c = project(camera.target.getLatitude(), camera.target.getLongitude());
        double dx = (p[0] - c[0]) * world;
        double dy = (p[1] - c[1]) * world;
        double b = Math.toRadians(-camera.bearing);
        return new PointF((float) (map.width() / 2.0 + dx * Math.cos(b) - dy * Math.sin(b)),
                (float) (map.height() / 2.0 + dx * Math.sin(b) + dy * Math.cos(b)));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize(camera);
        double sx = point.x - map.width() / 2.0;
        double sy = point.y - map.height() / 2.0;
        double b = Math.toRadians(camera.bearing);
        double[] c = project(camera.target.getLatitude(), camera.target.getLongitude());
        return unproject(c[0] + (sx * Math.cos(b) - sy * Math.sin(b)) / world,
                c[1] + (sx * Math.sin(b) + sy * Math.cos(b)) / world);
    }
}
