/*
 * Adds one alertText property to the properties of AlertBaseType. The constructor lets the
 * superclass read its own fields, then converts the child named alertText into an AlertTextType
 * through the envelope. The accessors put alertText at the index just after the superclass's last
 * property and pass every other index to the superclass.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class TextAlertBaseType extends AlertBaseType implements KvmSerializable 
{
	public AlertTextType alertText;
	
	
	public TextAlertBaseType()
	{}
	
	public TextAlertBaseType(Object inObj, ExtendedSoapSerializationEnvelope __envelope) 
	{
		super(inObj, __envelope);
		if (inObj == null)
			return;
		SoapObject inst = (SoapObject)(AttributeContainer) inObj;
	 		// When the input has no alertText child, the field stays null.
	 		if (inst.hasProperty("alertText"))
  		{
  					alertText = (AlertTextType) __envelope.get(inst.getProperty("alertText"), AlertTextType.class);
  		}		
	}


	@Override
	public Object getProperty(int propertyIndex) {
		// Example: if the superclass reports 5 properties, index 5 is alertText and indices 0–4 go
		// to the superclass.
		int offset = super.getPropertyCount();
		if(propertyIndex == 0 + offset)
  		{
			return alertText;
  		}
		return super.getProperty(propertyIndex);
	}

	@Override
	public int getPropertyCount() {
		 return super.getPropertyCount() + 1;
	}

	@Override
	public void getPropertyInfo(int propertyIndex,
			@SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		int offset = super.getPropertyCount();
		if (propertyIndex == 0 + offset)
	      {
	        info.type = AlertTextType.class;
	        info.name = "alertText";
	        info.namespace = "https://lmfsweb.afss.com/Website/schemas";
	      }
		// The superclass's getPropertyInfo is called for every index, including the alertText
		// index.
		super.getPropertyInfo(propertyIndex, properties, info);		
	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String text) {

	}

	@Override
	public void setProperty(int index, Object value) {

	}

}
