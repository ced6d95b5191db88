/*
 * Set-up and inventory queries both call this on the main thread, after the helper's busy flag is
 * cleared.
 */
package com.galbelix.planewarsplus.billing.util;

/**
 * Hears that the billing set-up or an inventory query has finished.
 */
public interface InventoryListener {

	public void onInventoryResult(BillingResult result);

}
