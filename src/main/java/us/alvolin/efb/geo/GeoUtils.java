/*
 * Spherical-earth helpers that work on degrees or radians. They project to Web Mercator, measure
 * distances, format coordinates, project a point along a bearing, interpolate great circles and
 * wrap degrees.
 */
package us.alvolin.efb.geo;

import us.alvolin.efb.model.base.Location;

public class GeoUtils {

	public static Location to3857( double lon, double lat ) {
		double a = 20037508.34;
		// Longitude maps linearly, so ±180 becomes ±a.
		double x = lon * a / 180.0;
		double y = (Math.log(Math.tan((90+lat)*Math.PI/360.0))/(Math.PI/180.0))*a/180.0;
		// y is passed before x to the Location constructor.
		return new Location(y,x);
	}
	
	public static double distanceInNm(double lat1, double long1, double lat2,
			double long2) {
		
		lat1 = Math.toRadians(lat1);
		long1 = Math.toRadians(long1);
		lat2 = Math.toRadians(lat2);
		long2 = Math.toRadians(long2);
		
		double l1 = Math.sin(lat1)*Math.sin(lat2);
		double l2 = Math.cos(lat1)*Math.cos(lat2);
		double l3 = Math.cos(long1-long2);
		// Rounding can push the cosine slightly past ±1, and acos would then return NaN, so the
		// value is clamped. Example: two points one degree of latitude apart give acos(cos 1°) =
		// 0.017453 rad × 3440.07 ≈ 60.04 nm.
		return Math.acos( Math.min(1.0, Math.max(-1.0, l1+l2*l3)) ) * 3440.07;
	}

	/**
	 * Convert a latitude into a string
	 */
	public static String latToString(double lat) {
		StringBuilder sb = new StringBuilder();
		// Zero takes the " S" branch. Example: 37.5125 gives " N37°30'45\"" (0.5125×60 = 30.75,
		// then 0.75×60 = 45).
		if (lat > 0.0) {
			sb.append(" N");
		} else {
			sb.append(" S");
		}
		
		double alat = Math.abs(lat);
		int l = (int) alat;
		sb.append(l).append('°');
		double f = (alat - (double)l) * 60.0;
		int fi = (int) f;
		sb.append(fi).append('\'');
		f = (f - fi) * 60.0;
		sb.append(String.format("%.0f", f)).append('\"');
		return sb.toString();
	}

	/**
	 * Convert a longitude into a string
	 */
	public static String lonToString(double lon) {
		StringBuilder sb = new StringBuilder();
		// Zero gets " W". Minutes and seconds are split the same way as in latToString.
		if (lon > 0.0) {
			sb.append(" E");
		} else {
			sb.append(" W");
		}
		
		double alon = Math.abs(lon);
		int l = (int) alon;
		sb.append(l).append('°');
		double f = (alon - l) * 60.0;
		int fi = (int) f;
		sb.append(fi).append('\'');
		f = (f - fi) * 60.0;
		sb.append(String.format("%.0f", f)).append('\"');
		return sb.toString();

	}
	
	public static GeoLocation getPointAtDistBearing( double latInDeg, double lonInDeg, double bearingInDeg, double distInNm ) {
		double lat, lon, brg, dist;
		lat = Math.toRadians(latInDeg);
		lon = Math.toRadians(lonInDeg);
		brg = Math.toRadians(bearingInDeg);
		// Dividing the distance by the radius turns it into a central angle in radians.
		dist = distInNm / 3440.07;
		
		double lat2 = Math.asin( Math.sin(lat) * Math.cos(dist) + Math.cos(lat) * Math.sin(dist) * Math.cos(brg) );
		// Example: starting at 0,0 with bearing 90 and distance 60 nm, lat2 is 0 and lon2 equals
		// the angular distance, about 0.9993°.
		double lon2 = lon + Math.atan2( Math.sin(brg) * Math.sin(dist) * Math.cos(lat), Math.cos(dist) - Math.sin(lat) * Math.sin(lat2));
		
		return GeoLocation.fromRadians( lat2, lon2);
	}
	
	// Coordinates are in radians; result holds interleaved lat/lon pairs
	public static final float [] greatCircle( float point0Lat, float point0Lon, float point1Lat, float point1Lon, int subdivs, boolean addPoint0 ) {
		// Example: subdivs 4 with addPoint0 true gives 10 floats, meaning point0 plus four
		// interpolated points.
		int resultlen = 2*(addPoint0 ? subdivs+1 : subdivs);
		
		double lat1 = point1Lat;
		double clat1 = Math.cos(lat1);
		double lat0 = point0Lat;
		double clat0 = Math.cos(lat0);
		double slat0 = Math.sin(lat0);
		
		double d = (point1Lon - point0Lon);
		// Haversine central angle between the two points, in radians.
		double l01 = 2*Math.asin(
				Math.sqrt( Math.pow(Math.sin((point1Lat-point0Lat)/2),2) + 
		    	clat0*clat1*Math.pow(Math.sin(d/2d),2) ) );
		
		double c2 = Math.sin(d)*clat1;
		double c1 = clat0*Math.sin(lat1) - slat0*clat1*Math.cos(d);
		// Initial true course from point0 toward point1.
		double tc1 = Math.atan2(c2,c1);
		
		double ct1 = Math.cos(tc1);
		double st1 = Math.sin(tc1);
		
		float pts[] = new float[resultlen];
		
		// The start is written even when addPoint0 is false, but then the loop overwrites it from
		// index 0 on.
		pts[0] = point0Lat;
		pts[1] = point0Lon;
		
		double inc = l01/subdivs;
		
		// f runs from 1 to subdivs, so the last pair is at distance l01, which is point1 itself.
		for( int i = (addPoint0 ? 2 : 0), f = 1; i < resultlen; i+=2, f++ ) {
			double l = inc*f;
			double sl2 = Math.sin(l);
			double cl2 = Math.cos(l);
			
			double lat2 = Math.asin( slat0*cl2 + clat0*sl2*ct1 );
			double p1 = sl2*st1;
			double p2 = clat0*cl2 - slat0*sl2*ct1;
			// The longitude is point0Lon plus an offset and is not wrapped into a fixed range.
			double lon2 = point0Lon + Math.atan2( p1, p2 );
			
			pts[i]   = (float)lat2;
			pts[i+1] = (float)lon2;
		}
		
		return pts;
	}
	
	public static double normalizeDegrees(double deg) 
	{
		// 360 is added or subtracted at most once, so -30 becomes 330 and 370 becomes 10.
		if( deg < 0 )
			deg = deg+360;
		else if ( deg > 360 )
			deg = deg-360;
		return deg;
	}

}
