/*
 * Describes a named fix with its type, country code and associated airport, moved between a ksoap2
 * SOAP object and public fields. The constructor fills fields from whichever elements are present.
 * The outgoing side lists four indices in a fixed order: fixName, typeOfFix, countryCode,
 * associatedAirport. getProperty, getPropertyInfo and getPropertyCount must all keep this order
 * alike. The fix type is held as an Enums.TypeOfFix and crosses the wire as text.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TypedFixType extends AttributeContainer implements KvmSerializable {
	public TypedFixType() {
		
	}
	
	/**
	 * An absent typeOfFix element keeps the AIRPORT_FIXTYPE default rather than null, while absent
	 * string elements stay null.
	 */
	public TypedFixType(Object obj, ExtendedSoapSerializationEnvelope __envelope )
	{
		if (obj != null) {
			SoapObject soapObject = (SoapObject)obj;
			if (soapObject.hasProperty("fixName")) {
				java.lang.Object fixName_ = soapObject.getProperty("fixName");
				if (fixName_ != null)
				{
					if (fixName_.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive primitive =(SoapPrimitive) fixName_;
						if (primitive.toString() != null)
							this.fixName = primitive.toString();
					} else if (fixName_ instanceof String){
						this.fixName = (String)fixName_;
					}
				}
			}
			if (soapObject.hasProperty("typeOfFix")) {
				java.lang.Object typeOfFix_ = soapObject.getProperty("typeOfFix");
				if (typeOfFix_ != null)
				{
					// Text is turned into the enum through Enums.TypeOfFix.fromString, and an enum
					// value already present in the object is used directly.
					if (typeOfFix_.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive primitive =(SoapPrimitive) typeOfFix_;
						if (primitive.toString() != null)
							this.typeOfFix = Enums.TypeOfFix.fromString(primitive.toString());
					} else if (typeOfFix_ instanceof Enums.TypeOfFix){
						this.typeOfFix = (Enums.TypeOfFix)typeOfFix_;
					}
				}
			}
			if (soapObject.hasProperty("countryCode")) {
				java.lang.Object countryCode_ = soapObject.getProperty("countryCode");
				if (countryCode_ != null)
				{
					if (countryCode_.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive primitive =(SoapPrimitive) countryCode_;
						if (primitive.toString() != null)
							this.countryCode = primitive.toString();
					} else if (countryCode_ instanceof String){
						this.countryCode = (String)countryCode_;
					}
				}
			}
			if (soapObject.hasProperty("associatedAirport")) {
				java.lang.Object associatedAirport_ = soapObject.getProperty("associatedAirport");
				if (associatedAirport_ != null)
				{
					if (associatedAirport_.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive primitive =(SoapPrimitive) associatedAirport_;
						if (primitive.toString() != null)
							this.associatedAirport = primitive.toString();
					} else if (associatedAirport_ instanceof String){
						this.associatedAirport = (String)associatedAirport_;
					}
				}
			}
		}
	}
	@Override
	public Object getProperty(int index) {
		// fixName and countryCode are returned as they are, even when null. typeOfFix and
		// associatedAirport use NullSkip when null, so those elements are left out.
		if (index == 0)
			return this.fixName;
		if (index == 1)
			return this.typeOfFix !=null?this.typeOfFix.toString():SoapPrimitive.NullSkip;
		if (index == 2)
			return this.countryCode;
		if (index == 3)
			return this.associatedAirport !=null?this.associatedAirport:SoapPrimitive.NullSkip;
		// Indices beyond 3 yield null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "fixName";
			
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		// Though the field is an enum, its element is declared as a string, since getProperty
		// turns it into text.
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "typeOfFix";
			
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "countryCode";
			
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "associatedAirport";
			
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

	public String fixName;
	/**
	 * This default is used when no typeOfFix element is parsed and by the no-argument constructor,
	 * so output has a type unless the field is set to null.
	 */
	public Enums.TypeOfFix typeOfFix = Enums.TypeOfFix.AIRPORT_FIXTYPE;
	public String countryCode;
	public String associatedAirport;

}
