/*
 * Serves Mapbox vector tiles built on the fly from in-memory JTS geometry layers.
 * updateViaJTSGeometryColection stores each layer's geometries and minimum zoom, and builds an
 * STRtree over their envelopes. The z/x/y getTile turns tile numbers into a Spherical Mercator
 * envelope and checks an LRU cache of encoded tiles. On a miss it calls the envelope getTile,
 * which asks getWxLayerAll for filtered, simplified features per layer and encodes them. The
 * layers, minzooms and indexes maps are each guarded by locking on the map itself, and every layer
 * update empties the tile cache.
 */
package com.mapbox.mapboxsdk.http;

import android.database.SQLException;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.wdtinc.mapbox_vector_tile.VectorTile;
import com.wdtinc.mapbox_vector_tile.adapt.jts.IGeometryFilter;
import com.wdtinc.mapbox_vector_tile.adapt.jts.JtsAdapter;
import com.wdtinc.mapbox_vector_tile.adapt.jts.TileGeomResult;
import com.wdtinc.mapbox_vector_tile.adapt.jts.UserDataKeyValueMapConverter;
import com.wdtinc.mapbox_vector_tile.build.MvtLayerBuild;
import com.wdtinc.mapbox_vector_tile.build.MvtLayerParams;
import com.wdtinc.mapbox_vector_tile.build.MvtLayerProps;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.index.ItemVisitor;
import org.locationtech.jts.index.strtree.STRtree;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.simplify.DouglasPeuckerSimplifier;

public class JTSTiles implements TileSource {

    /**
     * Below this zoom, non-point geometries are simplified with Douglas-Peucker before encoding.
     */
    private static final int SIMPLIFY_ZOOM = 8;

    /**
     * Geometry collection per source layer name; a later update for the same name replaces it
     * whole.
     */
    private Map<String, GeometryCollection> layers = new HashMap<>();

    /**
     * Layer-wide minimum zoom per source layer; a query below it drops every feature of that
     * layer.
     */
    private Map<String, Integer> minzooms = new HashMap<>();

    /**
     * Spatial index per source layer over geometry envelopes, queried by getWxLayerAll.
     */
    private Map<String, STRtree> indexes = new HashMap<>();

    /**
     * Construction time in ms; the envelope getTile uses its age to pick the expire value.
     */
    long started;
    /**
     * Stays true until a tile with non-empty data is returned, and while true the expire value is
     * the shortest.
     */
    boolean waiting_for_first_hit;
    String source_name;
    GeoUtils geoUtils;

    public JTSTiles(String source_name) throws Exception {
        this.started = Calendar.getInstance().getTimeInMillis();
        this.waiting_for_first_hit = true;
        this.geoUtils = new GeoUtils();


        this.source_name = source_name;
        // sizeOf counts the byte array length, so the cache holds up to 30 MiB (31457280 bytes) of
        // encoded tiles, keyed by z/x/y.
        this.cache = new LruCache<String, byte[]>(30 * 1024 * 1024) {
            @Override
            protected int sizeOf(final String key, final byte[] data) {
                return data.length;
            }
        };
    }

    /**
     * Replaces the stored geometries, minzoom and index for source_layer, so a later call for the
     * same name overwrites the earlier one.
     */
    public void updateViaJTSGeometryColection(String tile_source, String source_layer, GeometryCollection jtsGC,
                                              int minzoom, String zoomparam) {
        synchronized (layers) {
            this.layers.put(source_layer, jtsGC);
        }

        synchronized (this.minzooms) {
            this.minzooms.put(source_layer, minzoom);
        }

        long startindex = Calendar.getInstance().getTimeInMillis();

        // Create the indexes.
        final STRtree index = new STRtree();

        // For each geometry of the current layer.
        for (int k = 0; k < jtsGC.getNumGeometries(); k++) {
            Geometry g = jtsGC.getGeometryN(k);

            // The tree keys each geometry by its bounding envelope, so queries return envelope
            // matches rather than exact intersections.
            index.insert(g.getEnvelopeInternal(), g);
        }

        synchronized (this.indexes) {
            // The tree is fully built before it is put in the map, so a query holding this lock
            // sees either the old index or the complete new one.
            this.indexes.put(source_layer, index);
        }
        // Tiles built from the layer's earlier geometries are out of date now.
        cache.evictAll();

        long endindex = Calendar.getInstance().getTimeInMillis();

        Log.i("mbtiles", "JTS indexing: for "+source_layer+" in: " + (endindex - startindex) + " ms." + " features:" + jtsGC.getNumGeometries());

    }

    // Meters per pixel at zoom z for 256 pixel tiles
    public float zRes(int z) {
        // 40075016 m is the equatorial circumference: z=0 gives about 156543 m per pixel, and z=10
        // gives about 152.9 m.
        return 4.0075016E7F/((float)Math.pow(2,z)*256);
    }

    /**
     * Returns one encoded layer per source layer that has at least one accepted feature near the
     * envelope; layers with no hits are left out, so the list may be empty.
     */
    public List<VectorTile.Tile.Layer> getWxLayerAll(final int zoom, Envelope env) throws SQLException, ParseException {

        long startTime = Calendar.getInstance().getTimeInMillis();

        // Names of layers that have features in this envelope
        Set<String> jb_final = new HashSet<String>();

        // Geometries per layer
        Map<String, List<Geometry>> totalsl = new HashMap<String, List<Geometry>>();

        // Copies env so the caller's envelope is unchanged. expandBy adds 10% of the width and
        // height on each side, so a 1000 m wide tile is queried 1200 m wide and features crossing
        // its edge are kept.
        Envelope newenv = new Envelope(env);
        newenv.expandBy(env.getWidth()*0.1f,env.getHeight()*0.1f);


        // The lock is held for the whole loop, so no layer update can put a new index while the
        // query runs.
        synchronized (this.indexes) {

            int objects = 0;

            // For each layer
            for (Map.Entry<String, STRtree> entry : this.indexes.entrySet()) {

                final STRtree index = entry.getValue();
                final String source_layer = entry.getKey();

                // here we accumulate per layer results
                final List<Geometry> features = new ArrayList<Geometry>();

                // Query spatial index by current envelope, find all intersects
                index.query(newenv, new ItemVisitor() {
                    @Override
                    public void visitItem(Object item) {
                        Geometry g = (Geometry) item;



                        // Every indexed geometry must carry a non-null Map as user data; any other
                        // value fails here or at the containsKey below.
                        Map<String, Object> pro = (Map<String, Object>) g.getUserData();

                        // Check minzoom on the layer
                        if (minzooms.containsKey(source_layer) && minzooms.get(source_layer).intValue() > zoom) {
                            return;
                        }

                        // And minzoom on the geometry
                        if (pro.containsKey("minzoom") && (Integer)pro.get("minzoom") > zoom) {
                            // A per-feature minzoom property must be an Integer, and it hides the
                            // feature below that zoom.
                            return;
                        }

                        // Points skip both the size filter and simplification, so they are never
                        // dropped for being small.
                        if (!"Point".equals(g.getGeometryType())) {
                            // Areal geometries smaller than one pixel at two zooms out are
                            // dropped; zm is clamped to at least 1.
                            int zm = zoom - 2;
                            if (zm < 1) zm = 1;
                            // Check that geom bigger than display pixel
                            if (g.getDimension() == 2 && g.getArea() < Math.pow(zRes(zm),2)) {
                                // Only areal geometries (dimension 2) are tested; lines have
                                // dimension 1 and pass. For example, at zoom 12 zm is 10, and a
                                // polygon under about 152.9² ≈ 23,370 m² is dropped.
                                return;
                            }
                            // Check if we need to simplify current geometry
                            if (zoom < SIMPLIFY_ZOOM) {
                                zm = zoom - 2;
                                // The tolerance is clamped to zoom 3 resolution. At zoom 5 or
                                // lower it is about 19,568 m, and zoom 7 uses zRes(5) ≈ 4,892 m.
                                if (zm < 3) zm = 3;

                                // JTS returns a new simplified geometry, so only the tile copy
                                // changes and the indexed geometry stays as is.
                                g = DouglasPeuckerSimplifier.simplify(g, zRes(zm));
                            }
                        }

                        // Add layer to list
                        jb_final.add(source_layer);

                        // And geometry to results
                        features.add(g);
                    }
                });

                // Merges into any list already stored for this layer name and adds its size to the
                // logged total.
                List<Geometry> exfeatures = totalsl.get(source_layer);
                if (exfeatures == null) {
                    exfeatures = new ArrayList<>();
                }
                exfeatures.addAll(features);
                objects+=exfeatures.size();

                totalsl.put(source_layer, exfeatures);
            }

            long endTime = Calendar.getInstance().getTimeInMillis();
            Log.i("mbtiles", "JTS Query time % : " + (endTime - startTime) + " ms." +
                    " Zoom: " + zoom + " Geometries: "+ objects);
        }

        List<VectorTile.Tile.Layer> layers = new ArrayList<>();

        // Iterate layers:
        for (String layer : jb_final) {

            VectorTile.Tile.Layer.Builder layerBuilder = MvtLayerBuild.newLayerBuilder(layer, new MvtLayerParams());

            // env is the tile extent that coordinates are scaled to, and newenv is the clip box,
            // so geometry reaches 10% past the tile edge. The filter accepts everything because
            // filtering was done above.
            TileGeomResult tgr = JtsAdapter.createTileGeom(totalsl.get(layer), env,  newenv,
                    new GeometryFactory(), new MvtLayerParams(), new IGeometryFilter() {

                        @Override
                        public boolean accept(Geometry geometry) {
                            return true;
                        }
                    });


            // Collects the property keys and values from each feature's user-data map so features
            // can refer to them by index; writeProps must run after toFeatures has filled it.
            final MvtLayerProps layerProps = new MvtLayerProps();
            final UserDataKeyValueMapConverter userDataConverter = new UserDataKeyValueMapConverter();

            final List<VectorTile.Tile.Feature> features =
                    JtsAdapter.toFeatures(tgr.mvtGeoms, layerProps, userDataConverter);

            MvtLayerBuild.writeProps(layerBuilder, layerProps);

            Log.i(layer, "Features:"+features.size());

            layerBuilder.addAllFeatures(features);

            // Create new layer
            layers.add(layerBuilder.build());

        }

        return layers;
    }

    /**
     * Encodes every layer for the envelope into one tile. The expire value is 3 until the first
     * non-empty tile, then 10 within 3 minutes (180000 ms) of construction, and 30 after that.
     */
    public HTTPRequest.TileResult getTile(int zoom, Envelope env) throws SQLException, ParseException {

        VectorTile.Tile.Builder tileBuilder = VectorTile.Tile.newBuilder();

        for (VectorTile.Tile.Layer layer : getWxLayerAll(zoom, env)) {
            tileBuilder.addLayers(layer);
        }

        byte[] data = tileBuilder.build().toByteArray();

        long now_finally_now = Calendar.getInstance().getTimeInMillis();

        long sdiff = now_finally_now - this.started;

        int expire = 0;
        if (this.waiting_for_first_hit) {
            expire = 3;
        } else {
            if (sdiff < 180000) {
                expire = 10;
            } else {
                expire = 30;
            }
        }


        // toByteArray gives an empty array when no layer had features, so an empty area yields 404
        // and leaves waiting_for_first_hit set.
        if (data == null || data.length == 0) {
            return new HTTPRequest.TileResult(404, null, "Cache-Control: must-revalidate", 0, "" + expire, 0, 0);
        }

        this.waiting_for_first_hit = false;
        return new HTTPRequest.TileResult(200, data, "Cache-Control: must-revalidate", 0, "" + expire, 0, 0);

    }


    protected LruCache<String, byte[]> cache;

    /**
     * The whole lookup and build run under the cache lock, so concurrent tile requests are built
     * one at a time.
     */
    @Override
    public HTTPRequest.TileResult getTile(int z, int tilex, int tiley, String format, String param) {

        try {
            // TileBounds counts tiley from a bottom-left origin; negating and swapping the y
            // bounds below makes tiley count rows from the top. At zoom 1, tile y=0 becomes y 0 to
            // 20037508 m, the northern half.
            double[] bounds = geoUtils.TileBounds(tilex, tiley, z);
            synchronized (cache) {
                byte[] jsonData = cache.get(z + "/" + tilex + "/" + tiley);
                if (jsonData != null && jsonData.length > 0) {
                    // Hit and miss counts are LruCache totals since creation; the get above has
                    // already counted this request, so the divisor is at least 1.
                    Log.i("JTS", "Tile hit % : " + cache.hitCount() * 100 / (cache.missCount() + cache.hitCount()));
                    return new HTTPRequest.TileResult(200, jsonData, "must-revalidate", 0, null, 0, 0);
                } else {
                    Log.i("JTS", "Tile miss % : " + cache.missCount() * 100 / (cache.missCount() + cache.hitCount()));
                    HTTPRequest.TileResult tile = getTile(z, new Envelope(bounds[0], bounds[2], -bounds[3], -bounds[1]));
                    // Only non-empty results are cached, so 404 tiles for empty areas are rebuilt
                    // on every request.
                    if (tile != null && tile.data != null && tile.data.length > 0) {
                        synchronized (cache) {
                            cache.put(z + "/" + tilex + "/" + tiley, tile.data);
                        }
                    }
                    return tile;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a malformed user-data map, becomes a 404 with expire 30.
            return new HTTPRequest.TileResult(404, null, "must-revalidate", 0, "" + 30, 0, 0);
        }
    }
}
