/*
 * Maps one navaid entry from the lookup response: fix name, type, full name, a coordinate pair,
 * and an optional city and state. The constructor copies each field it finds by name and converts
 * the coordinates through the envelope. On output six properties are always reported, with the
 * library's NullSkip marker standing in for a city or state that is absent.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings({"unchecked", "rawtypes"})
public class LookupNavAidResponse_navAids extends AttributeContainer implements KvmSerializable {

    // Each field stays null when the element lacks it.
    public String fixName;
    public String type;
    public String fullName;
    // Nested complex value, built by the envelope rather than read as text.
    public GeodeticCoordinates latLon;
    public String city; // may not be present
    public String state; // may not be present


    public LookupNavAidResponse_navAids(){
    }

    // A null source leaves every field null. A non-null source must be a SoapObject, or the casts
    // throw.
    public LookupNavAidResponse_navAids(Object source, ExtendedSoapSerializationEnvelope envelope){
        if (source == null)
            return;
        AttributeContainer inObj=(AttributeContainer)source;
        SoapObject soapObject=(SoapObject)inObj;
        if (soapObject.hasProperty("fixName"))
        {
            Object obj = soapObject.getProperty("fixName");
            // Each text field accepts either a SoapPrimitive, taking its text, or a String. Any
            // other value type leaves the field null.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    fixName = primitive.toString();
                }
            }else if (obj!= null && obj instanceof String){
                fixName = (String) obj;
            }
        }
        if (soapObject.hasProperty("type"))
        {
            Object obj = soapObject.getProperty("type");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    type = primitive.toString();
                }
            }else if (obj!= null && obj instanceof String){
                type = (String) obj;
            }
        }
        if (soapObject.hasProperty("fullName"))
        {
            Object obj = soapObject.getProperty("fullName");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    fullName = primitive.toString();
                }
            }else if (obj!= null && obj instanceof String){
                fullName = (String) obj;
            }
        }
        if (soapObject.hasProperty("latLon")){
            // The child is converted by the envelope into GeodeticCoordinates. If it is absent,
            // latLon stays null and index 3 then returns null.
            latLon=(GeodeticCoordinates) envelope.get(soapObject.getProperty("latLon"),GeodeticCoordinates.class);
        }
        if (soapObject.hasProperty("city"))
        {
            Object obj = soapObject.getProperty("city");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    city = primitive.toString();
                }
            }else if (obj!= null && obj instanceof String){
                city = (String) obj;
            }
        }
        if (soapObject.hasProperty("state"))
        {
            Object obj = soapObject.getProperty("state");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    state = primitive.toString();
                }
            }else if (obj!= null && obj instanceof String){
                state = (String) obj;
            }
        }

    }

    @Override
    public Object getProperty(int index) {
        if(index==0){
            return fixName;
        } else if (index==1){
            return type;
        }else if (index==2){
            return fullName;
        }else if (index==3){
            return latLon;
        }else if (index==4){
            // An absent city returns NullSkip rather than null, so index 4 still counts as a slot
            // while its value is marked to be skipped. State at index 5 is handled the same way.
            return (city == null)? SoapPrimitive.NullSkip:city;
        }else if (index==5){
            return (state == null)? SoapPrimitive.NullSkip:state;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // The indices are 0 fixName, 1 type, 2 fullName, 3 latLon, 4 city and 5 state. Any other
        // index returns null from getProperty.
        return 6; // city and state are optional
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // The if blocks are separate, but each index matches at most one of them. Every valid
        // index therefore gets one name and type, and an out-of-range index leaves info untouched.
        if(index==0){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "fixName";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        } if(index==1){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "type";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        } if(index==2){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "fullName";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        } if(index==3){
            // Declared as GeodeticCoordinates so the serializer writes latLon as a nested element
            // rather than as text.
            info.type = GeodeticCoordinates.class;
            info.name = "latLon";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        } if(index==4){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "city";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }if(index==5){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "state";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }
    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String text) {
    }
}
