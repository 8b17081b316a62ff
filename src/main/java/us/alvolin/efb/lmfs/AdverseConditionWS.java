/*
 * Extends TextAdverseCondition with one geometry property placed after all of the parent's
 * properties. The constructor lets the parent read its fields first, then converts the geometry
 * element through the envelope with GeodeticGeometryWS.class. The index methods send the index
 * equal to the parent's count to geometry and every other index to the parent, so the total is the
 * parent's count plus one.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AdverseConditionWS extends TextAdverseCondition implements KvmSerializable {

	public GeodeticGeometryWS geometry;
	
	public AdverseConditionWS() {}
	
	public AdverseConditionWS(Object _source,
			ExtendedSoapSerializationEnvelope _envelope) {
		super(_source, _envelope);
		if (_source == null){
			return;
		}		
		SoapObject __object = (SoapObject) _source;
		if (__object.hasProperty("geometry")) {
			geometry = (GeodeticGeometryWS)_envelope.get(__object.getProperty("geometry"), GeodeticGeometryWS.class);	
		}
	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount() + 1;
	}

	@Override
	public void setInnerText(String arg0) {

	}

	@Override
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == super.getPropertyCount()) {
			// An absent geometry returns NullSkip so the element can be left out when writing.
			return (this.geometry != null) ? geometry: SoapPrimitive.NullSkip; 
		}
		return super.getProperty(propertyIndex);
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if (index == super.getPropertyCount()) {
			info.type = GeodeticGeometryWS.class;
			info.name = "geometry";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		super.getPropertyInfo(index, arg1, info);
	}

	@Override
	public void setProperty(int arg0, Object arg1) {

	}
}
