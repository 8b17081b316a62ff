/*
 * Holds one BriefingData value under the element name airTrafficControlSystemCommandCenter and
 * moves it between a SoapObject and ksoap2 serialization. When reading, the envelope builds the
 * nested object; when writing, the value is a single entry at index 0.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class FlowControl extends AttributeContainer implements KvmSerializable
{
				
		public BriefingData airTrafficControlSystemCommandCenter;
		
		
		public FlowControl()
		{
			super();
		}
		
		public FlowControl(Object obj, ExtendedSoapSerializationEnvelope envelope)
		{
			super();
			
			// A null source leaves the field null.
			if(obj == null)
				return;
			SoapObject soapObject = (SoapObject)(AttributeContainer)obj;
			
			if(soapObject.hasProperty("airTrafficControlSystemCommandCenter"))
			{
				Object property = soapObject.getProperty("airTrafficControlSystemCommandCenter");
				// The envelope converts the child into a BriefingData, so the nested parsing
				// happens in that type.
				airTrafficControlSystemCommandCenter = (BriefingData)envelope.get(property, BriefingData.class);
			}
			
			
		}
		
		@Override
		public Object getProperty(int index)
		{
		    // The field is returned as it is, so a null value reaches the serializer as null
		    // rather than SoapPrimitive.NullSkip.
		    if(index == 0)
				return this.airTrafficControlSystemCommandCenter;
				
			
            return null;
		}
		
		@Override
		public int getPropertyCount()
		{
			// This count must match the single index branch in getProperty and getPropertyInfo.
			return 1;
		}
		
		@Override
		public void getPropertyInfo(int index, Hashtable table, PropertyInfo info)
		{
		
		    if(index == 0)
		    {
		        info.type = BriefingData.class;
		        info.name = "airTrafficControlSystemCommandCenter";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		    }
		}
		
		@Override
		public String getInnerText()
		{
			return null;
		}
		
		@Override
		public void setInnerText(String s)
		{
		}
		
		/**
		 * This leaves the object unchanged; the field is set directly or by the parsing
		 * constructor.
		 */
		@Override
		public void setProperty(int index, Object value)
		{
		}
}
