/*
 * Bean for one airport record, filled through setters by AirportDB. Position and static data come
 * from the tables. distance and bearing are written afterwards by a nearby search, and compareTo
 * sorts on distance alone. source records which table set the row came from, so code that reads
 * the optional detail and the our_ lists can check it first.
 */
package us.alvolin.efb.model.base;

import java.util.List;

/**
 * Airport record from AirportDB: the NFD (US) or the global ("our") tables, told apart by source.
 * Distance (nm) and bearing (degrees true) are set by the nearby searches, which sort by distance.
 */
public class Airport implements Comparable<Airport> {

    /**
     * NFD: the US airport tables (nfd_airport, faa_*); OUR: the worldwide airport tables.
     */
    public enum Source {
        NFD,
        OUR
    }

    int id;
    String code;
    String name;
    String ata;
    String municipality;
    String state;
    String country;
    String type;
    double latitude;
    double longitude;
    int elevation;
    int longest_runway;
    String longest_runway_surf;
    double variation;
    /**
     * 0 until a search sets it; it is the only key compareTo uses.
     */
    double distance;
    float bearing;
    /**
     * Null until set; tells which table set filled this record.
     */
    Source source;
    /**
     * Null until setAirportDetail is called.
     */
    AirportDetail airportDetail;
    /**
     * The getter returns this same list, not a copy, so changes made through it reach this record.
     */
    List<Frequency> our_frequencies;
    List<OurRunway> our_runways;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAta() {
        return ata;
    }

    public void setAta(String ata) {
        this.ata = ata;
    }

    public String getMunicipality() {
        return municipality;
    }

    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getElevation() {
        return elevation;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    public int getLongest_runway() {
        return longest_runway;
    }

    public void setLongest_runway(int longest_runway) {
        this.longest_runway = longest_runway;
    }

    public void setLongest_runway_surf(String longest_runway_surf) {
        this.longest_runway_surf = longest_runway_surf;
    }

    public double getVariation() {
        return variation;
    }

    public void setVariation(double variation) {
        this.variation = variation;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public AirportDetail getAirportDetail() {
        return airportDetail;
    }

    public void setAirportDetail(AirportDetail airportDetail) {
        this.airportDetail = airportDetail;
    }

    public List<Frequency> getOur_frequencies() {
        return our_frequencies;
    }

    public void setOur_frequencies(List<Frequency> our_frequencies) {
        this.our_frequencies = our_frequencies;
    }

    public void setOur_runways(List<OurRunway> our_runways) {
        this.our_runways = our_runways;
    }

    /**
     * Nearest first, by the distance from the point of the search.
     */
    @Override
    public int compareTo(Airport another) {
        // Airports at 12.5 and 3.0 nm sort as 3.0, then 12.5. Two airports at the same distance
        // compare as 0, so a TreeSet would keep only one of them.
        return Double.compare(distance, another.distance);
    }
}
