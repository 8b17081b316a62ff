/*
 * Carries one runway's visual range report: a nested RunwayId plus visibility and crosswind text.
 * The envelope constructor reads the three named children and hands the runwayId child to the
 * envelope for conversion to RunwayId. The property methods expose the three values at indexes 0
 * to 2 for writing. The nested object is returned as an object, and its declared type is RunwayId.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RunwayVisualRangeData extends AttributeContainer implements KvmSerializable 
{
	
	public RunwayId runwayId;
	public String runwayVisibility;
	public String runwayCrosswind;
	public RunwayVisualRangeData() 
	{
	}
	
	/**
	 * A null source leaves all three fields null; otherwise the source must be a SoapObject.
	 */
	public RunwayVisualRangeData(Object paramObj, ExtendedSoapSerializationEnvelope __envelope) {
		if (paramObj == null)
			return;
		SoapObject soapObject = (SoapObject)paramObj;
		if (soapObject.hasProperty("runwayId")){
		// The child is passed to the envelope whatever its value. The result, cast to RunwayId,
		// replaces the field.
		this.runwayId = (RunwayId) __envelope.get(soapObject.getProperty("runwayId"), RunwayId.class);
		}
		if (soapObject.hasProperty("runwayVisibility")){
			Object property =  soapObject.getProperty("runwayVisibility");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive = (SoapPrimitive) property;
				if (primitive.toString() != null){
				this.runwayVisibility = primitive.toString();}
			}
			else if (property != null){
				this.runwayVisibility = property.toString();
				}
			}
		if (soapObject.hasProperty("runwayCrosswind")){
			Object property =  soapObject.getProperty("runwayCrosswind");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive = (SoapPrimitive) property;
				if (primitive.toString() != null){
				this.runwayCrosswind = primitive.toString();}
			}
			else if (property != null){
				this.runwayCrosswind = property.toString();
				}
			}
	
	}

	public Object getProperty(int index) {
		
		//Return the right variable depending upon index passed.
		if(index == 0){
			// Returned as is, even when null, unlike the two strings below, which become NullSkip.
			return this.runwayId;
		}
		if(index == 1){
			if (this.runwayVisibility == null){
				return SoapPrimitive.NullSkip;
			}
			return this.runwayVisibility;
		}
		if(index == 2){
			if (this.runwayCrosswind == null){
				return SoapPrimitive.NullSkip;
			}
			return this.runwayCrosswind;
		}
		return null;
	}

	public int getPropertyCount() {
		return 3;
	}

	public void getPropertyInfo(int index, Hashtable __table, PropertyInfo info) 
	{
		if(index == 0){
			info.type = RunwayId.class;
			info.name = "runwayId";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 1){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "runwayVisibility";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 2){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "runwayCrosswind";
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
