/*
 * Represents a SOAP NOTAM category element holding an empty flag, two category strings and any
 * number of NotamRecord entries. The constructor reads the flag and the strings from SoapPrimitive
 * text or from typed values, and gathers every child named notamRecord through the envelope. The
 * index methods put the three scalar fields at 0 to 2 and the records from 3 onward, and
 * getPropertyCount reports 3 plus the record count.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GeneralFdcNotam extends AttributeContainer implements KvmSerializable {
	/**
	 * Defaults to false and changes only when the source has an isEmpty child.
	 */
	public Boolean isEmpty = false;
	public String categoryType;
	public String category;
	public ArrayList<NotamRecord> notamRecord = new ArrayList<NotamRecord>();

	public GeneralFdcNotam() {
		super();
	}

	/**
	 * A null source returns at once, leaving the defaults: false, two null strings and an empty
	 * record list.
	 */
	public GeneralFdcNotam(final Object source, final ExtendedSoapSerializationEnvelope envelope) {
		if (source == null) {
			return;
		}
		final SoapObject soapObj = (SoapObject) source;
		if (soapObj.hasProperty("isEmpty")) {
			final Object obj = soapObj.getProperty("isEmpty");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				final SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					// Boolean.valueOf gives true only for the text true in any letter case, so
					// other text, including 1, gives false.
					this.isEmpty = Boolean.valueOf(j.toString());
				}
			} else if ((obj != null) && (obj instanceof Boolean)) {
				this.isEmpty = (Boolean) obj;
			}
		}
		if (soapObj.hasProperty("categoryType")) {
			final Object obj = soapObj.getProperty("categoryType");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				final SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					this.categoryType = j.toString();
				}
			} else if ((obj != null) && (obj instanceof String)) {
				this.categoryType = (String) obj;
			}
		}
		if (soapObj.hasProperty("category")) {
			final Object obj = soapObj.getProperty("category");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				final SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					this.category = j.toString();
				}
			} else if ((obj != null) && (obj instanceof String)) {
				this.category = (String) obj;
			}
		}
		// Walks every child, not just the matching ones, and keeps non-null notamRecord entries in
		// document order. Without such a child the list stays empty.
		if (soapObj.hasProperty("notamRecord")) {
			final int cnt = soapObj.getPropertyCount();
			this.notamRecord = new ArrayList<NotamRecord>();
			for (int z = 0; z < cnt; z++) {
				final PropertyInfo info = new PropertyInfo();
				soapObj.getPropertyInfo(z, info);
				if ((info.getValue() != null) && (info.name.equals("notamRecord"))) {
					final NotamRecord tempData = (NotamRecord) envelope.get(info.getValue(), NotamRecord.class);
					this.notamRecord.add(tempData);
				}
			}
		}
	}

	/**
	 * Example with 2 records: index 3 returns notamRecord.get(0) and index 4 returns get(1). Index
	 * 5, or a negative index, returns null.
	 */
	@Override
	public Object getProperty(final int index) {
		int count = 0;
		if (index == 0 + count) {
			return this.isEmpty;
		}
		count += 1;
		if (index == 0 + count) {
			return this.categoryType;
		}
		count += 1;
		if (index == 0 + count) {
			return this.category;
		}
		count += 1;
		// count is 3 at this point, the number of fixed fields, so records start right after
		// category.
		if ((index >= count) && (index < (count + this.notamRecord.size()))) {
			return this.notamRecord.get(index - count);
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3 + this.notamRecord.size();
	}

	/**
	 * The fixed fields use exact matches. The record test uses <= on its upper bound, so it covers
	 * index 3 plus the record count as well; with an empty list, index 3 is still described as
	 * notamRecord.
	 */
	@Override
	public void getPropertyInfo(final int index, final Hashtable properties, final PropertyInfo info) {
		int count = 0;
		if (index == 0 + count) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isEmpty";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		count += 1;
		if (index == 0 + count) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "categoryType";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		count += 1;
		if (index == 0 + count) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "category";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		count += 1;
		if ((index >= count) && (index <= (count + this.notamRecord.size()))) {
			info.type = NotamRecord.class;
			info.name = "notamRecord";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(final String text) {
	}

	/**
	 * Ignores the value, so fields change only through the constructor or by direct assignment.
	 */
	@Override
	public void setProperty(final int index, final Object value) {
	}
}
