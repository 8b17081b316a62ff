/*
 * Extends the amended aircraft profile with one XML attribute, aircraftPrimary, and takes its
 * element properties unchanged from AmendedACAircraftProfile. The constructor lets the parent read
 * the elements first and then reads the attribute. When writing, getAttributeInfo places the
 * attribute directly after the parent's attributes.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class AmendedPPRACAircraftProfile extends AmendedACAircraftProfile
implements
		KvmSerializable {

	/**
	 * Defaults to false, so a message without the attribute still yields false.
	 */
	public Boolean aircraftPrimary = false;

	@Override
	public int getAttributeCount() {
		return 1;
	}
	
	public void getAttribute(int index, AttributeInfo info) {
		
	}

	public void getAttributeInfo(int index, AttributeInfo info) {
		int elementCount = super.getAttributeCount();
		// The attribute sits at the index equal to the parent's attribute count, e.g. index 0 when
		// the parent reports none. Lower indexes are passed to the parent.
		if (index == 0 + elementCount) {
			info.name = "aircraftPrimary";
			info.namespace = "";
			if (this.aircraftPrimary != null) {
				info.setValue(this.aircraftPrimary);
			}
		}
		if (index < elementCount) {
			super.getAttributeInfo(index, info);
		}
	}

	public void setAttribute(AttributeInfo info) {
	}

	@Override
	public String getInnerText() {
		return null;
	}
	
	public void setInnerText(String text) {
		// do nothing

	}

	public AmendedPPRACAircraftProfile() {
		// nothing to do

	}

	public AmendedPPRACAircraftProfile(Object o, ExtendedSoapSerializationEnvelope envelope) {
		super(o, envelope);
		if (o == null) {
			return;
		}
		AttributeContainer attributeContainer = (AttributeContainer) o;
		SoapObject soapObject = (SoapObject) o;
		if (attributeContainer.hasAttribute("aircraftPrimary")) {
			Object obj = attributeContainer
			.getAttribute("aircraftPrimary");
			if (obj != null) {
				// new Boolean(text) is true only for "true" in any letter case, and any other text
				// gives false.
				this.aircraftPrimary = new Boolean(obj
						.toString());
			}
		}

	}

	public Object getProperty(int propertyIndex) {
		super.getPropertyCount();
		return super.getProperty(propertyIndex);
	}

	public int getPropertyCount() {
		return super.getPropertyCount() + 0;
	}

	public void getPropertyInfo(int propertyIndex,
			@SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		super.getPropertyCount();
		super.getPropertyInfo(propertyIndex, properties, info);
	}

	public void setProperty(int propertyIndex, Object value) {
	}

}
