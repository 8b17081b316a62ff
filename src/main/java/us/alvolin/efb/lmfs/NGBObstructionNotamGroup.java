/*
 * Maps an obstruction NOTAM group between a ksoap2 SoapObject and plain fields. The parsing
 * constructor reads isEmpty, sectionHeading and every repeated obstructionGroupNotams child
 * element. The KvmSerializable methods then expose the same data as a flat indexed property list
 * for serialization. getPropertyCount, getProperty and getPropertyInfo share one layout: slot 0 is
 * isEmpty, slot 1 is sectionHeading, and slots from 2 on are the list entries in order.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NGBObstructionNotamGroup extends AttributeContainer implements KvmSerializable {
	
	public Boolean isEmpty = false;
	public String sectionHeading;
	/**
	 * Starts as an empty list rather than null, so the property methods can call size() on an
	 * instance built by the no-argument constructor.
	 */
	public ArrayList<NGBObstructionNotam> obstructionGroupNotams = new ArrayList<NGBObstructionNotam>();

	public NGBObstructionNotamGroup() {
		// nop
	}
	
	public NGBObstructionNotamGroup(Object source, ExtendedSoapSerializationEnvelope env) {
		
		if (source == null)
			return;
		
		// The source must be a SoapObject; any other non-null type makes this cast throw.
		SoapObject soapObject = (SoapObject) source;
		if (soapObject.hasProperty("isEmpty")) {
			Object property = soapObject.getProperty("isEmpty");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString()!=null){
					// Boolean(String) is true only for "true" in any letter case, so "TRUE" gives
					// true while "1" or "yes" give false.
					isEmpty = new Boolean(primitive.toString());
				}
			}
			else if(property!=null && property instanceof Boolean){
				isEmpty = (Boolean)property;
			}
		}
		
		if (soapObject.hasProperty("sectionHeading")) {
			Object property = soapObject.getProperty("sectionHeading");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString()!=null){
					sectionHeading = primitive.toString();
				}
			}
			else if(property!=null && property instanceof String){
				sectionHeading = (String)property;
			}
		}

		if (soapObject.hasProperty("obstructionGroupNotams")) {
			// Walks every child property and keeps only those named obstructionGroupNotams, so
			// repeated sibling elements become list entries in document order; for example,
			// children isEmpty, sectionHeading, notam, notam yield two entries.
			int size = soapObject.getPropertyCount();
			obstructionGroupNotams = new ArrayList<NGBObstructionNotam>();

			for (int i=0; i<size; i++) {
				PropertyInfo info = new PropertyInfo();		
				soapObject.getPropertyInfo(i, info);
				if(info.getValue() != null && info.name.equals("obstructionGroupNotams")){
					NGBObstructionNotam notam = (NGBObstructionNotam)env.get(info.getValue(), NGBObstructionNotam.class);
					obstructionGroupNotams.add(notam);
				}
			}
		}
	}

	@Override
	public Object getProperty(int i) {
		if(i == 0)
			return isEmpty;
		else if(i==1)
			return sectionHeading;
		else if(i>=2 && i<(obstructionGroupNotams.size()+2))
			return obstructionGroupNotams.get(i-2);
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2+obstructionGroupNotams.size();
	}

	@Override
	public void getPropertyInfo(int i, Hashtable properties, PropertyInfo info) {
		if(i==0){
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isEmpty";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (i==1){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sectionHeading";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if(i>=2 && i<=(2+obstructionGroupNotams.size())){
			info.type = NGBObstructionNotam.class;
			// Every list slot gets the same name, so the entries are written as repeated sibling
			// elements like the ones the constructor reads.
			info.name = "obstructionGroupNotams";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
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
	public void setInnerText(String text) {
		return;
	}

}
