/*
 * Holds a speed with its units and converts it between a SOAP simple-content element and Java. The
 * constructor parses the element's text into a BigInteger and reads the units attribute into an
 * enum. getSimpleValue does the reverse, building a SoapPrimitive whose text is the number, with
 * units attached as an attribute.
 */
package us.alvolin.efb.lmfs;

import java.math.BigInteger;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.SoapPrimitive;

public class speed {
	public speed()
	{
	
	}
	public speed(Object source, ExtendedSoapSerializationEnvelope env) {
		if (source == null) {
			return;
		}
		AttributeContainer soapObject = (AttributeContainer)source;
		if(soapObject!=null)
		{
			// The text must be an integer. A value such as 12.5 makes the BigInteger constructor
			// throw NumberFormatException.
			value=new BigInteger(soapObject.toString());
		}
		if (soapObject.hasAttribute("units")) {
			Object obj = soapObject.getAttribute("units");
			if (obj != null) {
				units = Enums.speedUnits.fromString( obj.toString());
			}
		}
		
	}
	/**
	 * This default and the units default remain when the source is null or has no units attribute.
	 */
	public java.math.BigInteger value=BigInteger.ZERO;

	public Enums.speedUnits units = Enums.speedUnits.meters_x002F_sec;

	public Object getSimpleValue()
	{
		SoapPrimitive spri=new SoapPrimitive("https://www.aff.gov/affSchema",
			       "value",
			       value!=null?value.toString():"");
		if(units!=null)
		{
			   AttributeInfo attr=new AttributeInfo();
			   attr.setName("units");
			   attr.setValue(units);
			   attr.setNamespace("https://www.aff.gov/affSchema");
			   spri.addAttribute(attr);
		}
	   return spri;
	}
	

}
