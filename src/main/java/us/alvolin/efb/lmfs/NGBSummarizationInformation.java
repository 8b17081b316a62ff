/*
 * Maps a summary block holding text, a start and end time, and a nested NGBPassingInformation
 * between a ksoap2 SoapObject and fields. The parsing constructor reads each element only when it
 * is present, so absent elements leave fields null. Serialization uses four fixed slots in the
 * order summaryText, startTime, endTime, passingInformation. Null fields are returned as the
 * NullSkip marker rather than null.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NGBSummarizationInformation extends AttributeContainer implements KvmSerializable {
	
	public String summaryText;
    public DateTime startTime;
    public DateTime endTime;
	public NGBPassingInformation passingInformation;

	public NGBSummarizationInformation() {
		// nop
	}
	
	public NGBSummarizationInformation(Object source, ExtendedSoapSerializationEnvelope env) {
		
		if (source == null)
			return;
		
		SoapObject soapObject = (SoapObject) source;
		if (soapObject.hasProperty("summaryText")) {
			Object property = soapObject.getProperty("summaryText");
			// Each scalar element is read the same way: a SoapPrimitive's text is used, a value
			// already of the field's type is taken as is, and any other type leaves the field
			// unchanged. The exact-class test means a SoapPrimitive subclass takes only the second
			// branch.
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString()!=null){
					summaryText = primitive.toString();
				}
			}
			else if(property!=null && property instanceof String){
				summaryText = (String)property;
			}
		}
		
		if (soapObject.hasProperty("startTime")) {
			Object property = soapObject.getProperty("startTime");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString()!=null){
					// Text times go through Helper.ConvertFromWebService; a DateTime already
					// present in the tree is kept without conversion.
					startTime = Helper.ConvertFromWebService(primitive.toString());
				}
			}
			else if(property!=null && property instanceof org.joda.time.DateTime){
				startTime = (org.joda.time.DateTime)property;
			}
		}
		
		if (soapObject.hasProperty("endTime")) {
			Object property = soapObject.getProperty("endTime");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString()!=null){
					endTime = Helper.ConvertFromWebService(primitive.toString());
				}
			}
			else if(property!=null && property instanceof org.joda.time.DateTime){
				endTime = (org.joda.time.DateTime)property;
			}
		}
		
		if (soapObject.hasProperty("passingInformation")) {
			// The nested element is handed to the envelope to build an NGBPassingInformation, and
			// the result is cast to that type.
			passingInformation =  (NGBPassingInformation)env.get(soapObject.getProperty("passingInformation"), NGBPassingInformation.class);
		}
	}

	@Override
	public Object getProperty(int i) {

		if(i == 0 )
			return summaryText != null ? summaryText : SoapPrimitive.NullSkip;
		else if(i == 1)
			return startTime != null ? startTime.toString() : SoapPrimitive.NullSkip;
		else if(i == 2)
			return endTime != null ? endTime.toString() : SoapPrimitive.NullSkip;
		else if(i == 3)
			return passingInformation != null ? passingInformation : SoapPrimitive.NullSkip;
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Fixed at four, matching slots 0 to 3; getProperty returns null for any other index.
		return 4;
	}

	@Override
	public void getPropertyInfo(int i, Hashtable accessor, PropertyInfo info) {
		
		if(i == 0){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "summaryText";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if(i == 1){
			// Declared as a string because getProperty hands the serializer text, not a DateTime.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "startTime";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if(i == 2){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "endTime";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if(i == 3){
			// Unlike the other slots, this one is typed as the nested class, so it is written as a
			// child object.
			info.type = NGBPassingInformation.class;
			info.name = "passingInformation";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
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
	public void setInnerText(String text) {
		return;
	}

}
