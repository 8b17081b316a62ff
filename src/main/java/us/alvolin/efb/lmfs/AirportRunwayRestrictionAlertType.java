/*
 * An alert type that adds no properties of its own to TextAlertBaseType. The constructor passes
 * the source and envelope to the parent, and each index method returns or fills exactly what the
 * parent does, so its property layout matches the parent's.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class AirportRunwayRestrictionAlertType extends TextAlertBaseType implements KvmSerializable {

	public AirportRunwayRestrictionAlertType() {
		super();
	}

	public AirportRunwayRestrictionAlertType(Object _source,
			ExtendedSoapSerializationEnvelope _envelope) {
		super(_source, _envelope);
		if (_source == null) {
			return;
		}
		SoapObject __object = (SoapObject) _source;
	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public Object getProperty(int propertyIndex) {
		int i = 0 + super.getPropertyCount();
		return super.getProperty(propertyIndex);
	}

	@Override
	public int getPropertyCount() {
		// No extra slots are added, so the count equals the parent's.
		return 0 + super.getPropertyCount();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		int i = 0 + super.getPropertyCount();
		super.getPropertyInfo(index, arg1, info);
	}

	@Override
	public void setInnerText(String arg0) {
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}
}
