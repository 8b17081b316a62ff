package us.alvolin.efb.rest;

import com.google.gson.JsonObject;

import us.alvolin.efb.common.AppConstants;

/**
 * Thrown when an exception occurs in making a rest call.
 */
public class RestException extends Exception {

    /**
     * May be null only if a caller passes null.
     */
    AppConstants.ErrorCodes code;
    String URL;
    String query;
    String response;

    /**
     * Exceptions are ugly.  So lets dress them up with details
     *
     * @param metatags - Error code used to route and debug the error
     * @param message  - What exactly happened
     * @param URL      - The server end point
     * @param request  - request data to server
     * @param response - response data from server
     * @param cause    - What we think caused this
     */
    public RestException(AppConstants.ErrorCodes metatags, String message, String URL, JsonObject request, JsonObject response, Throwable cause) {
        super(message, cause);
        this.URL = URL;
        this.code = metatags;
        if ( request != null) {
            // Stored as JSON text; a null request leaves query null.
            this.query = request.toString();
        }
        if ( response != null ) {
            this.response = response.toString();
        }
    }

    /** Use when you have the raw query text and have not sent JsonObjects */
    public RestException(AppConstants.ErrorCodes code, String message, String URL, String query, String response, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.URL = URL;
        this.query = query;
        this.response = response;
    }
    /** Only an error code, a message and the cause */
    public RestException(AppConstants.ErrorCodes code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public AppConstants.ErrorCodes getCode() { return code; }
}
