/*
 * Holds three briefing preferences, two float corridor widths and a text format, read from a SOAP
 * element. They are reported to the serializer at fixed indexes 0 to 2. The constructor converts
 * each child element that is present and leaves the others at their defaults. getProperty and
 * getPropertyInfo must keep this same order, and getPropertyCount must stay at 3.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TextualWxBriefingPreferences extends AttributeContainer implements KvmSerializable{

	
	public TextualWxBriefingPreferences(){}
	
	/**
	 * The widths start at 0.0, so an absent element still gives a non-null value.
	 * metarTafBriefingFormat has no default and stays null when absent.
	 */
	public Float routeCorridorWidth = 0.0f;	
	public Float windsCorridorWidth = 0.0f;	
	public String metarTafBriefingFormat;


	/**
	 * A null source keeps the defaults. Otherwise paramSource must be a SoapObject, or the cast
	 * throws ClassCastException.
	 */
	public TextualWxBriefingPreferences(Object paramSource,ExtendedSoapSerializationEnvelope paramESSE)
	{
		if (paramSource == null)
			return;

			SoapObject soapObject = (SoapObject)paramSource;
			
			if (soapObject.hasProperty("routeCorridorWidth"))
			{
				Object obj = soapObject.getProperty("routeCorridorWidth");
				if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive =(SoapPrimitive) obj;
					if(primitive.toString() != null)
						routeCorridorWidth= new Float(primitive.toString());
					}
				else if (obj!= null && obj instanceof Float){
					
					this.routeCorridorWidth = (Float)obj;}
			}
			if (soapObject.hasProperty("windsCorridorWidth"))
			{
				Object obj = soapObject.getProperty("windsCorridorWidth");
				if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive =(SoapPrimitive) obj;
					if(primitive.toString() != null)
						windsCorridorWidth= new Float(primitive.toString());
					}
				else if (obj!= null && obj instanceof Float){
					
					// A value that is already a Float is used as it is. Any other type leaves the
					// width at its earlier value.
					this.windsCorridorWidth = (Float)obj;}
			}
			if (soapObject.hasProperty("metarTafBriefingFormat"))
			{
				Object obj = soapObject.getProperty("metarTafBriefingFormat");
				if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive =(SoapPrimitive) obj;
					if(primitive.toString() != null)
						metarTafBriefingFormat= primitive.toString();
					}
				else if (obj!= null && obj instanceof String){
					
					this.metarTafBriefingFormat = (String)obj;}
			}
	}
	
		@Override
		public String getInnerText(){ 
		return null; 
		}

		@Override
		public Object getProperty(int index) {
			
			// Values are returned as they are, never as SoapPrimitive.NullSkip, so an unset format
			// comes back as null.
			if(index==0)
				return this.routeCorridorWidth;
			
			if(index==1)
				return this.windsCorridorWidth;
			
			if(index==2)
				return this.metarTafBriefingFormat;

			// Any index outside 0–2, including a negative one, returns null.
			return null;
		}

		@Override
		public int getPropertyCount() {
			return 3;
		}

		@Override
		public void getPropertyInfo(int index, Hashtable hashtable,
				PropertyInfo info) {
			
			// Both widths are declared as Float.class and the format as a string. The names here
			// must match the element names the constructor reads.
			if(index==0){
				
				info.type =Float.class;
			
				info.name = "routeCorridorWidth";
				
				info.namespace ="https://lmfsweb.afss.com/Website/schemas";
				
			}
			
			if(index==1){
				
				info.type =Float.class;
			
				info.name = "windsCorridorWidth";
				
				info.namespace ="https://lmfsweb.afss.com/Website/schemas";
				
			}
			
			if(index==2){
				
				info.type =PropertyInfo.STRING_CLASS;
			
				info.name = "metarTafBriefingFormat";
				
				info.namespace ="https://lmfsweb.afss.com/Website/schemas";
				
			}
			
			
		}
		
		

		@Override
		public void setInnerText(String text) {
		}

		/**
		 * Values come in only through the two-argument constructor, so this setter does not change
		 * any field.
		 */
		@Override
		public void setProperty(int index, Object value) {
		}
	
	
}
