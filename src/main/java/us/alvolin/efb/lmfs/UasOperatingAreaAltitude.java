/*
 * Holds the ceiling and floor of an operating area as BigInteger, plus a Boolean named
 * altitudesAreAGL. They are parsed from a SOAP object by element name and written back through
 * three fixed indices: ceiling at 0, floor at 1 and the flag at 2. All three fields have non-null
 * defaults. An object built without a message, or from one that lacks an element, therefore
 * reports zero altitudes and false.
 */
package us.alvolin.efb.lmfs;

import java.math.BigInteger;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class UasOperatingAreaAltitude extends AttributeContainer implements KvmSerializable {
	public UasOperatingAreaAltitude() {
		
	}
	
	public UasOperatingAreaAltitude(Object obj, ExtendedSoapSerializationEnvelope __envelope )
	{
		if (obj != null) {
			SoapObject soapObject = (SoapObject)obj;
			if (soapObject.hasProperty("ceiling")) {
				java.lang.Object ceiling_ = soapObject.getProperty("ceiling");
				if (ceiling_ != null)
				{
					// Text like "400" becomes BigInteger 400. Text that is not a whole number,
					// such as "400.5", makes the BigInteger constructor throw
					// NumberFormatException.
					if (ceiling_.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive primitive =(SoapPrimitive) ceiling_;
						if (primitive.toString() != null)
							this.ceiling = new BigInteger(primitive.toString());
					} else if (ceiling_ instanceof BigInteger){
						this.ceiling = (BigInteger)ceiling_;
					}
				}
			}
			if (soapObject.hasProperty("floor")) {
				java.lang.Object floor_ = soapObject.getProperty("floor");
				if (floor_ != null)
				{
					if (floor_.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive primitive =(SoapPrimitive) floor_;
						if (primitive.toString() != null)
							this.floor = new BigInteger(primitive.toString());
					} else if (floor_ instanceof BigInteger){
						this.floor = (BigInteger)floor_;
					}
				}
			}
			if (soapObject.hasProperty("altitudesAreAGL")) {
				java.lang.Object altitudesAreAGL_ = soapObject.getProperty("altitudesAreAGL");
				if (altitudesAreAGL_ != null)
				{
					// new Boolean(String) is true only for "true" in any letter case, so "1" or
					// "yes" give false.
					if (altitudesAreAGL_.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive primitive =(SoapPrimitive) altitudesAreAGL_;
						if (primitive.toString() != null)
							this.altitudesAreAGL = new Boolean(primitive.toString());
					} else if (altitudesAreAGL_ instanceof Boolean){
						this.altitudesAreAGL = (Boolean)altitudesAreAGL_;
					}
				}
			}
		}
	}
	@Override
	public Object getProperty(int index) {
		// Altitudes are sent as decimal text, matching the string type at these indices. With the
		// ZERO default, a ceiling that was never set goes out as "0", and NullSkip applies only if
		// the field is set to null.
		if (index == 0)
			return this.ceiling !=null?this.ceiling.toString():SoapPrimitive.NullSkip;
		if (index == 1)
			return this.floor !=null?this.floor.toString():SoapPrimitive.NullSkip;
		// The flag is returned as a Boolean object, matching the BOOLEAN_CLASS declared for index
		// 2.
		if (index == 2)
			return this.altitudesAreAGL;
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ceiling";
			
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "floor";
			
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 2) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "altitudesAreAGL";
			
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

	/**
	 * The ZERO defaults mean an altitude that was not parsed still has a value rather than null.
	 */
	public BigInteger ceiling = BigInteger.ZERO;
	public BigInteger floor = BigInteger.ZERO;
	public Boolean altitudesAreAGL = false;

}
