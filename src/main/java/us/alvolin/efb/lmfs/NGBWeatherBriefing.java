/*
 * Holds one weather and NOTAM briefing exchanged through kSOAP2 as 42 optional sections, each a
 * public field of its own report or list type. When it is written out, getPropertyCount gives the
 * number of slots, and getProperty and getPropertyInfo describe each slot by index. The three must
 * agree on one index order: index 6, for example, is named IFR, is typed Airmets and returns the
 * IFR field. When it is read in, the two-argument constructor looks up each section in a
 * SoapObject by element name and fills the matching field, leaving absent sections null. The field
 * values are the only state these methods share.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NGBWeatherBriefing  extends AttributeContainer implements KvmSerializable {
	/**
	 * Each section field stays null until the constructor finds its element or a caller assigns
	 * it, and getProperty reports a null field as SoapPrimitive.NullSkip.
	 */
	public TemporaryFlightRestrictions TFR;
	public ClosedUnsafeNotamList DD_NTM;
	public ConvectiveSigmets WST;
	public Sigmets WS;
	public Pireps PIREP;
	public WindsAloftList FB;
	/**
	 * Eight sections, IFR through OTHER, share the Airmets type. Only the element name set in
	 * getPropertyInfo tells them apart, so swapping two names there would send one report under
	 * the other's label.
	 */
	public Airmets IFR;
	public Airmets MTN_OBSCN;
	public Airmets ICING;
	public Airmets TURBO_LO;
	public Airmets TURBO_HIGH;
	public Airmets WINDS_GT_30;
	public Airmets LLWS;
	public Airmets OTHER;
	public UrgentPilotReports UUA;
	public CenterWeatherAdvisories CWA;
	public SevereWeather SEV_WX;
	public UASOperatingAreas UOA;
	/**
	 * Synopsis and AreaForecast are named the same as their types. In getProperty a bare name
	 * means the field, while in casts and class literals the same word means the type.
	 */
	public Synopsis Synopsis;
	public FlowControls FlowControl;
	public ConvectiveOutlooks ConvectiveOutlook;
	public VolcanicAshAdvisories VolcanicAshAdvisory;
	public AreaForecast AreaForecast;
	public NHCBulletins NHCBulletin;
	/**
	 * NTM_DEP, NTM_DEST, NTM_ALTN1 and NTM_ALTN2 likewise share NotamDDAAList and differ only by
	 * element name.
	 */
	public NotamDDAAList NTM_DEP;
	public NotamDDAAList NTM_DEST;
	public NotamDDAAList NTM_ALTN1;
	public NotamDDAAList NTM_ALTN2;
	public InternationalNotamList NTM_INTL;
	public NavigationNotamList NTM_NAV;
	public CommunicationNotamList NTM_COM;
	public ServiceNotamList NTM_SVC;
	public ObstructionNotamList NTM_OBST;
	public AirspaceNotamList NTM_AIRSPACE;
	public SpecialUseAirspaceNotamList NTM_SUA;
	public RwyTwyApronAdFdcNotamList NTM_RWY_TWY_APRON_AD_FDC;
	public OtherNotamList NTM_OTHER;
	public MilitaryNotamList NTM_MIL;
	public GeneralFdcNotamList NTM_GENFDC;
	public UncategorizedList NTM_UNCATEGORIZED;
	/**
	 * METAR and TAF fill the last two slots, 40 and 41. A new section after them needs case 42 in
	 * getProperty and getPropertyInfo, a count of 43 and a matching read in the constructor.
	 */
	public MetarList METAR;
	public TafList TAF;
	
		
	/**
	 * Maps a slot index to its field value for the serializer to write. Indexes run from 0 to 41
	 * in the same order as getPropertyInfo, and any other index falls through the switch to the
	 * null return.
	 */
	@Override
	public Object getProperty(int index) {
		// Unset elements are skipped on serialization
		switch (index){
		// Worked case: with TFR null and DD_NTM set, index 0 yields NullSkip and index 1 yields
		// the DD_NTM object, so only the DD_NTM element appears in the output.
		case 0: return TFR == null ? SoapPrimitive.NullSkip : TFR;
		case 1: return DD_NTM == null ? SoapPrimitive.NullSkip : DD_NTM;
		case 2: return WST == null ? SoapPrimitive.NullSkip : WST;
		case 3: return WS == null ? SoapPrimitive.NullSkip : WS;
		case 4: return PIREP == null ? SoapPrimitive.NullSkip : PIREP;
		case 5: return FB == null ? SoapPrimitive.NullSkip : FB;
		case 6: return IFR == null ? SoapPrimitive.NullSkip : IFR;
		case 7: return MTN_OBSCN == null ? SoapPrimitive.NullSkip : MTN_OBSCN;
		case 8: return ICING == null ? SoapPrimitive.NullSkip : ICING;
		case 9: return TURBO_LO == null ? SoapPrimitive.NullSkip : TURBO_LO;
		case 10: return TURBO_HIGH == null ? SoapPrimitive.NullSkip : TURBO_HIGH;
		case 11: return WINDS_GT_30 == null ? SoapPrimitive.NullSkip : WINDS_GT_30;
		case 12: return LLWS == null ? SoapPrimitive.NullSkip : LLWS;
		case 13: return OTHER == null ? SoapPrimitive.NullSkip : OTHER;
		case 14: return UUA == null ? SoapPrimitive.NullSkip : UUA;
		case 15: return CWA == null ? SoapPrimitive.NullSkip : CWA;
		case 16: return SEV_WX == null ? SoapPrimitive.NullSkip : SEV_WX;
		case 17: return UOA == null ? SoapPrimitive.NullSkip : UOA;
		case 18: return Synopsis == null ? SoapPrimitive.NullSkip : Synopsis;
		case 19: return FlowControl == null ? SoapPrimitive.NullSkip : FlowControl;
		case 20: return ConvectiveOutlook == null ? SoapPrimitive.NullSkip : ConvectiveOutlook;
		case 21: return VolcanicAshAdvisory == null ? SoapPrimitive.NullSkip : VolcanicAshAdvisory;
		case 22: return AreaForecast == null ? SoapPrimitive.NullSkip : AreaForecast;
		case 23: return NHCBulletin == null ? SoapPrimitive.NullSkip : NHCBulletin;	
		case 24: return NTM_DEP == null ? SoapPrimitive.NullSkip : NTM_DEP;
		case 25: return NTM_DEST == null ? SoapPrimitive.NullSkip : NTM_DEST;
		case 26: return NTM_ALTN1 == null ? SoapPrimitive.NullSkip : NTM_ALTN1;
		case 27: return NTM_ALTN2 == null ? SoapPrimitive.NullSkip : NTM_ALTN2;
		case 28: return NTM_INTL == null ? SoapPrimitive.NullSkip : NTM_INTL;
		case 29: return NTM_NAV == null ? SoapPrimitive.NullSkip : NTM_NAV;
		case 30: return NTM_COM == null ? SoapPrimitive.NullSkip : NTM_COM;
		case 31: return NTM_SVC == null ? SoapPrimitive.NullSkip : NTM_SVC;
		case 32: return NTM_OBST == null ? SoapPrimitive.NullSkip : NTM_OBST;
		case 33: return NTM_AIRSPACE == null ? SoapPrimitive.NullSkip : NTM_AIRSPACE;
		case 34: return NTM_SUA == null ? SoapPrimitive.NullSkip : NTM_SUA;
		case 35: return NTM_RWY_TWY_APRON_AD_FDC == null ? SoapPrimitive.NullSkip : NTM_RWY_TWY_APRON_AD_FDC;
		case 36: return NTM_OTHER == null ? SoapPrimitive.NullSkip : NTM_OTHER;
		case 37: return NTM_MIL == null ? SoapPrimitive.NullSkip : NTM_MIL;
		case 38: return NTM_GENFDC == null ? SoapPrimitive.NullSkip : NTM_GENFDC;
		case 39: return NTM_UNCATEGORIZED == null ? SoapPrimitive.NullSkip : NTM_UNCATEGORIZED;
		case 40: return METAR == null ? SoapPrimitive.NullSkip : METAR;
		case 41: return TAF == null ? SoapPrimitive.NullSkip : TAF;
		}
		// Reached only for an index outside 0 to 41, such as 42 or -1.
		return null;
	}
	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo. A larger value would
		// ask for slots that return null and get no name. A smaller one would drop the last
		// sections, TAF first and then METAR.
		return 42;
	}
	@Override
	public void getPropertyInfo(int ndx, Hashtable properties, PropertyInfo info) {
		if (ndx == 0){
			info.type = TemporaryFlightRestrictions.class;
			info.name = "TFR";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 1){
			info.type = ClosedUnsafeNotamList.class;
			info.name = "DD_NTM";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 2){
			info.type = ConvectiveSigmets.class;
			info.name = "WST";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 3){
			info.type = Sigmets.class;
			info.name = "WS";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 4){
			info.type = Pireps.class;
			info.name = "PIREP";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 5){
			info.type = WindsAloftList.class;
			info.name = "FB";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 6){
			// Indexes 6 through 13 all set the type to Airmets, so the class cannot place a
			// section; the name string is what decides where it goes.
			info.type = Airmets.class;
			info.name = "IFR";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 7){
			info.type = Airmets.class;
			info.name = "MTN_OBSCN";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 8){
			info.type = Airmets.class;
			info.name = "ICING";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 9){
			info.type = Airmets.class;
			info.name = "TURBO_LO";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 10){
			info.type = Airmets.class;
			info.name = "TURBO_HIGH";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 11){
			info.type = Airmets.class;
			info.name = "WINDS_GT_30";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 12){
			info.type = Airmets.class;
			info.name = "LLWS";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 13){
			info.type = Airmets.class;
			info.name = "OTHER";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 14){
			info.type = UrgentPilotReports.class;
			info.name = "UUA";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 15){
			info.type = CenterWeatherAdvisories.class;
			info.name = "CWA";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 16){
			info.type = SevereWeather.class;
			info.name = "SEV_WX";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 17){
			info.type = UASOperatingAreas.class;
			info.name = "UOA";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 18){
			info.type = Synopsis.class;
			info.name = "Synopsis";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 19){
			info.type = FlowControls.class;
			info.name = "FlowControl";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 20){
			info.type = ConvectiveOutlooks.class;
			info.name = "ConvectiveOutlook";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 21){
			info.type = VolcanicAshAdvisories.class;
			info.name = "VolcanicAshAdvisory";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 22){
			info.type = AreaForecast.class;
			// The element name here matches the field name. The constructor reads the same name, so
			// both places must change together or this section is lost on one side.
			info.name = "AreaForecast";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 23){
			info.type = NHCBulletins.class;
			info.name = "NHCBulletin";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 24){
			// Indexes 24 to 27 repeat this pattern with NotamDDAAList, and only the name separates
			// departure, destination and the two alternates.
			info.type = NotamDDAAList.class;
			info.name = "NTM_DEP";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 25){
			info.type = NotamDDAAList.class;
			info.name = "NTM_DEST";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 26){
			info.type = NotamDDAAList.class;
			info.name = "NTM_ALTN1";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 27){
			info.type = NotamDDAAList.class;
			info.name = "NTM_ALTN2";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 28){
			info.type = InternationalNotamList.class;
			info.name = "NTM_INTL";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 29){
			info.type = NavigationNotamList.class;
			info.name = "NTM_NAV";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 30){
			info.type = CommunicationNotamList.class;
			info.name = "NTM_COM";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 31){
			info.type = ServiceNotamList.class;
			info.name = "NTM_SVC";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 32){
			info.type = ObstructionNotamList.class;
			info.name = "NTM_OBST";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 33){
			info.type = AirspaceNotamList.class;
			info.name = "NTM_AIRSPACE";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 34){
			info.type = SpecialUseAirspaceNotamList.class;
			info.name = "NTM_SUA";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 35){
			info.type = RwyTwyApronAdFdcNotamList.class;
			info.name = "NTM_RWY_TWY_APRON_AD_FDC";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 36){
			info.type = OtherNotamList.class;
			info.name = "NTM_OTHER";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 37){
			info.type = MilitaryNotamList.class;
			info.name = "NTM_MIL";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 38){
			info.type = GeneralFdcNotamList.class;
			info.name = "NTM_GENFDC";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 39){
			info.type = UncategorizedList.class;
			info.name = "NTM_UNCATEGORIZED";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if (ndx == 40){
			info.type = MetarList.class;
			info.name = "METAR";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		// Slot 41 is the last one, and its name must be spelled the same as the string the
		// constructor tests for TAF.
		if (ndx == 41){
			info.type = TafList.class;
			info.name = "TAF";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		
	}
	@Override
	public void setProperty(int index, Object value) {


	}
	@Override
	public void setInnerText(String text) {


	}
	@Override
	public String getInnerText() {

		return null;
	}


	
    /**
     * Builds an empty briefing with every section null, so getProperty returns NullSkip for all 42
     * slots until fields are assigned.
     */
    public NGBWeatherBriefing() {
    }

/**
 * Reads a briefing from a parsed SOAP node. A null argument returns at once and leaves every
 * section null. Each section is checked with hasProperty by element name. Only a section that is
 * present is passed to envelope.get with its target class, and the result is cast to the field
 * type. The order of the checks does not matter, because each one writes only its own field.
 */
public NGBWeatherBriefing(Object o,ExtendedSoapSerializationEnvelope envelope) {
        if (o == null)
            return;
        // The argument must be a SoapObject. Anything else fails one of these casts with a
        // ClassCastException before any field is set.
        AttributeContainer inst=(AttributeContainer)o;
        
        SoapObject soap=(SoapObject) inst;
        
        if (soap.hasProperty("TFR")) {
            
            // If TFR is missing from the node, this assignment is skipped and the field keeps
            // null. The cast throws if envelope.get returns an object of another type.
            this.TFR = (TemporaryFlightRestrictions) envelope.get(soap.getProperty("TFR"), TemporaryFlightRestrictions.class);
        }

        if (soap.hasProperty("DD_NTM")) {
            
            this.DD_NTM = (ClosedUnsafeNotamList) envelope.get(soap.getProperty("DD_NTM"), ClosedUnsafeNotamList.class);
        }

        if (soap.hasProperty("WST")) {
            
            this.WST = (ConvectiveSigmets) envelope.get(soap.getProperty("WST"), ConvectiveSigmets.class);
        }

        if (soap.hasProperty("WS")) {
            
            this.WS = (Sigmets) envelope.get(soap.getProperty("WS"), Sigmets.class);
        }
        
        if (soap.hasProperty("PIREP")) {
            
            this.PIREP = (Pireps) envelope.get(soap.getProperty("PIREP"), Pireps.class);
        }

        if (soap.hasProperty("FB")) {
            
            this.FB = (WindsAloftList) envelope.get(soap.getProperty("FB"), WindsAloftList.class);
        }
        if (soap.hasProperty("IFR")) {
            
            // The Airmets sections are read by name one at a time. A node holding IFR and ICING
            // but none of the others fills just those two fields and leaves the other six null.
            this.IFR = (Airmets) envelope.get(soap.getProperty("IFR"), Airmets.class);
        }
        if (soap.hasProperty("MTN_OBSCN")) {
            
            this.MTN_OBSCN = (Airmets) envelope.get(soap.getProperty("MTN_OBSCN"), Airmets.class);
        }
        if (soap.hasProperty("ICING")) {
            
            this.ICING = (Airmets) envelope.get(soap.getProperty("ICING"), Airmets.class);
        }
        if (soap.hasProperty("TURBO_LO")) {
            
            this.TURBO_LO = (Airmets) envelope.get(soap.getProperty("TURBO_LO"), Airmets.class);
        }
        if (soap.hasProperty("TURBO_HIGH")) {
            this.TURBO_HIGH = (Airmets) envelope.get(soap.getProperty("TURBO_HIGH"), Airmets.class);
        }

        if (soap.hasProperty("WINDS_GT_30")) {
            this.WINDS_GT_30 = (Airmets) envelope.get(soap.getProperty("WINDS_GT_30"), Airmets.class);
        }
        if (soap.hasProperty("LLWS")) {
            this.LLWS = (Airmets) envelope.get(soap.getProperty("LLWS"), Airmets.class);
        }
        
        if (soap.hasProperty("OTHER")) {
            this.OTHER = (Airmets) envelope.get(soap.getProperty("OTHER"), Airmets.class);
        }

        if (soap.hasProperty("UUA")) {
            this.UUA = (UrgentPilotReports) envelope.get(soap.getProperty("UUA"), UrgentPilotReports.class);
        }

        if (soap.hasProperty("CWA")) {
            this.CWA = (CenterWeatherAdvisories) envelope.get(soap.getProperty("CWA"), CenterWeatherAdvisories.class);
        }
        
        if (soap.hasProperty("SEV_WX")) {
            this.SEV_WX = (SevereWeather) envelope.get(soap.getProperty("SEV_WX"), SevereWeather.class);
        }
        
        if (soap.hasProperty("UOA")) {
            this.UOA = (UASOperatingAreas) envelope.get(soap.getProperty("UOA"), UASOperatingAreas.class);
        }

        if (soap.hasProperty("Synopsis")) {
            this.Synopsis = (Synopsis) envelope.get(soap.getProperty("Synopsis"), Synopsis.class);
        }

        if (soap.hasProperty("FlowControl")) {
            this.FlowControl = (FlowControls) envelope.get(soap.getProperty("FlowControl"), FlowControls.class);
        }
        
        if (soap.hasProperty("ConvectiveOutlook")) {
            this.ConvectiveOutlook = (ConvectiveOutlooks) envelope.get(soap.getProperty("ConvectiveOutlook"), ConvectiveOutlooks.class);
        }
        
        if (soap.hasProperty("VolcanicAshAdvisory")) {
            this.VolcanicAshAdvisory = (VolcanicAshAdvisories) envelope.get(soap.getProperty("VolcanicAshAdvisory"), VolcanicAshAdvisories.class);
        }
        
        // This reads the section under the same element name used at index 22 in getPropertyInfo.
        if (soap.hasProperty("AreaForecast")) {
            this.AreaForecast = (AreaForecast) envelope.get(soap.getProperty("AreaForecast"), AreaForecast.class);
        }
        
        if (soap.hasProperty("NHCBulletin")) {
            this.NHCBulletin = (NHCBulletins) envelope.get(soap.getProperty("NHCBulletin"), NHCBulletins.class);
        }
        
        // The four airport NOTAM lists use one class, and each lands in its own field only because
        // the element names differ.
        if (soap.hasProperty("NTM_DEP")) {
            this.NTM_DEP = (NotamDDAAList) envelope.get(soap.getProperty("NTM_DEP"), NotamDDAAList.class);
        }
        if (soap.hasProperty("NTM_DEST")) {
            this.NTM_DEST = (NotamDDAAList) envelope.get(soap.getProperty("NTM_DEST"), NotamDDAAList.class);
        }
        if (soap.hasProperty("NTM_ALTN1")) {
            this.NTM_ALTN1 = (NotamDDAAList) envelope.get(soap.getProperty("NTM_ALTN1"), NotamDDAAList.class);
        }
        if (soap.hasProperty("NTM_ALTN2")) {
            this.NTM_ALTN2 = (NotamDDAAList) envelope.get(soap.getProperty("NTM_ALTN2"), NotamDDAAList.class);
        }
        if (soap.hasProperty("NTM_INTL")) {
            this.NTM_INTL = (InternationalNotamList) envelope.get(soap.getProperty("NTM_INTL"), InternationalNotamList.class);
        }
        if (soap.hasProperty("NTM_NAV")) {
            this.NTM_NAV = (NavigationNotamList) envelope.get(soap.getProperty("NTM_NAV"), NavigationNotamList.class);
        }
        if (soap.hasProperty("NTM_COM")) {
            this.NTM_COM = (CommunicationNotamList) envelope.get(soap.getProperty("NTM_COM"), CommunicationNotamList.class);
        }
        if (soap.hasProperty("NTM_SVC")) {
            this.NTM_SVC = (ServiceNotamList) envelope.get(soap.getProperty("NTM_SVC"), ServiceNotamList.class);
        }
        if (soap.hasProperty("NTM_OBST")) {
            this.NTM_OBST = (ObstructionNotamList) envelope.get(soap.getProperty("NTM_OBST"), ObstructionNotamList.class);
        }
        if (soap.hasProperty("NTM_AIRSPACE")) {
            this.NTM_AIRSPACE = (AirspaceNotamList) envelope.get(soap.getProperty("NTM_AIRSPACE"), AirspaceNotamList.class);
        }
        if (soap.hasProperty("NTM_SUA")) {
            this.NTM_SUA = (SpecialUseAirspaceNotamList) envelope.get(soap.getProperty("NTM_SUA"), SpecialUseAirspaceNotamList.class);
        }
        if (soap.hasProperty("NTM_RWY_TWY_APRON_AD_FDC")) {
            this.NTM_RWY_TWY_APRON_AD_FDC = (RwyTwyApronAdFdcNotamList) envelope.get(soap.getProperty("NTM_RWY_TWY_APRON_AD_FDC"), RwyTwyApronAdFdcNotamList.class);
        }
        if (soap.hasProperty("NTM_OTHER")) {
            this.NTM_OTHER = (OtherNotamList) envelope.get(soap.getProperty("NTM_OTHER"), OtherNotamList.class);
        }
        if (soap.hasProperty("NTM_MIL")) {
            this.NTM_MIL = (MilitaryNotamList) envelope.get(soap.getProperty("NTM_MIL"), MilitaryNotamList.class);
        }
        if (soap.hasProperty("NTM_GENFDC")) {
            this.NTM_GENFDC = (GeneralFdcNotamList) envelope.get(soap.getProperty("NTM_GENFDC"), GeneralFdcNotamList.class);
        }
        if (soap.hasProperty("NTM_UNCATEGORIZED")) {
            this.NTM_UNCATEGORIZED = (UncategorizedList) envelope.get(soap.getProperty("NTM_UNCATEGORIZED"), UncategorizedList.class);
        }
        // The names read here must be spelled as in getPropertyInfo. Otherwise a briefing that is
        // written out and read back loses those sections.
        if (soap.hasProperty("METAR")) {
            this.METAR = (MetarList) envelope.get(soap.getProperty("METAR"), MetarList.class);
        }
        if (soap.hasProperty("TAF")) {
            this.TAF = (TafList) envelope.get(soap.getProperty("TAF"), TafList.class);
        }

}
}
