/*
 * Holds the common fields of a route alert and moves them between a ksoap2 SoapObject and Java
 * types. The constructor reads each field by element name and accepts either SoapPrimitive text,
 * which it converts, or a value that is already of the field's type. Serialization goes the other
 * way through getPropertyCount, getProperty and getPropertyInfo. These three share one fixed index
 * order, from 0 for versionStamp to 7 for precipitatingModelId, and must be changed together.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Fields are public and have no setters, because setProperty does nothing; they are filled by the
 * parsing constructor or assigned directly.
 */
public class AlertBaseType extends AttributeContainer implements KvmSerializable {
    //region Members
    public String versionStamp;
    public String alertState;
    /**
     * Parsed from text through Helper.ConvertFromWebService, and written back with Joda's
     * DateTime.toString.
     */
    public DateTime instantDetected;
    public Float estimatedDistanceAlongRoute;
    /**
     * A nested element parsed by the envelope into its own AltitudeRangeType, not a primitive.
     */
    public AltitudeRangeType altitudeRange;
    public Float shortestLateralDistanceOfConditionToRoute;
    public String alertId;
    public String precipitatingModelId;
    //endregion

    //region	Constructors
    public AlertBaseType() {
    }


    /**
     * A missing element, or one whose value is neither SoapPrimitive nor the expected Java type,
     * leaves that field null. A null soapObject leaves every field null.
     */
    public AlertBaseType(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;

        SoapObject obj = (SoapObject) soapObject;


        if (obj.hasProperty("versionStamp")) {
            Object obVersionStamp = obj.getProperty("versionStamp");
            // An exact class match is used here, so subclasses of SoapPrimitive fall through to
            // the instanceof branch and are ignored unless they are Strings.
            if (obVersionStamp != null && obVersionStamp.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obVersionStamp;
                if (j.toString() != null) {
                    this.versionStamp = j.toString();
                }
            } else if (obVersionStamp != null && obVersionStamp instanceof String) {
                this.versionStamp = (String) obVersionStamp;
            }
        }

        if (obj.hasProperty("alertState")) {
            Object obAlertState = obj.getProperty("alertState");
            if (obAlertState != null && obAlertState.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obAlertState;
                if (j.toString() != null) {
                    this.alertState = j.toString();
                }
            } else if (obAlertState != null && obAlertState instanceof String) {
                this.alertState = (String) obAlertState;
            }
        }

        if (obj.hasProperty("instantDetected")) {
            Object obInstantDetected = obj.getProperty("instantDetected");
            if (obInstantDetected != null && obInstantDetected.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obInstantDetected;
                if (j.toString() != null) {
                    // The text conversion is delegated entirely to Helper; any parse rules or
                    // failures come from there.
                    this.instantDetected = Helper.ConvertFromWebService(j.toString());
                }
            } else if (obInstantDetected != null && obInstantDetected instanceof DateTime) {
                this.instantDetected = (DateTime) obInstantDetected;
            }
        }

        if (obj.hasProperty("estimatedDistanceAlongRoute")) {
            Object obEstimatedDistanceAlongRoute = obj.getProperty("estimatedDistanceAlongRoute");
            if (obEstimatedDistanceAlongRoute != null && obEstimatedDistanceAlongRoute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obEstimatedDistanceAlongRoute;
                if (j.toString() != null) {
                    // new Float parses the text, so non-numeric content such as "n/a" throws
                    // NumberFormatException and aborts the whole constructor.
                    this.estimatedDistanceAlongRoute = new Float(j.toString());
                }
            } else if (obEstimatedDistanceAlongRoute != null && obEstimatedDistanceAlongRoute instanceof Float) {
                this.estimatedDistanceAlongRoute = (Float) obEstimatedDistanceAlongRoute;
            }
        }
        if (obj.hasProperty("altitudeRange")) {
            // No null or type check is made here; whatever the envelope returns for the child is
            // cast straight to AltitudeRangeType.
            this.altitudeRange = (AltitudeRangeType) envelope.get(obj.getProperty("altitudeRange"), AltitudeRangeType.class);

        }

        if (obj.hasProperty("shortestLateralDistanceOfConditionToRoute")) {
            Object obShortestLateralDistanceOfConditionToRoute = obj.getProperty("shortestLateralDistanceOfConditionToRoute");
            if (obShortestLateralDistanceOfConditionToRoute != null && obShortestLateralDistanceOfConditionToRoute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obShortestLateralDistanceOfConditionToRoute;
                if (j.toString() != null) {
                    this.shortestLateralDistanceOfConditionToRoute = new Float(j.toString());
                }
            } else if (obShortestLateralDistanceOfConditionToRoute != null && obShortestLateralDistanceOfConditionToRoute instanceof Float) {
                this.shortestLateralDistanceOfConditionToRoute = (Float) obShortestLateralDistanceOfConditionToRoute;
            }
        }

        if (obj.hasProperty("alertId")) {
            Object obAlertId = obj.getProperty("alertId");
            if (obAlertId != null && obAlertId.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obAlertId;
                if (j.toString() != null) {
                    this.alertId = j.toString();
                }
            } else if (obAlertId != null && obAlertId instanceof String) {
                this.alertId = (String) obAlertId;
            }
        }

        if (obj.hasProperty("precipitatingModelId")) {
            Object obPrecipitatingModelId = obj.getProperty("precipitatingModelId");
            if (obPrecipitatingModelId != null && obPrecipitatingModelId.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obPrecipitatingModelId;
                if (j.toString() != null) {
                    this.precipitatingModelId = j.toString();
                }
            } else if (obPrecipitatingModelId != null && obPrecipitatingModelId instanceof String) {
                this.precipitatingModelId = (String) obPrecipitatingModelId;
            }
        }

    }
    //endregion

    @Override
    public Object getProperty(int propertyIndex) {
        // Null fields return SoapPrimitive.NullSkip instead of null, ksoap2's marker for leaving
        // the element out of the output.
        if(propertyIndex == 0){
            return this.versionStamp != null ? this.versionStamp : SoapPrimitive.NullSkip;
        }
        else if(propertyIndex == 1){
            // alertState is the one field returned as is, so a null value reaches the serializer
            // as null rather than NullSkip.
            return this.alertState;
        }
        else if(propertyIndex == 2){
            // The timestamp is sent as its string form, which matches the STRING_CLASS type
            // declared at index 2 in getPropertyInfo.
            return this.instantDetected != null ? this.instantDetected.toString() : SoapPrimitive.NullSkip;
        }
        else if(propertyIndex == 3){
            return this.estimatedDistanceAlongRoute != null ? this.estimatedDistanceAlongRoute : SoapPrimitive.NullSkip;
        }
        else if(propertyIndex == 4){
            return this.altitudeRange != null ? this.altitudeRange : SoapPrimitive.NullSkip;
        }
        else if(propertyIndex == 5){
            return this.shortestLateralDistanceOfConditionToRoute != null ? this.shortestLateralDistanceOfConditionToRoute : SoapPrimitive.NullSkip;
        }
        else if(propertyIndex == 6){
            return this.alertId != null ? this.alertId : SoapPrimitive.NullSkip;
        }
        else if(propertyIndex == 7){
            return this.precipitatingModelId != null ? this.precipitatingModelId : SoapPrimitive.NullSkip;
        }
        // Any index outside 0 to 7 yields null.
        return null;
    }

    public void setProperty(int i, Object o) {

    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable hashtable, PropertyInfo propertyInfo) {
        // The checks are separate ifs rather than else-ifs, but each tests a distinct index, so at
        // most one block writes propertyInfo.
        if(propertyIndex == 0){
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "versionStamp";
        propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }if(propertyIndex == 1){
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "alertState";
        propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }if(propertyIndex == 2){
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "instantDetected";
        propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }if(propertyIndex == 3){
            propertyInfo.type = Float.class;
            propertyInfo.name = "estimatedDistanceAlongRoute";
        propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }if(propertyIndex == 4){
            propertyInfo.type = AltitudeRangeType.class;
            propertyInfo.name = "altitudeRange";
        propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }if(propertyIndex == 5){
            propertyInfo.type = Float.class;
            propertyInfo.name = "shortestLateralDistanceOfConditionToRoute";
        propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }if(propertyIndex == 6){
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "alertId";
        propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }if(propertyIndex == 7){
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "precipitatingModelId";
        propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    @Override
    public String getInnerText()
    {
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indices handled above, since ksoap2 walks 0 to count minus 1
        // when serializing.
        return 8;
    }

    @Override
    public void setInnerText(String s)
    {

    }
}
