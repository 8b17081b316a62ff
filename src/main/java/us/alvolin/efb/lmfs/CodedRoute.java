/*
 * Represents a coded route entry with an identifier, a numeric equipment code and a route string.
 * The parsing constructor converts each one from a ksoap2 SoapObject, turning the equipment code's
 * text into an Integer. The getters present the three values to ksoap2 at fixed indexes 0, 1 and
 * 2.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CodedRoute extends AttributeContainer implements KvmSerializable{

    public String codedRouteID;
    /**
     * Stays 0 when the reply omits equipCode.
     */
    public Integer equipCode = 0;
    public String routeOfFlight;

    public CodedRoute(){

    }

    /**
     * Null input returns with defaults; any other input must be a SoapObject.
     */
    public CodedRoute(Object o, ExtendedSoapSerializationEnvelope envelope){
        if (o == null)
            return;
        SoapObject soapObject = (SoapObject) o;
        if(soapObject.hasProperty("codedRouteID")){
            Object obj = soapObject.getProperty("codedRouteID");
            // A SoapPrimitive supplies its text, an already-decoded String is cast, and other
            // types leave codedRouteID null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    codedRouteID = primitive.toString();
                }
            } else if (obj != null && obj instanceof String){
                codedRouteID = (String) obj;
            }
        }

        if(soapObject.hasProperty("equipCode")){
            Object obj = soapObject.getProperty("equipCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    // Integer.parseInt needs plain decimal text: "12" gives 12, while empty or
                    // non-numeric text throws NumberFormatException out of the constructor, so no
                    // object is built.
                    equipCode = Integer.parseInt(primitive.toString());
                }
            } else if (obj != null && obj instanceof Integer){
                // An Integer already decoded by the envelope is used directly.
                equipCode = (Integer) obj;
            }
        }

        if(soapObject.hasProperty("routeOfFlight")){
            Object obj = soapObject.getProperty("routeOfFlight");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    routeOfFlight = primitive.toString();
                }
            } else if (obj != null && obj instanceof String){
                routeOfFlight = (String) obj;
            }
        }
    }

    /**
     * Indexes beyond 2 return null.
     */
    @Override
    public Object getProperty(int i) {
        if(i == 0) {
            return codedRouteID;
        }
        if(i == 1) {
            return equipCode;
        }
        if(i == 2) {
            return routeOfFlight;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Fixed at three, one per field.
        return 3;
    }

    @Override
    public void setProperty(int i, Object value) {

    }


    /**
     * Index 1 is described as an integer, matching the Integer that getProperty returns there.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
        if(i == 0){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "codedRouteID";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(i == 1){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "equipCode";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(i == 2){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "routeOfFlight";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String s) {

    }
}
