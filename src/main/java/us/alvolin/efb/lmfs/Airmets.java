/*
 * Extends NGBWeatherBriefingCommon with a list of WSNGBAdverseCondition entries whose indices
 * follow all of the parent's properties. The constructor lets the parent read its fields first,
 * then collects every child property named airmetList. The index methods offset by the parent's
 * property count and pass lower indices back to the parent.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Airmets extends NGBWeatherBriefingCommon implements KvmSerializable {
	/**
	 * Starts empty so the count and lookups work on an object built with the no-argument
	 * constructor.
	 */
	public ArrayList<WSNGBAdverseCondition> airmetList = new ArrayList<WSNGBAdverseCondition>();
	
	public Airmets() {}

	public Airmets(Object source, ExtendedSoapSerializationEnvelope envelope) {
		super(source, envelope);
		if (source == null)
			return;

		SoapObject object = (SoapObject) source;
		if (object.hasProperty("airmetList")) {
			int count = object.getPropertyCount();
			airmetList = new ArrayList<WSNGBAdverseCondition>();

			for (int i = 0; i < count; i++) {
				PropertyInfo info = new PropertyInfo();
				object.getPropertyInfo(i, info);
				if (info.getValue() != null && info.name.equals("airmetList")) {
					// Null values are skipped; the rest are converted by the envelope with
					// WSNGBAdverseCondition.class and added in document order.
					WSNGBAdverseCondition adv = (WSNGBAdverseCondition) envelope.get(info.getValue(), WSNGBAdverseCondition.class);
					airmetList.add(adv);
				}
			}
		}
	}

	@Override
	public Object getProperty(int index) {
		// If the parent has 3 properties and the list holds 2 entries, indices 3 and 4 map to list
		// positions 0 and 1, while indices 0 to 2 go to the parent.
		int baseCount = 0 + super.getPropertyCount();
		if (index >= baseCount && index < baseCount + airmetList.size()) {
			return airmetList.get(index - baseCount);
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		return 0 + super.getPropertyCount() + airmetList.size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		int baseCount = 0 + super.getPropertyCount();
        if(index >= baseCount && index <= baseCount + airmetList.size()) {
            info.type = WSNGBAdverseCondition.class;
            info.name = "airmetList";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        super.getPropertyInfo(index, arg1, info);
	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String inner) {

	}

	@Override
	public void setProperty(int index, Object value) {

	}
}
