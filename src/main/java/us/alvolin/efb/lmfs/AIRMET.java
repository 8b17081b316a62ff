/*
 * Holds eight BriefingData sections of a SOAP element. The constructor reads each section by child
 * name and hands its conversion to envelope.get. A section whose child is absent stays null. On
 * write, indices 0 to 7 map to the sections in declaration order. getProperty and getPropertyInfo
 * must keep that shared order, and getPropertyCount must match it.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class AIRMET extends AttributeContainer implements KvmSerializable{

	/**
	 * Each section field is null unless the matching child was present.
	 */
	public BriefingData IFR;
	public BriefingData mountainObscuration;		
	public BriefingData icing;		
	public BriefingData turbulanceLowAltitude;		
	public BriefingData turbulanceHighAltitude;		
	public BriefingData windsOver30Knots;		
	public BriefingData lowLevelWindShear;		
	public BriefingData other;		
	
	public AIRMET(){}
	
	public AIRMET(Object o, ExtendedSoapSerializationEnvelope envelope){
		// A null source leaves all eight sections null.
		if (o == null) return;
		SoapObject object = (SoapObject)o;
		if (object.hasProperty("IFR")){
			// The envelope builds the BriefingData; if it returns another type, the cast throws
			// ClassCastException.
			IFR = (BriefingData)envelope.get(object.getProperty("IFR"), BriefingData.class);
		}		
		if (object.hasProperty("mountainObscuration")){
			mountainObscuration = (BriefingData)envelope.get(object.getProperty("mountainObscuration"), BriefingData.class);
		}		
		if (object.hasProperty("icing")){
			icing = (BriefingData)envelope.get(object.getProperty("icing"), BriefingData.class);
		}		
		if (object.hasProperty("turbulanceLowAltitude")){
			turbulanceLowAltitude = (BriefingData)envelope.get(object.getProperty("turbulanceLowAltitude"), BriefingData.class);
		}		
		if (object.hasProperty("turbulanceHighAltitude")){
			turbulanceHighAltitude = (BriefingData)envelope.get(object.getProperty("turbulanceHighAltitude"), BriefingData.class);
		}		
		if (object.hasProperty("windsOver30Knots")){
			windsOver30Knots = (BriefingData)envelope.get(object.getProperty("windsOver30Knots"), BriefingData.class);
		}		
		if (object.hasProperty("lowLevelWindShear")){
			lowLevelWindShear = (BriefingData)envelope.get(object.getProperty("lowLevelWindShear"), BriefingData.class);
		}		
		if (object.hasProperty("other")){
			other = (BriefingData)envelope.get(object.getProperty("other"), BriefingData.class);
		}		
		
	}

	/**
	 * Fields are returned as they are, so an absent section is handed to ksoap2 as null rather
	 * than NullSkip.
	 */
	public Object getProperty(int i){
		if (i == 0){
			return IFR;
		}
		if (i == 1){
			return mountainObscuration;
		}
		if (i == 2){
			return icing;
		}
		if (i == 3){
			return turbulanceLowAltitude;
		}
		if (i == 4){
			return turbulanceHighAltitude;
		}
		if (i == 5){
			return windsOver30Knots;
		}
		if (i == 6){
			return lowLevelWindShear;
		}
		if (i == 7){
			return other;
		}
		// Any index outside 0 to 7 yields null.
		return null;
	}

	public int getPropertyCount(){
		return 8;
	}

	/**
	 * Every index declares BriefingData, under the same names the constructor reads; the index
	 * order must match getProperty.
	 */
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info){
		if (i == 0){
			info.type = BriefingData.class;
			info.name = "IFR";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (i == 1){
			info.type = BriefingData.class;
			info.name = "mountainObscuration";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (i == 2){
			info.type = BriefingData.class;
			info.name = "icing";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (i == 3){
			info.type = BriefingData.class;
			info.name = "turbulanceLowAltitude";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (i == 4){
			info.type = BriefingData.class;
			info.name = "turbulanceHighAltitude";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (i == 5){
			info.type = BriefingData.class;
			info.name = "windsOver30Knots";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (i == 6){
			info.type = BriefingData.class;
			info.name = "lowLevelWindShear";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (i == 7){
			info.type = BriefingData.class;
			info.name = "other";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	/**
	 * Values set through ksoap2 are ignored; sections change only via the constructor or direct
	 * assignment.
	 */
	public void setProperty(int i, Object o){

	}

	@Override
	public String getInnerText() {
		return null;
	}
	
	@Override
	public void setInnerText(String s) { }
	
}
