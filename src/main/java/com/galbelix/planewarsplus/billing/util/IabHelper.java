/*
 * Wraps a BillingService for three operations, set-up, inventory query and purchase, each queued
 * on a main-looper Handler. Starting an operation sets asyncInProgress at once, and the posted
 * task clears it before calling any listener. So a second start made before then throws
 * IllegalStateException, while a listener may start the next operation. Set-up must come first,
 * because the other two check mSetupDone and throw until it is done. Billing support is checked
 * once at set-up; without it, queries report nothing owned and purchases fail with
 * RESULT_BILLING_UNAVAILABLE.
 */
package com.galbelix.planewarsplus.billing.util;

import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.BillingService;

/**
 * Talks to the billing service about in-app products: set-up, inventory queries and the purchase
 * flow. Each operation runs after the call returns, on the main thread, and reports to its
 * listener there; only one runs at a time.
 */
public class IabHelper {

	public static final String ITEM_TYPE_INAPP = "inapp";

	/** Set by the set-up: the billing service sells in-app products on this device. */
	public boolean inAppBillingSupported;
	/** True while an operation runs; asyncErrorMessage then names that operation. */
	public boolean asyncInProgress;
	public String asyncErrorMessage = "";

	final PurchaseListener mPurchaseListener;
	/**
	 * Tasks posted here run on the main thread after the current call returns, even when the
	 * caller is already on the main thread.
	 */
	final Handler mHandler = new Handler(Looper.getMainLooper());
	BillingService mService;
	boolean mSetupDone;

	public IabHelper(PurchaseListener purchaseListener) {
		mPurchaseListener = purchaseListener;
	}

	/** Connects to the billing service; the listener hears when that is done. */
	public void startSetup(final InventoryListener listener) {
		// Set-up runs at most once per helper.
		if (mSetupDone) {
			throw new IllegalStateException("IAB helper is already set up.");
		}
		flagStartAsync("set-up");
		mHandler.post(new Runnable() {
			public void run() {
				mService = new BillingService();
				inAppBillingSupported = mService.isBillingSupported(ITEM_TYPE_INAPP) == BillingService.RESULT_OK;
				mSetupDone = true;
				flagEndAsync();
				// The set-up listener always hears success, even when billing is unsupported.
				listener.onInventoryResult(new BillingResult(BillingService.RESULT_OK, "Setup successful."));
			}
		});
	}

	/**
	 * Asks the service which of skus are owned and tells the purchase listener of each; then the
	 * listener hears that the query finished. querySkuDetails asks for the items' details too, which
	 * nothing here shows, so they are not fetched.
	 */
	public void queryInventoryAsync(boolean querySkuDetails, final List<String> skus,
			final InventoryListener listener) {
		checkSetupDone("queryInventory");
		flagStartAsync("refresh inventory");
		mHandler.post(new Runnable() {
			public void run() {
				List<String> owned = null;
				if (inAppBillingSupported) {
					owned = mService.getPurchases(ITEM_TYPE_INAPP);
				}
				flagEndAsync();
				if (owned != null) {
					for (String sku : skus) {
						// Only skus that were both asked for and owned are reported; nothing is
						// reported for unowned ones.
						if (owned.contains(sku)) {
							mPurchaseListener.onPurchaseFinished(new BillingResult(BillingService.RESULT_OK, "Owned."), sku);
						}
					}
				}
				listener.onInventoryResult(new BillingResult(BillingService.RESULT_OK, "Inventory refresh successful."));
			}
		});
	}

	/** Buys sku; the purchase listener hears the outcome. */
	public void launchPurchaseFlow(final String sku) {
		checkSetupDone("launchPurchaseFlow");
		flagStartAsync("purchase");
		mHandler.post(new Runnable() {
			public void run() {
				// Stays the answer when billing is unsupported.
				int response = BillingService.RESULT_BILLING_UNAVAILABLE;
				if (inAppBillingSupported) {
					response = mService.purchase(sku, ITEM_TYPE_INAPP);
				}
				flagEndAsync();
				String message = response == BillingService.RESULT_OK ? "Purchase successful."
						: "Purchase not completed (response " + response + ").";
				mPurchaseListener.onPurchaseFinished(new BillingResult(response, message), sku);
			}
		});
	}

	void checkSetupDone(String operation) {
		if (!mSetupDone) {
			throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
		}
	}

	void flagStartAsync(String operation) {
		if (asyncInProgress) {
			throw new IllegalStateException("Can't start async operation (" + operation
					+ ") because another async operation (" + asyncErrorMessage + ") is in progress.");
		}
		// asyncErrorMessage names the running operation, for the exception text above.
		asyncErrorMessage = operation;
		asyncInProgress = true;
	}

	void flagEndAsync() {
		asyncErrorMessage = "";
		asyncInProgress = false;
	}

}
