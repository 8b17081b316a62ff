/*
 * A checked exception that carries an ErrorCodes value along with the message and, through the
 * second constructor, the underlying cause.
 */
package us.alvolin.efb.common;

/**
 * An app-level failure with the error code that tells callers what went wrong.
 */
public class AlvoLinAppException extends Exception {
    /**
     * Package-private and not final, so code in this package can change it after construction.
     */
    AppConstants.ErrorCodes code;

    public AlvoLinAppException(AppConstants.ErrorCodes code, String message) {
        super(message);
        this.code = code;
    }

    public AlvoLinAppException(AppConstants.ErrorCodes code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public AppConstants.ErrorCodes getCode() {
        return code;
    }
}
