/*
 * Maps a briefing reply between a ksoap2 SoapObject tree and typed fields. The two-argument
 * constructor reads each named property in turn. It converts primitive values itself and hands
 * nested objects to the envelope along with the target class. The KvmSerializable methods expose
 * the same fields back through one flat index. getProperty, getPropertyCount and getPropertyInfo
 * share that layout: five single fields at 0 to 4, then every returnMessage entry, then every
 * returnCodedMessage entry. All three must change together.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AreaBriefingResponse extends AttributeContainer implements KvmSerializable
{
	/**
	 * Starts false, so a reply without returnStatus reads as false rather than null.
	 */
	public Boolean returnStatus = false;
	/**
	 * Starts empty and is replaced only when the reply has at least one returnMessage property, so
	 * neither constructor leaves it null.
	 */
	public ArrayList<String> returnMessage = new ArrayList<String>();
	public ArrayList<CodedMessage> returnCodedMessage = new ArrayList<CodedMessage>();
	public TextualWeatherBriefing TextualWeatherBriefing;
	public HTMLWeatherBriefing HTMLWeatherBriefing;
	public String SimpleWeatherBriefing;
	public NGBWeatherBriefing NGBWeatherBriefing;
	
	public AreaBriefingResponse()
    {
    }
    /**
     * A null obj leaves every field at its default; any other obj must be a SoapObject, or the
     * cast below throws ClassCastException.
     */
    public AreaBriefingResponse( Object obj ,ExtendedSoapSerializationEnvelope envelope)
    {
    	if (obj == null) return;
    	AttributeContainer inObj= (AttributeContainer)obj;
    	SoapObject soap = (SoapObject)inObj;	
	if (soap.hasProperty("returnStatus"))
    	{
			Object returnStatus =  soap.getProperty("returnStatus");
			// This is an exact class match, so a subclass of SoapPrimitive falls to the Boolean
			// branch and, failing that, keeps the default false.
			if (returnStatus!=null&&returnStatus.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) returnStatus;
				// Boolean(String) yields true only for "true" in any letter case, so "TRUE" gives
				// true while "1" or "yes" gives false.
				if(primitive.toString()!=null)
					this.returnStatus = new Boolean(primitive.toString());
			}
			else if (returnStatus != null && returnStatus instanceof Boolean){
				this.returnStatus = (Boolean)returnStatus;
			}
	}
	// repeated elements appear as separate properties sharing the same name
	if (soap.hasProperty("returnMessage")){
		// Counts all properties, because the loop filters by name and must see each repeated
		// element, wherever it sits among the others.
		int sz = soap.getPropertyCount();
		this.returnMessage = new ArrayList<String>();
		for(int i = 0; i < sz;i++)
		{	
			PropertyInfo info = new PropertyInfo();
			soap.getPropertyInfo(i,info);
			// Null values are skipped, so they never become null entries; each match is stored as
			// its toString text in the order received.
			if(info.getValue() != null && info.name.equals("returnMessage")){
				String value = info.getValue().toString();
				this.returnMessage.add(value);
			}
		}
	}
	if (soap.hasProperty("returnCodedMessage")){
		int sz = soap.getPropertyCount();
		this.returnCodedMessage = new ArrayList<CodedMessage>();
		for(int i = 0; i < sz;i++)
		{	
			PropertyInfo info = new PropertyInfo();
			soap.getPropertyInfo(i,info);
			if(info.getValue() != null && info.name.equals("returnCodedMessage")){
				// Each coded message is built by the envelope for CodedMessage and cast, so the
				// envelope must return that type or the cast throws.
				CodedMessage value = (CodedMessage)envelope.get(info.getValue(),CodedMessage.class);
				this.returnCodedMessage.add(value);
			}
		}
	}
	if (soap.hasProperty("TextualWeatherBriefing"))
    	{
		Object TextualWeatherBriefing =  soap.getProperty("TextualWeatherBriefing");
		// The raw property goes to the envelope with no null check, and the result is cast to the
		// nested briefing type.
		this.TextualWeatherBriefing = (TextualWeatherBriefing)envelope.get(TextualWeatherBriefing, TextualWeatherBriefing.class);
	}
	if (soap.hasProperty("HTMLWeatherBriefing"))
    	{
		Object HTMLWeatherBriefing =  soap.getProperty("HTMLWeatherBriefing");
		this.HTMLWeatherBriefing = (HTMLWeatherBriefing)envelope.get(HTMLWeatherBriefing, HTMLWeatherBriefing.class);
	}
	if (soap.hasProperty("SimpleWeatherBriefing"))
    	{
			Object SimpleWeatherBriefing =  soap.getProperty("SimpleWeatherBriefing");
			// Text is taken only from a value of exactly SoapPrimitive class or from a String;
			// anything else leaves the field null.
			if (SimpleWeatherBriefing!=null&&SimpleWeatherBriefing.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) SimpleWeatherBriefing;
				if(primitive.toString()!=null)
					this.SimpleWeatherBriefing = primitive.toString();
			}
			else if (SimpleWeatherBriefing != null && SimpleWeatherBriefing instanceof String){
				this.SimpleWeatherBriefing = (String)SimpleWeatherBriefing;
			}
	}
	if (soap.hasProperty("NGBWeatherBriefing"))
    	{
			Object NGBWeatherBriefing =  soap.getProperty("NGBWeatherBriefing");
		this.NGBWeatherBriefing = (NGBWeatherBriefing)envelope.get(NGBWeatherBriefing, NGBWeatherBriefing.class);
	}
	}

    
    
	@Override
	public Object getProperty(int index) {
		// Slot 0 is returnStatus and slots 1 to 4 hold the three nested briefings and the simple
		// text; list entries follow from 5.
		if(index == 0)
		   return returnStatus;
		if(index == 1)
		   return TextualWeatherBriefing;
		if(index == 2)
		   return HTMLWeatherBriefing;
		if(index == 3)
		   return SimpleWeatherBriefing==null?SoapPrimitive.NullSkip:SimpleWeatherBriefing;
		if(index == 4)
		   return NGBWeatherBriefing;
		// Example: with two messages and one coded message, indices 5 and 6 return the messages,
		// and index 7 returns coded message 7-(2+5)=0. Index 8 and above fall through to null.
		if(index >= 5 && index < returnMessage.size()+5){
			return returnMessage.get(index-5);
		}
		if(index >= returnMessage.size()+5 && index < returnMessage.size()+5+returnCodedMessage.size()){
			return returnCodedMessage.get(index-(returnMessage.size()+5));
		}
		
	return null;
	}

	@Override
	public int getPropertyCount() {
	  // Five fixed slots plus one per list entry; the example above gives 5+2+1=8.
	  return 5+returnMessage.size()+returnCodedMessage.size();
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable hashtable,
			PropertyInfo info) {
		if(index == 0){
		   info.type = PropertyInfo.BOOLEAN_CLASS;
		   info.name = "returnStatus";
		   info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 1){
		   info.type = us.alvolin.efb.lmfs.TextualWeatherBriefing.class;
		   info.name = "TextualWeatherBriefing";
		   info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 2){
		   info.type = us.alvolin.efb.lmfs.HTMLWeatherBriefing.class;
		   info.name = "HTMLWeatherBriefing";
		   info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 3){
		   info.type = PropertyInfo.STRING_CLASS;
		   info.name = "SimpleWeatherBriefing";
		   info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 4){
		   info.type = us.alvolin.efb.lmfs.NGBWeatherBriefing.class;
		   info.name = "NGBWeatherBriefing";
		   info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		// At index returnMessage.size()+5, both this range and the next can match. The
		// coded-message block runs later, so its type and name are the ones left in info.
		if(index >=5 && index <= returnMessage.size()+5){
			   info.type = PropertyInfo.STRING_CLASS;
			   info.name = "returnMessage";
			   info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index >=returnMessage.size()+5 && index <= returnMessage.size()+5+returnCodedMessage.size()){
			   info.type = us.alvolin.efb.lmfs.CodedMessage.class;
			   info.name = "returnCodedMessage";
			   info.namespace= "https://lmfsweb.afss.com/Website/schemas";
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
    public void setInnerText(String innerText) {
    }

}
