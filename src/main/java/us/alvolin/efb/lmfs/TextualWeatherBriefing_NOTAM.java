/*
 * Wraps NOTAM_Data with an optional boolean "delta" attribute taken from the same SOAP element.
 * The parent constructor parses the NOTAM content first, and the attribute is read afterwards.
 * Properties are delegated to the parent without change, and the setters do nothing.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class TextualWeatherBriefing_NOTAM extends NOTAM_Data 
implements KvmSerializable{

	/**
	 * Defaults to false, which is kept when the source is null or the attribute is missing.
	 */
	public Boolean delta=new Boolean(false);
	public TextualWeatherBriefing_NOTAM() {
	
	}
	public TextualWeatherBriefing_NOTAM(Object paramSource,ExtendedSoapSerializationEnvelope paramESSE)
	{
		// Inherited fields are read before delta. The source must be both an AttributeContainer
		// and a SoapObject, or the casts throw.
		super(paramSource,paramESSE);
		if (paramSource == null)
			return;

			AttributeContainer container =(AttributeContainer)paramSource;
			
			SoapObject soapObject = (SoapObject)container;
			if (container.hasAttribute("delta"))
			{
				Object obj = container.getAttribute("delta");
				if(obj != null)
					delta= new Boolean(obj.toString());
			}
				
	}
	
	@Override
	public void getAttributeInfo(int index, AttributeInfo info) {

		// the "delta" attribute follows the parent's attributes
		int att=super.getAttributeCount();
		if(	index == 0+att){
			info.name="delta";
			info.namespace= "";
			if(delta != null)
				info.setValue(delta);
		}
		if(index < att){
			super.getAttributeInfo(index, info);
		}
	}

	@Override
	public void getAttribute(int index, AttributeInfo info) {
		
	}

	@Override
	public int getAttributeCount() {
		return 1;
	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setAttribute(AttributeInfo info) {
		
	}

	@Override
	public void setInnerText(String text) {
		
	}

	@Override
	public Object getProperty(int index) {
		super.getPropertyCount();
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		return 0 + super.getPropertyCount();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashtable,
			PropertyInfo info) {

		super.getPropertyCount();
		super.getPropertyInfo(index, hashtable, info);
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
	

}
