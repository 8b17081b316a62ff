/*
 * Holds a proposed pilot profile for SOAP transfer: a single pilotInfo element plus three repeated
 * lists of aircraft profiles, alert contacts and flight tracking devices. The constructor converts
 * pilotInfo through esse.get and gathers each list by scanning all children for that element name,
 * keeping document order. For output, index 0 is pilotInfo and the lists follow back to back in
 * the fixed order aircraftProfile, alertContactInfo, flightTrackingDeviceSpecification. The
 * offsets in getProperty and getPropertyInfo therefore shift whenever an earlier list changes
 * size, and both methods must keep the same order.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ProposedPilotProfile extends AttributeContainer implements KvmSerializable {

    /**
     * The lists start empty so the offset sums and getPropertyCount work without deserialization;
     * each is replaced only if its element name appears in the input.
     */
    public ArrayList<PPRACAircraftProfile> aircraftProfile = new ArrayList<PPRACAircraftProfile>();
    public ArrayList<AlertContactInfo> alertContactInfo = new ArrayList<AlertContactInfo>();
    public ArrayList<FlightTrackingDeviceSpecification> flightTrackingDeviceSpecification = new ArrayList<FlightTrackingDeviceSpecification>();
    /**
     * Stays null unless a pilotInfo child is present; getProperty then writes NullSkip for it.
     */
    public PilotInfo pilotInfo;

    public ProposedPilotProfile()
    {
        super();
    }
    public ProposedPilotProfile(Object SoapObject, ExtendedSoapSerializationEnvelope esse)
    {
        super();
        if (SoapObject == null)
        {
            return;
        }
        SoapObject inst = (SoapObject) SoapObject;
        if (inst.hasProperty("pilotInfo"))
        {
            Object obj = inst.getProperty("pilotInfo");
            // The raw property, even a null one, is passed to esse.get and the result is cast to
            // PilotInfo without further checks.
            this.pilotInfo = (PilotInfo) esse.get(obj, PilotInfo.class);
        }
        if (inst.hasProperty("aircraftProfile"))
        {
            // Each list scan walks every child of the input, once per list whose name is present;
            // children with a null value are skipped and matches keep document order.
            int contentCount = inst.getPropertyCount();
            this.aircraftProfile = new ArrayList<PPRACAircraftProfile>();
            for (int ii = 0; ii < contentCount; ii++)
            {
                PropertyInfo inf = new PropertyInfo();
                inst.getPropertyInfo(ii, inf);
                if (inf.getValue() != null)
                {
                    if (inf.name.equals("aircraftProfile"))
                    {
                        PPRACAircraftProfile j = (PPRACAircraftProfile) esse.get(inf.getValue(), PPRACAircraftProfile.class);
                        this.aircraftProfile.add(j);
                    }
                }
            }
        }
        if (inst.hasProperty("alertContactInfo"))
        {
            int contentCount = inst.getPropertyCount();
            this.alertContactInfo = new ArrayList<AlertContactInfo>();
            for (int ii = 0; ii < contentCount; ii++)
            {
                PropertyInfo inf = new PropertyInfo();
                inst.getPropertyInfo(ii, inf);
                if (inf.getValue() != null)
                {
                    if (inf.name.equals("alertContactInfo"))
                    {
                        AlertContactInfo j = (AlertContactInfo) esse.get(inf.getValue(), AlertContactInfo.class);
                        this.alertContactInfo.add(j);
                    }
                }
            }
        }
        if (inst.hasProperty("flightTrackingDeviceSpecification"))
        {
            int contentCount = inst.getPropertyCount();
            this.flightTrackingDeviceSpecification = new ArrayList<FlightTrackingDeviceSpecification>();
            for (int ii = 0; ii < contentCount; ii++)
            {
                PropertyInfo inf = new PropertyInfo();
                inst.getPropertyInfo(ii, inf);
                if (inf.getValue() != null)
                {
                    if (inf.name.equals("flightTrackingDeviceSpecification"))
                    {
                        FlightTrackingDeviceSpecification j = (FlightTrackingDeviceSpecification) esse.get(inf.getValue(), FlightTrackingDeviceSpecification.class);
                        this.flightTrackingDeviceSpecification.add(j);
                    }
                }
            }
        }
    }
    /**
     * With 2 aircraft profiles, 1 alert contact and 1 tracking device: index 0 is pilotInfo,
     * indices 1 and 2 are aircraft profiles, index 3 is alert contact 3-(2+1)=0, index 4 is device
     * 4-(2+1+1)=0, and index 5 or above returns null.
     */
    @Override
    public Object getProperty(int propertyIndex)
    {
        if (propertyIndex == 0)
        {
            if (this.pilotInfo == null)
            {
                return SoapPrimitive.NullSkip;
            }
            return this.pilotInfo;
        }
        if ((propertyIndex >= 1) && (propertyIndex < this.aircraftProfile.size() + 1))
        {
            return this.aircraftProfile.get(propertyIndex - 1);
        }
        if ((propertyIndex >= this.aircraftProfile.size() + 1) && (propertyIndex < this.aircraftProfile.size() + 1 + this.alertContactInfo.size()))
        {
            return this.alertContactInfo.get(propertyIndex - (this.aircraftProfile.size() + 1));
        }
        if ((propertyIndex >= this.aircraftProfile.size() + 1 + this.alertContactInfo.size()) && (propertyIndex < this.aircraftProfile.size() + 1 + this.alertContactInfo.size() + this.flightTrackingDeviceSpecification.size()))
        {
            return this.flightTrackingDeviceSpecification.get(propertyIndex - (this.aircraftProfile.size() + 1 + this.alertContactInfo.size()));
        }
        return null;
    }
    /**
     * One slot for pilotInfo is counted even when it is null, since getProperty returns NullSkip
     * for it; the example above gives 1+2+1+1=5.
     */
    @Override
    public int getPropertyCount()
    {
        return 1 + this.aircraftProfile.size() + this.alertContactInfo.size() + this.flightTrackingDeviceSpecification.size();
    }
    /**
     * Does nothing, so fields change only through the constructor or direct assignment.
     */
    @Override
    public void setProperty(int arg0, Object arg1)
    {
    }
    /**
     * Uses the same offsets as getProperty, but the checks are separate ifs, so at an index where
     * two ranges meet the later block overwrites what the earlier one set; in the example above,
     * index 3 ends up described as alertContactInfo.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
    {
        if (propertyIndex == 0)
        {
            info.type = PilotInfo.class;
            info.name = "pilotInfo";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if ((propertyIndex >= 1) && propertyIndex <=(1 + this.aircraftProfile.size()))
        {
            info.type = PPRACAircraftProfile.class;
            info.name = "aircraftProfile";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if ((propertyIndex >= this.aircraftProfile.size() + 1) && propertyIndex <=(this.aircraftProfile.size() + 1 + this.alertContactInfo.size()))
        {
            info.type = AlertContactInfo.class;
            info.name = "alertContactInfo";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if ((propertyIndex >= this.aircraftProfile.size() + 1 + this.alertContactInfo.size()) && propertyIndex <=(this.aircraftProfile.size() + 1 + this.alertContactInfo.size() + this.flightTrackingDeviceSpecification.size()))
        {
            info.type = FlightTrackingDeviceSpecification.class;
            info.name = "flightTrackingDeviceSpecification";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }



    /**
     * No text content; the profile is carried only in child elements, and setInnerText ignores its
     * argument.
     */
    @Override
    public String getInnerText()
    {
        return null;
    }
    @Override
    public void setInnerText(String arg0)
    {
    }
}
