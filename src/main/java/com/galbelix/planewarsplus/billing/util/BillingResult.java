/*
 * Pairs a billing response code with a readable message; isSuccess checks only the code, so the
 * message never affects it.
 */
package com.galbelix.planewarsplus.billing.util;

import com.android.vending.billing.BillingService;

/**
 * The answer of one billing operation: the service's response code and a message telling it.
 */
public class BillingResult {

	int mResponse;
	String mMessage;

	public BillingResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public String getMessage() {
		return mMessage;
	}

	public boolean isSuccess() {
		return mResponse == BillingService.RESULT_OK;
	}

}
