/*
 * Holds lists of current METARs, historical METARs and pilot reports for ksoap2 SOAP exchange. The
 * constructor scans all children of the SoapObject three times, once per element name, and has the
 * envelope convert each match in document order. Writing flattens the lists into one index range:
 * METARs first, then historical METARs, then pireps. getPropertyCount, getProperty and
 * getPropertyInfo share that layout.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("serial")
public class CurrentWx extends AttributeContainer implements KvmSerializable
{
    /**
     * All three lists start empty, because the constructor replaces a list only when its element
     * appears, and the index arithmetic reads every size.
     */
    public ArrayList<IndicatedMetar> historicalMETAR=new ArrayList<IndicatedMetar>();
    public ArrayList<IndicatedMetar> METAR=new ArrayList<IndicatedMetar>();
    public ArrayList<CurrentWx_pirep> pirep=new ArrayList<CurrentWx_pirep>();
    public CurrentWx()
    {
    }

    public CurrentWx(Object obj, ExtendedSoapSerializationEnvelope __envelope) {
        super();
        if (obj == null) {
            return;
        }
        SoapObject __obj = (SoapObject) (AttributeContainer) obj;

        if (__obj.hasProperty("METAR")) {
            // getPropertyCount is the total number of children, so each pass sees every element
            // and keeps only those named METAR.
            int size = __obj.getPropertyCount();
            this.METAR = new ArrayList<IndicatedMetar>();
            for (int i0 = 0; i0 < size; i0++) {
                PropertyInfo info = new PropertyInfo();
                __obj.getPropertyInfo(i0, info);
                if ((info.getValue() != null) && (info.name.equals("METAR"))) {
                    IndicatedMetar j = (IndicatedMetar) __envelope.get(info.getValue(), IndicatedMetar.class);
                    this.METAR.add(j);
                }
            }
        }

        if (__obj.hasProperty("historicalMETAR")) {
            int size = __obj.getPropertyCount();
            this.historicalMETAR = new ArrayList<IndicatedMetar>();
            for (int i0 = 0; i0 < size; i0++) {
                PropertyInfo info = new PropertyInfo();
                __obj.getPropertyInfo(i0, info);
                if ((info.getValue() != null) && (info.name.equals("historicalMETAR"))) {
                    IndicatedMetar j = (IndicatedMetar) __envelope.get(info.getValue(), IndicatedMetar.class);
                    this.historicalMETAR.add(j);
                }
            }
        }

        if (__obj.hasProperty("pirep")) {
            int size = __obj.getPropertyCount();
            this.pirep = new ArrayList<CurrentWx_pirep>();
            for (int i0 = 0; i0 < size; i0++) {
                PropertyInfo info = new PropertyInfo();
                __obj.getPropertyInfo(i0, info);
                if ((info.getValue() != null) && (info.name.equals("pirep"))) {
                    CurrentWx_pirep j = (CurrentWx_pirep) __envelope.get(info.getValue(), CurrentWx_pirep.class);
                    this.pirep.add(j);
                }
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) {

        // Example with 2 METARs, 1 historical METAR and 3 pireps, for a count of 6: indices 0 and
        // 1 are METARs, 2 is historicalMETAR.get(0), and 3 to 5 map to pirep.get(0) through
        // get(2).
        if (propertyIndex>=0 && propertyIndex<0+this.METAR.size())
        {
            return METAR.get(propertyIndex-0);
        }
        else if (propertyIndex>=0+this.METAR.size() && propertyIndex<0+this.METAR.size()+this.historicalMETAR.size())
        {
            return historicalMETAR.get(propertyIndex-(0+this.METAR.size()));
        }
        else if (propertyIndex >=0+this.METAR.size()+this.historicalMETAR.size() && propertyIndex<0+this.METAR.size()+this.historicalMETAR.size()+this.pirep.size())
        {
            // Index 5 in that example gives pirep.get(5-(2+1)), which is get(2).
            return pirep.get(propertyIndex-(0+this.METAR.size()+this.historicalMETAR.size()));
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 0+this.METAR.size()+this.historicalMETAR.size()+this.pirep.size();
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // Each block is checked in turn, so a boundary index takes the last matching block. With 2
        // METARs, index 2 first matches METAR and then ends as historicalMETAR.
        if (index >=0 && index <=0+this.METAR.size())
        {
            info.type = IndicatedMetar.class;
            info.name = "METAR";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index >=0+this.METAR.size() && index <=0+this.METAR.size()+this.historicalMETAR.size())
        {
            info.type = IndicatedMetar.class;
            info.name = "historicalMETAR";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index >=0+this.METAR.size()+this.historicalMETAR.size() && index <=0+this.METAR.size()+this.historicalMETAR.size()+this.pirep.size())
        {
            info.type = CurrentWx_pirep.class;
            info.name = "pirep";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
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
