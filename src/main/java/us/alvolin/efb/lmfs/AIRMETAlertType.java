/*
 * An AIRMET alert that adds no fields to TextAlertBaseType. Reading, property lookup and property
 * description all defer to the parent. The property count equals the parent's count plus zero.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class AIRMETAlertType extends TextAlertBaseType implements KvmSerializable {

	public AIRMETAlertType(){
		super();
	}
	
	public AIRMETAlertType(Object o, ExtendedSoapSerializationEnvelope envelope) {
		// The parent constructor does all the parsing of the source element.
		super(o, envelope);
	
		if (o == null ) return;
		SoapObject object = (SoapObject)o;		
				
	}	
	
	public Object getProperty(int i) { 
		super.getPropertyCount();
		return super.getProperty(i);
	} 
	
	public int getPropertyCount() { 
		return 0+super.getPropertyCount();
	}	
	
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
		super.getPropertyCount();
		super.getPropertyInfo(i, hashtable, propertyInfo);
	}
	
	/**
	 * Values set through ksoap2 are ignored here as well.
	 */
	public void setProperty(int i, Object obj) { 
	
	} //setProperty
	
	public void setInnerText(String s) { } 
	
	public String getInnerText() {
		return null; 
	} //getInnerText	
}
