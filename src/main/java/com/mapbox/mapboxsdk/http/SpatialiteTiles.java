/*
 * Stores point, polygon and multipolygon features in a Spatialite database and serves them back as
 * Mapbox vector tiles. Two write paths, one for JTS geometry collections and one for GeoJSON
 * feature collections, replace or append a source layer's rows in wx_points, wx_polygon and
 * wx_multipolygon. Each write then fills missing polygon areas and stamps last_modified. Tile
 * requests first check conditional headers against that stamp. They then query all three tables
 * for the tile envelope through the spatial index, filter by minzoom and a zoom-scaled minimum
 * area, group rows by source_layer and encode one MVT layer per group. Geometry-column metadata is
 * cached in gCols after its first successful lookup.
 */
package com.mapbox.mapboxsdk.http;

import android.database.SQLException;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.wdtinc.mapbox_vector_tile.VectorTile;
import com.wdtinc.mapbox_vector_tile.adapt.jts.IGeometryFilter;
import com.wdtinc.mapbox_vector_tile.adapt.jts.JtsAdapter;
import com.wdtinc.mapbox_vector_tile.adapt.jts.TileGeomResult;
import com.wdtinc.mapbox_vector_tile.adapt.jts.UserDataKeyValueMapConverter;
import com.wdtinc.mapbox_vector_tile.build.MvtLayerBuild;
import com.wdtinc.mapbox_vector_tile.build.MvtLayerParams;
import com.wdtinc.mapbox_vector_tile.build.MvtLayerProps;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKBReader;
import org.locationtech.jts.io.WKBWriter;
import org.spatialite.CursorWindow;
import org.spatialite.database.SQLiteConnection;
import org.spatialite.database.SQLiteConnectionPool;
import org.spatialite.database.SQLiteDatabaseConfiguration;

public class SpatialiteTiles extends MBTiles implements TileSource {
    /**
     * Cache of geometry_columns rows keyed by table name, filled by getGeometryColumnsForTable and
     * guarded by locking on the map itself.
     */
    Map<String, SpatialiteGeometryColumns> gCols;

    /**
     * Zooms at or below this value get simplified polygon geometry in getWxLayerAll; at 0, only
     * zoom 0 or a negative zoom is simplified.
     */
    private static final int SIMPLIFY_ZOOM = 0;

    private Map<String, GeometryCollection> layers = new HashMap<>();

    private Map<String, Integer> minzooms = new HashMap<>();

    /**
     * Creation time in milliseconds; expiresIn measures tile lifetime from it, and the write logs
     * report seconds since it.
     */
    long started = Calendar.getInstance().getTimeInMillis();
    GeoUtils geoUtils = new GeoUtils();

    /**
     * permits access to standard spatialite "geometry_columns" table
     *
     */
    public class SpatialiteGeometryColumns {

        public final static String TABLENAME = "geometry_columns";
        public final static String F_TABLE_NAME = "f_table_name";
        public final static String F_GEOMETRY_COLUMN = "f_geometry_column";
        public final static String GEOMETRY_TYPE = "geometry_type";
        public final static String COORD_DIMENSION = "coord_dimension";
        public final static String SRID = "srid";
        public final static String SPATIAL_INDEX_ENABLED = "spatial_index_enabled";

        /**
         * These fields are filled from the first matching row by getGeometryColumnsForTable,
         * reading columns in the order of its select.
         */
        public String f_table_name;

        public String f_geometry_column;

        public int geometry_type;

        public int coord_dimension;

        public int srid;

        public int spatial_index_enabled;

    }

    /**
     * Nothing in this class creates wx_points, wx_polygon, wx_multipolygon or geometry_columns, so
     * writes and reads rely on them already existing in the file.
     */
    public SpatialiteTiles(String fileName) throws Exception {
        super(fileName, false, false);
        gCols = new HashMap<>();
    }

    /**
     * Builds a WHERE fragment that keeps rows whose geometry intersects the rectangle and whose
     * ROWID the SpatialIndex virtual table returns for the same frame, so the R-tree narrows
     * candidates before the exact test. The table must be listed in geometry_columns: if the
     * lookup returns null, reading f_geometry_column throws. The coordinates and the table name
     * are written into the SQL text as literals.
     */
    public String getSpatialindexBBoxWherePiece(SQLiteConnection db, String tableName, double xmin, double ymin, double xmax, double ymax) throws SQLException {
        String tableRowId = tableName + ".ROWID";
        String geometryColumnName = getGeometryColumnsForTable(db, tableName).f_geometry_column;

        String indexWhere = "ST_Intersects(" + geometryColumnName + ", BuildMbr(" + xmin + ", " + ymin + ", " + xmax + ", " + ymax + ")) = 1" +
                " AND " + tableRowId + " IN ( " +
                "SELECT ROWID FROM SpatialIndex " +
                "WHERE f_table_name = '" + tableName + "' AND " +
                "search_frame = BuildMbr(" + xmin + ", " + ymin + ", " + xmax + ", " + ymax + "))";
        return indexWhere;
    }

    /**
     * Holds the instance lock, which updateViaGeoJson also takes, so the two write paths never
     * interleave; then logs the elapsed time and feature count.
     */
    public synchronized void updateViaJTSGeometryColection(String extent, String layerId, GeometryCollection c, int defaultZoom, String geoId,  boolean append) {
        long start = Calendar.getInstance().getTimeInMillis();
        writeJTSToSpatialite(layerId, c, defaultZoom, geoId, append);
        int features = c.getNumGeometries();
        Log.i("mbtiles", "JTS Geometry collection to spatialite: for "+ layerId +  " in: " + (Calendar.getInstance().getTimeInMillis() - start) + " ms. features:" + features );
    }

    /**
     * Writes every geometry of the collection into the table for its type, tagging each row with
     * geomTable as source_layer. Without append, the layer's old rows in all three tables are
     * deleted and the whole write runs in one transaction; with append, each statement commits on
     * its own. Geometry is stored as WKB with SRID 3857, so coordinates must already be in that
     * projection. Exceptions are printed and swallowed, leaving last_modified unchanged. Calling
     * this directly skips the lock that the synchronized wrapper takes.
     */
    public void writeJTSToSpatialite(String geomTable, GeometryCollection c, int defaultZoom, String geoId, boolean append)  {

        SQLiteConnectionPool connectionPool = null;
        SQLiteConnection db = null;

        try {
            long start = Calendar.getInstance().getTimeInMillis();
            // Opens a private pool on the database file just for this write and closes it in
            // finally; this local shadows the pool field that getTile reads from.
            connectionPool = SQLiteConnectionPool.open(new SQLiteDatabaseConfiguration(fileName, 536870912));
            db = connectionPool.acquireConnection("tiles_writer", 536870912, null);

            if(!append) {
                db.execute("BEGIN TRANSACTION; ", null, null);
            }

            if(!append) {
                db.execute("delete from wx_points where source_layer = ?", new String[]{geomTable}, null);
                db.execute("delete from wx_polygon where source_layer = ?", new String[]{geomTable}, null);
                db.execute("delete from wx_multipolygon where source_layer = ?", new String[]{geomTable}, null);
            }
            VectorTile.Tile.Builder tileBuilder = VectorTile.Tile.newBuilder();
            WKBWriter wkbWriter = new WKBWriter();
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();

            for (int g = 0; g < c.getNumGeometries(); g++) {
                String insertQuery;

                Geometry each = c.getGeometryN(g);
                String geometryType = each.getGeometryType();
                // Polygon and MultiPolygon go to their own tables; every other geometry type lands
                // in wx_points.
                String targetTable = "wx_points";

                if (geometryType.equals("Polygon")) {
                    targetTable = "wx_polygon";
                } else if (geometryType.equals("MultiPolygon")) {
                    targetTable = "wx_multipolygon";
                }
                // The user data must be a non-null map. The code column takes its geoId entry,
                // which must be a String, or else the geometry's index, e.g. "7" for the eighth
                // geometry. Properties are the whole map as JSON, and minzoom falls back to
                // defaultZoom.
                Map<String, Object> data = (Map<String, Object>) each.getUserData();
                Object[] params = new Object[]{data.get(geoId) != null ? (String) data.get(geoId) : (g + ""), geomTable, gson.toJson(data), data.get("minzoom") != null ? (Integer) data.get("minzoom") : defaultZoom, wkbWriter.write(each)};
                // params[0] always has a value because of the index fallback, so in append mode
                // every geometry first removes the wx_points row of this layer that has the same
                // code; the polygon tables are not cleared by code here.
                if(append && params[0] != null) {
                    db.execute("delete from wx_points where source_layer = ? and code = ?", new String[]{geomTable, (String) params[0]}, null);
                }

                insertQuery = "insert into " + targetTable + "  (code, source_layer, properties, minzoom, geometry) values (?, ?, ?, ?, GeomFromWKB(?, 3857))";
                db.execute(insertQuery, params, null);
            }
            // Fills the area column, which getWxLayerAll compares against a zoom-based threshold,
            // for rows where it is missing or not positive. These updates cover whole tables, not
            // only the rows just written.
            db.execute("update wx_polygon set area= st_area(geometry) where area <= 0 or area is null", null, null);
            db.execute("update wx_multipolygon set area= st_area(geometry) where area <= 0 or area is null", null, null);
            if(!append) {
                db.execute("COMMIT TRANSACTION; ", null, null);
            }
            // Epoch seconds; getTile compares conditional request headers against this, so a
            // completed write makes earlier client validators stale.
            last_modified = (int)(Calendar.getInstance().getTimeInMillis() / 1000);
            Log.i("mbtiles", "Wrote layer: " + geomTable  + " in: " + (Calendar.getInstance().getTimeInMillis() - start) + " ms. features:" + c.getNumGeometries() + " Since launch: " + ((Calendar.getInstance().getTimeInMillis() - started)/1000) + " sec");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            connectionPool.releaseConnection(db);
            connectionPool.close();
        }
    }


    /**
     * Same flow as writeJTSToSpatialite, but for GeoJSON features: each geometry is rewritten as
     * GeoJSON tagged EPSG:4326 and reprojected by Spatialite on insert. Append decides the deletes
     * and the transaction in the same way, and failures are printed and swallowed.
     */
    public synchronized void updateViaGeoJson(String extent, String layerId, FeatureCollection f, int defaultZoom, String geoId, boolean append) {

        SQLiteConnectionPool connectionPool = null;
        SQLiteConnection db = null;

        try {
            long start = Calendar.getInstance().getTimeInMillis();
            connectionPool = SQLiteConnectionPool.open(new SQLiteDatabaseConfiguration(fileName, 536870912));
            db = connectionPool.acquireConnection("tiles_writer", 536870912, null);

            if(!append) {
                db.execute("BEGIN TRANSACTION; ", null, null);
            }

            if(!append) {
                db.execute("delete from wx_points where source_layer = ?", new String[]{layerId}, null);
                db.execute("delete from wx_polygon where source_layer = ?", new String[]{layerId}, null);
                db.execute("delete from wx_multipolygon where source_layer = ?", new String[]{layerId}, null);
            }
            VectorTile.Tile.Builder tileBuilder = VectorTile.Tile.newBuilder();
            for (Feature each : f.features()) {
                String insertQuery;
                String geom = null;
                String targetTable;

                if (each.geometry() instanceof Polygon) {
                    targetTable = "wx_polygon";
                    String str = each.geometry().toJson();
                    // Takes the text from the "coordinates" key up to the closing brace of the
                    // geometry JSON, which is written as {"type":..,"coordinates":..}. The slice
                    // is then wrapped as a bare geometry tagged EPSG:4326, which the insert
                    // transforms to 3857.
                    int c0 = str.indexOf("\"coordinates\"");
                    int c1 = str.lastIndexOf("}");
                    String geomString = str.substring(c0, c1);
                    geom = "{\"type\":\"Polygon\", \"crs\":{\"type\":\"name\",\"properties\":{\"name\":\"EPSG:4326\"}}, " + geomString + "}";

                } else if (each.geometry() instanceof MultiPolygon) {
                    targetTable = "wx_multipolygon";
                    String str = each.geometry().toJson();
                    // Same slicing as the polygon branch, e.g.
                    // {"type":"MultiPolygon","coordinates":[[[...]]]} yields
                    // "coordinates":[[[...]]].
                    int c0 = str.indexOf("\"coordinates\"");
                    int c1 = str.lastIndexOf("}");
                    String geomString = str.substring(c0, c1);
                    geom = "{\"type\":\"MultiPolygon\", \"crs\":{\"type\":\"name\",\"properties\":{\"name\":\"EPSG:4326\"}}, " + geomString + "}";
                } else {
                    targetTable = "wx_points";
                    // Any geometry that is not a Polygon or MultiPolygon must be a Point; another
                    // type makes this cast throw, and the outer catch ends the whole write.
                    Point p = (Point) each.geometry();
                    String str = each.geometry().toJson();
                    // For {"type":"Point","coordinates":[1.0,2.0]}, c0 lands on "coordinates" and
                    // c1 on the final brace, giving "coordinates":[1.0,2.0].
                    int c0 = str.indexOf("\"coordinates\"");
                    int c1 = str.lastIndexOf("}");
                    String geomString = str.substring(c0, c1);
                    geom = "{\"type\":\"Point\", \"crs\":{\"type\":\"name\",\"properties\":{\"name\":\"EPSG:4326\"}}, " + geomString + "}";
                }
                // Features without the geoId property all get the code "0". In append mode, only
                // features with the geoId property delete a previous point of the layer with the same code.
                Object[] params = new Object[]{each.properties().get(geoId) != null ? each.properties().get(geoId).getAsString() : (0 + ""), layerId, each.properties().toString(), each.properties().get("minzoom") != null ? each.properties().get("minzoom").getAsInt() : defaultZoom, geom};
                if(append && each.properties().get(geoId) != null) {
                    db.execute("delete from wx_points where source_layer = ? and code = ?", new String[]{layerId, (String) params[0]}, null);
                }
                // transform reprojects the EPSG:4326-tagged geometry to 3857, the same SRID the
                // JTS path stores, so both paths share one coordinate system in the tables.
                insertQuery = "insert into " + targetTable + "  (code, source_layer, properties, minzoom, geometry) values (?, ?, ?, ?, transform(GeomFromGeoJSON(?), 3857))";
                db.execute(insertQuery, params, null);
            }
            db.execute("update wx_polygon set area= st_area(geometry) where area <= 0 or area is null", null, null);
            db.execute("update wx_multipolygon set area= st_area(geometry) where area <= 0 or area is null", null, null);
            if(!append) {
                db.execute("COMMIT TRANSACTION; ", null, null);
            }
            last_modified = (int)(Calendar.getInstance().getTimeInMillis() / 1000);
            Log.i("mbtiles", "Wrote layer: " + layerId  + " in: " + (Calendar.getInstance().getTimeInMillis() - start) + " ms. features:" + f.features().size() + " Incremental: " + append + " Since launch: " + ((Calendar.getInstance().getTimeInMillis() - started)/1000) + " sec");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            connectionPool.releaseConnection(db);
            connectionPool.close();
        }
    }


    /**
     * Divides the equatorial circumference, 40,075,016 m, by the pixel width of the world at zoom
     * z: z=0 gives about 156,543, z=2 about 39,136 and z=4 about 9,784.
     */
    public float zRes(int z) {
        //metres per pixel at zoom z for 256 px tiles
        float mapWidth = (float) (40075.0160 * 1000f);
        return mapWidth / ((256f * (float) Math.pow(2, z)));
    }


    /**
     * Runs one query per table for rows that intersect bounds and have minzoom <= zoom; polygon
     * rows also need an area above the squared resolution at areaZoom. Each row's WKB and JSON
     * properties are decoded, and geometries are grouped by source_layer. Each group is clipped to
     * bounds grown by 10% and becomes one MVT layer named after its source layer, in HashSet order
     * rather than table order.
     */
    public List<VectorTile.Tile.Layer> getWxLayerAll(SQLiteConnection db, int zoom, Envelope bounds) throws SQLException, ParseException {

        //zoom used for the simplification tolerance, at least 4
        int simplifyLevel = zoom + 1;
        // For example, zoom 0 gives 4 and zoom 7 gives 8.
        simplifyLevel = simplifyLevel < 4 ? 4 : simplifyLevel;

        //zoom used for the minimum polygon area, at least 2
        int areaZoom = zoom -3;
        // For example, zoom 3 gives 2 and zoom 8 gives 5, so the area cutoff at zoom 8 is
        // zRes(5)², about 4,892², or roughly 23.9 million m².
        areaZoom = areaZoom < 2 ? 2 : areaZoom;

        String sqlTemplatePoly =  "SELECT ST_AsBinary(geometry), properties, source_layer FROM wx_polygon";
        String sqlTemplateMPoly =  "SELECT ST_AsBinary(geometry), properties, source_layer FROM wx_multipolygon";

        // The tolerance here is zRes(4), about 9,784 m, because simplifyLevel is raised to 4 at
        // zoom 0.
        if (zoom <= SIMPLIFY_ZOOM) { //only simplify for z0.
            sqlTemplatePoly = "SELECT ST_AsBinary( simplify(geometry, " + zRes(simplifyLevel) + ")), properties, source_layer FROM wx_polygon ";
            sqlTemplateMPoly = "SELECT ST_AsBinary( simplify(geometry, " + zRes(simplifyLevel) + ")), properties, source_layer FROM wx_multipolygon ";
        }

        String sqlTemplatePoints =  "SELECT ST_AsBinary(geometry), properties, source_layer FROM wx_points";

        double xmin = bounds.getMinX();
        double ymin = bounds.getMinY();
        double xmax = bounds.getMaxX();
        double ymax = bounds.getMaxY();


        StringBuilder selectPolys = new StringBuilder();
        selectPolys.append(sqlTemplatePoly);
        selectPolys.append(" WHERE  minzoom <= ? and area > ? and ");
        selectPolys.append(getSpatialindexBBoxWherePiece(db, "wx_polygon", xmin, ymin, xmax, ymax));

        StringBuilder selectMPolys = new StringBuilder();
        selectMPolys.append(sqlTemplateMPoly);
        selectMPolys.append(" WHERE  minzoom <= ? and area > ? and ");
        selectMPolys.append(getSpatialindexBBoxWherePiece(db, "wx_multipolygon", xmin, ymin, xmax, ymax));

        String selectPoints = sqlTemplatePoints + " WHERE  minzoom <= ?   and " + getSpatialindexBBoxWherePiece(db, "wx_points", xmin, ymin, xmax, ymax);

        List<String> queries = new ArrayList<>();
        queries.add(selectPolys.toString());
        queries.add(selectMPolys.toString());
        queries.add(selectPoints);

        WKBReader wkb = new WKBReader();
        Set<String> allLayers = new HashSet<>();
        Map<String, List<Geometry>> geometriesByLayer = new HashMap<>();

        //        Expand to a buffer of 10%
        Envelope buffer = new Envelope(bounds);
        // Each side grows by 10% of the width and height, e.g. a 1,000 m wide tile clips to 1,200
        // m, so features crossing the edge keep a margin.
        buffer.expandBy((bounds.getWidth() * 0.1f), (bounds.getHeight() * 0.1f));
        int started = (int)Calendar.getInstance().getTimeInMillis()/1000;

        for(String s : queries) {
            long start = Calendar.getInstance().getTimeInMillis();
            // The reference comparison holds because the list contains the same selectPoints
            // object. The point query binds only minzoom, while the polygon queries also bind the
            // area threshold.
            Object[] params = s == selectPoints ? new Object[]{(zoom)} : new Object[]{(zoom), Math.pow(zRes(areaZoom), 2)};
            CursorWindow window = null;
            try {
                window = new CursorWindow("blob");
                // Fills the window from row 0 with the result. Its columns are WKB, properties
                // JSON and source_layer, in the select's order.
                int rows = db.executeForCursorWindow(s, params, window, 0  /* startPos  */, 0 /* requiredPos */, true, null);
                if (rows > 0) {
                    Gson gson = new GsonBuilder().create();
                    for (int r = 0; r < window.getNumRows(); r++) {
                        byte[] bytes = window.getBlob(r, 0);
                        Geometry geom = wkb.read(bytes);
                        String props = window.getString(r, 1);
                        String l = window.getString(r, 2);
                        allLayers.add(l);
                        // Only null, boolean, number and string values are kept, and nested
                        // objects and arrays are dropped; LinkedHashMap keeps the stored key
                        // order.
                        JsonObject jObj = gson.fromJson(props, JsonObject.class);
                        Map<String, Object> propsMap = new LinkedHashMap<>();
                        for(Map.Entry<String, JsonElement> entry : jObj.entrySet()){
                            if (entry.getValue().isJsonNull()) {
                                propsMap.put(entry.getKey(), null);
                            } else if (entry.getValue().isJsonPrimitive()) {
                                if (entry.getValue().getAsJsonPrimitive().isBoolean()) {
                                    propsMap.put(entry.getKey(), (Boolean)entry.getValue().getAsJsonPrimitive().getAsBoolean());
                                } else if (entry.getValue().getAsJsonPrimitive().isNumber()) {
                                    propsMap.put(entry.getKey(), (Number)entry.getValue().getAsJsonPrimitive().getAsNumber());
                                } else if (entry.getValue().getAsJsonPrimitive().isString()) {
                                    propsMap.put(entry.getKey(), (String)entry.getValue().getAsJsonPrimitive().getAsString());
                                }
                            }
                        }
                        // This map becomes the feature's properties when
                        // UserDataKeyValueMapConverter reads user data during encoding.
                        geom.setUserData(propsMap);
                        List<Geometry> layerList  = geometriesByLayer.get(l);
                        layerList = layerList == null ?  new ArrayList<Geometry>() : layerList;
                        layerList.add(geom);
                        geometriesByLayer.put(l, layerList);

                        if(l.equals("sua")) {

                        }
                    }
                }
            } finally {
                window.close();
            }
            long dbTime = Calendar.getInstance().getTimeInMillis() - start;
            // Queries slower than 300 ms are logged together with their SQL.
            if(dbTime > 300) {
                Log.i("mbtiles", "Long query. DB Query time % : " + dbTime + " ms. SQL: " + s );
            }
        }
        List<VectorTile.Tile.Layer> layers = new ArrayList<>();
        // Accepts every geometry, so only the clipping decides what reaches the tile.
        IGeometryFilter acceptAllGeomFilter = new IGeometryFilter() {
            @Override
            public boolean accept(Geometry geometry) {
                return true;
            }
        };

        for(String l : allLayers) {
            VectorTile.Tile.Layer.Builder layerBuilder = MvtLayerBuild.newLayerBuilder(l, new MvtLayerParams());

            // Clips the layer's geometries to buffer and maps them into tile coordinates relative
            // to bounds, using default layer parameters.
            TileGeomResult tileGeom = JtsAdapter.createTileGeom(geometriesByLayer.get(l), bounds, buffer, new GeometryFactory(),  new MvtLayerParams(), acceptAllGeomFilter);
            MvtLayerProps layerProps = new MvtLayerProps();

            // toFeatures fills layerProps with the keys and values it encodes, so writeProps has
            // to come after it.
            List<VectorTile.Tile.Feature> features = JtsAdapter.toFeatures(tileGeom.mvtGeoms, layerProps, new UserDataKeyValueMapConverter());
            MvtLayerBuild.writeProps(layerBuilder, layerProps);
            Log.i(l, "Source_layer: " + l + " Zoom: " + zoom + " Features:" + features.size());
            if(l.equals("sua_labels")) {
                int foo = features.size();
            }
            layerBuilder.addAllFeatures(features);
            layers.add(layerBuilder.build());
        }
        return layers;
    }

    /**
     * Returns an absolute expiry in epoch seconds that stays short while the instance is new: 10 s
     * in the first minute, 30 s until five minutes, then 150 s. For example, 120 s after creation
     * it returns now + 30.
     */
    int expiresIn() {
        int expiresIn = 300;
        int diff = (int)(Calendar.getInstance().getTimeInMillis() - started)/1000;
        if(diff < 60) {
            expiresIn = 10;
        } else if(diff <  300) {
            expiresIn = 30;
        } else {
            expiresIn = 150;
        }
        return (int) (Calendar.getInstance().getTimeInMillis() / 1000) + expiresIn;
    }

    /**
     * Builds one tile from every layer that getWxLayerAll finds inside bounds, using the shared
     * connectionPool field. A tile with no layers serializes to zero bytes and is answered with
     * 204; otherwise the answer is 200 with the bytes, both carrying last_modified and expiresIn.
     * Any exception gives 404 with expiry 0.
     */
    public HTTPRequest.TileResult getTile(int zoom, Envelope bounds) throws SQLException, ParseException {
        HTTPRequest.TileResult result;

        SQLiteConnection db = null;
        try {
            db = connectionPool.acquireConnection("tiles_reader", 536870913, null);
            VectorTile.Tile.Builder tileBuilder = VectorTile.Tile.newBuilder();
            List<VectorTile.Tile.Layer> layers = getWxLayerAll(db, zoom, bounds);

            for (VectorTile.Tile.Layer l : layers) {
                tileBuilder.addLayers(l);
            }
            VectorTile.Tile tile = tileBuilder.build();

            byte[] tileBytes = tile.toByteArray();
            if (tileBytes == null || tileBytes.length == 0)
                result = new HTTPRequest.TileResult(204, null, null, expiresIn(), null, last_modified, last_modified);
            else {
                result = new HTTPRequest.TileResult(200, tileBytes, null, expiresIn(), null, last_modified, last_modified);
            }
        } catch (Exception e){
            e.printStackTrace();
            result = new HTTPRequest.TileResult(404, null, null, 0, "30", last_modified, last_modified);
        } finally {
            connectionPool.releaseConnection(db);
        }
        return result;

    }

    /**
     * Returns the geometry_columns row for tableName and caches hits. The whole lookup runs under
     * the gCols lock, so concurrent callers wait for each other. A missing row or a failure
     * returns null and is not cached, so the next call queries again.
     */
    public SpatialiteGeometryColumns getGeometryColumnsForTable(SQLiteConnection db, String tableName) throws SQLException {
        SpatialiteGeometryColumns gc = null;
        //synchronized on gCols and cached so the table metadata is looked up only once.
        synchronized (gCols){
            if(gCols.containsKey(tableName)) {
                return gCols.get(tableName);
            }
            String q = "select f_table_name, f_geometry_column, geometry_type,coord_dimension, srid, spatial_index_enabled from geometry_columns where f_table_name=?";
            CursorWindow window = null;
            try {
                window = new CursorWindow("geomc");
                db.executeForCursorWindow(q, new Object[]{tableName}, window, 0  /* startPos  */, 0 /* requiredPos */, true, null);
                if (window.getNumRows() > 0) {
                    gc = new SpatialiteGeometryColumns();
                    gc.f_table_name = window.getString(0, 0);
                    gc.f_geometry_column = window.getString(0, 1);
                    gc.geometry_type = window.getInt(0, 2);
                    gc.coord_dimension = window.getInt(0, 3);
                    gc.srid = window.getInt(0, 4);
                    gc.spatial_index_enabled = window.getInt(0, 5);
                    gCols.put(tableName, gc);
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                window.close();
            }
        }
        return gc;
    }


    @Override
    public HTTPRequest.TileResult getTile(int z, int x, int y, String ifNoneMatch, String ifModifiedSince) {
        HTTPRequest.TileResult result = null;
        try {
            double[] tileBounds = geoUtils.TileBounds(x, y, z);
            // Parses a clone of df, since a shared DateFormat is not thread-safe, and converts the
            // result to epoch seconds; an empty or absent header yields 0.
            int diff = ifModifiedSince != null && ifModifiedSince.length() > 0 ? (int)(((DateFormat) df.clone()).parse(ifModifiedSince).getTime() / 1000) : 0;
            if(diff > last_modified) {
                return new HTTPRequest.TileResult(304, null, null, 0, null, last_modified, last_modified);
            }
            if(ifNoneMatch != null && ifNoneMatch.length() > 0) {
                try {
                    diff = Integer.parseInt(ifNoneMatch);
                    if(diff >= last_modified) {
                        return new HTTPRequest.TileResult(304, null, null, 0, null, last_modified, last_modified);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The third and fourth tile bounds enter negated as the y range, and Envelope sorts
            // each pair into min and max itself.
            result = getTile(z, new Envelope(tileBounds[0], tileBounds[2], -tileBounds[3], -tileBounds[1]));

        } catch (Exception e) {
            e.printStackTrace();
            result = new HTTPRequest.TileResult(404, null, null, 0, "30", 0, 0);
        }
        return result;
    }

}
