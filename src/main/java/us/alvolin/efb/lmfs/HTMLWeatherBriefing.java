/*
 * Maps a weather briefing SOAP response onto a ksoap2 KvmSerializable object with an aircraft
 * identifier and seven briefing sections. The reading constructor copies the identifier from its
 * primitive text and converts each section that is present through the envelope, leaving missing
 * ones null. For writing, the serializer asks for a fixed eight properties and reads each index
 * through getProperty and getPropertyInfo. The two index tables must therefore list the same
 * fields in the same order, which is also the element order of the output.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

//Weather Briefing
public class HTMLWeatherBriefing extends AttributeContainer implements KvmSerializable {
	/**
	 * Read either from a SoapPrimitive, through its text, or from a value that is already a
	 * String; any other value type leaves it null.
	 */
	public String aircraftId;

	public AdverseConditions adverseConditions;

	public BriefingData synopsis;

	public CurrentWeather currentWeather;

	public Forecasts forecasts;

	public Notams notams;

	public FlowControl flowControl;

	public Misc misc;

	public HTMLWeatherBriefing(){
		// Default constructor
	}
	public HTMLWeatherBriefing(Object value, ExtendedSoapSerializationEnvelope envelope){
		if(null == value){
			return;
		}
		SoapObject obj = (SoapObject)value;
		// Each child is checked with hasProperty first, so a response lacking a section leaves
		// that field null instead of calling getProperty on a name that is not there.
		if(obj.hasProperty("aircraftId")){
			Object property = obj.getProperty("aircraftId");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString() != null){
					aircraftId = primitive.toString();
				}
			}else if (property!= null && property instanceof String){
				aircraftId = (String) property;
			}
		}
		if(obj.hasProperty("adverseConditions")){
			adverseConditions = (AdverseConditions) envelope.get(obj.getProperty("adverseConditions"),AdverseConditions.class);
		}
		if(obj.hasProperty("synopsis")){
			synopsis = (BriefingData) envelope.get(obj.getProperty("synopsis"),BriefingData.class);
		}
		if(obj.hasProperty("currentWeather")){
			currentWeather = (CurrentWeather) envelope.get(obj.getProperty("currentWeather"),CurrentWeather.class);
		}
		if(obj.hasProperty("forecasts")){
			forecasts = (Forecasts) envelope.get(obj.getProperty("forecasts"),Forecasts.class);
		}
		if(obj.hasProperty("notams")){
			notams = (Notams) envelope.get(obj.getProperty("notams"),Notams.class);
		}
		if(obj.hasProperty("flowControl")){
			flowControl = (FlowControl) envelope.get(obj.getProperty("flowControl"),FlowControl.class);
		}
		if(obj.hasProperty("misc")){
			misc = (Misc) envelope.get(obj.getProperty("misc"),Misc.class);
		}
	}
	
	@Override
	public Object getProperty(int index) {
		if (index==0){
			// Only aircraftId is swapped for SoapPrimitive.NullSkip when null, the ksoap2 marker
			// for skipping the element. The section fields at indices 1 to 7 are returned as they
			// are, null included.
			return null!= this.aircraftId? this.aircraftId: SoapPrimitive.NullSkip;
		}
		if (index==1){
			return this.adverseConditions;
		}
		if (index==2){
			return this.synopsis;
		}
		if (index==3){
			return this.currentWeather;
		}
		if (index==4){
			return this.forecasts;
		}
		if (index==5){
			return this.notams;
		}
		if (index==6){
			return this.flowControl;
		}
		if (index==7){
			return this.misc;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {

		// Fixed at eight whether or not the fields are set; index 7, misc, is the last.
		return 0+8;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index==0){
			// PropertyInfo.STRING_CLASS is the ksoap2 type marker for a plain string, matching the
			// String returned at index 0.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "aircraftId";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==1){
			info.type = AdverseConditions.class;
			info.name = "adverseConditions";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==2){
			info.type = BriefingData.class;
			info.name = "synopsis";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==3){
			info.type = CurrentWeather.class;
			info.name = "currentWeather";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==4){
			info.type = Forecasts.class;
			info.name = "forecasts";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==5){
			info.type = Notams.class;
			info.name = "notams";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==6){
			info.type = FlowControl.class;
			info.name = "flowControl";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==7){
			info.type = Misc.class;
			info.name = "misc";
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

}
