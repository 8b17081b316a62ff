/*
 * Holds a sequence of GeneralFdcNotam entries that are read from and written to a SOAP node
 * through the ksoap2 KvmSerializable property interface. The constructor first lets
 * NGBWeatherBriefingCommon read its own part of the node. It then collects every child named
 * GeneralFdcNotam into the list. When the object is written out, the base class's properties come
 * first and the list entries follow from the base count upward, so getPropertyCount, getProperty
 * and getPropertyInfo must all use that same offset.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class GeneralFdcNotamList extends NGBWeatherBriefingCommon implements KvmSerializable{
	/**
	 * Starts empty, so a default-constructed object reports only the base properties; the parsing
	 * constructor replaces the list only when the node has a matching element.
	 */
	public ArrayList<GeneralFdcNotam> GeneralFdcNotam = new ArrayList<GeneralFdcNotam>();

	public GeneralFdcNotamList(){
	}

	public GeneralFdcNotamList(Object obj,ExtendedSoapSerializationEnvelope __envelope){
		super(obj,__envelope);
		if(obj == null){
			return;
		}
		SoapObject soapObject = (SoapObject)((AttributeContainer)obj);

			if (soapObject.hasProperty("GeneralFdcNotam"))
			{
				int size = soapObject.getPropertyCount();
				GeneralFdcNotam = new ArrayList<GeneralFdcNotam>();
				
				// Walks every child instead of looking one up by name, because the element
				// repeats; each named match with a value is converted by the envelope and appended
				// in node order.
				for (int i0=0;i0< size;i0++)
				{
					PropertyInfo info=new PropertyInfo();
					soapObject.getPropertyInfo(i0,info);
					if(info.getValue() !=null) {
						
						if (info.name.equals("GeneralFdcNotam")) {
							GeneralFdcNotam obj1 = (GeneralFdcNotam) __envelope.get(info.getValue(),GeneralFdcNotam.class);
							GeneralFdcNotam.add(obj1);
						}
					}
				}
			}
	}

	
	public Object getProperty(int propertyIndex) {
		int cnt = 0;
		cnt=super.getPropertyCount();
		// Example: with a base count of 3 and two entries, index 4 returns the second entry;
		// indexes past the list are handed back to the base class.
		if(propertyIndex < cnt)
			return super.getProperty(propertyIndex);
		    if((propertyIndex-cnt)<GeneralFdcNotam.size())
		    	return GeneralFdcNotam.get(propertyIndex-cnt);
		    return super.getProperty(propertyIndex);
	}

	public int getPropertyCount() {
		int size = super.getPropertyCount();
		int cnt = size;
		cnt+=GeneralFdcNotam.size();
		return cnt;
	}

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		int cnt = super.getPropertyCount();
		// Indexes from the base count onward are described as GeneralFdcNotam elements before the
		// base class gets the call.
		if(propertyIndex>=cnt &&  propertyIndex <= cnt+GeneralFdcNotam.size())
		{
			info.type = GeneralFdcNotam.class;
			info.name = "GeneralFdcNotam";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		super.getPropertyInfo(propertyIndex, properties, info);
	}

	public String getInnerText() {
		return null;
	}

	public void setProperty(int propertyIndex, Object value) {
	}

	@Override
	public void setInnerText(String innerText) {
	}


}
