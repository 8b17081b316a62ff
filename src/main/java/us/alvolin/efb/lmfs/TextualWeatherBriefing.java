/*
 * Converts a SOAP weather briefing response into typed fields, and hands those fields back to the
 * ksoap2 serializer by index. The two-argument constructor reads each named child of a SoapObject.
 * Plain text values are converted in place, nested objects are built through paramESSE.get with a
 * target class, and repeated elements are gathered into lists by scanning every child.
 * getProperty, getPropertyCount and getPropertyInfo all use one index layout: slots 0 to 10 hold
 * the single fields, followed by the windsAloft, NOTAM, sua and ATCSCCAdvisory entries in that
 * order. Any change to one of these three methods must be made in the other two.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TextualWeatherBriefing extends AttributeContainer implements KvmSerializable{

	public String aircraftId;

	public TextualWxBriefingPreferences effectivePreferences;
	public WxAlerts wxAlerts;
	
	/**
	 * Nullable: when the element never arrived it stays null, and getProperty then returns
	 * SoapPrimitive.NullSkip for it.
	 */
	public Boolean deltaDepartureAreaForecastSynopsis;
	public String departureAreaForecastSynopsis;
	
	
	public CurrentWx currentDepartureWx;
	public CurrentWx currentEnrouteWx;
	public CurrentWx currentDestinationWx;
	public ForecastWx forecastDepartureWx;
	public ForecastWx forecastEnrouteWx;
	public ForecastWx forecastDestinationWx;
	/**
	 * The lists start empty so that the size() calls in getProperty and getPropertyCount work on
	 * an instance from the no-arg constructor, or on a response that lacks these elements.
	 */
	public ArrayList<WindsAloftType> windsAloft = new ArrayList<WindsAloftType>();
	public ArrayList<TextualWeatherBriefing_NOTAM> NOTAM = new ArrayList<TextualWeatherBriefing_NOTAM>();
	public ArrayList<TextualWeatherBriefing_sua> sua = new ArrayList<TextualWeatherBriefing_sua>();
	public ArrayList<TextualWeatherBriefing_ATCSCCAdvisory> ATCSCCAdvisory = new ArrayList<TextualWeatherBriefing_ATCSCCAdvisory>();
	
	public TextualWeatherBriefing(){}
	
	/**
	 * A null source leaves every field at its default. Otherwise paramSource must be a SoapObject,
	 * or the cast throws ClassCastException. A field whose element is absent keeps its initial
	 * value.
	 */
	public TextualWeatherBriefing(Object paramSource,ExtendedSoapSerializationEnvelope paramESSE)
	{
		if (paramSource == null)
			return;

			SoapObject soapObject = (SoapObject)paramSource;
			
			if (soapObject.hasProperty("aircraftId"))
			{
				Object obj = soapObject.getProperty("aircraftId");
				// The exact-class test matches only SoapPrimitive itself, not subclasses. A value
				// that is already a plain String is taken as a fallback.
				if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive =(SoapPrimitive) obj;
					if(primitive.toString() != null)
						this.aircraftId = primitive.toString();
					}
				else if (obj!= null && obj instanceof String){
					
					this.aircraftId = (String)obj;}
			}
			if (soapObject.hasProperty("effectivePreferences"))
			{
				// Nested elements are passed to paramESSE.get together with the expected class,
				// and the result is cast to that type.
				this.effectivePreferences=(TextualWxBriefingPreferences) paramESSE.get(soapObject.getProperty("effectivePreferences"), TextualWxBriefingPreferences.class);
			}
			if (soapObject.hasProperty("wxAlerts"))
			{
				this.wxAlerts=(WxAlerts) paramESSE.get(soapObject.getProperty("wxAlerts"), WxAlerts.class);
			}

			if (soapObject.hasProperty("deltaDepartureAreaForecastSynopsis"))
			{
				Object obj = soapObject.getProperty("deltaDepartureAreaForecastSynopsis");
				if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive =(SoapPrimitive) obj;
					if(primitive.toString() != null)
						this.deltaDepartureAreaForecastSynopsis = new Boolean (primitive.toString());
					}
				else if (obj!= null && obj instanceof Boolean){
					
					this.deltaDepartureAreaForecastSynopsis = (Boolean)obj;}
			}
			
			if (soapObject.hasProperty("departureAreaForecastSynopsis"))
			{
				Object obj = soapObject.getProperty("departureAreaForecastSynopsis");
				if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive =(SoapPrimitive) obj;
					if(primitive.toString() != null)
						this.departureAreaForecastSynopsis = primitive.toString();
					}
				else if (obj!= null && obj instanceof String){
					
					this.departureAreaForecastSynopsis = (String)obj;}
			}

			if (soapObject.hasProperty("currentDepartureWx"))
			{
				this.currentDepartureWx=(CurrentWx) paramESSE.get(soapObject.getProperty("currentDepartureWx"), CurrentWx.class);
			}
			if (soapObject.hasProperty("currentEnrouteWx"))
			{
				this.currentEnrouteWx=(CurrentWx) paramESSE.get(soapObject.getProperty("currentEnrouteWx"), CurrentWx.class);
			}
			if (soapObject.hasProperty("currentDestinationWx"))
			{
				this.currentDestinationWx=(CurrentWx) paramESSE.get(soapObject.getProperty("currentDestinationWx"), CurrentWx.class);
			}
			if (soapObject.hasProperty("forecastDepartureWx"))
			{
				this.forecastDepartureWx=(ForecastWx) paramESSE.get(soapObject.getProperty("forecastDepartureWx"), ForecastWx.class);
			}
			if (soapObject.hasProperty("forecastEnrouteWx"))
			{
				this.forecastEnrouteWx=(ForecastWx) paramESSE.get(soapObject.getProperty("forecastEnrouteWx"), ForecastWx.class);
			}
			if (soapObject.hasProperty("forecastDestinationWx"))
			{
				this.forecastDestinationWx=(ForecastWx) paramESSE.get(soapObject.getProperty("forecastDestinationWx"), ForecastWx.class);
			}
			// All repeated elements share one name, so hasProperty only shows that at least one
			// exists. The loop then walks every child of the parent and keeps, in document order,
			// the non-null ones named windsAloft.
			if (soapObject.hasProperty("windsAloft"))
			{
				int istart=0;
				int iend = soapObject.getPropertyCount();
				windsAloft= new ArrayList<WindsAloftType>();
				for (int ii=istart;ii<iend;ii++){
					PropertyInfo info = new PropertyInfo();
					soapObject.getPropertyInfo(ii, info);
					if (info.getValue() != null && info.name.equals("windsAloft"))
					{
						WindsAloftType obj;
						obj= (WindsAloftType) paramESSE.get(info.getValue() , WindsAloftType.class);
						this.windsAloft.add(obj);
					}
				}
			}
			// The same full scan as for windsAloft, this time keeping only the children named
			// NOTAM.
			if (soapObject.hasProperty("NOTAM"))
			{
				int istart=0;
				int iend = soapObject.getPropertyCount();
				NOTAM= new ArrayList<TextualWeatherBriefing_NOTAM>();
				for (int ii=istart;ii<iend;ii++){
					PropertyInfo info = new PropertyInfo();
					soapObject.getPropertyInfo(ii, info);
					if (info.getValue() != null && info.name.equals("NOTAM"))
					{
						TextualWeatherBriefing_NOTAM obj;
						obj= (TextualWeatherBriefing_NOTAM) paramESSE.get(info.getValue() , TextualWeatherBriefing_NOTAM.class);
						this.NOTAM.add(obj);
					}
				}
			}
			// The same full scan, keeping only the children named sua.
			if (soapObject.hasProperty("sua"))
			{
				int istart=0;
				int iend = soapObject.getPropertyCount();
				sua= new ArrayList<TextualWeatherBriefing_sua>();
				for (int ii=istart;ii<iend;ii++){
					PropertyInfo info = new PropertyInfo();
					soapObject.getPropertyInfo(ii, info);
					if (info.getValue() != null && info.name.equals("sua"))
					{
						TextualWeatherBriefing_sua obj;
						obj= (TextualWeatherBriefing_sua) paramESSE.get(info.getValue() , TextualWeatherBriefing_sua.class);
						this.sua.add(obj);
					}
				}
			}
			// The same full scan, keeping only the children named ATCSCCAdvisory.
			if (soapObject.hasProperty("ATCSCCAdvisory"))
			{
				int istart=0;
				int iend = soapObject.getPropertyCount();
				ATCSCCAdvisory= new ArrayList<TextualWeatherBriefing_ATCSCCAdvisory>();
				for (int ii=istart;ii<iend;ii++){
					PropertyInfo info = new PropertyInfo();
					soapObject.getPropertyInfo(ii, info);
					if (info.getValue() != null && info.name.equals("ATCSCCAdvisory"))
					{
						TextualWeatherBriefing_ATCSCCAdvisory obj;
						obj= (TextualWeatherBriefing_ATCSCCAdvisory) paramESSE.get(info.getValue() , TextualWeatherBriefing_ATCSCCAdvisory.class);
						this.ATCSCCAdvisory.add(obj);
					}
				}
			}
	}
	
		@Override
		public String getInnerText(){ 
		return null; 
		}

		/**
		 * Null scalar and nested fields come back as SoapPrimitive.NullSkip. The exceptions are
		 * effectivePreferences and wxAlerts, which are returned as they are, even when null.
		 */
		@Override
		public Object getProperty(int index) {
			
			if(index==0)
				return this.aircraftId == null ? SoapPrimitive.NullSkip:this.aircraftId ;
			
			if(index==1)
				return this.effectivePreferences;
			if(index==2)
				return this.wxAlerts;
			
			if(index==3)
				return this.deltaDepartureAreaForecastSynopsis== null ? SoapPrimitive.NullSkip:this.deltaDepartureAreaForecastSynopsis ;

			if(index==4)
				return this.departureAreaForecastSynopsis== null ? SoapPrimitive.NullSkip:this.departureAreaForecastSynopsis ;

			if(index==5)
				return this.currentDepartureWx== null ? SoapPrimitive.NullSkip:this.currentDepartureWx ;
			
			if(index==6)
				return this.currentEnrouteWx== null ? SoapPrimitive.NullSkip:this.currentEnrouteWx ;

			if(index==7)
				return this.currentDestinationWx== null ? SoapPrimitive.NullSkip:this.currentDestinationWx ;
			
			if(index==8)
				return this.forecastDepartureWx== null ? SoapPrimitive.NullSkip:this.forecastDepartureWx ;

			if(index==9)
				return this.forecastEnrouteWx== null ? SoapPrimitive.NullSkip:this.forecastEnrouteWx ;

			if(index==10)
				return this.forecastDestinationWx== null ? SoapPrimitive.NullSkip:this.forecastDestinationWx ;
			
			// Worked example with 2 windsAloft and 3 NOTAM entries: indexes 11–12 give
			// windsAloft[0..1], and 13–15 give NOTAM, so index 13 returns NOTAM.get(13-13), which
			// is NOTAM[0]. The sua entries then begin at 16.
			if(index>= 11 &&
				index< (windsAloft.size()+11)
				)
			{
				return windsAloft.get(index-11);
			}
			if(index >= (windsAloft.size()+11) &&
				index < (windsAloft.size()+11+NOTAM.size())
				)
			{
				return NOTAM.get(index-(windsAloft.size()+11));
			}
			if(index >= (windsAloft.size()+11+NOTAM.size()) &&
				index < (windsAloft.size()+11+NOTAM.size() + sua.size())
				)
			{
				return sua.get(index-(windsAloft.size()+11+NOTAM.size()));
			}
			if(index >= (windsAloft.size()+11+NOTAM.size()+sua.size()) &&
				index < (windsAloft.size()+11+NOTAM.size() + sua.size() + ATCSCCAdvisory.size())
				)
			{
				return ATCSCCAdvisory.get(index-(windsAloft.size()+11+NOTAM.size()+sua.size()));
			}

			// Negative indexes, and any index at or past getPropertyCount(), reach this line and
			// return null.
			return null;
		}

		@Override
		public int getPropertyCount() {
			// 11 fixed slots plus one slot per list entry. For example, 2 winds, 3 NOTAM, 0 sua
			// and 1 advisory give 11+2+3+0+1 = 17.
			return 11 + windsAloft.size()+ NOTAM.size() + sua.size() + ATCSCCAdvisory.size();
		}

		/**
		 * Fills in the element name, the type and the schema namespace for an index, using the
		 * same layout as getProperty.
		 */
		@Override
		public void getPropertyInfo(int index, Hashtable hashtable,
				PropertyInfo info) {
			
			if(index==0){
				
				info.type = PropertyInfo.STRING_CLASS;
			
				info.name = "aircraftId";
				
				info.namespace ="https://lmfsweb.afss.com/Website/schemas";
				
			}
			
			if(index==1){
				
				info.type = TextualWxBriefingPreferences.class;
			
				info.name = "effectivePreferences";
				
				info.namespace ="https://lmfsweb.afss.com/Website/schemas";
				
			}
			
			if(index==2){
				
				info.type = WxAlerts.class;
			
				info.name = "wxAlerts";
				
				info.namespace ="https://lmfsweb.afss.com/Website/schemas";
				
			}

			if(index==3){
				
				info.type = PropertyInfo.BOOLEAN_CLASS;
			
				info.name = "deltaDepartureAreaForecastSynopsis";
				
				info.namespace ="https://lmfsweb.afss.com/Website/schemas";
				
			}
			
			if(index==4){
				
				info.type = PropertyInfo.STRING_CLASS;
			
				info.name = "departureAreaForecastSynopsis";
				
				info.namespace ="https://lmfsweb.afss.com/Website/schemas";
				
			}

			if(index==5){
				
				info.type = CurrentWx.class;
			
				info.name = "currentDepartureWx";
				
				info.namespace ="https://lmfsweb.afss.com/Website/schemas";
				
			}
			
			if(index==6){
				
				info.type = CurrentWx.class;
			
				info.name = "currentEnrouteWx";
				
				info.namespace ="https://lmfsweb.afss.com/Website/schemas";
				
			}

			if(index==7){
				
				info.type = CurrentWx.class;
			
				info.name = "currentDestinationWx";
				
				info.namespace ="https://lmfsweb.afss.com/Website/schemas";
				
			}			

			if(index==8){
				
				info.type = ForecastWx.class;
			
				info.name = "forecastDepartureWx";
				
				info.namespace ="https://lmfsweb.afss.com/Website/schemas";
				
			}
			
			if(index==9){
				
				info.type = ForecastWx.class;
			
				info.name = "forecastEnrouteWx";
				
				info.namespace ="https://lmfsweb.afss.com/Website/schemas";
				
			}

			if(index==10){
				
				info.type = ForecastWx.class;
			
				info.name = "forecastDestinationWx";
				
				info.namespace ="https://lmfsweb.afss.com/Website/schemas";
				
			}				
			
			// Ranges overlap at their bounds; a later list's block overrides the earlier one.
			if(index>= 11 &&
				index<= (windsAloft.size()+11)
				)
			{
				info.type = WindsAloftType.class;
				
				info.name = "windsAloft";
				
				info.namespace ="https://lmfsweb.afss.com/Website/schemas";
				
			}
			// Worked example with 2 windsAloft and 3 NOTAM entries: index 13 passes both the
			// windsAloft test and this one. It therefore ends up named NOTAM, which matches what
			// getProperty returns for 13.
			if(index>= (windsAloft.size()+11) &&
				index<= (windsAloft.size()+11 + NOTAM.size())
				)
			{
				info.type = TextualWeatherBriefing_NOTAM.class;
				
				info.name = "NOTAM";
				
				info.namespace ="https://lmfsweb.afss.com/Website/schemas";
				
			}
			
			if(index>= (windsAloft.size()+11+NOTAM.size()) &&
				index<= (windsAloft.size()+11+NOTAM.size() + sua.size())
				)
			{
				info.type = TextualWeatherBriefing_sua.class;
				
				info.name = "sua";
				
				info.namespace ="https://lmfsweb.afss.com/Website/schemas";
				
			}
			
			if(index>= (windsAloft.size()+11+NOTAM.size()+sua.size()) &&
				index<= (windsAloft.size()+11+NOTAM.size() + sua.size() + ATCSCCAdvisory.size())
				)
			{
				info.type = TextualWeatherBriefing_ATCSCCAdvisory.class;
				
				info.name = "ATCSCCAdvisory";
				
				info.namespace ="https://lmfsweb.afss.com/Website/schemas";
				
			}
		}

		/**
		 * Values come in only through the two-argument constructor, so these setters do not change
		 * any field.
		 */
		@Override
		public void setInnerText(String text) {
		}

		@Override
		public void setProperty(int index, Object value) {
		}
		
		
	
	
}
