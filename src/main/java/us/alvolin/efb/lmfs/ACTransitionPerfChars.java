/*
 * Maps one SOAP element holding a top altitude and three float rates to and from a ksoap2 object.
 * The envelope-taking constructor reads each child by name. It accepts either a SoapPrimitive,
 * whose text it parses, or a value that already has the field's type. A missing or null child
 * leaves that field at its default. On write, ksoap2 walks indices 0 to 3 through
 * getPropertyCount, getPropertyInfo and getProperty, so those three must agree on order and names.
 */
package us.alvolin.efb.lmfs;

import java.math.BigInteger;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ACTransitionPerfChars extends AttributeContainer implements KvmSerializable{

	/**
	 * All four fields default to zero, so an element without a child reads as 0, not null.
	 */
	public BigInteger topAltitude = new BigInteger("0");	
	public Float airspeed = 0.0F;	
	public Float transitionRate = 0.0F;	
	public Float fuelBurnRate = 0.0F;
	
	public ACTransitionPerfChars(){}
	
	public ACTransitionPerfChars(Object o, ExtendedSoapSerializationEnvelope envelope){
		// A null source leaves every field at its default.
		if (o == null) return;
		SoapObject object = (SoapObject)o;
		if (object.hasProperty("topAltitude")){
			Object property = object.getProperty("topAltitude");
				// getClass().equals matches SoapPrimitive exactly, so a subclass of it goes to the
				// instanceof branch instead.
				if(property != null && property.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive = (SoapPrimitive) property;
					if(primitive.toString() != null){
						// new BigInteger needs whole-number text; "12000.5" throws
						// NumberFormatException, which escapes the constructor.
						this.topAltitude = new BigInteger(primitive.toString());
					}
				}
				else if(property != null && property instanceof BigInteger){
					this.topAltitude = (BigInteger) property;
				}
		}
		if (object.hasProperty("airspeed")){
			Object property = object.getProperty("airspeed");
				if(property != null && property.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive = (SoapPrimitive) property;
					if(primitive.toString() != null){
						// new Float accepts decimal text such as "250.5"; non-numeric text throws
						// NumberFormatException.
						this.airspeed = new Float(primitive.toString());
					}
				}
				else if(property != null && property instanceof Float){
					this.airspeed = (Float) property;
				}
		}				
		if (object.hasProperty("transitionRate")){
			Object property = object.getProperty("transitionRate");
				if(property != null && property.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive = (SoapPrimitive) property;
					if(primitive.toString() != null){
						this.transitionRate = new Float(primitive.toString());
					}
				}
				else if(property != null && property instanceof Float){
					this.transitionRate = (Float) property;
				}
		}				
		if (object.hasProperty("fuelBurnRate")){
			Object property = object.getProperty("fuelBurnRate");
				if(property != null && property.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive = (SoapPrimitive) property;
					if(primitive.toString() != null){
						this.fuelBurnRate = new Float(primitive.toString());
					}
				}
				else if(property != null && property instanceof Float){
					this.fuelBurnRate = (Float) property;
				}
		}				
		
	}
	
	public Object getProperty(int i){
		if (i == 0){
			// The altitude is sent as its decimal string, matching STRING_CLASS at index 0 in
			// getPropertyInfo; null becomes the NullSkip marker.
			return topAltitude != null ? topAltitude.toString() : SoapPrimitive.NullSkip;
		}
		if (i == 1){
			return airspeed;
		}
		if (i == 2){
			return transitionRate;
		}
		if (i == 3){
			return fuelBurnRate;
		}
		// Any index outside 0 to 3 yields null.
		return null;
	}

	public int getPropertyCount(){
		return 4;
	}

	/**
	 * Describes the same index order as getProperty; an index outside 0 to 3 leaves info
	 * untouched.
	 */
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info){
		if (i == 0){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "topAltitude";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (i == 1){
			info.type = java.lang.Float.class;
			info.name = "airspeed";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (i == 2){
			info.type = java.lang.Float.class;
			info.name = "transitionRate";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (i == 3){
			info.type = java.lang.Float.class;
			info.name = "fuelBurnRate";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	/**
	 * Values passed in through this setter are discarded; fields change only via the constructor
	 * or direct assignment.
	 */
	public void setProperty(int i, Object o){
	}
	
	public String getInnerText(){
		return null;
	}
	
	public void setInnerText(String s) { }
}
