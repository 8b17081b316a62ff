/*
 * Reads a repeated list of NotamRecord children on top of the fields handled by
 * NGBWeatherBriefingCommon, and exposes them to the ksoap2 writer after the base class's
 * properties. The base constructor runs first, and the base property count serves as an offset, so
 * list entries take the indices just past the base ones.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class MilitaryNotamList
extends NGBWeatherBriefingCommon
implements KvmSerializable
{
    public ArrayList<NotamRecord> militaryNotam = new ArrayList<NotamRecord>();

    //default constructor
    public MilitaryNotamList()
    {
        super();
    }

    //constructor to clone the object based on the SoapObject passed
    public MilitaryNotamList(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        super(soapObject, envelope);
        // Bypass construction if no object is passed
        if (soapObject == null)
            return;
        AttributeContainer rootSoap = (AttributeContainer) soapObject;
        SoapObject object = (SoapObject)rootSoap;

        // When no militaryNotam child exists, the empty list from the field initializer is kept.
        if (object.hasProperty("militaryNotam"))
        {

            // The count covers every child of the element, not only the list. The loop scans all
            // of them and keeps each one named militaryNotam with a non-null value, in document
            // order.
            int length = object.getPropertyCount();
            //Allocate memory for the results
            this.militaryNotam = new ArrayList<NotamRecord>();

            //Retrieve each object in the collection
            for (int i=0;i<length;i++)
            {
                PropertyInfo prop = new PropertyInfo();
                object.getPropertyInfo(i, prop);
                if (prop.getValue() != null && prop.name.equals("militaryNotam"))
                {
                    NotamRecord record = (NotamRecord) envelope.get(prop.getValue(), NotamRecord.class);
                    //create the object from the child
                    this.militaryNotam.add(record);
                }
            }
        }
    }

    public Object getProperty(int index)
    {

        int offset = super.getPropertyCount();

        // Example: with 3 base properties and 2 records, indices 3 and 4 return records 0 and 1,
        // and any other index goes to the base class.
        if (index >= offset && index < (militaryNotam.size()+offset))
            return this.militaryNotam.get(index-offset);
        return super.getProperty(index);
    }

    public int getPropertyCount()
    {
        return super.getPropertyCount()+ this.militaryNotam.size();
    }

    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable hashtable, PropertyInfo info) {
        int offset = super.getPropertyCount();
        // The base getPropertyInfo call below runs for every index, including the list indices
        // filled in here.
        if (propertyIndex >= offset && propertyIndex <=(offset+this.militaryNotam.size())){
            info.type = NotamRecord.class;
            info.name = "militaryNotam";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        super.getPropertyInfo(propertyIndex, hashtable, info);

    }

    public void setInnerText(String text) {
        // Nothing to do here
    }

    public void setProperty(int index, Object value) {
        // This method just needs a stub, no implementation is required
    }

    public String getInnerText()
    {
        return null;
    }
}
