/*
 * Holds one authorization entry decoded from a ksoap2 SoapObject: an authorizing user plus three
 * repeated child lists of aircraft profiles, alert contacts and tracking devices. The SOAP
 * constructor reads the user by name and builds each list by scanning all children for a matching
 * element name, handing each match to the envelope for conversion. For serialization,
 * getPropertyCount, getProperty and getPropertyInfo share one flat index layout: the user at 0,
 * then the aircraft, alert-contact and device entries in that order.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AuthorizedToUseSpecification extends AttributeContainer implements KvmSerializable
{
    public String authorizingUser;
    /**
     * The lists start empty so the size arithmetic in getPropertyCount and getProperty works on an
     * object built with the no-argument constructor.
     */
    public ArrayList<PPRACAircraftProfile> aircraftProfile = new ArrayList<PPRACAircraftProfile>();
    public ArrayList<AlertContactInfo> alertContactInfo = new ArrayList<AlertContactInfo>();
    public ArrayList<FlightTrackingDeviceSpecification> flightTrackingDeviceSpecification = new ArrayList<FlightTrackingDeviceSpecification>();


    public AuthorizedToUseSpecification() {
    }


    @SuppressWarnings("unchecked")
    public AuthorizedToUseSpecification(Object source, ExtendedSoapSerializationEnvelope mEnvelope) {
        if (source == null)
            return;
        SoapObject soapObject = (SoapObject)source;
        if (soapObject.hasProperty("authorizingUser"))
        {
            Object obj = soapObject.getProperty("authorizingUser");
            // The value may arrive as a SoapPrimitive or already as a String; any other type
            // leaves the user unset.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null) {
                    this.authorizingUser = primitive.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                this.authorizingUser = (String)obj;
            }
        }
        if (soapObject.hasProperty("aircraftProfile")) {
            // Repeated elements arrive as siblings with the same name, so the loop walks every
            // child of the object and keeps only those named aircraftProfile, in document order.
            int count_aircraftProfile = soapObject.getPropertyCount();
            this.aircraftProfile = new ArrayList<PPRACAircraftProfile>();
            for(int i=0; i<count_aircraftProfile; i++)
            {
                PropertyInfo info=new PropertyInfo();
                Object obj = null;
                soapObject.getPropertyInfo(i,info);
                if(info.getValue()!= null && info.name.equals("aircraftProfile")) {
                    // Converting each matching child into a profile object is left to the
                    // envelope.
                    obj = (PPRACAircraftProfile)mEnvelope.get(info.getValue(),PPRACAircraftProfile.class);
                    this.aircraftProfile.add((PPRACAircraftProfile)obj);
                }
            }
        }


        if (soapObject.hasProperty("alertContactInfo")) {
            // This is the same full scan as for aircraft profiles; each list makes its own pass
            // over every child.
            int count_alertContactInfo = soapObject.getPropertyCount();
            this.alertContactInfo = new ArrayList<AlertContactInfo>();
            for(int i=0; i<count_alertContactInfo; i++)
            {
                PropertyInfo info=new PropertyInfo();
                Object obj = null;
                soapObject.getPropertyInfo(i,info);
                if(info.getValue()!= null && info.name.equals("alertContactInfo")) {
                    obj = (AlertContactInfo)mEnvelope.get(info.getValue(),AlertContactInfo.class);
                    this.alertContactInfo.add((AlertContactInfo)obj);
                }
            }
        }


        if (soapObject.hasProperty("flightTrackingDeviceSpecification")) {
            // This is again a full pass over all children, keeping only those named
            // flightTrackingDeviceSpecification.
            int count_flightTrackingDeviceSpecification = soapObject.getPropertyCount();
            this.flightTrackingDeviceSpecification = new ArrayList<FlightTrackingDeviceSpecification>();
            for(int i=0; i<count_flightTrackingDeviceSpecification; i++)
            {
                PropertyInfo info=new PropertyInfo();
                Object obj = null;
                soapObject.getPropertyInfo(i,info);
                if(info.getValue()!= null && info.name.equals("flightTrackingDeviceSpecification")) {
                    obj = (FlightTrackingDeviceSpecification)mEnvelope.get(info.getValue(),FlightTrackingDeviceSpecification.class);
                    this.flightTrackingDeviceSpecification.add((FlightTrackingDeviceSpecification)obj);
                }
            }
        }

    }

    @Override
    public Object getProperty(int index) {
            // With 2 aircraft, 1 contact and 3 devices, index 0 is the user and 1–2 map to
            // aircraft 0–1. Index 3 maps to contact 3-(2+1)=0, and indexes 4–6 map to devices
            // 4-(2+1+1)=0 through 2. Index 7 or more returns null.
            if (index == 0){
                return authorizingUser;
            }
            else if (index>=1 && index<(this.aircraftProfile.size()+1)){
                return this.aircraftProfile.get(index-1);
            }
            else if (index>=(this.aircraftProfile.size()+1) && index<(this.aircraftProfile.size()+1+ this.alertContactInfo.size())){
                return this.alertContactInfo.get(index-(this.aircraftProfile.size()+1));
            }
            else if (index>=(this.aircraftProfile.size()+1+this.alertContactInfo.size()) && index<(this.aircraftProfile.size()+1+ this.alertContactInfo.size()+ this.flightTrackingDeviceSpecification.size())){
                return this.flightTrackingDeviceSpecification.get(index-(this.aircraftProfile.size()+1+ this.alertContactInfo.size()));
            }
             else return null;
    }

    @Override
    public int getPropertyCount() {
        // The count is one slot for the user plus one per list entry, and it must stay in step
        // with the ranges in getProperty.
        return 1+(this.aircraftProfile.size()) +(this.alertContactInfo.size()) + (this.flightTrackingDeviceSpecification.size());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
            // These are separate ifs with inclusive upper bounds, so when an index falls in two
            // ranges the later block sets the fields last. For example, with 2 aircraft and 1
            // contact, index 3 ends up described as alertContactInfo.
            if (index == 0){
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "authorizingUser";
                info.namespace= "https://lmfsweb.afss.com/Website/schemas";
            }
            if (index>=1 && index<=(this.aircraftProfile.size()+1)){
                info.type = PPRACAircraftProfile.class;
                info.name = "aircraftProfile";
                info.namespace= "https://lmfsweb.afss.com/Website/schemas";
            }
            if (index>=(this.aircraftProfile.size()+1) && index<=(this.aircraftProfile.size()+1+ this.alertContactInfo.size())){
                info.type = AlertContactInfo.class;
                info.name = "alertContactInfo";
                info.namespace= "https://lmfsweb.afss.com/Website/schemas";
            }
            if (index>=(this.aircraftProfile.size()+1+this.alertContactInfo.size()) && index<=(this.aircraftProfile.size()+1+ this.alertContactInfo.size()+ this.flightTrackingDeviceSpecification.size())){
                info.type = FlightTrackingDeviceSpecification.class;
                info.name = "flightTrackingDeviceSpecification";
                info.namespace= "https://lmfsweb.afss.com/Website/schemas";
            }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String text) {
    }
}
