/*
 * Holds two repeated groups from a SOAP forecast element, TAF entries and area forecasts, as lists
 * converted through the envelope. The constructor gathers each group by scanning all children of
 * the SoapObject for its element name. The index methods expose the TAF entries first and the area
 * forecasts after them, starting at index 0 because this class adds nothing from a parent.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ForecastWx extends AttributeContainer implements KvmSerializable {
	public ArrayList<IndicatedTAF> TAF = new ArrayList<IndicatedTAF>();
	public ArrayList<IndicatedAreaForecast> areaForecast = new ArrayList<IndicatedAreaForecast>();

	public ForecastWx() {
		super();
	}

	/**
	 * A null source returns at once with both lists empty; a source that is not a SoapObject fails
	 * the cast below.
	 */
	public ForecastWx(final Object source, final ExtendedSoapSerializationEnvelope envelope) {
		if (source == null) {
			return;
		}
		final SoapObject soapObj = (SoapObject) source;
		// Collects every child named TAF that has a non-null value, in document order. Children
		// named areaForecast are left for the second scan.
		if (soapObj.hasProperty("TAF")) {
			final int cnt = soapObj.getPropertyCount();
			this.TAF = new ArrayList<IndicatedTAF>();
			for (int z = 0; z < cnt; z++) {
				final PropertyInfo info = new PropertyInfo();
				soapObj.getPropertyInfo(z, info);
				if ((info.getValue() != null) && (info.name.equals("TAF"))) {
					final IndicatedTAF tempData = (IndicatedTAF) envelope.get(info.getValue(), IndicatedTAF.class);
					this.TAF.add(tempData);
				}
			}
		}
		if (soapObj.hasProperty("areaForecast")) {
			final int cnt = soapObj.getPropertyCount();
			this.areaForecast = new ArrayList<IndicatedAreaForecast>();
			for (int z = 0; z < cnt; z++) {
				final PropertyInfo info = new PropertyInfo();
				soapObj.getPropertyInfo(z, info);
				if ((info.getValue() != null) && (info.name.equals("areaForecast"))) {
					final IndicatedAreaForecast tempData = (IndicatedAreaForecast) envelope.get(info.getValue(), IndicatedAreaForecast.class);
					this.areaForecast.add(tempData);
				}
			}
		}
	}

	/**
	 * Example: 2 TAFs and 1 area forecast give indexes 0 and 1 from TAF and index 2 from
	 * areaForecast.get(0). Index 3, or any negative index, returns null.
	 */
	@Override
	public Object getProperty(final int index) {
		int count = 0;
		if ((index >= count) && (index < (count + this.TAF.size()))) {
			return this.TAF.get(index - count);
		}
		if ((index >= (count + this.TAF.size())) && (index < (count + this.TAF.size() + this.areaForecast.size()))) {
			return this.areaForecast.get(index - (count + this.TAF.size()));
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return +this.TAF.size() + this.areaForecast.size();
	}

	/**
	 * Same layout as getProperty, but with <= on each upper bound. With 2 TAFs, index 2 passes
	 * both tests and is left described as areaForecast, because that block runs last.
	 */
	@Override
	public void getPropertyInfo(final int index, final Hashtable properties, final PropertyInfo info) {
		int count = 0;
		if ((index >= count) && (index <= (count + this.TAF.size()))) {
			info.type = IndicatedTAF.class;
			info.name = "TAF";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if ((index >= (count + this.TAF.size())) && (index <= (count + this.TAF.size() + this.areaForecast.size()))) {
			info.type = IndicatedAreaForecast.class;
			info.name = "areaForecast";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(final String s) {
	}

	@Override
	public void setProperty(final int index, final Object value) {
	}
}
