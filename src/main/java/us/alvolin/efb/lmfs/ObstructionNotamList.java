/*
 * Maps an obstruction NOTAM list between a ksoap2 SOAP tree and Java fields, on top of the common
 * briefing data held by NGBWeatherBriefingCommon. The SOAP constructor lets the superclass read
 * its own part of a parsed SoapObject, then reads five nullable counts and two repeated element
 * lists. For writing, getPropertyCount, getProperty and getPropertyInfo expose one flat index
 * space: the superclass properties first, then the five counts in fixed order, then every
 * obstructionNotam entry, then every obstructionNotamGroup entry. The three methods must use the
 * same offsets, since each index's value is paired with the name and type given for that index.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ObstructionNotamList extends NGBWeatherBriefingCommon implements KvmSerializable
{
    /**
     * Both lists start empty, so the counting and indexing methods work on a default-constructed
     * instance; the SOAP constructor swaps in a new list only when the matching element is
     * present.
     */
    public ArrayList<NGBObstructionNotam> obstructionNotam = new ArrayList<NGBObstructionNotam> ();
    public ArrayList<NGBObstructionNotamGroup> obstructionNotamGroup = new ArrayList<NGBObstructionNotamGroup> ();
    /**
     * Each count stays null when its element is absent or of an unexpected type, and a null count
     * is written out as SoapPrimitive.NullSkip rather than as a value.
     */
    public java.lang.Integer totalObstructionNotams;
    public java.lang.Integer totalUnknownMSL;
    public java.lang.Integer totalWithin500ft;
    public java.lang.Integer totalWithin1000ft;
    public java.lang.Integer totalBeyond1000ft;

    public ObstructionNotamList() {}
    /**
     * The superclass constructor runs first on the same input, so inherited fields are filled
     * before this class reads its own elements.
     */
    public ObstructionNotamList(Object paramSoapObject, ExtendedSoapSerializationEnvelope paramExtSoapSerializationEnvelope)
    {
        super(paramSoapObject,paramExtSoapSerializationEnvelope);
        // A null input leaves the counts null and both lists empty.
        if (paramSoapObject == null)
        {
            return;
        }
        // Any non-null input must be a SoapObject, or this cast throws ClassCastException.
        SoapObject soapObject=(SoapObject)(Object)paramSoapObject;
        // Each count is read the same way: a value whose class is exactly SoapPrimitive is parsed
        // from its text, an Integer is taken as is, and any other value type leaves the field
        // null.
        if (soapObject.hasProperty("totalObstructionNotams"))
        {
            Object soapObject1=(Object)soapObject.getProperty("totalObstructionNotams");
            if (soapObject1!=null)
            {
                if (soapObject1.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive)soapObject1;
                    if (j.toString()!=null)
                    {
                        // Integer.parseInt throws NumberFormatException for text such as "12.5" or
                        // "abc", and nothing here catches it, so the whole constructor fails.
                        this.totalObstructionNotams = java.lang.Integer.parseInt(j.toString());
                    }
                }
                else if (soapObject1 instanceof java.lang.Integer)
                {
                    this.totalObstructionNotams = (java.lang.Integer)soapObject1;
                }
            }
        }
        if (soapObject.hasProperty("totalUnknownMSL"))
        {
            Object soapObject1=(Object)soapObject.getProperty("totalUnknownMSL");
            if (soapObject1!=null)
            {
                if (soapObject1.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive)soapObject1;
                    if (j.toString()!=null)
                    {
                        this.totalUnknownMSL = java.lang.Integer.parseInt(j.toString());
                    }
                }
                else if (soapObject1 instanceof java.lang.Integer)
                {
                    this.totalUnknownMSL = (java.lang.Integer)soapObject1;
                }
            }
        }
        if (soapObject.hasProperty("totalWithin500ft"))
        {
            Object soapObject1=(Object)soapObject.getProperty("totalWithin500ft");
            if (soapObject1!=null)
            {
                if (soapObject1.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive)soapObject1;
                    if (j.toString()!=null)
                    {
                        this.totalWithin500ft = java.lang.Integer.parseInt(j.toString());
                    }
                }
                else if (soapObject1 instanceof java.lang.Integer)
                {
                    this.totalWithin500ft = (java.lang.Integer)soapObject1;
                }
            }
        }
        if (soapObject.hasProperty("totalWithin1000ft"))
        {
            Object soapObject1=(Object)soapObject.getProperty("totalWithin1000ft");
            if (soapObject1!=null)
            {
                if (soapObject1.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive)soapObject1;
                    if (j.toString()!=null)
                    {
                        this.totalWithin1000ft = java.lang.Integer.parseInt(j.toString());
                    }
                }
                else if (soapObject1 instanceof java.lang.Integer)
                {
                    this.totalWithin1000ft = (java.lang.Integer)soapObject1;
                }
            }
        }
        if (soapObject.hasProperty("totalBeyond1000ft"))
        {
            Object soapObject1=(Object)soapObject.getProperty("totalBeyond1000ft");
            if (soapObject1!=null)
            {
                if (soapObject1.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive)soapObject1;
                    if (j.toString()!=null)
                    {
                        this.totalBeyond1000ft = java.lang.Integer.parseInt(j.toString());
                    }
                }
                else if (soapObject1 instanceof java.lang.Integer)
                {
                    this.totalBeyond1000ft = (java.lang.Integer)soapObject1;
                }
            }
        }
        {
            // hasProperty only decides whether to scan; the loop then visits every child by index
            // and keeps each one named obstructionNotam, so repeated elements become list entries
            // in document order. For children [totalUnknownMSL, obstructionNotam,
            // obstructionNotamGroup, obstructionNotam] the list gets the second and fourth.
            if (soapObject.hasProperty("obstructionNotam"))
            {
                int size = soapObject.getPropertyCount();
                obstructionNotam = new ArrayList<NGBObstructionNotam>();
                for (int i=0; i<size; i++)
                {
                    PropertyInfo info=new PropertyInfo();
                    soapObject.getPropertyInfo(i,info);
                    // Children with a null value are skipped, so the list can be shorter than the
                    // number of matching elements.
                    if ((info.getValue()!=null) && (info.name.equals("obstructionNotam")))
                    {
                        // The envelope turns each raw child into an NGBObstructionNotam; the group
                        // loop below does the same for NGBObstructionNotamGroup.
                        NGBObstructionNotam j = (NGBObstructionNotam)(NGBObstructionNotam)paramExtSoapSerializationEnvelope.get(info.getValue(), NGBObstructionNotam.class);
                        obstructionNotam.add(j);
                    }
                }
            }
            if (soapObject.hasProperty("obstructionNotamGroup"))
            {
                int size = soapObject.getPropertyCount();
                obstructionNotamGroup = new ArrayList<NGBObstructionNotamGroup>();
                for (int i=0; i<size; i++)
                {
                    PropertyInfo info=new PropertyInfo();
                    soapObject.getPropertyInfo(i,info);
                    if ((info.getValue()!=null) && (info.name.equals("obstructionNotamGroup")))
                    {
                        NGBObstructionNotamGroup j = (NGBObstructionNotamGroup)(NGBObstructionNotamGroup)paramExtSoapSerializationEnvelope.get(info.getValue(), NGBObstructionNotamGroup.class);
                        obstructionNotamGroup.add(j);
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
            // Indices below size belong to the superclass. With size 3, two notams and one group,
            // indices 3 to 7 are the five counts, 8 and 9 the notams and 10 the group, matching a
            // count of 11.
            int size=super.getPropertyCount();
            if (paramInt==0+size)
            {
                return (this.totalObstructionNotams!=null?(Object)this.totalObstructionNotams:SoapPrimitive.NullSkip);
            }
            if (paramInt==1+size)
            {
                return (this.totalUnknownMSL!=null?(Object)this.totalUnknownMSL:SoapPrimitive.NullSkip);
            }
            if (paramInt==2+size)
            {
                return (this.totalWithin500ft!=null?(Object)this.totalWithin500ft:SoapPrimitive.NullSkip);
            }
            if (paramInt==3+size)
            {
                return (this.totalWithin1000ft!=null?(Object)this.totalWithin1000ft:SoapPrimitive.NullSkip);
            }
            if (paramInt==4+size)
            {
                return (this.totalBeyond1000ft!=null?(Object)this.totalBeyond1000ft:SoapPrimitive.NullSkip);
            }
            // List indices are shifted by size+5 so the first notam sits right after the last
            // count.
            if (paramInt>=size+5 && paramInt<obstructionNotam.size()+size+5)
            {
                return (Object) obstructionNotam.get(paramInt-(size+5));
            }
            if (paramInt>=size+5+obstructionNotam.size() && paramInt<obstructionNotam.size()+size+5+obstructionNotamGroup.size())
            {
                return (Object) obstructionNotamGroup.get(paramInt-(size+5+obstructionNotam.size()));
            }
            // Indices below size reach the superclass here, as do any past the end of both lists.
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
        // The fixed 5 is the number of count fields; adding a field means changing it and every
        // size+N offset in getProperty and getPropertyInfo together.
        return 5+super.getPropertyCount()+obstructionNotam.size()+obstructionNotamGroup.size();
    }
    @Override
    public void getPropertyInfo(int paramInt, Hashtable paramHashtable, PropertyInfo paramPropertyInfo)
    {
        {
            // Uses the same offsets as getProperty: the counts are described as INTEGER_CLASS, and
            // list indices get the element class and the repeated element name.
            int size=super.getPropertyCount();
            if (paramInt==0+size)
            {
                paramPropertyInfo.type=PropertyInfo.INTEGER_CLASS;
                paramPropertyInfo.name="totalObstructionNotams";
                paramPropertyInfo.namespace="https://lmfsweb.afss.com/Website/schemas";
            }
            if (paramInt==1+size)
            {
                paramPropertyInfo.type=PropertyInfo.INTEGER_CLASS;
                paramPropertyInfo.name="totalUnknownMSL";
                paramPropertyInfo.namespace="https://lmfsweb.afss.com/Website/schemas";
            }
            if (paramInt==2+size)
            {
                paramPropertyInfo.type=PropertyInfo.INTEGER_CLASS;
                paramPropertyInfo.name="totalWithin500ft";
                paramPropertyInfo.namespace="https://lmfsweb.afss.com/Website/schemas";
            }
            if (paramInt==3+size)
            {
                paramPropertyInfo.type=PropertyInfo.INTEGER_CLASS;
                paramPropertyInfo.name="totalWithin1000ft";
                paramPropertyInfo.namespace="https://lmfsweb.afss.com/Website/schemas";
            }
            if (paramInt==4+size)
            {
                paramPropertyInfo.type=PropertyInfo.INTEGER_CLASS;
                paramPropertyInfo.name="totalBeyond1000ft";
                paramPropertyInfo.namespace="https://lmfsweb.afss.com/Website/schemas";
            }
            if ( paramInt>=size+5 &&  paramInt<=obstructionNotam.size()+size+5)
            {
                paramPropertyInfo.type=NGBObstructionNotam.class;
                paramPropertyInfo.name="obstructionNotam";
                paramPropertyInfo.namespace="https://lmfsweb.afss.com/Website/schemas";
            }
            if ( paramInt>=size+5+obstructionNotam.size() &&  paramInt<=size+5+obstructionNotam.size()+obstructionNotamGroup.size())
            {
                paramPropertyInfo.type=NGBObstructionNotamGroup.class;
                paramPropertyInfo.name="obstructionNotamGroup";
                paramPropertyInfo.namespace="https://lmfsweb.afss.com/Website/schemas";
            }
            // The superclass call runs for every index, after this class's own branches have set
            // the fields.
            super.getPropertyInfo(paramInt, paramHashtable, paramPropertyInfo);
        };
    }
    /**
     * Incoming values are not stored through this method; fields are set only by the SOAP
     * constructor or directly.
     */
    @Override
    public void setProperty(int paramInt, Object paramObject)
    {
    }
}
