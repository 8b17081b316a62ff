/*
 * Adds an identifier, contact information, a description and a preprogrammed route, all strings,
 * on top of the fields of PublicUasOperatingArea. The superclass constructor parses its own
 * elements from the same SOAP object first, and then this class reads its four by name. On output
 * the superclass owns the low indices and this class takes the next four, counted from
 * super.getPropertyCount(). A change to the superclass's count therefore shifts these indices
 * without any edit here.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class UasOperatingArea extends PublicUasOperatingArea implements KvmSerializable {
	public UasOperatingArea() {
		super();
		
	}
	
	/**
	 * Each of the four elements is read from a SoapPrimitive's text or from a String that is
	 * already built. Missing, null or other-typed elements leave the field null.
	 */
	public UasOperatingArea(Object obj, ExtendedSoapSerializationEnvelope __envelope )
	{
		super( obj, __envelope );
		if (obj != null) {
			SoapObject soapObject = (SoapObject)obj;
			if (soapObject.hasProperty("UasOperatingAreaIdentifier")) {
				java.lang.Object UasOperatingAreaIdentifier_ = soapObject.getProperty("UasOperatingAreaIdentifier");
				if (UasOperatingAreaIdentifier_ != null)
				{
					// An exact class match is required, so a subclass of SoapPrimitive is not read
					// as text.
					if (UasOperatingAreaIdentifier_.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive primitive =(SoapPrimitive) UasOperatingAreaIdentifier_;
						if (primitive.toString() != null)
							this.UasOperatingAreaIdentifier = primitive.toString();
					} else if (UasOperatingAreaIdentifier_ instanceof String){
						this.UasOperatingAreaIdentifier = (String)UasOperatingAreaIdentifier_;
					}
				}
			}
			if (soapObject.hasProperty("uasOperatingAreaContactInformation")) {
				java.lang.Object uasOperatingAreaContactInformation_ = soapObject.getProperty("uasOperatingAreaContactInformation");
				if (uasOperatingAreaContactInformation_ != null)
				{
					if (uasOperatingAreaContactInformation_.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive primitive =(SoapPrimitive) uasOperatingAreaContactInformation_;
						if (primitive.toString() != null)
							this.uasOperatingAreaContactInformation = primitive.toString();
					} else if (uasOperatingAreaContactInformation_ instanceof String){
						this.uasOperatingAreaContactInformation = (String)uasOperatingAreaContactInformation_;
					}
				}
			}
			if (soapObject.hasProperty("uasOperatingAreaDescription")) {
				java.lang.Object uasOperatingAreaDescription_ = soapObject.getProperty("uasOperatingAreaDescription");
				if (uasOperatingAreaDescription_ != null)
				{
					if (uasOperatingAreaDescription_.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive primitive =(SoapPrimitive) uasOperatingAreaDescription_;
						if (primitive.toString() != null)
							this.uasOperatingAreaDescription = primitive.toString();
					} else if (uasOperatingAreaDescription_ instanceof String){
						this.uasOperatingAreaDescription = (String)uasOperatingAreaDescription_;
					}
				}
			}
			if (soapObject.hasProperty("uasOperatingAreaPreprogrammedRoute")) {
				java.lang.Object uasOperatingAreaPreprogrammedRoute_ = soapObject.getProperty("uasOperatingAreaPreprogrammedRoute");
				if (uasOperatingAreaPreprogrammedRoute_ != null)
				{
					if (uasOperatingAreaPreprogrammedRoute_.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive primitive =(SoapPrimitive) uasOperatingAreaPreprogrammedRoute_;
						if (primitive.toString() != null)
							this.uasOperatingAreaPreprogrammedRoute = primitive.toString();
					} else if (uasOperatingAreaPreprogrammedRoute_ instanceof String){
						this.uasOperatingAreaPreprogrammedRoute = (String)uasOperatingAreaPreprogrammedRoute_;
					}
				}
			}
		}
	}
	@Override
	public Object getProperty(int index) {
		// If the superclass has, say, 6 properties, index 6 is the identifier, 7 the contact
		// information, 8 the description and 9 the route. Any other index is passed to the
		// superclass.
		if (index == super.getPropertyCount()+0)
			return this.UasOperatingAreaIdentifier;
		if (index == super.getPropertyCount()+1)
			return this.uasOperatingAreaContactInformation !=null?this.uasOperatingAreaContactInformation:SoapPrimitive.NullSkip;
		if (index == super.getPropertyCount()+2)
			return this.uasOperatingAreaDescription !=null?this.uasOperatingAreaDescription:SoapPrimitive.NullSkip;
		if (index == super.getPropertyCount()+3)
			return this.uasOperatingAreaPreprogrammedRoute !=null?this.uasOperatingAreaPreprogrammedRoute:SoapPrimitive.NullSkip;
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		// Four more than the superclass, one for each field of this class.
		return super.getPropertyCount()+4;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
		// The offset is recomputed from the superclass on each call, so these names follow
		// whatever the superclass count is at that moment.
		if (index == super.getPropertyCount()+0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UasOperatingAreaIdentifier";
			
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == super.getPropertyCount()+1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "uasOperatingAreaContactInformation";
			
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == super.getPropertyCount()+2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "uasOperatingAreaDescription";
			
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == super.getPropertyCount()+3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "uasOperatingAreaPreprogrammedRoute";
			
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		// Called for every index, including the four handled above, after this class has filled
		// info.
		super.getPropertyInfo(index,hashtable,info);
	}

	/**
	 * Left empty, so changes by index are not stored; only the parsing constructor sets fields
	 * from a message.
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

	public String UasOperatingAreaIdentifier;
	public String uasOperatingAreaContactInformation;
	public String uasOperatingAreaDescription;
	public String uasOperatingAreaPreprogrammedRoute;

}
