/*
 * Maps passing times, positions and severity between a ksoap2 SoapObject and Java fields. With no
 * parent type holding properties, its five properties use fixed indices 0 to 4 in getProperty,
 * getPropertyInfo and getPropertyCount, which must agree. The SOAP constructor converts text to
 * Joda DateTime through Helper.ConvertFromWebService and to the severity enum through its
 * fromString, and for writing getProperty turns both back into strings with toString.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PassingInformation extends AttributeContainer implements KvmSerializable
{
    /**
     * Each field stays null when its element is absent; null fields are written as
     * SoapPrimitive.NullSkip.
     */
    public org.joda.time.DateTime earliestPassingTime;
    public org.joda.time.DateTime latestPassingTime;
    public GeoPointWS earliestPassingPosition;
    public GeoPointWS latestPassingPosition;
    public Enums.PassingInformation_passingSeverity passingSeverity;

    public PassingInformation() {}
    /**
     * No superclass constructor takes the SOAP input here, so this class reads everything itself.
     * A null input leaves all fields null.
     */
    public PassingInformation(Object paramSoapObject, ExtendedSoapSerializationEnvelope paramExtSoapSerializationEnvelope)
    {
        if (paramSoapObject == null)
        {
            return;
        }
        SoapObject soapObject=(SoapObject)(Object)paramSoapObject;
        // Times accept either a value whose class is exactly SoapPrimitive, whose text is
        // converted, or a ready DateTime; any other type leaves the field null.
        if (soapObject.hasProperty("earliestPassingTime"))
        {
            Object soapObject1=(Object)soapObject.getProperty("earliestPassingTime");
            if (soapObject1!=null)
            {
                if (soapObject1.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive)soapObject1;
                    if (j.toString()!=null)
                    {
                        this.earliestPassingTime = Helper.ConvertFromWebService(j.toString());
                    }
                }
                else if (soapObject1 instanceof org.joda.time.DateTime)
                {
                    this.earliestPassingTime = (org.joda.time.DateTime)soapObject1;
                }
            }
        }
        if (soapObject.hasProperty("latestPassingTime"))
        {
            Object soapObject1=(Object)soapObject.getProperty("latestPassingTime");
            if (soapObject1!=null)
            {
                if (soapObject1.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive)soapObject1;
                    if (j.toString()!=null)
                    {
                        this.latestPassingTime = Helper.ConvertFromWebService(j.toString());
                    }
                }
                else if (soapObject1 instanceof org.joda.time.DateTime)
                {
                    this.latestPassingTime = (org.joda.time.DateTime)soapObject1;
                }
            }
        }
        if (soapObject.hasProperty("earliestPassingPosition"))
        {
            // Positions get no type check here: the raw child, whatever its type, goes to the
            // envelope to become a GeoPointWS.
            Object j = soapObject.getProperty("earliestPassingPosition");
            this.earliestPassingPosition = (GeoPointWS)(GeoPointWS)paramExtSoapSerializationEnvelope.get(j, GeoPointWS.class);
        }
        if (soapObject.hasProperty("latestPassingPosition"))
        {
            Object j = soapObject.getProperty("latestPassingPosition");
            this.latestPassingPosition = (GeoPointWS)(GeoPointWS)paramExtSoapSerializationEnvelope.get(j, GeoPointWS.class);
        }
        if (soapObject.hasProperty("passingSeverity"))
        {
            // Severity follows the same pattern as the times, with the enum's fromString doing the
            // text conversion.
            Object soapObject1=(Object)soapObject.getProperty("passingSeverity");
            if (soapObject1!=null)
            {
                if (soapObject1.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive)soapObject1;
                    if (j.toString()!=null)
                    {
                        this.passingSeverity = Enums.PassingInformation_passingSeverity.fromString(j.toString());
                    }
                }
                else if (soapObject1 instanceof Enums.PassingInformation_passingSeverity)
                {
                    this.passingSeverity = (Enums.PassingInformation_passingSeverity)soapObject1;
                }
            }
        }
    }
    @Override
    public java.lang.String getInnerText()
    {
        return null;
    }
    @Override
    public Object getProperty(int paramInt)
    {
        // Index order must match getPropertyInfo: 0 and 1 the times, 2 and 3 the positions, 4 the
        // severity.
        if (paramInt==0)
        {
            // Times are sent as DateTime.toString text, consistent with getPropertyInfo declaring
            // them as STRING_CLASS.
            return (this.earliestPassingTime!=null?(Object)this.earliestPassingTime.toString():SoapPrimitive.NullSkip);
        }
        if (paramInt==1)
        {
            return (this.latestPassingTime!=null?(Object)this.latestPassingTime.toString():SoapPrimitive.NullSkip);
        }
        if (paramInt==2)
        {
            return (this.earliestPassingPosition!=null?(Object)this.earliestPassingPosition:SoapPrimitive.NullSkip);
        }
        if (paramInt==3)
        {
            return (this.latestPassingPosition!=null?(Object)this.latestPassingPosition:SoapPrimitive.NullSkip);
        }
        if (paramInt==4)
        {
            // The severity is likewise sent as its toString text.
            return (this.passingSeverity!=null?(Object)this.passingSeverity.toString():SoapPrimitive.NullSkip);
        }
        // Indices outside 0 to 4 return null.
        return null;
    }
    @Override
    public void setInnerText(String paramString)
    {
    }
    @Override
    public int getPropertyCount()
    {
        // Fixed at five; adding a field means extending this, getProperty and getPropertyInfo
        // together.
        return 5;
    }
    @Override
    public void getPropertyInfo(int paramInt, Hashtable paramHashtable, PropertyInfo paramPropertyInfo)
    {
        // Indices outside 0 to 4 leave paramPropertyInfo untouched.
        if (paramInt==0)
        {
            paramPropertyInfo.type=PropertyInfo.STRING_CLASS;
            paramPropertyInfo.name="earliestPassingTime";
            paramPropertyInfo.namespace="https://lmfsweb.afss.com/Website/schemas";
        }
        if (paramInt==1)
        {
            paramPropertyInfo.type=PropertyInfo.STRING_CLASS;
            paramPropertyInfo.name="latestPassingTime";
            paramPropertyInfo.namespace="https://lmfsweb.afss.com/Website/schemas";
        }
        if (paramInt==2)
        {
            paramPropertyInfo.type=GeoPointWS.class;
            paramPropertyInfo.name="earliestPassingPosition";
            paramPropertyInfo.namespace="https://lmfsweb.afss.com/Website/schemas";
        }
        if (paramInt==3)
        {
            paramPropertyInfo.type=GeoPointWS.class;
            paramPropertyInfo.name="latestPassingPosition";
            paramPropertyInfo.namespace="https://lmfsweb.afss.com/Website/schemas";
        }
        if (paramInt==4)
        {
            paramPropertyInfo.type=PropertyInfo.STRING_CLASS;
            paramPropertyInfo.name="passingSeverity";
            paramPropertyInfo.namespace="https://lmfsweb.afss.com/Website/schemas";
        }
    }
    /**
     * Incoming values are not stored here; fields are filled by the SOAP constructor or directly.
     */
    @Override
    public void setProperty(int paramInt, Object paramObject)
    {
    }
}
