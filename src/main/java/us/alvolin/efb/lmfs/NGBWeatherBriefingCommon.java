/*
 * Holds the two properties shared by weather briefing responses, an empty flag and boiler text,
 * and maps them between a ksoap2 SoapObject and ksoap2's indexed property interface. The parsing
 * constructor reads each property by name. getProperty and getPropertyInfo expose them by
 * position, at 0 and 1, and subclasses such as the bulletin list append their own entries after
 * these two, so that order must stay fixed.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NGBWeatherBriefingCommon extends AttributeContainer implements KvmSerializable {

	public Boolean isEmpty = false;
	public String boilerText;

	public NGBWeatherBriefingCommon(){

	}
	/**
	 * Each value is accepted either as a SoapPrimitive, whose text is parsed, or as an already
	 * typed Boolean or String. A missing property or any other value type leaves the field at its
	 * default.
	 */
	public NGBWeatherBriefingCommon(Object body, ExtendedSoapSerializationEnvelope envelope){
		if (body == null) return;
		SoapObject soapObject = (SoapObject) body;
		if (soapObject.hasProperty("isEmpty"))
		{
			Object j = soapObject.getProperty("isEmpty");
			if (j!= null && j.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString()!=null)
				{
					// Boolean parsing yields true only for "true" in any letter case, so text such
					// as "1" or "yes" becomes false.
					isEmpty = new Boolean(j2.toString());
				}
			}
			else if (j!= null && j instanceof Boolean){
				isEmpty = (Boolean)j;
			}
		}
		if (soapObject.hasProperty("boilerText"))
		{
			Object j = soapObject.getProperty("boilerText");
			if (j!= null && j.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString()!=null)
				{
					boilerText = j2.toString();
				}
			}
			else if (j!= null && j instanceof String){
				boilerText = (String)j;
			}
		}
	}
	@Override
	public Object getProperty(int index) {
		if (index==0){
			return isEmpty;
		}
		if (index==1){
			return boilerText == null ? SoapPrimitive.NullSkip : boilerText;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index==0){
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isEmpty";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas"; 
		}
		if (index==1){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "boilerText";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas"; 
		}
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
	
	

}
