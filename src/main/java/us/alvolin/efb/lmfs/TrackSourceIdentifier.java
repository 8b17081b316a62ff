/*
 * Holds a track source type and a unit identifier as plain strings, read from a SOAP object by
 * element name and written back out through ksoap2's indexed property interface. Index 0 is
 * trackSourceType and index 1 is trackSourceUnitIdentifier, in getProperty and getPropertyInfo
 * alike. getPropertyCount must match the number of indices handled.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TrackSourceIdentifier extends AttributeContainer implements KvmSerializable {
	public TrackSourceIdentifier() {
		
	}
	
	/**
	 * A null obj gives an object with both fields null. Otherwise each element is taken from a
	 * SoapPrimitive's text or from a String value, and anything else is skipped.
	 */
	public TrackSourceIdentifier(Object obj, ExtendedSoapSerializationEnvelope __envelope )
	{
		if (obj != null) {
			SoapObject soapObject = (SoapObject)obj;
			if (soapObject.hasProperty("trackSourceType")) {
				java.lang.Object trackSourceType_ = soapObject.getProperty("trackSourceType");
				if (trackSourceType_ != null)
				{
					if (trackSourceType_.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive primitive =(SoapPrimitive) trackSourceType_;
						if (primitive.toString() != null)
							this.trackSourceType = primitive.toString();
					} else if (trackSourceType_ instanceof String){
						this.trackSourceType = (String)trackSourceType_;
					}
				}
			}
			if (soapObject.hasProperty("trackSourceUnitIdentifier")) {
				java.lang.Object trackSourceUnitIdentifier_ = soapObject.getProperty("trackSourceUnitIdentifier");
				if (trackSourceUnitIdentifier_ != null)
				{
					if (trackSourceUnitIdentifier_.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive primitive =(SoapPrimitive) trackSourceUnitIdentifier_;
						if (primitive.toString() != null)
							this.trackSourceUnitIdentifier = primitive.toString();
					} else if (trackSourceUnitIdentifier_ instanceof String){
						this.trackSourceUnitIdentifier = (String)trackSourceUnitIdentifier_;
					}
				}
			}
		}
	}
	@Override
	public Object getProperty(int index) {
		// Both fields are returned as they are, so a null field reaches the serializer as null,
		// not as the NullSkip marker used for optional elements.
		if (index == 0)
			return this.trackSourceType;
		if (index == 1)
			return this.trackSourceUnitIdentifier;
		// Any index outside 0 and 1 yields null.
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
			info.name = "trackSourceType";
			
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "trackSourceUnitIdentifier";
			
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	/**
	 * Left empty, so values set by index are dropped.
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

	public String trackSourceType;
	public String trackSourceUnitIdentifier;

}
