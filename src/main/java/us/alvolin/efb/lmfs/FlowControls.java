/*
 * Maps a SOAP element holding seven repeated groups of NGBTextType entries onto seven public
 * lists, layered on top of the properties NGBWeatherBriefingCommon already exposes. The
 * envelope-based constructor fills each list by scanning every child of the incoming SoapObject
 * for entries carrying that list's element name. getPropertyCount, getProperty and getPropertyInfo
 * then present the base properties followed by the lists as one flat index range, in the fixed
 * order Departure, Route, Destination, Alternate1, Alternate2, Area, Other. All three methods must
 * agree on that order and on the list sizes, so a list added, removed or moved has to change in
 * all three.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class FlowControls extends NGBWeatherBriefingCommon implements KvmSerializable {
	/**
	 * Each list starts empty rather than null, so the size arithmetic in the index methods also
	 * works on an instance built with the no-argument constructor or from a null source.
	 */
	public ArrayList<NGBTextType> DepartureList = new ArrayList<NGBTextType>();
	public ArrayList<NGBTextType> RouteList = new ArrayList<NGBTextType>();
	public ArrayList<NGBTextType> DestinationList = new ArrayList<NGBTextType>();
	public ArrayList<NGBTextType> Alternate1List = new ArrayList<NGBTextType>();
	public ArrayList<NGBTextType> Alternate2List = new ArrayList<NGBTextType>();
	public ArrayList<NGBTextType> AreaList = new ArrayList<NGBTextType>();
	public ArrayList<NGBTextType> OtherList = new ArrayList<NGBTextType>();

	public FlowControls() {
		super();
	}

	/**
	 * Builds an instance from a deserialized element. Source must be a SoapObject or null, since
	 * any other type fails the cast below with ClassCastException. A null source returns before
	 * any list is read, so all seven lists stay empty.
	 */
	public FlowControls(final Object source, final ExtendedSoapSerializationEnvelope envelope) {
		super(source, envelope);
		if (source == null) {
			return;
		}
		final SoapObject soapObj = (SoapObject) source;
		// A repeated element shows up in the SoapObject as several children sharing one name, so
		// this check only proves at least one exists. The loop then walks all cnt children and
		// keeps those named DepartureList, in document order. Example: children RouteList,
		// DepartureList, DepartureList give a two-item DepartureList. Without such a child the
		// field keeps its initial empty list.
		if (soapObj.hasProperty("DepartureList")) {
			final int cnt = soapObj.getPropertyCount();
			this.DepartureList = new ArrayList<NGBTextType>();
			for (int z = 0; z < cnt; z++) {
				final PropertyInfo info = new PropertyInfo();
				soapObj.getPropertyInfo(z, info);
				// Children whose value is null are skipped, so the list can be shorter than the
				// number of matching elements.
				if ((info.getValue() != null) && (info.name.equals("DepartureList"))) {
					// envelope.get converts the raw child into an NGBTextType; the cast relies on
					// it returning that type for the class passed in.
					final NGBTextType tempData = (NGBTextType) envelope.get(info.getValue(), NGBTextType.class);
					this.DepartureList.add(tempData);
				}
			}
		}
		// Same scan as for DepartureList. Each of the seven blocks walks the whole child list
		// again, so construction makes seven passes over the children.
		if (soapObj.hasProperty("RouteList")) {
			final int cnt = soapObj.getPropertyCount();
			this.RouteList = new ArrayList<NGBTextType>();
			for (int z = 0; z < cnt; z++) {
				final PropertyInfo info = new PropertyInfo();
				soapObj.getPropertyInfo(z, info);
				if ((info.getValue() != null) && (info.name.equals("RouteList"))) {
					final NGBTextType tempData = (NGBTextType) envelope.get(info.getValue(), NGBTextType.class);
					this.RouteList.add(tempData);
				}
			}
		}
		if (soapObj.hasProperty("DestinationList")) {
			final int cnt = soapObj.getPropertyCount();
			this.DestinationList = new ArrayList<NGBTextType>();
			for (int z = 0; z < cnt; z++) {
				final PropertyInfo info = new PropertyInfo();
				soapObj.getPropertyInfo(z, info);
				if ((info.getValue() != null) && (info.name.equals("DestinationList"))) {
					final NGBTextType tempData = (NGBTextType) envelope.get(info.getValue(), NGBTextType.class);
					this.DestinationList.add(tempData);
				}
			}
		}
		if (soapObj.hasProperty("Alternate1List")) {
			final int cnt = soapObj.getPropertyCount();
			this.Alternate1List = new ArrayList<NGBTextType>();
			for (int z = 0; z < cnt; z++) {
				final PropertyInfo info = new PropertyInfo();
				soapObj.getPropertyInfo(z, info);
				if ((info.getValue() != null) && (info.name.equals("Alternate1List"))) {
					final NGBTextType tempData = (NGBTextType) envelope.get(info.getValue(), NGBTextType.class);
					this.Alternate1List.add(tempData);
				}
			}
		}
		if (soapObj.hasProperty("Alternate2List")) {
			final int cnt = soapObj.getPropertyCount();
			this.Alternate2List = new ArrayList<NGBTextType>();
			for (int z = 0; z < cnt; z++) {
				final PropertyInfo info = new PropertyInfo();
				soapObj.getPropertyInfo(z, info);
				if ((info.getValue() != null) && (info.name.equals("Alternate2List"))) {
					final NGBTextType tempData = (NGBTextType) envelope.get(info.getValue(), NGBTextType.class);
					this.Alternate2List.add(tempData);
				}
			}
		}
		if (soapObj.hasProperty("AreaList")) {
			final int cnt = soapObj.getPropertyCount();
			this.AreaList = new ArrayList<NGBTextType>();
			for (int z = 0; z < cnt; z++) {
				final PropertyInfo info = new PropertyInfo();
				soapObj.getPropertyInfo(z, info);
				if ((info.getValue() != null) && (info.name.equals("AreaList"))) {
					final NGBTextType tempData = (NGBTextType) envelope.get(info.getValue(), NGBTextType.class);
					this.AreaList.add(tempData);
				}
			}
		}
		if (soapObj.hasProperty("OtherList")) {
			final int cnt = soapObj.getPropertyCount();
			this.OtherList = new ArrayList<NGBTextType>();
			for (int z = 0; z < cnt; z++) {
				final PropertyInfo info = new PropertyInfo();
				soapObj.getPropertyInfo(z, info);
				if ((info.getValue() != null) && (info.name.equals("OtherList"))) {
					final NGBTextType tempData = (NGBTextType) envelope.get(info.getValue(), NGBTextType.class);
					this.OtherList.add(tempData);
				}
			}
		}
	}

	/**
	 * Resolves a flat index by subtracting running totals: the superclass properties come first,
	 * then each list follows the one before it. Example with 2 base properties, 3 departures and 1
	 * route entry: index 4 returns DepartureList.get(2), and index 5 returns RouteList.get(0)
	 * because 5 is not below 2+3 but is below 2+3+1.
	 */
	@Override
	public Object getProperty(final int index) {
		// count is the number of properties the superclass contributes, and every list offset
		// starts after it.
		int count = 0;
		count += super.getPropertyCount();
		if ((index >= count) && (index < (count + this.DepartureList.size()))) {
			return this.DepartureList.get(index - count);
		}
		if ((index >= (count + this.DepartureList.size())) && (index < (count + this.DepartureList.size() + this.RouteList.size()))) {
			return this.RouteList.get(index - (count + this.DepartureList.size()));
		}
		if ((index >= (count + this.DepartureList.size() + this.RouteList.size())) && (index < (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size()))) {
			return this.DestinationList.get(index - (count + this.DepartureList.size() + this.RouteList.size()));
		}
		if ((index >= (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size())) && (index < (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size() + this.Alternate1List.size()))) {
			return this.Alternate1List.get(index - (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size()));
		}
		if ((index >= (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size() + this.Alternate1List.size())) && (index < (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size() + this.Alternate1List.size() + this.Alternate2List.size()))) {
			return this.Alternate2List.get(index - (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size() + this.Alternate1List.size()));
		}
		if ((index >= (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size() + this.Alternate1List.size() + this.Alternate2List.size())) && (index < (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size() + this.Alternate1List.size() + this.Alternate2List.size() + this.AreaList.size()))) {
			return this.AreaList.get(index - (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size() + this.Alternate1List.size() + this.Alternate2List.size()));
		}
		if ((index >= (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size() + this.Alternate1List.size() + this.Alternate2List.size() + this.AreaList.size())) && (index < (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size() + this.Alternate1List.size() + this.Alternate2List.size() + this.AreaList.size() + this.OtherList.size()))) {
			return this.OtherList.get(index - (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size() + this.Alternate1List.size() + this.Alternate2List.size() + this.AreaList.size()));
		}
		// Indexes below the base count, and any index past the end of OtherList, are passed to the
		// superclass.
		return super.getProperty(index);
	}

	/**
	 * The total is the base count plus all seven list sizes, matching the offsets getProperty and
	 * getPropertyInfo compute. An empty list adds nothing and occupies no index.
	 */
	@Override
	public int getPropertyCount() {
		return super.getPropertyCount() + +this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size() + this.Alternate1List.size() + this.Alternate2List.size() + this.AreaList.size() + this.OtherList.size();
	}

	/**
	 * Describes the element at a flat index using the same offsets as getProperty, setting the
	 * NGBTextType type, the list's element name and the schema namespace. The upper bounds use <=,
	 * so an index equal to a boundary passes more than one test. The blocks run in order, so the
	 * name left in info is the one from the last block that matched.
	 */
	@Override
	public void getPropertyInfo(final int index, final Hashtable properties, final PropertyInfo info) {
		int count = 0;
		count += super.getPropertyCount();
		if ((index >= count) && (index <= (count + this.DepartureList.size()))) {
			info.type = NGBTextType.class;
			info.name = "DepartureList";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if ((index >= (count + this.DepartureList.size())) && (index <= (count + this.DepartureList.size() + this.RouteList.size()))) {
			info.type = NGBTextType.class;
			info.name = "RouteList";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if ((index >= (count + this.DepartureList.size() + this.RouteList.size())) && (index <= (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size()))) {
			info.type = NGBTextType.class;
			info.name = "DestinationList";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if ((index >= (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size())) && (index <= (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size() + this.Alternate1List.size()))) {
			info.type = NGBTextType.class;
			info.name = "Alternate1List";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if ((index >= (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size() + this.Alternate1List.size())) && (index <= (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size() + this.Alternate1List.size() + this.Alternate2List.size()))) {
			info.type = NGBTextType.class;
			info.name = "Alternate2List";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if ((index >= (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size() + this.Alternate1List.size() + this.Alternate2List.size())) && (index <= (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size() + this.Alternate1List.size() + this.Alternate2List.size() + this.AreaList.size()))) {
			info.type = NGBTextType.class;
			info.name = "AreaList";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if ((index >= (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size() + this.Alternate1List.size() + this.Alternate2List.size() + this.AreaList.size())) && (index <= (count + this.DepartureList.size() + this.RouteList.size() + this.DestinationList.size() + this.Alternate1List.size() + this.Alternate2List.size() + this.AreaList.size() + this.OtherList.size()))) {
			info.type = NGBTextType.class;
			info.name = "OtherList";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		// The superclass call runs for every index, after the list blocks, including an index that
		// one of them has just described.
		super.getPropertyInfo(index, properties, info);
	}

	/**
	 * The element has no text content of its own; its content is the base properties and the
	 * lists.
	 */
	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(final String s) {
	}

	/**
	 * Ignores the value, so instances are filled only by the SOAP constructor or by assigning the
	 * public fields.
	 */
	@Override
	public void setProperty(final int index, final Object value) {
	}
}
