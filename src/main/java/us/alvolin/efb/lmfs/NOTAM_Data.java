/*
 * Holds one NOTAM from the service: type, category and severity enums, key and id objects, start
 * and end dates, location, text, an airport position and a list of areas. The constructor reads
 * each element by name, parses enums from their text, hands nested objects to the envelope or to
 * NotamPosition's constructor, and collects all children named Areas. For output, getProperty and
 * getPropertyInfo advance the same counter i, so the ten fixed fields sit at indices 0 to 9 and
 * the areas follow from 10. These two methods and the 10 in getPropertyCount must change together.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NOTAM_Data extends AttributeContainer implements KvmSerializable {

	/**
	 * Type and category start with fixed defaults, so they are serialized even when the response
	 * omits them. Severity has no default and is skipped when absent.
	 */
	public Enums.NotamType notamType = Enums.NotamType.I_NOTAM_TYPE;
	public Enums.NotamCategory notamCategory = Enums.NotamCategory.AIRPORT_NOTAM_CATEGORY;
	public NotamKeyType notamKey;
	public NotamId NotamId;
	public Enums.NotamSeverity severity;
	public String startDate;
	public String endDate;
	public String location;
	public String notamText;
	
	/**
	 * Created eagerly and replaced by a newly built NotamPosition whenever the element is present,
	 * so it is not null after construction.
	 */
	public NotamPosition airportPosition = new NotamPosition();
	/**
	 * Starts empty so getPropertyCount is 10 when no Areas element was read.
	 */
	public ArrayList<NotamArea> Areas = new ArrayList<NotamArea>();
	
	public NOTAM_Data(){
		
	}
	public NOTAM_Data(Object body, ExtendedSoapSerializationEnvelope envelope){
		if (body == null) return;
		SoapObject soapObject = (SoapObject) body;
		if (soapObject.hasProperty("notamType"))
		{
			Object j = soapObject.getProperty("notamType");
			if (j!= null && j.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString()!=null)
				{
					// Enum values arrive as text and are mapped through fromString; an already
					// typed enum value is taken unchanged.
					notamType = Enums.NotamType.fromString(j2.toString());
				}
			}
			else if (j!= null && j instanceof Enums.NotamType){
				notamType = (Enums.NotamType)j;
			}
		}
		if (soapObject.hasProperty("notamCategory"))
		{
			Object j = soapObject.getProperty("notamCategory");
			if (j!= null && j.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString()!=null)
				{
					notamCategory = Enums.NotamCategory.fromString(j2.toString());
				}
			}
			else if (j!= null && j instanceof Enums.NotamCategory){
				notamCategory = (Enums.NotamCategory)j;
			}
		}
		if (soapObject.hasProperty("notamKey"))
		{
			Object j = soapObject.getProperty("notamKey");
			// Nested objects are passed to envelope.get with their class, and whatever it returns
			// is stored, with no type check on the raw value first.
			notamKey = (NotamKeyType) envelope.get(j, NotamKeyType.class);
		}
		if (soapObject.hasProperty("NotamId"))
		{
			Object j = soapObject.getProperty("NotamId");
			NotamId = (NotamId) envelope.get(j, NotamId.class);
		}
		if (soapObject.hasProperty("severity"))
		{
			Object j = soapObject.getProperty("severity");
			if (j!= null && j.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString()!=null)
				{
					severity = Enums.NotamSeverity.fromString(j2.toString());
				}
			}
			else if (j!= null && j instanceof Enums.NotamSeverity){
				severity = (Enums.NotamSeverity)j;
			}
		}
		if (soapObject.hasProperty("startDate"))
		{
			Object j = soapObject.getProperty("startDate");
			if (j!= null && j.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString()!=null)
				{
					startDate = j2.toString();
				}
			}
			else if (j!= null && j instanceof String){
				startDate = (String)j;
			}
		}
		if (soapObject.hasProperty("endDate"))
		{
			Object j = soapObject.getProperty("endDate");
			if (j!= null && j.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString()!=null)
				{
					endDate = j2.toString();
				}
			}
			else if (j!= null && j instanceof String){
				endDate = (String)j;
			}
		}
		if (soapObject.hasProperty("location"))
		{
			Object j = soapObject.getProperty("location");
			if (j!= null && j.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString()!=null)
				{
					location = j2.toString();
				}
			}
			else if (j!= null && j instanceof String){
				location = (String)j;
			}
		}
		if (soapObject.hasProperty("airportPosition"))
		{
			Object j = soapObject.getProperty("airportPosition");
			// Unlike the other nested objects, the position is built by calling its constructor
			// directly with the raw value and the envelope.
			airportPosition = new NotamPosition(j,envelope);
		}
		
		if (soapObject.hasProperty("Areas"))
		{
			// The Areas check only gates the scan. Every child property is inspected, and each one
			// named Areas with a non-null value is converted and appended in document order.
			int nbr_areas = soapObject.getPropertyCount();
			Areas = new ArrayList<NotamArea>();
			for (int y = 0; y < nbr_areas; y++){
				PropertyInfo info = new PropertyInfo();
				soapObject.getPropertyInfo(y, info);
				if ( info.getValue() != null ) {
					if(info.name.equals("Areas"))
					{
						NotamArea a =  (NotamArea) envelope.get(info.getValue(), NotamArea.class);
						Areas.add(a);
					}
				}
			}
		}
		if (soapObject.hasProperty("notamText"))
		{
			Object j = soapObject.getProperty("notamText");
			if (j!= null && j.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString()!=null)
				{
					notamText = j2.toString();
				}
			}
			else if (j!= null && j instanceof String){
				notamText = (String)j;
			}
		}


	}
	
	
	@Override
	public Object getProperty(int index) {
		// The counter i gives each field its index. Adding a field means adding the same step at
		// the same place in getPropertyInfo and raising the count in getPropertyCount.
		int i = 0;
		if (index==i){
			// Enums go out as their toString text, which matches the STRING_CLASS type declared
			// for this index.
			return notamType != null ? notamType.toString() : SoapPrimitive.NullSkip;
		}
		i = i + 1;
		if (index==i){
			return notamCategory != null ? notamCategory.toString() : SoapPrimitive.NullSkip;
		}
		i = i + 1;
		if (index==i){
			return notamKey == null ? SoapPrimitive.NullSkip : notamKey;
		}
		i = i + 1;
		if (index==i){
			// NotamId is returned directly, so an absent id yields null rather than the NullSkip
			// marker.
			return NotamId;
		}
		i = i + 1;
		if (index==i){
			return severity != null ? severity.toString() : SoapPrimitive.NullSkip;
		}
		i = i + 1;
		if (index==i){
			return startDate == null ? SoapPrimitive.NullSkip : startDate;
		}
		i = i + 1;
		if (index==i){
			return endDate == null ? SoapPrimitive.NullSkip : endDate;
		}
		i = i + 1;
		if (index==i){
			return location == null ? SoapPrimitive.NullSkip : location;
		}
		i = i + 1;
		if (index==i){
			// Serialized order differs from parse order: airportPosition is index 8 and notamText
			// is index 9, both ahead of the areas.
			return airportPosition == null ? SoapPrimitive.NullSkip : airportPosition;
		}
		i = i + 1;
		if (index==i){
			return notamText == null ? SoapPrimitive.NullSkip : notamText;
		}
		i = i + 1;
		// After the ten fixed fields i is 10. With three areas the count is 13, index 12 returns
		// Areas.get(2), and index 13 or above returns null.
		if ((index >= i ) && (index < i+Areas.size()))
		{
			return Areas.get(index - i);
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 10 + Areas.size(); // 10 fixed elements, followed by the Areas
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		int i = 0;
		if (index==i){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "notamType";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		i = i + 1;
		if (index==i){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "notamCategory";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		i = i + 1;
		if (index==i){
			info.type = NotamKeyType.class;
			info.name = "notamKey";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		i = i + 1;
		if (index==i){
			info.type = NotamId.class;
			info.name = "NotamId";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		i = i + 1;
		if (index==i){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "severity";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		i = i + 1;
		if (index==i){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "startDate";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		i = i + 1;
		if (index==i){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "endDate";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		i = i + 1;
		if (index==i){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "location";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		i = i + 1;
		if (index==i){
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "airportPosition";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		i = i + 1;
		if (index==i){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "notamText";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		i = i + 1;
		if ((index >= i) && (index <= i + Areas.size()))
		{
			info.type = NotamArea.class;
			info.name = "Areas";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}

	}

	@Override
	public void setProperty(int index, Object value) {
	}
	@Override
	public String getInnerText() {
		return null;
	}
	@Override
	public void setInnerText(String s) {
		
	}

	
	

}
