/*
 * Maps a list of other NOTAMs between a ksoap2 SoapObject and Java, after the superclass
 * NGBWeatherBriefingCommon handles its own part. The constructor collects every child named
 * otherNotam into NotamRecord entries, and for writing the entries are placed right after the
 * superclass properties in one index space.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class OtherNotamList extends NGBWeatherBriefingCommon implements KvmSerializable
{
    /**
     * Starts empty so a default-constructed instance reports no entries; replaced by a new list
     * only when otherNotam is present.
     */
    public ArrayList<NotamRecord> otherNotam = new ArrayList<NotamRecord> ();

    public OtherNotamList() {}
    public OtherNotamList(Object paramSoapObject, ExtendedSoapSerializationEnvelope paramExtSoapSerializationEnvelope)
    {
        super(paramSoapObject,paramExtSoapSerializationEnvelope);
        if (paramSoapObject == null)
        {
            return;
        }
        SoapObject soapObject=(SoapObject)(Object)paramSoapObject;
        {
            // Every child is visited and each non-null one named otherNotam is converted by the
            // envelope, so repeated elements keep document order and null-valued ones are dropped.
            if (soapObject.hasProperty("otherNotam"))
            {
                int size = soapObject.getPropertyCount();
                otherNotam = new ArrayList<NotamRecord>();
                for (int i=0; i<size; i++)
                {
                    PropertyInfo info=new PropertyInfo();
                    soapObject.getPropertyInfo(i,info);
                    if ((info.getValue()!=null) && (info.name.equals("otherNotam")))
                    {
                        NotamRecord j = (NotamRecord)(NotamRecord)paramExtSoapSerializationEnvelope.get(info.getValue(), NotamRecord.class);
                        otherNotam.add(j);
                    }
                }
            }
        };
    }
    @Override
    public java.lang.String getInnerText()
    {
        return null;
    }

    @Override
    public Object getProperty(int paramInt)
    {
        {
            int size=super.getPropertyCount();
            // With 2 superclass properties and 3 records, indices 2, 3 and 4 return records 0, 1
            // and 2; any other index goes to the superclass.
            if (paramInt>=size+0 && paramInt<otherNotam.size()+size+0)
            {
                return (Object) otherNotam.get(paramInt-(size+0));
            }
            return super.getProperty(paramInt);
        }
    }
    @Override
    public void setInnerText(String paramString)
    {
    }
    @Override
    public int getPropertyCount()
    {
        // Must stay equal to the range getProperty serves.
        return 0+super.getPropertyCount()+otherNotam.size();
    }
    @Override
    public void getPropertyInfo(int paramInt, Hashtable paramHashtable, PropertyInfo paramPropertyInfo)
    {
        {
            int size=super.getPropertyCount();
            if ( paramInt>=size+0 &&  paramInt<=otherNotam.size()+size+0)
            {
                paramPropertyInfo.type=NotamRecord.class;
                paramPropertyInfo.name="otherNotam";
                paramPropertyInfo.namespace="https://lmfsweb.afss.com/Website/schemas";
            }
            super.getPropertyInfo(paramInt, paramHashtable, paramPropertyInfo);
        };
    }
    @Override
    public void setProperty(int paramInt, Object paramObject)
    {
    }
}
