// Stand-in for the Play Store's in-app billing service, which a real install binds to.
// It answers as a store where nothing was paid: nothing is owned and a purchase is not completed.
// Only a test's own call answerPaid(true) makes the purchases after it paid; what was paid then
// stays owned for this service.
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.List;

public class BillingService {

	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;

	private static boolean paid;

	private final List<String> owned = new ArrayList<String>();

	public static void answerPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public int isBillingSupported(String itemType) {
		return RESULT_OK;
	}

	public List<String> getPurchases(String itemType) {
		return new ArrayList<String>(owned);
	}

	public int purchase(String sku, String itemType) {
		if (!paid) {
			return RESULT_USER_CANCELED;
		}
		owned.add(sku);
		return RESULT_OK;
	}

}
