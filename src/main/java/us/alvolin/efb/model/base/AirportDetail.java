/*
 * Holds descriptive and operational details for one airport as plain fields, each with a getter
 * and setter. It does no parsing, validation or JSON conversion, and unlike Aircraft it does not
 * extend PersistentObject. Most values, including numeric-looking ones, are kept as text, while
 * the traffic counts are ints that read 0 until set. Only two fields have an initial value:
 * country starts as "USA" and the frequency list starts empty. Every other String starts null.
 */
package us.alvolin.efb.model.base;

import java.util.ArrayList;
import java.util.List;

public class AirportDetail {
    /**
     * Field names mix snake_case and PascalCase, and each accessor name follows its field's
     * spelling (getSite_number, getLocationID, getATCT). Callers must match that exact casing.
     */
    String site_number;
    /**
     * Every new instance starts with "USA". setCountry replaces it with whatever it is given,
     * including null or an empty string.
     */
    String country="USA";
    String LocationID;
    String City;
    String StateName;
    String Manager;
    String ManagerAddress;
    String ManagerCSZ;
    String ManagerPhone;
    String Ownership;
    String Owner;
    String OwnerAddress;
    String OwnerCSZ;
    String OwnerPhone;
    /**
     * TrafficPatternAltitude and LandAreaCoveredByAirport are Strings. Any arithmetic on them
     * needs the caller to parse them first, and non-numeric text is stored unchanged.
     */
    String TrafficPatternAltitude;
    String ChartName;
    String LandAreaCoveredByAirport;
    String CustomsAirportOfEntry;
    String CustomsLandingRights;
    String FuelTypes;
    String AirframeRepair;
    String PowerPlantRepair;
    String BottledOxygenType;
    String BulkOxygenType;
    /**
     * These counts are primitive ints that default to 0, so a count that was never set looks the
     * same as a real count of zero. Setters also accept negative values.
     */
    int SingleEngineGA;
    int MultiEngineGA;
    int JetEngineGA;
    int HelicoptersGA;
    int OperationsCommercial;
    int OperationsCommuter;
    int OperationsAirTaxi;
    int OperationsGALocal;
    int OperationsGAItin;
    int OperationsMilitary;
    /**
     * OperationsDate is plain text; this class enforces no date format.
     */
    String OperationsDate;
    /**
     * The tower, ATIS, ground, cd and asos fields are free-form Strings. A frequency stored here
     * is not linked to, or checked against, the freqs list.
     */
    String twr_freq;
    String twr_hr;
    String atis;
    String ground;
    String cd;
    String asos;
    String asos_ph;
    /**
     * Use, the lighting and beacon schedules, ATCT, the UNICOM and CTAF values, WindIndicator,
     * TransientStorage and the landing fee are all free text, stored exactly as passed in.
     */
    String Use;
    String LightingSchedule;
    String BeaconSchedule;
    String ATCT;
    String UNICOMFrequencies;
    String CTAFFrequency;
    String WindIndicator;
    String TransientStorage;
    String NonCommercialLandingFee;

    /**
     * Because the list starts empty, getFreqs returns a usable list on a new object. After
     * setFreqs(null), getFreqs returns null.
     */
    List<Frequency> freqs = new ArrayList<Frequency>();

    public String getSite_number() {
        return site_number;
    }

    public void setSite_number(String site_number) {
        this.site_number = site_number;
    }

    /**
     * Returns the field itself rather than a copy, so adding to or clearing the returned list
     * changes this object's frequencies.
     */
    public List<Frequency> getFreqs() {
        return freqs;
    }

    /**
     * Stores the given list by reference, so later changes the caller makes to that list show
     * through getFreqs.
     */
    public void setFreqs(List<Frequency> freqs) {
        this.freqs = freqs;
    }

    public String getTwr_freq() {
        return twr_freq;
    }

    public void setTwr_freq(String twr_freq) {
        this.twr_freq = twr_freq;
    }

    public String getTwr_hr() {
        return twr_hr;
    }

    public void setTwr_hr(String twr_hr) {
        this.twr_hr = twr_hr;
    }

    public String getAtis() {
        return atis;
    }

    public void setAtis(String atis) {
        this.atis = atis;
    }

    public String getGround() {
        return ground;
    }

    public void setGround(String ground) {
        this.ground = ground;
    }

    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getAsos() {
        return asos;
    }

    public void setAsos(String asos) {
        this.asos = asos;
    }

    public String getAsos_ph() {
        return asos_ph;
    }

    public void setAsos_ph(String asos_ph) {
        this.asos_ph = asos_ph;
    }

    public String getUse() {
        return Use;
    }

    /**
     * The parameter differs from the field only in letter case, which Java treats as different
     * names, so the bare assignment reaches the field. Setters whose parameter has the exact field
     * name, such as setATCT, need this., or they would assign the parameter to itself.
     */
    public void setUse(String use) {
        Use = use;
    }

    public String getLightingSchedule() {
        return LightingSchedule;
    }

    public void setLightingSchedule(String lightingSchedule) {
        LightingSchedule = lightingSchedule;
    }

    public String getBeaconSchedule() {
        return BeaconSchedule;
    }

    public void setBeaconSchedule(String beaconSchedule) {
        BeaconSchedule = beaconSchedule;
    }

    public String getATCT() {
        return ATCT;
    }

    public void setATCT(String ATCT) {
        this.ATCT = ATCT;
    }

    public String getUNICOMFrequencies() {
        return UNICOMFrequencies;
    }

    public void setUNICOMFrequencies(String UNICOMFrequencies) {
        this.UNICOMFrequencies = UNICOMFrequencies;
    }

    public String getCTAFFrequency() {
        return CTAFFrequency;
    }

    public void setCTAFFrequency(String CTAFFrequency) {
        this.CTAFFrequency = CTAFFrequency;
    }

    public String getNonCommercialLandingFee() {
        return NonCommercialLandingFee;
    }

    public void setNonCommercialLandingFee(String NonCommercialLandingFee) {
        this.NonCommercialLandingFee = NonCommercialLandingFee;
    }

    public String getTransientStorage() {
        return TransientStorage;
    }

    public void setTransientStorage(String TransientStorage) {
        this.TransientStorage = TransientStorage;
    }

    public String getWindIndicator() {
        return WindIndicator;
    }

    public void setWindIndicator(String windIndicator) {
        WindIndicator = windIndicator;
    }

    public String getLocationID() {
        return LocationID;
    }

    public void setLocationID(String locationID) {
        LocationID = locationID;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getManager() {
        return Manager;
    }

    public void setManager(String manager) {
        Manager = manager;
    }

    public String getManagerAddress() {
        return ManagerAddress;
    }

    public void setManagerAddress(String managerAddress) {
        ManagerAddress = managerAddress;
    }

    public String getManagerCSZ() {
        return ManagerCSZ;
    }

    public void setManagerCSZ(String managerCSZ) {
        ManagerCSZ = managerCSZ;
    }

    public String getManagerPhone() {
        return ManagerPhone;
    }

    public void setManagerPhone(String managerPhone) {
        ManagerPhone = managerPhone;
    }

    public String getOwnership() {
        return Ownership;
    }

    public void setOwnership(String ownership) {
        Ownership = ownership;
    }

    public String getOwner() {
        return Owner;
    }

    public void setOwner(String owner) {
        Owner = owner;
    }

    public String getOwnerAddress() {
        return OwnerAddress;
    }

    public void setOwnerAddress(String ownerAddress) {
        OwnerAddress = ownerAddress;
    }

    public String getOwnerCSZ() {
        return OwnerCSZ;
    }

    public void setOwnerCSZ(String ownerCSZ) {
        OwnerCSZ = ownerCSZ;
    }

    public String getOwnerPhone() {
        return OwnerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        OwnerPhone = ownerPhone;
    }

    public String getTrafficPatternAltitude() {
        return TrafficPatternAltitude;
    }

    public void setTrafficPatternAltitude(String trafficPatternAltitude) {
        TrafficPatternAltitude = trafficPatternAltitude;
    }

    public String getChartName() {
        return ChartName;
    }

    public void setChartName(String chartName) {
        ChartName = chartName;
    }

    public String getLandAreaCoveredByAirport() {
        return LandAreaCoveredByAirport;
    }

    public void setLandAreaCoveredByAirport(String landAreaCoveredByAirport) {
        LandAreaCoveredByAirport = landAreaCoveredByAirport;
    }

    public String getCustomsAirportOfEntry() {
        return CustomsAirportOfEntry;
    }

    public void setCustomsAirportOfEntry(String customsAirportOfEntry) {
        CustomsAirportOfEntry = customsAirportOfEntry;
    }

    public String getCustomsLandingRights() {
        return CustomsLandingRights;
    }

    public void setCustomsLandingRights(String customsLandingRights) {
        CustomsLandingRights = customsLandingRights;
    }

    public String getFuelTypes() {
        return FuelTypes;
    }

    public void setFuelTypes(String fuelTypes) {
        FuelTypes = fuelTypes;
    }

    public String getAirframeRepair() {
        return AirframeRepair;
    }

    public void setAirframeRepair(String airframeRepair) {
        AirframeRepair = airframeRepair;
    }

    public String getPowerPlantRepair() {
        return PowerPlantRepair;
    }

    public void setPowerPlantRepair(String powerPlantRepair) {
        PowerPlantRepair = powerPlantRepair;
    }

    public String getBottledOxygenType() {
        return BottledOxygenType;
    }

    public void setBottledOxygenType(String bottledOxygenType) {
        BottledOxygenType = bottledOxygenType;
    }

    public String getBulkOxygenType() {
        return BulkOxygenType;
    }

    public void setBulkOxygenType(String bulkOxygenType) {
        BulkOxygenType = bulkOxygenType;
    }

    public int getSingleEngineGA() {
        return SingleEngineGA;
    }

    public void setSingleEngineGA(int singleEngineGA) {
        SingleEngineGA = singleEngineGA;
    }

    public int getMultiEngineGA() {
        return MultiEngineGA;
    }

    public void setMultiEngineGA(int multiEngineGA) {
        MultiEngineGA = multiEngineGA;
    }

    public int getJetEngineGA() {
        return JetEngineGA;
    }

    public void setJetEngineGA(int jetEngineGA) {
        JetEngineGA = jetEngineGA;
    }

    public int getHelicoptersGA() {
        return HelicoptersGA;
    }

    public void setHelicoptersGA(int helicoptersGA) {
        HelicoptersGA = helicoptersGA;
    }

    public int getOperationsCommercial() {
        return OperationsCommercial;
    }

    public void setOperationsCommercial(int operationsCommercial) {
        OperationsCommercial = operationsCommercial;
    }

    public int getOperationsCommuter() {
        return OperationsCommuter;
    }

    public void setOperationsCommuter(int operationsCommuter) {
        OperationsCommuter = operationsCommuter;
    }

    public int getOperationsAirTaxi() {
        return OperationsAirTaxi;
    }

    public void setOperationsAirTaxi(int operationsAirTaxi) {
        OperationsAirTaxi = operationsAirTaxi;
    }

    public int getOperationsGALocal() {
        return OperationsGALocal;
    }

    public void setOperationsGALocal(int operationsGALocal) {
        OperationsGALocal = operationsGALocal;
    }

    public int getOperationsGAItin() {
        return OperationsGAItin;
    }

    public void setOperationsGAItin(int operationsGAItin) {
        OperationsGAItin = operationsGAItin;
    }

    public int getOperationsMilitary() {
        return OperationsMilitary;
    }

    public void setOperationsMilitary(int operationsMilitary) {
        OperationsMilitary = operationsMilitary;
    }

    public String getOperationsDate() {
        return OperationsDate;
    }

    public void setOperationsDate(String operationsDate) {
        OperationsDate = operationsDate;
    }
}
