/*
 * Keeps the AdMob interstitial stocked: each close requests a new ad unless purchase 2 is owned,
 * and load failures are only logged with their error code.
 */
package com.galbelix.planewarsplus.android;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.galbelix.planewarsplus.PlaneWarsGame;

public class FullscreenAdListener extends AdListener {

	final MainActivity activity;

	public FullscreenAdListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		// Reloading right after a close lets interstitialAdMob.isLoaded() be true the next time
		// InterstitialShowTask runs, and when product 2 is owned no new request goes out.
		if (!PlaneWarsGame.settings.hasInAppProduct(2)) {
			// request next fullscreen ad
			AdRequest interstitialRequest = new AdRequest.Builder()
					.build();
			activity.interstitialAdMob.loadAd(interstitialRequest);
		}
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		String message = "fullscreenAd onFailedToReceiveAd (" + errorCode
				+ ")";
		Log.d(activity.logTag, message);
	}

	@Override
	public void onAdLeftApplication() {
	}

	@Override
	public void onAdOpened() {
	}

	@Override
	public void onAdLoaded() {

	}

}
