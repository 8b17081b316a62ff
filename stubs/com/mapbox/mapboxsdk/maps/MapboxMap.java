// Stand-in for the Mapbox Maps SDK 6.x MapboxMap (the SDK's renderer has no native build for this host): keeps the style's and the app's sources, layers, images and camera in memory and answers queryRenderedFeatures from its GeoJSON sources.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.GeometryCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.RasterLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.RasterSource;
import com.mapbox.mapboxsdk.style.sources.Source;
import com.mapbox.mapboxsdk.style.sources.TileSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LinearRing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MapboxMap {
    /** How far from a feature's drawn geometry a touch still hits it, in dp. */
    private static final float TOUCH_RADIUS = 10;
    private static final double MAX_ZOOM = 22;
    private static final GeometryFactory SCREEN = new GeometryFactory();

    private final MapView mapView;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition cameraPosition = new CameraPosition.Builder().build();
    private OnCameraIdleListener onCameraIdleListener;
    private boolean prefetchesTiles = true;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
    }

    float density() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    int width() {
        return mapView.getWidth();
    }

    int height() {
        return mapView.getHeight();
    }

    /** A source of the style that the app never adds itself (vector tiles, or a layer type with no stand-in). */
    private static final class StyleSource extends Source {
        final String type;
        final String[] tiles;

        StyleSource(String id, String type, String[] tiles) {
            super(id);
            this.type = type;
            this.tiles = tiles;
        }
    }

    private static final class StyleLayer extends Layer {
        final String type;

        StyleLayer(String id, String type, String sourceId) {
            super(id, sourceId);
            this.type = type;
        }
    }

    /**
     * Takes the sources and layers of a style (Mapbox style spec, version 8): the GeoJSON sources'
     * data, the tile sources' URLs, and each layer's source, zoom range and visibility. Paint
     * properties and filters are only drawn by a renderer, so they are not kept.
     */
    void loadStyle(String json) throws JSONException {
        JSONObject style = new JSONObject(json);
        JSONObject styleSources = style.getJSONObject("sources");
        for (java.util.Iterator<String> ids = styleSources.keys(); ids.hasNext(); ) {
            String id = ids.next();
            JSONObject source = styleSources.getJSONObject(id);
            String type = source.getString("type");
            JSONArray urls = source.optJSONArray("tiles");
            String[] tiles = new String[urls != null ? urls.length() : 0];
            for (int i = 0; i < tiles.length; i++) {
                tiles[i] = urls.getString(i);
            }
            if ("geojson".equals(type)) {
                addSource(new GeoJsonSource(id, FeatureCollection.fromJson(source.getJSONObject("data").toString())));
            } else if ("raster".equals(type)) {
                addSource(new RasterSource(id, new TileSet("2.1.0", tiles), source.optInt("tileSize", 512)));
            } else {
                addSource(new StyleSource(id, type, tiles));
            }
        }
        JSONArray styleLayers = style.getJSONArray("layers");
        for (int i = 0; i < styleLayers.length(); i++) {
            JSONObject json1 = styleLayers.getJSONObject(i);
            String id = json1.getString("id");
            String type = json1.getString("type");
            String source = json1.optString("source", null);
            Layer layer;
            if ("symbol".equals(type)) {
                layer = new SymbolLayer(id, source).withSourceLayer(json1.optString("source-layer", null));
            } else if ("line".equals(type)) {
                layer = new LineLayer(id, source);
            } else if ("circle".equals(type)) {
                layer = new CircleLayer(id, source);
            } else if ("raster".equals(type)) {
                layer = new RasterLayer(id, source);
            } else {
                layer = new StyleLayer(id, type, source);
            }
            layer.setMinZoom((float) json1.optDouble("minzoom", 0));
            layer.setMaxZoom((float) json1.optDouble("maxzoom", 24));
            JSONObject layout = json1.optJSONObject("layout");
            if (layout != null && layout.has("visibility")) {
                layer.setProperties(PropertyFactory.visibility(layout.getString("visibility")));
            }
            addLayer(layer);
        }
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    /** The gestures manager itself has no stand-in; the app only calls this and installs its own touch listener. */
    public void getGesturesManager() {
    }

    public void setPrefetchesTiles(boolean enable) {
        prefetchesTiles = enable;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Moves the camera at once; the idle listener hears of it on the main looper, as after a finished move. */
    public void setCameraPosition(CameraPosition cameraPosition) {
        double zoom = Math.max(0, Math.min(MAX_ZOOM, cameraPosition.zoom));
        this.cameraPosition = new CameraPosition.Builder(cameraPosition).zoom(zoom).build();
        handler.post(() -> {
            if (onCameraIdleListener != null) {
                onCameraIdleListener.onCameraIdle();
            }
        });
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    /** The camera that shows the bounds inside the view less the padding (left, top, right, bottom), north up. */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
        double[] nw = Projection.project(bounds.getLatNorth(), bounds.getLonWest());
        double[] se = Projection.project(bounds.getLatSouth(), bounds.getLonEast());
        double width = width() - padding[0] - padding[2];
        double height = height() - padding[1] - padding[3];
        double world = Projection.TILE_SIZE * density();
        double scale = Math.min(width / ((se[0] - nw[0]) * world), height / ((se[1] - nw[1]) * world));
        // a view not laid out yet keeps the current zoom
        double zoom = scale > 0 ? Math.max(0, Math.min(MAX_ZOOM, Math.log(scale) / Math.log(2))) : cameraPosition.zoom;
        double size = world * Math.pow(2, zoom);
        LatLng center = Projection.unproject((nw[0] + se[0]) / 2 - (padding[0] - padding[2]) / 2.0 / size,
                (nw[1] + se[1]) / 2 - (padding[1] - padding[3]) / 2.0 / size);
        return new CameraPosition.Builder().target(center).zoom(zoom).bearing(0).build();
    }

    public void addSource(Source source) {
        if (sources.containsKey(source.getId())) {
            // A duplicate id throws IllegalArgumentException here, where the Mapbox SDK throws
            // CannotAddSourceException.
            throw new IllegalArgumentException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    public Source getSource(String sourceId) {
        return sources.get(sourceId);
    }

    public Source removeSource(String sourceId) {
        return sources.remove(sourceId);
    }

    public Source removeSource(Source source) {
        return sources.remove(source.getId());
    }

    public void addLayer(Layer layer) {
        addLayerAt(layer, layers.size());
    }

    /**
     * The layers of the map's style are not loaded here, so an anchor that is not among the
     * layers the app added puts the new layer on top.
     */
    public void addLayerAbove(Layer layer, String above) {
        int index = indexOf(above);
        addLayerAt(layer, index < 0 ? layers.size() : index + 1);
    }

    public void addLayerBelow(Layer layer, String below) {
        int index = indexOf(below);
        addLayerAt(layer, index < 0 ? layers.size() : index);
    }

    private void addLayerAt(Layer layer, int index) {
        if (indexOf(layer.getId()) >= 0) {
            // A duplicate id throws IllegalArgumentException here, where the Mapbox SDK throws
            // CannotAddLayerException.
            throw new IllegalArgumentException("Layer " + layer.getId() + " already exists");
        }
        layers.add(index, layer);
    }

    private int indexOf(String layerId) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getId().equals(layerId)) {
                return i;
            }
        }
        return -1;
    }

    public Layer getLayer(String layerId) {
        int index = indexOf(layerId);
        return index < 0 ? null : layers.get(index);
    }

    /** Bottom to top, as drawn. */
    public List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    public Layer removeLayer(String layerId) {
        int index = indexOf(layerId);
        return index < 0 ? null : layers.remove(index);
    }

    public Layer removeLayer(Layer layer) {
        return removeLayer(layer.getId());
    }

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    public Bitmap getImage(String name) {
        return images.get(name);
    }

    /**
     * Features of the GeoJSON sources behind the named layers (all layers when none is named)
     * whose geometry is drawn within the touch radius of the screen point, topmost layer first.
     * Hidden layers and layers outside their zoom range are not drawn, so they give none.
     */
    public List<Feature> queryRenderedFeatures(PointF coordinates, String... layerIds) {
        List<String> wanted = Arrays.asList(layerIds);
        org.locationtech.jts.geom.Point touch = SCREEN.createPoint(new Coordinate(coordinates.x, coordinates.y));
        List<Feature> found = new ArrayList<>();
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            Source source = sources.get(layer.getSourceId());
            if ((!wanted.isEmpty() && !wanted.contains(layer.getId())) || !(source instanceof GeoJsonSource)
                    || Property.NONE.equals(layer.getVisibility().getValue())
                    || cameraPosition.zoom < layer.getMinZoom() || cameraPosition.zoom >= layer.getMaxZoom()) {
                continue;
            }
            // Every feature of the source is tested because layer filters are not kept, while the
            // Mapbox renderer returns only features that a layer's filter lets through.
            for (Feature feature : ((GeoJsonSource) source).getFeatures()) {
                try {
                    org.locationtech.jts.geom.Geometry drawn = toScreen(feature.geometry());
                    // The radius is the same for every layer, while the Mapbox renderer hits a
                    // feature only where its line width, circle radius or icon covers the point.
                    if (drawn != null && drawn.isWithinDistance(touch, TOUCH_RADIUS * density())) {
                        found.add(feature);
                    }
                } catch (IllegalArgumentException e) {
                    // a degenerate geometry (a one-point line, an open ring) draws nothing
                }
            }
        }
        return found;
    }

    private Coordinate[] toScreen(List<Point> points) {
        Coordinate[] coordinates = new Coordinate[points.size()];
        for (int i = 0; i < coordinates.length; i++) {
            PointF p = projection.toScreenLocation(new LatLng(points.get(i).latitude(), points.get(i).longitude()));
            coordinates[i] = new Coordinate(p.x, p.y);
        }
        return coordinates;
    }

    private org.locationtech.jts.geom.Polygon toScreenPolygon(List<List<Point>> rings) {
        LinearRing[] holes = new LinearRing[rings.size() - 1];
        for (int i = 1; i < rings.size(); i++) {
            holes[i - 1] = SCREEN.createLinearRing(toScreen(rings.get(i)));
        }
        return SCREEN.createPolygon(SCREEN.createLinearRing(toScreen(rings.get(0))), holes);
    }

    private org.locationtech.jts.geom.Geometry toScreen(Geometry geometry) {
        if (geometry instanceof Point) {
            return SCREEN.createPoint(toScreen(Arrays.asList((Point) geometry))[0]);
        } else if (geometry instanceof MultiPoint) {
            return SCREEN.createMultiPointFromCoords(toScreen(((MultiPoint) geometry).coordinates()));
        } else if (geometry instanceof LineString) {
            return SCREEN.createLineString(toScreen(((LineString) geometry).coordinates()));
        } else if (geometry instanceof MultiLineString) {
            List<List<Point>> lines = ((MultiLineString) geometry).coordinates();
            org.locationtech.jts.geom.LineString[] parts = new org.locationtech.jts.geom.LineString[lines.size()];
            for (int i = 0; i < parts.length; i++) {
                parts[i] = SCREEN.createLineString(toScreen(lines.get(i)));
            }
            return SCREEN.createMultiLineString(parts);
        } else if (geometry instanceof Polygon) {
            return toScreenPolygon(((Polygon) geometry).coordinates());
        } else if (geometry instanceof MultiPolygon) {
            List<List<List<Point>>> polygons = ((MultiPolygon) geometry).coordinates();
            org.locationtech.jts.geom.Polygon[] parts = new org.locationtech.jts.geom.Polygon[polygons.size()];
            for (int i = 0; i < parts.length; i++) {
                parts[i] = toScreenPolygon(polygons.get(i));
            }
            return SCREEN.createMultiPolygon(parts);
        } else if (geometry instanceof GeometryCollection) {
            List<Geometry> members = ((GeometryCollection) geometry).geometries();
            org.locationtech.jts.geom.Geometry[] parts = new org.locationtech.jts.geom.Geometry[members.size()];
            for (int i = 0; i < parts.length; i++) {
                parts[i] = toScreen(members.get(i));
            }
            return SCREEN.createGeometryCollection(parts);
        }
        return null;
    }
}
