/*
 * A Vector of TextAdverseCondition that serves as a repeated-element array for ksoap2. The
 * constructor converts each child of the SOAP object that is an AttributeContainer into a
 * TextAdverseCondition through the envelope. The accessors expose the elements by position, and
 * each element carries the same element name.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TextOnlyAlertData extends Vector<TextAdverseCondition> implements KvmSerializable 
{
	

	public TextOnlyAlertData()
	{}
	
	

	public TextOnlyAlertData(Object inObj, ExtendedSoapSerializationEnvelope envelope) 
	{
		if (inObj == null)
			return;
		SoapObject inst = (SoapObject)inObj;
		int size = inst.getPropertyCount();
		for (int i0=0; i0<size; i0++) 
		{
      		Object obj = inst.getProperty(i0);
      		// Children that are not AttributeContainers are skipped, so the vector can be shorter
      		// than the SOAP object's property count.
      		if (obj != null && obj instanceof AttributeContainer)
      		{
      			this.add((TextAdverseCondition)(envelope.get(((AttributeContainer) inst.getProperty(i0)), TextAdverseCondition.class)));
      		} 
    	}		
	} //end construct
	

	@Override
	public Object getProperty(int propertyIndex) {
		// A null entry is written as NullNilElement, an explicit nil element, rather than being
		// left out. An out-of-range index throws from Vector.get.
		return this.get(propertyIndex)!=null ? this.get(propertyIndex) : SoapPrimitive.NullNilElement;
	}

	@Override
	public int getPropertyCount() {
		return this.size();
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) 
	{
		// Every index gets the same name, type and namespace, so all entries are written as
		// repeated adverseConditions elements.
		info.name = "adverseConditions";
	    info.type = TextAdverseCondition.class;
	    info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		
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

	}

}
