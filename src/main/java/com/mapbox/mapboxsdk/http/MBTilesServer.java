package com.mapbox.mapboxsdk.http;

import android.util.Log;

import com.mapbox.geojson.FeatureCollection;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.locationtech.jts.geom.GeometryCollection;

import us.alvolin.efb.common.Prefs;

/**
 * The map's tile server: the tile sources open under their names, which answer the map's
 * mbtiles://<name>/{z}/{x}/{y}.<ext> tile URLs. A .mbtiles file is served by MBTiles, the
 * wx.spatialite weather store by SpatialiteTiles, and a vector source with no file is kept in
 * memory by JTSTiles.
 */
public class MBTilesServer {

    private static final Pattern TILE_URL = Pattern.compile("mbtiles://(.+)/(\\d+)/(\\d+)/(\\d+)(\\.\\w+)?");

    private static MBTilesServer server;

    private static class Source {
        // null for a source kept in memory
        final String fileName;
        final boolean readOnly;
        final boolean create;
        final String cacheControl;
        // null while closed
        TileSource tiles;

        Source(String fileName, boolean readOnly, boolean create, String cacheControl) {
            this.fileName = fileName;
            this.readOnly = readOnly;
            this.create = create;
            this.cacheControl = cacheControl;
        }
    }

    private final Map<String, Source> sources = new HashMap<>();

    /**
     * The server starts with the files the app keeps under fixed names, so Prefs' storage roots
     * must be set first. A file that is not there yet is opened by a reopen once it has been
     * downloaded.
     */
    public static synchronized MBTilesServer singleton() {
        if (server == null) {
            server = new MBTilesServer();
            server.addMBTiles("wx", Prefs.storage_root + "/databases/wx.spatialite", false, false, null);
            server.addMBTiles("vector.v45", Prefs.storage_root + "/databases/vector.v45.mbtiles", true, false, null);
            server.addMBTiles("nexrad_static", Prefs.cache_location + "/wx/nexrad.mbtiles", true, false, null);
            server.addMBTiles("terrain", Prefs.chart_root + Prefs.chart_locations.get("TERRAIN") + "/terrain.mbtiles", true, false, null);
            server.addMBTiles("lower", Prefs.chart_root + Prefs.chart_locations.get("FAA_SEC") + "/lower.mbtiles", true, false, null);
            server.addMBTiles("lowifr", Prefs.chart_root + Prefs.chart_locations.get("FAA_LOW_IFR") + "/lowifr.mbtiles", true, false, null);
            server.addMBTiles("hiifr", Prefs.chart_root + Prefs.chart_locations.get("FAA_HI_IFR") + "/hiifr.mbtiles", true, false, null);
        }
        return server;
    }

    /**
     * Serves the file under the name, in place of any source of that name. readOnly and create
     * say how the file is opened; cacheControl, when not empty, is the Cache-Control its tiles are
     * served with.
     */
    public synchronized void addMBTiles(String name, String fileName, boolean readOnly, boolean create, String cacheControl) {
        close(name);
        Source source = new Source(fileName, readOnly, create, cacheControl);
        sources.put(name, source);
        open(name, source);
    }

    private void open(String name, Source source) {
        if (source.fileName == null) {
            return;
        }
        try {
            source.tiles = source.fileName.endsWith(".spatialite") ? new SpatialiteTiles(source.fileName)
                    : new MBTiles(source.fileName, source.readOnly, source.create);
            Log.i("mbtiles", "Opened " + name + ": " + source.fileName);
        } catch (Exception e) {
            source.tiles = null;
            Log.i("mbtiles", "Can not open " + name + ": " + e.getMessage());
        }
    }

    /** Stops serving the name until it is reopened, e.g. while its file is replaced. */
    public synchronized void close(String name) {
        Source source = sources.get(name);
        if (source != null && source.tiles != null) {
            source.tiles.close();
            source.tiles = null;
            Log.i("mbtiles", "Closed " + name);
        }
    }

    /** Opens the name's file again, as it is now. */
    public synchronized void reopen(String name) {
        Source source = sources.get(name);
        if (source != null) {
            close(name);
            open(name, source);
        }
    }

    /** Reopens every name served from the file. */
    public synchronized void reopenByFileName(String fileName) {
        for (String name : namesOf(fileName)) {
            reopen(name);
        }
    }

    /**
     * Puts a finished download, fileName + ".tmp", in place of the file, closing the names served
     * from it while the file is swapped.
     */
    public synchronized void reopenRenameByFileName(String fileName) {
        List<String> names = namesOf(fileName);
        for (String name : names) {
            close(name);
        }
        File tmp = new File(fileName + ".tmp");
        if (tmp.exists()) {
            new File(fileName).delete();
            if (!tmp.renameTo(new File(fileName))) {
                Log.e("mbtiles", "Can not rename " + tmp);
            }
        }
        for (String name : names) {
            open(name, sources.get(name));
        }
    }

    private List<String> namesOf(String fileName) {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, Source> entry : sources.entrySet()) {
            if (entry.getValue().fileName != null
                    && new File(entry.getValue().fileName).getAbsoluteFile().equals(new File(fileName).getAbsoluteFile())) {
                names.add(entry.getKey());
            }
        }
        return names;
    }

    /**
     * Writes the features of a layer of a vector source: a GeoJSON FeatureCollection in EPSG:4326
     * when geoJson is set, else a JTS GeometryCollection in EPSG:3857. geoId names the property
     * that identifies a feature; with append, features replace those of the same id and the rest
     * of the layer stays. A source with no open file gets a JTSTiles, which takes JTS layers only
     * and replaces the whole layer.
     */
    public void updateViaGeoJsonOrJTS(String name, String layer, boolean geoJson, Object features, int minZoom, String geoId, boolean append) {
        TileSource tiles;
        synchronized (this) {
            Source source = sources.get(name);
            if (source == null) {
                source = new Source(null, false, false, null);
                sources.put(name, source);
            }
            if (source.tiles == null) {
                try {
                    source.tiles = new JTSTiles(name);
                } catch (Exception e) {
                    Log.e("mbtiles", "Can not keep " + name + " in memory", e);
                    return;
                }
            }
            tiles = source.tiles;
        }
        if (tiles instanceof SpatialiteTiles && geoJson) {
            ((SpatialiteTiles) tiles).updateViaGeoJson(name, layer, (FeatureCollection) features, minZoom, geoId, append);
        } else if (tiles instanceof SpatialiteTiles) {
            ((SpatialiteTiles) tiles).updateViaJTSGeometryColection(name, layer, (GeometryCollection) features, minZoom, geoId, append);
        } else if (tiles instanceof JTSTiles && !geoJson) {
            ((JTSTiles) tiles).updateViaJTSGeometryColection(name, layer, (GeometryCollection) features, minZoom, geoId);
        } else {
            Log.e("mbtiles", "Source " + name + " can not take layer " + layer);
        }
    }

    /**
     * Answers a tile URL, mbtiles://<name>/<z>/<x>/<y>.<ext>, with the caller's ETag and
     * Last-Modified (or null): 404 for a name that is not open.
     */
    public HTTPRequest.TileResult getTile(String url, String ifNoneMatch, String ifModifiedSince) {
        Matcher m = TILE_URL.matcher(url);
        Source source;
        TileSource tiles;
        synchronized (this) {
            source = m.matches() ? sources.get(m.group(1)) : null;
            tiles = source != null ? source.tiles : null;
        }
        if (tiles == null) {
            return new HTTPRequest.TileResult(404, null, null, 0, null, 0, 0);
        }
        HTTPRequest.TileResult result = tiles.getTile(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                Integer.parseInt(m.group(4)), ifNoneMatch, ifModifiedSince);
        if (source.cacheControl != null && source.cacheControl.length() > 0) {
            result.cacheControl = source.cacheControl;
        }
        return result;
    }
}
