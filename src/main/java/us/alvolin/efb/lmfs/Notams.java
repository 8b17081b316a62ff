/*
 * Groups sixteen BriefingData sections of a briefing into one ksoap2-serializable object. The
 * two-argument constructor walks a received SoapObject, and for each section element that is
 * present it hands the child to the envelope's get with BriefingData as the target type. For
 * sending, getPropertyCount, getProperty and getPropertyInfo describe the same sixteen fields by
 * index 0 to 15, in declaration order, and that shared order is also the order the elements are
 * written. Adding or moving a section means changing all three methods and the count together.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Every section field stays null unless the parsing constructor finds its element or code assigns
 * it directly, since setProperty ignores what it is given.
 */
public class Notams extends org.ksoap2.serialization.AttributeContainer implements org.ksoap2.serialization.KvmSerializable{

    public BriefingData departure;

    public BriefingData destination;

    public BriefingData alternateDestination1;

    public BriefingData alternateDestination2;

    public BriefingData enrouteNavigation;

    public BriefingData enrouteCommunication;

    public BriefingData enrouteService;

    public BriefingData enrouteObstruction;

    public BriefingData enrouteAirspace;

    public BriefingData enrouteSUA;

    public BriefingData enrouteRunwayTaxiwayApronAerodromeFDC;

    public BriefingData enrouteOther;

    public BriefingData enrouteMilitary;

    public BriefingData generalFDC;

    public BriefingData international;

    public BriefingData uncategorized;

    public Notams()
    {
    }

    /**
     * Fills each section from obj. A null obj returns at once and leaves every field null, and an
     * obj that is not a SoapObject fails at the cast. Each hasProperty check keeps an absent
     * element from reaching getProperty, so a section missing from the response stays null instead
     * of being converted.
     */
    public Notams(Object obj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (obj == null)
            return;
        AttributeContainer inObj = (AttributeContainer)obj;
        SoapObject soapObject = (SoapObject)inObj;
        if (soapObject.hasProperty("departure"))
        {
            Object property = soapObject.getProperty("departure");
            // Turning the raw child into a BriefingData is left entirely to the envelope. The cast
            // then requires the result to be a BriefingData or null.
            departure = (BriefingData)envelope.get(property, BriefingData.class);
        }
        if (soapObject.hasProperty("destination"))
        {
            Object property = soapObject.getProperty("destination");
            destination = (BriefingData)envelope.get(property, BriefingData.class);
        }
        // The two alternate destinations are read the same way as the other sections; they differ
        // only on output, in getProperty.
        if (soapObject.hasProperty("alternateDestination1"))
        {
            Object property = soapObject.getProperty("alternateDestination1");
            alternateDestination1 = (BriefingData)envelope.get(property, BriefingData.class);
        }
        if (soapObject.hasProperty("alternateDestination2"))
        {
            Object property = soapObject.getProperty("alternateDestination2");
            alternateDestination2 = (BriefingData)envelope.get(property, BriefingData.class);
        }
        if (soapObject.hasProperty("enrouteNavigation"))
        {
            Object property = soapObject.getProperty("enrouteNavigation");
            enrouteNavigation = (BriefingData)envelope.get(property, BriefingData.class);
        }
        if (soapObject.hasProperty("enrouteCommunication"))
        {
            Object property = soapObject.getProperty("enrouteCommunication");
            enrouteCommunication = (BriefingData)envelope.get(property, BriefingData.class);
        }
        if (soapObject.hasProperty("enrouteService"))
        {
            Object property = soapObject.getProperty("enrouteService");
            enrouteService = (BriefingData)envelope.get(property, BriefingData.class);
        }
        if (soapObject.hasProperty("enrouteObstruction"))
        {
            Object property = soapObject.getProperty("enrouteObstruction");
            enrouteObstruction = (BriefingData)envelope.get(property, BriefingData.class);
        }
        if (soapObject.hasProperty("enrouteAirspace"))
        {
            Object property = soapObject.getProperty("enrouteAirspace");
            enrouteAirspace = (BriefingData)envelope.get(property, BriefingData.class);
        }
        if (soapObject.hasProperty("enrouteSUA"))
        {
            Object property = soapObject.getProperty("enrouteSUA");
            enrouteSUA = (BriefingData)envelope.get(property, BriefingData.class);
        }
        if (soapObject.hasProperty("enrouteRunwayTaxiwayApronAerodromeFDC"))
        {
            Object property = soapObject.getProperty("enrouteRunwayTaxiwayApronAerodromeFDC");
            enrouteRunwayTaxiwayApronAerodromeFDC = (BriefingData)envelope.get(property, BriefingData.class);
        }
        if (soapObject.hasProperty("enrouteOther"))
        {
            Object property = soapObject.getProperty("enrouteOther");
            enrouteOther = (BriefingData)envelope.get(property, BriefingData.class);
        }
        if (soapObject.hasProperty("enrouteMilitary"))
        {
            Object property = soapObject.getProperty("enrouteMilitary");
            enrouteMilitary = (BriefingData)envelope.get(property, BriefingData.class);
        }
        if (soapObject.hasProperty("generalFDC"))
        {
            Object property = soapObject.getProperty("generalFDC");
            generalFDC = (BriefingData)envelope.get(property, BriefingData.class);
        }
        if (soapObject.hasProperty("international"))
        {
            Object property = soapObject.getProperty("international");
            international = (BriefingData)envelope.get(property, BriefingData.class);
        }
        if (soapObject.hasProperty("uncategorized"))
        {
            Object property = soapObject.getProperty("uncategorized");
            uncategorized = (BriefingData)envelope.get(property, BriefingData.class);
        }
    }

    /**
     * Returns the field for the given index, following declaration order, and returns null for an
     * index outside 0 to 15. The stored BriefingData reference itself is returned, so the writer
     * sees its current contents.
     */
    @Override
    public Object getProperty(int propertyIndex)
    {
        if (propertyIndex==0)
        {
            return this.departure;
        }
        if (propertyIndex==1)
        {
            return this.destination;
        }
        if (propertyIndex==2)
        {
            // Only the two alternate destinations substitute NullSkip when unset, so an absent
            // alternate is left out of the output. For example, with alternateDestination2 null,
            // index 3 yields NullSkip, while index 1 with destination null yields plain null.
            return this.alternateDestination1!=null?this.alternateDestination1:SoapPrimitive.NullSkip;
        }
        if (propertyIndex==3)
        {
            return this.alternateDestination2!=null?this.alternateDestination2:SoapPrimitive.NullSkip;
        }
        // Indices 4 to 13 are the enroute sections followed by generalFDC, each returned as
        // stored, null included.
        if (propertyIndex==4)
        {
            return this.enrouteNavigation;
        }
        if (propertyIndex==5)
        {
            return this.enrouteCommunication;
        }
        if (propertyIndex==6)
        {
            return this.enrouteService;
        }
        if (propertyIndex==7)
        {
            return this.enrouteObstruction;
        }
        if (propertyIndex==8)
        {
            return this.enrouteAirspace;
        }
        if (propertyIndex==9)
        {
            return this.enrouteSUA;
        }
        if (propertyIndex==10)
        {
            return this.enrouteRunwayTaxiwayApronAerodromeFDC;
        }
        if (propertyIndex==11)
        {
            return this.enrouteOther;
        }
        if (propertyIndex==12)
        {
            return this.enrouteMilitary;
        }
        if (propertyIndex==13)
        {
            return this.generalFDC;
        }
        if (propertyIndex==14)
        {
            return this.international;
        }
        if (propertyIndex==15)
        {
            return this.uncategorized;
        }
        return null;
    }

    /**
     * Must equal the number of indices that getProperty and getPropertyInfo answer. Raising it
     * without adding a branch to both would make the extra index return null, with info left as
     * the caller passed it.
     */
    @Override
    public int getPropertyCount()
    {
        return 16;
    }

    /**
     * Ignores both arguments, so values arriving through this path are dropped. Only the parsing
     * constructor or direct field assignment sets the sections.
     */
    @Override
    public void setProperty(int index, Object value)
    {
    }

    /**
     * Describes each index with the element name and namespace that getProperty's value is written
     * under, and gives BriefingData as its declared type. The properties table is not consulted.
     * An index outside 0 to 15 matches no branch and leaves info unchanged.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
    {
        // Each branch sets type, name and namespace together; a branch that skipped one of them
        // would leave whatever the caller had put in info.
        if (propertyIndex==0)
        {
            info.type = BriefingData.class;
            info.name = "departure";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==1)
        {
            info.type = BriefingData.class;
            info.name = "destination";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==2)
        {
            // Indices 2 and 3 are declared like every other section here, even though getProperty
            // may hand back NullSkip for them instead of a BriefingData.
            info.type = BriefingData.class;
            info.name = "alternateDestination1";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==3)
        {
            info.type = BriefingData.class;
            info.name = "alternateDestination2";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==4)
        {
            info.type = BriefingData.class;
            info.name = "enrouteNavigation";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==5)
        {
            info.type = BriefingData.class;
            info.name = "enrouteCommunication";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==6)
        {
            info.type = BriefingData.class;
            info.name = "enrouteService";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==7)
        {
            info.type = BriefingData.class;
            info.name = "enrouteObstruction";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==8)
        {
            info.type = BriefingData.class;
            info.name = "enrouteAirspace";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==9)
        {
            info.type = BriefingData.class;
            info.name = "enrouteSUA";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==10)
        {
            info.type = BriefingData.class;
            info.name = "enrouteRunwayTaxiwayApronAerodromeFDC";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==11)
        {
            info.type = BriefingData.class;
            info.name = "enrouteOther";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==12)
        {
            info.type = BriefingData.class;
            info.name = "enrouteMilitary";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==13)
        {
            info.type = BriefingData.class;
            info.name = "generalFDC";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==14)
        {
            info.type = BriefingData.class;
            info.name = "international";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        // This last branch, index 15, pairs with getPropertyCount's 16. The branches are
        // independent ifs, so at most one matches any index.
        if (propertyIndex==15)
        {
            info.type = BriefingData.class;
            info.name = "uncategorized";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }
    
    /**
     * Returns null, so the object carries no text of its own beside its child elements.
     */
    @Override
	public String getInnerText() {
		return null;
	}
    
    /**
     * Discards the given text, matching getInnerText's null.
     */
    @Override
	public void setInnerText(String text) {
	}
}
