/*
 * Adds a version string, a last-update timestamp and a repeated list of authorization entries on
 * top of the fields inherited from ProposedPilotProfile, and reads and writes them through SOAP.
 * The superclass constructor reads the inherited part first, then this constructor reads the three
 * extra children. For writing, the inherited properties keep indexes below n, where n is
 * super.getPropertyCount(). profileVersion sits at n, lastUpdateInstant at n+1, and each list
 * entry takes one index from n+2 on, so the property count grows with the list.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Container for pilot profile information.
 *
 */
public class PilotProfile extends ProposedPilotProfile implements KvmSerializable {

	/**
	 * Instantiates a new pilot profile.
	 */
	public PilotProfile() {

	}

	/**
	 * @param soapObject the SOAP object to read the values from
	 * @param envelope the envelope used for deserialization
	 */
	public PilotProfile(final Object soapObject, final ExtendedSoapSerializationEnvelope envelope) {
		// super must run first. Field initializers run after it, so the list below is empty and
		// non-null before the rest of this body runs.
		super(soapObject, envelope);

		// With null input, authorizedToUseSpecification stays the empty list from its initializer,
		// so getPropertyCount and getProperty still work.
		if (soapObject == null) {
			return;
		}
		SoapObject so = (SoapObject) soapObject;

		if (so.hasProperty("profileVersion")) {
			Object obj = so.getProperty("profileVersion");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					this.profileVersion = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.profileVersion = (String) obj;
			}
		}

		if (so.hasProperty("lastUpdateInstant")) {
			Object obj = so.getProperty("lastUpdateInstant");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					// The timestamp text goes through Helper.ConvertFromWebService instead of
					// being parsed here.
					this.lastUpdateInstant =  Helper.ConvertFromWebService(primitive.toString());
				}
			} else if (obj != null && obj instanceof DateTime) {
				this.lastUpdateInstant = (DateTime) obj;
			}
		}

		// Repeated elements share one name, so hasProperty only shows that at least one exists.
		// The loop then scans every child by position and keeps each child with that name, in
		// document order. For example, three matching children among five in total give a list of
		// three.
		if (so.hasProperty("authorizedToUseSpecification")) {
			int count = so.getPropertyCount();
			this.authorizedToUseSpecification = new ArrayList<AuthorizedToUseSpecification>();
			for (int i = 0; i < count; i++) {
				PropertyInfo propertyInfo = new PropertyInfo();
				so.getPropertyInfo(i, propertyInfo);
				// A matching child whose value is null is skipped, so the list can be shorter than
				// the number of matching names.
				if (propertyInfo.getValue() != null
					&& propertyInfo.name.equals("authorizedToUseSpecification")) {
					// The envelope builds each entry from the child value, and the result is cast
					// to AuthorizedToUseSpecification.
					AuthorizedToUseSpecification obj = (AuthorizedToUseSpecification)
						envelope.get(propertyInfo.getValue(), AuthorizedToUseSpecification.class);
					this.authorizedToUseSpecification.add(obj);
				}
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.ksoap2.serialization.KvmSerializable#getProperty(int)
	 */
	public Object getProperty(final int index) {
		// Example: if super.getPropertyCount() returns 5, index 5 is profileVersion, 6 is
		// lastUpdateInstant, and 7 onward are list entries.
		if (index == super.getPropertyCount() + 0) {
			return this.profileVersion;
		}
		if (index == super.getPropertyCount() + 1) {
			// DateTime.toString produces ISO 8601 text, matching the STRING_CLASS declared for
			// this index.
			return this.lastUpdateInstant != null ? this.lastUpdateInstant.toString()
					: SoapPrimitive.NullSkip;
		}
		if (index >= super.getPropertyCount() + 2
			&& index < super.getPropertyCount() + 2 + this.authorizedToUseSpecification.size()) {
			// With n of 5 and two entries, indexes 7 and 8 subtract n+2 to reach list positions 0
			// and 1.
			return this.authorizedToUseSpecification.get(index - super.getPropertyCount() - 2);
		}
		// Any other index, including those below n, is passed to the superclass.
		return super.getProperty(index);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.ksoap2.serialization.KvmSerializable#getPropertyCount()
	 */
	public int getPropertyCount() {
		// Example: an inherited count of 5 and three entries gives 5 + 2 + 3 = 10 properties.
		return super.getPropertyCount() + 2 + this.authorizedToUseSpecification.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.ksoap2.serialization.KvmSerializable#getPropertyInfo(int,
	 * java.util.Hashtable,
	 * org.ksoap2.serialization.PropertyInfo)
	 */
	public void getPropertyInfo(final int index, final Hashtable properties, final PropertyInfo info) {
		// Uses the same offsets from the inherited count as getProperty.
		if (index == super.getPropertyCount() + 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "profileVersion";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}

		if (index == super.getPropertyCount() + 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "lastUpdateInstant";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}

		if (index >= super.getPropertyCount() + 2
			&& index <= super.getPropertyCount() + 2 + this.authorizedToUseSpecification.size()) {
			// Each list entry is declared with the same element name, so the entries are written
			// as repeated sibling elements.
			info.type = AuthorizedToUseSpecification.class;
			info.name = "authorizedToUseSpecification";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		// After the branches above, every index is also passed to the superclass's getPropertyInfo
		// with the same info object.
		super.getPropertyInfo(index, properties, info);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.ksoap2.serialization.KvmSerializable#setProperty(int,
	 * java.lang.Object)
	 */
	public void setProperty(final int index, final Object value) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.ksoap2.serialization.AttributeContainer#getInnerText()
	 */
	@Override
	public String getInnerText() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.ksoap2.serialization.AttributeContainer#setInnerText(java.lang.
	 * String)
	 */
	@Override
	public void setInnerText(final String s) {

	}

	/** The profile version. */
	public String profileVersion;
	
	/** The last update instant. */
	public DateTime lastUpdateInstant;
	
	/** The authorized to use spec. */
	public ArrayList<AuthorizedToUseSpecification> authorizedToUseSpecification
		= new ArrayList<AuthorizedToUseSpecification>();
}
