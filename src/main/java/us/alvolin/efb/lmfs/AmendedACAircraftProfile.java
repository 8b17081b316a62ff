/*
 * Maps an aircraft profile between a ksoap2 SoapObject tree and plain public fields, in both
 * directions. The two-argument constructor reads each known child element by name. It copies text
 * values directly, parses numbers, and hands nested elements to the envelope, which converts them
 * into their own types. For writing, the serializer asks getPropertyCount for the number of slots,
 * then walks the indices from 0 upward. At each index it calls getPropertyInfo for the element
 * name, namespace and type, and getProperty for the value, so the two methods must agree index for
 * index. The repeated hourlyFuelBurnRate list fills every slot after the 14 fixed ones, so its
 * size changes the count.
 */
package us.alvolin.efb.lmfs;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AmendedACAircraftProfile extends org.ksoap2.serialization.AttributeContainer implements KvmSerializable {

	public String tailNumber;
	public String aircraftTypeCode;
	public String aircraftEquipment;
	public TrueAirSpeed trueAirSpeed;
	public String aircraftColor;
	public BigInteger fuelCapacity;
	public String fuelCapacityUnits;
	public FuelConsumption startupTaxiFuel;
	public String homeBase;
	public PhoneNo homeBasePhoneNo;
	public ACPerformanceCharacteristics aCPerformanceCharacteristics;
	/**
	 * Starts as an empty list rather than null so that getPropertyCount and getProperty can call
	 * size() on an object built with the no-argument constructor; with no rates the count is
	 * exactly 14.
	 */
	public ArrayList<Float> hourlyFuelBurnRate = new ArrayList<Float>();
	public  ICAOSpeed icaoCruisingSpeed;
	public String icaoAircraftEquipment;
	public String icaoSurveillanceEquipment;
	
	public AmendedACAircraftProfile ()
	{
		super();
	}
	
	/**
	 * Builds the profile from a parsed response element. Any element that is absent from input
	 * leaves its field null, so a partial response gives a partly filled object rather than an
	 * error.
	 */
	public AmendedACAircraftProfile (Object input, ExtendedSoapSerializationEnvelope envelope)
	{
		super();
		// A null input gives an empty profile, with every field null and the rate list empty.
		if (input == null)
			return;
		// Any non-null input must be a SoapObject; anything else throws ClassCastException here.
		org.ksoap2.serialization.SoapObject soapObject=(org.ksoap2.serialization.SoapObject)input;
		if (soapObject.hasProperty("tailNumber"))
		{
			Object obj = soapObject.getProperty("tailNumber");
			// The class test is exact, so only a plain SoapPrimitive takes this branch. A raw
			// String is accepted below, and any other value type leaves the field null. The same
			// two-branch pattern repeats for every text field.
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
				if(primitive.toString() != null){
					this.tailNumber = primitive.toString();
				}
			}else if (obj!= null && obj instanceof java.lang.String){
				this.tailNumber = (java.lang.String)obj;
			}
		}
		if (soapObject.hasProperty("aircraftTypeCode"))
		{
			Object obj = soapObject.getProperty("aircraftTypeCode");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
				if(primitive.toString() != null){
					this.aircraftTypeCode = primitive.toString();
				}
			}else if (obj!= null && obj instanceof java.lang.String){
				this.aircraftTypeCode = (java.lang.String)obj;
			}
		}
		if (soapObject.hasProperty("aircraftEquipment"))
		{
			Object obj = soapObject.getProperty("aircraftEquipment");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
				if(primitive.toString() != null){
					this.aircraftEquipment = primitive.toString();
				}
			}else if (obj!= null && obj instanceof java.lang.String){
				this.aircraftEquipment = (java.lang.String)obj;
			}
		}
		if (soapObject.hasProperty("trueAirSpeed"))
		{
			// Nested complex values are passed to the envelope together with the target class, and
			// the result is cast to TrueAirSpeed; every structured field uses the same call shape.
			this.trueAirSpeed = (TrueAirSpeed)envelope.get(soapObject.getProperty("trueAirSpeed"), TrueAirSpeed.class);
		}
		if (soapObject.hasProperty("aircraftColor"))
		{
			Object obj = soapObject.getProperty("aircraftColor");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
				if(primitive.toString() != null){
					this.aircraftColor = primitive.toString();
				}
			}else if (obj!= null && obj instanceof java.lang.String){
				this.aircraftColor = (java.lang.String)obj;
			}
		}
		// Capacity arrives as text and is parsed to a whole number: "120" becomes BigInteger 120.
		// Text such as "12.5" makes the BigInteger constructor throw NumberFormatException, which
		// aborts the whole constructor.
		if (soapObject.hasProperty("fuelCapacity"))
		{
			Object obj = soapObject.getProperty("fuelCapacity");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
				if(primitive.toString() != null){
					this.fuelCapacity = new BigInteger(primitive.toString());
				}
			}else if (obj!= null && obj instanceof BigInteger){
				this.fuelCapacity = (BigInteger)obj;
			}
		}
		if (soapObject.hasProperty("fuelCapacityUnits"))
		{
			Object obj = soapObject.getProperty("fuelCapacityUnits");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
				if(primitive.toString() != null){
					this.fuelCapacityUnits = primitive.toString();
				}
			}else if (obj!= null && obj instanceof java.lang.String){
				this.fuelCapacityUnits = (java.lang.String)obj;
			}
		}
		if (soapObject.hasProperty("startupTaxiFuel"))
		{
			this.startupTaxiFuel = (FuelConsumption)envelope.get(soapObject.getProperty("startupTaxiFuel"), FuelConsumption.class);
		}
		if (soapObject.hasProperty("homeBase"))
		{
			Object obj = soapObject.getProperty("homeBase");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
				if(primitive.toString() != null){
					this.homeBase = primitive.toString();
				}
			}else if (obj!= null && obj instanceof java.lang.String){
				this.homeBase = (java.lang.String)obj;
			}
		}
		if (soapObject.hasProperty("homeBasePhoneNo"))
		{
			this.homeBasePhoneNo = (PhoneNo)envelope.get(soapObject.getProperty("homeBasePhoneNo"), PhoneNo.class);
		}
		if (soapObject.hasProperty("aCPerformanceCharacteristics"))
		{
			this.aCPerformanceCharacteristics = (ACPerformanceCharacteristics)envelope.get(soapObject.getProperty("aCPerformanceCharacteristics"), ACPerformanceCharacteristics.class);
		}
		if (soapObject.hasProperty("hourlyFuelBurnRate"))
		{
			// repeated element: collect every property carrying this name
			int count = ((SoapObject)soapObject).getPropertyCount();
			// Replaces the list so that only rates from this element are kept.
			this.hourlyFuelBurnRate = new ArrayList<Float>();
			// hasProperty only proves that at least one occurrence exists, so every property is
			// scanned and matched by name, in document order: children "8.5", "9" and "10.2"
			// become [8.5, 9.0, 10.2].
			for (int index =0; index < count; ++index)
			{
				org.ksoap2.serialization.PropertyInfo info = new org.ksoap2.serialization.PropertyInfo();
				((SoapObject)soapObject).getPropertyInfo(index, info);
				// Entries with a null value are dropped, so the list can be shorter than the
				// number of matching elements.
				if (info.getValue() != null && info.name.equals("hourlyFuelBurnRate"))
				{
					Object value = info.getValue();
					// The value's text form is parsed as a float; non-numeric text throws
					// NumberFormatException out of the constructor.
					Float rate = new Float(value.toString());
					this.hourlyFuelBurnRate.add(rate);
				}
			}
		}
			if (soapObject.hasProperty("icaoCruisingSpeed"))
			{
				this.icaoCruisingSpeed = (ICAOSpeed)envelope.get(soapObject.getProperty("icaoCruisingSpeed"), ICAOSpeed.class);
			}
			if (soapObject.hasProperty("icaoAircraftEquipment"))
			{
				Object obj = soapObject.getProperty("icaoAircraftEquipment");
				if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
					org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
					if(primitive.toString() != null){
						this.icaoAircraftEquipment = primitive.toString();
					}
				}else if (obj!= null && obj instanceof java.lang.String){
					this.icaoAircraftEquipment = (java.lang.String)obj;
				}
			}
			if (soapObject.hasProperty("icaoSurveillanceEquipment"))
			{
				Object obj = soapObject.getProperty("icaoSurveillanceEquipment");
				if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
					org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
					if(primitive.toString() != null){
						this.icaoSurveillanceEquipment = primitive.toString();
					}
				}else if (obj!= null && obj instanceof java.lang.String){
					this.icaoSurveillanceEquipment = (java.lang.String)obj;
				}
			}

	}

	/**
	 * Returns the value for serializer slot i. For most fixed fields a null value becomes
	 * SoapPrimitive.NullSkip, which tells ksoap2 to omit that element; slots 0 and 9 return the
	 * field as is. Indices past the last rate return null.
	 */
	@Override
	public Object getProperty(int i) {
		if (i == 0) {return tailNumber;}
        if (i == 1) {if (aircraftTypeCode != null) return aircraftTypeCode; else return SoapPrimitive.NullSkip;}
        if (i == 2) {if (aircraftEquipment != null) return aircraftEquipment; else return SoapPrimitive.NullSkip;}
        if (i == 3) {if (trueAirSpeed != null) return trueAirSpeed; else return SoapPrimitive.NullSkip;}
        if (i == 4) {if (aircraftColor != null) return aircraftColor; else return SoapPrimitive.NullSkip;}
        // Written back as decimal text, which matches the STRING_CLASS type that getPropertyInfo
        // declares for slot 5.
        if (i == 5) {if (fuelCapacity != null) return fuelCapacity.toString(); else return SoapPrimitive.NullSkip;}
        if (i == 6) {if (fuelCapacityUnits != null) return fuelCapacityUnits; else return SoapPrimitive.NullSkip;}
        if (i == 7) {if (startupTaxiFuel != null) return startupTaxiFuel; else return SoapPrimitive.NullSkip;}
        if (i == 8) {if (homeBase != null) return homeBase; else return SoapPrimitive.NullSkip;}
        if (i == 9) {return homeBasePhoneNo;}
        if (i == 10) {if (aCPerformanceCharacteristics != null) return aCPerformanceCharacteristics; else return SoapPrimitive.NullSkip;}
        if (i == 11) {if (icaoCruisingSpeed != null) return icaoCruisingSpeed; else return SoapPrimitive.NullSkip;}
        if (i == 12) {if (icaoAircraftEquipment!= null) return icaoAircraftEquipment; else return SoapPrimitive.NullSkip;}
        if (i == 13) {if (icaoSurveillanceEquipment!= null) return icaoSurveillanceEquipment; else return SoapPrimitive.NullSkip;}
		// hourly fuel burn rates follow the 14 fixed properties
		if (i >= 14 && ((i)< this.hourlyFuelBurnRate.size()+14)) return this.hourlyFuelBurnRate.get(i-14);
    	return null;
	}

	/**
	 * Fixed slots plus one per rate: three rates give 17 slots, indices 0 to 16.
	 */
	@Override
	public int getPropertyCount() {
		return 14+this.hourlyFuelBurnRate.size();
	}

	/**
	 * Fills in name, namespace and type for slot i in the same order as getProperty. Every rate
	 * slot shares the element name hourlyFuelBurnRate, so the rates are written as repeated
	 * elements.
	 */
	@Override
	public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
		 // Text fields are declared as STRING_CLASS, and every slot uses the same schema
		 // namespace.
		 if (i == 0) {info.type = PropertyInfo.STRING_CLASS;
         info.name = "tailNumber";
         info.namespace= "https://lmfsweb.afss.com/Website/schemas";}
		 if (i == 1) {info.type = PropertyInfo.STRING_CLASS;
         info.name = "aircraftTypeCode";
         info.namespace= "https://lmfsweb.afss.com/Website/schemas";}
		 if (i == 2) {info.type = PropertyInfo.STRING_CLASS;
         info.name = "aircraftEquipment";
         info.namespace= "https://lmfsweb.afss.com/Website/schemas";}
		 if (i == 3) {info.type = TrueAirSpeed.class;
         info.name = "trueAirSpeed";
         info.namespace= "https://lmfsweb.afss.com/Website/schemas";}
		 if (i == 4) {info.type = PropertyInfo.STRING_CLASS;
         info.name = "aircraftColor";
         info.namespace= "https://lmfsweb.afss.com/Website/schemas";}
		 if (i == 5) {info.type = PropertyInfo.STRING_CLASS;
         info.name = "fuelCapacity";
         info.namespace= "https://lmfsweb.afss.com/Website/schemas";}
		 if (i == 6) {info.type = PropertyInfo.STRING_CLASS;
         info.name = "fuelCapacityUnits";
         info.namespace= "https://lmfsweb.afss.com/Website/schemas";}
		 if (i == 7) {info.type = FuelConsumption.class;
         info.name = "startupTaxiFuel";
         info.namespace= "https://lmfsweb.afss.com/Website/schemas";}
		 if (i == 8) {info.type = PropertyInfo.STRING_CLASS;
         info.name = "homeBase";
         info.namespace= "https://lmfsweb.afss.com/Website/schemas";}
		 if (i == 9) {info.type = PhoneNo.class;
         info.name = "homeBasePhoneNo";
         info.namespace= "https://lmfsweb.afss.com/Website/schemas";}
		 if (i == 10) {info.type = ACPerformanceCharacteristics.class;
         info.name = "aCPerformanceCharacteristics";
         info.namespace= "https://lmfsweb.afss.com/Website/schemas";}
        if (i == 11) {info.type = ICAOSpeed.class;
            info.name = "icaoCruisingSpeed";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";}
        if (i == 12) {info.type = PropertyInfo.STRING_CLASS;
            info.name = "icaoAircraftEquipment";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";}
        if (i == 13) {info.type = PropertyInfo.STRING_CLASS;
            info.name = "icaoSurveillanceEquipment";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";}
		if (i >= 14 && (((i)<= this.hourlyFuelBurnRate.size()+14))){info.type = Float.class;
		         info.name = "hourlyFuelBurnRate";
		         info.namespace= "https://lmfsweb.afss.com/Website/schemas";}
	}

	@Override
	public void setProperty(int i, Object value) {
		
	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String text) {

	}

	

}
