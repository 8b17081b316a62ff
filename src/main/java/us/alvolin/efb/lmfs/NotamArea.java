/*
 * Describes one NOTAM area: a position, optional altitude constraints and a list of time windows.
 * The constructor reads children by name. It builds the position directly with the NotamPosition
 * constructor and converts the other nested types through envelope.get. The index methods expose
 * the position at 0, the altitude constraints at 1, and each time window from 2 on.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class NotamArea extends AttributeContainer implements KvmSerializable {
	public NotamPosition Position;
	public NotamAltitudeConstraints AltitudeConstraints;
	public java.util.ArrayList<NotamAreaTimeConstraints> AreaTimeConstraints;
	/**
	 * Position and the list start non-null in both constructors, so index 0 and the count work on
	 * an otherwise empty object.
	 */
	public NotamArea(){
		AreaTimeConstraints = new java.util.ArrayList<NotamAreaTimeConstraints>();
		Position = new NotamPosition();
	}

	public NotamArea (Object inObj, ExtendedSoapSerializationEnvelope envelope) {
		AreaTimeConstraints = new java.util.ArrayList<NotamAreaTimeConstraints>();
		Position = new NotamPosition();
		if (inObj == null)
			return;
		SoapObject soapObject = (SoapObject)inObj;
		if (soapObject.hasProperty("Position"))
		{
			Object property = soapObject.getProperty("Position");
			// Built directly rather than through envelope.get, so the NotamPosition constructor
			// receives the raw child value.
			this.Position = new NotamPosition(property, envelope); 
		}
		if (soapObject.hasProperty("AltitudeConstraints"))
		{
			Object property =  soapObject.getProperty("AltitudeConstraints");
			// Stays null if the reply has no AltitudeConstraints child.
			this.AltitudeConstraints = (NotamAltitudeConstraints)envelope.get(property, NotamAltitudeConstraints.class); 
		}
		if (soapObject.hasProperty("AreaTimeConstraints"))
		{
			int size = soapObject.getPropertyCount();
			this.AreaTimeConstraints = new java.util.ArrayList<NotamAreaTimeConstraints>();
			// Every child is scanned, and each one named AreaTimeConstraints is converted and
			// appended in reply order.
			for(int i0=0;i0<size;i0++)
			{
				PropertyInfo info=new PropertyInfo();
				soapObject.getPropertyInfo(i0, info); 
				if(info.getValue()!= null && info.name.equals("AreaTimeConstraints")){
					NotamAreaTimeConstraints constraints = (NotamAreaTimeConstraints)envelope.get(info.getValue(), NotamAreaTimeConstraints.class); 
					this.AreaTimeConstraints.add(constraints); 
				} 
			}
		}
	}
	public Object getProperty(int index) {
		if( index==0)
			return Position;
		else if( index== 1 )
			return AltitudeConstraints;
		else if( index >= 2 && index <  AreaTimeConstraints.size()+2 )
			return AreaTimeConstraints.get(index-2);
		return null;
	}

	public int getPropertyCount() {
		return 2+AreaTimeConstraints.size();
	}

	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable hashtable, PropertyInfo info) {
		if(index==0)
		{
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "Position";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index==1)
		{
			info.type = NotamAltitudeConstraints.class;
			info.name = "AltitudeConstraints";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if( index>=2 && index<= (AreaTimeConstraints.size()+2))
		{
			info.type = NotamAreaTimeConstraints.class;
			info.name = "AreaTimeConstraints";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	public String getInnerText() {
		return null;
	}

	public void setInnerText(String s) {		
	}

	/**
	 * Indexed writes are ignored; data comes only from the parsing constructor.
	 */
	public void setProperty(int index, Object value) {
	}

}
