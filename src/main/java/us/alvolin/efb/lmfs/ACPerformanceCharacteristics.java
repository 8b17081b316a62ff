/*
 * Groups a fuel unit string with climb, descent and cruise performance collections, and exposes
 * them to ksoap2 as four child elements at indexes 0 to 3. The two-argument constructor reads the
 * unit text by name. It hands each performance child to the matching collection's own payload
 * constructor rather than to the envelope's get.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ACPerformanceCharacteristics extends AttributeContainer implements KvmSerializable
{
	// Schema XML Type: xs:string
	
	public String performanceFuelUnits;

	/**
	 * Like the descent and cruise fields, this starts as an empty collection, so getProperty sends
	 * it even when no such element was received. Only an explicit null turns it into NullSkip.
	 */
	public ACTransitionPerformance climbPerformance = new ACTransitionPerformance();
	
	public ACTransitionPerformance descentPerformance = new ACTransitionPerformance();

	public ACCruisePerformance cruisePerformance = new ACCruisePerformance();


	@Override
	public Object getProperty(int index) {
		if(index==0){
			return performanceFuelUnits != null ? performanceFuelUnits : SoapPrimitive.NullSkip;
		}
		else if(index==1){
			return climbPerformance != null ? climbPerformance : SoapPrimitive.NullSkip;
		}
		else if(index==2){
			return descentPerformance != null ? descentPerformance : SoapPrimitive.NullSkip;
		}
		else if(index==3){
			return cruisePerformance != null ? cruisePerformance : SoapPrimitive.NullSkip;
		}
		else
			return null;
	}


	@Override
	public int getPropertyCount() {
		return 4;
	}


	@Override
	public void setProperty(int arg0, Object arg1) {
		
	}


	@Override
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if(index==0)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "performanceFuelUnits";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index==1)
		{
			// Declared as VECTOR_CLASS so the serializer treats the value as a list of repeated
			// children.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "climbPerformance";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index==2)
		{
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "descentPerformance";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index==3)
		{
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "cruisePerformance";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}


	}

	@Override
	public String getInnerText() {
		return null;
	}


	@Override
	public void setInnerText(String arg0) {
		
	}

	public ACPerformanceCharacteristics() {
		super();
	}

	public ACPerformanceCharacteristics(Object wsPayload,ExtendedSoapSerializationEnvelope parentEnvelope) {
		super();
		// A null payload keeps the empty default collections and a null fuel unit.
		if(wsPayload == null) return;

		SoapObject soapObj = (SoapObject)(AttributeContainer)wsPayload;
		
		// Schema XML Type: xs:string
		if(soapObj.hasProperty("performanceFuelUnits")) { 
			Object obj =soapObj.getProperty("performanceFuelUnits");
			if(obj != null &&obj.getClass().equals(SoapPrimitive.class)) {        	    	
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null){        	    		
					performanceFuelUnits= j.toString();
				}            	    	
			}
			else if(obj != null && obj instanceof String){
				performanceFuelUnits = (String) obj;
			} 
		}

		// A present element replaces the default collection; an absent one keeps it empty.
		if(soapObj.hasProperty("climbPerformance")) {
			Object obj = soapObj.getProperty("climbPerformance");
			climbPerformance= new ACTransitionPerformance(obj,parentEnvelope);
		}
		
		if(soapObj.hasProperty("descentPerformance")) {
			Object obj = soapObj.getProperty("descentPerformance");
			descentPerformance= new ACTransitionPerformance(obj,parentEnvelope);
		}

		if(soapObj.hasProperty("cruisePerformance")) {
			Object obj = soapObj.getProperty("cruisePerformance");
			// ACCruisePerformance casts this object to SoapObject, so a non-complex value here
			// throws ClassCastException.
			cruisePerformance= new ACCruisePerformance(obj,parentEnvelope);
		}
	}
		
	
}
