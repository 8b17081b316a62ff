/*
 * Holds the kind of a TAF forecast period and its optional beginning and ending times. Each
 * element may arrive as SoapPrimitive text or as a value that is already typed. Text is converted
 * through Enums fromString or Helper.ConvertFromWebServiceTime, and a typed value is taken as is.
 * On output all three values are sent as strings. A null field is replaced by the
 * SoapPrimitive.NullSkip marker instead of null.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.joda.time.LocalTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Period indicator.
 */
public class TAFPeriodIndicatorType extends AttributeContainer implements KvmSerializable

{
/**
 * Identifies the type of forecast period this is (ie. FM, BECMG, etc).
 */
public Enums.TAFPeriodIndicatorType_tafPeriodType tafPeriodType = Enums.TAFPeriodIndicatorType_tafPeriodType.FROM_TAF_PERIOD_TYPE;
/**
 * For BECMG and TEMPO this indicates the beginning of the time period covered.
 */
public LocalTime periodBeginning;
/**
 * For BECMG and TEMPO this indicates the end of the time period covered.
 */
public LocalTime periodEnding;

public TAFPeriodIndicatorType()
 {		
 }

public TAFPeriodIndicatorType(Object paramSoapObject, ExtendedSoapSerializationEnvelope envelope)
{
	// With a null input, tafPeriodType keeps its FROM_TAF_PERIOD_TYPE default and both times stay
	// null.
	if (paramSoapObject == null) return;

	SoapObject soapobj = ((SoapObject)paramSoapObject);
	Object obj;

if (soapobj.hasProperty("tafPeriodType"))
{
obj = soapobj.getProperty("tafPeriodType");
if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
{
SoapPrimitive j =(SoapPrimitive) obj;
if (j.toString() != null)
{
// The mapping from text to constant, including unknown text, is decided by fromString in Enums.
tafPeriodType = Enums.TAFPeriodIndicatorType_tafPeriodType.fromString(j.toString());
}
}
else if (obj!= null && obj instanceof Enums.TAFPeriodIndicatorType_tafPeriodType)
{
tafPeriodType = (Enums.TAFPeriodIndicatorType_tafPeriodType) obj;
}
}
if (soapobj.hasProperty("periodBeginning"))
{
obj = soapobj.getProperty("periodBeginning");
if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
{
SoapPrimitive j =(SoapPrimitive) obj;
if (j.toString() != null)
{
// Turning the wire text into a LocalTime is left entirely to Helper.
periodBeginning = Helper.ConvertFromWebServiceTime(j.toString());
}
}
else if (obj!= null && obj instanceof LocalTime)
{
periodBeginning = (LocalTime) obj;
}
}
if (soapobj.hasProperty("periodEnding"))
{
obj = soapobj.getProperty("periodEnding");
if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
{
SoapPrimitive j =(SoapPrimitive) obj;
if (j.toString() != null)
{
periodEnding = Helper.ConvertFromWebServiceTime(j.toString());
}
}
else if (obj!= null && obj instanceof LocalTime)
{
periodEnding = (LocalTime) obj;
}
}

}

@Override
public Object getProperty(int propertyIndex)
{
if (propertyIndex==0)
{
	// Written in the enum's string form; an absent type becomes NullSkip instead of null.
	return tafPeriodType!=null?tafPeriodType.toString():SoapPrimitive.NullSkip;
}
if (propertyIndex==1)
{
	// Joda's LocalTime.toString gives ISO form, so 14:30 is sent as "14:30:00.000".
	return periodBeginning!=null?periodBeginning.toString():SoapPrimitive.NullSkip;
}
if (propertyIndex==2)
{
	return periodEnding!=null?periodEnding.toString():SoapPrimitive.NullSkip;
}
	return null;
}

@Override
public int getPropertyCount()
{
	// Always three indices: type, beginning, ending.
	return 3;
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
// Declared as strings because getProperty turns each value into text before it is serialized.
info.type = PropertyInfo.STRING_CLASS;
info.name = "tafPeriodType";
info.namespace= "https://lmfsweb.afss.com/Website/schemas";
}
if (propertyIndex==1)
{
info.type = PropertyInfo.STRING_CLASS;
info.name = "periodBeginning";
info.namespace= "https://lmfsweb.afss.com/Website/schemas";
}
if (propertyIndex==2)
{
info.type = PropertyInfo.STRING_CLASS;
info.name = "periodEnding";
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
