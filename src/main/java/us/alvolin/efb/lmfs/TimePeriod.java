/*
 * Maps a start and end instant between a ksoap2 SOAP object and Joda DateTime fields. The
 * constructor reads the incoming SoapObject by element name. getPropertyCount, getPropertyInfo and
 * getProperty describe the two outgoing elements by index, 0 for start and 1 for end, so these
 * three methods must stay in step.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TimePeriod extends AttributeContainer implements KvmSerializable {
	public TimePeriod() {
		
	}
	
	/**
	 * Each element may arrive as raw text, which Helper converts, or as a DateTime that is already
	 * built. An element that is missing, null or of any other type leaves its field null.
	 */
	public TimePeriod(Object obj, ExtendedSoapSerializationEnvelope __envelope )
	{
		if (obj != null) {
			SoapObject soapObject = (SoapObject)obj;
			if (soapObject.hasProperty("startInstant")) {
				java.lang.Object startInstant_ = soapObject.getProperty("startInstant");
				if (startInstant_ != null)
				{
					// This is an exact class test, so a subclass of SoapPrimitive falls to the
					// DateTime branch and is ignored.
					if (startInstant_.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive primitive =(SoapPrimitive) startInstant_;
						if (primitive.toString() != null)
							this.startInstant = Helper.ConvertFromWebService(primitive.toString());
					} else if (startInstant_ instanceof DateTime){
						this.startInstant = (DateTime)startInstant_;
					}
				}
			}
			if (soapObject.hasProperty("endInstant")) {
				java.lang.Object endInstant_ = soapObject.getProperty("endInstant");
				if (endInstant_ != null)
				{
					if (endInstant_.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive primitive =(SoapPrimitive) endInstant_;
						if (primitive.toString() != null)
							this.endInstant = Helper.ConvertFromWebService(primitive.toString());
					} else if (endInstant_ instanceof DateTime){
						this.endInstant = (DateTime)endInstant_;
					}
				}
			}
		}
	}
	@Override
	public Object getProperty(int index) {
		// Instants go out as Joda's ISO-8601 text. A null instant returns the NullSkip marker, so
		// the serializer leaves that element out instead of writing an empty one.
		if (index == 0)
			return this.startInstant !=null?this.startInstant.toString():SoapPrimitive.NullSkip;
		if (index == 1)
			return this.endInstant !=null?this.endInstant.toString():SoapPrimitive.NullSkip;
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "startInstant";
			
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "endInstant";
			
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	/**
	 * Left empty, so values set by index are dropped; only the parsing constructor fills the
	 * fields.
	 */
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

	public DateTime startInstant;
	public DateTime endInstant;

}
