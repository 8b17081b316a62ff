/*
 * Holds one text-only adverse condition: free text, a type string, and start and end distances
 * along the route. It reads them from a SOAP object and writes them back through KvmSerializable
 * at four fixed indices: 0 text, 1 type, 2 distance, 3 final distance. For each field the
 * constructor first looks for a SoapPrimitive and then for an already-typed value. A missing
 * child, or one of another type, leaves the field null.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TextAdverseCondition extends AttributeContainer implements KvmSerializable 
{
	public String adverseConditionText;
	public String adverseConditionType;
	public Float distanceAlongRoute;
	public Float finalDistanceAlongRoute;
	
	public TextAdverseCondition()
	{}
	
	
	
	public TextAdverseCondition(Object inObj, ExtendedSoapSerializationEnvelope __envelope) 
	{

		super();
		if (inObj == null)
			return;
		// The input has to be a SoapObject; any other type fails this cast with
		// ClassCastException.
		SoapObject inst = (SoapObject)(AttributeContainer) inObj;
		if (inst.hasProperty("adverseConditionText"))
  		{
      	        Object obj = inst.getProperty("adverseConditionText");
      	        if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
      	        {
      	            SoapPrimitive j =(SoapPrimitive) obj;
      	            if(j.toString() != null)
      	            {
      	               adverseConditionText = j.toString();
      	            }
      	        }
      	        else if (obj!= null && obj instanceof String){

	      		      	   adverseConditionText = (String)obj;			  	
	      		}
			}
  			
			if (inst.hasProperty("adverseConditionType"))
      		{
      	        Object obj = inst.getProperty("adverseConditionType");
      	        if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
      	        {
      	            SoapPrimitive j =(SoapPrimitive) obj;
      	            if(j.toString() != null)
      	            {
      	            	adverseConditionType = j.toString();
      	            }
      	        }
      	        else if (obj!= null && obj instanceof String){

	      		      	   adverseConditionType = (String)obj;			  	
	      		}
			}
			if (inst.hasProperty("distanceAlongRoute"))
      		{
      	        Object obj = inst.getProperty("distanceAlongRoute");
      	        // The exact-class test means only a plain SoapPrimitive is parsed here.
      	        if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
      	        {
      	            SoapPrimitive j =(SoapPrimitive) obj;
      	            if(j.toString() != null)
      	            {
      	               // The text is parsed by the Float constructor, so "12.5" gives 12.5f. Text
      	               // that is not a number throws NumberFormatException out of the constructor.
      	               distanceAlongRoute = new Float(j.toString());
      	            }
      	        }
      	        else if (obj!= null && obj instanceof Float)
      	        {
      		      distanceAlongRoute = (Float)obj;			  	
      		}
			}
  			
			if (inst.hasProperty("finalDistanceAlongRoute"))
      		{
				Object obj = inst.getProperty("finalDistanceAlongRoute");
	  	        if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
	  	        {
	  	            SoapPrimitive j =(SoapPrimitive) obj;
	  	            if(j.toString() != null)
	  	            {
	  	              // Parsed the same way as distanceAlongRoute, with the same
	  	              // NumberFormatException on non-numeric text.
	  	              finalDistanceAlongRoute = new Float(j.toString());
	  	            }
	  	        }
	  	        else if (obj!= null && obj instanceof Float)
	  	        {
	  		      finalDistanceAlongRoute = (Float)obj;			  	
	  		}
			}
	} //end Construct

	@Override
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0)
			{
			  // Text and type are returned as is, null included, while the two distances below use
			  // NullSkip.
			  return adverseConditionText;
			}
		if (propertyIndex == 1)
  			{
  			  return adverseConditionType;
  			}
		if (propertyIndex == 2)
  		{
		  // NullSkip leaves the distance element out of the output when no value was read.
		  return distanceAlongRoute==null ? SoapPrimitive.NullSkip : distanceAlongRoute;
  		}
		if (propertyIndex == 3)
  		{
		  return finalDistanceAlongRoute==null ? SoapPrimitive.NullSkip : finalDistanceAlongRoute;
  		}
		// Any index outside 0–3 yields null.
		return null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		if (propertyIndex == 0)
	      {
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "adverseConditionText";
	        info.namespace = "https://lmfsweb.afss.com/Website/schemas";
	      }
		if (propertyIndex == 1)
	      {
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "adverseConditionType";
	        info.namespace = "https://lmfsweb.afss.com/Website/schemas";
	      }
		if (propertyIndex == 2)
	      {
	        // Declared as Float so the name and type match the Float value getProperty returns at
	        // this index.
	        info.type = Float.class;
	        info.name = "distanceAlongRoute";
	        info.namespace = "https://lmfsweb.afss.com/Website/schemas";
	      }
		if (propertyIndex == 3)
	      {
	        info.type = Float.class;
	        info.name = "finalDistanceAlongRoute";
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

	@Override
	public void setProperty(int index, Object value) {

	}

	@Override
	public int getPropertyCount() {
		// The count is always 4 whether or not fields are set; unset distances are left out
		// through NullSkip in getProperty.
		return 4;
	}

}
