package com.mapbox.mapboxsdk.http;

/**
 * A source of tiles that MBTilesServer serves under a name. x and y are in the map's (XYZ)
 * numbering; ifNoneMatch and ifModifiedSince are the caller's ETag and Last-Modified, or null.
 */
public interface TileSource {

    HTTPRequest.TileResult getTile(int z, int x, int y, String ifNoneMatch, String ifModifiedSince);

    /** Lets go of the files the source holds open; a source in memory holds none. */
    default void close() {
    }
}
