/*
 * Holds three flight-condition values, timeMinusCondition, timeCondition and timePlusCondition,
 * and maps them between a ksoap2 SoapObject and enum fields. The parsing constructor turns each
 * element's text into a FlightConditionType through fromString. The property methods write the
 * values back as enum text in three fixed slots, indexed 0 to 2 in the field order.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import us.alvolin.efb.lmfs.Enums.FlightConditionType;

public class NGBTafConditions extends AttributeContainer implements KvmSerializable {
	
	/**
	 * All three fields default to UNKN. An absent element, or one of an unhandled type, leaves
	 * UNKN in place rather than null.
	 */
	public FlightConditionType timeMinusCondition = FlightConditionType.UNKN;
    public FlightConditionType timeCondition = FlightConditionType.UNKN;
    public FlightConditionType timePlusCondition = FlightConditionType.UNKN;

	public NGBTafConditions() {
		// nop
	}
	
	public NGBTafConditions(Object source, ExtendedSoapSerializationEnvelope env) {
		
		if (source == null)
			return;
		
		// The source must be a SoapObject, or this cast throws.
		SoapObject soapObject = (SoapObject) source;
		if (soapObject.hasProperty("timeMinusCondition")) {
			Object property = soapObject.getProperty("timeMinusCondition");
			// Only an exact SoapPrimitive goes through fromString. A value that is already a
			// FlightConditionType is assigned unchanged, and anything else is ignored.
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString()!=null){
					// Whatever fromString returns is stored as is. getProperty covers the null
					// case by returning NullSkip.
					timeMinusCondition = FlightConditionType.fromString(primitive.toString());
				}
			}
			else if(property!=null && property instanceof FlightConditionType){
				timeMinusCondition = (FlightConditionType)property;
			}
		}
		
		if (soapObject.hasProperty("timeCondition")) {
			Object property = soapObject.getProperty("timeCondition");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString()!=null){
					timeCondition = FlightConditionType.fromString(primitive.toString());
				}
			}
			else if(property!=null && property instanceof FlightConditionType){
				timeCondition = (FlightConditionType)property;
			}
		}
		
		if (soapObject.hasProperty("timePlusCondition")) {
			Object property = soapObject.getProperty("timePlusCondition");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString()!=null){
					timePlusCondition = FlightConditionType.fromString(primitive.toString());
				}
			}
			else if(property!=null && property instanceof FlightConditionType){
				timePlusCondition = (FlightConditionType)property;
			}
		}
	}

	@Override
	public Object getProperty(int i) {

		if(i == 0 )
			return timeMinusCondition != null ? timeMinusCondition.toString() : SoapPrimitive.NullSkip;
		else if(i == 1)
			return timeCondition != null ? timeCondition.toString() : SoapPrimitive.NullSkip;
		else if(i == 2)
			return timePlusCondition != null ? timePlusCondition.toString() : SoapPrimitive.NullSkip;
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Fixed at three, matching slots 0 to 2; getProperty returns null for higher indexes.
		return 3;
	}

	@Override
	public void getPropertyInfo(int i, Hashtable accessor, PropertyInfo info) {
		
		// The three slots differ only in name: each is declared as a string because the enums are
		// serialized as text.
		if(i == 0){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "timeMinusCondition";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if(i == 1){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "timeCondition";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if(i == 2){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "timePlusCondition";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
	}

	@Override
	public void setProperty(int index, Object value) {
			
	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String text) {
		return;
	}

}
