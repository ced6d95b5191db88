/*
 * Takes the inventory query result and marks the activity's billing as ready only when the query
 * succeeded, in-app billing is supported and no async operation is still running.
 */
package com.galbelix.planewarsplus.android;

import android.util.Log;

import com.galbelix.planewarsplus.billing.util.BillingResult;
import com.galbelix.planewarsplus.billing.util.InventoryListener;

class InventoryResultHandler implements InventoryListener {

	final MainActivity activity;

	InventoryResultHandler(MainActivity activity) {
		this.activity = activity;
	}

	public void onInventoryResult(BillingResult result) {
		// A failed result does nothing here, so helperInited keeps its earlier value.
		if (result.isSuccess()) {
			if (activity.billingHelper.inAppBillingSupported
					&& !activity.billingHelper.asyncInProgress) {
				activity.helperInited = true;
			} else {
				String message = new String();
				if (!activity.billingHelper.inAppBillingSupported) {
					message = activity.getString(R.string.iabErrorInApps);
				}
				// When both problems hold, this message replaces the unsupported-billing one, so
				// only the async error is logged and shown.
				if (activity.billingHelper.asyncInProgress) {
					message = activity.getString(R.string.asyncOperationErrorInApps) + activity.billingHelper.asyncErrorMessage;
				}
				if (message != null && !message.isEmpty()) {
					Log.d(activity.logTag, message);
					activity.showToast((CharSequence) message);
				}
			}
		}
	}

}
