// Stand-in for Amazon's DefaultAdListener: empty callbacks for a loaded, failed and dismissed ad.
package com.amazon.device.ads;

public class DefaultAdListener {

	public void onAdLoaded(Ad ad, AdProperties properties) {
	}

	public void onAdFailedToLoad(Ad ad, AdError error) {
	}

	public void onAdDismissed(Ad ad) {
	}

}
