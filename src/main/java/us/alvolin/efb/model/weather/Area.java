/*
 * Stores a polygon as ordered points plus a center; calCenter only returns a derived center, and
 * callers store it through setCenter.
 */
package us.alvolin.efb.model.weather;

import java.util.ArrayList;
import java.util.List;

public class Area {
	List<Point> points=new ArrayList<Point>();
	Point center;

	public Point getCenter() {
		return center;
	}

	public void setCenter(Point center) {
		this.center = center;
	}

	public List<Point> getPoints() {
		return points;
	}

	public void setPoints(List<Point> points) {
		this.points = points;
	}
	
	// averages all points except the last one (closing point of the polygon)
	public Point calCenter(){
		// For the closed square (0,0),(0,2),(2,2),(2,0),(0,0), the first four points sum to (4,4),
		// divided by 4 gives (1,1).
		double sumLat=0;
		double sumLon=0;
		for(int i=0;i<getPoints().size()-1;i++){
			Point p=getPoints().get(i);
			sumLat+=p.getLat();
			sumLon+=p.getLon();
		}
		sumLat=sumLat/(getPoints().size()-1);
		sumLon=sumLon/(getPoints().size()-1);
		return new Point(sumLat,sumLon);
	}
}
