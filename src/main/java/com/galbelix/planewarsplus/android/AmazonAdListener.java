/*
 * Tracks through the activity's amazonAdLoaded flag whether the Amazon interstitial is ready, and
 * InterstitialShowTask reads that flag when it picks an ad network.
 */
package com.galbelix.planewarsplus.android;

import android.util.Log;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.DefaultAdListener;

class AmazonAdListener extends DefaultAdListener {

	final MainActivity activity;

	AmazonAdListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded(Ad ad, AdProperties properties) {
		activity.amazonAdLoaded = true;
	}

	@Override
	public void onAdFailedToLoad(Ad ad, AdError error) {
		Log.d(activity.logTag,
				"int Am failed to load. error = " + error.getMessage());
	}

	@Override
	public void onAdDismissed(Ad ad) {
		// The flag is cleared before the reload so a dismissed ad is not offered again, and
		// onAdLoaded sets it once the next ad arrives.
		activity.amazonAdLoaded = false;
		activity.amazonInterstitial.loadAd();
	}

}
