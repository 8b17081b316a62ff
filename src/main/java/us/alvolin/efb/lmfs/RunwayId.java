/*
 * Holds a runway designator as a direction string and an enum side, converting them from and to
 * ksoap2 SoapObject children named Direction and Side. The constructor reads each child if it is
 * present. The property methods expose the two values at indexes 0 and 1 for writing.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RunwayId extends AttributeContainer implements KvmSerializable 
{
	
	public String Direction;
	public Enums.RunwayId_Side Side;
	/**
	 * Leaves both fields null, so getProperty then returns null for Direction and NullSkip for
	 * Side.
	 */
	public RunwayId() 
	{
	}
	
	public RunwayId(Object paramObj, ExtendedSoapSerializationEnvelope __envelope) {
		if (paramObj == null)
			return;
		SoapObject soapObject = (SoapObject)paramObj;
		if (soapObject.hasProperty("Direction")){
			Object property =  soapObject.getProperty("Direction");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive = (SoapPrimitive) property;
				if (primitive.toString() != null){
				this.Direction = primitive.toString();}
			}
			else if (property != null){
				this.Direction = property.toString();
				}
			}
		if (soapObject.hasProperty("Side")){
			Object property =  soapObject.getProperty("Side");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive = (SoapPrimitive) property;
				if (primitive.toString() != null){
				// Text is converted by Enums.RunwayId_Side.fromString. A value that is already of
				// the enum type is assigned directly by the branch below, and any other type
				// leaves Side unchanged.
				this.Side = Enums.RunwayId_Side.fromString(primitive.toString());}
			}
			else if (property != null && property instanceof Enums.RunwayId_Side){
				this.Side = (Enums.RunwayId_Side) property;
				}
			}
	
	}

	public Object getProperty(int index) {
		
		//Return the right variable depending upon index passed.
		if(index == 0){
			return this.Direction;
		}
		if(index == 1){
			if (this.Side == null){
				return SoapPrimitive.NullSkip;
			}
			// Side is written as its toString text, matching the STRING_CLASS type declared in
			// getPropertyInfo.
			return this.Side.toString();
		}
		return null;
	}

	public int getPropertyCount() {
		return 2;
	}

	public void getPropertyInfo(int index, Hashtable __table, PropertyInfo info) 
	{
		if(index == 0){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Direction";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 1){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Side";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		
	}

	public void setProperty(int index, Object arg1)
	{
	
		}

	@Override
	public void setInnerText(String s)
	{
		
	}

	@Override
	public String getInnerText()
	{
		return null;
	}
}
