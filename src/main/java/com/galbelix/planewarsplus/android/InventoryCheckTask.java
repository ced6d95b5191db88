/*
 * Asks the billing helper asynchronously for the details of the two in-app products, and the
 * results go to the activity's billingPurchaseListener.
 */
package com.galbelix.planewarsplus.android;

import android.util.Log;

import java.util.Arrays;

class InventoryCheckTask implements Runnable {

	final MainActivity activity;

	InventoryCheckTask(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		String[] inAppSKUs = new String[] { "all_levels", "disable_ads" };
		// With no helper yet, no query is made, and an IllegalStateException from the helper is
		// logged and ends the task without a result.
		if (activity.billingHelper != null) {
			try {
				activity.billingHelper.queryInventoryAsync(true,
						Arrays.asList(inAppSKUs),
						activity.billingPurchaseListener);
			} catch (IllegalStateException e) {
				Log.d(activity.logTag,
						"Cannot check in-apps, error - " + e.toString());
			}
		}
	}

}
