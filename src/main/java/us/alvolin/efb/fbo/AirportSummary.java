/*
 * Per-airport record holding an identifier, a minimum avgas value and a minimum jet fuel value, an
 * int color for each fuel, and a position. Its package-private fields are reached through plain
 * getters and setters.
 */
package us.alvolin.efb.fbo;

public class AirportSummary {
	String ident;
	double min_avgas;
	double min_jet;
	int avgas_color;
	int jet_color;
	/**
	 * Latitude and longitude are public fields with no accessors.
	 */
	public double lat;
	public double lon;
	public String getIdent() {
		return ident;
	}
	public void setIdent(String ident) {
		this.ident = ident;
	}
	public double getMin_avgas() {
		return min_avgas;
	}
	public void setMin_avgas(double min_avgas) {
		this.min_avgas = min_avgas;
	}
	public double getMin_jet() {
		return min_jet;
	}
	public void setMin_jet(double min_jet) {
		this.min_jet = min_jet;
	}
	public int getAvgas_color() {
		return avgas_color;
	}
	public void setAvgas_color(int avgas_color) {
		this.avgas_color = avgas_color;
	}
	public int getJet_color() {
		return jet_color;
	}
	public void setJet_color(int jet_color) {
		this.jet_color = jet_color;
	}
	 

}
