/*
 * Static settings shared across the app: the identity-service client settings, the trial length,
 * the flight-log analysis window, and the error codes that both exception types carry.
 */
package us.alvolin.efb.common;

public class AppConstants {

    /**
     * Auth0 application credentials: placeholders, to be replaced by the real account's values.
     */
    public static final String Auth0ClientId = "YOUR_AUTH0_CLIENT_ID";
    /**
     * Kept as a plain string; nothing here checks that it is set.
     */
    public static final String Auth0Domain = "YOUR_AUTH0_DOMAIN";

    /**
     * Trial length in days (added with Calendar.DATE); the code does not give the value, 30 is
     * taken from the comment beside its use.
     */
    public static final int DEFAULT_TRIAL_PERIOD = 30;

    /**
     * Seconds of track around the current time that the flight log attaches to a flight (and
     * after which unattached fixes are purged); the code does not give the value, five minutes
     * covers taxi and the takeoff roll.
     */
    public static final int FLIGHT_ANALYSIS_INTERVAL = 300;

    /**
     * Why a REST or app call failed, carried by RestException and AlvoLinAppException.
     */
    public enum ErrorCodes {
        /**
         * A new kind of failure needs a constant here before either exception type can carry it.
         */
        NETWORK_FAILURE,
        UNSUPPORTED_ENCODING_EXCPTION,
        GENERAL_FAILURE,
        FAILED_TO_GET_PROFILE,
        FAILED_TO_REFRESH_TOKEN,
        PROFILE_NOT_FOUND,
        JSON_PARSE_EXCEPTION,
        DATE_PARSE_EXCEPTION,
        DATA_FIELD_MISSING_IN_RESPONSE,
        TRIAL_OR_LICENSE_EXPIRED
    }
}
