/*
 * Extends the common weather briefing type with a repeated list of adverse-condition entries. The
 * superclass parses and exposes its own properties first. This class appends the list elements
 * after them, so its indices start at the superclass property count.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class UASOperatingAreas extends NGBWeatherBriefingCommon implements KvmSerializable {
	public UASOperatingAreas() {
		super();
		
	}
	
	public UASOperatingAreas(Object obj, ExtendedSoapSerializationEnvelope __envelope )
	{
		super( obj, __envelope );
		if (obj != null) {
			SoapObject soapObject = (SoapObject)obj;
			// The list is rebuilt only when at least one list element is present. The loop walks
			// every property of the SOAP object and keeps those named uasOperatingAreaList, each
			// decoded by the envelope into a WSNGBAdverseCondition, in document order.
			if (soapObject.hasProperty("uasOperatingAreaList")) {
				int length = soapObject.getPropertyCount();
				this.uasOperatingAreaList = new ArrayList<WSNGBAdverseCondition>();
				for (int i = 0;i < length; i++)
				{
					PropertyInfo pi = new PropertyInfo();
					soapObject.getPropertyInfo(i,pi);
					if (pi.getValue() != null && pi.name.equals("uasOperatingAreaList"))
					{
						WSNGBAdverseCondition condition = (WSNGBAdverseCondition) __envelope.get(pi.getValue(), WSNGBAdverseCondition.class);	
						this.uasOperatingAreaList.add(condition);
					}
				}
	
				}
		}
	}
	@Override
	public Object getProperty(int index) {
		int scc = super.getPropertyCount();
		int ai = 0;
		// With, say, 3 superclass properties and 2 list items, indices 3 and 4 return items 0 and
		// 1, and every other index goes to the superclass.
		if ((index- ai >= scc) && (index-ai < scc+this.uasOperatingAreaList.size()))
				return this.uasOperatingAreaList.get(index-ai-scc);
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		int retval = super.getPropertyCount();
		int ai = 0;
		retval+=ai;
		// Each list item counts as one more property under the same repeated element name.
		retval+=this.uasOperatingAreaList.size();
		return retval;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
		int scc = super.getPropertyCount();
		int ai = 0;
		if ((index- ai >= scc) && (index-ai <= scc+this.uasOperatingAreaList.size())) 
				{
				info.type = WSNGBAdverseCondition.class;
				info.name = "uasOperatingAreaList";
				
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
				}
		super.getPropertyInfo(index,hashtable,info);
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}



	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String s) {
		
	}

	/**
	 * Starts empty, so a message without the element, or the no-argument constructor, still gives
	 * a list that can be counted and indexed.
	 */
	public ArrayList<WSNGBAdverseCondition> uasOperatingAreaList = new ArrayList<WSNGBAdverseCondition>();

}
