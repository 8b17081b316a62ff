/*
 * Carries the data for a report submission as public fields, can fill them from a SOAP element,
 * and exposes them to ksoap2 as a fixed list of indexed properties. Indices 0 to 12 are the scalar
 * fields in a set order, and every pirepLocation entry follows from index 13 on. Numbering starts
 * at 0 with no inherited properties added, and getProperty, getPropertyInfo and getPropertyCount
 * must agree on it, so adding a field means shifting the 13 in all three.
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

public class SubmitPirepRequest extends AttributeContainer implements KvmSerializable

{
	public String aircraftIdentifier;
	/**
	 * Starts empty so getPropertyCount is 13 for a new request with no locations.
	 */
	public ArrayList<NASLocationIdentifier> pirepLocation = new ArrayList<NASLocationIdentifier>();
	/**
	 * Kept as a Joda DateTime in memory but converted to and from text at the SOAP boundary.
	 */
	public org.joda.time.DateTime pirepTime;
	/**
	 * Boxed so an absent flight level can stay null and be skipped on output.
	 */
	public Integer flightLevel;
	public String aircraftType;
	public String skyCover;
	public String visibility;
	public String airTemperature;
	public String windsAloft;
	public String turbulence;
	public String icing;
	public String remarks;
	public String nearestReportingStation;
	public org.joda.time.DateTime filingTime;
	public SubmitPirepRequest() {} ;
	public SubmitPirepRequest(Object from,ExtendedSoapSerializationEnvelope envelope) 

	{
		// A null source leaves every field at its default: null scalars and an empty
		// pirepLocation.
		if (from==null) return ;
		SoapObject rantSoap=(SoapObject)from;
		// Each property is read only when present, so missing elements leave the matching field
		// untouched; the same three-way check repeats for every scalar field.
		if (rantSoap.hasProperty("aircraftIdentifier")) 

		{
			Object obj = rantSoap.getProperty("aircraftIdentifier");
			// The class check is exact, so only a plain SoapPrimitive takes this branch; a value
			// already held as a String is copied directly, and any other type leaves the field
			// null.
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class))

			{
				SoapPrimitive j= (SoapPrimitive) obj;
				// toString on a SoapPrimitive gives its text content, which is copied into the
				// field.
				if(j.toString() != null )

				{
					aircraftIdentifier =  j.toString();
				}   
			}   
			else if (obj!= null && obj instanceof String)

			{
				aircraftIdentifier = (String)obj;
			}   
		}   
		if (rantSoap.hasProperty("pirepLocation")) 

		{
			// All children are scanned because each pirepLocation element is a separate child;
			// each non-null one is converted by the envelope and appended in order.
			int length=rantSoap.getPropertyCount();
			pirepLocation=new ArrayList<NASLocationIdentifier>();
			for (int i=0;i<length;++i) 

			{
				PropertyInfo pi=new PropertyInfo();
				rantSoap.getPropertyInfo(i, pi);
				if (pi.getValue()!=null && pi.name.equals("pirepLocation")) 

				{
					NASLocationIdentifier newInfo=(NASLocationIdentifier)envelope.get(pi.getValue(),NASLocationIdentifier.class);
					pirepLocation.add(newInfo);
				}   
			}   
		}   
		// pirepTime accepts either text to convert or a DateTime already decoded.
		if (rantSoap.hasProperty("pirepTime")) 

		{
			Object obj = rantSoap.getProperty("pirepTime");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class))

			{
				SoapPrimitive j= (SoapPrimitive) obj;
				if(j.toString() != null )

				{
					// Dates arrive as text and go through Helper.ConvertFromWebService, while
					// getProperty writes them back with DateTime.toString().
					pirepTime =  Helper.ConvertFromWebService(j.toString());
				}   
			}   
			else if (obj!= null && obj instanceof DateTime)

			{
				pirepTime = (DateTime)obj;
			}   
		}   
		if (rantSoap.hasProperty("flightLevel")) 

		{
			Object obj = rantSoap.getProperty("flightLevel");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class))

			{
				SoapPrimitive j= (SoapPrimitive) obj;
				if(j.toString() != null )

				{
					// Integer.parseInt throws NumberFormatException for text such as "FL350" or an
					// empty value, and that exception escapes the constructor.
					flightLevel =  Integer.parseInt(j.toString());
				}   
			}   
			else if (obj!= null && obj instanceof Integer)

			{
				// An Integer already decoded by the envelope is kept unchanged.
				flightLevel = (Integer)obj;
			}   
		}   
		if (rantSoap.hasProperty("aircraftType")) 

		{
			Object obj = rantSoap.getProperty("aircraftType");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class))

			{
				SoapPrimitive j= (SoapPrimitive) obj;
				if(j.toString() != null )

				{
					aircraftType =  j.toString();
				}   
			}   
			else if (obj!= null && obj instanceof String)

			{
				aircraftType = (String)obj;
			}   
		}   
		if (rantSoap.hasProperty("skyCover")) 

		{
			Object obj = rantSoap.getProperty("skyCover");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class))

			{
				SoapPrimitive j= (SoapPrimitive) obj;
				if(j.toString() != null )

				{
					skyCover =  j.toString();
				}   
			}   
			else if (obj!= null && obj instanceof String)

			{
				skyCover = (String)obj;
			}   
		}   
		if (rantSoap.hasProperty("visibility")) 

		{
			Object obj = rantSoap.getProperty("visibility");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class))

			{
				SoapPrimitive j= (SoapPrimitive) obj;
				if(j.toString() != null )

				{
					visibility =  j.toString();
				}   
			}   
			else if (obj!= null && obj instanceof String)

			{
				visibility = (String)obj;
			}   
		}   
		if (rantSoap.hasProperty("airTemperature")) 

		{
			Object obj = rantSoap.getProperty("airTemperature");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class))

			{
				SoapPrimitive j= (SoapPrimitive) obj;
				if(j.toString() != null )

				{
					airTemperature =  j.toString();
				}   
			}   
			else if (obj!= null && obj instanceof String)

			{
				airTemperature = (String)obj;
			}   
		}   
		if (rantSoap.hasProperty("windsAloft")) 

		{
			Object obj = rantSoap.getProperty("windsAloft");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class))

			{
				SoapPrimitive j= (SoapPrimitive) obj;
				if(j.toString() != null )

				{
					windsAloft =  j.toString();
				}   
			}   
			else if (obj!= null && obj instanceof String)

			{
				windsAloft = (String)obj;
			}   
		}   
		if (rantSoap.hasProperty("turbulence")) 

		{
			Object obj = rantSoap.getProperty("turbulence");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class))

			{
				SoapPrimitive j= (SoapPrimitive) obj;
				if(j.toString() != null )

				{
					turbulence =  j.toString();
				}   
			}   
			else if (obj!= null && obj instanceof String)

			{
				turbulence = (String)obj;
			}   
		}   
		if (rantSoap.hasProperty("icing")) 

		{
			Object obj = rantSoap.getProperty("icing");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class))

			{
				SoapPrimitive j= (SoapPrimitive) obj;
				if(j.toString() != null )

				{
					icing =  j.toString();
				}   
			}   
			else if (obj!= null && obj instanceof String)

			{
				icing = (String)obj;
			}   
		}   
		if (rantSoap.hasProperty("remarks")) 

		{
			Object obj = rantSoap.getProperty("remarks");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class))

			{
				SoapPrimitive j= (SoapPrimitive) obj;
				if(j.toString() != null )

				{
					remarks =  j.toString();
				}   
			}   
			else if (obj!= null && obj instanceof String)

			{
				remarks = (String)obj;
			}   
		}   
		if (rantSoap.hasProperty("nearestReportingStation")) 

		{
			Object obj = rantSoap.getProperty("nearestReportingStation");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class))

			{
				SoapPrimitive j= (SoapPrimitive) obj;
				if(j.toString() != null )

				{
					nearestReportingStation =  j.toString();
				}   
			}   
			else if (obj!= null && obj instanceof String)

			{
				nearestReportingStation = (String)obj;
			}   
		}   
		if (rantSoap.hasProperty("filingTime")) 

		{
			Object obj = rantSoap.getProperty("filingTime");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class))

			{
				SoapPrimitive j= (SoapPrimitive) obj;
				if(j.toString() != null )

				{
					// filingTime is decoded the same way as pirepTime.
					filingTime =  Helper.ConvertFromWebService(j.toString());
				}   
			}   
			else if (obj!= null && obj instanceof DateTime)

			{
				filingTime = (DateTime)obj;
			}   
		}   
	}

	public Object getProperty(int index) 

	{
		// Index 0 returns aircraftIdentifier as is, so a null value comes back as null rather than
		// the NullSkip marker used for the other scalars.
		if (index == 0) 

		{
			return aircraftIdentifier;
		}   
		if (index == 1) 

		{
			// Times are sent in the DateTime string form; a null time yields
			// SoapPrimitive.NullSkip so the element is left out.
			return this.pirepTime ==null? SoapPrimitive.NullSkip:pirepTime.toString();
		}   
		if (index == 2) 

		{
			// Indices 2 to 11 follow one pattern: a null field becomes NullSkip, otherwise the
			// value itself is returned.
			Object toReturn = this.flightLevel;
			if (toReturn== null) 

			{
				return SoapPrimitive.NullSkip;
			}   
			return toReturn;
		}   
		if (index == 3) 

		{
			Object toReturn = this.aircraftType;
			if (toReturn== null) 

			{
				return SoapPrimitive.NullSkip;
			}   
			return toReturn;
		}   
		if (index == 4) 

		{
			Object toReturn = this.skyCover;
			if (toReturn== null) 

			{
				return SoapPrimitive.NullSkip;
			}   
			return toReturn;
		}   
		if (index == 5) 

		{
			Object toReturn = this.visibility;
			if (toReturn== null) 

			{
				return SoapPrimitive.NullSkip;
			}   
			return toReturn;
		}   
		if (index == 6) 

		{
			Object toReturn = this.airTemperature;
			if (toReturn== null) 

			{
				return SoapPrimitive.NullSkip;
			}   
			return toReturn;
		}   
		if (index == 7) 

		{
			Object toReturn = this.windsAloft;
			if (toReturn== null) 

			{
				return SoapPrimitive.NullSkip;
			}   
			return toReturn;
		}   
		if (index == 8) 

		{
			Object toReturn = this.turbulence;
			if (toReturn== null) 

			{
				return SoapPrimitive.NullSkip;
			}   
			return toReturn;
		}   
		if (index == 9) 

		{
			Object toReturn = this.icing;
			if (toReturn== null) 

			{
				return SoapPrimitive.NullSkip;
			}   
			return toReturn;
		}   
		if (index == 10) 

		{
			Object toReturn = this.remarks;
			if (toReturn== null) 

			{
				return SoapPrimitive.NullSkip;
			}   
			return toReturn;
		}   
		if (index == 11) 

		{
			Object toReturn = this.nearestReportingStation;
			if (toReturn== null) 

			{
				return SoapPrimitive.NullSkip;
			}   
			return toReturn;
		}   
		if (index == 12) 

		{
			// filingTime at index 12 is the last scalar; the location entries start right after
			// it.
			return this.filingTime ==null? SoapPrimitive.NullSkip:filingTime.toString();
		}   
		// Example: with 2 locations, index 13 returns pirepLocation entry 0, index 14 entry 1, and
		// index 15 or a negative index returns null.
		int baseClassElements = 13;
		int size = pirepLocation.size();
		int mySize=baseClassElements + size;
		if (index>=baseClassElements && index < mySize) 

		{
			int subIndex=index-baseClassElements;
			return pirepLocation.get(subIndex);
		}   
		// Any index outside 0 to 12 and the location range returns null.
		return null;
	}   

	public int getPropertyCount() 

	{
		// 13 scalar fields at indices 0 to 12, plus one property per location.
		int baseCount=13;
		return baseCount+pirepLocation.size();
	}   

	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable ht, PropertyInfo info) 

	{
		// Each index from 0 to 12 must name the same field getProperty returns at that index,
		// otherwise values are written under the wrong element names.
		if (index == 0) 

		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "aircraftIdentifier";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}   
		if (index == 1) 

		{
			// Typed as a string because getProperty sends the time as text.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "pirepTime";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}   
		if (index == 2) 

		{
			// Only index 2 is numeric, matching the Integer returned for flightLevel.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "flightLevel";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}   
		if (index == 3) 

		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "aircraftType";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}   
		if (index == 4) 

		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "skyCover";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}   
		if (index == 5) 

		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "visibility";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}   
		if (index == 6) 

		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "airTemperature";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}   
		if (index == 7) 

		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "windsAloft";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}   
		if (index == 8) 

		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "turbulence";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}   
		if (index == 9) 

		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "icing";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}   
		if (index == 10) 

		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "remarks";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}   
		if (index == 11) 

		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "nearestReportingStation";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}   
		// Index 12 closes the scalar block; indices from 13 are handled by the location check
		// below.
		if (index == 12) 

		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "filingTime";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}   
		// Location entries share one name, so each is written as a repeated pirepLocation element
		// of type NASLocationIdentifier.
		int baseClassElements = 13;
		if (index >= baseClassElements ) 

		{
			if (index <= baseClassElements + pirepLocation.size()) 

			{
				info.type=NASLocationIdentifier.class;
				info.name="pirepLocation";
				info.namespace="https://lmfsweb.afss.com/Website/schemas";
			}   
		}   
	}   

	public void setProperty(int arg0, Object arg1) 

	{
	}   

	public String getInnerText() 

	{
		return null;
	}   

	public void setInnerText(String s) 

	{
	}   

}
