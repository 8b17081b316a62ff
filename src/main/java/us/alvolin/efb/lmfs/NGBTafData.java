/*
 * Maps one TAF entry between a ksoap2 SoapObject and fields: a passing time, an offset time, a
 * flight condition and a nested NGBTextType. The parsing constructor reads each element only when
 * it is present. The property methods expose four fixed slots in that order. Null fields are
 * returned as NullSkip rather than null.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import us.alvolin.efb.lmfs.Enums.FlightConditionType;

public class NGBTafData extends AttributeContainer implements KvmSerializable {
	
	/**
	 * passingTime and offsetTime are stored as the received text, and no time parsing happens
	 * here.
	 */
	public String passingTime;
    public String offsetTime;
    /**
     * No default is set, so condition stays null when the element is missing or of an unhandled
     * type, and it is then written as NullSkip.
     */
    public FlightConditionType condition;
    public NGBTextType text;

	public NGBTafData() {
		// nop
	}
	
	public NGBTafData(Object source, ExtendedSoapSerializationEnvelope env) {
		
		if (source == null)
			return;
		
		// The source must be a SoapObject, or this cast throws.
		SoapObject soapObject = (SoapObject) source;
		if (soapObject.hasProperty("passingTime")) {
			Object property = soapObject.getProperty("passingTime");
			// Only an exact SoapPrimitive supplies text; a String value is taken directly, and any
			// other type leaves the field unchanged.
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString()!=null){
					passingTime = primitive.toString();
				}
			}
			else if(property!=null && property instanceof String){
				passingTime = (String)property;
			}
		}
		
		if (soapObject.hasProperty("offsetTime")) {
			Object property = soapObject.getProperty("offsetTime");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString()!=null){
					offsetTime = primitive.toString();
				}
			}
			else if(property!=null && property instanceof String){
				offsetTime = (String)property;
			}
		}
		
		if (soapObject.hasProperty("condition")) {
			Object property = soapObject.getProperty("condition");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString()!=null){
					// The condition text is converted by FlightConditionType.fromString; an
					// already-converted enum value is accepted by the next branch.
					condition = FlightConditionType.fromString(primitive.toString());
				}
			}
			else if(property!=null && property instanceof FlightConditionType){
				condition = (FlightConditionType)property;
			}
		}
		
		if (soapObject.hasProperty("text")) {
			// The nested element is built by the envelope as an NGBTextType and cast to that type.
			text =  (NGBTextType)env.get(soapObject.getProperty("text"), NGBTextType.class);
		}
	}

	@Override
	public Object getProperty(int i) {

		if(i == 0 )
			return passingTime != null ? passingTime : SoapPrimitive.NullSkip;
		else if(i == 1)
			return offsetTime != null ? offsetTime : SoapPrimitive.NullSkip;
		else if(i == 2)
			return condition != null ? condition.toString() : SoapPrimitive.NullSkip;
		else if(i == 3)
			return text != null ? text : SoapPrimitive.NullSkip;
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Fixed at four, matching slots 0 to 3; any other index gives null from getProperty.
		return 4;
	}

	@Override
	public void getPropertyInfo(int i, Hashtable accessor, PropertyInfo info) {
		
		if(i == 0){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "passingTime";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if(i == 1){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "offsetTime";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if(i == 2){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "condition";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if(i == 3){
			// This slot alone is typed as a class rather than a string, which matches getProperty
			// returning the object itself.
			info.type = NGBTextType.class;
			info.name = "text";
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
