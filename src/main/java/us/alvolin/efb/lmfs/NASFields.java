/*
 * Maps a set of flight-plan fields between Java objects and ksoap2 SOAP messages. Incoming data is
 * read by the two-argument constructor. It copies the flightRules text and hands each nested
 * element to the envelope's get method, which turns it into a NASLocationIdentifier,
 * NASAirportIdentifier, NASSpeed or NASAltitude object. Outgoing data is pulled by the serializer
 * through getPropertyCount, getPropertyInfo and getProperty. These three must agree on one index
 * per field, 0 through 6, because that index order fixes the order of the elements.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NASFields extends AttributeContainer implements KvmSerializable {
    public String flightRules;
    public NASLocationIdentifier departureAerodrome;
    public NASLocationIdentifier destinationAerodrome;
    public NASAirportIdentifier altDestination1;
    public NASAirportIdentifier altDestination2;
    public NASSpeed speed;
    public NASAltitude altitude;

    public NASFields() {
    }

    /**
     * A null source leaves every field null. Each element is read only when present, so an absent
     * element keeps its null default instead of raising an error. A non-null source that is not a
     * SoapObject fails at the cast.
     */
    public NASFields(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;
        SoapObject soap = (SoapObject)soapObject;
        if (soap.hasProperty("flightRules"))
        {
            Object obj = soap.getProperty("flightRules");
            // The exact-class test reads only a plain SoapPrimitive as text. A value that is
            // already a String is taken by the next branch, and any other type leaves flightRules
            // null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null){
                    flightRules = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                flightRules = (String) obj;
            }
        }
        if (soap.hasProperty("departureAerodrome"))
        {
            Object obj = soap.getProperty("departureAerodrome");
            // How the nested element is converted, including an empty one, is up to the envelope's
            // get method. Its result is cast, so get must return the requested class or null.
            departureAerodrome = (NASLocationIdentifier)envelope.get(obj,NASLocationIdentifier.class);
        }
        if (soap.hasProperty("destinationAerodrome"))
        {
            Object obj = soap.getProperty("destinationAerodrome");
            destinationAerodrome = (NASLocationIdentifier)envelope.get(obj,NASLocationIdentifier.class);
        }
        if (soap.hasProperty("altDestination1"))
        {
            Object obj = soap.getProperty("altDestination1");
            altDestination1 = (NASAirportIdentifier)envelope.get(obj,NASAirportIdentifier.class);
        }
        if (soap.hasProperty("altDestination2"))
        {
            Object obj = soap.getProperty("altDestination2");
            altDestination2 = (NASAirportIdentifier)envelope.get(obj,NASAirportIdentifier.class);
        }
        if (soap.hasProperty("speed"))
        {
            Object obj = soap.getProperty("speed");
            speed = (NASSpeed)envelope.get(obj,NASSpeed.class);
        }
        if (soap.hasProperty("altitude"))
        {
            Object obj = soap.getProperty("altitude");
            altitude = (NASAltitude)envelope.get(obj,NASAltitude.class);
        }
    }

    @Override
    public Object getProperty(int index) {
        // Indexes match getPropertyInfo. Indexes 0 through 2 are returned as they are, even when
        // null. Indexes 3 through 6 fall back to SoapPrimitive.NullSkip, so an unset alternate,
        // speed or altitude is left out of the message. Any index outside 0 to 6 gives null.
        if (index == 0)
        {
            return flightRules;
        }
        if (index == 1)
        {
            return departureAerodrome;
        }
        if (index == 2)
        {
            return destinationAerodrome;
        }
        if (index == 3)
        {
            return altDestination1 != null ? altDestination1 :SoapPrimitive.NullSkip;
        }
        if (index == 4)
        {
            return altDestination2 != null ? altDestination2 :SoapPrimitive.NullSkip;
        }
        if (index == 5)
        {
            return speed != null ? speed :SoapPrimitive.NullSkip;
        }
        if (index == 6)
        {
            return altitude != null ? altitude :SoapPrimitive.NullSkip;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indexes handled in getProperty and getPropertyInfo, because the
        // serializer asks for indexes 0 up to this count minus one.
        return 7;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // Fills in the element name, namespace and declared type for one index, and an index
        // outside 0 to 6 leaves info untouched. flightRules is declared as a string, while the
        // other six name their own serializable classes.
        if (index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "flightRules";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 1)
        {
            info.type = NASLocationIdentifier.class;
            info.name = "departureAerodrome";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 2)
        {
            info.type = NASLocationIdentifier.class;
            info.name = "destinationAerodrome";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 3)
        {
            info.type = NASAirportIdentifier.class;
            info.name = "altDestination1";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 4)
        {
            info.type = NASAirportIdentifier.class;
            info.name = "altDestination2";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 5)
        {
            info.type = NASSpeed.class;
            info.name = "speed";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 6)
        {
            info.type = NASAltitude.class;
            info.name = "altitude";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    @Override
    public void setProperty(int jndex, Object arg1) {

    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String s) {

    }

}
