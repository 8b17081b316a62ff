/*
 * Holds a text block as two strings, an encoded form and a plain form, for ksoap2 serialization.
 * The parsing constructor copies each string child from a SoapObject. Indexes 0 and 1 map to
 * EncodedText and PlainText in both getProperty and getPropertyInfo, so the two methods must stay
 * in step.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NGBTextType extends AttributeContainer implements KvmSerializable {
	
	public NGBTextType(){
		
	}

	/**
	 * Each child is read from a SoapPrimitive's text or taken as a String. A null source, a
	 * missing child or any other child type leaves the field null.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public NGBTextType(Object soap, ExtendedSoapSerializationEnvelope envelope) {
		
		if (soap == null)
			return;
		SoapObject obj = (SoapObject) soap;
	
		if (obj.hasProperty("EncodedText")) {
			Object j = obj.getProperty("EncodedText");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				if (j2.toString() != null) {
					EncodedText = j2.toString();
				}
			} else if (j != null && j instanceof String) {
				EncodedText = (String) j;
			}
		}
		if (obj.hasProperty("PlainText")) {
			Object j = obj.getProperty("PlainText");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				if (j2.toString() != null) {
					PlainText = j2.toString();
				}
			} else if (j != null && j instanceof String) {
				PlainText = (String) j;
			}
		}
	}

	public String EncodedText;
	public String PlainText;
	
	@Override
	public Object getProperty(int index) {
		// Unset fields come back as plain null here, with no skip marker. Any index other than 0
		// or 1 also returns null.
		if (index == 0)
			return EncodedText;
		else if (index == 1)
			return PlainText;
		
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EncodedText";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PlainText";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {

	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String s) {
	}

}
