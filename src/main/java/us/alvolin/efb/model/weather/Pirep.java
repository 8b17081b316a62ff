/*
 * Holds one pilot report as text fields set and read through plain accessors. Every value is a
 * String, including position, altitudes, wind and temperature, so nothing here is parsed,
 * converted or range-checked, and any field never set stays null. Icing and turbulence each carry
 * their own base and top values, and cloud details sit in sky_cover, cloud_base_ft and
 * cloud_top_ft. toString reports only the two times and the raw text.
 */
package us.alvolin.efb.model.weather;

public class Pirep {
    /**
     * Receipt and observation times are kept apart, and toString prints them under the labels
     * "Received" and "Observed".
     */
    String receipt_time;
    String observation_time;
    String aircraft_ref;
    /**
     * Position is text, so any numeric use, such as plotting or distance math, requires the caller
     * to parse it.
     */
    String latitude;
    String longitude;
    /**
     * Every altitude, base, top and visibility value is stored as given; no unit conversion or
     * numeric check happens in this class.
     */
    String altitude_ft_msl;
    String icing_type;
    String icing_intensity;
    String icing_base_ft_msl;
    String icing_top_ft_msl;
    String turbulence_intensity;
    String turbulence_base_ft_msl;
    String turbulence_type;
    String turbulence_freq;
    String visibility_statute_mi;
    String wind_dir_degrees;
    String wind_speed_kt;
    String temp_c;
    String raw_text;
    String sky_cover;
    String cloud_base_ft;
    String cloud_top_ft;
    String report_type;
    /**
     * Pairs with turbulence_base_ft_msl as the upper bound of the turbulence layer, though it is
     * declared last.
     */
    String turbulence_top_ft_msl;
    
    /**
     * Each setter stores the reference it receives as is, without trimming or null handling, and
     * each getter returns that same reference.
     */
    public String getReceipt_time() {
        return receipt_time;
    }
    public void setReceipt_time(String receipt_time) {
        this.receipt_time = receipt_time;
    }
    public String getObservation_time() {
        return observation_time;
    }
    public void setObservation_time(String observation_time) {
        this.observation_time = observation_time;
    }
    public String getAircraft_ref() {
        return aircraft_ref;
    }
    public void setAircraft_ref(String aircraft_ref) {
        this.aircraft_ref = aircraft_ref;
    }
    public String getLatitude() {
        return latitude;
    }
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
    public String getLongitude() {
        return longitude;
    }
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    public String getAltitude_ft_msl() {
        return altitude_ft_msl;
    }
    public void setAltitude_ft_msl(String altitude_ft_msl) {
        this.altitude_ft_msl = altitude_ft_msl;
    }
    public String getIcing_type() {
        return icing_type;
    }
    public void setIcing_type(String icing_type) {
        this.icing_type = icing_type;
    }
    public String getIcing_intensity() {
        return icing_intensity;
    }
    public void setIcing_intensity(String icing_intensity) {
        this.icing_intensity = icing_intensity;
    }
    public String getIcing_base_ft_msl() {
        return icing_base_ft_msl;
    }
    public void setIcing_base_ft_msl(String icing_base_ft_msl) {
        this.icing_base_ft_msl = icing_base_ft_msl;
    }
    public String getIcing_top_ft_msl() {
        return icing_top_ft_msl;
    }
    public void setIcing_top_ft_msl(String icing_top_ft_msl) {
        this.icing_top_ft_msl = icing_top_ft_msl;
    }
    public String getTurbulence_intensity() {
        return turbulence_intensity;
    }
    public void setTurbulence_intensity(String turbulence_intensity) {
        this.turbulence_intensity = turbulence_intensity;
    }
    public String getTurbulence_base_ft_msl() {
        return turbulence_base_ft_msl;
    }
    public void setTurbulence_base_ft_msl(String turbulence_base_ft_msl) {
        this.turbulence_base_ft_msl = turbulence_base_ft_msl;
    }
    public String getTurbulence_type() {
        return turbulence_type;
    }
    public void setTurbulence_type(String turbulence_type) {
        this.turbulence_type = turbulence_type;
    }
    public String getTurbulence_freq() {
        return turbulence_freq;
    }
    public void setTurbulence_freq(String turbulence_freq) {
        this.turbulence_freq = turbulence_freq;
    }
    public String getVisibility_statute_mi() {
        return visibility_statute_mi;
    }
    public void setVisibility_statute_mi(String visibility_statute_mi) {
        this.visibility_statute_mi = visibility_statute_mi;
    }
    public String getWind_dir_degrees() {
        return wind_dir_degrees;
    }
    public void setWind_dir_degrees(String wind_dir_degrees) {
        this.wind_dir_degrees = wind_dir_degrees;
    }
    public String getWind_speed_kt() {
        return wind_speed_kt;
    }
    public void setWind_speed_kt(String wind_speed_kt) {
        this.wind_speed_kt = wind_speed_kt;
    }
    public String getTemp_c() {
        return temp_c;
    }
    public void setTemp_c(String temp_c) {
        this.temp_c = temp_c;
    }
    public String getRaw_text() {
        return raw_text;
    }
    public void setRaw_text(String raw_text) {
        this.raw_text = raw_text;
    }
	public String getSky_cover() {
		return sky_cover;
	}
	public void setSky_cover(String sky_cover) {
		this.sky_cover = sky_cover;
	}
	public String getCloud_base_ft() {
		return cloud_base_ft;
	}
	public void setCloud_base_ft(String cloud_base_ft) {
		this.cloud_base_ft = cloud_base_ft;
	}
	public String getCloud_top_ft() {
		return cloud_top_ft;
	}
	public void setCloud_top_ft(String cloud_top_ft) {
		this.cloud_top_ft = cloud_top_ft;
	}
	public String getReport_type() {
		return report_type;
	}
	public void setReport_type(String report_type) {
		this.report_type = report_type;
	}
	public String getTurbulence_top_ft_msl() {
		return turbulence_top_ft_msl;
	}
	public void setTurbulence_top_ft_msl(String turbulence_top_ft_msl) {
		this.turbulence_top_ft_msl = turbulence_top_ft_msl;
	}
    
	/**
	 * Starts with a newline and leaves out every other field. Java string concatenation prints an
	 * unset time or raw_text as "null".
	 */
	public String toString(){
		return "\nReceived ="+receipt_time+"\nObserved="+observation_time+"\nRaw: "+raw_text;
	}
    
}
