/*
 * Holds a whole-number heading with its units and converts it to and from the SoapPrimitive form
 * that acPos uses for its heading element.
 */
package us.alvolin.efb.lmfs;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.SoapPrimitive;

public class heading{
	public java.math.BigInteger value = java.math.BigInteger.ZERO;
	public Enums.headingUnits units = Enums.headingUnits.North_x002D_True;


	public heading()
	{
	}
	public heading(Object input, ExtendedSoapSerializationEnvelope envelope)
	{
		if (input == null)
			return;

		AttributeContainer att= (AttributeContainer) input;
		// The value comes from the element's text, e.g. "270" gives 270; text that is not an
		// integer throws NumberFormatException.
		if (att != null){this.value = new java.math.BigInteger(att.toString());}
			if (att.hasAttribute("units")){
				Object obj = (Object) att.getAttribute("units");
				if (null != obj) { 
				this.units = Enums.headingUnits.fromString(obj.toString());
				}
			}
		}


	public Object getSimpleValue(){
	// A null value is written as empty text, and the units are attached as an attribute only when
	// set.
	SoapPrimitive ret = new SoapPrimitive("https://www.aff.gov/affSchema","value",null != value ? value.toString() : "");		if(units != null){
		AttributeInfo info = new AttributeInfo();
		info.setName("units");
		info.setValue(units);
		info.setNamespace("https://www.aff.gov/affSchema");
		ret.addAttribute(info);
	}
	return ret;
	}
}
