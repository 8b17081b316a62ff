/*
 * Holds one TAF forecast period made of two nested complex elements, a period indicator and a set
 * of forecast fields. The envelope converts each of them into its own type. Serialization exposes
 * two fixed indices: 0 for the indicator and 1 for the fields.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class TAFPeriodForecastType extends AttributeContainer implements KvmSerializable

{
/**
 * The period indicator. Indicates what type of forecast entry this is.
 */
public TAFPeriodIndicatorType tafPeriodIndicator;
/**
 * The forecast data represented as individual fields.
 */
public TafFieldsType metarFields;

public TAFPeriodForecastType()
 {		
 }

public TAFPeriodForecastType(Object paramSoapObject, ExtendedSoapSerializationEnvelope envelope)
{
	// With a null input both fields stay null.
	if (paramSoapObject == null) return;

	SoapObject soapobj = ((SoapObject)paramSoapObject);
	Object obj;

if (soapobj.hasProperty("tafPeriodIndicator"))
{
obj = soapobj.getProperty("tafPeriodIndicator");
{
// The raw property value goes straight to the envelope for conversion, with no SoapPrimitive or
// null check as the primitive fields have.
TAFPeriodIndicatorType j = (TAFPeriodIndicatorType)envelope.get(obj,TAFPeriodIndicatorType.class);
tafPeriodIndicator = j;
}
}
if (soapobj.hasProperty("metarFields"))
{
obj = soapobj.getProperty("metarFields");
{
TafFieldsType j = (TafFieldsType)envelope.get(obj,TafFieldsType.class);
metarFields = j;
}
}

}

@Override
public Object getProperty(int propertyIndex)
{
if (propertyIndex==0)
{
	// Returned as is, null included, with no NullSkip substitution.
	return tafPeriodIndicator;
}
if (propertyIndex==1)
{
	return metarFields;
}
	return null;
}

@Override
public int getPropertyCount()
{
	// Fixed at two, matching the two indices handled in getProperty and getPropertyInfo.
	return 2;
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
info.type = TAFPeriodIndicatorType.class;
info.name = "tafPeriodIndicator";
info.namespace= "https://lmfsweb.afss.com/Website/schemas";
}
if (propertyIndex==1)
{
info.type = TafFieldsType.class;
info.name = "metarFields";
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
