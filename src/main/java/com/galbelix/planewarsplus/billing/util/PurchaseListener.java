/*
 * Called on the main thread, once per reported sku, after the helper has cleared its busy flag.
 */
package com.galbelix.planewarsplus.billing.util;

/**
 * Hears each product the billing service answers for: one that an inventory query finds owned
 * (a success), and the outcome of each purchase (a success only when it was paid).
 */
public interface PurchaseListener {

	public void onPurchaseFinished(BillingResult result, String sku);

}
