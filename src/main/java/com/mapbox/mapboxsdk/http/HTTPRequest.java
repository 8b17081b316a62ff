package com.mapbox.mapboxsdk.http;

/**
 * The map's HTTP request for a resource. Requests for mbtiles:// tiles are answered by
 * MBTilesServer instead of the network, with a TileResult that carries what an HTTP response
 * would: status, body and the caching headers.
 */
public class HTTPRequest {

    /**
     * One tile answer. Codes: 200 with data, 204 for an empty tile, 304 when the caller's copy is
     * still current, 404 when there is no tile.
     */
    public static class TileResult {
        public int code;
        public byte[] data;
        // Cache-Control header, or null
        public String cacheControl;
        // Expires, in epoch seconds; 0 for none
        public int expires;
        // Retry-After, in seconds, or null
        public String retryAfter;
        // Last-Modified, in epoch seconds
        public int lastModified;
        // ETag: the modification time, in epoch seconds, of the data the tile came from
        public int etag;

        public TileResult(int code, byte[] data, String cacheControl, int expires, String retryAfter, int lastModified, int etag) {
            this.code = code;
            this.data = data;
            this.cacheControl = cacheControl;
            this.expires = expires;
            this.retryAfter = retryAfter;
            this.lastModified = lastModified;
            this.etag = etag;
        }
    }
}
