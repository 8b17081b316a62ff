/*
 * Holds the result of a route briefing call. The two-argument constructor builds it from the SOAP
 * response, and it can also be written through the KvmSerializable index protocol. Both
 * constructors start from a status of false and empty message lists, then the parser overwrites
 * whichever children are present. Scalars are parsed from text; the envelope builds the nested
 * briefing bodies and each coded message. For writing, indices 0–4 hold the status and briefing
 * fields, followed by the text messages and then the coded messages.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RouteBriefingResponse extends AttributeContainer implements KvmSerializable {

	public Boolean returnStatus;
	public ArrayList<String> returnMessage;
	public ArrayList<CodedMessage> returnCodedMessage;
	public TextualWeatherBriefing  TextualWeatherBriefing;
	public HTMLWeatherBriefing  HTMLWeatherBriefing;
	public String SimpleWeatherBriefing;
	public NGBWeatherBriefing  NGBWeatherBriefing;

	public RouteBriefingResponse() {
		returnStatus=false;
		returnMessage=new ArrayList<String>();
		returnCodedMessage=new ArrayList<CodedMessage>();
	}
	/**
	 * Defaults are set before the null check, so a null input still yields a status of false and
	 * non-null, empty lists.
	 */
	public RouteBriefingResponse(Object input, ExtendedSoapSerializationEnvelope __envelope) {
		returnStatus=false;
		returnMessage=new ArrayList<String>();
		returnCodedMessage=new ArrayList<CodedMessage>(); 
		if (input == null) return;
		SoapObject __obj = (SoapObject) input;
		if (__obj.hasProperty("returnStatus")) {
			Object obj = __obj.getProperty("returnStatus");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					// Only "true" in any letter case yields true; any other text gives false.
					returnStatus = new Boolean(j.toString());
				}
			}
			else if (obj!= null && obj instanceof Boolean){
				returnStatus = (Boolean) obj;
			}
		}
		if (__obj.hasProperty("returnMessage")) {
			// returnMessage can repeat, so every child is scanned, and each non-null one with that
			// name is added in document order as a string.
			returnMessage= new ArrayList<String>();
			for (int k=0; k<__obj.getPropertyCount(); k++)
			{
				PropertyInfo element_info = new PropertyInfo();
				__obj.getPropertyInfo(k, element_info);
				if(element_info.getValue() != null && element_info.name.equals("returnMessage")) {
					String j = (String) element_info.getValue().toString();
					returnMessage.add(j);
				}	
			}
		}
		if (__obj.hasProperty("returnCodedMessage")) {
			returnCodedMessage= new ArrayList<CodedMessage>();
			for (int k=0; k<__obj.getPropertyCount(); k++)
			{
				PropertyInfo element_info = new PropertyInfo();
				__obj.getPropertyInfo(k, element_info);
				if(element_info.getValue() != null && element_info.name.equals("returnCodedMessage")) {
					// The envelope converts each coded message child into a CodedMessage; this
					// constructor only collects them.
					CodedMessage j = (CodedMessage) __envelope.get(element_info.getValue(), CodedMessage.class);
					returnCodedMessage.add(j);
				}					
			}
		}
		if (__obj.hasProperty("TextualWeatherBriefing")) {
			Object j = (Object) __obj.getProperty("TextualWeatherBriefing");
			// The envelope builds the nested briefing from the raw child, which may be null.
			TextualWeatherBriefing = (TextualWeatherBriefing) __envelope.get(j, TextualWeatherBriefing.class);
		}
		if (__obj.hasProperty("HTMLWeatherBriefing")) {
			Object j = (Object) __obj.getProperty("HTMLWeatherBriefing");
			HTMLWeatherBriefing = (HTMLWeatherBriefing) __envelope.get(j, HTMLWeatherBriefing.class);
		}
		if (__obj.hasProperty("SimpleWeatherBriefing")) {
			Object obj = __obj.getProperty("SimpleWeatherBriefing");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					SimpleWeatherBriefing = j.toString();
				}
			}
			else if (obj!= null && obj instanceof String){
				SimpleWeatherBriefing = (String) obj;
			}
		}
		if (__obj.hasProperty("NGBWeatherBriefing")) {
			Object j = (Object) __obj.getProperty("NGBWeatherBriefing");
			NGBWeatherBriefing = (NGBWeatherBriefing) __envelope.get(j, NGBWeatherBriefing.class);
		}


	}

	/**
	 * Here only SimpleWeatherBriefing maps null to NullSkip; indices 0, 1, 2 and 4 return the
	 * field as is, null included. Example: with two messages and one coded message, indices 5 and
	 * 6 return the messages, 7 the coded message, and 8 null.
	 */
	@Override
	public Object getProperty(int index) {
		if (index == 0)
			return returnStatus;
		if (index == 1)
			return TextualWeatherBriefing;
		if (index == 2)
			return HTMLWeatherBriefing;
		if (index == 3){
			if (SimpleWeatherBriefing==null){
			   return SoapPrimitive.NullSkip;
			}
			else {
		       return SimpleWeatherBriefing;
			}
		}
		if (index == 4)
			return NGBWeatherBriefing;
		if (index >= 5 && index < returnMessage.size() + 5)
			return (Object) returnMessage.get(index-5);
		if (index >= returnMessage.size() + 5 && index < returnMessage.size()+5+returnCodedMessage.size())
			return (Object) returnCodedMessage.get(index-(returnMessage.size()+5));
		return null;
	}

	@Override
	public int getPropertyCount() {
		// With two messages and one coded message this gives 8, matching the ranges in
		// getProperty.
		return 5+returnMessage.size()+returnCodedMessage.size();
	}

	/**
	 * Index order matches getProperty: the status, the textual, HTML, simple and NGB briefings,
	 * then the returnMessage strings, then the CodedMessage entries. The hashtable argument is not
	 * read.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable __h, PropertyInfo info) {

		if (index == 0)
		{
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "returnStatus";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 1)
		{
			info.type = TextualWeatherBriefing.class;
			info.name = "TextualWeatherBriefing";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 2)
		{
			info.type = HTMLWeatherBriefing.class;
			info.name = "HTMLWeatherBriefing";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 3)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SimpleWeatherBriefing";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 4)
		{
			info.type = NGBWeatherBriefing.class;
			info.name = "NGBWeatherBriefing";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index >= 5 && index <= returnMessage.size()+5)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "returnMessage";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index >= returnMessage.size() + 5 && index <= returnMessage.size()+5+returnCodedMessage.size())
		{
			info.type = CodedMessage.class;
			info.name = "returnCodedMessage";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		
	}
	@Override
	public void setProperty(int index, Object value) {
		// needed but not used

	}
	/**
	 * Returns null, so the response adds no text content beside its child elements.
	 */
	@Override
	public String getInnerText() {
		return null;
	}
	@Override
	public void setInnerText(String innerText) {
	}

}
