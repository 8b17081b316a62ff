package com.mapbox.mapboxsdk.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.wdtinc.mapbox_vector_tile.VectorTile;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.PrecisionModel;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.alvolin.efb.common.Prefs;

/** The map's tile server: tiles by source name, zoom and tile, and the weather layers it builds. */
@RunWith(RobolectricTestRunner.class)
public class MBTilesServerTest {

    private Context ctx;

    @Before
    public void roots() {
        // Runs before each test so that the server and the helpers resolve paths under this run's
        // sandboxed files and cache folders; chart_root shares storage_root.
        ctx = RuntimeEnvironment.getApplication();
        Prefs.storage_root = ctx.getFilesDir().getAbsolutePath();
        Prefs.chart_root = Prefs.storage_root;
        Prefs.cache_location = ctx.getCacheDir().getAbsolutePath();
    }

    /** An mbtiles file holding one tile, at TMS row 1 of zoom 2. */
    private static void mbtiles(File file, byte[] tile) throws Exception {
        // The parent folder, such as cache/wx, may not exist yet. For the .tmp sibling it already
        // exists, and mkdirs then does nothing.
        file.getParentFile().mkdirs();
        try (Connection c = new org.sqlite.JDBC().connect("jdbc:sqlite:" + file, new Properties())) {
            c.createStatement().execute("create table metadata (name text, value text)");
            c.createStatement().execute("insert into metadata values ('format', 'png')");
            c.createStatement().execute("create table tiles (zoom_level integer, tile_column integer, tile_row integer, tile_data blob)");
            // Only this one tile row exists, so any other address in the tests finds nothing.
            PreparedStatement insert = c.prepareStatement("insert into tiles values (2, 1, 1, ?)");
            insert.setBytes(1, tile);
            insert.execute();
        }
    }

    @Test
    public void servesTheTileOfANameZoomAndTileAcrossCloseReopenAndReplace() throws Exception {
        String path = Prefs.cache_location + "/wx/nexrad.mbtiles";
        mbtiles(new File(path), new byte[]{1, 2, 3});
        MBTilesServer server = MBTilesServer.singleton();
        server.addMBTiles("nexrad_static", path, true, false, null);

        // TMS row 1 of zoom 2 is the map's row 4 - 1 - 1 = 2
        HTTPRequest.TileResult tile = server.getTile("mbtiles://nexrad_static/2/1/2.png", null, null);
        assertEquals(200, tile.code);
        assertArrayEquals(new byte[]{1, 2, 3}, tile.data);
        // Row 1 in the URL is TMS row 4 - 1 - 1 = 2, which holds no tile, so the answer is 404.
        assertEquals(404, server.getTile("mbtiles://nexrad_static/2/1/1.png", null, null).code);
        // The ETag of the 200 answer is sent back as a string, which marks the client's copy as
        // current.
        assertEquals(304, server.getTile("mbtiles://nexrad_static/2/1/2.png", "" + tile.etag, null).code);

        server.close("nexrad_static");
        // While closed, the source gives 404 even for the tile it holds; reopen brings the same
        // file back.
        assertEquals(404, server.getTile("mbtiles://nexrad_static/2/1/2.png", null, null).code);
        server.reopen("nexrad_static");
        assertEquals(200, server.getTile("mbtiles://nexrad_static/2/1/2.png", null, null).code);

        // a finished download beside the file takes its place
        mbtiles(new File(path + ".tmp"), new byte[]{4, 5});
        // The .tmp written just before takes the open file's place, so the tile's bytes become 4,
        // 5 and the .tmp no longer exists.
        server.reopenRenameByFileName(path);
        assertArrayEquals(new byte[]{4, 5}, server.getTile("mbtiles://nexrad_static/2/1/2.png", null, null).data);
        assertTrue(!new File(path + ".tmp").exists());
    }

    /**
     * Builds the METAR markers in EPSG:3857 metres. Each point carries its station code in a
     * user-data map under "code", the same name the test later passes to updateViaGeoJsonOrJTS.
     */
    private static GeometryCollection metars(String code, double lon, double lat) {
        GeometryFactory factory = new GeometryFactory(new PrecisionModel(), 3857);
        // LatLonToMeters takes latitude first, and its result is used as x, then y.
        double[] m = new GeoUtils().LatLonToMeters(lat, lon);
        Geometry point = factory.createPoint(new Coordinate(m[0], m[1]));
        Map<String, Object> props = new HashMap<>();
        props.put("code", code);
        point.setUserData(props);
        // two points, as buildGeometry gives a collection only for more than one
        Geometry other = factory.createPoint(new Coordinate(0, 0));
        // The second point gets its own copy of the map, so the two points share no mutable map.
        other.setUserData(new HashMap<String, Object>(props));
        return (GeometryCollection) factory.buildGeometry(Arrays.asList(point, other));
    }

    /**
     * Fails the test unless the answer is 200, then parses the body as a vector tile and returns
     * the first layer with the given name.
     */
    private static VectorTile.Tile.Layer layer(HTTPRequest.TileResult tile, String name) throws Exception {
        assertEquals(200, tile.code);
        for (VectorTile.Tile.Layer l : VectorTile.Tile.parseFrom(tile.data).getLayersList()) {
            if (l.getName().equals(name)) {
                return l;
            }
        }
        throw new AssertionError("no layer " + name);
    }

    /**
     * Searches the layer's shared value table rather than each feature's tags, so a hit proves
     * that some feature in the layer holds the string.
     */
    private static boolean holds(VectorTile.Tile.Layer layer, String value) {
        for (VectorTile.Tile.Value v : layer.getValuesList()) {
            if (v.getStringValue().equals(value)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void weatherLayersBecomeVectorTiles() throws Exception {
        // the empty store the app ships in its assets
        File wx = new File(Prefs.storage_root + "/databases/wx.spatialite");
        wx.getParentFile().mkdirs();
        try (InputStream in = ctx.getAssets().open("wx.spatialite")) {
            // The server takes a file path, so the asset is copied out to storage. Files.copy
            // throws if the file is already there.
            Files.copy(in, wx.toPath());
        }
        MBTilesServer server = MBTilesServer.singleton();
        server.addMBTiles("wx", wx.getPath(), false, false, null);

        // a TFR as TFRDownloadTask publishes it (GeoJSON), a METAR marker as MetarParser does (JTS)
        List<Point> ring = Arrays.asList(Point.fromLngLat(-122.5, 37.5), Point.fromLngLat(-121.5, 37.5),
                Point.fromLngLat(-121.5, 36.5), Point.fromLngLat(-122.5, 37.5));
        Feature tfr = Feature.fromGeometry(Polygon.fromLngLats(Collections.singletonList(ring)));
        tfr.addStringProperty("notam", "4/1234");
        tfr.addStringProperty("type", "SECURITY");
        server.updateViaGeoJsonOrJTS("wx", "tfr", true, FeatureCollection.fromFeature(tfr), 4, "notam", false);
        server.updateViaGeoJsonOrJTS("wx", "wxmarkers", false, metars("KSFO", -122.2, 37.6), 1, "code", false);

        // One zoom-6 tile spans 360 / 64 = 5.625 degrees of longitude, so the TFR and the KSFO
        // marker both fall in the tile of 37.0, -122.0.
        int[] t = new GeoUtils().GoogleTile(37.0, -122.0, 6);
        String url = "mbtiles://wx/6/" + t[0] + "/" + t[1] + ".pbf";
        assertTrue(holds(layer(server.getTile(url, null, null), "tfr"), "4/1234"));
        assertTrue(holds(layer(server.getTile(url, null, null), "wxmarkers"), "KSFO"));
        // Tile 40/20 at zoom 6 starts at 40 / 64 * 360 - 180 = 45 degrees east, far from both
        // features, so it has no content and the answer is 204 rather than 404.
        assertEquals(204, server.getTile("mbtiles://wx/6/40/20.pbf", null, null).code);
        // a client holding the current ETag is answered 304, one holding an older ETag gets the tile
        HTTPRequest.TileResult current = server.getTile(url, null, null);
        assertEquals(304, server.getTile(url, "" + current.etag, null).code);
        // ETags compare as numbers: one less than the current ETag counts as stale.
        assertEquals(200, server.getTile(url, "" + (current.etag - 1), null).code);

        // a source with no file keeps its layers in memory; a new layer replaces the old one
        server.updateViaGeoJsonOrJTS("wx_memory", "wxmarkers", false, metars("KSFO", -122.2, 37.6), 1, "code", false);
        assertTrue(holds(layer(server.getTile("mbtiles://wx_memory/6/" + t[0] + "/" + t[1] + ".pbf", null, null), "wxmarkers"), "KSFO"));
        // The second update of the same layer leaves no trace of KSFO, so the memory source keeps
        // one set of features per layer rather than adding them up.
        server.updateViaGeoJsonOrJTS("wx_memory", "wxmarkers", false, metars("KOAK", -122.2, 37.7), 1, "code", false);
        VectorTile.Tile.Layer markers = layer(server.getTile("mbtiles://wx_memory/6/" + t[0] + "/" + t[1] + ".pbf", null, null), "wxmarkers");
        assertTrue(holds(markers, "KOAK") && !holds(markers, "KSFO"));
    }
}
