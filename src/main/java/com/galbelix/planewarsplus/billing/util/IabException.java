/*
 * Carries a BillingResult as a checked exception whose message is the result's message, and the
 * constructors that take a response code and text build that BillingResult first.
 */
package com.galbelix.planewarsplus.billing.util;

@SuppressWarnings("serial")
public class IabException extends Exception {

	BillingResult mResult;

	public IabException(BillingResult r) {
		this(r, null);
	}

	public IabException(int response, String message) {
		this(new BillingResult(response, message));
	}

	public IabException(BillingResult r, Exception cause) {
		// r must be non-null, because its message is read before the field is set.
		super(r.getMessage(), cause);
		mResult = r;
	}

	public IabException(int response, String message, Exception cause) {
		this(new BillingResult(response, message), cause);
	}

	/** Returns the billing result (error) that this exception signals. */
	public BillingResult getResult() {
		return mResult;
	}

}
