/*
 * Carries the parameters of a route briefing request and converts them to and from the ksoap2
 * object model. The two-argument constructor reads a SoapObject and copies each named child into
 * the matching field. Text values are parsed, and nested structures are handed to the envelope to
 * build. For writing, the serializer walks indices 0 to getPropertyCount()-1 and pairs getProperty
 * with getPropertyInfo. Indices 0–14 are the fixed scalar and nested fields in a set order, and
 * each email address follows from index 15 on.
 */
package us.alvolin.efb.lmfs;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RouteBriefingRequest extends AttributeContainer implements KvmSerializable {

	public Boolean includeCodedMessages;
	public BigInteger versionRequested;
	/**
	 * Defaults to RAW, so unless the caller or the parsed input changes it, index 2 of getProperty
	 * sends this value instead of skipping the element.
	 */
	public Enums.BriefingType briefingType = Enums.BriefingType.RAW;
	public String webUserName;
	public NASRouteBriefingFields nasRouteBriefingFields;
	public ICAORouteBriefingFields icaoRouteBriefingFields;
	/**
	 * Starts at zero rather than null, so the element is written by default; it is sent as its
	 * decimal string.
	 */
	public BigInteger routeCorridorWidth = BigInteger.ZERO;
	/**
	 * Initialised here so getPropertyCount and getProperty can read its size without a null check.
	 * Each entry becomes one repeated emailAddress element.
	 */
	public ArrayList<String> emailAddress = new ArrayList<String>();
	public String briefingPreferences;
	public Boolean includeFlowControlMessages;
	public Boolean includeNhcBulletins;
	public Boolean includeNonLocationFdcNotams;
	public Boolean includeStateDeptNotams;
	public Boolean includeMilitaryNotams;
	public Integer wrapColumn;
	public Boolean plainText;

	/**
	 * Leaves every field at its declared default, for building a request in code before
	 * serializing it.
	 */
	public RouteBriefingRequest() {
	}
	/**
	 * Returns early on null input and keeps the defaults. Otherwise the input must be a
	 * SoapObject, or the cast throws ClassCastException. An absent child leaves its field
	 * unchanged, so briefingType stays RAW and routeCorridorWidth stays zero.
	 */
	public RouteBriefingRequest(Object input, ExtendedSoapSerializationEnvelope __envelope) {
		if (input == null) return;
		SoapObject __obj = (SoapObject) input;
		if (__obj.hasProperty("includeCodedMessages")) {
			Object obj = __obj.getProperty("includeCodedMessages");
			// The exact class test sends only a plain SoapPrimitive through text parsing; any
			// other non-null value is used only if it is already a Boolean. Boolean text parsing
			// yields true only for "true" in any letter case, so "1" or "yes" becomes false.
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					includeCodedMessages = new Boolean(j.toString());
				}
			}
			else if (obj!= null && obj instanceof Boolean){
				includeCodedMessages = (Boolean) obj;
			}
		}
		if (__obj.hasProperty("versionRequested")) {
			Object obj = __obj.getProperty("versionRequested");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					// Throws NumberFormatException if the text is not a whole decimal number, for
					// example "12.5".
					versionRequested = new BigInteger(j.toString());
				}
			}
			else if (obj!= null && obj instanceof BigInteger){
				versionRequested = (BigInteger) obj;
			}
		}
		if (__obj.hasProperty("briefingType")) {
			Object obj = __obj.getProperty("briefingType");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					// Turning the wire text into the enum value is left to
					// Enums.BriefingType.fromString.
					briefingType = Enums.BriefingType.fromString(j.toString());
				}
			}
			else if (obj!= null && obj instanceof Enums.BriefingType){
				briefingType = (Enums.BriefingType) obj;
			}
		}
		if (__obj.hasProperty("webUserName")) {
			Object obj = __obj.getProperty("webUserName");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					webUserName = j.toString();
				}
			}
			else if (obj!= null && obj instanceof String){
				webUserName = (String) obj;
			}
		}
		if (__obj.hasProperty("nasRouteBriefingFields")) {
			Object j = (Object) __obj.getProperty("nasRouteBriefingFields");
			// The nested structure is not parsed here. The envelope builds the typed object from
			// the raw child, and that child may be null.
			nasRouteBriefingFields = (NASRouteBriefingFields) __envelope.get(j, NASRouteBriefingFields.class);
		}
		if (__obj.hasProperty("icaoRouteBriefingFields")) {
			Object j = (Object) __obj.getProperty("icaoRouteBriefingFields");
			icaoRouteBriefingFields = (ICAORouteBriefingFields) __envelope.get(j, ICAORouteBriefingFields.class);
		}
		if (__obj.hasProperty("routeCorridorWidth")) {
			Object obj = __obj.getProperty("routeCorridorWidth");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					routeCorridorWidth = new BigInteger(j.toString());
				}
			}
			else if (obj!= null && obj instanceof BigInteger){
				routeCorridorWidth = (BigInteger) obj;
			}
		}
		// The element can repeat, and a lookup by name returns only one child. So every child is
		// scanned, and each non-null one named emailAddress is appended in document order. The
		// list is replaced only when at least one such child exists.
		if (__obj.hasProperty("emailAddress")) {
			emailAddress = new ArrayList<String>();
			for (int k=0; k<__obj.getPropertyCount(); k++)
			{
				PropertyInfo element_info = new PropertyInfo();
				__obj.getPropertyInfo(k, element_info);
				if(element_info.getValue() != null && element_info.name.equals("emailAddress")) {
					// toString covers both SoapPrimitive text and values already decoded to some
					// other type.
					String j = (String) element_info.getValue().toString();
					emailAddress.add(j);
				}	
			}
		}
		if (__obj.hasProperty("briefingPreferences")) {
			Object obj = __obj.getProperty("briefingPreferences");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					briefingPreferences = j.toString();
				}
			}
			else if (obj!= null && obj instanceof String){
				briefingPreferences = (String) obj;
			}
		}
		if (__obj.hasProperty("includeFlowControlMessages")) {
			Object obj = __obj.getProperty("includeFlowControlMessages");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					includeFlowControlMessages = new Boolean(j.toString());
				}
			}
			else if (obj!= null && obj instanceof Boolean){
				includeFlowControlMessages = (Boolean) obj;
			}
		}
		if (__obj.hasProperty("includeNhcBulletins")) {
			Object obj = __obj.getProperty("includeNhcBulletins");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					includeNhcBulletins = new Boolean(j.toString());
				}
			}
			else if (obj!= null && obj instanceof Boolean){
				includeNhcBulletins = (Boolean) obj;
			}
		}
		if (__obj.hasProperty("includeNonLocationFdcNotams")) {
			Object obj = __obj.getProperty("includeNonLocationFdcNotams");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					includeNonLocationFdcNotams = new Boolean(j.toString());
				}
			}
			else if (obj!= null && obj instanceof Boolean){
				includeNonLocationFdcNotams = (Boolean) obj;
			}
		}
		if (__obj.hasProperty("includeStateDeptNotams")) {
			Object obj = __obj.getProperty("includeStateDeptNotams");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					includeStateDeptNotams = new Boolean(j.toString());
				}
			}
			else if (obj!= null && obj instanceof Boolean){
				includeStateDeptNotams = (Boolean) obj;
			}
		}
		if (__obj.hasProperty("includeMilitaryNotams")) {
			Object obj = __obj.getProperty("includeMilitaryNotams");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					includeMilitaryNotams = new Boolean(j.toString());
				}
			}
			else if (obj!= null && obj instanceof Boolean){
				includeMilitaryNotams = (Boolean) obj;
			}
		}
		if (__obj.hasProperty("wrapColumn")) {
			Object obj = __obj.getProperty("wrapColumn");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					// Integer.parseInt throws NumberFormatException for non-digit text such as
					// "80.0" or for values outside the int range.
					wrapColumn = Integer.parseInt(j.toString());
				}
			}
			else if (obj!= null && obj instanceof Integer){
				wrapColumn = (Integer) obj;
			}
		}
		if (__obj.hasProperty("plainText")) {
			Object obj = __obj.getProperty("plainText");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					plainText = new Boolean(j.toString());
				}
			}
			else if (obj!= null && obj instanceof Boolean){
				plainText = (Boolean) obj;
			}
		}


	}

	/**
	 * Index order must match getPropertyInfo, because the serializer pairs the two by index. A
	 * null field returns NullSkip, so its element is left out instead of written empty. BigInteger
	 * and enum values are handed over as strings. Example: with two email addresses, index 15
	 * returns the first, 16 the second, and 17 falls through to null.
	 */
	@Override
	public Object getProperty(int index) {
		if (index == 0){
			if (includeCodedMessages==null){
				return SoapPrimitive.NullSkip;
			}
			else {
				return includeCodedMessages;
			}
		}
		if (index == 1){
			if (versionRequested==null){
				return SoapPrimitive.NullSkip;
			}
			else {
				return versionRequested.toString();
			}
		}
		if (index == 2){
			if (briefingType==null){
				return SoapPrimitive.NullSkip;
			}
			else {
				return briefingType.toString();
			}
		}
		if (index == 3){
			if (webUserName==null){
				return SoapPrimitive.NullSkip;
			}
			else {
				return webUserName;
			}
		}
		if (index == 4){
			if (nasRouteBriefingFields==null){
				return SoapPrimitive.NullSkip;
			}
			else {
				return nasRouteBriefingFields;
			}
		}
		if (index == 5){
			if (icaoRouteBriefingFields==null){
				return SoapPrimitive.NullSkip;
			}
			else {
				return icaoRouteBriefingFields;
			}
		}
		if (index == 6){
			if (routeCorridorWidth==null){
				return SoapPrimitive.NullSkip;
			}
			else {
				return routeCorridorWidth.toString();
			}
		}
		if (index == 7){
			if (briefingPreferences==null){
				return SoapPrimitive.NullSkip;
			}
			else {
				return briefingPreferences;
			}
		}
		if (index == 8){
			if (includeFlowControlMessages==null){
				return SoapPrimitive.NullSkip;
			}
			else {
				return includeFlowControlMessages;
			}
		}
		if (index == 9){
			if (includeNhcBulletins==null){
				return SoapPrimitive.NullSkip;
			}
			else {
				return includeNhcBulletins;
			}
		}
		if (index == 10){
			if (includeNonLocationFdcNotams==null){
				return SoapPrimitive.NullSkip;
			}
			else {
				return includeNonLocationFdcNotams;
			}
		}
		if (index == 11){
			if (includeStateDeptNotams==null){
				return SoapPrimitive.NullSkip;
			}
			else {
				return includeStateDeptNotams;
			}
		}
		if (index == 12){
			if (includeMilitaryNotams==null){
				return SoapPrimitive.NullSkip;
			}
			else {
				return includeMilitaryNotams;
			}
		}
		if (index == 13){
			if (wrapColumn==null){
				return SoapPrimitive.NullSkip;
			}
			else {
				return wrapColumn;
			}
		}
		if (index == 14){
			if (plainText==null){
				return SoapPrimitive.NullSkip;
			}
			else {
				return plainText;
			}
		}
		if (index >= 15 && index < emailAddress.size()+15)
			return (Object) emailAddress.get(index-15);
		return null;
	}

	/**
	 * Fifteen fixed properties plus one per email address, so two addresses give 17.
	 */
	@Override
	public int getPropertyCount() {
		return 15+emailAddress.size();
	}

	/**
	 * Supplies the element name, namespace and declared type for each index. versionRequested,
	 * briefingType and routeCorridorWidth are declared as strings because getProperty hands over
	 * their string forms. Indices from 15 upward, within the checked bound, are described as
	 * emailAddress strings. The hashtable argument is not read.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable __h, PropertyInfo info) {

		if (index == 0){
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "includeCodedMessages";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 1){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "versionRequested";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 2){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "briefingType";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 3){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "webUserName";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 4){
			info.type = NASRouteBriefingFields.class;
			info.name = "nasRouteBriefingFields";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 5){
			info.type = ICAORouteBriefingFields.class;
			info.name = "icaoRouteBriefingFields";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 6){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "routeCorridorWidth";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 7){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "briefingPreferences";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 8){
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "includeFlowControlMessages";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 9){
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "includeNhcBulletins";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 10){
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "includeNonLocationFdcNotams";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 11){
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "includeStateDeptNotams";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 12){
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "includeMilitaryNotams";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 13){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "wrapColumn";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 14){
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "plainText";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index >= 15 && index <= emailAddress.size()+15)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "emailAddress";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}

	}
	@Override
	public void setProperty(int index, Object value) {
		// needed but not used

	}
	/**
	 * Returns null, so this type adds no text content beside its child elements.
	 */
	@Override
	public String getInnerText() {
		return null;
	}
	/**
	 * Discards the given text; only child elements carry data for this type.
	 */
	@Override
	public void setInnerText(String innerText) {
	}

}
