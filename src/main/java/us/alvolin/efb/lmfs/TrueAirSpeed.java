/*
 * Carries a true airspeed as a unit string and a Float value, converting between a ksoap2 SOAP
 * object and these fields. The constructor parses by element name, and the index-based methods
 * expose the units at 0 and the value at 1.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TrueAirSpeed extends AttributeContainer implements KvmSerializable {
	public TrueAirSpeed() {
		
	}
	
	public TrueAirSpeed(Object obj, ExtendedSoapSerializationEnvelope __envelope )
	{
		if (obj != null) {
			SoapObject soapObject = (SoapObject)obj;
			if (soapObject.hasProperty("TASunits")) {
				java.lang.Object TASunits_ = soapObject.getProperty("TASunits");
				if (TASunits_ != null)
				{
					if (TASunits_.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive primitive =(SoapPrimitive) TASunits_;
						if (primitive.toString() != null)
							this.TASunits = primitive.toString();
					} else if (TASunits_ instanceof String){
						this.TASunits = (String)TASunits_;
					}
				}
			}
			if (soapObject.hasProperty("TASvalue")) {
				java.lang.Object TASvalue_ = soapObject.getProperty("TASvalue");
				if (TASvalue_ != null)
				{
					// Text such as "120.5" becomes Float 120.5. Text that is not a number makes
					// the Float constructor throw NumberFormatException out of this constructor.
					if (TASvalue_.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive primitive =(SoapPrimitive) TASvalue_;
						if (primitive.toString() != null)
							this.TASvalue = new Float(primitive.toString());
					} else if (TASvalue_ instanceof Float){
						this.TASvalue = (Float)TASvalue_;
					}
				}
			}
		}
	}
	@Override
	public Object getProperty(int index) {
		if (index == 0)
			return this.TASunits;
		// Only the value is optional on output: a null TASvalue becomes the NullSkip marker, while
		// a null TASunits is returned as null.
		if (index == 1)
			return this.TASvalue !=null?this.TASvalue:SoapPrimitive.NullSkip;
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
			info.name = "TASunits";
			
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 1) {
			// Unlike the units, the value is described as Float, matching the Float object that
			// getProperty returns.
			info.type = Float.class;
			info.name = "TASvalue";
			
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

	public String TASunits;
	public Float TASvalue;

}
