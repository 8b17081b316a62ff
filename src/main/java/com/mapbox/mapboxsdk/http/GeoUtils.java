package com.mapbox.mapboxsdk.http;

public class GeoUtils {

	public static final int TILE_SIZE = 256;

	private final int tileSize;

	private final double initialResolution;

	private final double originShift;

	public GeoUtils() {
		this.tileSize = TILE_SIZE;
		this.initialResolution = 2 * Math.PI * 6378137 / this.tileSize;
		// 156543.03392804062 for tileSize 256 pixels
		this.originShift = 2 * Math.PI * 6378137 / 2.0;
		// 20037508.342789244

	}

	/**
	 * Converts given lat/lon in WGS84 Datum to XY in Spherical Mercator
	 * EPSG:900913
	 */
	public double[] LatLonToMeters(double lat, double lon) {

		double[] mXY = new double[2];

		mXY[0] = lon * this.originShift / 180.0;
		// Mercator y in degrees, ln(tan(45° + lat/2)); at lat 0 this is 0, and it grows without
		// bound near the poles.
		mXY[1] = Math.log(Math.tan((90 + lat) * Math.PI / 360)) / (Math.PI / 180);

		// Scaled from degrees to meters the same way as x, so lon 180 maps to 20037508.34.
		mXY[1] = mXY[1] * this.originShift / 180.0;
		return mXY;
	}

	/**
	 * Converts XY point from Spherical Mercator EPSG:900913 to lat/lon in
	 * WGS84 Datum
	 */
	public double[] MetersToLatLon(double mx, double my) {

		double[] latLon = new double[2];

		latLon[1] = (mx / this.originShift) * 180.0;
		// Inverse of the y scaling; the next step turns this back into latitude.
		latLon[0] = (my / this.originShift) * 180.0;

		latLon[0] = 180 / Math.PI
				* (2 * Math.atan(Math.exp(latLon[0] * Math.PI / 180.0)) - Math.PI / 2.0);

		return latLon;
	}

	/**
	 * Converts pixel coordinates in given zoom level of pyramid to EPSG:900913
	 */
	public double[] PixelsToMeters(double px, double py, int zoom) {

		double res = Resolution(zoom);

		// Pixel origin is the bottom-left corner of the extent, hence the subtraction of
		// originShift on both axes.
		double mx = px * res - this.originShift;
		double my = py * res - this.originShift;
		return new double[] { mx, my };
	}

	/**
	 * Returns a tuple of pixel coordinates
	 */
	public int[] MetersToPixels(double mx, double my, int zoom) {

		double res = Resolution(zoom);
		int px = (int) (Math.round((mx + this.originShift) / res));
		int py = (int) (Math.round((my + this.originShift) / res));

		return new int[] { px, py };
	}

	/**
	 * Returns a tile covering region in given pixel coordinates
	 */
	public int[] PixelsToTile(int px, int py) {

		// ceil(p/size - 1) gives floor for in-tile pixels, but a pixel exactly on a tile edge
		// (e.g. 256) lands in the lower tile 0.
		int tx = (int) Math.ceil(px / (double) this.tileSize - 1);
		int ty = (int) Math.ceil(py / (double) this.tileSize - 1);
		return new int[] { tx, ty };
	}

	/**
	 * Returns tuple with (googleTileX, googleTileY) pixel coordinates in given
	 * zoom level
	 */
	public int[] PixelsToRaster(int px, int py, int zoom) {

		// Map height in pixels at this zoom, e.g. 256 << 2 = 1024; y is flipped to top-origin.
		int mapSize = this.tileSize << zoom;
		return new int[] { px, mapSize - py };
	}

	/**
	 * Returns tile for given mercator coordinates
	 */
	public int[] MetersToTile(double mx, double my, int zoom) {

		int[] pxy = MetersToPixels(mx, my, zoom);

		return PixelsToTile(pxy[0], pxy[1]);
	}

	/**
	 * Returns bounds of the given tile in EPSG:900913 coordinates
	 */
	public double[] TileBounds(int tx, int ty, int zoom) {

		double[] min = PixelsToMeters(tx * this.tileSize, ty * this.tileSize, zoom);
		double minX = min[0];
		double minY = min[1];

		double[] max = PixelsToMeters((tx + 1) * this.tileSize, (ty + 1)
				* this.tileSize, zoom);
		double maxX = max[0];
		double maxY = max[1];

		return new double[] { minX, minY, maxX, maxY };
	}

	/**
	 * Returns bounds of the given tile in latutude/longitude using WGS84 datum
	 */
	public double[] TileLatLonBounds(int tx, int ty, int zoom) {

		double[] bounds = TileBounds(tx, ty, zoom);

		double[] latLonMin = MetersToLatLon(bounds[0], bounds[1]);
		double minLatitude = latLonMin[0];
		double minLongitude = latLonMin[1];

		double[] mm = MetersToLatLon(bounds[2], bounds[3]);
		double maxLatitude = mm[0];
		double maxLongitude = mm[1];

		// Latitudes are negated and swapped, flipping the y axis so the bounds suit top-origin
		// tile numbering.
		return new double[] { minLongitude, -maxLatitude, maxLongitude,
				-minLatitude };
	}

	/**
	 * Resolution (meters per pixel) for given zoom level (measured at Equator)
	 */
	public double Resolution(int zoom) {
		return this.initialResolution / Math.pow(2, zoom);
	}

	/**
	 * Maximal scaledown zoom of the pyramid closest to the pixelSize.
	 */
	public int ZoomForPixelSize(int pixelSize) {
		// Searches zooms 0 to 29; if none is finer than pixelSize, 0 is returned.
		for (int i = 0; i < 30; i++) {
			if (pixelSize > Resolution(i)) {
				return (i != 0 ? i - 1 : 0); // We don't want to scale up
			}
		}
		return 0;
	}

	/**
	 * Converts Tile in TMS Tile coordinates to Google Tile coordinates
	 */
	public int[] GoogleTile(int tx, int ty, int zoom) {
		// Coordinate origin is moved from bottom-left to top-left corner of the
		// extent
		return new int[] { tx, (int) ((Math.pow(2, zoom) - 1) - ty) };
	}

	/**
	 * Converts Tile in Google Tile coordinates to TMS Tile coordinates
	 */
	public int[] TMSTileFromGoogleTile(int tx, int ty, int zoom) {
		// Coordinate origin is moved from bottom-left to top-left corner of the
		// extent
		return new int[] { tx, (int) ((Math.pow(2, zoom) - 1) - ty) };
	}

	/**
	 * Converts Lat/Lon in WGS84 to Google coordinates
	 */
	public int[] GoogleTile(double lat, double lon, int zoom) {
		double[] mxy = LatLonToMeters(lat, lon);
		int[] tile = MetersToTile(mxy[0], mxy[1], zoom);

		return GoogleTile(tile[0], tile[1], zoom);
	}

	/**
	 * Converts TMS tile coordinates to Microsoft QuadTree
	 */
	public String QuadTree(int tx, int ty, int zoom) {
		String quadKey = "";
		// Quadkeys count rows from the top, so the TMS row is flipped first; zoom 0 gives an empty
		// key.
		ty = (int) ((Math.pow(2, zoom) - 1) - ty);
		for (int i = zoom; i > 0; i--) {
			int digit = 0;
			// One digit per zoom, most significant bit first; x adds 1 and y adds 2, giving 0 to
			// 3.
			int mask = 1 << (i - 1);
			if ((tx & mask) != 0)
				digit += 1;
			if ((ty & mask) != 0)
				digit += 2;
			quadKey += digit;
		}
		return quadKey;
	}

	public static double[] tile2deg(int xtile, int ytile, int zoom) {
		return new double[] { tile2lon(xtile, zoom), tile2lat(ytile, zoom) };
	}

	public static double tile2lon(int x, int z) {
		return (double) x / Math.pow(2.0, z) * 360.0 - 180;
	}

	public static double tile2lat(int y, int z) {
		// Tile row y counts from the top; y = 0 gives the northern Mercator limit of about 85.05°.
		double n = Math.PI - (2.0 * Math.PI * y) / Math.pow(2.0, z);
		return Math.toDegrees(Math.atan(Math.sinh(n)));
	}

}
