/*
 * Plain holder for a box given by top-left and bottom-right longitude and latitude plus a
 * rotation, all stored as doubles without checks or conversion. The bottom-right longitude is read
 * through getBotom_right_lon, so it does not pair by name with its setter.
 */
package us.alvolin.efb.download;

public class GeorefInfo {

	double top_left_lon;
	double top_left_lat;
	double bottom_right_lon;
	double bottom_right_lat;
	double rotation;

	public double getTop_left_lon() {
		return top_left_lon;
	}

	public void setTop_left_lon(double top_left_lon) {
		this.top_left_lon = top_left_lon;
	}

	public double getTop_left_lat() {
		return top_left_lat;
	}

	public void setTop_left_lat(double top_left_lat) {
		this.top_left_lat = top_left_lat;
	}

	public double getBotom_right_lon() {
		return bottom_right_lon;
	}

	public void setBottom_right_lon(double bottom_right_lon) {
		this.bottom_right_lon = bottom_right_lon;
	}

	public double getBottom_right_lat() {
		return bottom_right_lat;
	}

	public void setBottom_right_lat(double bottom_right_lat) {
		this.bottom_right_lat = bottom_right_lat;
	}

	public double getRotation() {
		return rotation;
	}

	public void setRotation(double rotation) {
		this.rotation = rotation;
	}


}
