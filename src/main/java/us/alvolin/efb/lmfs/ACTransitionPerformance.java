/*
 * A list of ACTransitionPerfChars entries. Each complex child of a SOAP element becomes one entry,
 * and each entry is written back under the repeated name acTransitionPerfChars. The property count
 * follows the list size, so output holds one child per entry.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ACTransitionPerformance extends Vector<ACTransitionPerfChars> implements KvmSerializable{
	
	public ACTransitionPerformance(){
	
		super(); 
	}
    
	public ACTransitionPerformance(Object o, ExtendedSoapSerializationEnvelope envelope) { 
		if (o == null ) return;
		SoapObject object = (SoapObject)o;
		int size = object.getPropertyCount();	
		for (int i=0;i<size;i++) { 
			Object property = object.getProperty(i); 
			// Only AttributeContainer children are converted, so primitive children are skipped
			// and the list can be shorter than the child count.
			if (property!=null && property instanceof AttributeContainer) { 
				this.add((ACTransitionPerfChars) envelope.get((AttributeContainer)object.getProperty(i),ACTransitionPerfChars.class));
			}
		}
	}
	
	public Object getProperty(int i) { 
		// get(i) throws for an index outside the list; a null entry is written as NullNilElement.
		return this.get(i)!=null?this.get(i):SoapPrimitive.NullNilElement; 
	} 

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) { 
		// Every index gets the same name, type and namespace, since all entries share one element
		// type.
		propertyInfo.name = "acTransitionPerfChars"; 
		propertyInfo.type = ACTransitionPerfChars.class; 
		propertyInfo.namespace="https://lmfsweb.afss.com/Website/schemas"; 
	} 

	public int getPropertyCount() { 
		return this.size(); 
	}
	
	public void setProperty(int i, Object obj) { 
	
	} //setProperty
	
	public void setInnerText(String s) { } 
	
	public String getInnerText() {
		return null; 
	} //getInnerText
}
