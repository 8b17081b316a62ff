/*
 * Plain data holder for one fixed-base operator listing. It holds the airport's identity and
 * address, the operator's contact details and logos, amenity fields, and full-service and
 * self-service prices for each fuel grade. Every field except FBOID is a package-private String,
 * and each is reached through a getter and setter pair that only reads or assigns it, with no
 * validation or conversion. Null and empty values are stored unchanged.
 */
package us.alvolin.efb.fbo;

public class FBO {
	/**
	 * Airport identity fields; the airport's address, city and state are declared further down.
	 */
	String AirportID;
	 String AirportName;
	 /**
	  * Service and amenity fields, kept exactly as given.
	  */
	 String Arinc  ;
	 String Unicom ;
	 String Repairs ;
	 String Parking ;
	 String Catering ;
	 String Hangars ;
	 String Tiedown ;
	 String Restrooms ;
	 String Broadband ;
	 String InternetAccess ;
	 String PublicPhone ;
	 String PilotLounge ;
	 /**
	  * Fields about the operator itself, with its logo and photo fields also held as strings.
	  */
	 String FBOAddress ;
	 String FBOFacilityPhotos ;
	 String FuelBrand ;
	 String FuelBrandLogo ;
	 String FBOCompanyLogo ;
	 String FBOCompanyName ;
	 String FBOManager ;
	 String FBOPhoneNumber ;
	 String FBORating ;
	 /**
	  * FBOID is the only numeric field and stays 0 until set, so an unset id reads as 0.
	  */
	 int FBOID ;
	 String AirportAddress ;
	 String City ;
	 String State ;
	 /**
	  * The report date is kept as text; this class never parses it.
	  */
	 String LastReportDate ;
	 /**
	  * Prices come in Full and Self pairs for each fuel grade and are strings, so callers must
	  * parse them and handle blank or non-numeric values before doing arithmetic.
	  */
	 String PriceJETAFull ;
	 String PriceJETASelf ;
	 String Price100LLFull ;
	 String Price100LLSelf ;
	 String Price8087Full ;
	 String Price8087Self ;
	 String PriceMOGASFull ;
	 String PriceMOGASSelf ;
	 String PriceJETAPRISTFull ;
	 String PriceJETAPRISTSelf ;
	 /**
	  * Weather and ground-transport fields, also stored as plain text.
	  */
	 String Weather  ;
	 String CrewCars ;
	 String CourtesyCar ;
	 String RentalCars ;
	 String PassengerTerminal ;
	/**
	 * The accessor pairs below run roughly alphabetically by field name, not in declaration order.
	 */
	public String getAirportAddress() {
		return AirportAddress;
	}
	public void setAirportAddress(String airportAddress) {
		AirportAddress = airportAddress;
	}
	public String getAirportID() {
		return AirportID;
	}
	public void setAirportID(String airportID) {
		AirportID = airportID;
	}
	public String getAirportName() {
		return AirportName;
	}
	public void setAirportName(String airportName) {
		AirportName = airportName;
	}
	public String getArinc() {
		return Arinc;
	}
	public void setArinc(String arinc) {
		Arinc = arinc;
	}
	public String getBroadband() {
		return Broadband;
	}
	public void setBroadband(String broadband) {
		Broadband = broadband;
	}
	public String getCatering() {
		return Catering;
	}
	public void setCatering(String catering) {
		Catering = catering;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getCourtesyCar() {
		return CourtesyCar;
	}
	public void setCourtesyCar(String courtesyCar) {
		CourtesyCar = courtesyCar;
	}
	public String getCrewCars() {
		return CrewCars;
	}
	public void setCrewCars(String crewCars) {
		CrewCars = crewCars;
	}
	public String getFBOAddress() {
		return FBOAddress;
	}
	public void setFBOAddress(String fBOAddress) {
		FBOAddress = fBOAddress;
	}
	public String getFBOCompanyLogo() {
		return FBOCompanyLogo;
	}
	public void setFBOCompanyLogo(String fBOCompanyLogo) {
		FBOCompanyLogo = fBOCompanyLogo;
	}
	public String getFBOCompanyName() {
		return FBOCompanyName;
	}
	public void setFBOCompanyName(String fBOCompanyName) {
		FBOCompanyName = fBOCompanyName;
	}
	public String getFBOFacilityPhotos() {
		return FBOFacilityPhotos;
	}
	public void setFBOFacilityPhotos(String fBOFacilityPhotos) {
		FBOFacilityPhotos = fBOFacilityPhotos;
	}
	public int getFBOID() {
		return FBOID;
	}
	public void setFBOID(int fBOID) {
		FBOID = fBOID;
	}
	public String getFBOManager() {
		return FBOManager;
	}
	public void setFBOManager(String fBOManager) {
		FBOManager = fBOManager;
	}
	public String getFBOPhoneNumber() {
		return FBOPhoneNumber;
	}
	public void setFBOPhoneNumber(String fBOPhoneNumber) {
		FBOPhoneNumber = fBOPhoneNumber;
	}
	public String getFBORating() {
		return FBORating;
	}
	public void setFBORating(String fBORating) {
		FBORating = fBORating;
	}
	public String getFuelBrand() {
		return FuelBrand;
	}
	public void setFuelBrand(String fuelBrand) {
		FuelBrand = fuelBrand;
	}
	public String getFuelBrandLogo() {
		return FuelBrandLogo;
	}
	public void setFuelBrandLogo(String fuelBrandLogo) {
		FuelBrandLogo = fuelBrandLogo;
	}
	public String getHangars() {
		return Hangars;
	}
	public void setHangars(String hangars) {
		Hangars = hangars;
	}
	public String getInternetAccess() {
		return InternetAccess;
	}
	public void setInternetAccess(String internetAccess) {
		InternetAccess = internetAccess;
	}
	public String getLastReportDate() {
		return LastReportDate;
	}
	public void setLastReportDate(String lastReportDate) {
		LastReportDate = lastReportDate;
	}
	public String getParking() {
		return Parking;
	}
	public void setParking(String parking) {
		Parking = parking;
	}
	public String getPassengerTerminal() {
		return PassengerTerminal;
	}
	public void setPassengerTerminal(String passengerTerminal) {
		PassengerTerminal = passengerTerminal;
	}
	public String getPilotLounge() {
		return PilotLounge;
	}
	public void setPilotLounge(String pilotLounge) {
		PilotLounge = pilotLounge;
	}
	public String getPrice100LLFull() {
		return Price100LLFull;
	}
	/**
	 * The parameter spells the grade with lowercase letters but assigns the Price100LLFull field.
	 */
	public void setPrice100LLFull(String price100llFull) {
		Price100LLFull = price100llFull;
	}
	public String getPrice100LLSelf() {
		return Price100LLSelf;
	}
	public void setPrice100LLSelf(String price100llSelf) {
		Price100LLSelf = price100llSelf;
	}
	
	public String getPrice8087Full() {
		return Price8087Full;
	}
	public void setPrice8087Full(String price8087Full) {
		Price8087Full = price8087Full;
	}
	public String getPrice8087Self() {
		return Price8087Self;
	}
	public void setPrice8087Self(String price8087Self) {
		Price8087Self = price8087Self;
	}
	public String getPriceJETAFull() {
		return PriceJETAFull;
	}
	public void setPriceJETAFull(String priceJETAFull) {
		PriceJETAFull = priceJETAFull;
	}
	public String getPriceJETAPRISTFull() {
		return PriceJETAPRISTFull;
	}
	public void setPriceJETAPRISTFull(String priceJETAPRISTFull) {
		PriceJETAPRISTFull = priceJETAPRISTFull;
	}
	public String getPriceJETAPRISTSelf() {
		return PriceJETAPRISTSelf;
	}
	public void setPriceJETAPRISTSelf(String priceJETAPRISTSelf) {
		PriceJETAPRISTSelf = priceJETAPRISTSelf;
	}
	public String getPriceJETASelf() {
		return PriceJETASelf;
	}
	public void setPriceJETASelf(String priceJETASelf) {
		PriceJETASelf = priceJETASelf;
	}
	public String getPriceMOGASFull() {
		return PriceMOGASFull;
	}
	public void setPriceMOGASFull(String priceMOGASFull) {
		PriceMOGASFull = priceMOGASFull;
	}
	public String getPriceMOGASSelf() {
		return PriceMOGASSelf;
	}
	public void setPriceMOGASSelf(String priceMOGASSelf) {
		PriceMOGASSelf = priceMOGASSelf;
	}
	public String getPublicPhone() {
		return PublicPhone;
	}
	public void setPublicPhone(String publicPhone) {
		PublicPhone = publicPhone;
	}
	public String getRentalCars() {
		return RentalCars;
	}
	public void setRentalCars(String rentalCars) {
		RentalCars = rentalCars;
	}
	public String getRepairs() {
		return Repairs;
	}
	public void setRepairs(String repairs) {
		Repairs = repairs;
	}
	public String getRestrooms() {
		return Restrooms;
	}
	public void setRestrooms(String restrooms) {
		Restrooms = restrooms;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String getTiedown() {
		return Tiedown;
	}
	public void setTiedown(String tiedown) {
		Tiedown = tiedown;
	}
	public String getUnicom() {
		return Unicom;
	}
	public void setUnicom(String unicom) {
		Unicom = unicom;
	}
	public String getWeather() {
		return Weather;
	}
	public void setWeather(String weather) {
		Weather = weather;
	}
}
