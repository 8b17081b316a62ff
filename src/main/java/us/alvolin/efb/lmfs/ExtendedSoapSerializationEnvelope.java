/*
 * Maps ksoap2 SOAP values to and from the package's generated data classes through one static
 * table whose keys are "namespace^^localName" strings. When reading, get and getSpecificType build
 * that key from a SoapObject's namespace and name and construct the registered class by
 * reflection, so a class named by the element itself wins over the one the caller asked for. When
 * writing, writeProperty and getXSDType search the table by value to turn an object's class into
 * an xsi:type value. GetSoapObject, GetExceptionDetail and GetHeader turn kdom Elements into
 * SoapObjects or SoapPrimitives, which the same lookup can then consume. The constructor sets
 * implicit typing and registers the Guid and Float marshals, so each envelope has that setup
 * before it serializes anything.
 */
package us.alvolin.efb.lmfs;

import com.obrinia.exksoap2.serialization.ExSoapSerializationEnvelope;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * Adds class lookup for the generated types to the package's ExSoapSerializationEnvelope. It
 * passes itself as the second argument to every generated constructor it calls through reflection.
 */
public class ExtendedSoapSerializationEnvelope extends ExSoapSerializationEnvelope {

    protected static final int QNAME_NAMESPACE = 0;
    /**
     * Local name of the attribute that writeProperty adds in the xsi namespace, which together
     * form xsi:type.
     */
    private static final String TYPE_LABEL = "type";
    /**
     * Keys join an XML namespace and a local type name with "^^". writeProperty splits on that
     * separator, and get and getSpecificType use it to build their keys, so all three must agree
     * on the format. Read forward, the map turns an incoming element name into a class. Read in
     * reverse, from class to key, it gives the xsi:type of an outgoing object. The map is static
     * and shared by every envelope, and it is filled once when the class loads. A second put with
     * the same key replaces the earlier class. Lookups are exact and case-sensitive.
     */
    static HashMap<String,Class> classNames = new HashMap<String,Class>();
    /**
     * Registers the generated types before any envelope exists. A type that is missing here can
     * still be built when a caller names it in get, but an element cannot be turned into it by
     * name. When such a type is written, xsi:type falls back to the declared type string or to the
     * property namespace plus the simple class name.
     */
    static
    {
        // Each key is the schema namespace, then "^^", then the local name, here
        // ModifyUasOperatingAreaResponse. get builds the same string from a SoapObject in that
        // namespace with that name, and so constructs ModifyUasOperatingAreaResponse.
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ModifyUasOperatingAreaResponse"),
                ModifyUasOperatingAreaResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NASLocationIdentifier"),
                NASLocationIdentifier.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("GeneralLocationIdentifier"),
                GeneralLocationIdentifier.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NASAirportIdentifier"),
                NASAirportIdentifier.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ICAOAirportIdentifier"),
                ICAOAirportIdentifier.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("GeodeticCoordinates"),
                GeodeticCoordinates.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("GeographicPositionSpec"),
                GeographicPositionSpec.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("RadialAndDistanceType"),
                RadialAndDistanceType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("TypedFixType"),
                TypedFixType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NamedLocationType"),
                NamedLocationType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("RunwayId"),
                RunwayId.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ICAOFiledLevel"),
                ICAOFiledLevel.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NASFiledLevel"),
                NASFiledLevel.class);
        // FiledLevel and the NAS and ICAO entries just above each have their own key. An element
        // named NASFiledLevel therefore yields NASFiledLevel whatever class get was asked for. If
        // a property declared as FiledLevel holds a NASFiledLevel, the classes differ, so
        // writeProperty writes xsi:type with local name NASFiledLevel.
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("FiledLevel"),
                FiledLevel.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AtcsccAdvisoryType"),
                AtcsccAdvisoryType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AtcsccAdvisoryLocationType"),
                AtcsccAdvisoryLocationType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AtcsccAdvisoryEffectiveTimeType"),
                AtcsccAdvisoryEffectiveTimeType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("CodedMessage"),
                CodedMessage.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("TrueAirSpeed"),
                TrueAirSpeed.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("FuelConsumption"),
                FuelConsumption.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("Distance"),
                Distance.class);
        // Keys with an underscore are matched as whole strings like any other. An element must
        // carry the full local name WeeklyRecurrenceSchedule_timeRange, in this namespace, to map
        // here.
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("WeeklyRecurrenceSchedule_timeRange"),
                WeeklyRecurrenceSchedule_timeRange.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("WeeklyRecurrenceSchedule"),
                WeeklyRecurrenceSchedule.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("TimePeriod"),
                TimePeriod.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NASSpeed"),
                NASSpeed.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ICAOSpeed"),
                ICAOSpeed.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AltitudeBlock"),
                AltitudeBlock.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NASAltitude"),
                NASAltitude.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ICAOAltitude"),
                ICAOAltitude.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NASFlightPlan"),
                NASFlightPlan.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ICAOFlightPlan"),
                ICAOFlightPlan.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NASRouteBriefingFields"),
                NASRouteBriefingFields.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ICAORouteBriefingFields"),
                ICAORouteBriefingFields.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AreaBriefingFields"),
                AreaBriefingFields.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NASNavLogFields"),
                NASNavLogFields.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ICAONavLogFields"),
                ICAONavLogFields.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NASFields"),
                NASFields.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ICAOFields"),
                ICAOFields.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AmendedNASFlightPlan"),
                AmendedNASFlightPlan.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AmendedICAOFlightPlan"),
                AmendedICAOFlightPlan.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("FlightPlanSummary"),
                FlightPlanSummary.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NasSummaryFields"),
                NasSummaryFields.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("IcaoSummaryFields"),
                IcaoSummaryFields.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AdverseConditionWS"),
                AdverseConditionWS.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("TextAdverseCondition"),
                TextAdverseCondition.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NGBAlert"),
                NGBAlert.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NGBAlertSummarizationInformation"),
                NGBAlertSummarizationInformation.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("PassingInformation"),
                PassingInformation.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("GeodeticGeometryWS"),
                GeodeticGeometryWS.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("GeoPointWS"),
                GeoPointWS.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("GeoPolygonWS"),
                GeoPolygonWS.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("GeoPolylineWS"),
                GeoPolylineWS.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("GeoPolypointWS"),
                GeoPolypointWS.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("GeoCircleWS"),
                GeoCircleWS.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("GeoComplexPolygonWS"),
                GeoComplexPolygonWS.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("GeoShapeListWS"),
                GeoShapeListWS.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AlertBaseType"),
                AlertBaseType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("TextAlertBaseType"),
                TextAlertBaseType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("TFRAlertType"),
                TFRAlertType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AirportRunwayRestrictionAlertType"),
                AirportRunwayRestrictionAlertType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ConvectionSIGMETAlertType"),
                ConvectionSIGMETAlertType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("SIGMETAlertType"),
                SIGMETAlertType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("WeatherWatchAlertType"),
                WeatherWatchAlertType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("CenterWeatherAdvisoryAlertType"),
                CenterWeatherAdvisoryAlertType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AIRMETAlertType"),
                AIRMETAlertType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AviationWeatherWatchAlertType"),
                AviationWeatherWatchAlertType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("UrgentPIREPAlertType"),
                UrgentPIREPAlertType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("UrgentAIREPAlertType"),
                UrgentAIREPAlertType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("UrgentPIREPAIREPAlertType"),
                UrgentPIREPAIREPAlertType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("SynopsisAlertType"),
                SynopsisAlertType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AlertTextType"),
                AlertTextType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AltitudeRangeType"),
                AltitudeRangeType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NGBWeatherBriefingCommon"),
                NGBWeatherBriefingCommon.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("TemporaryFlightRestrictions"),
                TemporaryFlightRestrictions.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ClosedUnsafeNotamList"),
                ClosedUnsafeNotamList.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ClosedUnsafeNotam"),
                ClosedUnsafeNotam.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NotamRecord"),
                NotamRecord.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NotamDDAAList"),
                NotamDDAAList.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("InternationalNotamList"),
                InternationalNotamList.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("InternationalNotam"),
                InternationalNotam.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("GeneralFdcNotamList"),
                GeneralFdcNotamList.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("GeneralFdcNotam"),
                GeneralFdcNotam.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NavigationNotamList"),
                NavigationNotamList.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NGBNavigationNotam"),
                NGBNavigationNotam.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("CommunicationNotamList"),
                CommunicationNotamList.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ServiceNotamList"),
                ServiceNotamList.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ObstructionNotamList"),
                ObstructionNotamList.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NGBObstructionNotamGroup"),
                NGBObstructionNotamGroup.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("UncategorizedList"),
                UncategorizedList.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NGBObstructionNotam"),
                NGBObstructionNotam.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AirspaceNotamList"),
                AirspaceNotamList.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("SpecialUseAirspaceNotamList"),
                SpecialUseAirspaceNotamList.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NGBSpecialUseAirspaceNotamGroup"),
                NGBSpecialUseAirspaceNotamGroup.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("RwyTwyApronAdFdcNotamList"),
                RwyTwyApronAdFdcNotamList.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("OtherNotamList"),
                OtherNotamList.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("MilitaryNotamList"),
                MilitaryNotamList.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NotamSection"),
                NotamSection.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ConvectiveSigmets"),
                ConvectiveSigmets.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("Sigmets"),
                Sigmets.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("Pireps"),
                Pireps.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("Airmets"),
                Airmets.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("UrgentPilotReports"),
                UrgentPilotReports.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("SevereWeather"),
                SevereWeather.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("WindsAloftList"),
                WindsAloftList.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("UASOperatingAreas"),
                UASOperatingAreas.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NGBSummarizationInformation"),
                NGBSummarizationInformation.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("WSNGBAdverseCondition"),
                WSNGBAdverseCondition.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("WSNGBAreaForecasts"),
                WSNGBAreaForecasts.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("TafList"),
                TafList.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NGBTerminalAreaForecast"),
                NGBTerminalAreaForecast.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NGBTafConditions"),
                NGBTafConditions.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NGBTafData"),
                NGBTafData.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("CenterWeatherAdvisories"),
                CenterWeatherAdvisories.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NGBTextType"),
                NGBTextType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("Synopsis"),
                Synopsis.class);
        // The key's local name and the class name are the same here. Lookups go strictly by the key, so
        // a SoapObject with this local name produces the class on the right. When writing, the
        // reverse lookup yields this key for that class.
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AreaForecast"),
                AreaForecast.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ConvectiveOutlooks"),
                ConvectiveOutlooks.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("VolcanicAshAdvisories"),
                VolcanicAshAdvisories.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NHCBulletins"),
                NHCBulletins.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("FlowControls"),
                FlowControls.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("MetarList"),
                MetarList.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("MetarSection"),
                MetarSection.class);
        // The key keeps the lowercase local name "metars". Because matching is exact, only an
        // element named exactly metars in this namespace maps to the metars class.
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("metars"),
                metars.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("MetarDetail"),
                MetarDetail.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NGBWindsAloftType"),
                NGBWindsAloftType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NGBWindsAloftByLocation_windData"),
                NGBWindsAloftByLocation_windData.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NGBWindsAloftByLocation"),
                NGBWindsAloftByLocation.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NGBPassingInformation"),
                NGBPassingInformation.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NGBAltitudeRangeType"),
                NGBAltitudeRangeType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("RunwayVisualRangeData"),
                RunwayVisualRangeData.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("WindsAloftByLocation_windData"),
                WindsAloftByLocation_windData.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("WindsAloftByLocation"),
                WindsAloftByLocation.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("WindsAloftType"),
                WindsAloftType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("TafFieldsType"),
                TafFieldsType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("MetarFieldsType"),
                MetarFieldsType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("MetarType"),
                MetarType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("IndicatedMetar"),
                IndicatedMetar.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("TAFPeriodIndicatorType"),
                TAFPeriodIndicatorType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("TAFPeriodForecastType"),
                TAFPeriodForecastType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("TerminalAreaForecast"),
                TerminalAreaForecast.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("IndicatedTAF"),
                IndicatedTAF.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("IndicatedAreaForecast"),
                IndicatedAreaForecast.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("IndicatedWeatherWatchAlertType"),
                IndicatedWeatherWatchAlertType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("IndicatedSigmetAlertType"),
                IndicatedSigmetAlertType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("IndicatedConvectiveSigmetAlertType"),
                IndicatedConvectiveSigmetAlertType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("IndicatedCenterWxAdvisoryAlertType"),
                IndicatedCenterWxAdvisoryAlertType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("IndicatedAirmetAlertType"),
                IndicatedAirmetAlertType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("IndicatedHurricaneAlertType"),
                IndicatedHurricaneAlertType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("IndicatedConvectiveAlertType"),
                IndicatedConvectiveAlertType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("IndicatedAviationWeatherWatchAlertType"),
                IndicatedAviationWeatherWatchAlertType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("WxAlerts"),
                WxAlerts.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("CurrentWx_pirep"),
                CurrentWx_pirep.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("CurrentWx"),
                CurrentWx.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ForecastWx"),
                ForecastWx.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("SUAType"),
                SUAType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("TextualWxBriefingPreferences"),
                TextualWxBriefingPreferences.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("PilotWeatherReport"),
                PilotWeatherReport.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NOTAM_Data"),
                NOTAM_Data.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NotamId"),
                NotamId.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NotamTime"),
                NotamTime.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NotamAltitudeConstraints"),
                NotamAltitudeConstraints.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NotamAreaTimeConstraints"),
                NotamAreaTimeConstraints.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NotamArea"),
                NotamArea.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NotamKeyType"),
                NotamKeyType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AdverseConditions"),
                AdverseConditions.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("CurrentWeather"),
                CurrentWeather.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("Forecasts"),
                Forecasts.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("Notams"),
                Notams.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("FlowControl"),
                FlowControl.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("Misc"),
                Misc.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AIRMET"),
                AIRMET.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("BriefingData"),
                BriefingData.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("PilotProfile"),
                PilotProfile.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ProposedPilotProfile"),
                ProposedPilotProfile.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AmendedPilotProfile"),
                AmendedPilotProfile.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("PilotInfo"),
                PilotInfo.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AmendedPilotInfo"),
                AmendedPilotInfo.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("PPRACAircraftProfile"),
                PPRACAircraftProfile.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AmendedPPRACAircraftProfile"),
                AmendedPPRACAircraftProfile.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("FlightTrackingDeviceSpecification"),
                FlightTrackingDeviceSpecification.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AmendedFlightTrackingDeviceSpecification"),
                AmendedFlightTrackingDeviceSpecification.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AuthorizedToUseSpecification"),
                AuthorizedToUseSpecification.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AlertContactInfo"),
                AlertContactInfo.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AmendedAlertContactInfo"),
                AmendedAlertContactInfo.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ContactMethod"),
                ContactMethod.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AmendedContactMethod"),
                AmendedContactMethod.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ProviderChoice"),
                ProviderChoice.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NotificationCategory"),
                NotificationCategory.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("FlightTrackingDeviceQualification"),
                FlightTrackingDeviceQualification.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("TrackSourceIdentifier"),
                TrackSourceIdentifier.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ACAircraftProfile"),
                ACAircraftProfile.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AmendedACAircraftProfile"),
                AmendedACAircraftProfile.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ACPerformanceCharacteristics"),
                ACPerformanceCharacteristics.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ACTransitionPerfChars"),
                ACTransitionPerfChars.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ACCruisePerfChars"),
                ACCruisePerfChars.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("HumanName"),
                HumanName.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("PPRPhoneNo"),
                PPRPhoneNo.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("PPREmailAddress"),
                PPREmailAddress.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("EmailAddress"),
                EmailAddress.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("PhoneNo"),
                PhoneNo.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("EmergencyPhoneNo"),
                EmergencyPhoneNo.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("MailingAddress"),
                MailingAddress.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("PilotReference"),
                PilotReference.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("Fix"),
                Fix.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NavLogFix"),
                NavLogFix.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NGBAlertPushType"),
                NGBAlertPushType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("FlightChangeFlightAlert"),
                FlightChangeFlightAlert.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ARTCCInfoType"),
                ARTCCInfoType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ARTCCMessageInfoType"),
                ARTCCMessageInfoType.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ATCRecentIFRRoute"),
                ATCRecentIFRRoute.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("CodedRoute"),
                CodedRoute.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("PublicUasOperatingAreaSummary"),
                PublicUasOperatingAreaSummary.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("UasOperatingAreaSummary"),
                UasOperatingAreaSummary.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("PublicUasOperatingArea"),
                PublicUasOperatingArea.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("UasOperatingArea"),
                UasOperatingArea.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("UasOperatingAreaSchedule_periodicSchedule"),
                UasOperatingAreaSchedule_periodicSchedule.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("UasOperatingAreaSchedule"),
                UasOperatingAreaSchedule.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("UasOperatingAreaAltitude"),
                UasOperatingAreaAltitude.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("UasOperatingAreaShape"),
                UasOperatingAreaShape.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("CircularAreaShape"),
                CircularAreaShape.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("CorridorAreaShape"),
                CorridorAreaShape.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("FileFlightPlanResponse"),
                FileFlightPlanResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AmendFlightPlanResponse"),
                AmendFlightPlanResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("RetrieveAlertByRouteResponse"),
                RetrieveAlertByRouteResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("CancelFlightPlanResponse"),
                CancelFlightPlanResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("CloseFlightPlanResponse"),
                CloseFlightPlanResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("RetrieveFlightPlanResponse"),
                RetrieveFlightPlanResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ActivateFlightPlanResponse"),
                ActivateFlightPlanResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("RetrieveFlightPlanSummariesResponse"),
                RetrieveFlightPlanSummariesResponse.class);
        // Request types are registered alongside responses. writeProperty's reverse lookup can
        // then tag them with their own xsi:type when their class differs from the declared
        // property type.
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("RouteBriefingRequest"),
                RouteBriefingRequest.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("RouteBriefingResponse"),
                RouteBriefingResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AreaBriefingRequest"),
                AreaBriefingRequest.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AreaBriefingResponse"),
                AreaBriefingResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("EmailBriefingResponse"),
                EmailBriefingResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("RetrieveAlertByFlightIdResponse"),
                RetrieveAlertByFlightIdResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AcknowledgeAlertRequest"),
                AcknowledgeAlertRequest.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AcknowledgeAlertResponse"),
                AcknowledgeAlertResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("RetrievePilotProfileResponse"),
                RetrievePilotProfileResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AmendPilotProfileResponse"),
                AmendPilotProfileResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("CreatePilotProfileResponse"),
                CreatePilotProfileResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("CreateAccountWithExistingPilotProfileUsingEmailResponse"),
                CreateAccountWithExistingPilotProfileUsingEmailResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("CreateAccountWithExistingPilotProfileUsingPilotInfoResponse"),
                CreateAccountWithExistingPilotProfileUsingPilotInfoResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("GenerateGraphicImageRequest"),
                GenerateGraphicImageRequest.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("GenerateGraphicImageResponse"),
                GenerateGraphicImageResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("LookupNavAidResponse_navAids"),
                LookupNavAidResponse_navAids.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("LookupNavAidResponse"),
                LookupNavAidResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ValidateOtherInfoResponse"),
                ValidateOtherInfoResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("SubmitPirepRequest"),
                SubmitPirepRequest.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("SubmitPirepResponse"),
                SubmitPirepResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NavLogRequest"),
                NavLogRequest.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NavLogResponse"),
                NavLogResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("RouteSearchResponse"),
                RouteSearchResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("SubmitPositionReportResponse"),
                SubmitPositionReportResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("RetrieveUasOperatingAreaSummariesResponse"),
                RetrieveUasOperatingAreaSummariesResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("RetrieveUasOperatingAreaResponse"),
                RetrieveUasOperatingAreaResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("FileUasOperatingAreaResponse"),
                FileUasOperatingAreaResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AmendUasOperatingAreaResponse"),
                AmendUasOperatingAreaResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("CancelUasOperatingAreaResponse"),
                CancelUasOperatingAreaResponse.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NGBWeatherBriefing"),
                NGBWeatherBriefing.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("TextualWeatherBriefing_NOTAM"),
                TextualWeatherBriefing_NOTAM.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("TextualWeatherBriefing_sua"),
                TextualWeatherBriefing_sua.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("TextualWeatherBriefing_ATCSCCAdvisory"),
                TextualWeatherBriefing_ATCSCCAdvisory.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("TextualWeatherBriefing"),
                TextualWeatherBriefing.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("HTMLWeatherBriefing"),
                HTMLWeatherBriefing.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NavLogResponseType"),
                NavLogResponseType.class);
        // The six entries from here through data use a second namespace. Their keys differ from
        // the rest before "^^", so an element with the same local name in the first namespace
        // would not match them.
        classNames.put(
                "https://www.aff.gov/affSchema"+"^^"+("acPos"),
                acPos.class);
        classNames.put(
                "https://www.aff.gov/affSchema"+"^^"+("message"),
                message.class);
        classNames.put(
                "https://www.aff.gov/affSchema"+"^^"+("telemetryType"),
                telemetryType.class);
        classNames.put(
                "https://www.aff.gov/affSchema"+"^^"+("posListType"),
                posListType.class);
        classNames.put(
                "https://www.aff.gov/affSchema"+"^^"+("msgListType"),
                msgListType.class);
        classNames.put(
                "https://www.aff.gov/affSchema"+"^^"+("data"),
                data.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("AlertData"),
                AlertData.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("TextOnlyAlertData"),
                TextOnlyAlertData.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("NotamPosition"),
                NotamPosition.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ACTransitionPerformance"),
                ACTransitionPerformance.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("ACCruisePerformance"),
                ACCruisePerformance.class);
        classNames.put(
                "https://lmfsweb.afss.com/Website/schemas"+"^^"+("PolygonalAreashape"),
                PolygonalAreashape.class);
    }

    /**
     * Defaults to SOAP 1.1, which makes writeProperty mark null values with the attribute name
     * null rather than nil.
     */
    public ExtendedSoapSerializationEnvelope() {
        this(SoapEnvelope.VER11);
    }

    /**
     * soapVersion goes straight to the base envelope. writeProperty later compares it with VER12
     * to choose the name of the null-marker attribute.
     */
    public ExtendedSoapSerializationEnvelope(int soapVersion) {
        super(soapVersion);
        // With implicit types on, writeProperty leaves out xsi:type in three cases: the object's
        // class equals the declared type, the object is a Vector, or the declared type is
        // String.class. With implicit types off, every value that reaches that branch would be
        // tagged.
        implicitTypes = true;
        // Turns off the extra adornment attributes that the ksoap2 base envelope can add to
        // written elements.
        setAddAdornments(false);

        // The marshals are registered after super(...) so that they attach to this envelope's own
        // mapping. Each new envelope registers its own instances.
        MarshalGuid marshalGuid = new MarshalGuid();
        marshalGuid.register(this); // changes the way in which Guids are marshalled
        new MarshalFloat().register(this); // changes the way in which Floats are marshalled
    }

    /**
     * Writes one property value in one of three forms: a null marker, a reference, or an element
     * with an optional xsi:type taken from classNames. Multi-ref properties, and classes whose
     * mapping lookup fills slot 2, are handed to the base class instead.
     */
    @Override
    protected void writeProperty(XmlSerializer writer, Object obj, PropertyInfo type) throws IOException {
        // A Java null and ksoap2's NullNilElement marker are treated alike. Both are written as an
        // element flagged "true" in the xsi namespace, with no content.
        if (obj == null || obj == SoapPrimitive.NullNilElement) {
            // VER12 and later use the attribute name nil, and earlier versions use null. With the
            // default VER11 the output is xsi:null="true".
            writer.attribute(xsi, version >= VER12 ? "nil" : "null", "true");
            return;
        }

        // When writeReferenceObject returns true it has already emitted the value. Returning here
        // keeps the element from being written a second time.
        if (writeReferenceObject(writer, obj))
            return;

        // getInfo looks up the envelope's mapping for the object's class. Slot 2 of the result
        // decides whether this method or the base class writes the element, and slot 3 is passed
        // on to writeElement.
        Object[] typeStruct = getInfo(null, obj);
        // Only single-reference values with an empty slot 2 take the custom path below. Everything
        // else falls to super.writeProperty at the end.
        if (!type.multiRef && typeStruct[2] == null) {
            // an explicit xsi:type is only written when it cannot be inferred from the property
            if (!implicitTypes || (obj.getClass() != type.type && !(obj instanceof Vector) && type.type != String.class)) {
                // The first choice for the xsi:type value is the registered key of the object's
                // own class, found by searching classNames by value.
                String typeName = Helper.getKeyByValue(classNames, obj.getClass());
                // typeName is null when the object's class has no entry in classNames, and the two
                // branches below then decide the type name.
                if (typeName != null)
                {
                    // The regex escapes the carets because ^ is an anchor. A key such as
                    // N^^CodedRoute splits into the namespace N at index 0 and CodedRoute at index
                    // 1.
                    String[] namespaceAndType = typeName.split("\\^\\^");
                    // Passing true to getPrefix makes the serializer declare a new prefix when the
                    // namespace is not yet bound. The attribute value then reads like
                    // p:CodedRoute, with p bound to the key's namespace.
                    String prefix = writer.getPrefix(namespaceAndType[0], true);
                    writer.attribute(xsi, TYPE_LABEL, prefix + ":" + namespaceAndType[1]);
                }
                else if(type.type instanceof String) {
                    // Starts from the XML Schema namespace prefix, so a declared type "int"
                    // becomes prefix:int with that prefix bound to the xsd namespace.
                    String prefix = writer.getPrefix(xsd, true);
                    String xsdType = (String)type.type;
                    String[] namespaceAndType = xsdType.split("\\^\\^");
                    // A string containing "^^" once splits into exactly two parts and switches the
                    // prefix to that part's namespace. A string without the separator yields one
                    // part and keeps the xsd prefix. A string with the separator more than once
                    // yields more than two parts, so it also keeps the xsd prefix and uses the
                    // whole string as the type name.
                    if (namespaceAndType.length == 2) {
                        prefix = writer.getPrefix(namespaceAndType[0], true);
                        xsdType = namespaceAndType[1];
                    }
                    writer.attribute(xsi, TYPE_LABEL, prefix + ":" + xsdType);
                }
                else
                {
                    // Last resort when there is no registered key and no string type: the
                    // property's own namespace plus the object's simple class name. For example, a
                    // property in namespace N holding an unregistered Foo gets xsi:type with N's
                    // prefix and Foo.
                    String prefix = writer.getPrefix(type.namespace, true);
                    writer.attribute(xsi, TYPE_LABEL, prefix + ":" + obj.getClass().getSimpleName());
                }
            }
            // The element body is written whether or not an xsi:type was added. Slot 3 of the
            // getInfo result goes along to writeElement.
            writeElement(writer, obj, type, typeStruct[3]);
        }
        else {
            // Multi-ref properties, and classes whose mapping fills slot 2, are written entirely
            // by the base class, including any type attribute.
            super.writeProperty(writer, obj, type);
        }
    }

    /**
     * Finds the first child of detailElement with the given namespace and name, searching from
     * child 0, and converts it with GetSoapObject. Returns null when no such child exists, because
     * indexOf gives -1, or when the conversion fails.
     */
    public SoapObject GetExceptionDetail(Element detailElement, String namespace, String fieldName)
    {
        SoapObject serializedDetailObject = null;

        int index = detailElement.indexOf(namespace, fieldName, 0);
        if (index > -1)
        {
            Element detailObject = detailElement.getElement(index);
            serializedDetailObject = GetSoapObject(detailObject);
        }

        return serializedDetailObject;
    }

    /**
     * Turns a kdom Element into a SoapObject by writing it out as XML text and parsing that text
     * back. This lets the base class's readSerializable read it like a received message body. Any
     * exception along the way is printed and gives a null result, so callers must handle null.
     */
    public SoapObject GetSoapObject(Element element)
    {
        try
        {
            // A new serializer and StringWriter are created on each call, so nothing is shared
            // between calls.
            XmlSerializer x = XmlPullParserFactory.newInstance().newSerializer();
            StringWriter writer = new StringWriter();
            x.setOutput(writer);

            // element.write emits the element's start tag, attributes, children and end tag into
            // the serializer, and so into the StringWriter.
            element.write(x);

            // flush must come before writer.toString(). Otherwise output still buffered in the
            // serializer could be missing from the text that gets parsed.
            x.flush();

            XmlPullParser parser = new KXmlParser();
            // Namespace processing is turned on so parsed names carry their namespace URIs. These
            // then match the namespace given to the SoapObject below and the namespace part of the
            // classNames keys.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new StringReader(writer.toString()));
            // nextTag moves past anything before the root start tag, leaving the parser on the
            // element that readSerializable expects to read from.
            parser.nextTag();
            // The result takes the element's own namespace and name. get and getSpecificType can
            // later form a classNames key from it, as in N^^NotamRecord.
            SoapObject so = new SoapObject(element.getNamespace(), element.getName());
            // in case there are multiple layers to the SoapObject we recurse through all the children/grandchildren
            readSerializable(parser, so);
            return so;
        }
        catch (Exception ex)
        {
            // The failure is printed, not rethrown. Callers only see a null result and cannot tell
            // a parse error from other failures.
            ex.printStackTrace();

            return null;
        }
    }

    /**
     * Returns a SoapPrimitive when the header element's first child is text, and otherwise the
     * full SoapObject from GetSoapObject. Only child 0 is checked, so an element that starts with
     * text becomes a primitive holding just that text.
     */
    public Object GetHeader(Element headerElement)
    {
        return (headerElement.getText(0) != null)
                ? new SoapPrimitive(headerElement.getNamespace(), headerElement.getName(), headerElement.getText(0))
                : GetSoapObject(headerElement);
    }

    /**
     * Builds an instance of a generated class from a raw ksoap2 value, using type unless the value
     * names a registered class. Each class built here needs a public constructor taking (Object,
     * ExtendedSoapSerializationEnvelope). If that constructor is missing or throws, the error is
     * printed and null is returned.
     */
    public Object get(Object obj, Class type){
        if (obj == null)
            return null;
        try {
            // A Vector goes straight to type's constructor, with no reference check or name
            // lookup, because a Vector has no namespace or name of its own to look up.
            if (obj instanceof Vector) {
                return type.getConstructor(Object.class, ExtendedSoapSerializationEnvelope.class).newInstance(obj, this);
            }
            // When getReference yields an object for this value, that object is returned as it is
            // and no new instance is built.
            Object ref = getReference(obj);
            if (ref != null){
                return  ref;
            }
            if (obj instanceof SoapObject)
            {
                // Example: a SoapObject with namespace N and name NASFiledLevel gives the key
                // N^^NASFiledLevel. A null namespace is formatted as the text null, which no
                // registered key starts with.
                String key = String.format("%s^^%s", ((SoapObject)obj).getNamespace(), ((SoapObject)obj).getName());
                // A registered key overrides the requested type, so the element's own name chooses
                // the class. An unregistered name keeps the requested type, and so do
                // SoapPrimitive and other values that are not SoapObjects.
                if (classNames.containsKey(key)){
                    type = classNames.get(key);
                }
            }
            // The same constructor shape is used on every path. The value is handed over
            // unconverted, together with this envelope, so the generated class reads its own
            // fields from it.
            return type.getConstructor(Object.class, ExtendedSoapSerializationEnvelope.class).newInstance(obj, this);
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like get but with no requested type. It builds a new instance only for a SoapObject
     * whose namespace^^name key is registered. Otherwise it returns obj itself, including
     * primitives and unregistered SoapObjects.
     */
    public Object getSpecificType(Object obj) {
        if(obj == null){
            return null;
        }
        if(obj instanceof SoapObject){
            SoapObject soapObj = (SoapObject)obj;
            String key =  soapObj.getNamespace()+"^^"+soapObj.getName();
            if(classNames.containsKey(key)){
                Class type = classNames.get(key);
                try {
                    // If construction fails, the error is printed and execution falls through to
                    // return the original SoapObject, whereas get returns null in that case.
                    return type.getConstructor(Object.class, ExtendedSoapSerializationEnvelope.class).newInstance(soapObj, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Unregistered or non-SoapObject values come back unchanged, so callers may receive either
        // a generated instance or the raw ksoap2 value.
        return obj;
    }

    /**
     * Names the type of a value so it can serve as a declared property type. Built-in boxed types
     * map to XML Schema names, registered classes to their namespace^^name key, and anything else
     * to its Class object. The two string shapes are the ones writeProperty's String branch
     * understands.
     */
    public static Object getXSDType(Object obj){
        if (obj == null){
            return null;
        }
        // Compares by exact class, so a boxed Integer 5 gives "int" and a BigDecimal gives
        // "decimal". Subclasses of these types fall through to the classNames lookup.
        Class type = obj.getClass();
        if (type.equals(String.class)){
            return "string";
        }else if(type.equals(int.class) || type.equals(Integer.class)){
            return "int";
        }else if(type.equals(float.class) || type.equals(Float.class)){
            return "float";
        }else if(type.equals(double.class) || type.equals(Double.class)){
            return "double";
        }else if(type.equals(BigDecimal.class)){
            return "decimal";
        }else if(type.equals(short.class) || type.equals(Short.class)){
            return "short";
        }else if(type.equals(long.class) || type.equals(Long.class)){
            return "long";
        }else if(type.equals(boolean.class) || type.equals(Boolean.class)){
            return "boolean";
        }else{
            // Searching classNames by value gives a registered class its full key, for example
            // N^^CodedRoute, not just the local name, so the caller also receives the namespace.
            String className = Helper.getKeyByValue(classNames, type);
            if(className == null) {
                // An unregistered class comes back as the Class object itself, not a string. A
                // java.util.Date, for example, gives Date.class, which writeProperty's String
                // branch will not handle.
                return type;
            }else {
                return className;
            }
        }
    }
}
