/*
 * Maps a SOAP element holding weather alerts to eight typed lists, and back again. The parsing
 * constructor walks the element's children once per alert kind. It converts each child with the
 * matching name, through the envelope, into its typed alert object. For serialization, the
 * KvmSerializable methods show the eight lists as one flat run of properties in the fixed field
 * order, from weather watch to aviation weather watch. getPropertyCount, getProperty and
 * getPropertyInfo must therefore use the same order and the same running offsets, and changing one
 * public list between their calls shifts every index after it.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Extends AttributeContainer so an instance can carry XML attributes. Implements KvmSerializable
 * so ksoap2 can read its properties by index.
 */
public class WxAlerts extends AttributeContainer implements KvmSerializable {
    /**
     * Every list starts empty rather than null. The count and index methods then work on an
     * instance built with no SOAP data, or from an element that lacks some alert kinds.
     */
    public ArrayList<IndicatedWeatherWatchAlertType> indicatedWeatherWatchAlert = new ArrayList<>();
    public ArrayList<IndicatedSigmetAlertType> indicatedSigmetAlert = new ArrayList<>();
    public ArrayList<IndicatedConvectiveSigmetAlertType> indicatedConvectiveSigmetAlert = new ArrayList<>();
    public ArrayList<IndicatedCenterWxAdvisoryAlertType> indicatedCenterWxAdvisoryAlert = new ArrayList<>();
    public ArrayList<IndicatedAirmetAlertType> indicatedAirmetAlert = new ArrayList<>();
    /**
     * Unlike the other seven, this field and the element name it is read from both end in
     * AlertType. The constructor and getPropertyInfo use that exact string.
     */
    public ArrayList<IndicatedHurricaneAlertType> indicatedHurricaneAlertType = new ArrayList<>();
    public ArrayList<IndicatedConvectiveAlertType> indicatedConvectiveAlert = new ArrayList<>();
    public ArrayList<IndicatedAviationWeatherWatchAlertType> indicatedAviationWeatherWatchAlert = new ArrayList<>();
    /**
     * Leaves all eight lists empty, so getPropertyCount returns 0 until callers add alerts to the
     * public lists.
     */
    public WxAlerts(){

    }
    /**
     * Fills the lists from a parsed SOAP element, and a null argument leaves all eight lists
     * empty. envelope.get converts each child value into the alert class passed to it.
     */
    public WxAlerts(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;
        // The cast throws ClassCastException if the non-null argument is not a SoapObject.
        SoapObject rootSObj = (SoapObject) soapObject;
        // A list is replaced only when at least one child has this name. Otherwise the empty list
        // from the field initializer stays.
        if (rootSObj.hasProperty("indicatedWeatherWatchAlert"))
        {
            // Counts all children, not just this kind, because children of different kinds may be
            // interleaved, and the loop filters by name. With n children, the constructor reads n
            // entries in each block whose name is present, up to eight times.
            int size = ((SoapObject) rootSObj).getPropertyCount();
            indicatedWeatherWatchAlert = new ArrayList<>();
            for (int i0 = 0; i0 < size; i0++) {
                // A fresh PropertyInfo per child keeps an earlier child's name or value from
                // carrying over into this one.
                PropertyInfo info = new PropertyInfo();
                ((SoapObject) rootSObj).getPropertyInfo(i0, info);

                // Children with a null value are skipped, so a list can hold fewer entries than
                // there were children with its name.
                if (info.getValue() != null) {
                    if (info.name.equals("indicatedWeatherWatchAlert")) {
                        // Items are appended in child order. If the children are watch, SIGMET,
                        // watch, this list gets the first and third child, and the SIGMET block
                        // below picks up the second.
                        IndicatedWeatherWatchAlertType j0 = (IndicatedWeatherWatchAlertType)envelope.get(info.getValue(),IndicatedWeatherWatchAlertType.class);
                        this.indicatedWeatherWatchAlert.add(j0);
                    }
                }
            }
        }
        // Same scan as the block above, for SIGMET children. Each later block repeats it with its
        // own element name and target class.
        if (rootSObj.hasProperty("indicatedSigmetAlert"))
        {
            int size = ((SoapObject) rootSObj).getPropertyCount();
            indicatedSigmetAlert = new ArrayList<>();
            for (int i0 = 0; i0 < size; i0++) {
                PropertyInfo info = new PropertyInfo();
                ((SoapObject) rootSObj).getPropertyInfo(i0, info);

                if (info.getValue() != null) {
                    if (info.name.equals("indicatedSigmetAlert")) {
                        IndicatedSigmetAlertType j0 = (IndicatedSigmetAlertType)envelope.get(info.getValue(), IndicatedSigmetAlertType.class);
                        this.indicatedSigmetAlert.add(j0);
                    }
                }
            }
        }
        if (rootSObj.hasProperty("indicatedConvectiveSigmetAlert"))
        {
            int size = ((SoapObject) rootSObj).getPropertyCount();
            indicatedConvectiveSigmetAlert = new ArrayList<>();
            for (int i0 = 0; i0 < size; i0++) {
                PropertyInfo info = new PropertyInfo();
                ((SoapObject) rootSObj).getPropertyInfo(i0, info);

                if (info.getValue() != null) {
                    if (info.name.equals("indicatedConvectiveSigmetAlert")) {
                        IndicatedConvectiveSigmetAlertType j0 = (IndicatedConvectiveSigmetAlertType)envelope.get(info.getValue(),IndicatedConvectiveSigmetAlertType.class);
                        this.indicatedConvectiveSigmetAlert.add(j0);
                    }
                }
            }
        }
        if (rootSObj.hasProperty("indicatedCenterWxAdvisoryAlert"))
        {
            int size = ((SoapObject) rootSObj).getPropertyCount();
            indicatedCenterWxAdvisoryAlert = new ArrayList<>();
            for (int i0 = 0; i0 < size; i0++) {
                PropertyInfo info = new PropertyInfo();
                ((SoapObject) rootSObj).getPropertyInfo(i0, info);

                if (info.getValue() != null) {
                    if (info.name.equals("indicatedCenterWxAdvisoryAlert")) {
                        IndicatedCenterWxAdvisoryAlertType j0 = (IndicatedCenterWxAdvisoryAlertType)envelope.get(info.getValue(),IndicatedCenterWxAdvisoryAlertType.class);
                        this.indicatedCenterWxAdvisoryAlert.add(j0);
                    }
                }
            }
        }
        if (rootSObj.hasProperty("indicatedAirmetAlert"))
        {
            int size = ((SoapObject) rootSObj).getPropertyCount();
            indicatedAirmetAlert = new ArrayList<>();
            for (int i0 = 0; i0 < size; i0++) {
                PropertyInfo info = new PropertyInfo();
                ((SoapObject) rootSObj).getPropertyInfo(i0, info);

                if (info.getValue() != null) {
                    if (info.name.equals("indicatedAirmetAlert")) {
                        IndicatedAirmetAlertType j0 = (IndicatedAirmetAlertType)envelope.get(info.getValue(),IndicatedAirmetAlertType.class);
                        this.indicatedAirmetAlert.add(j0);
                    }
                }
            }
        }
        // Matches children named indicatedHurricaneAlertType, the same string as the field name.
        if (rootSObj.hasProperty("indicatedHurricaneAlertType"))
        {
            int size = ((SoapObject) rootSObj).getPropertyCount();
            indicatedHurricaneAlertType = new ArrayList<>();
            for (int i0 = 0; i0 < size; i0++) {
                PropertyInfo info = new PropertyInfo();
                ((SoapObject) rootSObj).getPropertyInfo(i0, info);

                if (info.getValue() != null) {
                    if (info.name.equals("indicatedHurricaneAlertType")) {
                        IndicatedHurricaneAlertType j0 = (IndicatedHurricaneAlertType)envelope.get(info.getValue(),IndicatedHurricaneAlertType.class);
                        this.indicatedHurricaneAlertType.add(j0);
                    }
                }
            }
        }
        if (rootSObj.hasProperty("indicatedConvectiveAlert"))
        {
            int size = ((SoapObject) rootSObj).getPropertyCount();
            indicatedConvectiveAlert = new ArrayList<>();
            for (int i0 = 0; i0 < size; i0++) {
                PropertyInfo info = new PropertyInfo();
                ((SoapObject) rootSObj).getPropertyInfo(i0, info);

                if (info.getValue() != null) {
                    if (info.name.equals("indicatedConvectiveAlert")) {
                        IndicatedConvectiveAlertType j0 = (IndicatedConvectiveAlertType)envelope.get(info.getValue(),IndicatedConvectiveAlertType.class);
                        this.indicatedConvectiveAlert.add(j0);
                    }
                }
            }
        }
        // Last kind in the field order. Its items therefore take the highest flat indices in
        // getProperty.
        if (rootSObj.hasProperty("indicatedAviationWeatherWatchAlert"))
        {
            int size = ((SoapObject) rootSObj).getPropertyCount();
            indicatedAviationWeatherWatchAlert = new ArrayList<>();
            for (int i0 = 0; i0 < size; i0++) {
                PropertyInfo info = new PropertyInfo();
                ((SoapObject) rootSObj).getPropertyInfo(i0, info);

                if (info.getValue() != null) {
                    if (info.name.equals("indicatedAviationWeatherWatchAlert")) {
                        IndicatedAviationWeatherWatchAlertType j0 = (IndicatedAviationWeatherWatchAlertType)envelope.get(info.getValue(),IndicatedAviationWeatherWatchAlertType.class);
                        this.indicatedAviationWeatherWatchAlert.add(j0);
                    }
                }
            }
        }
    }

    /**
     * Maps flat index i to one list by subtracting the sizes of all earlier lists. With 2 weather
     * watch and 3 SIGMET alerts, i = 1 returns indicatedWeatherWatchAlert.get(1). i = 4 falls in
     * [2, 5) and returns indicatedSigmetAlert.get(2). An empty list gives an empty range, and the
     * search moves past it.
     */
    @Override
    public Object getProperty(int i) {
        // Indices run across all alert lists in field order.
        if (i >= 0 && i < 0 + this.indicatedWeatherWatchAlert.size())
            return this.indicatedWeatherWatchAlert.get(i - 0);
        // Each test compares i with the running sum of earlier list sizes. Sizes are read again on
        // every call, so adding to a list moves every later index at once.
        if (i >= 0 + this.indicatedWeatherWatchAlert.size() && i < 0 + this.indicatedWeatherWatchAlert.size() + this.indicatedSigmetAlert.size())
            return this.indicatedSigmetAlert.get(i -(0 + this.indicatedWeatherWatchAlert.size()));
        if (i >= 0 + this.indicatedWeatherWatchAlert.size()+this.indicatedSigmetAlert.size()&& i < 0 + this.indicatedWeatherWatchAlert.size() + this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size())
            return this.indicatedConvectiveSigmetAlert.get(i -(0 + this.indicatedWeatherWatchAlert.size()+this.indicatedSigmetAlert.size()));
        if (i >= 0 + this.indicatedWeatherWatchAlert.size()+this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()&& i < 0 + this.indicatedWeatherWatchAlert.size() + this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size())
            return this.indicatedCenterWxAdvisoryAlert.get(i -(0 + this.indicatedWeatherWatchAlert.size()+this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()));
        if (i >= 0 + this.indicatedWeatherWatchAlert.size()+this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size()&& i < 0 + this.indicatedWeatherWatchAlert.size() + this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size()+this.indicatedAirmetAlert.size())
            return this.indicatedAirmetAlert.get(i -(0 + this.indicatedWeatherWatchAlert.size()+this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size()));
        if (i >= 0 + this.indicatedWeatherWatchAlert.size()+this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size()+this.indicatedAirmetAlert.size()&& i < 0 + this.indicatedWeatherWatchAlert.size() + this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size()+this.indicatedAirmetAlert.size()+this.indicatedHurricaneAlertType.size())
            return this.indicatedHurricaneAlertType.get(i -(0 + this.indicatedWeatherWatchAlert.size()+this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size()+this.indicatedAirmetAlert.size()));
        if (i >= 0 + this.indicatedWeatherWatchAlert.size()+this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size()+this.indicatedAirmetAlert.size()+this.indicatedHurricaneAlertType.size()&& i < 0 + this.indicatedWeatherWatchAlert.size() + this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size()+this.indicatedAirmetAlert.size()+this.indicatedHurricaneAlertType.size()+this.indicatedConvectiveAlert.size())
            return this.indicatedConvectiveAlert.get(i -(0 + this.indicatedWeatherWatchAlert.size()+this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size()+this.indicatedAirmetAlert.size()+this.indicatedHurricaneAlertType.size()));
        // The upper bound of this last range equals getPropertyCount(), so every index from 0 to
        // that count minus one is covered by exactly one test.
        if (i >= 0 + this.indicatedWeatherWatchAlert.size()+this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size()+this.indicatedAirmetAlert.size()+this.indicatedHurricaneAlertType.size()+this.indicatedConvectiveAlert.size()&& i < 0 + this.indicatedWeatherWatchAlert.size() + this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size()+this.indicatedAirmetAlert.size()+this.indicatedHurricaneAlertType.size()+this.indicatedConvectiveAlert.size()+this.indicatedAviationWeatherWatchAlert.size())
            return this.indicatedAviationWeatherWatchAlert.get(i -(0 + this.indicatedWeatherWatchAlert.size()+this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size()+this.indicatedAirmetAlert.size()+this.indicatedHurricaneAlertType.size()+this.indicatedConvectiveAlert.size()));
        // Reached for negative i, or i at or beyond getPropertyCount().
        return null;
    }

    /**
     * Sum of the eight list sizes, which is the exclusive upper bound for indices passed to
     * getProperty. For example, 2 watch, 3 SIGMET and 1 AIRMET alerts give 6.
     */
    @Override
    public int getPropertyCount() {
        return 0 + this.indicatedWeatherWatchAlert.size()+this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size()+this.indicatedAirmetAlert.size()+this.indicatedHurricaneAlertType.size()+this.indicatedConvectiveAlert.size()+this.indicatedAviationWeatherWatchAlert.size();
    }

    /**
     * Sets type, name and namespace for flat index i from the same running offsets as getProperty.
     * The hashtable argument is not read.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // Ranges here include both ends, so neighbouring lists share their boundary index and
        // several blocks can match. The blocks run in order and each match overwrites the previous
        // one, so the final values come from the list whose half-open range holds i. With sizes 2
        // and 3, i = 2 first matches weather watch, then SIGMET overwrites it, agreeing with
        // getProperty. Blocks of empty lists in between also match and are overwritten by the next
        // non-empty list.
        if (i >= 0 && i <= 0 + this.indicatedWeatherWatchAlert.size()) {
            propertyInfo.type = IndicatedWeatherWatchAlertType.class;
            // These names are the same strings the constructor filters on, so each item is written
            // under the element name it would be read back from.
            propertyInfo.name = "indicatedWeatherWatchAlert";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        // Starts where the first list ends. From here on, each block's lower bound is the previous
        // block's upper bound.
        if (i >= 0 + this.indicatedWeatherWatchAlert.size() && i <= 0 + this.indicatedWeatherWatchAlert.size() + this.indicatedSigmetAlert.size()) {
            propertyInfo.type = IndicatedSigmetAlertType.class;
            propertyInfo.name = "indicatedSigmetAlert";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (i >= 0 + this.indicatedWeatherWatchAlert.size() + this.indicatedSigmetAlert.size() && i <= 0 + this.indicatedWeatherWatchAlert.size() + this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()) {
            propertyInfo.type = IndicatedConvectiveSigmetAlertType.class;
            propertyInfo.name = "indicatedConvectiveSigmetAlert";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (i >= 0 + this.indicatedWeatherWatchAlert.size() + this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size() && i <= 0 + this.indicatedWeatherWatchAlert.size() + this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size()) {
            propertyInfo.type = IndicatedCenterWxAdvisoryAlertType.class;
            propertyInfo.name = "indicatedCenterWxAdvisoryAlert";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (i >= 0 + this.indicatedWeatherWatchAlert.size() + this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size() && i <= 0 + this.indicatedWeatherWatchAlert.size() + this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size()+this.indicatedAirmetAlert.size()) {
            propertyInfo.type = IndicatedAirmetAlertType.class;
            propertyInfo.name = "indicatedAirmetAlert";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (i >= 0 + this.indicatedWeatherWatchAlert.size() + this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size()+this.indicatedAirmetAlert.size()&& i <= 0 + this.indicatedWeatherWatchAlert.size() + this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size()+this.indicatedAirmetAlert.size()+this.indicatedHurricaneAlertType.size()) {
            propertyInfo.type = IndicatedHurricaneAlertType.class;
            propertyInfo.name = "indicatedHurricaneAlertType";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (i >= 0 + this.indicatedWeatherWatchAlert.size() + this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size()+this.indicatedAirmetAlert.size()+this.indicatedHurricaneAlertType.size() && i <= 0 + this.indicatedWeatherWatchAlert.size() + this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size()+this.indicatedAirmetAlert.size()+this.indicatedHurricaneAlertType.size()+this.indicatedConvectiveAlert.size()) {
            propertyInfo.type = IndicatedConvectiveAlertType.class;
            propertyInfo.name = "indicatedConvectiveAlert";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        // Matches the last range, whose upper bound is the total count, so this block decides the
        // type for the highest indices.
        if (i >= 0 + this.indicatedWeatherWatchAlert.size() + this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size()+this.indicatedAirmetAlert.size()+this.indicatedHurricaneAlertType.size()+this.indicatedConvectiveAlert.size() && i <= 0 + this.indicatedWeatherWatchAlert.size() + this.indicatedSigmetAlert.size()+this.indicatedConvectiveSigmetAlert.size()+this.indicatedCenterWxAdvisoryAlert.size()+this.indicatedAirmetAlert.size()+this.indicatedHurricaneAlertType.size()+this.indicatedConvectiveAlert.size()+this.indicatedAviationWeatherWatchAlert.size()) {
            propertyInfo.type = IndicatedAviationWeatherWatchAlertType.class;
            propertyInfo.name = "indicatedAviationWeatherWatchAlert";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }

    }

    /**
     * Ignores both arguments. The lists change only through the parsing constructor or direct
     * access to the public fields.
     */
    @Override
    public void setProperty(int i, Object o) {

    }

    /**
     * Returns null as the element's own text, and setInnerText below discards whatever text it is
     * given.
     */
    @Override
    public String getInnerText(){return null;}
    @Override public void setInnerText(String text){}



}
