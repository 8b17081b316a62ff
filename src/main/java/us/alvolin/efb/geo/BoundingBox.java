/*
 * Axis-aligned rectangle given by min and max x and y, with an overlap test and a method that
 * clips two boxes to their common area.
 */
package us.alvolin.efb.geo;

public class BoundingBox {
	
	double minx, miny;
	double maxx, maxy;
	
	/**
	 * The values are stored as given, with no check that the min values are at or below the max
	 * values.
	 */
	public BoundingBox( double mx, double my, double Mx, double My ) {
		minx = mx;
		miny = my;
		maxx = Mx;
		maxy = My;
	}
	
	public boolean inresects( BoundingBox bb ) {
		// Edges that only touch count as intersecting, because the test uses strict comparisons.
		if ( (bb.minx > maxx) || (bb.maxx < minx) ||
			 (bb.miny > maxy) || (bb.maxy < miny) )
			return false;
		return true;
	}
	
	public BoundingBox intersection( BoundingBox bb ) {
		if ( !inresects(bb) )
			return null;
		
		// This copy of this box is shrunk on each side where bb is tighter. Touching boxes yield a
		// zero-width box.
		BoundingBox ibb = new BoundingBox(minx, miny, maxx, maxy);
		
		if ( bb.minx > minx )
			ibb.minx = bb.minx;
		if ( bb.maxx < maxx )
			ibb.maxx = bb.maxx;
		if ( bb.miny > miny )
			ibb.miny = bb.miny;
		if ( bb.maxy < maxy )
			ibb.maxy = bb.maxy;
		
		return ibb;
	}
}
