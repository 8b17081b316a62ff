/*
 * Holds a whole-number warning value and a unit read from a ksoap2 attribute container. The
 * container's text gives the number and its "unit" attribute gives the enum. getSimpleValue turns
 * the pair back into a SoapPrimitive that carries the unit as an attribute.
 */
package us.alvolin.efb.lmfs;

import java.math.BigInteger;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.SoapPrimitive;

public class TafFieldsType_Warning {
	public BigInteger value = BigInteger.ZERO;
	/**
	 * Stays RED when the input has no "unit" attribute or that attribute is null.
	 */
	public Enums.TafFieldsType_Warning_unit unit =  Enums.TafFieldsType_Warning_unit.RED;
			
	public TafFieldsType_Warning()
	{}
	
	public TafFieldsType_Warning(Object inObj, ExtendedSoapSerializationEnvelope __envelope)
	{
		if (inObj == null)
			return;
		AttributeContainer inst = (AttributeContainer) inObj;		
		if(inst != null)
		{
			// The container's string form is parsed as a BigInteger, so "12" gives 12; text that
			// is not a whole number makes the BigInteger constructor throw NumberFormatException.
			value = new BigInteger(inst.toString());
			
	  	}			
		if (inst.hasAttribute("unit")){
			Object obj = inst.getAttribute("unit");
			if(obj!= null)
			{
				unit = Enums.TafFieldsType_Warning_unit.fromString(obj.toString());
			}
		}
	}
	
	public Object getSimpleValue() {
		final String NAMESPACE="https://lmfsweb.afss.com/Website/schemas";
		final String TAG_NAME="value";

		SoapPrimitive ret = new SoapPrimitive(NAMESPACE, TAG_NAME, value!=null?value.toString() : "");

		 // The unit is attached only when set, with an empty namespace, so it is written as an
		 // unqualified attribute.
		 if (this.unit != null)
      		  {
			 AttributeInfo info = new AttributeInfo();
	      		info.setName("unit");
	      		info.setValue(this.unit);
	      		info.setNamespace("");
	      		ret.addAttribute(info);
      		  }		
		return ret;
	}
}
