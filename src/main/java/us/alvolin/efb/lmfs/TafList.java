/*
 * Reads a list of terminal area forecasts and a nearest-departure string from a SOAP object, after
 * the superclass constructor has read the shared briefing fields, and exposes them again through
 * KvmSerializable for ksoap2 to write. Its own properties are numbered after the superclass's.
 * Index super-count is nearestDeparture, the indices after it hold one forecast each, and any
 * other index is passed to the superclass.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TafList extends NGBWeatherBriefingCommon implements KvmSerializable {
	public ArrayList<NGBTerminalAreaForecast> TerminalAreaForecast = new ArrayList<NGBTerminalAreaForecast>();
	public String nearestDeparture;

	public TafList()
	{}
	

	@SuppressWarnings("unchecked")
	public TafList(Object inObj, ExtendedSoapSerializationEnvelope __envelope) {
		super(inObj, __envelope);

		if (inObj == null)
			return;
		SoapObject inst = (SoapObject)(AttributeContainer) inObj;

		// Repeated TerminalAreaForecast elements arrive as separate properties with the same name.
		// Every child is therefore scanned, and each non-null match is converted by the envelope.
		// The list is replaced, so it holds exactly the forecasts found in this input.
		if (inst.hasProperty("TerminalAreaForecast"))
  		{
			int nl = inst.getPropertyCount();			
			TerminalAreaForecast = new ArrayList<NGBTerminalAreaForecast>();
			for (int i = 0; i < nl; i++)
      		{
				 PropertyInfo info = new PropertyInfo();
	      		 inst.getPropertyInfo(i, info);
	      		 if (info.getValue() != null && info.name.equals("TerminalAreaForecast"))
	        		{
	      		      NGBTerminalAreaForecast newInst = (NGBTerminalAreaForecast) (__envelope.get (info.getValue(), NGBTerminalAreaForecast.class));
	        		 TerminalAreaForecast.add(newInst);
	        		} // end null check      			
			} // end nl loop		
		} //end has property TerminalAreaForcast			
		if (inst.hasProperty("nearestDeparture"))
		{
      		    Object obj = inst.getProperty("nearestDeparture");
      		    // nearestDeparture may arrive as a SoapPrimitive or as a plain String; any other
      		    // type leaves it null.
      		    if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
      		    {
      		        SoapPrimitive j = (SoapPrimitive) obj;
      		        if(j.toString() != null)
      		        {
      		        	nearestDeparture = j.toString();
      		        }
      		    }

      		    else if (obj!= null && obj instanceof String){

				nearestDeparture = (String)obj;			  	
		  }			
    		}
	} //end construct
	
	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public Object getProperty(int propertyIndex) {
		// Example: if the superclass reports 3 properties and there are two forecasts, index 3
		// gives nearestDeparture, or NullSkip so the element is left out when it is null. Indices
		// 4 and 5 give the two forecasts, and indices 0–2 fall through to the superclass.
		int next = super.getPropertyCount();
		if (propertyIndex == 0 + next)
  		{
		  return nearestDeparture==null ? SoapPrimitive.NullSkip : nearestDeparture;
  		}
		if (propertyIndex >= 1 + next && propertyIndex < this.TerminalAreaForecast.size() + 1 + next)
      		{
      		    return this.TerminalAreaForecast.get(propertyIndex - 1 - next);
      		}
		
		return super.getProperty(propertyIndex);
	}
	
	@Override
	public int getPropertyCount() {
		// Superclass count, plus one per forecast, plus one for nearestDeparture, matching the
		// index layout used by getProperty.
		return super.getPropertyCount() + TerminalAreaForecast.size() + 1;
	}

	@Override
	public void getPropertyInfo(int propertyIndex,
			@SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		// Uses the same offset as getProperty so names and types line up with values; the
		// superclass's getPropertyInfo is still called afterwards for every index.
		int next = super.getPropertyCount();
		 if (propertyIndex == 0+next)
	      {
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "nearestDeparture";
	        info.namespace = "https://lmfsweb.afss.com/Website/schemas";
	      }
		if (propertyIndex >= 1 + next && propertyIndex <= this.TerminalAreaForecast.size() + 1 + next)
  		{
  		    info.type = NGBTerminalAreaForecast.class;
  		    info.name = "TerminalAreaForecast";
  		    info.namespace = "https://lmfsweb.afss.com/Website/schemas";
  		}
		super.getPropertyInfo(propertyIndex, properties, info);
	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String text) {
	}

}
