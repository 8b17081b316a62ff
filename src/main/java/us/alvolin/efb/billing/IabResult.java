/*
 * Holds a fixed response code and message. Success means exactly code 0, so any other value,
 * including service codes such as 3, is a failure.
 */
package us.alvolin.efb.billing;

/**
 * Outcome of a billing operation: the billing service's response code (0 is success; the
 * helper's own failures are negative) and a message.
 */
public class IabResult {
	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public int getResponse() {
		return mResponse;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response " + mResponse + ")";
	}
}
