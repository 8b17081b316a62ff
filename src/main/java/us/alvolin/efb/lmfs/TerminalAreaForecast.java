/*
 * Maps one terminal area forecast element to fields and back for ksoap2: station, issuance time,
 * briefing format text, raw text and a list of period forecasts. The constructor reads each named
 * child, taking either a SoapPrimitive or an already-typed value. The three accessor methods share
 * one fixed layout: 0 icaoLocation, 1 issuanceInstant, 2 metarTafBriefingFormat, 3 rawTaf, then
 * one index per period forecast from 4. Because it extends AttributeContainer directly, no parent
 * offset applies.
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

public class TerminalAreaForecast extends AttributeContainer implements KvmSerializable 
{
	public ArrayList<TAFPeriodForecastType> tafPeriodForecast = new ArrayList<TAFPeriodForecastType>();
	public String icaoLocation;
	public DateTime issuanceInstant;
	public String metarTafBriefingFormat;
	public String rawTaf;
	
	public TerminalAreaForecast()
	{}
		
	public TerminalAreaForecast(Object inObj, ExtendedSoapSerializationEnvelope __envelope) 
	{
  		if (inObj == null)
  	      return;
  		// The input has to be a SoapObject; any other type fails this cast with
  		// ClassCastException.
  		SoapObject inst = (SoapObject)(AttributeContainer) inObj;
  			
  		if (inst.hasProperty("icaoLocation"))
			{
				Object obj = inst.getProperty("icaoLocation");
				// The exact-class test means only a plain SoapPrimitive takes this branch; a
				// String value is handled by the else branch.
				if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						icaoLocation = j.toString();
					}	
				}
      			else if(obj!= null && obj instanceof String){
	      			icaoLocation = (String)obj;
	      		}
			}
			if (inst.hasProperty("issuanceInstant"))
      		{
      	        Object obj = inst.getProperty("issuanceInstant");
      	        if (obj != null && obj.getClass().equals(SoapPrimitive.class))
      	        {
      	            SoapPrimitive j =(SoapPrimitive) obj;
      	            if(j.toString() != null)
      	            {
      	            	// Text is converted by Helper.ConvertFromWebService; a value the envelope
      	            	// has already turned into a DateTime is used as is.
      	            	issuanceInstant = Helper.ConvertFromWebService(j.toString());
      	        
      	            }
      	        }
      	        else if (obj != null && obj instanceof DateTime)
	      		{
  		      	    issuanceInstant = (DateTime)obj;
	      		}
			}
			if (inst.hasProperty("metarTafBriefingFormat"))
      		{
      	        Object obj = inst.getProperty("metarTafBriefingFormat");
      	        if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
      	        {
      	            SoapPrimitive j =(SoapPrimitive) obj;
      	            if(j.toString() != null)
      	            {
      	            	metarTafBriefingFormat = j.toString();
      	            }
      	        }
      	        else if (obj!= null && obj instanceof String){

	      		      	   metarTafBriefingFormat = (String)obj;			  	
	      		}
			}
			if (inst.hasProperty("rawTaf"))
      		{
      	        Object obj = inst.getProperty("rawTaf");
      	        if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
      	        {
      	            SoapPrimitive j =(SoapPrimitive) obj;
      	            if(j.toString() != null)
      	            {
      	            	rawTaf = j.toString();
      	            }
      	        }
      	        else if (obj!= null && obj instanceof String){

	      		      	   rawTaf = (String)obj;			  	
	      		}
			}				
			// The list is rebuilt from every child named tafPeriodForecast, each converted by the
			// envelope. Children with other names, such as the four scalar fields, are skipped by
			// the name check.
			if (inst.hasProperty("tafPeriodForecast"))
      		{
			  int nl = inst.getPropertyCount();
      		  tafPeriodForecast = new ArrayList<TAFPeriodForecastType>();
			  for (int i = 0; i < nl; i++)
	      		{
	      		    PropertyInfo info = new PropertyInfo();
	      		    inst.getPropertyInfo(i, info);
	      		    if (info.getValue() != null && info.name.equals("tafPeriodForecast"))
	        	    {
	        	        TAFPeriodForecastType newInst = (TAFPeriodForecastType) __envelope.get(info.getValue(), TAFPeriodForecastType.class);
	        		 tafPeriodForecast.add(newInst);
	        	    } // end null check      			
			  } // end nl loop		
			} //end has property		
  		
	}
	
	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0)
      		{
      		    // Returned as is, including null.
      		    return icaoLocation;
      		}
		if (propertyIndex == 1)
  		{
		  // Sent as text through Joda's DateTime.toString, which gives ISO 8601 form; NullSkip
		  // leaves the element out when no time is set.
		  return issuanceInstant!=null ? issuanceInstant.toString() : SoapPrimitive.NullSkip;
  		}
		if (propertyIndex == 2)
  		{
		  return metarTafBriefingFormat;
  		}
		if (propertyIndex == 3)
  		{
		  return rawTaf==null ? SoapPrimitive.NullSkip : rawTaf;
  		}
		// Example: with two period forecasts the count is 6, and indices 4 and 5 return
		// tafPeriodForecast.get(0) and get(1). Any index outside 0–5 returns null.
		if (propertyIndex >= 4 && propertyIndex < this.tafPeriodForecast.size() + 4)
      		{
      		    return this.tafPeriodForecast.get(propertyIndex - 4);
      		}
		return null;
	}
	
	@Override
	public int getPropertyCount() {
		// Four fixed fields plus one per period forecast.
		return 4 + this.tafPeriodForecast.size();
	}

	@Override
	public void getPropertyInfo(int propertyIndex,
			@SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		 if (propertyIndex == 0)
	      {
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "icaoLocation";
	        info.namespace = "https://lmfsweb.afss.com/Website/schemas";
	      }
	      if (propertyIndex == 1)
	      {
	        // Declared as a string because getProperty writes the time as text.
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "issuanceInstant";
	        info.namespace = "https://lmfsweb.afss.com/Website/schemas";
	      }
	      if (propertyIndex == 2)
	      {
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "metarTafBriefingFormat";
	        info.namespace = "https://lmfsweb.afss.com/Website/schemas";
	      }
	      if (propertyIndex == 3)
	      {
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "rawTaf";
	        info.namespace = "https://lmfsweb.afss.com/Website/schemas";
	      }
	      // Every index from 4 upward is named tafPeriodForecast and typed as
	      // TAFPeriodForecastType, so each list entry is written as a repeated element.
	      if (propertyIndex >= 4 && propertyIndex <= this.tafPeriodForecast.size() + 4)
	      {
	          info.type = TAFPeriodForecastType.class;
	          info.name = "tafPeriodForecast";
	          info.namespace = "https://lmfsweb.afss.com/Website/schemas";
	      }
	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String text) {
	}

}
