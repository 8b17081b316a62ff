/*
 * Reads a list of adverse conditions, each sent as an element named
 * temporaryFlightRestrictionList, from a SOAP object after the superclass has read the shared
 * briefing fields. It writes them back through KvmSerializable. The restriction indices start
 * right after the superclass's properties, and every other index is handed to the superclass.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class TemporaryFlightRestrictions extends NGBWeatherBriefingCommon implements KvmSerializable 
{
	public ArrayList<WSNGBAdverseCondition> temporaryFlightRestrictionList = new ArrayList<WSNGBAdverseCondition>();
	
	public TemporaryFlightRestrictions()
	{}
	

	public TemporaryFlightRestrictions(Object inObj, ExtendedSoapSerializationEnvelope __envelope) {
		super(inObj, __envelope);

		if (inObj == null)
			return;
		SoapObject inst = (SoapObject)(AttributeContainer) inObj;
		// Each repeated element is its own property with the same name. All children are scanned,
		// each non-null match is converted by the envelope, and the list is rebuilt from scratch.
		if (inst.hasProperty("temporaryFlightRestrictionList"))
  		{
		  int nl = inst.getPropertyCount();
  		  temporaryFlightRestrictionList = new ArrayList<WSNGBAdverseCondition>();
		  for (int i = 0; i < nl; i++)
      		{
      		    PropertyInfo info = new PropertyInfo();
      		    inst.getPropertyInfo(i, info);
      		    if (info.getValue() != null && info.name.equals("temporaryFlightRestrictionList"))
      		    {
      		        WSNGBAdverseCondition newInst = (WSNGBAdverseCondition)(__envelope.get(info.getValue(), WSNGBAdverseCondition.class));
      		        temporaryFlightRestrictionList.add(newInst);
      		    } // end null check      			
		  } // end nl loop		
		} //end has property	
	} //end construct
	
	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public Object getProperty(int propertyIndex) {
		// Example: with 3 superclass properties and two restrictions, indices 3 and 4 return
		// temporaryFlightRestrictionList.get(0) and get(1), and indices 0–2 go to the superclass.
		int current = super.getPropertyCount();		
		if (propertyIndex >= 0 + current && propertyIndex < this.temporaryFlightRestrictionList.size() + 0 + current)
      		{
      		    return temporaryFlightRestrictionList.get(propertyIndex - 0 - current);
      		}
		
		return super.getProperty(propertyIndex);
	}
	
	@Override
	public int getPropertyCount() {
		// Superclass count plus one per restriction; there is no other own property.
		return super.getPropertyCount() + temporaryFlightRestrictionList.size();
	}

	@Override
	public void getPropertyInfo(int propertyIndex,
			@SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		// Uses the same offset as getProperty; the superclass's getPropertyInfo is then called for
		// every index.
		int current = super.getPropertyCount();		
		if (propertyIndex >= 0 + current && propertyIndex <= this.temporaryFlightRestrictionList.size() + 0 + current)
  		{
  		    info.type = WSNGBAdverseCondition.class;
  		    info.name = "temporaryFlightRestrictionList";
  		    info.namespace = "https://lmfsweb.afss.com/Website/schemas";
  		}
		super.getPropertyInfo(propertyIndex, properties, info);
	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String text) {
	}
	
	

}
