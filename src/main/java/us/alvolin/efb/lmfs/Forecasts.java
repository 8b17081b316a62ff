/*
 * Wraps three single BriefingData children of a SOAP forecasts element, area forecast, terminal
 * forecast and winds aloft, at the fixed indexes 0, 1 and 2. The constructor converts each child
 * through the envelope when it is present. The index methods report all three slots even when a
 * field is null, since getPropertyCount always returns 3.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Forecasts extends AttributeContainer implements KvmSerializable {
	public BriefingData areaForecast;
	public BriefingData terminalForecast;
	public BriefingData windsAloft;

	public Forecasts() {
		super();
	}

	/**
	 * A missing child leaves its field null rather than empty, so callers must check each one
	 * before use.
	 */
	public Forecasts(final Object source, final ExtendedSoapSerializationEnvelope envelope) {
		if (source == null) {
			return;
		}
		final SoapObject soapObj = (SoapObject) source;
		if (soapObj.hasProperty("areaForecast")) {
			// Lookup by name yields a single child, so at most one BriefingData is kept per field.
			final Object obj = soapObj.getProperty("areaForecast");
			this.areaForecast = (BriefingData) envelope.get(obj, BriefingData.class);
		}
		if (soapObj.hasProperty("terminalForecast")) {
			final Object obj = soapObj.getProperty("terminalForecast");
			this.terminalForecast = (BriefingData) envelope.get(obj, BriefingData.class);
		}
		if (soapObj.hasProperty("windsAloft")) {
			final Object obj = soapObj.getProperty("windsAloft");
			this.windsAloft = (BriefingData) envelope.get(obj, BriefingData.class);
		}
	}

	/**
	 * count goes up by one after each slot, so each test compares against that slot's position.
	 * Index 1 returns terminalForecast, and an index of 3 or more, or a negative one, returns
	 * null.
	 */
	@Override
	public Object getProperty(final int index) {
		int count = 0;
		if (index == 0 + count) {
			return this.areaForecast;
		}
		count += 1;
		if (index == 0 + count) {
			return this.terminalForecast;
		}
		count += 1;
		if (index == 0 + count) {
			return this.windsAloft;
		}
		count += 1;
		return null;
	}

	/**
	 * Sets type, name and namespace only for slots 0 to 2, and leaves info unchanged for any other
	 * index.
	 */
	@Override
	public void getPropertyInfo(final int index, final Hashtable properties, final PropertyInfo info) {
		int count = 0;
		if (index == 0 + count) {
			info.type = BriefingData.class;
			info.name = "areaForecast";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		count += 1;
		if (index == 0 + count) {
			info.type = BriefingData.class;
			info.name = "terminalForecast";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		count += 1;
		if (index == 0 + count) {
			info.type = BriefingData.class;
			info.name = "windsAloft";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		count += 1;
	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(final String text) {
	}

	@Override
	public void setProperty(final int index, final Object value) {
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}
}
