/*
 * Maps an aircraft profile between Java fields and a ksoap2 SOAP element, in both directions. To
 * send, the ksoap2 serializer asks getPropertyCount how many child elements there are, then calls
 * getProperty and getPropertyInfo with each index. So the index order in those two methods sets
 * the XML element order, and the two must stay aligned. To receive, the two-argument constructor
 * looks up each child by name in a parsed SoapObject, converts text to String, BigInteger or
 * Float, and hands nested complex elements to the envelope's get method with the target class. The
 * thirteen single fields use indexes 0 to 12, and the repeated fuel burn rates follow from 13.
 */
package us.alvolin.efb.lmfs;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Extending AttributeContainer lets element attributes be held next to the child properties that
 * KvmSerializable exposes.
 */
public class ACAircraftProfile extends AttributeContainer implements KvmSerializable
{
	// Schema XML Type: xs:string

		public String tailNumber;
		
		// Schema XML Type: xs:string

		public String aircraftTypeCode;
		
		// Schema XML Type: xs:string

		public String aircraftEquipment;
		
		// Schema XML Type: complexType

		public TrueAirSpeed trueAirSpeed;
		
		// Schema XML Type: xs:string

		public String aircraftColor;
		
		// Schema XML Type: xs:integer

		public BigInteger fuelCapacity;
		
		// Schema XML Type: xs:string

		public String fuelCapacityUnits;
		
		// Schema XML Type: complexType

		public FuelConsumption startupTaxiFuel;
		
		// Schema XML Type: xs:string

		public String homeBase;
		
		// Schema XML Type: complexType

		public ACPerformanceCharacteristics aCPerformanceCharacteristics;
		
		// Schema XML Type: complexType

		public ICAOSpeed icaoCruisingSpeed;
		
		// Schema XML Type: xs:string

		public String icaoAircraftEquipment;
		
		// Schema XML Type: xs:string

		public String icaoSurveillanceEquipment;
	
		// Schema XML Type: xs:float

		public ArrayList<Float> hourlyFuelBurnRate = new ArrayList<Float>();

		/**
		 * Returns the value written for the child element at this index. An absent optional value
		 * becomes SoapPrimitive.NullSkip, so the serializer leaves that element out rather than
		 * writing an empty one.
		 */
		@Override
		public Object getProperty(int index) {


			if(index==0){
				return tailNumber;
			}
			else if(index==1){
				return aircraftTypeCode != null ? aircraftTypeCode : SoapPrimitive.NullSkip;
			}
			else if(index==2){
				return aircraftEquipment != null ? aircraftEquipment : SoapPrimitive.NullSkip;
			}
			else if(index==3){
				return trueAirSpeed != null ? trueAirSpeed : SoapPrimitive.NullSkip;
			}
			else if(index==4){
				return aircraftColor != null ? aircraftColor : SoapPrimitive.NullSkip;
			}
			else if(index==5){
				// The BigInteger is sent as its decimal text, matching the STRING_CLASS type
				// declared for index 5 in getPropertyInfo; for example, 2500 goes out as "2500".
				return fuelCapacity != null ? fuelCapacity.toString() : SoapPrimitive.NullSkip;
			}
			else if(index==6){
				return fuelCapacityUnits != null ? fuelCapacityUnits : SoapPrimitive.NullSkip;
			}
			else if(index==7){
				return startupTaxiFuel != null ? startupTaxiFuel : SoapPrimitive.NullSkip;
			}
			else if(index==8){
				return homeBase != null ? homeBase : SoapPrimitive.NullSkip;
			}
			else if(index==9){
				return aCPerformanceCharacteristics != null ? aCPerformanceCharacteristics : SoapPrimitive.NullSkip;
			}
			else if(index==10){
				return icaoCruisingSpeed != null ? icaoCruisingSpeed : SoapPrimitive.NullSkip;
			}
			else if(index==11){
				return icaoAircraftEquipment != null ? icaoAircraftEquipment : SoapPrimitive.NullSkip;
			}
			else if(index==12){
				return icaoSurveillanceEquipment != null ? icaoSurveillanceEquipment : SoapPrimitive.NullSkip;
			}
			
			
			else if(index>=13 && index <hourlyFuelBurnRate.size()+13){	
				// Indexes past the fixed fields map onto the list by subtracting 13. With three
				// rates, indexes 13, 14 and 15 return list entries 0, 1 and 2.
				return hourlyFuelBurnRate.get(index-13);
			}	


			else
			return null;		
		}


		/**
		 * Thirteen fixed fields plus one per burn rate: an empty list gives 13 and three rates
		 * give 16. This count bounds the indexes the serializer requests.
		 */
		@Override
		public int getPropertyCount() {
			return 13+hourlyFuelBurnRate.size();
		}


		@Override
		public void setProperty(int arg0, Object arg1) {
			
		}


		/**
		 * Fills in the element name, Java type and namespace for the index. Each branch must
		 * describe the same value that getProperty returns for that index, or the element is
		 * written under the wrong name or type.
		 */
		@Override
		@SuppressWarnings("rawtypes")
		public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
			if(index==0)
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "tailNumber";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			}
			if(index==1)
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "aircraftTypeCode";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			}
			if(index==2)
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "aircraftEquipment";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			}
			if(index==3)
			{
				info.type = TrueAirSpeed.class;
				info.name = "trueAirSpeed";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			}
			if(index==4)
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "aircraftColor";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			}
			if(index==5)
			{
				info.type = PropertyInfo.STRING_CLASS;	
				info.name = "fuelCapacity";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			}
			if(index==6)
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "fuelCapacityUnits";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			}
			if(index==7)
			{
				info.type = FuelConsumption.class;
				info.name = "startupTaxiFuel";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			}
			if(index==8)
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "homeBase";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			}
			if(index==9)
			{
				info.type = ACPerformanceCharacteristics.class;
				info.name = "aCPerformanceCharacteristics";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			}
			if(index==10)
			{
				info.type = ICAOSpeed.class;
				info.name = "icaoCruisingSpeed";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			}
			if(index==11)
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "icaoAircraftEquipment";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			}
			if(index==12)
			{
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "icaoSurveillanceEquipment";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			}
			// Every burn-rate index shares the single name hourlyFuelBurnRate, so the list is
			// written as repeated sibling elements, not as one wrapped array.
			if(index >= 13 && index <= hourlyFuelBurnRate.size()+13)
			{
				info.type = Float.class;
				info.name = "hourlyFuelBurnRate";
				info.namespace="https://lmfsweb.afss.com/Website/schemas";
			}


		}

		public ACAircraftProfile() {
			super();
		}

		/**
		 * Builds the profile from a parsed SOAP element. A null payload leaves every field at its
		 * default, and any child absent from the payload also leaves its field untouched.
		 */
		public ACAircraftProfile(Object wsPayload,ExtendedSoapSerializationEnvelope parentEnvelope) {
			super();
			if(wsPayload == null) return;

			// The payload must be a SoapObject; any other type makes this cast throw
			// ClassCastException.
			SoapObject soapObj = (SoapObject)(AttributeContainer)wsPayload;
			
			// Schema XML Type: xs:string
			if(soapObj.hasProperty("tailNumber")) { 
				Object obj =soapObj.getProperty("tailNumber");
				// getClass().equals matches SoapPrimitive exactly, so a subclass instance fails
				// both this test and the String test below, and the field stays unset.
				if(obj != null &&obj.getClass().equals(SoapPrimitive.class)) {        	    	
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null){        	    		
						tailNumber= j.toString();
					}            	    	
				}
				else if(obj != null && obj instanceof String){
					tailNumber = (String) obj;
				} 
			}

			// Schema XML Type: xs:string
			if(soapObj.hasProperty("aircraftTypeCode")) { 
				Object obj =soapObj.getProperty("aircraftTypeCode");
				if(obj != null &&obj.getClass().equals(SoapPrimitive.class)) {        	    	
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null){        	    		
						aircraftTypeCode= j.toString();
					}            	    	
				}
				else if(obj != null && obj instanceof String){
					aircraftTypeCode = (String) obj;
				} 
			}

			// Schema XML Type: xs:string
			if(soapObj.hasProperty("aircraftEquipment")) { 
				Object obj =soapObj.getProperty("aircraftEquipment");
				if(obj != null &&obj.getClass().equals(SoapPrimitive.class)) {        	    	
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null){        	    		
						aircraftEquipment= j.toString();
					}            	    	
				}
				else if(obj != null && obj instanceof String){
					aircraftEquipment = (String) obj;
				} 
			}

			// Schema XML Type: complexType
			if(soapObj.hasProperty("trueAirSpeed")) {
					// The nested element is converted by the envelope's get with the expected
					// class, and the result is cast to that class.
					trueAirSpeed =  (TrueAirSpeed)parentEnvelope.get(soapObj.getProperty("trueAirSpeed"), TrueAirSpeed.class);
			}

			// Schema XML Type: xs:string
			if(soapObj.hasProperty("aircraftColor")) { 
				Object obj =soapObj.getProperty("aircraftColor");
				if(obj != null &&obj.getClass().equals(SoapPrimitive.class)) {        	    	
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null){        	    		
						aircraftColor= j.toString();
					}            	    	
				}
				else if(obj != null && obj instanceof String){
					aircraftColor = (String) obj;
				} 
			}

			// Schema XML Type: xs:integer
			if(soapObj.hasProperty("fuelCapacity")) { 
				Object obj =soapObj.getProperty("fuelCapacity");
				if(obj != null &&obj.getClass().equals(SoapPrimitive.class)) {        	    	
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null){        	    		
						// The text is parsed as a decimal integer, so "2500" yields 2500.
						// Non-integer text such as "25.5" throws NumberFormatException out of the
						// constructor.
						fuelCapacity= new BigInteger(j.toString());
					}            	    	
				}
				else if(obj != null && obj instanceof BigInteger){
					fuelCapacity = (BigInteger) obj;
				} 
			}

			// Schema XML Type: xs:string
			if(soapObj.hasProperty("fuelCapacityUnits")) { 
				Object obj =soapObj.getProperty("fuelCapacityUnits");
				if(obj != null &&obj.getClass().equals(SoapPrimitive.class)) {        	    	
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null){        	    		
						fuelCapacityUnits= j.toString();
					}            	    	
				}
				else if(obj != null && obj instanceof String){
					fuelCapacityUnits = (String) obj;
				} 
			}

			// Schema XML Type: complexType
			if(soapObj.hasProperty("startupTaxiFuel")) {
					// Same nested conversion as trueAirSpeed, using the FuelConsumption class.
					this.startupTaxiFuel = (FuelConsumption)parentEnvelope.get(soapObj.getProperty("startupTaxiFuel"), FuelConsumption.class);
			}

			// Schema XML Type: xs:string
			if(soapObj.hasProperty("homeBase")) { 
				Object obj =soapObj.getProperty("homeBase");
				if(obj != null &&obj.getClass().equals(SoapPrimitive.class)) {        	    	
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null){        	    		
						homeBase= j.toString();
					}            	    	
				}
				else if(obj != null && obj instanceof String){
					homeBase = (String) obj;
				} 
			}

			if(soapObj.hasProperty("aCPerformanceCharacteristics")) {
					this.aCPerformanceCharacteristics =
							(ACPerformanceCharacteristics)parentEnvelope.get(soapObj.getProperty("aCPerformanceCharacteristics"),
									ACPerformanceCharacteristics.class);
			}

			// Repeated elements: collect every property carrying this name
			if(soapObj.hasProperty("hourlyFuelBurnRate")) { 
				// Looking up by name yields a single child, so this loop walks every child by
				// position to collect each repeated occurrence.
				int propertyCount = ((SoapObject)wsPayload).getPropertyCount();
				// A fresh list replaces any earlier one, so the result holds only this payload's
				// rates, in document order.
				hourlyFuelBurnRate = new ArrayList<Float>();
				for(int i=0;i<propertyCount;i++){
					PropertyInfo temp = new PropertyInfo();
					((SoapObject)wsPayload).getPropertyInfo(i, temp);
					// Children with a null value are skipped, and the name test keeps other
					// sibling elements out of the list.
					if(temp.getValue()!= null && temp.name.equals("hourlyFuelBurnRate")){
						Object obj = temp.getValue();
						// The value's text is parsed as a float, so "12.5" becomes 12.5f; text
						// that cannot be parsed throws NumberFormatException.
						Float h = new Float(obj.toString());
						hourlyFuelBurnRate.add(h);
					}
				}
			}

			

			if(soapObj.hasProperty("icaoCruisingSpeed")) {
					this.icaoCruisingSpeed = (ICAOSpeed)parentEnvelope.get(soapObj.getProperty("icaoCruisingSpeed"),ICAOSpeed.class);
			}

			if(soapObj.hasProperty("icaoAircraftEquipment")) { 
				Object obj =soapObj.getProperty("icaoAircraftEquipment");
				if(obj != null &&obj.getClass().equals(SoapPrimitive.class)) {        	    	
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null){        	    		
						icaoAircraftEquipment= j.toString();
					}            	    	
				}
				else if(obj != null && obj instanceof String){
					icaoAircraftEquipment = (String) obj;
				} 
			}

			if(soapObj.hasProperty("icaoSurveillanceEquipment")) { 
				Object obj =soapObj.getProperty("icaoSurveillanceEquipment");
				if(obj != null &&obj.getClass().equals(SoapPrimitive.class)) {        	    	
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null){        	    		
						icaoSurveillanceEquipment= j.toString();
					}            	    	
				}
				else if(obj != null && obj instanceof String){
					icaoSurveillanceEquipment = (String) obj;
				} 
			}
		}
		
		
		
		/**
		 * Returns no inner text, because the profile carries its content only as child elements.
		 */
		@Override
		public String getInnerText() {
			return null;
		}


		@Override
		public void setInnerText(String arg0) {
			
		}
	

		
}
