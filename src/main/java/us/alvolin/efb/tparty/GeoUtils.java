package us.alvolin.efb.tparty;

public class GeoUtils {

    public final static int TILE_SIZE = 256;
    private final int tileSize;
    private final double initialResolution;
    private final double originShift;

    /**
     * Creates a new instance of this Mercator projection tile utility class.
     * The tileSize is 256
     */
    public GeoUtils() {
        this.tileSize = TILE_SIZE;
        // Meters per pixel at zoom 0: the equator's circumference spread over one tile width.
        initialResolution = 2d * Math.PI * 6378137d / this.tileSize;
        // 156543.03392804062 for tileSize 256 pixels
        originShift = 2. * Math.PI * 6378137. / 2.;
        // 20037508.342789244
    }

    // Converts given lat/lon in WGS84 Datum to XY in Spherical Mercator EPSG:3857
    // METERS
    public double[] LatLonToMeters(double lat, double lon) {
        // Longitude maps linearly, so lon 180 gives originShift and lon 0 gives 0.
        double mx = lon * originShift / 180.0;
        // At lat 0, tan(pi/4) is 1 and the log is 0, so my is 0; the value grows without bound
        // toward the poles.
        double my = Math.log(Math.tan((90 + lat) * Math.PI / 360.0)) / (Math.PI / 180.0);
        my = my * originShift / 180.0;
        return new double[]{mx, my};
    }

    // Converts XY point from Spherical Mercator EPSG:3857 to lat/lon in WGS84 Datum
    public double[] MetersToLatLon(double mx, double my) {
        double lon = (mx / originShift) * 180.0;
        double lat = (my / originShift) * 180.0;
        // Inverse of the formula in LatLonToMeters, so round trips return the input up to
        // rounding.
        lat = 180 / Math.PI * (2 * Math.atan(Math.exp(lat * Math.PI / 180.0)) - Math.PI / 2.0);
        return new double[]{lat, lon};
    }

    // Converts pixel coordinates in given zoom level of pyramid to EPSG:3857
    public double[] PixelsToMeters(double px, double py, int zoom) {
        double res = Resolution(zoom);
        // Pixel origin is the bottom-left corner of the extent, so py 0 maps to the southern edge.
        double mx = px * res - originShift;
        double my = py * res - originShift;
        return new double[]{mx, my};
    }

    // Converts EPSG:3857 to pyramid pixel coordinates in given zoom level
    public int[] MetersToPixels(double mx, double my, int zoom) {
        double res = Resolution(zoom);
        // At zoom 0, mx 0 gives 20037508.34 / 156543.03 = 128, the middle of the single 256-pixel
        // tile.
        double px = (mx + originShift) / res;
        double py = (my + originShift) / res;
        return new int[]{(int) Math.round(px), (int) Math.round(py)};
    }

    // Returns a tile covering region in given pixel coordinates
    public int[] PixelsToTile(int px, int py) {
        int tx = (int) Math.ceil(px / (double) (tileSize) - 1);
        int ty = (int) Math.ceil(py / (double) (tileSize) - 1);
        return new int[]{tx, ty};
    }

    public int[] PixelsToRaster(int px, int py, int zoom) {
        // Example: zoom 2 gives 1024. The int shift overflows from zoom 23 upward.
        int mapSize = tileSize << zoom;
        return new int[]{px, mapSize - py};
    }

    // Returns tile for given mercator coordinates
    public int[] MetersToTile(double mx, double my, int zoom) {
        int[] p = MetersToPixels(mx, my, zoom);
        return PixelsToTile(p[0], p[1]);
    }

    // Returns bounds of the given tile in EPSG:3857 coordinates
    public double[] TileBounds(int tx, int ty, int zoom) {
        // Bounds come from the bottom-left pixel origin, so tx and ty are TMS coordinates.
        double[] min = PixelsToMeters(tx * tileSize, ty * tileSize, zoom);
        double minx = min[0];
        double miny = min[1];
        double[] max = PixelsToMeters((tx + 1) * tileSize, (ty + 1) * tileSize, zoom);
        double maxx = max[0];
        double maxy = max[1];
        return new double[]{minx, miny, maxx, maxy};
    }

    //Returns bounds of the given tile in latutude/longitude using WGS84 datum
    public double[] TileLatLonBounds(int tx, int ty, int zoom) {
        double[] bounds = TileBounds(tx, ty, zoom);
        double[] min = MetersToLatLon(bounds[0], bounds[1]);
        double minLat = min[0];
        double minLon = min[1];

        double[] max = MetersToLatLon(bounds[2], bounds[3]);
        double maxLat = max[0];
        double maxLon = max[1];

        // MapBox => minx miny maxx maxy => west, south, east, north
        // (minLon, -maxLat, maxLon, -minLat)
        return new double[]{minLon, -maxLat, maxLon, -minLat};
    }

    /**
     * Each zoom level halves the size of a pixel, so zoom 1 gives 78271.52.
     */
    public double Resolution(int zoom) {
        return initialResolution / Math.pow(2, zoom);
    }

    /**
     * Example: pixelSize 100 first exceeds Resolution(11), about 76.4, so 10 is returned. A value
     * of 0 or less never exceeds any level and falls through to 0.
     */
    public int ZoomForPixelSize(int pixelSize) {
        for (int i = 0; i < 30; i++) {
            if (pixelSize > Resolution(i)) {
                if (i != 0) {
                    return i - 1;
                } else {
                    return 0; // We don't want to scale up
                }

            }
        }
        return 0;
    }

    /**
     * Converts TMS tile coordinates to Google Tile coordinates
     *
     * Coordinate origin is moved from bottom-left to top-left corner of the extent
     */
    public int[] GoogleTile(int tx, int ty, int zoom) {

        // The flip is its own inverse, so TMSTileFromGoogleTile uses the same formula. Example:
        // zoom 3, ty 0 gives 7.
        return new int[]{tx, (int) (Math.pow(2, zoom) - 1 - ty)};
    }

    /**
     * Converts google tile coordinates to TMS Tile coordinates
     *
     * Coordinate origin is moved from top-left to bottom-left corner of the extent
     */
    public int[] TMSTileFromGoogleTile(int tx, int ty, int zoom) {
        return new int[]{tx, (int) (Math.pow(2, zoom) - 1 - ty)};
    }

    /**
     * Converts latitude, Longitude to Google coordinates
     */
    public int[] GoogleTile(double lat, double lon, int zoom) {
        double[] mxy = LatLonToMeters(lat, lon);
        int[] tms = MetersToTile(mxy[0], mxy[1], zoom);
        int[] gxy = GoogleTile(tms[0], tms[1], zoom);
        return gxy;
    }

    /**
     * Converts TMS tile coordinates to Microsoft Quadtree
     */
    public String QuadTree(int tx, int ty, int zoom) {
        String quadKey = "";
        // Converts to a top-left origin before the bits are read.
        ty = (int) (Math.pow(2, zoom) - 1 - ty);
        // One digit per level, most significant bit first. Zoom 0 gives an empty key. Example: tx
        // 3, ty 5 at zoom 3 gives "031".
        for (int i = zoom; i > 0; i--) {
            int digit = 0;
            int mask = 1 << (i - 1);
            if ((tx & mask) != 0) {
                digit += 1;
            }
            if ((ty & mask) != 0) {
                digit += 2;
            }
            quadKey += digit;
        }
        return quadKey;
    }

    /**
     * Returns lon first, then lat, for the top-left corner of an XYZ tile.
     */
    public static double[] tile2deg(int x, int y, int zoom) {
        double lon, lat;
        lon = tile2lon(x, zoom);
        lat = tile2lat(y, zoom);
        return new double[]{lon, lat};
    }

    public static double tile2lon(int x, int z) {
        return x / Math.pow(2, z) * 360.0 - 180;
    }

    public static double tile2lat(int y, int z) {
        double n = Math.PI - 2.0 * Math.PI * y / Math.pow(2, z);
        // y 0 gives about 85.05 degrees, and y equal to 2^(z-1) gives the equator.
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
