/*
 * Groups the adverse-condition sections of a briefing. Each section is read from a child element
 * of the same name in a received SoapObject and converted through the envelope into BriefingData,
 * or into AIRMET for the AIRMET section. For writing, the fixed indices 0 to 8 follow the order
 * the fields are declared in, and getProperty and getPropertyInfo must keep that same numbering.
 * Sections missing from the source stay null, and getProperty then returns null for them.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class AdverseConditions extends AttributeContainer implements KvmSerializable {
	public AdverseConditions() {}
	
	public BriefingData temporaryFlightRestrictions;
	public BriefingData depDestNOTAMs;
	public BriefingData convectiveSIGMET;
	public BriefingData SIGMET;
	/**
	 * The field has the same name as its type, AIRMET. Inside this class the bare name AIRMET in
	 * an expression means the field, while in a cast or in AIRMET.class it means the type.
	 */
	public AIRMET AIRMET;
	public BriefingData urgentPilotReport;
	public BriefingData centerWeatherAdvisory;
	public BriefingData aviationWeatherWatch;
	public BriefingData publicWeatherWatch;
	/**
	 * A null source returns at once, leaving all nine sections null.
	 */
	public AdverseConditions(Object _properties,
			ExtendedSoapSerializationEnvelope _envelope) {
		super();
		
		if (_properties == null){
			return;
		}		
		SoapObject __object = (SoapObject) _properties;
		// Each section is looked up by its element name, so a missing element leaves only that
		// field null and the other sections are still read.
		if(__object.hasProperty("temporaryFlightRestrictions")) {
			temporaryFlightRestrictions = (BriefingData)_envelope.get(__object.getProperty("temporaryFlightRestrictions"), BriefingData.class);
		}
		if (__object.hasProperty("depDestNOTAMs")) {
			depDestNOTAMs = (BriefingData)_envelope.get(__object.getProperty("depDestNOTAMs"), BriefingData.class);
		}
		if (__object.hasProperty("convectiveSIGMET")) {
			convectiveSIGMET = (BriefingData)_envelope.get(__object.getProperty("convectiveSIGMET"), BriefingData.class);
		}
		if (__object.hasProperty("SIGMET")) {
			SIGMET = (BriefingData)_envelope.get(__object.getProperty("SIGMET"), BriefingData.class);
		}
		if (__object.hasProperty("AIRMET")) {
			AIRMET = (AIRMET)_envelope.get(__object.getProperty("AIRMET"), AIRMET.class);
		}
		if (__object.hasProperty("urgentPilotReport")) {
			urgentPilotReport = (BriefingData)_envelope.get(__object.getProperty("urgentPilotReport"), BriefingData.class);
		}
		if (__object.hasProperty("centerWeatherAdvisory")) {
			centerWeatherAdvisory = (BriefingData)_envelope.get(__object.getProperty("centerWeatherAdvisory"), BriefingData.class);
		}
		if (__object.hasProperty("aviationWeatherWatch")) {
			aviationWeatherWatch = (BriefingData)_envelope.get(__object.getProperty("aviationWeatherWatch"), BriefingData.class);
		}
		if (__object.hasProperty("publicWeatherWatch")) {
			publicWeatherWatch = (BriefingData)_envelope.get(__object.getProperty("publicWeatherWatch"), BriefingData.class);
		}
	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Fixed at nine whether or not sections are set, so the serializer asks for every index
		// from 0 to 8 even when a field is null.
		return 9;
	}

	@Override
	public void setInnerText(String arg0) {

	}

	@Override
	public Object getProperty(int propertyIndex) {
		// The numbering must match getPropertyInfo: for example index 4 is the AIRMET section in
		// both, and any index outside 0 to 8 returns null.
		if (propertyIndex == 0) {
			return temporaryFlightRestrictions;
		}if (propertyIndex == 1) {
			return depDestNOTAMs;
		}if (propertyIndex == 2) {
			return convectiveSIGMET;
		}if (propertyIndex == 3) {
			return SIGMET;
		}if (propertyIndex == 4) {
			return AIRMET;
		}if (propertyIndex == 5) {
			return urgentPilotReport;
		}if (propertyIndex == 6) {
			return centerWeatherAdvisory;
		}if (propertyIndex == 7) {
			return aviationWeatherWatch;
		}if (propertyIndex == 8) {
			return publicWeatherWatch;
		}
		return null;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// Sets the element name, type and schema namespace for each index; an index outside 0 to 8
		// leaves info unchanged.
		if (index == 0) {
			info.type = BriefingData.class;
			info.name = "temporaryFlightRestrictions";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}if (index == 1) {
			info.type = BriefingData.class;
			info.name = "depDestNOTAMs";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}if (index == 2) {
			info.type = BriefingData.class;
			info.name = "convectiveSIGMET";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}if (index == 3) {
			info.type = BriefingData.class;
			info.name = "SIGMET";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}if (index == 4) {
			info.type = AIRMET.class;
			info.name = "AIRMET";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}if (index == 5) {
			info.type = BriefingData.class;
			info.name = "urgentPilotReport";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}if (index == 6) {
			info.type = BriefingData.class;
			info.name = "centerWeatherAdvisory";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}if (index == 7) {
			info.type = BriefingData.class;
			info.name = "aviationWeatherWatch";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}if (index == 8) {
			info.type = BriefingData.class;
			info.name = "publicWeatherWatch";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {

	}
}
