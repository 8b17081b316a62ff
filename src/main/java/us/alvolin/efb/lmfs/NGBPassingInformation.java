/*
 * Extends PassingInformation with one text field, flightAffectedBySummary, placed in a single
 * extra property slot after all of the base class's slots. The constructor lets the base class
 * parse its fields first and then reads the extra element. The property methods give the new slot
 * the index super.getPropertyCount() and pass every other index to the base class.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NGBPassingInformation extends PassingInformation implements KvmSerializable {
	
	public String flightAffectedBySummary;

	public NGBPassingInformation() {
		// nop
	}
	
	public NGBPassingInformation(Object source, ExtendedSoapSerializationEnvelope env) {
		// This runs before the null check, so the base class also receives a null source.
		super(source, env);
		
		if (source == null)
			return;
		
		SoapObject soapObject = (SoapObject) source;
		if (soapObject.hasProperty("flightAffectedBySummary")) {
			Object property = soapObject.getProperty("flightAffectedBySummary");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString()!=null){
					flightAffectedBySummary = primitive.toString();
				}
			}
			else if(property!=null && property instanceof String){
				flightAffectedBySummary = (String)property;
			}
		}
		
	}

	@Override
	public Object getProperty(int i) {

		// Example: if the base class reports 4 properties, the count here is 5 and index 4 is the
		// summary; a null summary yields the NullSkip marker instead of null.
		if(i == 0 + super.getPropertyCount())
			return flightAffectedBySummary != null ? flightAffectedBySummary : SoapPrimitive.NullSkip;
		return super.getProperty(i);
	}

	@Override
	public int getPropertyCount() {
		return 1+super.getPropertyCount();
	}

	@Override
	public void getPropertyInfo(int i, Hashtable accessor, PropertyInfo info) {
		
		if(i == 0 +super.getPropertyCount()){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "flightAffectedBySummary";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		// Called for every index, so the base class still describes its own slots.
		super.getPropertyInfo(i, accessor, info);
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
