/*
 * Represents a list of cruise performance rows as a Vector. ksoap2 serializes it as repeated
 * acCruisePerfChars child elements, one per entry. The two-argument constructor builds it from a
 * parsed SoapObject by converting each complex child in document order.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ACCruisePerformance  extends Vector<ACCruisePerfChars>  implements KvmSerializable
{
	public ACCruisePerformance(){ }
	
	
	@Override
	public Object getProperty(int propertyIndex) 
	{
		// Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0 to size()-1. A
		// null entry is written as a nil element rather than skipped.
		Object obj = get(propertyIndex);
		if(obj != null)
		{
			return obj;
		}
		return SoapPrimitive.NullNilElement;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo info) {
		// Every entry gets the same name and type whatever the index, which produces repeated
		// sibling elements.
		info.name = "acCruisePerfChars";
		info.type=ACCruisePerfChars.class;
		info.namespace="https://lmfsweb.afss.com/Website/schemas";
	}

	@Override
	public int getPropertyCount() 
	{
		return size();
	}

	@Override
	public void setProperty(int arg0, Object arg1) 
	{
		
	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String arg0) {
		
	}
	
	public ACCruisePerformance(Object wsPayload, ExtendedSoapSerializationEnvelope parentEnvelope)
	{
		if(wsPayload == null ) return;
		SoapObject soapObj = (SoapObject)wsPayload;
		int  propertyCount = soapObj.getPropertyCount();
   	 	for(int i = 0 ;i < propertyCount;i++)
   	 	{
   	 		Object obj = soapObj.getProperty(i);
   	 		// Null and non-complex children are skipped, so only complex elements are converted.
   	 		// The element name is not checked.
   	 		if(obj == null || !(obj instanceof AttributeContainer)) continue;
   	 		add((ACCruisePerfChars)parentEnvelope.get((AttributeContainer)soapObj.getProperty(i),ACCruisePerfChars.class));
   	 	}
	}
}
