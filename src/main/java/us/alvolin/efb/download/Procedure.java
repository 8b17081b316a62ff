/*
 * Carries one procedure or airport diagram record as a plain bean: text identifiers, the PDF name,
 * region, ICAO code and the two NFD fields, plus optional georeference and approach details. Every
 * field stays null until its setter runs. georefInfo and approachInfo are attached separately from
 * the text columns, so callers must handle them being null, for example on a procedure that is not
 * an approach.
 */
package us.alvolin.efb.download;

import us.alvolin.efb.model.flightplan.ApproachInfo;

/**
 * Instrument procedure or airport diagram (procedures table), with the plate's georeference and,
 * for approaches, what ProcDB.getApproachInfo found.
 */
public class Procedure {
    String ident;
    String name;
    String code;
    String pdf;
    String region;
    String icao;
    String nfd;
    String faanfd;
    /**
     * Holds the plate's georeference; it is null for a plate that has none or that has not been
     * given one yet.
     */
    GeorefInfo georefInfo;
    /**
     * Set only for approaches; it stays null for diagrams and other procedure types.
     */
    ApproachInfo approachInfo;

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getIcao() {
        return icao;
    }

    public void setIcao(String icao) {
        this.icao = icao;
    }

    public String getNfd() {
        return nfd;
    }

    public void setNfd(String nfd) {
        this.nfd = nfd;
    }

    public void setFaanfd(String faanfd) {
        this.faanfd = faanfd;
    }

    public GeorefInfo getGeorefInfo() {
        return georefInfo;
    }

    public void setGeorefInfo(GeorefInfo georefInfo) {
        this.georefInfo = georefInfo;
    }

    public ApproachInfo getApproachInfo() {
        return approachInfo;
    }

    public void setApproachInfo(ApproachInfo approachInfo) {
        this.approachInfo = approachInfo;
    }
}
