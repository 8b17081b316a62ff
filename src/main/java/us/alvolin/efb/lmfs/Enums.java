package us.alvolin.efb.lmfs;

//==============================================================================
// Enums
//==============================================================================
/**
 * Type-safe Enumerations for the enumerated elements of the LMFS XML
 * java classes, with a separate type for each enumerated XML element.
 */
public class Enums {

	//==========================================================================
	// dataType
	//==========================================================================
	public enum dataType {
		/**
		 * Constant names carry the XML text with illegal identifier characters escaped as _xHHHH_
		 * hex code points. Here x003A stands for the colon, so xsd_x003A_boolean pairs with
		 * "xsd:boolean". The real wire text lives only in the second constructor argument.
		 */
		xsd_x003A_boolean(0, "xsd:boolean"),
		xsd_x003A_byte(1, "xsd:byte"),
		xsd_x003A_date(2, "xsd:date"),
		xsd_x003A_dateTime(3, "xsd:dateTime"),
		xsd_x003A_double(4, "xsd:double"),
		xsd_x003A_integer(5, "xsd:integer"),
		xsd_x003A_string(6, "xsd:string"),
		xsd_x003A_time(7, "xsd:time");

		// create string based fields
		private int code;
		/**
		 * Holds the exact XML spelling. toString and fromString both depend on it, so a change
		 * here must be mirrored in the matching fromString branch.
		 */
		private String xmlValue;

		//______________________________________________________________________
		// private constructor using string as values
		private dataType(int c, String s) {
			code = c;
			xmlValue = s;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			// Returns the explicit code passed to the constructor, not ordinal(). The two happen
			// to match today because codes run 0..n-1 in declaration order. Reordering or
			// inserting constants changes ordinal() but leaves each code unchanged.
			return code;
		}

		//______________________________________________________________________
		// return string value
		@Override
		public String toString() {
			// Returns the XML spelling rather than the Java name. For example xsd_x003A_dateTime
			// prints "xsd:dateTime", which is the form fromString accepts, so toString and
			// fromString round-trip.
			return xmlValue;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static dataType fromString(String s) {
			// A null argument throws NullPointerException here, because equals is called on s
			// itself. Callers reading an optional XML attribute must check for null before
			// calling.
			if (s.equals("xsd:boolean")) {
				return xsd_x003A_boolean;
			} else if (s.equals("xsd:byte")) {
				return xsd_x003A_byte;
			} else if (s.equals("xsd:date")) {
				return xsd_x003A_date;
			} else if (s.equals("xsd:dateTime")) {
				return xsd_x003A_dateTime;
			} else if (s.equals("xsd:double")) {
				return xsd_x003A_double;
			} else if (s.equals("xsd:integer")) {
				return xsd_x003A_integer;
			} else if (s.equals("xsd:string")) {
				return xsd_x003A_string;
			} else if (s.equals("xsd:time")) {
				return xsd_x003A_time;
			}
			// Reached for any text that is not one of the eight exact XML spellings. Matching is
			// case-sensitive and does no trimming, so "XSD:BOOLEAN" or " xsd:date" also return
			// null. Callers must handle a null result.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////
	
	//==========================================================================
	// headingUnits
	//==========================================================================
	public enum headingUnits {
		/**
		 * x002D is the escaped hyphen, so North_x002D_True pairs with the XML text "North-True".
		 */
		North_x002D_True(0, "North-True"),
		North_x002D_Mag(1, "North-Mag"),
		Track_x002D_True(2, "Track-True"),
		Track_x002D_Mag(3, "Track-Mag");

		// create string based fields
		private int code;
		private String xmlValue;

		//______________________________________________________________________
		// private constructor using string as values
		private headingUnits(int c, String s) {
			code = c;
			xmlValue = s;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// return string value
		@Override
		public String toString() {
			// Returns the hyphenated XML text, such as "North-Mag", which round-trips through
			// fromString. name() would give the escaped identifier, which fromString would reject.
			return xmlValue;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static headingUnits fromString(String s) {
			// Throws NullPointerException on a null argument. Matching is exact and
			// case-sensitive.
			if (s.equals("North-True")) {
				return North_x002D_True;
			} else if (s.equals("North-Mag")) {
				return North_x002D_Mag;
			} else if (s.equals("Track-True")) {
				return Track_x002D_True;
			} else if (s.equals("Track-Mag")) {
				return Track_x002D_Mag;
			}
			// Any other spelling, including "north-true", ends here with null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

	//==========================================================================
	// altitudeUnits
	//==========================================================================
	public enum altitudeUnits {
		/**
		 * The plain units "meters" and "feet" have no suffix. The others escape the space as
		 * x0020, so meters_x0020_agl pairs with the XML text "meters agl".
		 */
		meters(0, "meters"),
		feet(1, "feet"),
		meters_x0020_agl(2, "meters agl"),
		feet_x0020_agl(3, "feet agl"),
		meters_x0020_msl(4, "meters msl"),
		feet_x0020_msl(5, "feet msl"),
		meters_x0020_hae(6, "meters hae"),
		feet_x0020_hae(7, "feet hae");

		// create string based fields
		private int code;
		private String xmlValue;

		//______________________________________________________________________
		// private constructor using string as values
		private altitudeUnits(int c, String s) {
			code = c;
			xmlValue = s;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// return string value
		@Override
		public String toString() {
			// Gives the text with the real space, for example "feet msl", which is the form
			// fromString expects.
			return xmlValue;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static altitudeUnits fromString(String s) {
			// Throws NullPointerException on null. A single space must separate the unit from its
			// suffix, so "feet  agl" with two spaces does not match.
			if (s.equals("meters")) {
				return meters;
			} else if (s.equals("feet")) {
				return feet;
			} else if (s.equals("meters agl")) {
				return meters_x0020_agl;
			} else if (s.equals("feet agl")) {
				return feet_x0020_agl;
			} else if (s.equals("meters msl")) {
				return meters_x0020_msl;
			} else if (s.equals("feet msl")) {
				return feet_x0020_msl;
			} else if (s.equals("meters hae")) {
				return meters_x0020_hae;
			} else if (s.equals("feet hae")) {
				return feet_x0020_hae;
			}
			// Unrecognised unit text yields null, not an exception.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

	//==========================================================================
	// speedUnits
	//==========================================================================
	public enum speedUnits {
		/**
		 * x002F is the escaped slash, so meters_x002F_sec pairs with the XML text "meters/sec".
		 */
		meters_x002F_sec(0, "meters/sec"),
		cm_x002F_sec(1, "cm/sec"),
		feet_x002F_sec(2, "feet/sec"),
		kilometer_x002F_hour(3, "kilometer/hour"),
		knots_x002F_hour(4, "knots/hour"),
		miles_x002F_hour(5, "miles/hour");

		// create string based fields
		private int code;
		private String xmlValue;

		//______________________________________________________________________
		// private constructor using string as values
		private speedUnits(int c, String s) {
			code = c;
			xmlValue = s;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// return string value
		@Override
		public String toString() {
			// Gives the slash form, such as "cm/sec", which round-trips through fromString.
			return xmlValue;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static speedUnits fromString(String s) {
			// Throws NullPointerException on null. Matching is exact and case-sensitive.
			if (s.equals("meters/sec")) {
				return meters_x002F_sec;
			} else if (s.equals("cm/sec")) {
				return cm_x002F_sec;
			} else if (s.equals("feet/sec")) {
				return feet_x002F_sec;
			} else if (s.equals("kilometer/hour")) {
				return kilometer_x002F_hour;
			} else if (s.equals("knots/hour")) {
				return knots_x002F_hour;
			} else if (s.equals("miles/hour")) {
				return miles_x002F_hour;
			}
			// Unrecognised text yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

	//==========================================================================
	// NotamKeyType_notamKeyword
	//==========================================================================
	public enum NotamKeyType_notamKeyword {
		/**
		 * Integer-based enums have no separate XML string. The constant name itself is the XML
		 * value, and the default toString (the name) round-trips through fromString.
		 */
		RWY_NOTAM_KEYWORD(0),
		TWY_NOTAM_KEYWORD(1),
		IAP_NOTAM_KEYWORD(2),
		APRON_NOTAM_KEYWORD(3),
		AD_NOTAM_KEYWORD(4),
		OBST_NOTAM_KEYWORD(5),
		NAV_NOTAM_KEYWORD(6),
		COM_NOTAM_KEYWORD(7),
		SVC_NOTAM_KEYWORD(8),
		AIRSPACE_NOTAM_KEYWORD(9),
		UNVERIFIED_MVMT_AREA_NOTAM_KEYWORD(10),
		OTHER_INFO_NOTAM_KEYWORD(11);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private NotamKeyType_notamKeyword(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			// The code is set explicitly and currently equals declaration order. It stays fixed if
			// constants are reordered, whereas ordinal() does not.
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static NotamKeyType_notamKeyword fromString(String s) {
			// Throws NullPointerException on a null argument. Every constant needs its own branch
			// in this chain, so a newly added constant is not parsed until a branch is added for
			// it.
			if (s.equals("RWY_NOTAM_KEYWORD")) {
				return RWY_NOTAM_KEYWORD;
			} else if (s.equals("TWY_NOTAM_KEYWORD")) {
				return TWY_NOTAM_KEYWORD;
			} else if (s.equals("IAP_NOTAM_KEYWORD")) {
				return IAP_NOTAM_KEYWORD;
			} else if (s.equals("APRON_NOTAM_KEYWORD")) {
				return APRON_NOTAM_KEYWORD;
			} else if (s.equals("AD_NOTAM_KEYWORD")) {
				return AD_NOTAM_KEYWORD;
			} else if (s.equals("OBST_NOTAM_KEYWORD")) {
				return OBST_NOTAM_KEYWORD;
			} else if (s.equals("NAV_NOTAM_KEYWORD")) {
				return NAV_NOTAM_KEYWORD;
			} else if (s.equals("COM_NOTAM_KEYWORD")) {
				return COM_NOTAM_KEYWORD;
			} else if (s.equals("SVC_NOTAM_KEYWORD")) {
				return SVC_NOTAM_KEYWORD;
			} else if (s.equals("AIRSPACE_NOTAM_KEYWORD")) {
				return AIRSPACE_NOTAM_KEYWORD;
			} else if (s.equals("UNVERIFIED_MVMT_AREA_NOTAM_KEYWORD")) {
				return UNVERIFIED_MVMT_AREA_NOTAM_KEYWORD;
			} else if (s.equals("OTHER_INFO_NOTAM_KEYWORD")) {
				return OTHER_INFO_NOTAM_KEYWORD;
			}
			// Returned for any other text, including lower-case spellings.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

	//==========================================================================
	// NotamAltitude_unit
	//==========================================================================
	public enum NotamAltitude_unit {
		/**
		 * Single-letter values are matched exactly as written.
		 */
		F(0),
		S(1);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private NotamAltitude_unit(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static NotamAltitude_unit fromString(String s) {
			// Throws NullPointerException on null. "f" in lower case does not match.
			if (s.equals("F")) {
				return F;
			} else if (s.equals("S")) {
				return S;
			}
			// Unrecognised text yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

	//==========================================================================
	// SUAType_altitudeType
	//==========================================================================
	public enum SUAType_altitudeType {
		/**
		 * The codes follow this declaration order, so FL is 0 and MSL is 4.
		 */
		FL(0),
		UNL(1),
		SFC(2),
		AGL(3),
		MSL(4);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private SUAType_altitudeType(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static SUAType_altitudeType fromString(String s) {
			// Throws NullPointerException on null. Matching is exact and case-sensitive.
			if (s.equals("FL")) {
				return FL;
			} else if (s.equals("UNL")) {
				return UNL;
			} else if (s.equals("SFC")) {
				return SFC;
			} else if (s.equals("AGL")) {
				return AGL;
			} else if (s.equals("MSL")) {
				return MSL;
			}
			// Unrecognised text yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

	//==========================================================================
	// TAFPeriodIndicatorType_tafPeriodType
	//==========================================================================
	public enum TAFPeriodIndicatorType_tafPeriodType {
		FROM_TAF_PERIOD_TYPE(0),
		TEMP_TAF_PERIOD_TYPE(1),
		PROB_TAF_PERIOD_TYPE(2),
		BECOMING_TAF_PERIOD_TYPE(3);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private TAFPeriodIndicatorType_tafPeriodType(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static TAFPeriodIndicatorType_tafPeriodType fromString(String s) {
			// Throws NullPointerException on null. Matching is exact and case-sensitive.
			if (s.equals("FROM_TAF_PERIOD_TYPE")) {
				return FROM_TAF_PERIOD_TYPE;
			} else if (s.equals("TEMP_TAF_PERIOD_TYPE")) {
				return TEMP_TAF_PERIOD_TYPE;
			} else if (s.equals("PROB_TAF_PERIOD_TYPE")) {
				return PROB_TAF_PERIOD_TYPE;
			} else if (s.equals("BECOMING_TAF_PERIOD_TYPE")) {
				return BECOMING_TAF_PERIOD_TYPE;
			}
			// Unrecognised text yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

	//==========================================================================
	// TafFieldsType_Warning_unit
	//==========================================================================
	public enum TafFieldsType_Warning_unit {
		/**
		 * The same three names appear in PassingInformation_passingSeverity in the opposite order.
		 * Here RED is 0 and GREEN is 2, so codes from the two enums must not be compared or
		 * swapped.
		 */
		RED(0),
		YELLOW(1),
		GREEN(2);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private TafFieldsType_Warning_unit(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static TafFieldsType_Warning_unit fromString(String s) {
			// Throws NullPointerException on null. Matching is exact and case-sensitive.
			if (s.equals("RED")) {
				return RED;
			} else if (s.equals("YELLOW")) {
				return YELLOW;
			} else if (s.equals("GREEN")) {
				return GREEN;
			}
			// Unrecognised text yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

	//==========================================================================
	// PassingInformation_passingSeverity
	//==========================================================================
	public enum PassingInformation_passingSeverity {
		/**
		 * Here GREEN is 0 and RED is 2, the reverse of TafFieldsType_Warning_unit. Only compare
		 * codes within a single enum.
		 */
		GREEN(0),
		YELLOW(1),
		RED(2);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private PassingInformation_passingSeverity(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static PassingInformation_passingSeverity fromString(String s) {
			// Throws NullPointerException on null. Matching is exact and case-sensitive.
			if (s.equals("GREEN")) {
				return GREEN;
			} else if (s.equals("YELLOW")) {
				return YELLOW;
			} else if (s.equals("RED")) {
				return RED;
			}
			// Unrecognised text yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

	//==========================================================================
	// Distance_distanceUnit
	//==========================================================================
	public enum Distance_distanceUnit {
		NAUTICAL_MILE(0),
		KILOMETER(1);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private Distance_distanceUnit(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static Distance_distanceUnit fromString(String s) {
			// Throws NullPointerException on null. Matching is exact and case-sensitive.
			if (s.equals("NAUTICAL_MILE")) {
				return NAUTICAL_MILE;
			} else if (s.equals("KILOMETER")) {
				return KILOMETER;
			}
			// Unrecognised text yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

	//==========================================================================
	// NASFiledLevel_nasLevelUnits
	//==========================================================================
	public enum NASFiledLevel_nasLevelUnits {
		NAS_FLIGHT_LEVEL(0),
		NAS_OTP(1),
		NAS_VFR(2),
		NAS_ABV(3),
		NAS_BLOCK_ALTITUDE(4);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private NASFiledLevel_nasLevelUnits(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static NASFiledLevel_nasLevelUnits fromString(String s) {
			// Throws NullPointerException on null. Matching is exact and case-sensitive.
			if (s.equals("NAS_FLIGHT_LEVEL")) {
				return NAS_FLIGHT_LEVEL;
			} else if (s.equals("NAS_OTP")) {
				return NAS_OTP;
			} else if (s.equals("NAS_VFR")) {
				return NAS_VFR;
			} else if (s.equals("NAS_ABV")) {
				return NAS_ABV;
			} else if (s.equals("NAS_BLOCK_ALTITUDE")) {
				return NAS_BLOCK_ALTITUDE;
			}
			// Unrecognised text yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

	//==========================================================================
	// ICAOFiledLevel_icaoLevelUnits
	//==========================================================================
	public enum ICAOFiledLevel_icaoLevelUnits {
		FLIGHT_LEVEL(0),
		FLIGHT_LEVEL_IN_TENS_OF_METERS(1),
		HUNDREDS_OF_FEET(2),
		TENS_OF_METERS(3),
		VFR_UNCONTROLLED(4);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private ICAOFiledLevel_icaoLevelUnits(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static ICAOFiledLevel_icaoLevelUnits fromString(String s) {
			// Throws NullPointerException on null. FLIGHT_LEVEL is tested before
			// FLIGHT_LEVEL_IN_TENS_OF_METERS, but equals is a whole-string match, so the order of
			// the tests does not matter.
			if (s.equals("FLIGHT_LEVEL")) {
				return FLIGHT_LEVEL;
			} else if (s.equals("FLIGHT_LEVEL_IN_TENS_OF_METERS")) {
				return FLIGHT_LEVEL_IN_TENS_OF_METERS;
			} else if (s.equals("HUNDREDS_OF_FEET")) {
				return HUNDREDS_OF_FEET;
			} else if (s.equals("TENS_OF_METERS")) {
				return TENS_OF_METERS;
			} else if (s.equals("VFR_UNCONTROLLED")) {
				return VFR_UNCONTROLLED;
			}
			// Unrecognised text yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

	//==========================================================================
	// RunwayId_Side
	//==========================================================================
	public enum RunwayId_Side {
		RUNWAY_LEFT(0),
		RUNWAY_RIGHT(1),
		RUNWAY_CENTER(2);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private RunwayId_Side(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static RunwayId_Side fromString(String s) {
			// Throws NullPointerException on null. Matching is exact and case-sensitive.
			if (s.equals("RUNWAY_LEFT")) {
				return RUNWAY_LEFT;
			} else if (s.equals("RUNWAY_RIGHT")) {
				return RUNWAY_RIGHT;
			} else if (s.equals("RUNWAY_CENTER")) {
				return RUNWAY_CENTER;
			}
			// Unrecognised text yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

	//==========================================================================
	// UasOperatingAreaState
	//==========================================================================
	public enum UasOperatingAreaState {
		/**
		 * ACTIVE and CLOSED also exist in WebFlightState with different codes: CLOSED is 2 here
		 * but 3 there. The constants belong to different types and are not interchangeable.
		 */
		PENDING(0),
		ACTIVE(1),
		CLOSED(2);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private UasOperatingAreaState(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static UasOperatingAreaState fromString(String s) {
			// Throws NullPointerException on null. Matching is exact and case-sensitive.
			if (s.equals("PENDING")) {
				return PENDING;
			} else if (s.equals("ACTIVE")) {
				return ACTIVE;
			} else if (s.equals("CLOSED")) {
				return CLOSED;
			}
			// Unrecognised text yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

	//==========================================================================
	// WebArtccState
	//==========================================================================
	public enum WebArtccState {
		ROGERED(0),
		REJECTED(1);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private WebArtccState(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static WebArtccState fromString(String s) {
			// Throws NullPointerException on null. Matching is exact and case-sensitive.
			if (s.equals("ROGERED")) {
				return ROGERED;
			} else if (s.equals("REJECTED")) {
				return REJECTED;
			}
			// Unrecognised text yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

	//==========================================================================
	// NotamCodeDay
	//==========================================================================
	public enum NotamCodeDay {
		/**
		 * Codes run from MON as 0 to SUN as 6. They are this type's own codes and are not the
		 * values of any library day-of-week numbering.
		 */
		MON(0),
		TUE(1),
		WED(2),
		THU(3),
		FRI(4),
		SAT(5),
		SUN(6);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private NotamCodeDay(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static NotamCodeDay fromString(String s) {
			// Throws NullPointerException on null. Only upper-case three-letter names match.
			if (s.equals("MON")) {
				return MON;
			} else if (s.equals("TUE")) {
				return TUE;
			} else if (s.equals("WED")) {
				return WED;
			} else if (s.equals("THU")) {
				return THU;
			} else if (s.equals("FRI")) {
				return FRI;
			} else if (s.equals("SAT")) {
				return SAT;
			} else if (s.equals("SUN")) {
				return SUN;
			}
			// Unrecognised text, including full day names, yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////
	
	//==========================================================================
	// NotamTimeType
	//==========================================================================
	public enum NotamTimeType {
		BS(0),
		AS(1),
		BR(2),
		AR(3);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private NotamTimeType(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static NotamTimeType fromString(String s) {
			// Throws NullPointerException on null. Matching is exact and case-sensitive.
			if (s.equals("BS")) {
				return BS;
			} else if (s.equals("AS")) {
				return AS;
			} else if (s.equals("BR")) {
				return BR;
			} else if (s.equals("AR")) {
				return AR;
			}
			// Unrecognised text yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////
	
	//==========================================================================
	// NotamCategory
	//==========================================================================
	public enum NotamCategory {
		AIRPORT_NOTAM_CATEGORY(0),
		AREA_NOTAM_CATEGORY(1),
		LOCAL_NOTAM_CATEGORY(2),
		TOWER_NOTAM_CATEGORY(3),
		TFR_NOTAM_CATEGORY(4),
		OTHER_NOTAM_CATEGORY(5);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private NotamCategory(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static NotamCategory fromString(String s) {
			// Throws NullPointerException on null. Matching is exact and case-sensitive.
			if (s.equals("AIRPORT_NOTAM_CATEGORY")) {
				return AIRPORT_NOTAM_CATEGORY;
			} else if (s.equals("AREA_NOTAM_CATEGORY")) {
				return AREA_NOTAM_CATEGORY;
			} else if (s.equals("LOCAL_NOTAM_CATEGORY")) {
				return LOCAL_NOTAM_CATEGORY;
			} else if (s.equals("TOWER_NOTAM_CATEGORY")) {
				return TOWER_NOTAM_CATEGORY;
			} else if (s.equals("TFR_NOTAM_CATEGORY")) {
				return TFR_NOTAM_CATEGORY;
			} else if (s.equals("OTHER_NOTAM_CATEGORY")) {
				return OTHER_NOTAM_CATEGORY;
			}
			// Unrecognised text yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////
	
	//==========================================================================
	// NotamType
	//==========================================================================
	public enum NotamType {
		I_NOTAM_TYPE(0),
		D_NOTAM_TYPE(1),
		L_NOTAM_TYPE(2),
		M_NOTAM_TYPE(3),
		F_NOTAM_TYPE(4),
		PROTO_D_NOTAM_TYPE(5);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private NotamType(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static NotamType fromString(String s) {
			// Throws NullPointerException on null. Matching is exact and case-sensitive.
			if (s.equals("I_NOTAM_TYPE")) {
				return I_NOTAM_TYPE;
			} else if (s.equals("D_NOTAM_TYPE")) {
				return D_NOTAM_TYPE;
			} else if (s.equals("L_NOTAM_TYPE")) {
				return L_NOTAM_TYPE;
			} else if (s.equals("M_NOTAM_TYPE")) {
				return M_NOTAM_TYPE;
			} else if (s.equals("F_NOTAM_TYPE")) {
				return F_NOTAM_TYPE;
			} else if (s.equals("PROTO_D_NOTAM_TYPE")) {
				return PROTO_D_NOTAM_TYPE;
			}
			// Unrecognised text yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////
	
	//==========================================================================
	// NotamSeverity
	//==========================================================================
	public enum NotamSeverity {
		CAUTION(0),
		CRITICAL(1);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private NotamSeverity(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static NotamSeverity fromString(String s) {
			// Throws NullPointerException on null. Matching is exact and case-sensitive.
			if (s.equals("CAUTION")) {
				return CAUTION;
			} else if (s.equals("CRITICAL")) {
				return CRITICAL;
			}
			// Unrecognised text yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

	//==========================================================================
	// PIREPType
	//==========================================================================
	public enum PIREPType {
		URGENT_PIREPTYPE(0),
		ROUTINE_PIREPTYPE(1);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private PIREPType(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static PIREPType fromString(String s) {
			// Throws NullPointerException on null. Matching is exact and case-sensitive.
			if (s.equals("URGENT_PIREPTYPE")) {
				return URGENT_PIREPTYPE;
			} else if (s.equals("ROUTINE_PIREPTYPE")) {
				return ROUTINE_PIREPTYPE;
			}
			// Unrecognised text yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

	//==========================================================================
	// AlertType
	//==========================================================================
	public enum AlertType {
		/**
		 * These names are mixed case, and fromString matches them exactly, so "Sigmet" is not
		 * accepted for SIGMET.
		 */
		TFR(0),
		AirportRunwayRestriction(1),
		ConvectionSIGMET(2),
		SIGMET(3),
		WeatherWatch(4),
		CenterWeatherAdvisory(5),
		AIRMET(6),
		AviationWeatherWatch(7),
		UrgentPIREP(8),
		UrgentAIREP(9),
		UrgentPIREPAIREP(10),
		UAS(11);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private AlertType(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static AlertType fromString(String s) {
			// Throws NullPointerException on null. UrgentPIREP and UrgentPIREPAIREP share a
			// prefix, but equals compares whole strings, so each maps only to its own constant.
			if (s.equals("TFR")) {
				return TFR;
			} else if (s.equals("AirportRunwayRestriction")) {
				return AirportRunwayRestriction;
			} else if (s.equals("ConvectionSIGMET")) {
				return ConvectionSIGMET;
			} else if (s.equals("SIGMET")) {
				return SIGMET;
			} else if (s.equals("WeatherWatch")) {
				return WeatherWatch;
			} else if (s.equals("CenterWeatherAdvisory")) {
				return CenterWeatherAdvisory;
			} else if (s.equals("AIRMET")) {
				return AIRMET;
			} else if (s.equals("AviationWeatherWatch")) {
				return AviationWeatherWatch;
			} else if (s.equals("UrgentPIREP")) {
				return UrgentPIREP;
			} else if (s.equals("UrgentAIREP")) {
				return UrgentAIREP;
			} else if (s.equals("UrgentPIREPAIREP")) {
				return UrgentPIREPAIREP;
			} else if (s.equals("UAS")) {
				return UAS;
			}
			// Unrecognised text yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

	//==========================================================================
	// FlightConditionType
	//==========================================================================
	public enum FlightConditionType {
		/**
		 * UNKN is an explicit constant with code 0. A null from fromString is a separate case and
		 * is not converted to UNKN.
		 */
		UNKN(0),
		VFR(1),
		MVFR(2),
		IFR(3),
		LIFR(4);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private FlightConditionType(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static FlightConditionType fromString(String s) {
			// Throws NullPointerException on null. Matching is exact and case-sensitive.
			if (s.equals("UNKN")) {
				return UNKN;
			} else if (s.equals("VFR")) {
				return VFR;
			} else if (s.equals("MVFR")) {
				return MVFR;
			} else if (s.equals("IFR")) {
				return IFR;
			} else if (s.equals("LIFR")) {
				return LIFR;
			}
			// Unrecognised text yields null, not UNKN.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

	//==========================================================================
	// BriefingType
	//==========================================================================
	public enum BriefingType {
		RAW(0),
		HTML(1),
		SIMPLE(2),
		NGB(3),
		EMAIL(4);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private BriefingType(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static BriefingType fromString(String s) {
			// Throws NullPointerException on null. Matching is exact and case-sensitive.
			if (s.equals("RAW")) {
				return RAW;
			} else if (s.equals("HTML")) {
				return HTML;
			} else if (s.equals("SIMPLE")) {
				return SIMPLE;
			} else if (s.equals("NGB")) {
				return NGB;
			} else if (s.equals("EMAIL")) {
				return EMAIL;
			}
			// Unrecognised text yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

	//==========================================================================
	// SpecialUseAirspaceType
	//==========================================================================
	public enum SpecialUseAirspaceType {
		ALERT_AREA(0),
		CAUTION_AREA(1),
		DANGER_AREA(2),
		MILITARY_OPERATIONS_AREA(3),
		PROHIBITED_AREA(4),
		RESTRICTED_AREA(5),
		WARNING_AREA(6);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private SpecialUseAirspaceType(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static SpecialUseAirspaceType fromString(String s) {
			// Throws NullPointerException on null. Matching is exact and case-sensitive.
			if (s.equals("ALERT_AREA")) {
				return ALERT_AREA;
			} else if (s.equals("CAUTION_AREA")) {
				return CAUTION_AREA;
			} else if (s.equals("DANGER_AREA")) {
				return DANGER_AREA;
			} else if (s.equals("MILITARY_OPERATIONS_AREA")) {
				return MILITARY_OPERATIONS_AREA;
			} else if (s.equals("PROHIBITED_AREA")) {
				return PROHIBITED_AREA;
			} else if (s.equals("RESTRICTED_AREA")) {
				return RESTRICTED_AREA;
			} else if (s.equals("WARNING_AREA")) {
				return WARNING_AREA;
			}
			// Unrecognised text yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

	//==========================================================================
	// TypeOfFix
	//==========================================================================
	public enum TypeOfFix {
		AIRPORT_FIXTYPE(0),
		WAYPOINT_FIXTYPE(1),
		NDB_FIXTYPE(2),
		VOR_FIXTYPE(3),
		TERMINAL_WAYPOINT_FIXTYPE(4);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private TypeOfFix(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static TypeOfFix fromString(String s) {
			// Throws NullPointerException on null. Matching is exact and case-sensitive.
			if (s.equals("AIRPORT_FIXTYPE")) {
				return AIRPORT_FIXTYPE;
			} else if (s.equals("WAYPOINT_FIXTYPE")) {
				return WAYPOINT_FIXTYPE;
			} else if (s.equals("NDB_FIXTYPE")) {
				return NDB_FIXTYPE;
			} else if (s.equals("VOR_FIXTYPE")) {
				return VOR_FIXTYPE;
			} else if (s.equals("TERMINAL_WAYPOINT_FIXTYPE")) {
				return TERMINAL_WAYPOINT_FIXTYPE;
			}
			// Unrecognised text yields null.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////
	
	//==========================================================================
	// WebFlightState
	//==========================================================================
	public enum WebFlightState {
		/**
		 * UNDEFINED is an explicit constant with code 5. Unknown text still parses to null rather
		 * than UNDEFINED. ACTIVE and CLOSED here are distinct from the same names in
		 * UasOperatingAreaState.
		 */
		PROPOSED(0),
		ACTIVE(1),
		OVERDUE(2),
		CLOSED(3),
		CANCELLED(4),
		UNDEFINED(5);

		// create integer based fields
		private int code;

		//______________________________________________________________________
		// private constructor using integer as values
		private WebFlightState(int c) {
			code = c;
		}

		//______________________________________________________________________
		// return ordinal value
		public int getCode() {
			return code;
		}

		//______________________________________________________________________
		// converts string into an enum of this type
		// null if no match is found
		public static WebFlightState fromString(String s) {
			// Throws NullPointerException on null. Matching is exact and case-sensitive.
			if (s.equals("PROPOSED")) {
				return PROPOSED;
			} else if (s.equals("ACTIVE")) {
				return ACTIVE;
			} else if (s.equals("OVERDUE")) {
				return OVERDUE;
			} else if (s.equals("CLOSED")) {
				return CLOSED;
			} else if (s.equals("CANCELLED")) {
				return CANCELLED;
			} else if (s.equals("UNDEFINED")) {
				return UNDEFINED;
			}
			// Unrecognised text yields null, not UNDEFINED.
			return null;
		}
	}
	///////////////////////////////////////////////////////////////////////

}	// Enums
