/*
 * Holds the individual fields of one TAF forecast period: six text fields and a Warning converted
 * into TafFieldsType_Warning. A text field is filled from SoapPrimitive text or from a value that
 * is already a String. Warning is filled only from a SoapPrimitive, which the envelope converts.
 * Serialization uses seven fixed indices in field order, and null handling differs by index:
 * Warning becomes its simple value or null, Remarks becomes NullSkip, and the rest are returned as
 * is.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Individual fields of a TAF forecast period.
 */
public class TafFieldsType extends AttributeContainer implements KvmSerializable

{
public String Wind;
public String Gust;
public String Visibility;
public String Clouds;
public String PresentWeather;
/**
 * Unlike the text fields, this is read only when the reply holds it as a SoapPrimitive.
 */
public TafFieldsType_Warning Warning;
public String Remarks;

public TafFieldsType()
 {		
 }

public TafFieldsType(Object paramSoapObject, ExtendedSoapSerializationEnvelope envelope)
{
	// With a null input every field stays null.
	if (paramSoapObject == null) return;

	SoapObject soapobj = ((SoapObject)paramSoapObject);
	Object obj;

if (soapobj.hasProperty("Wind"))
{
obj = soapobj.getProperty("Wind");
if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
{
SoapPrimitive j =(SoapPrimitive) obj;
if (j.toString() != null)
{
// A SoapPrimitive's toString yields the element's text content, which is stored unchanged.
Wind = j.toString();
}
}
else if (obj!= null && obj instanceof String)
{
Wind = (String) obj;
}
}
if (soapobj.hasProperty("Gust"))
{
obj = soapobj.getProperty("Gust");
if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
{
SoapPrimitive j =(SoapPrimitive) obj;
if (j.toString() != null)
{
Gust = j.toString();
}
}
else if (obj!= null && obj instanceof String)
{
Gust = (String) obj;
}
}
if (soapobj.hasProperty("Visibility"))
{
obj = soapobj.getProperty("Visibility");
if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
{
SoapPrimitive j =(SoapPrimitive) obj;
if (j.toString() != null)
{
Visibility = j.toString();
}
}
else if (obj!= null && obj instanceof String)
{
Visibility = (String) obj;
}
}
if (soapobj.hasProperty("Clouds"))
{
obj = soapobj.getProperty("Clouds");
if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
{
SoapPrimitive j =(SoapPrimitive) obj;
if (j.toString() != null)
{
Clouds = j.toString();
}
}
else if (obj!= null && obj instanceof String)
{
Clouds = (String) obj;
}
}
if (soapobj.hasProperty("PresentWeather"))
{
obj = soapobj.getProperty("PresentWeather");
if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
{
SoapPrimitive j =(SoapPrimitive) obj;
if (j.toString() != null)
{
PresentWeather = j.toString();
}
}
else if (obj!= null && obj instanceof String)
{
PresentWeather = (String) obj;
}
}
if (soapobj.hasProperty("Warning"))
{
obj = soapobj.getProperty("Warning");
if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
{
SoapPrimitive j =(SoapPrimitive) obj;
if (j.toString() != null)
{
// The whole primitive, not its text, is passed to the envelope for conversion; a value of any
// other type leaves Warning null.
Warning = (TafFieldsType_Warning)envelope.get(j, TafFieldsType_Warning.class);
}
}
}
if (soapobj.hasProperty("Remarks"))
{
obj = soapobj.getProperty("Remarks");
if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
{
SoapPrimitive j =(SoapPrimitive) obj;
if (j.toString() != null)
{
Remarks = j.toString();
}
}
else if (obj!= null && obj instanceof String)
{
Remarks = (String) obj;
}
}

}

@Override
public Object getProperty(int propertyIndex)
{
if (propertyIndex==0)
{
	// Indices 0 to 4 return the stored string unchanged, null included.
	return Wind;
}
if (propertyIndex==1)
{
	return Gust;
}
if (propertyIndex==2)
{
	return Visibility;
}
if (propertyIndex==3)
{
	return Clouds;
}
if (propertyIndex==4)
{
	return PresentWeather;
}
if (propertyIndex==5)
{
	// The Warning object is reduced to its getSimpleValue result, or null when absent.
	return Warning!=null?Warning.getSimpleValue():null;
}
if (propertyIndex==6)
{
	// Remarks is the only text field that turns null into the NullSkip marker.
	return Remarks!=null?Remarks:SoapPrimitive.NullSkip;
}
	return null;
}

@Override
public int getPropertyCount()
{
	// Seven slots, matching indices 0 to 6 in getProperty and getPropertyInfo.
	return 7;
}

@Override
public void setProperty(int arg0, Object arg1)
{
	// nothing to do
}


@Override
@SuppressWarnings("rawtypes")
public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
{
if (propertyIndex==0)
{
info.type = PropertyInfo.STRING_CLASS;
info.name = "Wind";
info.namespace= "https://lmfsweb.afss.com/Website/schemas";
}
if (propertyIndex==1)
{
info.type = PropertyInfo.STRING_CLASS;
info.name = "Gust";
info.namespace= "https://lmfsweb.afss.com/Website/schemas";
}
if (propertyIndex==2)
{
info.type = PropertyInfo.STRING_CLASS;
info.name = "Visibility";
info.namespace= "https://lmfsweb.afss.com/Website/schemas";
}
if (propertyIndex==3)
{
info.type = PropertyInfo.STRING_CLASS;
info.name = "Clouds";
info.namespace= "https://lmfsweb.afss.com/Website/schemas";
}
if (propertyIndex==4)
{
info.type = PropertyInfo.STRING_CLASS;
info.name = "PresentWeather";
info.namespace= "https://lmfsweb.afss.com/Website/schemas";
}
if (propertyIndex==5)
{
// This slot is typed as TafFieldsType_Warning, while the other six indices are declared as
// strings.
info.type = TafFieldsType_Warning.class;
info.name = "Warning";
info.namespace= "https://lmfsweb.afss.com/Website/schemas";
}
if (propertyIndex==6)
{
info.type = PropertyInfo.STRING_CLASS;
info.name = "Remarks";
info.namespace= "https://lmfsweb.afss.com/Website/schemas";
}
}

public String getInnerText()
{
	return null;
}

public void setInnerText(String s)
{

}
}
