/*
 * Maps a route search reply between ksoap2's generic SoapObject tree and typed fields: a status
 * flag, a route string, and three lists of route records and coded messages. The envelope
 * constructor reads each scalar child by name. For each list it scans every child and keeps those
 * whose name matches, converting each one through the envelope. For writing, getPropertyCount,
 * getProperty and getPropertyInfo present the object as one flat index space: status at 0, route
 * at 1, then the three lists back to back in field order.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RouteSearchResponse extends AttributeContainer implements KvmSerializable 
{
	
	public Boolean returnStatus;
	public String route;
	public java.util.ArrayList<ATCRecentIFRRoute> atcRecentIFRRoutes;
	public java.util.ArrayList<CodedRoute> codedDepartureRoutes;
	public java.util.ArrayList<CodedMessage> returnCodedMessage;
	/**
	 * Starts every list empty and the status false. getPropertyCount and getProperty call size()
	 * on all three lists, so the lists must not be null.
	 */
	public RouteSearchResponse() 
	{
	this.returnStatus = false; //Default value
	this.atcRecentIFRRoutes = new java.util.ArrayList<ATCRecentIFRRoute>();
	this.codedDepartureRoutes = new java.util.ArrayList<CodedRoute>();
	this.returnCodedMessage = new java.util.ArrayList<CodedMessage>();
	}
	
	/**
	 * A null source gives the same defaults as the no-argument constructor. Any other source must
	 * be a SoapObject, or the cast throws ClassCastException.
	 */
	public RouteSearchResponse(Object paramObj, ExtendedSoapSerializationEnvelope __envelope) {
		//set default values
		this.returnStatus = false; //Default value
		this.atcRecentIFRRoutes = new java.util.ArrayList<ATCRecentIFRRoute>();
		this.codedDepartureRoutes = new java.util.ArrayList<CodedRoute>();
		this.returnCodedMessage = new java.util.ArrayList<CodedMessage>();
		if (paramObj == null)
			return;
		SoapObject soapObject = (SoapObject)paramObj;
		if (soapObject.hasProperty("returnStatus")){
			Object property =  soapObject.getProperty("returnStatus");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive = (SoapPrimitive) property;
				if (primitive.toString() != null){
				// Boolean parsing gives true only for the text "true" in any letter case, so
				// "TRUE" gives true while "1" or "yes" give false.
				this.returnStatus = new Boolean(primitive.toString());}
			}
			else if (property != null && property instanceof Boolean){
				this.returnStatus = (Boolean) property;
				}
			}
		if (soapObject.hasProperty("route")){
			Object property =  soapObject.getProperty("route");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive = (SoapPrimitive) property;
				if (primitive.toString() != null){
				this.route = primitive.toString();}
			}
			else if (property != null && property instanceof String){
				this.route = (String) property;
				}
			}
		// Repeated elements form the list. With children returnStatus, route, atcRecentIFRRoutes,
		// atcRecentIFRRoutes, size is 4 and the loop adds the two matching children in document
		// order. Children with a null value are skipped.
		if (soapObject.hasProperty("atcRecentIFRRoutes")){
		int size = ((SoapObject)paramObj).getPropertyCount();
			//Initialize the ArrayList for member: atcRecentIFRRoutes
			atcRecentIFRRoutes = new java.util.ArrayList<ATCRecentIFRRoute>();
			for (int i0=0; i0< size ; i0++)
			{
				PropertyInfo info=new PropertyInfo();
				((SoapObject)paramObj).getPropertyInfo(i0, info);
				if (info.getValue() != null)
				if (info.name.equals("atcRecentIFRRoutes"))
				{
				atcRecentIFRRoutes.add((ATCRecentIFRRoute) __envelope.get(info.getValue(), ATCRecentIFRRoute.class));
				}
			}
		}
		if (soapObject.hasProperty("codedDepartureRoutes")){
		int size = ((SoapObject)paramObj).getPropertyCount();
			//Initialize the ArrayList for member: codedDepartureRoutes
			codedDepartureRoutes = new java.util.ArrayList<CodedRoute>();
			for (int i0=0; i0< size ; i0++)
			{
				PropertyInfo info=new PropertyInfo();
				((SoapObject)paramObj).getPropertyInfo(i0, info);
				if (info.getValue() != null)
				if (info.name.equals("codedDepartureRoutes"))
				{
				codedDepartureRoutes.add((CodedRoute) __envelope.get(info.getValue(), CodedRoute.class));
				}
			}
		}
		if (soapObject.hasProperty("returnCodedMessage")){
		int size = ((SoapObject)paramObj).getPropertyCount();
			//Initialize the ArrayList for member: returnCodedMessage
			returnCodedMessage = new java.util.ArrayList<CodedMessage>();
			for (int i0=0; i0< size ; i0++)
			{
				PropertyInfo info=new PropertyInfo();
				((SoapObject)paramObj).getPropertyInfo(i0, info);
				if (info.getValue() != null)
				if (info.name.equals("returnCodedMessage"))
				{
				returnCodedMessage.add((CodedMessage) __envelope.get(info.getValue(), CodedMessage.class));
				}
			}
		}
	
	}

	/**
	 * Maps a flat index to a value. With 2 ATC routes, 1 coded route and 1 message, indexes 2 and
	 * 3 give ATC entries 0 and 1. Index 4 gives coded entry 4-(2+2)=0, and index 5 gives message
	 * 5-5=0. Index 6 or a negative index returns null.
	 */
	public Object getProperty(int index) {
		
		//Return the right variable depending upon index passed.
		if(index == 0){
			return this.returnStatus;
		}
		if(index == 1){
			// A missing route yields ksoap2's NullSkip marker rather than null.
			if (this.route == null){
				return SoapPrimitive.NullSkip;
			}
			return this.route;
		}
		if (index>=2 && index<this.atcRecentIFRRoutes.size()+2)
		return this.atcRecentIFRRoutes.get(index-2);
		if (index>=this.atcRecentIFRRoutes.size()+2 && index<this.atcRecentIFRRoutes.size()+2+this.codedDepartureRoutes.size())
		return this.codedDepartureRoutes.get(index-(this.atcRecentIFRRoutes.size()+2));
		if (index>=this.atcRecentIFRRoutes.size()+2+this.codedDepartureRoutes.size() && index<this.atcRecentIFRRoutes.size()+2+this.codedDepartureRoutes.size()+this.returnCodedMessage.size())
		return this.returnCodedMessage.get(index-(this.atcRecentIFRRoutes.size()+2+this.codedDepartureRoutes.size()));
		return null;
	}

	public int getPropertyCount() {
		// Two scalars plus every list entry; the example above gives 2+2+1+1=6.
		return 2+this.atcRecentIFRRoutes.size()+this.codedDepartureRoutes.size()+this.returnCodedMessage.size();
	}

	/**
	 * Fills in name and type for an index, in the same order as getProperty. Each list entry
	 * carries its list's element name and element type.
	 */
	public void getPropertyInfo(int index, Hashtable __table, PropertyInfo info) 
	{
		if(index == 0){
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "returnStatus";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 1){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "route";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index>=2 && index<=this.atcRecentIFRRoutes.size()+2)
		{
		info.type = ATCRecentIFRRoute.class;
		info.name = "atcRecentIFRRoutes";
		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index>=this.atcRecentIFRRoutes.size()+2 && index<=this.atcRecentIFRRoutes.size()+2+this.codedDepartureRoutes.size())
		{
		info.type = CodedRoute.class;
		info.name = "codedDepartureRoutes";
		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index>=this.atcRecentIFRRoutes.size()+2+this.codedDepartureRoutes.size() && index<=this.atcRecentIFRRoutes.size()+2+this.codedDepartureRoutes.size()+this.returnCodedMessage.size())
		{
		info.type = CodedMessage.class;
		info.name = "returnCodedMessage";
		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		
	}

	public void setProperty(int index, Object arg1)
	{
	
		}

	@Override
	public void setInnerText(String s)
	{
		
	}

	@Override
	public String getInnerText()
	{
		return null;
	}
}
